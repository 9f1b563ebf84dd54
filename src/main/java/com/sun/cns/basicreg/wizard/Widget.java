package com.sun.cns.basicreg.wizard;

/**
 * One element of a form.
 */
public interface Widget {
    public WidgetType getType();
    public String getText();
    public void draw();
    public boolean isRequired();
}
