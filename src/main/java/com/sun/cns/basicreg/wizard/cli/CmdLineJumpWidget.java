/*
 * A jump choice for the command line wizard, holding its label and the target form id that
 * Form.getJumpToFormIdentifier returns when this widget's number is chosen.
 */
package com.sun.cns.basicreg.wizard.cli;

import com.sun.cns.basicreg.wizard.JumpWidget;
import com.sun.cns.basicreg.wizard.WidgetType;

/**
 * A choice that moves the wizard to another form.
 */
public class CmdLineJumpWidget extends CmdLineWidget implements JumpWidget {
    /**
     * The form id to move to, stored exactly as given.
     */
    private String target;

    public CmdLineJumpWidget(String text, String target) {
        this.text = text;
        this.target = target;
        this.type = WidgetType.JUMP;
    }

    public String getJumpToFormIdentifier() {
        return target;
    }
}
