/*
 * Holds the attributes shared by the command-line widgets and turns the string attributes of a
 * profile element into typed fields through the setters. Flags go through isYes and numbers
 * through toInt, so absent or malformed values quietly become false or 0; editable is the only
 * flag that defaults to true. Subclasses fill these fields in their constructors and may replace
 * draw().
 */
package com.sun.cns.basicreg.wizard.cli;

import com.sun.cns.basicreg.wizard.Form;
import com.sun.cns.basicreg.wizard.WidgetType;

/**
 * Common state of the widgets read from a profile: the attributes of the widget element and the
 * flags parsed from them. Flags are "yes" or "no", compared ignoring case. The layout, font and
 * accessibility attributes are used by the graphical wizard.
 */
public abstract class CmdLineWidget {
    protected Form form;
    protected String text;
    protected WidgetType type = WidgetType.UNKNOWN;
    protected String defaultValue;
    protected String validPattern;
    protected String patternError;
    protected String validMatch;
    protected String matchError;
    protected String note;
    protected String fontStyle;
    protected String fontColor;
    protected String id;
    protected String toolTip;
    protected String s508Name;
    protected String s508Desc;
    protected String mnemonic;
    protected String isDisplayed;

    protected boolean reload;
    protected boolean required;
    /**
     * Starts true so that a widget whose constructor never calls setEditable stays editable.
     */
    protected boolean editable = true;
    protected boolean scrollable;
    protected boolean newRow;
    protected int fontSize;
    protected int leftAt;
    protected int rightTo;

    /**
     * Only "yes", in any letter case, counts as true; null, "", "no" and any other value give
     * false.
     */
    protected static boolean isYes(String value) {
        return value != null && value.equalsIgnoreCase("yes");
    }

    /**
     * Spaces around the number are trimmed, so " 12 " gives 12. Null, "", "12pt" or a value
     * outside the int range throw inside the try and give 0.
     */
    protected static int toInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public void setReload(String reload) {
        this.reload = isYes(reload);
    }

    public void setRequired(String required) {
        this.required = isYes(required);
    }

    public void setEditable(String editable) {
        // Works the opposite way to isYes: only "no", in any letter case, turns editing off, so
        // null or "maybe" leave it on.
        this.editable = editable == null || !editable.equalsIgnoreCase("no");
    }

    public void setScrollable(String scrollable) {
        this.scrollable = isYes(scrollable);
    }

    public void setFontSize(String fontSize) {
        this.fontSize = toInt(fontSize);
    }

    public void setNewRow(String newRow) {
        this.newRow = isYes(newRow);
    }

    public void setLeftAt(String leftAt) {
        this.leftAt = toInt(leftAt);
    }

    public void setRightTo(String rightTo) {
        this.rightTo = toInt(rightTo);
    }

    public boolean isRequired() {
        return required;
    }

    public boolean isEditable() {
        return editable;
    }

    public WidgetType getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Prints the text alone, or an empty line when the text is null; response and select widgets
     * replace this with their own layout.
     */
    public void draw() {
        System.out.println(text == null ? "" : text);
    }

    public Form getForm() {
        return form;
    }

    public String getId() {
        return id;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public String getValidPattern() {
        return validPattern;
    }

    public String getPatternError() {
        return patternError;
    }

    public String getValidMatch() {
        return validMatch;
    }

    public String getMatchError() {
        return matchError;
    }

    public String getNote() {
        return note;
    }

    public String getToolTip() {
        return toolTip;
    }

    public String getMnemonic() {
        return mnemonic;
    }
}
