package com.sun.cns.basicreg.wizard.cli;

import com.sun.cns.basicreg.wizard.Form;
import com.sun.cns.basicreg.wizard.SelectWidget;
import com.sun.cns.basicreg.wizard.WidgetType;

/**
 * A check box, or one entry of a radio or combo box.
 */
public class CmdLineSelectWidget extends CmdLineWidget implements SelectWidget {
    private boolean selected = false;
    private String onClickNext;

    public CmdLineSelectWidget(String text) {
        this.text = text;
        this.type = WidgetType.SELECT;
    }

    /**
     * The attributes of a select element, in the order the box widgets pass them. The last
     * arguments are not used by the command line.
     */
    public CmdLineSelectWidget(Form form, String text, String reload, String onClickNext,
                               String required, String editable,
                               String validPattern, String patternError,
                               String validMatch, String matchError, String note,
                               String fontSize, String fontStyle, String newRow,
                               String leftAt, String rightTo, String fontColor,
                               String id, String selected, String toolTip,
                               String s508Name, String s508Desc, String mnemonic,
                               String isDisplayed, String... unused) {
        this(text);
        this.form = form;
        setReload(reload);
        this.onClickNext = onClickNext;
        setRequired(required);
        setEditable(editable);
        this.validPattern = validPattern;
        this.patternError = patternError;
        this.validMatch = validMatch;
        this.matchError = matchError;
        this.note = note;
        setFontSize(fontSize);
        this.fontStyle = fontStyle;
        setNewRow(newRow);
        setLeftAt(leftAt);
        setRightTo(rightTo);
        this.fontColor = fontColor;
        this.id = id;
        this.selected = isYes(selected);
        this.toolTip = toolTip;
        this.s508Name = s508Name;
        this.s508Desc = s508Desc;
        this.mnemonic = mnemonic;
        this.isDisplayed = isDisplayed;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getOnClickNext() {
        return onClickNext;
    }

    /**
     * Entries of a radio box are drawn under its title.
     */
    public void draw() {
        draw(5);
    }

    /**
     * Draws the entry after the given number of spaces.
     */
    public void draw(int indent) {
        StringBuffer line = new StringBuffer();
        for (int i = 0; i < indent; i++) {
            line.append(' ');
        }
        line.append(selected ? "[x] " : "[ ] ").append(text);
        System.out.println(line);
    }
}
