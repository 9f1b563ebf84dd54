package com.sun.cns.basicreg.wizard;

/**
 * A choice that moves the wizard to another form.
 */
public interface JumpWidget extends Widget {
    /** The id of the form this widget moves to. */
    public String getJumpToFormIdentifier();
}
