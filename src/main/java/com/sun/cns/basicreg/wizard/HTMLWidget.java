package com.sun.cns.basicreg.wizard;

/**
 * HTML text, shown by the graphical wizard only.
 */
public interface HTMLWidget extends Widget {
}
