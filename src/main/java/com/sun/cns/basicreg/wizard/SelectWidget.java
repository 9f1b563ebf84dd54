package com.sun.cns.basicreg.wizard;

/**
 * A check box, or one entry of a radio or combo box.
 */
public interface SelectWidget extends Widget {
    public boolean isSelected();
    public void setSelected(boolean selected);
    /** The form to go to next while this entry is selected, or null. */
    public String getOnClickNext();
}
