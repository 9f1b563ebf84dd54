/*
 * A text field for the command line wizard. Validation, the required flag and the default value
 * are all handled by CmdLineResponseWidget under the FIELD type; only the displayed value is
 * defined here.
 */
package com.sun.cns.basicreg.wizard.cli;

import com.sun.cns.basicreg.wizard.Form;
import com.sun.cns.basicreg.wizard.WidgetType;

/**
 * A text entry field.
 */
public class CmdLineFieldWidget extends CmdLineResponseWidget {

    public CmdLineFieldWidget(Form form, String id, String text, String required,
                              String validPattern, String patternError,
                              String validMatch, String matchError, String defaultValue) {
        super(WidgetType.FIELD, form, id, text, required, validPattern, patternError,
              validMatch, matchError, defaultValue);
    }

    /**
     * The typed response is shown unchanged, whereas the password widget masks it.
     */
    protected String shown() {
        return getResponse();
    }
}
