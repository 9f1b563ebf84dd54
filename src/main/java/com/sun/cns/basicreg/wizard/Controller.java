package com.sun.cns.basicreg.wizard;

import org.jdom.Document;

/**
 * Drives a Wizard through a user interface and returns its output document, or null when the
 * user did not finish.
 */
public interface Controller {
    public Document run();
}
