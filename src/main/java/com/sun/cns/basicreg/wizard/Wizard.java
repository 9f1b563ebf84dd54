package com.sun.cns.basicreg.wizard;

import com.sun.cns.basicreg.wizard.util.ResponseError;

/**
 * The wizard model: an ordered list of forms and the current position in it. Every method that
 * returns a form also makes it the current one.
 */
public interface Wizard {
    public Form getFirstForm();
    public Form getCurrentForm();
    public Form getForm(String formId);
    public Form getPreviousForm();
    public Form getNextFormForCLI();
    public int getFormIndex(String formId);
    public void setFormIndex(int index);
    public boolean isFirstForm();
    public boolean isLastForm();
    /**
     * Finishes the wizard on the given form: builds the output document and registers through
     * the adapters. Code "0" means success.
     */
    public ResponseError output(Form form);
    public void closeCSMAuthFrame();
}
