package com.sun.cns.basicreg.common;

import java.util.HashMap;
import java.util.Properties;
import java.util.logging.FileHandler;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

/**
 * Stores commandline options & configurable information globally
 */
public class CmdLineGlobalObject {

    static CmdLineGlobalObject instance = null;

    public static HashMap forms = null;

    // table to store the config file info
    public static Properties prop = null;

    // global Logger for cmd line util
    public static Logger LOG;
    /**
     * Each call to setUpLogFile replaces this field and attaches one more handler to LOG. Handlers
     * already attached stay in place.
     */
    public static FileHandler fh;

    // date time stamp to be used in the log file name
    private static String dateTimeStamp = null;
    
    // property key of swup url
    public static final String SWUP_PROPERTY_KEY = "swup.url";
    // default value for swup url
    public static final String SWUP_DEFAULT_VALUE = "http://www.vendor.example/applink?SunDispatchService=SunUpdateManager&SunDispatchSubService=LaunchUpdateConnection&SunDispatchVersion=1.0&SunDispatchType=REDIR";
    
    // flag to indicate if the asset is registered or not
    public static boolean assetRegistered = false;
    
    // specifies if Basc Auto Reg is to be run in autoregister or profile create mode
    public static String mode = null;
    
    // profile to be used for registration (named after the platform and the 
    // OS it is running on. e.g., Java Desktop System Release 2 on AMD, X86
    // Windows 2000, etc.
    public static String registrationProfile = null;
    
     // specify if it supports the Update Manager portal
    public static String portalEnabled = null;
    
    // specify if http proxy requires authentication
    public static String proxyAuth = null;
    // specify the proxy host name
    public static String proxyHost = null;
    // specify the proxy port
    public static String proxyPort = null;
    // specify the user name for proxy
    public static String proxyUsername = null;
    // specify the password for proxy
    public static String proxyPassword = null;
    // specify the subscription key for the product
    public static String subscriptionKey = null;
    
    // hostname
    public static String hostName = null;
    
    /***********************/
    /* Command Line Options*/
    /***********************/
    
    // specify if a new account must be created or sun online account must be logged into
    public static String userName = null;
    
    // password
    public static String password = null;
    
    // specifies if the registration runs in interactive or silent mode
    public static String runModeType = null;
    
    // logLocation is the directory that will contain the log file
    public static String logLocation = null;
    
    // specifies if the user accepts the terms of use etc
    public static String acceptTOUBCL = null;
    
    // failsafe
    public static String failSafe = null;

    // never register
    public static String neverRegister = null;

    /**
     * Singleton - compliant with GoF standard
     */
    public static CmdLineGlobalObject getInstance() {
        // The first call also sets LOG and the log file stamp. Until then LOG is null, and
        // getPropertyValue and setUpLogFile throw NullPointerException. The stamp is set once, so
        // every log file opened in this run shares it.
        if (instance == null) {
            instance = new CmdLineGlobalObject();
            // initialize the static logger
            LOG = Logger.getLogger("com.sun.cns.basicreg");
            // do not pass records on to the parent's handlers
            LOG.setUseParentHandlers(false);

            // set the global date time stamp for the log file name
            dateTimeStamp = CommonUtil.getDateTimeStamp();
        }
        return instance;
    }

    /**
     * Sets up the Log file for cmd line utility
     */
    public void setUpLogFile() {
        // if set to false in the config file, return
        if (!new Boolean(getPropertyValue("log.enabled", "true")).booleanValue()) {
            // Boolean parsing ignores case, and anything other than "true" means false. Returning
            // here leaves LOG with no handler of its own.
            return;
        }

        // if command line option is passed for specifying the log location then it has precedence over
        // whatever is there in the config file
        if (logLocation != null) {
            // A slash is appended only when the last character is not one, so "/var/log" becomes
            // "/var/log/". An empty string stays empty. A log.location from the config is used as
            // is, so it must end with a separator.
            if (logLocation.lastIndexOf("/") < logLocation.length() - 1){
                logLocation = logLocation + "/";
            }
        } else {
            logLocation = getPropertyValue("log.location", "/tmp/");
        }

        boolean logDateTimeStamp = new Boolean(getPropertyValue("log.datetimestamp", "true")).booleanValue();
        String logFileNamePrefix = getPropertyValue("log.filename.prefix", "basicreg");
        String logFileNameSuffix = getPropertyValue("log.filename.suffix", ".log");
        String logFilePattern = null;
        if (logDateTimeStamp) {
            logFilePattern = logLocation + logFileNamePrefix + dateTimeStamp + logFileNameSuffix;
        } else {
            logFilePattern = logLocation + logFileNamePrefix + logFileNameSuffix;
        }
        // log files rotate automatically after this limit is reached
        int logFileLimit = new Integer(getPropertyValue("log.size", "1000000")).intValue();
        // one log file in each rotation
        int numLogFiles = 1;

        // init log handlers
        try {
            // FileHandler expands % sequences such as %t, %h and %g in the pattern, so a literal %
            // in the location or prefix changes the file name. The directory must already exist;
            // otherwise the IOException is caught below.
            fh = new FileHandler(logFilePattern, logFileLimit, numLogFiles);
            fh.setFormatter(new SimpleFormatter());
            LOG.addHandler(fh);
        } catch (Exception ex) {
            // Parent handlers are off, so this warning reaches only handlers already on LOG. It
            // carries the stack frames but not the exception message.
            LOG.warning(CommonUtil.getStackTrace(ex));
        }
    }

    /**
     * Helper method to get the property values  
     * @param propertyKey the property key
     * @param defaultValue the default value
     * @return the property value from the config file or the default value passed in
     */
    public String getPropertyValue(String propertyKey, String defaultValue) {
        String propertyValue = getPropertyValue(propertyKey);
        LOG.finest("config property key: " + propertyKey);
        LOG.finest("config property value: " + propertyValue);
        // An empty value is not null, so it is returned instead of the default.
        return (propertyValue != null) ? propertyValue : defaultValue;
    }
    
    /**
     * Helper method to get the property values
     * @param propertyKey the property key
     * @return the value of the property from the config file
     */
    public String getPropertyValue(String propertyKey) {
        // Until prop is assigned, every lookup warns and returns null, so callers get their
        // defaults.
        if (prop == null) {
            LOG.warning("WARNING - null properties object");
            return null;
        } else {
            return (prop.getProperty(propertyKey));
        }
    }

    /**
     * Sets a property for this run, as if the config file held it.
     * @param propertyKey the property key
     * @param propertyValue the value
     */
    public void setPropertyValue(String propertyKey, String propertyValue) {
        if (prop == null) {
            prop = new Properties();
        }
        prop.setProperty(propertyKey, propertyValue);
    }
}
