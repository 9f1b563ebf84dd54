package com.sun.cns.basicreg.wizard.cli;

import com.sun.cns.basicreg.wizard.Widget;

/**
 * Read-only text: a label, or an element the command line does not know.
 */
public class CmdLineUnknownWidget extends CmdLineWidget implements Widget {

    public CmdLineUnknownWidget(String text) {
        this.text = text;
    }
}
