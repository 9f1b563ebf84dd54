package com.sun.cns.basicreg.common;

import java.awt.Frame;

/**
 * Interface for launching the registration wizard.
 */
public interface RegistrationProvider {

    /**
     * These are the run modes accepted by both runWizard overloads that take an int and returned
     * by getRunMode(). The values run from 0 to 4 without gaps. A new mode should take the next
     * free number so the existing values keep their meaning.
     */
    public static final int REGISTRATION_RUN_MODE = 0;
    public static final int SUBSCRIPTION_RUN_MODE = 1;
    public static final int ENABLE_PORTAL_RUN_MODE = 2;
    public static final int SOLARIS_REG_RUN_MODE = 3;
    public static final int SOLARISU1_REG_RUN_MODE = 4;
    
    /**
     * Set the listener for registration events.
     * @param listener the listener to receive notification
     *   on completed registrations.
     */
    public void setRegistrationListener(RegistrationListener listener);
    
    /**
     * Launch registration.
     */
    public void runWizard();
        /**
     * Launch registration with specified owner frame.
     * @param parent  the owner frame of this dialog
     * @param modal  set to true for a modal dialog
     */
    public void runWizard(Frame parent, boolean modal);
    
    /**
     *  Launch registration with the given runMode.
     *  @param runMode new runMode values. 
     *  @see RegistrationProvider#REGISTRATION_RUN_MODE 
     *  @see RegistrationProvider#SUBSCRIPTION_RUN_MODE
     *  @see RegistrationProvider#ENABLE_PORTAL_RUN_MODE
     *  @see RegistrationProvider#SOLARIS_REG_RUN_MODE 
     *  @see RegistrationProvider#SOLARISU1_REG_RUN_MODE
     */
    public void runWizard(int runMode);
    
    /**
     * Launch specified runMode dialog with specified parent frame
     * and modality.
     * @param runMode new runMode value.
     * @param parent  the owner frame of this dialog
     * @param modal  set to true for a modal dialog
     */
    public void runWizard(int runMode, Frame parent, boolean modal);
    
    /**
     * Returns runWizard mode. 
     * @return current mode 
     * @see RegistrationProvider#REGISTRATION_RUN_MODE 
     * @see RegistrationProvider#SUBSCRIPTION_RUN_MODE 
     * @see RegistrationProvider#ENABLE_PORTAL_RUN_MODE
     * @see RegistrationProvider#SOLARIS_REG_RUN_MODE
     * @see RegistrationProvider#SOLARISU1_REG_RUN_MODE
     */
    public int getRunMode();
}
