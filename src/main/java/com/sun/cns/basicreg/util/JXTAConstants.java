/*
 * Holds fixed JXTA identifiers and the names of the local registration directory, property file
 * and machine-id key.
 */
package com.sun.cns.basicreg.util;

/**
 * JXTA and basic registration constants
 */

public class JXTAConstants {
    
    public static final String HEALTHPIPE = "urn:jxta:uuid-59616261646162614E504720503250336DD71EFBD0034EC599B2D5E60ED0FF7C04" ;
    public static final String MASTERPIPE = "urn:jxta:uuid-59616261646162614E504720503250336DD71EFBD0034EC599B2D5E60ED0FF7B04" ;
    public static final String INFRAGROUPID    = "jxta:uuid-59313231343132314A484431544E504702" ;
    /**
     * Resolved once at class initialization as home directory, separator, then .SUNWbreg, for
     * example /home/someone/.SUNWbreg on a Unix system.
     */
    public static final String JXTA_HOME   = System.getProperty("user.home") + System.getProperty("file.separator") + ".SUNWbreg" ;
    public static final String BR_PROPS    = "br.properties" ;
    public static final String BR_MACHINE_ID = "MachineID" ;
    
}
