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
 * Create the "Explain" panel.
 *
 */

public class ExplainPanel extends JPanel implements ActionListener, KeyListener {

    String infoText;
    JTextArea text;
    JButton previousButton;
    JButton nextButton;
    JButton cancelButton;
    JPanel titlePanel;
    JPanel textPanel;
    JPanel buttonPanel;
    JLabel titleLabel;
    JLabel nameLabel;
    static ResourceBundle messages;
    ConnectionAgent agent;

    /**
     * This uses the same bundle keys and parsing rules as the other panels, plus explainMessage1,
     * explainMessage2 and explainTitle. Previous stays disabled, while next and cancel are live.
     */
    public ExplainPanel() {
	messages = ResourceBundle.getBundle("boots");

	int whiteColor =
	    Integer.parseInt(messages.getString("whiteSRGB"));

	// Save the connection agent for easy access.
	agent = BootsGUI.getAgentInstance();

	setPreferredSize(new Dimension(489, 437));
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
	previousButton.setMnemonic(
		messages.getString("previousMnemonic").charAt(0));
	previousButton.addActionListener(this);
	previousButton.setEnabled(false);

	nextButton = new JButton(messages.getString("nextButton"));
	nextButton.setMnemonic(messages.getString("nextMnemonic").charAt(0));
	nextButton.addActionListener(this);
	// Key listeners go only on next and cancel, the enabled buttons.
	nextButton.addKeyListener(this);

	cancelButton = new JButton(messages.getString("cancelButton"));
	cancelButton.setMnemonic(
		messages.getString("cancelMnemonic").charAt(0));
	cancelButton.addActionListener(this);
	cancelButton.addKeyListener(this);

	// Set info text line.
	text = new JTextArea(messages.getString("explainMessage1")
	    + "\n\n" + messages.getString("explainMessage2"));
	// Word wrap breaks lines at word boundaries within the width the GridBag cell gives the area.
	text.setLineWrap(true);
	text.setEditable(false);
	text.setWrapStyleWord(true);
	text.setBackground(new Color(whiteColor, false));

	// Set label with title.
	titleLabel = new JLabel(messages.getString("explainTitle"));
	titleLabel.setFont(new Font("SansSerif", Font.PLAIN,
		Integer.parseInt(messages.getString("titleSize"))));

	// Set label with package name.
	nameLabel = new JLabel(messages.getString("productName"));
	nameLabel.setFont(new Font("SansSerif", Font.PLAIN,
		Integer.parseInt(messages.getString("productSize"))));

	layoutComponents();
    }

    private void layoutComponents() {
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
	// The text cell takes all the spare height of the 273-pixel strip, and FIRST_LINE_START keeps
	// the text at its top-left.
	tpConst.weighty = 1.0;
	tpConst.anchor = GridBagConstraints.FIRST_LINE_START;
	tpConst.fill = GridBagConstraints.HORIZONTAL;
	tpConst.insets = new Insets(0, 28, 0, 20);
	textPanel.add(text, tpConst);

	// Layout the buttons in a panel, on a single line.
	buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 6, 20));
	buttonPanel.add(previousButton);
	buttonPanel.add(nextButton);
	buttonPanel.add(cancelButton);
    }

    public void actionPerformed(ActionEvent ae) {
	// Cancel passes false to exitApp, where the exit paths on the download and done panels pass
	// true. Next moves to panel 2, the same index the download panel returns to on a 407 or -2
	// response.
	if (ae.getSource().equals(cancelButton)) {
	    // User clicked cancel button. Abort the application.
	    // Call exitApp to gracefully exit this application.
	    agent.exitApp(false);
	} else if (ae.getSource().equals(nextButton)) {
	    // User clicked next button.
	    BootsGUI.switchPanel(2);
	} 
    }

    /**
     * {@inheritDoc} <BR>
     * <BR>
     * The enter key is KeyEvent.VK_ENTER key (key code 10).
     */
    public void keyPressed(KeyEvent ke) {
	// Enter on next or cancel clicks that button, which runs actionPerformed before the event is
	// consumed. Every other key is consumed on these buttons.
	if (ke.getKeyCode() == KeyEvent.VK_ENTER) {
	    // User pressed the Enter key.
	    if (ke.getSource().equals(nextButton)) {
		((JButton)ke.getSource()).doClick();
		// Consume the keyevent so it's not sent up the containment
		// hierarchy to other listeners, including the objected
		// pressed.
		ke.consume();
	    } else if (ke.getSource().equals(cancelButton)) {
		((JButton)ke.getSource()).doClick();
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
