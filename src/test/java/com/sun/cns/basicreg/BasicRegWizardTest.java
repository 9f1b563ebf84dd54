package com.sun.cns.basicreg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.cns.basicreg.common.RegistrationListener;

import java.awt.Component;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import org.jdom.Document;
import org.junit.Test;

/**
 * The graphical wizard of run mode 4 as a calling program starts it, clicked through like a
 * user, registering against the stand-ins; then Collector reads the collected advertisement.
 */
public class BasicRegWizardTest {

    private static boolean showsText(String text) {
        for (Component label : BasicRegTest.find(JLabel.class)) {
            if (String.valueOf(((JLabel) label).getText()).contains(text)) {
                return true;
            }
        }
        return false;
    }

    private static void waitForText(String text) throws Exception {
        for (int i = 0; i < 300 && !showsText(text); i++) {
            Thread.sleep(100);
        }
        assertTrue("no " + text, showsText(text));
    }

    @Test
    public void wizardRegistersThenCollectorReadsTheAdvertisement() throws Exception {
        BasicRegCLITest.sh(BasicRegCLITest.CCR, "-r", "cns.assetid");
        final Document[] completed = new Document[1];
        BasicReg basicReg = new BasicReg();
        basicReg.setRegistrationListener(new RegistrationListener() {
            public void registrationCompleted(Document doc) {
                completed[0] = doc;
            }
        });
        basicReg.runWizard(4, null, false);
        assertEquals(4, basicReg.getRunMode());

        BasicRegTest.waitFor(JPasswordField.class);
        List<Component> fields = BasicRegTest.find(JTextField.class);
        BasicRegTest.type((JTextField) fields.get(0), "known-user");
        BasicRegTest.type((JTextField) fields.get(1), "wrong");
        BasicRegTest.click("Next >");
        BasicRegTest.click("Next >");
        BasicRegTest.click("Finish");
        waitForText("Authentication failed");

        BasicRegTest.click("< Back");
        BasicRegTest.click("< Back");
        BasicRegTest.type((JTextField) BasicRegTest.find(JPasswordField.class).get(0), "known-pass");
        BasicRegTest.click("Next >");
        BasicRegTest.click("Next >");
        BasicRegTest.click("Finish");
        for (int i = 0; i < 300 && completed[0] == null; i++) {
            Thread.sleep(100);
        }
        assertEquals("profile-solaris-u1-output", completed[0].getRootElement().getAttributeValue("outputfile"));
        String assetId = BasicRegCLITest.sh(BasicRegCLITest.CCR, "-g", "cns.assetid");
        assertTrue(new java.io.File("/var/lib/basicreg-stubs/assets/" + assetId + ".xml").exists());

        Collector collector = new Collector();
        String full = (String) collector.getSystemsXML().get(0);
        String limited = (String) collector.getLimitedSystemsXML().get(0);
        assertTrue(full.contains("<host.name>" + collector.getHostname() + "</host.name>"));
        assertTrue(full.length() > limited.length());
    }
}
