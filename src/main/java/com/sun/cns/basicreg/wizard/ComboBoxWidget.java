package com.sun.cns.basicreg.wizard;

/**
 * A box of select entries, listed with its selection.
 */
public interface ComboBoxWidget extends Widget {
    public java.util.List getWidgets();
}
