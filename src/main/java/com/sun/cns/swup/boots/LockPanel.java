/*
 * Builds a fixed-size white panel that shows a product name, a lock title and a wrapped, read-only
 * lock message, all read from the "boots" resource bundle, above a row of Previous, Next and
 * Cancel buttons. The constructor reads every text, mnemonic, colour and font size from the
 * bundle, then calls layoutComponents, which stacks three sub-panels. Previous and Next are
 * created disabled, so Cancel is the only button that acts. A click on Cancel, or Enter while it
 * has focus, ends the JVM through System.exit(0), and the key handlers consume every other key
 * event that reaches it.
 */
package com.sun.cns.swup.boots;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class LockPanel extends JPanel
    implements ActionListener, KeyListener
{
    String infoText;
    JTextArea text;
    JButton previousButton, nextButton, cancelButton;
    JPanel  titlePanel, textPanel, buttonPanel;
    JLabel titleLabel, nameLabel;
    /**
     * Static, so each new LockPanel reloads the bundle into the one field shared by all instances.
     */
    static ResourceBundle messages;


    public LockPanel()
    {
        messages = ResourceBundle.getBundle("boots");
        // The bundle value is parsed as a packed RGB int, and passing false to Color ignores any
        // alpha bits, so every background here is opaque; a non-numeric value throws
        // NumberFormatException.
        int white = (Integer.parseInt(messages.getString("whiteSRGB")));
        
        setPreferredSize(new Dimension(489,437));
        setBackground(new Color(white, false));
        
        titlePanel = new JPanel();
        titlePanel.setPreferredSize(new Dimension(489,105));
        titlePanel.setBackground(new Color(white, false));

        textPanel = new JPanel();
        textPanel.setPreferredSize(new Dimension(489,273));
        textPanel.setBackground(new Color(white, false));

        buttonPanel = new JPanel();
        buttonPanel.setPreferredSize(new Dimension(489,60));
        buttonPanel.setBackground(new Color(white, false));

        previousButton = new JButton (messages.getString("previousButton"));
        // Only the first character of the bundle string becomes the mnemonic.
        char mnemonic = (messages.getString("previousMnemonic")).charAt(0);
        previousButton.setMnemonic(mnemonic);
        previousButton.addActionListener(this);
        // Previous and Next still get this panel as listener, but actionPerformed ignores them and
        // they stay disabled.
        previousButton.setEnabled(false);

        nextButton = new JButton (messages.getString("nextButton"));
        mnemonic = (messages.getString("nextMnemonic")).charAt(0);
        nextButton.setMnemonic(mnemonic);
        nextButton.addActionListener(this);
        nextButton.setEnabled(false);

        cancelButton = new JButton (messages.getString("cancelButton"));
        mnemonic = (messages.getString("cancelMnemonic")).charAt(0);
        cancelButton.setMnemonic(mnemonic);
        cancelButton.addActionListener(this);
        // The key listener is added to Cancel only, so the three key methods see events only while
        // Cancel has focus.
        cancelButton.addKeyListener(this);
        
        text = new JTextArea((messages.getString("lockMessage")));
        text.setLineWrap(true);
        text.setEditable(false);
        text.setWrapStyleWord(true);
        text.setBackground(new Color(white, false));

        titleLabel = new JLabel(messages.getString("lockTitle"));
        Font titleFont = new Font("SansSerif", Font.PLAIN,
                 Integer.parseInt(messages.getString("titleSize")));
        titleLabel.setFont(titleFont);

        nameLabel = new JLabel (messages.getString("productName"));
        Font nameFont = new Font("SansSerif", Font.PLAIN,
                 Integer.parseInt(messages.getString("productSize")));
        nameLabel.setFont(nameFont);
        
        layoutComponents();
    }

    private void layoutComponents()
    {
        // Each sub-panel is 489 wide, the same as this panel, so with zero gaps FlowLayout puts
        // each on its own row, stacking title, text and buttons from top to bottom.
        setLayout(new FlowLayout(FlowLayout.TRAILING, 0, 0));
        add(titlePanel);
        add(textPanel);
        add(buttonPanel);

        titlePanel.setLayout(new GridBagLayout());
        
        GridBagConstraints gbc1 = new GridBagConstraints();
        gbc1.gridx = 0;
        gbc1.gridy = 0;
        gbc1.gridwidth = 1;
        gbc1.gridheight = 1;
        // weightx 1 hands the single column all spare width, and LINE_START keeps the label at the
        // left edge instead of centred.
        gbc1.weightx = 1.0;
        gbc1.weighty = 0.0;
        gbc1.anchor = GridBagConstraints.LINE_START;
        gbc1.fill = GridBagConstraints.NONE;
        gbc1.insets = new Insets(13,28,0,0);
        titlePanel.add(nameLabel, gbc1);
 
        GridBagConstraints gbc2 = new GridBagConstraints();
        gbc2.gridx = 0;
        gbc2.gridy = 1;
        gbc2.gridwidth = 1;
        gbc2.gridheight = 1;
        gbc2.weightx = 1.0;
        gbc2.weighty = 0.0;
        gbc2.anchor = GridBagConstraints.LINE_START;
        gbc2.fill = GridBagConstraints.NONE;
        gbc2.insets = new Insets(29,28,25,0);
        titlePanel.add(titleLabel, gbc2);

        textPanel.setLayout(new GridBagLayout());

        GridBagConstraints gbc3 = new GridBagConstraints();
        gbc3.gridx = 0;
        gbc3.gridy = 0;
        gbc3.gridwidth = 1;
        gbc3.gridheight = 1;
        gbc3.weightx = 1.0;
        // weighty 1 with FIRST_LINE_START pins the text area to the top-left of its panel, and
        // HORIZONTAL fill stretches it so wrapping follows the panel width: at 489 wide, insets of
        // 28 and 20 leave 441 pixels per line.
        gbc3.weighty = 1.0;
        gbc3.anchor = GridBagConstraints.FIRST_LINE_START;
        gbc3.fill = GridBagConstraints.HORIZONTAL;
        gbc3.insets = new Insets(0,28,0, 20);
        textPanel.add(text, gbc3);
                        
        buttonPanel.setLayout(new FlowLayout (FlowLayout.CENTER, 6, 20));
        buttonPanel.add(previousButton);
        buttonPanel.add(nextButton);
        buttonPanel.add(cancelButton);
    
    }

    /*
     * the cancel button exits the application
     */
    public void actionPerformed(ActionEvent e)
    {
        Object obj = e.getSource();
        if (obj.equals(cancelButton)){
            System.exit(0);
        }
    }


    /*
     * Enter on the cancel button clicks it; all other keys are swallowed.
     */    
    public void keyPressed(java.awt.event.KeyEvent e)
    {
        int code = e.getKeyCode();
        // Enter on Cancel calls doClick, which fires actionPerformed and so exits; consuming every
        // other key keeps it from reaching the button's own key bindings.
        if (code == KeyEvent.VK_ENTER){
            Object obj = e.getSource();
            if (obj.equals(cancelButton)) {
                ((JButton)e.getSource()).doClick();
                e.consume();
            }
        } else {
            e.consume();
        }
    }
    
    
    public void keyReleased(java.awt.event.KeyEvent e)
    {
        e.consume();
    }
    

    public void keyTyped(java.awt.event.KeyEvent e)
    {
        e.consume();
    }

}
