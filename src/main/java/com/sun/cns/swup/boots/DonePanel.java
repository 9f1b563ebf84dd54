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

/**
 * Create the "Done" panel.
 *
 */

public class DonePanel extends JPanel implements ActionListener, KeyListener {

    String infoText;
    JTextArea text;
    JButton previousButton;
    JButton nextButton;
    JButton exitButton;
    JPanel titlePanel;
    JPanel textPanel;
    JPanel buttonPanel;
    JLabel titleLabel;
    JLabel nameLabel;
    ConnectionAgent agent;
    static ResourceBundle messages;

    /**
     * Every key read here must exist in the "boots" bundle, or getString throws
     * MissingResourceException. whiteSRGB, titleSize and productSize must parse as decimal ints.
     * Each panel constructor overwrites the static bundle field.
     */
    public DonePanel() {
        messages = ResourceBundle.getBundle("boots");

        int whiteColor =
            Integer.parseInt(messages.getString("whiteSRGB"));

        // Save the connection agent for easy access.
        agent = BootsGUI.getAgentInstance();

        setPreferredSize(new Dimension(489, 437));
        // With hasalpha false the top byte of whiteSRGB is ignored, so the background is opaque.
        setBackground(new Color(whiteColor, false));

        titlePanel = new JPanel();
        titlePanel.setPreferredSize(new Dimension(489, 105));
        titlePanel.setBackground(new Color(whiteColor, false));

        textPanel = new JPanel();
        textPanel.setPreferredSize(new Dimension(489, 273));
        textPanel.setBackground(new Color(whiteColor, false));

        buttonPanel = new JPanel();
        buttonPanel.setPreferredSize(new Dimension(489, 60));
        buttonPanel.setBackground(new Color(whiteColor, false));

        // Initialize the buttons.
        previousButton = new JButton(messages.getString("previousButton"));
        // Only the first character of the mnemonic string is used, and an empty string throws
        // StringIndexOutOfBoundsException.
        previousButton.setMnemonic(
                messages.getString("previousMnemonic").charAt(0));
        previousButton.addActionListener(this);
        // Previous and next stay disabled, so exit is the only live button on this panel.
        previousButton.setEnabled(false);

        nextButton = new JButton(messages.getString("nextButton"));
        nextButton.setMnemonic(
                messages.getString("nextMnemonic").charAt(0));
        nextButton.addActionListener(this);
        nextButton.setEnabled(false);

        exitButton = new JButton(messages.getString("exitButton"));
        exitButton.setMnemonic(
                messages.getString("exitMnemonic").charAt(0));
        exitButton.addActionListener(this);
        exitButton.addKeyListener(this);

        // Set info text line.
        text = new JTextArea(messages.getString("doneMessage1")
            + "\n\n" + messages.getString("doneMessage2"));
        text.setLineWrap(true);
        text.setEditable(false);
        text.setWrapStyleWord(true);
        text.setBackground(new Color(whiteColor, false));

	// Set label with title.
	titleLabel = new JLabel(messages.getString("doneTitle"));
	titleLabel.setFont(new Font("SansSerif", Font.PLAIN,
			     Integer.parseInt(messages.getString("titleSize"))));

	// Set label with package name.
	nameLabel = new JLabel(messages.getString("productName"));
	nameLabel.setFont(new Font("SansSerif", Font.PLAIN,
			     Integer.parseInt(messages.getString("productSize"))));

	layoutComponents();
    }

    private void layoutComponents() {
	// Each strip is 489 wide, the full panel width, so with zero gaps FlowLayout gives each its
	// own row, in the order title, text, buttons.
	setLayout(new FlowLayout(FlowLayout.TRAILING, 0, 0));
	add(titlePanel);
	add(textPanel);
	add(buttonPanel);

	titlePanel.setLayout(new GridBagLayout());
	GridBagConstraints tConst = new GridBagConstraints();
	tConst.gridx = 0;
	tConst.gridy = 0;
	tConst.gridwidth = 1;
	tConst.gridheight = 1;
	tConst.weightx = 1.0;
	tConst.weighty = 0.0;
	tConst.anchor = GridBagConstraints.LINE_START;
	tConst.fill = GridBagConstraints.NONE;
	// A left inset of 28 lines the name and title up with the text area below.
	tConst.insets = new Insets(13, 28, 0, 0);
	titlePanel.add(nameLabel, tConst);

	tConst = new GridBagConstraints();
	tConst.gridx = 0;
	tConst.gridy = 1;
	tConst.gridwidth = 1;
	tConst.gridheight = 1;
	tConst.weightx = 1.0;
	tConst.weighty = 0.0;
	tConst.anchor = GridBagConstraints.LINE_START;
	tConst.fill = GridBagConstraints.NONE;
	tConst.insets = new Insets(29, 28, 25, 0);
	titlePanel.add(titleLabel, tConst);

        textPanel.setLayout(new GridBagLayout());
        GridBagConstraints tpConst = new GridBagConstraints();
        tpConst.gridx = 0;
        tpConst.gridy = 0;
        tpConst.gridwidth = 1;
        tpConst.gridheight = 1;
        tpConst.weightx = 1.0;
        // Weight 1.0 gives this cell all the spare height of the 273-pixel strip, and
        // FIRST_LINE_START keeps the text at its top. The wrap width is 489 - 28 - 20 = 441
        // pixels.
        tpConst.weighty = 1.0;
        tpConst.anchor = GridBagConstraints.FIRST_LINE_START;
        tpConst.fill = GridBagConstraints.HORIZONTAL;
        tpConst.insets = new Insets(0, 28, 0, 20);
        textPanel.add(text, tpConst);

        // Layout the buttons in a panel, on a single line.
        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 6, 20));
        buttonPanel.add(previousButton);
        buttonPanel.add(nextButton);
        buttonPanel.add(exitButton);
    }

    public void actionPerformed(ActionEvent ae) {
        if (ae.getSource().equals(exitButton)) {
	    // User clicked exit button. Exit the application.
	    agent.exitApp(true);
	}
    }

    /**
     * {@inheritDoc} <BR>
     * <BR>
     * The enter key is KeyEvent.VK_ENTER key (key code 10).
     */
    public void keyPressed(KeyEvent ke) {
	// Only the exit button has this listener, so Enter always clicks it. doClick runs
	// actionPerformed before the event is consumed.
	if (ke.getKeyCode() == KeyEvent.VK_ENTER) {
	    // User pressed the Enter key.
	    if (ke.getSource().equals(exitButton)) {
		((JButton)ke.getSource()).doClick();
		// Consume the keyevent so it's not sent up the containment
		// hierarchy to other listeners, including the objected
		// pressed.
		ke.consume();
	    }
	} else {
	    // Unless the Enter key was pressed, don't allow any
	    // other key to be passed to other listeners. This prevents
	    // mnemonic key combinations from working.
	    ke.consume();
	}
    }

    public void keyReleased(KeyEvent ke) {
	// Should not matter what key is released, so it is all consumed.
	ke.consume();
    }

    public void keyTyped(KeyEvent ke) {
	// Should not matter what key is typed, so it is all consumed.
	ke.consume();
    }
}
