package com.sun.cns.basicreg.wizard;

/**
 * A label with an icon, shown by the graphical wizard only.
 */
public interface TextIconLabelWidget extends Widget {
}
