package com.sun.cns.basicreg.wizard.cli;

import com.sun.cns.basicreg.wizard.HTMLWidget;
import com.sun.cns.basicreg.wizard.WidgetType;

/**
 * HTML text; only the graphical wizard shows it.
 */
public class CmdLineHTMLWidget extends CmdLineWidget implements HTMLWidget {

    public CmdLineHTMLWidget(String id, String text) {
        this.id = id;
        this.text = text;
        this.type = WidgetType.HTML;
    }
}
