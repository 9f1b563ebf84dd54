package com.sun.cns.basicreg.wizard;

/**
 * A box of select entries of which one is chosen.
 */
public interface RadioBoxWidget extends Widget {
    public java.util.List getWidgets();
}
