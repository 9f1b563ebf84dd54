/*
 * Builds a fixed-size white panel that tells the user the service is not available, showing a
 * product name, a title and a wrapped read-only message above Previous, Next and Cancel buttons.
 * Every text, mnemonic, colour and font size is read from the "boots" resource bundle. The message
 * is joined from three bundle strings. The constructor also fetches a ConnectionAgent from
 * BootsGUI and keeps it, and Cancel is the only enabled button. A click on Cancel, or Enter while
 * it has focus, hands shutdown to that agent through exitApp(false) rather than exiting directly,
 * while the key handlers consume all other key events reaching Cancel.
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

public class NotAvailablePanel extends JPanel
    implements ActionListener, KeyListener
{
    String infoText;
    JTextArea text;
    JButton previousButton, nextButton, cancelButton;
    JPanel  titlePanel, textPanel, buttonPanel;
    JLabel titleLabel, nameLabel;
    /**
     * Static, so each new NotAvailablePanel reloads the bundle into the one field shared by all
     * instances.
     */
    static ResourceBundle messages;
    /**
     * Fetched once in the constructor and used only when Cancel fires.
     */
    ConnectionAgent agent;


    public NotAvailablePanel()
    {
        messages = ResourceBundle.getBundle("boots");
        agent = BootsGUI.getAgentInstance();
        // Parsed as a packed RGB int; Color with false ignores alpha bits, so the backgrounds are
        // opaque, and a non-numeric value throws NumberFormatException.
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
        previousButton.setEnabled(false);

        nextButton = new JButton (messages.getString("nextButton"));
        mnemonic = (messages.getString("nextMnemonic")).charAt(0);
        nextButton.setMnemonic(mnemonic);
        nextButton.addActionListener(this);
        // Previous and Next have this panel as listener but stay disabled, and actionPerformed
        // ignores them anyway.
        nextButton.setEnabled(false);

        cancelButton = new JButton (messages.getString("cancelButton"));
        mnemonic = (messages.getString("cancelMnemonic")).charAt(0);
        cancelButton.setMnemonic(mnemonic);
        cancelButton.addActionListener(this);
        // Only Cancel gets the key listener, so the key methods see events only while it has
        // focus.
        cancelButton.addKeyListener(this);
        
        // Joins three bundle strings with single spaces, so values "A", "B" and "C" give "A B C";
        // no space is added at either end.
        StringBuffer notAvailableMsg = new StringBuffer();
        notAvailableMsg.append ((messages.getString 
                                    ("notAvailableMessage1")));
        notAvailableMsg.append (" ");
        notAvailableMsg.append (messages.getString("notAvailableURL"));
        notAvailableMsg.append (" ");
        notAvailableMsg.append (messages.getString("notAvailableMessage2"));
        
        text = new JTextArea (notAvailableMsg.toString());
        text.setLineWrap(true);
        text.setEditable(false);
        text.setWrapStyleWord(true);
        text.setBackground(new Color(white, false));

        titleLabel = new JLabel(messages.getString("notAvailableTitle"));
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
        // Each sub-panel is as wide as this panel, 489, so with zero gaps FlowLayout puts each on
        // its own row and stacks them vertically.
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
        // weightx 1 gives the column all spare width while LINE_START keeps the label against the
        // left edge.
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
        // weighty 1 with FIRST_LINE_START holds the text at the top-left, and HORIZONTAL fill sets
        // its wrap width to the panel width minus 28 and 20, which is 441 pixels at 489.
        gbc3.weighty = 1.0;
        gbc3.anchor = GridBagConstraints.FIRST_LINE_START;
        gbc3.fill = GridBagConstraints.HORIZONTAL;
        gbc3.insets = new Insets(0,28,0, 20);
        textPanel.add(text, gbc3);
                        
        // Centres the three buttons with 6 pixels between them and 20 above and below.
        buttonPanel.setLayout(new FlowLayout (FlowLayout.CENTER, 6, 20));
        buttonPanel.add(previousButton);
        buttonPanel.add(nextButton);
        buttonPanel.add(cancelButton);
    
    }

    /*
     * the cancel button exits the application through the agent
     */
    public void actionPerformed(ActionEvent e)
    {
        Object obj = e.getSource();
        if (obj.equals(cancelButton)){
            // Exits through the shared agent, not System.exit, so the agent decides how the
            // application ends.
            agent.exitApp(false);
        }
    }


        
    public void keyPressed(java.awt.event.KeyEvent e)
    {
        int code = e.getKeyCode();
        // Enter on Cancel calls doClick, which runs actionPerformed and so exitApp; every other
        // key is consumed so it does not reach the button's own key bindings.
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
        // Release and typed events are consumed too, so no key event on Cancel goes past these
        // listeners.
        e.consume();
    }
    

    public void keyTyped(java.awt.event.KeyEvent e)
    {
        e.consume();
    }

}
