/*
 * Drives the text-mode wizard end to end: it swaps standard input for a block of typed lines,
 * captures standard output, and then checks both the printed screens and the JDOM document the run
 * returns. Both run helpers restore the real streams in a finally block and leave the captured
 * text in the output field, so each test reads output only after its run call. The response helper
 * finds a widget child of the document root by its id attribute and yields that widget's response
 * text. The tests cover going forward and back between forms, paged choice boxes, html entries and
 * password matching.
 */
package com.sun.cns.basicreg.wizard.cli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.Iterator;

import org.jdom.Document;
import org.jdom.Element;
import org.junit.Test;

/**
 * The text-mode wizard on wizards/profile.xml, driven by typed lines as BasicReg -console runs
 * it. No system advertisement is collected on this path, so Finish returns the document without
 * registering.
 */
public class CmdLineWizardTest {
    /**
     * Text printed during the most recent run. Each run call rewrites it, even one that throws,
     * because it is set in the finally block.
     */
    private String output;

    private Document run(String typed) throws Exception {
        return run("wizards/profile.xml", typed);
    }

    private Document run(String profile, String typed) throws Exception {
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        try {
            System.setIn(new ByteArrayInputStream(typed.getBytes()));
            System.setOut(new PrintStream(printed, true));
            return new CmdLineWizard(profile).run();
        } finally {
            // The real streams are put back even when the wizard throws, so a failing run does not
            // leave later tests reading from the byte array or printing into the buffer.
            System.setIn(in);
            System.setOut(out);
            output = printed.toString();
        }
    }

    /**
     * Scans only the direct widget children of the root, in document order, and returns the first
     * one whose id matches. An id that is absent gives null, and so does a widget without a
     * response child; the login test relies on this to show that the account form's fields never
     * entered the document.
     */
    private static String response(Document document, String id) {
        for (Iterator i = document.getRootElement().getChildren("widget").iterator(); i.hasNext();) {
            Element widget = (Element) i.next();
            if (id.equals(widget.getAttributeValue("id"))) {
                return widget.getChildText("response");
            }
        }
        return null;
    }

    @Test
    public void loginPathWalksForwardAndBackAndFinishesWithTheDocument() throws Exception {
        // The first N comes before any value is typed, so the user name message must appear. The
        // later P is what the ordering checks below look for: a return to the login form after the
        // proxy screen.
        Document document = run("N\nN\n1\nalice\n2\nsecret\nN\nP\nN\nN\nN\nF\n");
        assertTrue(output, output.contains("User name: is missing or not valid."));
        // Each indexOf starts searching after the previous hit, so the three titles must appear in
        // this order. The check proxy > 0 also fails when the title is missing, because indexOf
        // then gives -1.
        int proxy = output.indexOf("Network Connection");
        int backToLogin = output.indexOf("Log In", proxy);
        assertTrue(output, proxy > 0 && backToLogin > proxy
                   && output.indexOf("Network Connection", backToLogin) > backToLogin);
        assertEquals("profile-output", document.getRootElement().getAttributeValue("outputfile"));
        assertEquals("alice", response(document, "username"));
        assertEquals("secret", response(document, "password"));
        // The script never typed into systeminfo or server, yet the document still carries their
        // values: true and an empty string. A field of the account form, which was never visited,
        // has no response at all.
        assertEquals("true", response(document, "systeminfo"));
        assertEquals("", response(document, "server"));
        assertNull(response(document, "firstname"));
    }

    @Test
    public void formsLeftByGoingBackAreNotInTheDocument() throws Exception {
        // A user name is typed on the login form, then P goes back and option 2 leads to the
        // account form instead. The checks require the account form's user name to win, and the
        // country box, picked with 8 then 1, to record the entry's text rather than its number.
        Document document = run("N\n1\nalice\nP\n1\n2\nN\n1\nAnn\n2\nLee\n3\nann@example.com\n"
                                + "4\nann\n5\npw\n6\npw\nN\nN\n8\n1\n9\n1\nN\nN\nN\nN\nF\n");
        assertEquals("ann", response(document, "username"));
        assertEquals("Argentina", response(document, "country"));
    }

    @Test
    public void createAccountPathPagesThroughTheCountryAndLanguageBoxes() throws Exception {
        // 8 opens the country box, N turns its page and 15 marks an entry there, so numbering runs
        // on across pages instead of restarting. The next N is refused with the language message;
        // 9, N and 11 then mark an entry on the language box's second page. Ending with C rather
        // than F makes run return null.
        Document document = run("1\n2\nN\n1\nAnn\n2\nLee\n3\nann@example.com\n4\nann\n5\npw\n6\npw\n"
                                + "N\nN\n8\nN\n15\nN\n9\nN\n11\nN\nC\n");
        // The exact blank lines and the key hints in the box footer are part of these expected
        // strings, so changing either one breaks the checks.
        assertTrue(output, output.contains("Never register this system\n\n\n[B]ack to form"));
        assertTrue(output, output.contains("<11>"));
        assertTrue(output, output.contains("[x] Greece"));
        assertTrue(output, output.contains("Language must be selected."));
        assertTrue(output, output.contains("<10>[ ] Spanish\n\n\n[N]ext [L]ast [B]ack to form"));
        assertTrue(output, output.contains("<11>[ ] Swedish"));
        assertTrue(output, output.contains("[x] Swedish"));
        assertNull(document);
    }

    @Test
    public void htmlTakesNoNumberAndABoxPassesOverEntriesThatAreNotChoices() throws Exception {
        // Writes a small profile under the test classes root, so the wizard loads it by the
        // relative name wizards/html.xml just as it loads profile.xml. The form holds an html
        // entry, a field, and a box whose first child is a label.
        File profile = new File(new File(getClass().getResource("/").toURI()), "wizards/html.xml");
        profile.getParentFile().mkdirs();
        FileWriter writer = new FileWriter(profile);
        writer.write("<wizard outputfile=\"out\"><form id=\"one\" title=\"One\">"
                     + "<html id=\"note\" text=\"Note\"/><field id=\"name\" text=\"Name\"/><combobox id=\"box\" title=\"Box\">"
                     + "<label text=\"Pick\"/><select text=\"Red\"/></combobox></form></wizard>");
        writer.close();
        // 1 must reach the name field, which shows the html entry took no number. The box is then
        // opened with 2 and answered with 2, and the box response must be the select entry's text.
        Document document = run("wizards/html.xml", "1\nAnn\n2\n2\nF\n");
        assertEquals("Ann", response(document, "name"));
        assertEquals("Red", response(document, "box"));
    }

    @Test
    public void differentPasswordsAreRefused() throws Exception {
        // The sixth value differs from the fifth, so N must stay on the form: the output must
        // never reach the next form's Job title label.
        run("1\n2\nN\n1\nAnn\n2\nLee\n3\nann@example.com\n4\nann\n5\npw\n6\nother\nN\nC\n");
        assertTrue(output, output.contains("The passwords do not match."));
        assertTrue(output, !output.contains("Job title"));
    }
}
