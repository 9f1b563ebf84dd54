package com.sun.cns.basicreg.wizard;

/**
 * A choice that opens a URL.
 */
public interface LinkWidget extends Widget {
    public String getURL();
    /** True when following the link ends the wizard. */
    public boolean getEndsWizard();
}
