/*
 * A password field for the command line wizard, validated by CmdLineResponseWidget in the same way
 * as a text field but with no default value and a masked display.
 */
package com.sun.cns.basicreg.wizard.cli;

import com.sun.cns.basicreg.wizard.Form;
import com.sun.cns.basicreg.wizard.WidgetType;

/**
 * A password field; its value is drawn masked.
 */
public class CmdLinePasswordWidget extends CmdLineResponseWidget {

    public CmdLinePasswordWidget(Form form, String id, String text, String required,
                                 String validPattern, String patternError,
                                 String validMatch, String matchError) {
        // A null default is passed, so a password field never starts with a value.
        super(WidgetType.PASSWORD, form, id, text, required, validPattern, patternError,
              validMatch, matchError, null);
    }

    protected String shown() {
        // Every character is replaced by "*", so "abc1" is shown as "****" and only the length
        // remains visible.
        return getResponse().replaceAll(".", "*");
    }
}
