/*
 * A link choice for the command line wizard, holding its label, its URL and whether following it
 * ends the wizard; Form.getURL and Form.getEndsWizard read these by widget number.
 */
package com.sun.cns.basicreg.wizard.cli;

import com.sun.cns.basicreg.wizard.LinkWidget;
import com.sun.cns.basicreg.wizard.WidgetType;

/**
 * A choice that opens a URL, and may end the wizard.
 */
public class CmdLineLinkWidget extends CmdLineWidget implements LinkWidget {
    private String url;
    private boolean endsWizard;

    public CmdLineLinkWidget(String text, String url, String endsWizard) {
        this.text = text;
        this.url = url;
        // The textual flag is converted to a boolean once, here, by isYes from CmdLineWidget.
        this.endsWizard = isYes(endsWizard);
        this.type = WidgetType.LINK;
    }

    public String getURL() {
        return url;
    }

    public boolean getEndsWizard() {
        return endsWizard;
    }
}
