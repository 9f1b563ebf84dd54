/*
 * Shows a modal dialog that walks the user through a PAM conversation driven by the
 * CSMAuthenticator singleton, and reports whether it ended in success. The public authenticate
 * starts the conversation with an empty answer list. The private authenticate rebuilds the panel
 * from each PAMPrompt, one row per message, and shows the dialog. Pressing OK, or Enter in a
 * field, gathers the field values in layout order and feeds them back, so the exchange advances
 * through repeated calls to the private authenticate. An ERROR ending restarts with a notice, any
 * other ending hides the dialog with success, and Cancel hides it with failure; the public
 * authenticate then disposes the dialog and returns authSuccess.
 */
package com.sun.cns.swup.boots;

import com.sun.cns.basicreg.wizard.swing.SwingWorker;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class AuthenticationDialog extends JDialog
	implements ActionListener, KeyListener {

	CSMAuthenticator	authenticator;  // CSM Authenticator
	
	JButton			ok;
	JButton			cancel;
	JLabel			incorrect;
	JPanel			panel = new JPanel();
	
	boolean			authComplete;   // takes care of cancel
	/**
	 * Returned by authenticate(); set to true only when a finished prompt's first message type is
	 * not ERROR.
	 */
	boolean			authSuccess;    // takes care of success/fail
	/**
	 * Focus target once the dialog shows: ok by default, replaced by the first input field of the
	 * current prompt.
	 */
	Component		toFocus;
	
	/**
	 * Shared by all instances and reloaded by every constructor call.
	 */
	static ResourceBundle messages;
	
	/**
	 * default constructor for authentication
	 */
	public AuthenticationDialog(
		JFrame parent,
		String title) {
		
		// The true flag makes the dialog modal, so show() blocks its caller until a handler calls
		// hide().
		super(
			parent,
			title,
			true);
		
		setResizable(false);

		authComplete = false;
		authSuccess = false;
		
		messages = ResourceBundle.getBundle("boots");
		
		incorrect = new JLabel(messages.getString("authFailed"));
		
		ok = new JButton(messages.getString("okButton"));
		// Only the first character of the bundle string is used as the mnemonic.
		ok.setMnemonic(messages.getString("okMnemonic").charAt(0));
		ok.addActionListener(this);
		// Key listeners on both buttons route Enter through keyPressed.
		ok.addKeyListener(this);
		
		cancel =
			new JButton(messages.getString("cancelButton"));
		cancel.setMnemonic(messages.getString("cancelMnemonic").charAt(0));
		cancel.addActionListener(this);
		cancel.addKeyListener(this);

		toFocus = ok;
		
		authenticator = CSMAuthenticator.getInstance();
	}

	public boolean authenticate() {

		Vector v = new Vector();
		
		// Resets the authenticator's prompt state before the first request.
		authenticator.resetPAMPrompt();
		authenticate(v, false);

		// Reached after a success or cancel handler has hidden the dialog, or at once if the first
		// prompt already ended the conversation.
		dispose();
		
		return authSuccess;
	}

	/**
	 * Authentication failed
	 */
	private void authFailed() {
		// reset authentication	
		authenticator.resetPAMPrompt();
		// The true flag puts the incorrect label above the restarted prompt.
		authenticate(new Vector(), true);
	}

	/**
	 * Authentication succeeded
	 */
	private void authSuccess() {

		authComplete = true;
		authSuccess = true;

		// Hiding ends the modal wait in show(), letting the public authenticate continue.
		hide();		
	}
	
	/**
	 * Authentication cancelled
	 */
	private void authCancelled() {
		authenticator.resetPAMPrompt();
		authComplete = true;
		authSuccess = false;
		hide();
	}

	/**
	 * show authentication dialog
	 */
	public void show() {

		// change focus in dialog
		SwingWorker s = new SwingWorker() {
			public Object construct() {
				// Only building ComplexTask matters here: its constructor moves focus.
				return new ComplexTask();
			}
			
			public void finished() {
			}
		};
		// tell it to run
		s.start();
		
		// The worker is started first because, for a modal dialog, this call blocks until the
		// dialog is hidden.
		super.show();

	}

	public Component getComponentToFocus() {
		return toFocus;
	}

	/**
	 * perform authentication
	 */
	private void authenticate(Vector value, boolean nextPromptIncorrect) {

		// Reset so the first input field added below becomes the focus target; a prompt with no
		// fields leaves focus on ok.
		toFocus = ok;
		
		// remove all components first
		panel.removeAll();
		
		// get the next PAM prompt for the given answers
		PAMPrompt nextPrompt = authenticator.getNextPAMPrompt(value);
		
		// A prompt that is neither success nor error needs user input, so the panel is rebuilt;
		// otherwise the conversation has ended.
		if (nextPrompt.isSuccessOrError() == false) {
			
			// yes! let's add something
			panel.setLayout(new GridBagLayout());
			
			// Rows are numbered from the top. For example, the incorrect notice plus two prompts
			// fill rows 0, 1 and 2, and the buttons go on row 3.
			int lastRow = 0;
			
			// One constraints object is reused, which works because GridBagLayout copies the
			// constraints on each add; every field is set again before each add.
			GridBagConstraints gridBagConstraints = new GridBagConstraints();

			// should we let the user know the previous attempt was incorrect?
			if (nextPromptIncorrect) {

				// in this case, it was not correct on the previous attempt

				gridBagConstraints.gridx = 0;
				gridBagConstraints.gridy = lastRow;
				gridBagConstraints.gridwidth = 2;
				gridBagConstraints.gridheight = 1;
				gridBagConstraints.weightx = 1.0;
				gridBagConstraints.weighty = 0;
				gridBagConstraints.anchor = 
					java.awt.GridBagConstraints.FIRST_LINE_START;
				gridBagConstraints.fill = 
					java.awt.GridBagConstraints.NONE;
				gridBagConstraints.insets = new Insets(5, 5, 0, 5);
				panel.add(incorrect, gridBagConstraints);
				
				lastRow = lastRow + 1;
			}
			
			for (int i = 0; i < nextPrompt.getNumMessages(); i++) {
					
				// Echo-off prompts get a masked field; message types matched by no branch add no
				// row.
				if (nextPrompt.getMessageType(i).equals("PAM_PROMPT_ECHO_OFF")) {

					// password
					JLabel l = new JLabel(nextPrompt.getMessage(i));
					JPasswordField p = new JPasswordField(10);
					p.addKeyListener(this);
						
					l.setLabelFor(p);
						
					gridBagConstraints.gridx = 0;
					gridBagConstraints.gridy = lastRow;
					gridBagConstraints.gridwidth = 1;
					gridBagConstraints.gridheight = 1;
					gridBagConstraints.weightx = 0;
					gridBagConstraints.weighty = 0;
					gridBagConstraints.anchor = 
					java.awt.GridBagConstraints.LINE_START;
					gridBagConstraints.fill = 
						java.awt.GridBagConstraints.NONE;
					gridBagConstraints.insets = new Insets(7, 5, 0, 3);
					panel.add(l, gridBagConstraints);
					
					gridBagConstraints.gridx = 1;
					gridBagConstraints.gridy = lastRow;
					gridBagConstraints.gridwidth = 1;
					gridBagConstraints.gridheight = 1;
					gridBagConstraints.weightx = 1;
					gridBagConstraints.weighty = 0;
					gridBagConstraints.anchor = 
					java.awt.GridBagConstraints.LINE_START;
					gridBagConstraints.fill = 
						java.awt.GridBagConstraints.NONE;
					gridBagConstraints.insets = new Insets(5, 0, 0, 5);
					panel.add(p, gridBagConstraints);
					
					lastRow = lastRow + 1;
					
					// Only the first input field becomes the focus target, since toFocus stops
					// equalling ok once it is set.
					if (toFocus == ok) {
						toFocus = p;
					}
				
				} else if (nextPrompt.getMessageType(i).equals("PAM_PROMPT_ECHO_ON")) {
					
					// text, not hidden
					JLabel l = new JLabel(nextPrompt.getMessage(i));
					JTextField t = new JTextField(10);
					t.addKeyListener(this);
					
					l.setLabelFor(t);
						
					gridBagConstraints.gridx = 0;
					gridBagConstraints.gridy = lastRow;
					gridBagConstraints.gridwidth = 1;
					gridBagConstraints.gridheight = 1;
					gridBagConstraints.weightx = 0;
					gridBagConstraints.weighty = 0;
					gridBagConstraints.anchor =
					java.awt.GridBagConstraints.LINE_START;
					gridBagConstraints.fill = 
						java.awt.GridBagConstraints.NONE;
					gridBagConstraints.insets = new Insets(7, 5, 0, 3);
					panel.add(l, gridBagConstraints);
					
					gridBagConstraints.gridx = 1;
					gridBagConstraints.gridy = lastRow;
					gridBagConstraints.gridwidth = 1;
					gridBagConstraints.gridheight = 1;
					gridBagConstraints.weightx = 1;
					gridBagConstraints.weighty = 0;
					gridBagConstraints.anchor = 
						java.awt.GridBagConstraints.LINE_START;
					gridBagConstraints.fill = 
						java.awt.GridBagConstraints.NONE;
					gridBagConstraints.insets = new Insets(5, 0, 0, 5);
					panel.add(t, gridBagConstraints);
					
					lastRow = lastRow + 1;

					if (toFocus == ok) {
						toFocus = t;
					}
					
				} else if (nextPrompt.getMessageType(i).equals("PAM_ERROR_MSG") ||
						nextPrompt.getMessageType(i).equals("PAM_TEXT_INFO")) {
						
					// text to display
					// format text so there is a line return
					String displayText = "<html>" + nextPrompt.getMessage(i) + "</html>";
					// Newlines become HTML breaks, so a two-line message shows as two lines in the
					// label.
					displayText = displayText.replaceAll("\n", "<br>");
						
					JLabel t = new JLabel(displayText);

					gridBagConstraints.gridx = 0;
					gridBagConstraints.gridy = lastRow;
					gridBagConstraints.gridwidth = 2;
					gridBagConstraints.gridheight = 1;
					gridBagConstraints.weightx = 1;
					gridBagConstraints.weighty = 0;
					gridBagConstraints.anchor = 
						java.awt.GridBagConstraints.FIRST_LINE_START;
					gridBagConstraints.fill = 
						java.awt.GridBagConstraints.HORIZONTAL;
					gridBagConstraints.insets = new Insets(5, 5, 0, 5);
					panel.add(t, gridBagConstraints);
					
					lastRow = lastRow + 1;
					
				}							
			}

			// The buttons sit in a nested panel, so actionPerformed, which scans only the direct
			// children of panel, never takes them as answers.
			JPanel okPanel = new JPanel();
			
			okPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 0));
			
			okPanel.add(ok);
			
			okPanel.add(cancel);
			
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = lastRow;
			gridBagConstraints.gridwidth = 2;
			gridBagConstraints.gridheight = 1;
			gridBagConstraints.weightx = 1;
			gridBagConstraints.weighty = 0;
			gridBagConstraints.anchor = 
				java.awt.GridBagConstraints.LAST_LINE_END;
			gridBagConstraints.fill = 
				java.awt.GridBagConstraints.NONE;
			gridBagConstraints.insets = new Insets(5, 5, 5, 0);
			panel.add(okPanel, gridBagConstraints);
				
			lastRow = lastRow + 1;

			// now add panel
			getContentPane().add(panel);
				
			// layout the screen
			pack();
			panel.getParent().repaint();
			panel.revalidate();
			
			setLocationRelativeTo(getParent());
			
			show();
			
		} else {

			// Only the first message type decides the outcome: ERROR restarts through authFailed,
			// and anything else counts as success.
			if (nextPrompt.getMessageType(0).equals("ERROR")) {

				// auth failed, ask again
				authFailed();
			
			} else {
			
				// auth succeeed
				authSuccess();
			}
			
		}
		
	}

	/**
	 * actionPerformed listens for: ok & cancel button
	 */
	public void actionPerformed(ActionEvent ae) {

		if (ae.getSource().equals(ok)) {

			// ok was pressed
			
			// create vector for return
			Vector v = new Vector();
			
			// loop through panel
			Component[] comps = panel.getComponents();
			
			// Children are read in the order they were added, which follows the prompt order, so
			// each answer lines up with the prompt that asked for it.
			for (int i = 0; i < panel.getComponentCount(); i++) {
			
				// JPasswordField is tested first because it is a subclass of JTextField and would
				// otherwise be read through getText.
				if (comps[i] instanceof JPasswordField) {
					
					// password field
					// get value
					v.add(new String(((JPasswordField)comps[i]).getPassword()));
				} else if (comps[i] instanceof JTextField) {
					v.add(((JTextField)comps[i]).getText());
				}
			}
			
			// Feeding the answers back clears these fields and either builds the next prompt or
			// ends the exchange.
			authenticate(v, false);
			
		} else if (ae.getSource().equals(cancel)) {
			
			authCancelled();
		}						
	}

	/**
	 * keyPressed listens the ENTER key pressed for the content panel
	 */
	public void keyPressed(KeyEvent keyEvent) {
		
		if (keyEvent.getKeyCode() == KeyEvent.VK_ENTER) {
		
			// Enter on cancel cancels; Enter on ok or on any input field submits through
			// ok.doClick.
			if (keyEvent.getSource().equals(cancel)) {
				((JButton)keyEvent.getSource()).doClick();
			} else {
				ok.doClick();
			}
		}				
	}
	
	public void keyReleased(KeyEvent keyEvent) {
	}
	
	public void keyTyped(KeyEvent keyEvent) {
	}
	
	/**
	 * inner class for changing focus in entire dialog
	 */
	class ComplexTask {

		/**
		 * Created by the worker started in show(); it reaches the dialog through BootsGUI.auth, so
		 * that field must already point at this dialog.
		 */
		public ComplexTask() {
			
			// now change focus
			BootsGUI.auth.getParent().requestFocus();
			// The null branch falls back to focusing the dialog itself.
			if (BootsGUI.auth.getComponentToFocus() == null) {
				BootsGUI.auth.requestFocus();
			} else {
				BootsGUI.auth.getComponentToFocus().requestFocus();
			}
		}
	}
}
