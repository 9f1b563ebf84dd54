/*
 * Stand-in for the root login dialog of /usr/lib/patch/csmauth.jar (a host facility, not rebuilt
 * here). It checks the password against the stand-in root password kept in
 * $STUBS_HOME/root-password (STUBS_HOME: system property stubs.home, by default
 * /var/lib/basicreg-stubs), which stubs/install sets.
 */
package com.sun.cns.authentication;

import java.awt.GridLayout;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

public class AuthenticationDialog {
    private JFrame frame;
    private String title, prompt, label, ok, cancel, failed, retry, help;

    /**
     * The texts: title, prompt, password label, OK, Cancel, failure message, retry text, help.
     */
    public AuthenticationDialog(JFrame frame, String title, String prompt, String label, String ok,
                                String cancel, String failed, String retry, String help) {
        this.frame = frame;
        this.title = title;
        this.prompt = prompt;
        this.label = label;
        this.ok = ok;
        this.cancel = cancel;
        this.failed = failed;
        this.retry = retry;
        this.help = help;
    }

    /**
     * Asks for the root password until it is right or the user cancels.
     * @return true when the right password was given.
     */
    public boolean authenticate() throws Exception {
        String expected = new String(Files.readAllBytes(Paths.get(
            System.getProperty("stubs.home", "/var/lib/basicreg-stubs"), "root-password"))).trim();
        String notice = prompt;
        while (true) {
            JPasswordField password = new JPasswordField(20);
            JPanel panel = new JPanel(new GridLayout(0, 1));
            panel.add(new JLabel(notice));
            panel.add(new JLabel(help));
            panel.add(new JLabel(label));
            panel.add(password);
            int choice = JOptionPane.showOptionDialog(frame, panel, title, JOptionPane.OK_CANCEL_OPTION,
                JOptionPane.PLAIN_MESSAGE, null, new Object[] {ok, cancel}, ok);
            if (choice != 0) {
                return false;
            }
            if (expected.equals(new String(password.getPassword()))) {
                return true;
            }
            notice = failed + " " + retry;
        }
    }
}
