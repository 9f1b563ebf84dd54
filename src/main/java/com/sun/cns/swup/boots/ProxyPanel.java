/*
 * Shows a wizard page of proxy settings: a use-proxy checkbox with host and port fields, and an
 * authentication checkbox with username and password fields. The fields are prefilled from the
 * shared ConnectionAgent that BootsGUI returns. Pressing Next copies the checkbox states, and the
 * values of any checked group, back into that agent. It then starts agent.makeConnection inside a
 * SwingWorker and switches BootsGUI to panel 4; Previous returns to panel 0 and Cancel calls
 * agent.exitApp(false). All visible text, mnemonics, the background colour and the font sizes come
 * from the "boots" resource bundle.
 */
package com.sun.cns.swup.boots;

import com.sun.cns.basicreg.wizard.swing.SwingWorker;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * The panel is its own listener: action and key events come from its three buttons, and item
 * events come from its two checkboxes.
 */
public class ProxyPanel extends JPanel implements ActionListener, ItemListener, KeyListener {
    String infoText;

    JTextField server, port, username;
    JPasswordField password;
    JLabel serverLabel, portLabel, usernameLabel, passwordLabel;
    JCheckBox useProxy, reqAuth;
    JTextArea text;
    JButton previousButton, nextButton, cancelButton;
    JPanel titlePanel,textPanel,buttonPanel;
    JLabel titleLabel,nameLabel;
    /**
     * Static, so all instances share one bundle, and each constructor call reloads it;
     * changeMessage depends on a constructor having run first.
     */
    static ResourceBundle messages;
    /**
     * The shared agent is read by the constructor to prefill the fields and written by
     * actionPerformed when Next is pressed.
     */
    ConnectionAgent agent;

    /** Creates a new instance of ProxyPanel */
    public ProxyPanel() {
        // getBundle throws MissingResourceException if no "boots" bundle is found, and so does
        // every getString below when its key is missing.
        messages = ResourceBundle.getBundle("boots");
        
        // The resource value is parsed as a decimal int, so a non-numeric value throws
        // NumberFormatException. Color(int, false) takes its low 24 bits as RGB and makes the
        // colour fully opaque.
        int whiteColor = Integer.parseInt(messages.getString("whiteSRGB"));
        
        agent = BootsGUI.getAgentInstance();

        // The three sub-panels are as wide as this panel, so the FlowLayout set in
        // layoutComponents puts each one on its own row.
        this.setPreferredSize(new Dimension(489,437));
        this.setBackground(new Color(whiteColor,false));

        titlePanel = new JPanel();
        titlePanel.setPreferredSize(new Dimension(489,105));
        titlePanel.setBackground(new Color(whiteColor,false));

	textPanel = new JPanel();
        textPanel.setPreferredSize(new Dimension(489,273));
	textPanel.setBackground(new Color(whiteColor,false));

        buttonPanel = new JPanel();
        buttonPanel.setPreferredSize(new Dimension(489,60));
        buttonPanel.setBackground(new Color(whiteColor,false));
        
        previousButton = new JButton(messages.getString("previousButton"));
       	// Only the first character of each mnemonic string is used.
       	previousButton.setMnemonic((messages.getString("previousMnemonic")).charAt(0));
        previousButton.addActionListener(this);
        // Each button also gets key events so that keyPressed can turn Enter into a click.
        previousButton.addKeyListener(this);

	nextButton = new JButton(messages.getString("nextButton"));
        nextButton.setMnemonic((messages.getString("nextMnemonic")).charAt(0));
        nextButton.addActionListener(this);
	nextButton.addKeyListener(this);

	cancelButton = new JButton(messages.getString("cancelButton"));
        cancelButton.setMnemonic((messages.getString("cancelMnemonic")).charAt(0));
        cancelButton.addActionListener(this);
        cancelButton.addKeyListener(this);

	// The area stays blank until changeMessage fills it. It is not editable and wraps at word
	// boundaries so a long message fits the panel width.
	text = new JTextArea("");
        text.setLineWrap(true);
        text.setEditable(false);
        text.setWrapStyleWord(true);
        text.setBackground(new Color(whiteColor,false));

	titleLabel = new JLabel(messages.getString("proxyTitle"));
	titleLabel.setFont(new Font("SansSerif", Font.PLAIN,Integer.parseInt(messages.getString("titleSize"))));

	nameLabel = new JLabel(messages.getString("productName"));
	nameLabel.setFont(new Font("SansSerif", Font.PLAIN,Integer.parseInt(messages.getString("productSize"))));

	server = new JTextField();
	port = new JTextField();
	username = new JTextField();
    password = new JPasswordField();
    
	// setLabelFor links the label to its field, so pressing the label's mnemonic moves focus into
	// the field.
	serverLabel = new JLabel(messages.getString("location")+":");
	serverLabel.setDisplayedMnemonic((messages.getString("locationMnemonic")).charAt(0));
	serverLabel.setLabelFor(server);
    
	portLabel = new JLabel(messages.getString("port")+":");
	portLabel.setDisplayedMnemonic((messages.getString("portMnemonic")).charAt(0));
	portLabel.setLabelFor(port);
    
	usernameLabel = new JLabel(messages.getString("username")+":");
	usernameLabel.setDisplayedMnemonic((messages.getString("usernameMnemonic")).charAt(0));
	usernameLabel.setLabelFor(username);
    
    passwordLabel = new JLabel(messages.getString("password")+":");
    passwordLabel.setDisplayedMnemonic((messages.getString("passwordMnemonic")).charAt(0));
    passwordLabel.setLabelFor(password);
    
	useProxy = new JCheckBox(messages.getString("useProxy"));
	useProxy.setMnemonic((messages.getString("useProxyMnemonic")).charAt(0));
	useProxy.setBackground(new Color(whiteColor,false));
    // The item listeners are attached before the prefill below, so setSelected(true) there fires
    // itemStateChanged. Because the fields start enabled, that SELECTED branch leaves them
    // enabled.
    useProxy.addItemListener(this);
    
	reqAuth = new JCheckBox(messages.getString("reqAuth"));
	reqAuth.setMnemonic((messages.getString("reqAuthMnemonic")).charAt(0));
	reqAuth.setBackground(new Color(whiteColor,false));
    reqAuth.addItemListener(this);
    
    // Set fields according to the agent's settings
    if (agent.getUseProxy() == false) {
        
        // When the agent has no proxy in use, the host and port fields stay empty and greyed out,
        // and the agent's stored values are not shown.
        server.setEnabled(false);
        port.setEnabled(false);
        serverLabel.setEnabled(false);
        portLabel.setEnabled(false);

    }
    else {
        useProxy.setSelected(true);
        
        // The agent's stored host and port are shown only when it already uses a proxy.
        server.setText(agent.getProxy());
        port.setText(agent.getPort());
    }
    if (agent.getReqAuth() == false) {
        
        // The credential fields mirror the proxy logic: disabled and empty unless the agent
        // requires authentication.
        username.setEnabled(false);
        password.setEnabled(false);
        usernameLabel.setEnabled(false);
        passwordLabel.setEnabled(false);
    }
    else {
        reqAuth.setSelected(true);
        
        username.setText(agent.getUsername());
        password.setText(agent.getPassword());
        
    }
    
    // Layout runs last because it adds every component built above to its sub-panel.
    layoutComponents();
    
    }
    
    public void changeMessage() {
        
	// Replaces the message area's text with the bundle's "proxyBadMessage" string, using the
	// static bundle.
	text.setText(messages.getString("proxyBadMessage"));
    
    }

    /**
     * Stacks the title, form and button sub-panels. The form uses a two-column grid: labels in
     * column 0, fields in column 1, and the message and checkboxes spanning both columns.
     */
    private void layoutComponents() {
        
        this.setLayout(new FlowLayout(FlowLayout.TRAILING,0,0));
        this.add(titlePanel);
        this.add(textPanel);
        this.add(buttonPanel);

        titlePanel.setLayout(new GridBagLayout());
        // This one constraints object is reused for both title rows, with every field reassigned
        // before each add; GridBagLayout copies the constraints when a component is added.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 1;
        gridBagConstraints.gridheight = 1;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 0.0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.fill = GridBagConstraints.NONE;
        // Both title rows sit 28 px from the left edge; the product name is 13 px from the top and
        // the title is 29 px below it.
        gridBagConstraints.insets = new Insets(13,28,0,0);

        titlePanel.add(nameLabel,gridBagConstraints);

        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 1;
        gridBagConstraints.gridheight = 1;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 0.0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.fill = GridBagConstraints.NONE;
        gridBagConstraints.insets = new Insets(29,28,25,0);

        titlePanel.add(titleLabel,gridBagConstraints);

        textPanel.setLayout(new GridBagLayout());
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.gridheight = 1;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 0.0;
        gridBagConstraints.anchor = GridBagConstraints.FIRST_LINE_START;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        // The message spans both columns and stretches horizontally, 28 px from the left and 20 px
        // from the right.
        gridBagConstraints.insets = new Insets(0,28,0,20);

	    textPanel.add(text,gridBagConstraints);

        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.gridheight = 1;
        gridBagConstraints.weightx = 0.0;
        gridBagConstraints.weighty = 0.0;
        gridBagConstraints.anchor = GridBagConstraints.FIRST_LINE_START;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        // The checkboxes sit at 34 px from the left and the labels under them at 55 px, which
        // indents each field group beneath its checkbox.
        gridBagConstraints.insets = new Insets(6,34,0,6);

	    textPanel.add(useProxy,gridBagConstraints);       
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 1;
        gridBagConstraints.gridheight = 1;
        gridBagConstraints.weightx = 0.0;
        gridBagConstraints.weighty = 0.0;
        gridBagConstraints.anchor = GridBagConstraints.FIRST_LINE_START;
        gridBagConstraints.fill = GridBagConstraints.NONE;
        // Labels get a top inset of 9 against 6 for their fields, so each label sits 3 px lower
        // than the field beside it.
        gridBagConstraints.insets = new Insets(9,55,0,6);

	    textPanel.add(serverLabel,gridBagConstraints);
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 1;
        gridBagConstraints.gridheight = 1;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 0.0;
        gridBagConstraints.anchor = GridBagConstraints.FIRST_LINE_START;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        // The 200 px right inset narrows the field, leaving it the column's width minus 200 px.
        gridBagConstraints.insets = new Insets(6,0,0,200);

	    textPanel.add(server,gridBagConstraints);
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 1;
        gridBagConstraints.gridheight = 1;
        gridBagConstraints.weightx = 0.0;
        gridBagConstraints.weighty = 0.0;
        gridBagConstraints.anchor = GridBagConstraints.FIRST_LINE_START;
        gridBagConstraints.fill = GridBagConstraints.NONE;
        gridBagConstraints.insets = new Insets(9,55,0,6);

	    textPanel.add(portLabel,gridBagConstraints);
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 1;
        gridBagConstraints.gridheight = 1;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 0.0;
        gridBagConstraints.anchor = GridBagConstraints.FIRST_LINE_START;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(6,0,0,200);

	    textPanel.add(port,gridBagConstraints);
        
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.gridheight = 1;
        gridBagConstraints.weightx = 0.0;
        gridBagConstraints.weighty = 0.0;
        gridBagConstraints.anchor = GridBagConstraints.FIRST_LINE_START;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(6,34,0,6);

	    textPanel.add(reqAuth,gridBagConstraints);       
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.gridwidth = 1;
        gridBagConstraints.gridheight = 1;
        gridBagConstraints.weightx = 0.0;
        gridBagConstraints.weighty = 0.0;
        gridBagConstraints.anchor = GridBagConstraints.FIRST_LINE_START;
        gridBagConstraints.fill = GridBagConstraints.NONE;
        gridBagConstraints.insets = new Insets(9,55,0,6);

	    textPanel.add(usernameLabel,gridBagConstraints);
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.gridwidth = 1;
        gridBagConstraints.gridheight = 1;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 0.0;
        gridBagConstraints.anchor = GridBagConstraints.FIRST_LINE_START;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(6,0,0,200);

	    textPanel.add(username,gridBagConstraints);
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.gridwidth = 1;
        gridBagConstraints.gridheight = 1;
        gridBagConstraints.weightx = 0.0;
        gridBagConstraints.weighty = 0.0;
        gridBagConstraints.anchor = GridBagConstraints.FIRST_LINE_START;
        gridBagConstraints.fill = GridBagConstraints.NONE;
        gridBagConstraints.insets = new Insets(9,55,0,6);

	    textPanel.add(passwordLabel,gridBagConstraints);
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.gridwidth = 1;
        gridBagConstraints.gridheight = 1;
        gridBagConstraints.weightx = 1.0;
        // Only this last row has weighty 1.0, so any spare height in the form panel goes below the
        // password row and the rows above stay packed at the top.
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.anchor = GridBagConstraints.FIRST_LINE_START;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(6,0,0,200);

	    textPanel.add(password,gridBagConstraints);
        
        
        // The vertical gap of 20 puts the centred buttons 20 px below the top of their 60 px
        // panel, 6 px apart.
        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER,6,20));
        
        buttonPanel.add(previousButton);
	    buttonPanel.add(nextButton);
	    buttonPanel.add(cancelButton);

    }

    public void actionPerformed(ActionEvent event) {
        // Handles clicks from the three buttons; any other source does nothing.
        if (event.getSource().equals(cancelButton) == true) {
            agent.exitApp(false);
        }
        else if (event.getSource().equals(nextButton) == true) {

            // The two flags are always saved. The field values are saved only when their checkbox
            // is ticked, so an unticked group leaves the agent's earlier values in place.
            agent.setUseProxy(useProxy.isSelected());
            if (useProxy.isSelected() == true) {
                // Each setter has its own try, so a NullPointerException in one is swallowed and
                // the remaining setters still run.
                try {
                    agent.setProxy(server.getText());
                }
                catch (NullPointerException e) {
                    // Nothing to do
                }
                try {
                    agent.setPort(port.getText());
                }
                catch (NullPointerException e) {
                    // Nothing to do
                }
            }
            
            agent.setReqAuth(reqAuth.isSelected());
            if (reqAuth.isSelected() == true) {
                try {
                    agent.setUsername(username.getText());
                }
                catch (NullPointerException e) {
                    // Nothing to do
                }
                try {
                    // The password's char array is turned into a String before it is handed to the
                    // agent.
                    agent.setPassword(new String(password.getPassword()));
                }
                catch (NullPointerException e) {
                    // Nothing to do
                }
            }

            
            // makeConnection is wrapped in the SwingWorker's construct method. The returned string
            // is not read anywhere in this class.
            SwingWorker worker = new SwingWorker() {
                public Object construct() {
                    agent.makeConnection();
                    return "something";
                }
            };
        worker.start();

            // switchPanel(4) is called right after start() returns, so this method does not wait
            // for construct to finish before changing panels.
            BootsGUI.switchPanel(4);
        }
        else if (event.getSource().equals(previousButton) == true) {
            // Going back saves nothing, so any edits on this page are not written to the agent.
            BootsGUI.switchPanel(0);
        }

    }

    /**
     * Matches the checkbox by identity and enables or disables its two fields and their labels
     * together. Typed text is kept while a field is disabled.
     */
    public void itemStateChanged(ItemEvent event) {
        
        if (event.getItemSelectable() == useProxy) {
            if (event.getStateChange() == ItemEvent.DESELECTED) {
                server.setEnabled(false);
                port.setEnabled(false);
                serverLabel.setEnabled(false);
                portLabel.setEnabled(false);
            }
            else {
                server.setEnabled(true);
                port.setEnabled(true);
                serverLabel.setEnabled(true);
                portLabel.setEnabled(true);
            }
        }
        else if (event.getItemSelectable() == reqAuth) {
            if (event.getStateChange() == ItemEvent.DESELECTED) {
                username.setEnabled(false);
                password.setEnabled(false);
                usernameLabel.setEnabled(false);
                passwordLabel.setEnabled(false);
            }
            else {
                username.setEnabled(true);
                password.setEnabled(true);
                usernameLabel.setEnabled(true);
                passwordLabel.setEnabled(true);
            }
        }
        
    }
    
    public void keyPressed(KeyEvent event) {

	// Pressing Enter on any of the three buttons clicks it through doClick, which runs
	// actionPerformed, then consumes the event.
	if (event.getKeyCode() == KeyEvent.VK_ENTER) {
	    if (event.getSource().equals(nextButton)) {
		((JButton)event.getSource()).doClick();
		event.consume();
	    }
	    else if (event.getSource().equals(cancelButton)) {
		((JButton)event.getSource()).doClick();
		event.consume();
	    }
	    else if (event.getSource().equals(previousButton)) {
		((JButton)event.getSource()).doClick();
		event.consume();
	    }
	}
	else {
	    // Every key press other than Enter on a button is consumed, so later handlers that skip
	    // consumed events never see it.
	    event.consume();
	}

    }

    public void keyReleased(KeyEvent event) {
	
	// Key releases on the buttons are consumed as well.
	event.consume();

    }

    public void keyTyped(KeyEvent event) {

	// Typed keys on the buttons are consumed the same way.
	event.consume();

    }

}
