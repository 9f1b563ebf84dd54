package com.sun.cns.basicreg.common;

import org.jdom.Document;

/**
 * Interface to mandate a listener for registration events.
 */
public interface RegistrationListener {

    /**
     * Event notification that registration is complete.
     * @param doc a JDOM document containing the data collected
     * from the registration panels in Basic Registration
     * including the custom fields.
     */
    public void registrationCompleted(Document doc);
}
