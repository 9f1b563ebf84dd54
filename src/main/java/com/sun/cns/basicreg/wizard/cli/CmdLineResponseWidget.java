package com.sun.cns.basicreg.wizard.cli;

import com.sun.cns.basicreg.wizard.Form;
import com.sun.cns.basicreg.wizard.ResponseWidget;
import com.sun.cns.basicreg.wizard.WidgetType;
import com.sun.cns.basicreg.wizard.util.I18N;

/**
 * A widget whose value is typed: the shared part of text and password fields.
 */
public abstract class CmdLineResponseWidget extends CmdLineWidget implements ResponseWidget {
    protected String response;

    protected CmdLineResponseWidget(WidgetType type, Form form, String id, String text,
                                    String required, String validPattern, String patternError,
                                    String validMatch, String matchError, String defaultValue) {
        this.type = type;
        this.form = form;
        this.id = id;
        this.text = text;
        setRequired(required);
        this.validPattern = validPattern;
        this.patternError = patternError;
        this.validMatch = validMatch;
        this.matchError = matchError;
        this.defaultValue = defaultValue;
        this.response = defaultValue;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    /**
     * The typed value, or "" when nothing was typed.
     */
    public String getResponse() {
        return response == null ? "" : response;
    }

    /**
     * Draws the label, marked when required, and the value as shown().
     */
    public void draw() {
        System.out.println((required ? I18N.getString("is.required.lbl") : "") + text + " "
                           + shown());
    }

    protected abstract String shown();
}
