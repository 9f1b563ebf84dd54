/*
 * Authenticates the user through the CSM adapter, then starts the Solaris U1 wizard through
 * BasicReg, with this frame as the registration listener. The frame is built with a localized
 * title and login text but is only packed, never shown. Both closing it and completing
 * registration end the JVM.
 */
package com.sun.cns.basicreg;

import com.sun.cns.basicreg.adapter.CSMAuthAdapter;
import com.sun.cns.basicreg.common.RegistrationListener;
import com.sun.cns.basicreg.common.RegistrationProvider;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.ResourceBundle;
import java.util.logging.Logger;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JMenuBar;

import org.jdom.Document;

/***
 * Just a simple frame to stick the BasicReg panel into;
 */
public class BasicRegFrame extends JFrame implements RegistrationListener {

    private static final Logger LOG
                     = Logger.getLogger(BasicRegFrame.class.getName());
    public BasicRegFrame() {
        buildMe();

    }
    private void buildMe() {


        // The title and login text both come from this bundle, so a missing bundle or key makes
        // the constructor throw MissingResourceException.
        ResourceBundle myBundle = ResourceBundle.getBundle("i18n/xmlValueStrings");


        this.setTitle(myBundle.getString("_i18n.solaris.wizard.title"));



        this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent we) {
                // Closing the window ends the whole process, not just this frame.
                System.exit(0);
            }
        });

        this.setJMenuBar(createMenuBar());


        JEditorPane editorPane  = new JEditorPane();
        editorPane.setEditable(false);
        editorPane.setContentType("text/html");

        String htmlString = "<html>" + myBundle.getString("_i18n.solaris.login.text") +"</html>";
        editorPane.setText(htmlString);
       getContentPane().add(editorPane);

    }
    /**
     * Method showMe --packs the frame and keeps it hidden.
     */
    public void showMe() {
        pack();
        setVisible(false);
    }

    /**
     * Method createMenuBar - creates an empty menu bar.
     * @return JMenuBar.
     */
    private JMenuBar createMenuBar() {
        JMenuBar menuBar;

        menuBar = new JMenuBar();

        return menuBar;
    }

    public void registrationCompleted(Document document) {
        // The returned document is ignored; finishing the wizard simply exits the JVM.
        System.exit(0);
    }

    public static void main(String[] args) {
        BasicRegFrame theFrame = new BasicRegFrame();

        PrintStream systemOutPrintStream = null;
        PrintStream systemErrPrintStream = null;
        PrintStream suppressedSystemOutPrintStream = null;
        PrintStream suppressedSystemErrPrintStream = null;


        // If /dev/null cannot be opened, the suppressed streams stay null and are still passed to
        // BasicReg below.
        try {
            systemOutPrintStream = System.out;
            systemErrPrintStream = System.err;
            suppressedSystemOutPrintStream =
                                     new PrintStream(
    							            new FileOutputStream("/dev/null"));
            suppressedSystemErrPrintStream =
                                     new PrintStream(
    							            new FileOutputStream("/dev/null"));
		} catch (Exception e) {
			e.printStackTrace();
	    }

        CSMAuthAdapter csmAuthAdapter
        = CSMAuthAdapter.getInstance();

        // A failed login closes the login frame and returns without ever running the wizard.
        if (!csmAuthAdapter.authenticateUser()) {
            csmAuthAdapter.closeFrame();
            return;            // authenticateUser means the CSM login successful
        }

        //if use already authenticated with CSM
        //we want to setAuthenticated to true
        CSMAuthAdapter.setAuthenticated(true);
        // With the flag set just above, the root-access check in runWizard skips its own lookup
        // and proxy reload, so the proxy settings are reloaded from CCR here instead.
        csmAuthAdapter.reLoadProxyFromCCR();

        csmAuthAdapter.closeFrame();

        theFrame.showMe();
        BasicReg basicReg = new BasicReg(
        suppressedSystemOutPrintStream,
        suppressedSystemErrPrintStream,
        systemOutPrintStream,
        systemErrPrintStream);
        basicReg.setRegistrationListener(theFrame);
        // The wizard runs modal with no parent frame, and completion comes back through
        // registrationCompleted on theFrame.
        basicReg.runWizard(RegistrationProvider.SOLARISU1_REG_RUN_MODE, null, true);
    }
}
