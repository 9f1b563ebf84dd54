/*
 * Defines a fixed set of constants, one per widget kind, each holding the element name that
 * toString returns. The constructor is private, so no other instances exist and kinds can be
 * compared with ==.
 */
package com.sun.cns.basicreg.wizard;

/**
 * The kinds of widget. toString() gives the profile element name of the kind.
 */
public class WidgetType {
    public static final WidgetType LABEL = new WidgetType("label");
    public static final WidgetType FIELD = new WidgetType("field");
    public static final WidgetType PASSWORD = new WidgetType("password");
    public static final WidgetType SELECT = new WidgetType("select");
    public static final WidgetType RADIOBOX = new WidgetType("radiobox");
    public static final WidgetType COMBOBOX = new WidgetType("combobox");
    public static final WidgetType REFLECTION = new WidgetType("reflection");
    public static final WidgetType HTML = new WidgetType("html");
    public static final WidgetType JUMP = new WidgetType("jump");
    public static final WidgetType LINK = new WidgetType("link");
    public static final WidgetType UNKNOWN = new WidgetType("unknown");

    private String name;

    private WidgetType(String name) {
        this.name = name;
    }

    /**
     * Gives the kind as text; for example, FIELD gives "field".
     */
    public String toString() {
        return name;
    }
}
