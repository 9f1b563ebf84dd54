package com.sun.cns.basicreg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.jdom.Document;
import org.jdom.Element;
import org.junit.Test;

/**
 * BasicReg's static calls as a calling program makes them, against the stand-ins.
 */
public class BasicRegTest {

    /** The showing components of this type, in every window. */
    static List<Component> find(Class type) {
        List<Component> found = new ArrayList<Component>();
        for (Window window : Window.getWindows()) {
            if (window.isShowing()) {
                collect(window, type, found);
            }
        }
        return found;
    }

    private static void collect(Container container, Class type, List<Component> found) {
        for (Component component : container.getComponents()) {
            if (type.isInstance(component) && component.isShowing()) {
                found.add(component);
            }
            if (component instanceof Container) {
                collect((Container) component, type, found);
            }
        }
    }

    /** Waits up to 20 seconds for a showing component of this type. */
    static Component waitFor(Class type) throws Exception {
        for (int i = 0; i < 200; i++) {
            List<Component> found = find(type);
            if (!found.isEmpty()) {
                return found.get(0);
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no " + type.getSimpleName() + " showed");
    }

    /** Clicks the showing button with this text, on the event thread. */
    static void click(final String text) throws Exception {
        for (Component button : find(AbstractButton.class)) {
            if (text.equals(((AbstractButton) button).getText())) {
                final AbstractButton target = (AbstractButton) button;
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                        target.doClick();
                    }
                });
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }

    static void type(final JTextField field, final String text) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                field.setText(text);
            }
        });
    }

    @Test
    public void machineIsRegisteredOnceTheRepositoryHoldsAnAssetId() throws Exception {
        BasicRegCLITest.sh(BasicRegCLITest.CCR, "-r", "cns.assetid");
        assertFalse(BasicReg.isMachineRegistered());
        BasicRegCLITest.sh(BasicRegCLITest.CCR, "-p", "cns.assetid", "-v", "A-42");
        assertTrue(BasicReg.isMachineRegistered());
    }

    @Test
    /**
     * A calling program logs in as root once (the adapters' proxy reload needs it), then checks
     * user accounts; a stored proxy password may hold a colon.
     */
    public void getCSMAuthenticatorAsksForRootOnceThenAuthenticateUserAnswersATokenOrError102()
        throws Exception {
        final Object[] result = new Object[2];
        Thread caller = new Thread() {
            public void run() {
                result[0] = BasicReg.getCSMAuthenticator();
                result[1] = BasicReg.getCSMAuthenticator();
            }
        };
        caller.start();
        String rootPassword = new String(Files.readAllBytes(
            Paths.get("/var/lib/basicreg-stubs/root-password"))).trim();
        type((JPasswordField) waitFor(JPasswordField.class), "wrong");
        click("OK");
        Thread.sleep(500);
        type((JPasswordField) waitFor(JPasswordField.class), rootPassword);
        click("OK");
        caller.join(20000);
        assertNotNull(result[0]);
        assertTrue(result[0] == result[1]);

        new BasicReg().loadPropertiesFromHomeDir();
        BasicRegCLITest.sh(BasicRegCLITest.CCR, "-p", "cns.httpproxy.ipaddr", "-v", "proxy.example");
        BasicRegCLITest.sh(BasicRegCLITest.CCR, "-p", "cns.httpproxy.port", "-v", "3128");
        BasicRegCLITest.sh(BasicRegCLITest.CCR, "-p", "cns.httpproxy.auth", "-v", "puser:pa:ss");
        try {
            assertNotNull(BasicReg.authenticateUser("known-user", "known-pass"));
        } finally {
            for (String key : new String[] {"ipaddr", "port", "auth"}) {
                BasicRegCLITest.sh(BasicRegCLITest.CCR, "-r", "cns.httpproxy." + key);
            }
        }
        assertEquals("proxy.example", System.getProperty("http.proxyHost"));
        assertEquals("puser", System.getProperty("http.proxyUser"));
        Element good = BasicReg.authenticateUser("known-user", "known-pass").getRootElement().getChild("Response");
        assertEquals("user", good.getAttributeValue("type"));
        assertTrue(good.getText().length() > 0);
        Document bad = BasicReg.authenticateUser("known-user", "wrong");
        Element error = (Element) bad.getDescendants(new org.jdom.filter.ElementFilter("Error")).next();
        assertEquals("102", error.getAttributeValue("code"));
    }
}
