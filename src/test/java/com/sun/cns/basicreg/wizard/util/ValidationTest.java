/*
 * Checks Validation.validateValue on field widgets attached to a bare Form. A null result means
 * the value is accepted, and a non-null result is the error to show.
 */
package com.sun.cns.basicreg.wizard.util;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.sun.cns.basicreg.wizard.Form;
import com.sun.cns.basicreg.wizard.cli.CmdLineFieldWidget;

import org.junit.Test;

public class ValidationTest {

    /**
     * The widget is added to the form as well as built, because a match reference is resolved
     * through the form by widget id.
     */
    private static CmdLineFieldWidget field(Form form, String id, String required, String pattern, String match) {
        CmdLineFieldWidget widget = new CmdLineFieldWidget(form, id, id, required, pattern, "bad", match, "differs", null);
        form.addWidget(widget);
        return widget;
    }

    @Test
    public void requiredAndPatternMarkers() {
        Form form = new Form("f", "f", null, null, false, false, true, false);
        CmdLineFieldWidget email = field(form, "email", "yes", "Zemail", null);
        // A null value against a required field must give an error, just as a value that fails the
        // pattern does.
        assertNotNull(Validation.validateValue(null, email));
        assertNotNull(Validation.validateValue("not-an-address", email));
        assertNull(Validation.validateValue("ann@example.com", email));
        CmdLineFieldWidget port = field(form, "port", null, "[0-9]*", null);
        assertNull(Validation.validateValue("", port));
        assertNotNull(Validation.validateValue("80a", port));
    }

    @Test
    public void matchComparesWithTheNamedWidgetOfTheForm() {
        Form form = new Form("f", "f", null, null, false, false, true, false);
        CmdLineFieldWidget first = field(form, "email", null, null, null);
        // $WID:email refers to the first field, so this field must equal whatever response that
        // field currently holds.
        CmdLineFieldWidget again = field(form, "email2", null, null, "$WID:email");
        first.setResponse("ann@example.com");
        assertNotNull(Validation.validateValue("ann@example.org", again));
        assertNull(Validation.validateValue("ann@example.com", again));
    }
}
