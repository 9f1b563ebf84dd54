/*
 * Drives the download-and-install step by polling the shared ConnectionAgent from BootsGUI.
 * startDownload waits for a proxy response code, then on 200 runs agent.downloadPatch on a
 * SwingWorker while monitorDownload polls downloadStatus on the calling thread. A finished
 * download reveals the install label and queues monitorInstall with invokeLater, which polls
 * patchInstallStatus. Each loop animates trailing dots once a second and forces repaints with
 * paintImmediately, because it holds its thread until the status changes. Outcomes pick the next
 * panel through BootsGUI.switchPanel, and error paths first rewrite the text of the DonePanel
 * stored in BootsGUI.contentPanels[5].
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
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingUtilities;

/**
 * Create the "Download and Install" panel.
 *
 */

public class DownloadInstallPanel extends JPanel
	implements ActionListener, KeyListener {

    JButton previousButton;
    JButton nextButton;
    JButton cancelButton;
    JPanel titlePanel;
    JPanel textPanel;
    JPanel buttonPanel;
    JLabel titleLabel;
    JLabel nameLabel;
    JLabel downloadProg;
    JLabel instProg;
    JSeparator line;
    boolean downloadComplete;
    boolean instComplete;
    static ResourceBundle messages;
    ConnectionAgent agent;
    SwingWorker worker;

    public DownloadInstallPanel() {
        messages = ResourceBundle.getBundle("boots");

        int whiteColor =
            Integer.parseInt(messages.getString("whiteSRGB"));

        // Save the connection agent for easy access.
        agent = BootsGUI.getAgentInstance();

        downloadComplete = false;
        instComplete = false;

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

	// The separator takes the same color value as the panel backgrounds, so it acts as spacing at
	// the bottom of the text panel rather than as a visible rule.
	line = new JSeparator();
	line.setPreferredSize(new Dimension(476, 2));
	line.setMinimumSize(new Dimension(476, 2));
	line.setForeground(new Color(whiteColor, false));

	downloadProg = new JLabel(messages.getString("downloading"));

	instProg = new JLabel(messages.getString("installing"));

        // Initialize the buttons.
	previousButton = new JButton(messages.getString("previousButton"));
	previousButton.setMnemonic(
		messages.getString("previousMnemonic").charAt(0));
	previousButton.addActionListener(this);
	previousButton.setEnabled(false);

	nextButton = new JButton(messages.getString("nextButton"));
	nextButton.setMnemonic(
		messages.getString("nextMnemonic").charAt(0));
	nextButton.addActionListener(this);
	nextButton.addKeyListener(this);

	cancelButton = new JButton(messages.getString("cancelButton"));
	cancelButton.setMnemonic(
		messages.getString("cancelMnemonic").charAt(0));
	cancelButton.addActionListener(this);
	cancelButton.addKeyListener(this);

	// All three buttons start disabled, so Next and Cancel cannot act until other code enables
	// them.
	previousButton.setEnabled(false);
	nextButton.setEnabled(false);
	cancelButton.setEnabled(false);

	// The install label stays hidden until startInstall shows it after a successful download.
	instProg.setVisible(false);

	// Set label with title.
	titleLabel = new JLabel(messages.getString("downloadTitle"));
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
	tpConst.gridwidth = 2;
	tpConst.gridheight = 1;
	tpConst.weightx = 1.0;
	tpConst.weighty = 0.0;
	tpConst.anchor = GridBagConstraints.FIRST_LINE_START;
	tpConst.fill = GridBagConstraints.HORIZONTAL;
	tpConst.insets = new Insets(0, 34, 0, 20);
	textPanel.add(downloadProg, tpConst);

	tpConst = new GridBagConstraints();
	tpConst.gridx = 0;
	tpConst.gridy = 1;
	tpConst.gridwidth = 2;
	tpConst.gridheight = 1;
	tpConst.weightx = 1.0;
	tpConst.weighty = 0.0;
	tpConst.anchor = GridBagConstraints.LAST_LINE_END;
	tpConst.fill = GridBagConstraints.HORIZONTAL;
	tpConst.insets = new Insets(12, 34, 12, 20);
	textPanel.add(instProg, tpConst);

	tpConst = new GridBagConstraints();
	tpConst.gridx = 0;
	tpConst.gridy = 2;
	tpConst.gridwidth = 2;
	tpConst.gridheight = 1;
	tpConst.weightx = 1.0;
	// Only the separator row has a nonzero weighty, so it absorbs the spare height of the
	// 273-pixel text panel and PAGE_END keeps the line at the bottom, while the two progress
	// labels stay at the top.
	tpConst.weighty = 1.0;
	tpConst.anchor = GridBagConstraints.PAGE_END;
	tpConst.fill = GridBagConstraints.HORIZONTAL;
	tpConst.insets = new Insets(6, 6, 0, 6);
	textPanel.add(line, tpConst);

	// Layout the buttons in a panel, on a single line.
	buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 6, 20));
	buttonPanel.add(previousButton);
	buttonPanel.add(nextButton);
	buttonPanel.add(cancelButton);
    }

    /**
     * Runs entirely on the calling thread and does not return until a response code other than -1
     * or 300-399 arrives. When called from actionPerformed it therefore blocks the event thread,
     * which is why the loop repaints with paintImmediately.
     */
    public void startDownload() {

	// Wait while there is no response yet or a redirect is pending.
	while ((agent.getResponseCode() == -1) ||
	       ((agent.getResponseCode() >= 300) &&
	        (agent.getResponseCode() < 400))) {
	    // Appends one dot per second and strips seven once the label ends in seven dots, so
	    // "Downloading" grows to "Downloading......." after seven passes and then returns to
	    // "Downloading".
	    if (downloadProg.getText().endsWith(".......")) {
		downloadProg.setText(downloadProg.getText().substring(0,
		    downloadProg.getText().length() - 7));
	    } else {
		downloadProg.setText(downloadProg.getText() + ".");
	    }
	    // A queued repaint could not run while this loop occupies the event thread, so the whole
	    // panel is painted synchronously here.
	    paintImmediately(0, 0, getWidth(), getHeight());
	    // An interrupted or failed sleep is ignored and the loop simply polls again.
	    try {Thread.sleep(1000);} catch (Exception e) {};
	}

	// Only continue if we get a successful response from the proxy.
	if (agent.getResponseCode() == 200) {
	    // The download runs on a background worker so downloadPatch can progress while
	    // monitorDownload polls its status here. The returned string is not read by this code.
	    new SwingWorker() {
		public Object construct() {
		    agent.downloadPatch();
		    return "something";
		}
	    }.start();
	    monitorDownload();
	} else if (agent.getResponseCode() == 407) {
	    // A 407 response (proxy authentication required) sends the user back to panel 2.
	    BootsGUI.switchPanel(2);
	} else if (agent.getResponseCode() == -2) {
	    // A -2 code also returns to panel 2, the same target as 407.
	    BootsGUI.switchPanel(2);
	} else if ((agent.getResponseCode() >= 300) &&
	           (agent.getResponseCode() < 400)) {
	} else {
	    // Any other final code, for example 404 or 500, switches to panel 3.
	    BootsGUI.switchPanel(3);
	}
    }

    /**
     * Updates the Download panel with the current download status.
     */
    private void monitorDownload() {

	// Status 0 means still in progress, 1 means success and 2 means error. Any other value ends
	// the loop without switching panels.
	while (agent.downloadStatus() == 0) {
	    if (downloadProg.getText().endsWith(".......")) {
		downloadProg.setText(downloadProg.getText().substring(0,
		    downloadProg.getText().length() - 7));
	    } else {
		downloadProg.setText(downloadProg.getText() + ".");
	    }
	    paintImmediately(0, 0, getWidth(), getHeight());
	    try {Thread.sleep(1000);} catch (Exception e) {};
	}

	// Inform the user that the download was successful, or display an
	// error message.
	if (agent.downloadStatus() == 1) {
	    downloadComplete();
	} else if (agent.downloadStatus() == 2) {
	    downloadError();
	}
    }

    /**
     * Download completed successfully.
     */
    private void downloadComplete() {
	downloadProg.setText(messages.getString("downloadComplete"));
	// The install phase starts only after the downloading label has been updated with the
	// completion message.
	startInstall();
    }

    /**
     * Install completed successfully.
     */
    private void installComplete() {
	// Success and both error paths all end on panel 5. Only the error paths change its text first.
	BootsGUI.switchPanel(5);
    }

    /**
     * Patch add error. Set alternate text and titles for error display.
     */
    private void installError() {
	((DonePanel)BootsGUI.contentPanels[5]).text
	    .setText(messages.getString("patchaddError"));
	((DonePanel)BootsGUI.contentPanels[5]).titleLabel
	    .setText(messages.getString("patchaddErrorTitle"));
	// installError replaces both the text and the title of the DonePanel, whereas downloadError
	// replaces only the text, so the normal title remains.
	BootsGUI.switchPanel(5);
    }

    /**
     * Download error. Set alternate text for error display.
     */
    private void downloadError() {
	((DonePanel)BootsGUI.contentPanels[5]).text
	    .setText(messages.getString("downloadError"));
        BootsGUI.switchPanel(5);
    }

    /**
     * Shows the install progress label and schedules the install monitoring.
     */
    private void startInstall() {
	instProg.setVisible(true);
	// Pauses 100 ms before queuing the monitor.
	try {Thread.sleep(100);} catch (Exception e) {};
	// invokeLater queues monitorInstall on the event thread behind any pending events, so showing
	// the install label can take effect before the polling loop starts blocking that thread.
	SwingUtilities.invokeLater(new Runnable() {
	    public void run() {
		monitorInstall();
	    }
	});
    }

    /**
     * Updates the Installation panel, checking the status of the patch
     * install every second until it has finished.
     */
    private void monitorInstall() {

	// Uses the same 0, 1 and 2 status convention as downloadStatus. A value other than 1 or 2
	// leaves without any panel change.
	while (agent.patchInstallStatus() == 0) {
	    if (instProg.getText().endsWith(".......")) {
		instProg.setText(instProg.getText().substring(0,
		    instProg.getText().length() - 7));
	    } else {
		instProg.setText(instProg.getText() + ".");
	    }
	    paintImmediately(0, 0, getWidth(), getHeight());
	    try {Thread.sleep(1000);} catch (Exception e) {};
	}

	// Based on the status determine which panel to move to.
	if (agent.patchInstallStatus() == 1) {
	    installComplete();
	} else if (agent.patchInstallStatus() == 2) {
	    installError();
	}
    }

    /**
     * Cancel exits with exitApp(true), unlike ExplainPanel's cancel, which passes false. Previous
     * re-runs the whole startDownload sequence, and Next has no branch here, so clicking it does
     * nothing.
     */
    public void actionPerformed(ActionEvent ae) {
        if (ae.getSource().equals(cancelButton)) {
            // Call exitApp to gracefully exit this application.
            agent.exitApp(true);
        } else if (ae.getSource().equals(previousButton)) {
            startDownload();
        }
    }

    /**
     * {@inheritDoc} <BR>
     * <BR>
     * The enter key is KeyEvent.VK_ENTER key (key code 10).
     */
    public void keyPressed(KeyEvent ke) {
        // Enter on Next or Cancel clicks that button and consumes the event. Unlike the other
        // panels, all other keys are left unconsumed, so mnemonics and default handling still
        // reach the buttons.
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
        }
    }

    /**
     * Ignore all keyReleased events. Takes no action.
     */
    public void keyReleased(KeyEvent ke) {
    }

    /**
     * Ignore all keyTyped events. Takes no action.
     */
    public void keyTyped(KeyEvent ke) {
    }

}
