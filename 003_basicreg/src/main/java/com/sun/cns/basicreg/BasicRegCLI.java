package com.sun.cns.basicreg;

import com.sun.cns.basicreg.adapter.CCRAdapter;
import com.sun.cns.basicreg.cacao.CacaoAdapterException;
import com.sun.cns.basicreg.cacao.ClientLoginCacaoAdapter;
import com.sun.cns.basicreg.cacao.NetworkProxyCacaoAdapter;
import com.sun.cns.basicreg.cacao.OfferingCacaoAdapter;
import com.sun.cns.basicreg.cacao.PROMCacaoAdapter;
import com.sun.cns.basicreg.cacao.SWUPOMCacaoAdapter;
import com.sun.cns.basicreg.common.CmdLineGlobalObject;
import com.sun.cns.basicreg.common.CommonUtil;
import com.sun.cns.basicreg.common.FileHdlr;
import com.sun.cns.basicreg.util.GetOpt;
import com.sun.cns.basicreg.wizard.util.Desktop;
import com.sun.cns.basicreg.wizard.util.I18N;
import com.sun.cns.basicreg.wizard.util.Response;
import com.sun.cns.basicreg.wizard.util.ResponseError;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.logging.Logger;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.filter.ElementFilter;

/**
 * Command-line front end with two subcommands, "register" and "proxy". Most state lives in static
 * fields of CmdLineGlobalObject, shared by every method here, so the order of calls in main
 * decides which values each step sees.
 */
public class BasicRegCLI {

    private static CmdLineGlobalObject globalObject = CmdLineGlobalObject
            .getInstance();

    private static final Logger LOG = Logger.getLogger(BasicRegCLI.class
            .getName());

    private Document document = null;

    private String userName = null;

    private String password = null;

    private String subscriptionKey = null;

    private String proxyHostName = null;

    private String proxyPort = null;

    private String proxyUsername = null;

    private String proxyPassword = null;

    private String failSafe = null;

    private String acceptTOUBCL = null;

    /**
     * Filled line by line by extractProperties while loadPropertiesFromFile reads the profile. It
     * becomes null if opening or closing the profile fails, which is why findEntry checks for
     * null.
     */
    Properties prop = new Properties();

    private String publicKey = null;

    private String privateKey = null;

    /**
     * Set only by the "register" branch of main, to "disabled". validateInput reads it when
     * portalEnabled is null, so it must be set before validateInput runs.
     */
    private static String portalEnabledStatus = null;
    private static String portalEnabledService = null;
    private static String portalDisabledService = null;
    private static String subcommand = null;

    private static final String USERNAME_LBL = "userName";

    private static final String PASSWORD_LBL = "password";

    private static final String HOSTNAME_LBL = "hostName";

    private static final String SUBSCRIPTIONKEY_LBL = "subscriptionKey";

    private static final String PORTALENABLED_LBL = "portalEnabled";

    private static final String PROXYHOSTNAME_LBL = "proxyHostName";

    private static final String PROXYPORT_LBL = "proxyPort";

    private static final String PROXYUSERNAME_LBL = "proxyUsername";

    private static final String PROXYPASSWORD_LBL = "proxyPassword";

    /**
     * The order is fixed: initialize reads propertiesName by index (0 userName, 1 password, 2
     * subscriptionKey, 3 proxyHostName, 4 proxyPort, 5 proxyUsername, 6 proxyPassword).
     */
    public static final String[] PROPERTIES_LBLS = {USERNAME_LBL,
            PASSWORD_LBL, SUBSCRIPTIONKEY_LBL, PROXYHOSTNAME_LBL,
            PROXYPORT_LBL, PROXYUSERNAME_LBL, PROXYPASSWORD_LBL };

    /**
     * This is the same array object as PROPERTIES_LBLS. Writing through propertiesName in
     * validatePropertiesName also changes the static labels for every instance.
     */
    public String[] propertiesName = PROPERTIES_LBLS;

    /**
     * Parses the options that follow "register". Returns 0 on success and 1 on a parse error; main
     * exits on any positive result. The three flags are reset to "false" first, so only options in
     * this argv can turn them on.
     */
    public static int processInputRegister(String argv[]) {

        // set the default values
        CmdLineGlobalObject.acceptTOUBCL = "false";
        CmdLineGlobalObject.failSafe = "false";
        CmdLineGlobalObject.neverRegister = "false";

        // A letter followed by ':' takes an argument. 'a', 'N' and 's' are plain switches.
        GetOpt getopt = new GetOpt(argv, "ar:e:E:h:l:Np:su:x:");
        int opt;
        try {
            while ((opt = getopt.getNextOption()) != -1) {

                switch (opt) {
                case 'r':
                    LOG.info("Option:r" + " " + getopt.getOptionArg());
                    CmdLineGlobalObject.registrationProfile = getopt
                            .getOptionArg().trim();
                    break;
                case 'u':
                    LOG.info("Option:u" + " " + getopt.getOptionArg());
                    CmdLineGlobalObject.userName = getopt.getOptionArg()
                            .trim();
                    break;
                case 'h':
                    LOG.info("Option:h" + " " + getopt.getOptionArg());
                    LOG.warning(I18N.getString("70.msg"));
                    System.err.println(I18N.getString("70.msg"));
                    CmdLineGlobalObject.hostName = getopt.getOptionArg()
                            .trim();
                    break;
                case 'e':
                    LOG.info("Option:e");
                    LOG.warning(I18N.getString("70.msg"));
                    System.err.println(I18N.getString("70.msg"));
                    // Both -e and -E force portalEnabled to "false" and keep the service name.
                    // validateInput later rejects giving both and rejects any name other than
                    // "softwareUpdate".
                    CmdLineGlobalObject.portalEnabled = "false";
                    portalEnabledService = getopt.getOptionArg().trim();
                    break;

                case 'E':
                    LOG.info("Option:E");
                    CmdLineGlobalObject.portalEnabled = "false";
                    portalDisabledService = getopt.getOptionArg().trim();
                    break;

                // The -p argument may be "host", "host:port" or ":port". It is split right away,
                // so afterwards proxyPort holds only a port or null.
                case 'p':
                    LOG.info("Option:p" + " " + getopt.getOptionArg());
                    CmdLineGlobalObject.proxyPort = getopt.getOptionArg()
                            .trim();
                    //
                    // Verify if a hostname posible string was passed to this
                    // option
                    // If it is, attempt to extract hostname and port number
                    extractHostPort();
                    break;

                case 'l':
                    LOG.info("Option:l" + " " + getopt.getOptionArg());
                    CmdLineGlobalObject.logLocation = getopt.getOptionArg()
                            .trim();
                    break;
                case 'x':
                    LOG.info("Option:x" + " " + getopt.getOptionArg());
                    CmdLineGlobalObject.proxyUsername = getopt.getOptionArg()
                            .trim();
                    break;

                case 's':
                    LOG.info("Option:s" + " ");
                    CmdLineGlobalObject.failSafe = "true";
                    break;

                // main acts on this flag before any profile or validation step.
                case 'N':
                    LOG.info("Option:N" + " " + getopt.getOptionArg());
                    CmdLineGlobalObject.neverRegister = "true";
                    break;

                case 'a':
                    LOG.info("Option:a" + " ");
                    CmdLineGlobalObject.acceptTOUBCL = "true";
                    break;
                }
            }
        } catch (IllegalArgumentException ex) {
            // Every parse error ends here with status 1, after the message is printed to stderr.
            LOG.severe("Error:" + ex.getMessage());
            System.err.println(I18N.getString("560.err"));
            System.err.println(ex.getMessage());
            return 1;
        }

        return 0;
    }

    /**
     * Parses the options that follow "proxy": only the profile, the proxy host/port, the log
     * location and the proxy user. It resets the same flags as processInputRegister and uses the
     * same return convention.
     */
    public static int processInputProxy(String argv[]) {

        // set the default values
        CmdLineGlobalObject.acceptTOUBCL = "false";
        CmdLineGlobalObject.failSafe = "false";
        CmdLineGlobalObject.neverRegister = "false";

        GetOpt getopt = new GetOpt(argv, "r:l:p:x:");
        int opt;
        try {
            while ((opt = getopt.getNextOption()) != -1) {

                switch (opt) {
                case 'r':
                    LOG.info("Option:r" + " " + getopt.getOptionArg());
                    CmdLineGlobalObject.registrationProfile = getopt
                            .getOptionArg().trim();
                    break;

                case 'p':
                    LOG.info("Option:p" + " " + getopt.getOptionArg());
                    CmdLineGlobalObject.proxyPort = getopt.getOptionArg()
                            .trim();
                    //
                    // Verify if a hostname posible string was passed to this
                    // option
                    // If it is, attempt to extract hostname and port number
                    extractHostPort();
                    break;

                case 'l':
                    LOG.info("Option:l" + " " + getopt.getOptionArg());
                    CmdLineGlobalObject.logLocation = getopt.getOptionArg()
                            .trim();
                    break;
                case 'x':
                    LOG.info("Option:x" + " " + getopt.getOptionArg());
                    CmdLineGlobalObject.proxyUsername = getopt.getOptionArg()
                            .trim();
                    break;

                }
            }
        } catch (IllegalArgumentException ex) {
            LOG.severe("Error:" + ex.getMessage());
            System.err.println(I18N.getString("560.err"));
            System.err.println(ex.getMessage());
            return 1;
        }

        return 0;
    }

    /**
     * Loads the profile named by -r and checks every key in it. Keys match the labels without
     * regard to case. The spelling found in the file is stored in propertiesName, so findEntry
     * later looks up the exact key the file used. If two keys differ only in case, the last one
     * seen wins. Returns true when no profile was given. A missing profile file exits inside
     * loadPropertiesFromFile.
     */
    public boolean validatePropertiesName() {
        boolean found = false;
        boolean validation = true;

        if (CmdLineGlobalObject.registrationProfile != null) {
            // look throught the profile
            loadPropertiesFromFile(CmdLineGlobalObject.registrationProfile);
            if (prop != null) {

                Enumeration e = prop.propertyNames();
                while (e.hasMoreElements()) {
                    String tmp = e.nextElement().toString();

                    // hostName and portalEnabled are accepted as keys but have no slot in
                    // PROPERTIES_LBLS; initialize overwrites both values anyway.
                    if (tmp.equals(HOSTNAME_LBL)) {
                        continue;
                    } else if (tmp.equals(PORTALENABLED_LBL)) {
                        continue;
                    } else {
                        found = false;
                        for (int i = 0; i < PROPERTIES_LBLS.length; i++) {
                            if (tmp.equalsIgnoreCase(PROPERTIES_LBLS[i])) {
                                propertiesName[i] = tmp;
                                found = true;
                            }
                        }
                        // Unknown keys are all reported before returning false; the loop does not
                        // stop at the first one.
                        if (!found) {
                            System.err.println("The properties name " + tmp
                                    + " is incorrect ");
                            validation = false;
                        }
                    }
                }
            }
        }

        return validation;
    }

    /**
     * Checks the merged command-line and profile values. Every failing check prints its own
     * message, so one run reports all problems at once. Requires a non-blank user name and
     * password.
     */
    public boolean validateInput() {
        boolean validation = true;
        if (CmdLineGlobalObject.userName != null) {
            if (CmdLineGlobalObject.userName.trim().length() < 1) {
                LOG.severe(I18N.getString("500.err"));
                System.err.println(I18N.getString("500.err"));
                validation = false;
            }
        } else {
            LOG.severe(I18N.getString("500.err"));
            System.err.println(I18N.getString("500.err"));
            validation = false;
        }

        if (CmdLineGlobalObject.password != null) {
            if (CmdLineGlobalObject.password.trim().length() < 1) {
                LOG.severe(I18N.getString("510.err"));
                System.err.println(I18N.getString("510.err"));
                validation = false;
            }
        } else {
            LOG.severe(I18N.getString("510.err"));
            System.err.println(I18N.getString("510.err"));
            validation = false;
        }

        // -e and -E together are rejected outright, and none of the checks in the else branch run.
        if (portalEnabledService != null && portalDisabledService != null) {
            LOG.severe(I18N.getString("600.err"));
            System.err.println(I18N.getString("600.err"));
            validation = false;
        } else {

            if (((portalEnabledService != null) && (!portalEnabledService
                    .equalsIgnoreCase("softwareUpdate")))
                    || ((portalDisabledService != null) && (!portalDisabledService
                            .equalsIgnoreCase("softwareUpdate")))) {
                LOG.severe(I18N.getString("590.err"));
                System.err.println(I18N.getString("590.err"));
                validation = false;
            }

            // An -e name other than "softwareUpdate" skips the portal checks here, since 590.err
            // has already been reported above.
            if ((portalEnabledService == null)
                    || (portalEnabledService.equalsIgnoreCase("softwareUpdate"))) {

                // An explicit portalEnabled must be "true" or "false" in any case; "true" also
                // needs a non-blank subscription key.
                if (CmdLineGlobalObject.portalEnabled != null) {
                    if (CmdLineGlobalObject.portalEnabled
                            .equalsIgnoreCase("true")
                            || CmdLineGlobalObject.portalEnabled
                                    .equalsIgnoreCase("false")) {

                        if (CmdLineGlobalObject.portalEnabled
                                .equalsIgnoreCase("true")) {
                            if (CmdLineGlobalObject.subscriptionKey != null) {
                                if (CmdLineGlobalObject.subscriptionKey.trim()
                                        .length() >= 1) {
                                    // YES PORTAL ENABLED Y
                                } else {
                                    LOG.severe(I18N.getString("530.err"));
                                    System.err.println(I18N.getString("530.err"));
                                    validation = false;

                                }
                            } else {
                                LOG.severe(I18N.getString("530.err"));
                                System.err.println(I18N.getString("530.err"));
                                validation = false;

                            }
                        }
                    } else {
                        LOG.severe(I18N.getString("520.err"));
                        System.err.println(I18N.getString("520.err"));
                        validation = false;

                    }
                } else {
                    // With no explicit portalEnabled, the status set in main decides. This throws
                    // if portalEnabledStatus was never set.
                    if (portalEnabledStatus.equals("enabled")) {
                        if (CmdLineGlobalObject.subscriptionKey != null) {
                            if (CmdLineGlobalObject.subscriptionKey.trim()
                                    .length() >= 1) {
                                // YES PORTAL ENABLED Y
                            } else {
                                LOG.severe(I18N.getString("530.err"));
                                System.err.println(I18N.getString("530.err"));
                                validation = false;

                            }
                        } else {
                            LOG.severe(I18N.getString("530.err"));
                            System.err.println(I18N.getString("530.err"));
                            validation = false;

                        }
                    }

                }
            }
        }

        return validation;

    }

    /**
     * Blank proxy values are turned into null first, so the pairing checks below only need to test
     * for null. Runs setProxy only when every check passed.
     */
    public boolean validateProxyInput() {
        boolean validation = true;

        if (CmdLineGlobalObject.proxyHost != null) {
            if (CmdLineGlobalObject.proxyHost.trim().length() < 1) {
                CmdLineGlobalObject.proxyHost = null;
            }
        }

        if (CmdLineGlobalObject.proxyPort != null) {
            if (CmdLineGlobalObject.proxyPort.trim().length() < 1) {
                CmdLineGlobalObject.proxyPort = null;
            }
        }

        if (CmdLineGlobalObject.proxyUsername != null) {
            if (CmdLineGlobalObject.proxyUsername.trim().length() < 1) {
                CmdLineGlobalObject.proxyUsername = null;
            }
        }

        if (CmdLineGlobalObject.proxyPassword != null) {
            if (CmdLineGlobalObject.proxyPassword.trim().length() < 1) {
                CmdLineGlobalObject.proxyPassword = null;
            }
        }

        // A host longer than one character with no port fails with 570.err.
        if (CmdLineGlobalObject.proxyHost != null) {
            if (CmdLineGlobalObject.proxyHost.trim().length() > 1) {
                if (CmdLineGlobalObject.proxyPort != null) {
                    if (CmdLineGlobalObject.proxyPort.trim().length() < 1) {
                        LOG.severe(I18N.getString("570.err"));
                        System.err.println(I18N.getString("570.err"));
                        validation = false;
                    }

                } else {
                    LOG.severe(I18N.getString("570.err"));
                    System.err.println(I18N.getString("570.err"));
                    validation = false;

                }
            }
        }

        // A port with no host fails with 575.err. This happens, for example, after "-p :8080",
        // because that form sets only the port.
        if (CmdLineGlobalObject.proxyPort != null) {
            if (CmdLineGlobalObject.proxyPort.trim().length() > 0) {
                if (CmdLineGlobalObject.proxyHost != null) {
                    if (CmdLineGlobalObject.proxyHost.trim().length() < 1) {
                        LOG.severe(I18N.getString("575.err"));
                        System.err.println(I18N.getString("575.err"));
                        validation = false;
                    }

                } else {
                    LOG.severe(I18N.getString("575.err"));
                    System.err.println(I18N.getString("575.err"));
                    validation = false;

                }
            }
        }

        // A proxy user name longer than one character needs a password (580.err).
        if (CmdLineGlobalObject.proxyUsername != null) {
            if (CmdLineGlobalObject.proxyUsername.trim().length() > 1) {
                if (CmdLineGlobalObject.proxyPassword != null) {
                    if (CmdLineGlobalObject.proxyPassword.trim().length() < 1) {
                        LOG.severe(I18N.getString("580.err"));
                        System.err.println(I18N.getString("580.err"));
                        validation = false;
                    }

                } else {
                    LOG.severe(I18N.getString("580.err"));
                    System.err.println(I18N.getString("580.err"));
                    validation = false;

                }
            }
        }

        // A proxy user name and password, each longer than one character, also need a host
        // (620.err).
        if (CmdLineGlobalObject.proxyUsername != null) {
            if (CmdLineGlobalObject.proxyUsername.trim().length() > 1) {
                if (CmdLineGlobalObject.proxyPassword != null) {
                    if (CmdLineGlobalObject.proxyPassword.trim().length() > 1) {
                        if (CmdLineGlobalObject.proxyHost != null) {
                            if (CmdLineGlobalObject.proxyHost.trim().length() < 1) {
                                LOG.severe(I18N.getString("620.err"));
                                System.err.println(I18N.getString("620.err"));
                                validation = false;
                            }
                        }
                        if (CmdLineGlobalObject.proxyHost == null) {
                            LOG.severe(I18N.getString("620.err"));
                            System.err.println(I18N.getString("620.err"));
                            validation = false;
                        }
                    }
                }
            }

        }

        if (validation) {
            validation = setProxy();
            if (!validation) {
                LOG.severe(I18N.getString("610.err"));
                System.err.println(I18N.getString("610.err"));
                validation = false;
            }
        }
        return validation;

    }

    /**
     * args[0] must be present and name the subcommand, compared without regard to case. Any other
     * subcommand prints only the banner and returns.
     */
    public static void main(String args[]) {

        LOG.info(I18N.getString("10.msg"));
        System.out.println(I18N.getString("10.msg"));

        subcommand = args[0];
        String[] argsOther = new String[args.length - 1];
        System.arraycopy(args, 1, argsOther, 0, (args.length - 1));

        BasicReg basicReg = new BasicReg();

        if (subcommand.equalsIgnoreCase("register")) {

            if (processInputRegister(argsOther) > 0) {
                System.exit(1);
            }
            // -N records the marker file and then stops with status 1 whether or not the file
            // could be created. No registration takes place.
            if (CmdLineGlobalObject.neverRegister.equalsIgnoreCase("true")) {
                /* create the 'Never Register' marker file */
                if (FileHdlr.fileCreate("/usr/lib/breg/data/.nvreg") == false) {
                    LOG.severe("REG_NEVER: cannot set 'Never Register' marker");
                }
                System.exit(1);
            }

            portalEnabledStatus = "disabled";

            BasicRegCLI theCLI = new BasicRegCLI();

            // Verify that the properties name is valid
            if (!theCLI.validatePropertiesName()) {
                System.exit(1);
            }

            // load properties from home directory
            basicReg.loadPropertiesFromHomeDir();

            // A separator is always appended, so "/var/tmp" becomes "/var/tmp/" and "/var/tmp/"
            // becomes "/var/tmp//".
            if (CmdLineGlobalObject.logLocation != null) {
                CmdLineGlobalObject.logLocation = CmdLineGlobalObject.logLocation
                        .concat("/");
                globalObject.setPropertyValue("log.location",
                        CmdLineGlobalObject.logLocation);
            }

            // initialize must come after validatePropertiesName, which loads prop and fixes the
            // key spellings initialize looks up.
            theCLI.initialize();
            if (!theCLI.validateInput()) {
                System.exit(1);
            }

            // Proxy settings are checked only after validateInput has passed, and they reach the
            // network proxy offering only if both checks pass.
            if (!theCLI.validateProxyInput()) {
                System.exit(1);
            }

            // pass the proxy settings to the network proxy offering
            theCLI.updateProxyInMSC();

            /* continue with register operation */
            theCLI.run();

        } else if (subcommand.equalsIgnoreCase("proxy")) {

            if (processInputProxy(argsOther) > 0) {
                System.exit(1);
            }

            BasicRegCLI theCLI = new BasicRegCLI();

            // Verify that the properties name is valid
            if (!theCLI.validatePropertiesName()) {
                System.exit(1);
            }

            // The proxy branch skips validateInput, so no user name, password or portal status is
            // needed here.
            theCLI.initialize();

            if (!theCLI.validateProxyInput()) {
                System.exit(1);
            }

            theCLI.printRegistrationProfile();
            // call the add network proxy offer setting
            theCLI.updateProxyInMSC();

        }
    }

    /**
     * Merges profile values into CmdLineGlobalObject. Does nothing when no profile was given. A
     * value already set on the command line takes precedence over the profile.
     */
    public void initialize() {
        if (CmdLineGlobalObject.registrationProfile != null) {
            if (prop != null) {
                // Populate Defaults
                userName = findEntry(propertiesName[0]);
                password = findEntry(propertiesName[1]);
                subscriptionKey = findEntry(propertiesName[2]);
                proxyHostName = findEntry(propertiesName[3]);
                proxyPort = findEntry(propertiesName[4]);
                proxyUsername = findEntry(propertiesName[5]);
                proxyPassword = findEntry(propertiesName[6]);

                if (CmdLineGlobalObject.userName == null) {
                    CmdLineGlobalObject.userName = userName;
                }

                if (CmdLineGlobalObject.password == null) {
                    CmdLineGlobalObject.password = password;
                }

                // hostName is always cleared here, so an -h value is dropped whenever a profile is
                // used, and run falls back to the system host name.
                CmdLineGlobalObject.hostName = "";

                if (CmdLineGlobalObject.subscriptionKey == null) {
                    CmdLineGlobalObject.subscriptionKey = subscriptionKey;
                }

                // Forced to "false" whenever a profile is used, whatever -e or -E gave.
                CmdLineGlobalObject.portalEnabled = "false";

                // if proxy not set on command line, pick up from property file
                if (CmdLineGlobalObject.proxyHost == null) {
                    CmdLineGlobalObject.proxyHost = proxyHostName;
                }

                if (CmdLineGlobalObject.proxyPort == null) {
                    CmdLineGlobalObject.proxyPort = proxyPort;
                }

                if (CmdLineGlobalObject.proxyUsername == null) {
                    CmdLineGlobalObject.proxyUsername = proxyUsername;
                }

                if (CmdLineGlobalObject.proxyPassword == null) {
                    CmdLineGlobalObject.proxyPassword = proxyPassword;
                }

            }
        }
    }

    /**
     * Performs the registration and never returns normally. Each failure exits with status 1;
     * success exits with 0.
     */
    public void run() {
        String token = null;

        printRegistrationProfile();
        LOG.info(I18N.getString("20.msg"));

        System.out.println(I18N.getString("20.msg"));

        String userName = CmdLineGlobalObject.userName;

        // Authenticate user
        int i = authenticateUser(userName, CmdLineGlobalObject.password);
        // A negative login result means authentication failed.
        if (i < 0) {
            LOG.severe(I18N.getString("300.err"));
            System.err.println(I18N.getString("300.err"));
            System.out.println("failed registration!");
            System.exit(1);
        }

        /* Activate the update management offering first */
        String offeringName = "Use Sun Update Manager and Sun Update Connection to manage updates";
        try {
            // The update management offering is activated before any portal setting is written.
            OfferingCacaoAdapter.activate(offeringName, null);
        } catch (CacaoAdapterException caEx) {
            LOG.severe("Error in SCN/Cacao offering activation");
            LOG.severe(CommonUtil.getStackTrace(caEx));
            System.out.println("failed registration!");
            System.exit(1);
        }

        // The portal path changes nothing unless a subscription key is present.
        if (CmdLineGlobalObject.portalEnabled != null
                && CmdLineGlobalObject.portalEnabled.equals("true")) {

            if (CmdLineGlobalObject.subscriptionKey != null) {
                /*
                 * User has supplied subscription key - so set portal
                 * configuration as true.
                 */
                try {
                    SWUPOMCacaoAdapter
                            .setSubscriptionKey(CmdLineGlobalObject.subscriptionKey);
                } catch (CacaoAdapterException caEx) {
                    LOG.severe("Error in SWOM/Cacao SetSubsriptionKey");
                    LOG.severe(CommonUtil.getStackTrace(caEx));
                    System.out.println("failed registration!");
                    System.exit(1);
                }

                // The display name comes from hostName when it is non-empty. When hostName is null
                // or empty, the system host name reported by PROMCacaoAdapter is used. In every
                // case both offerings are activated before the name is set.
                if (CmdLineGlobalObject.hostName != null) {
                    // a display name was given
                    if (!CmdLineGlobalObject.hostName.equals("")) {
                        try {
                            OfferingCacaoAdapter
                                    .activate(
                                            "Register the Solaris software without choosing an update option",
                                            null);
                            String hostname = CmdLineGlobalObject.hostName;
                            OfferingCacaoAdapter
                                    .activate(
                                            "Use Sun Update Manager and Sun Update Connection to manage updates",
                                            null);
                            SWUPOMCacaoAdapter.setSystemDisplayName(hostname);

                        } catch (CacaoAdapterException caEx) {
                            LOG
                                    .severe("Error in SWOM/Cacao setSystemDisplayName");
                            LOG.severe(CommonUtil.getStackTrace(caEx));
                            System.out.println("failed registration!");
                            System.exit(1);
                        }
                    } else {
                        try {
                            OfferingCacaoAdapter
                                    .activate(
                                            "Register the Solaris software without choosing an update option",
                                            null);
                            String hostname = PROMCacaoAdapter.getHostName();
                            OfferingCacaoAdapter
                                    .activate(
                                            "Use Sun Update Manager and Sun Update Connection to manage updates",
                                            null);
                            SWUPOMCacaoAdapter.setSystemDisplayName(hostname);
                        } catch (CacaoAdapterException caEx) {
                            LOG
                                    .severe("Error in SWOM/Cacao setSystemDisplayName");
                            LOG.severe(CommonUtil.getStackTrace(caEx));
                            System.out.println("failed registration!");
                            System.exit(1);
                        }
                    }
                } else {
                    try {
                        OfferingCacaoAdapter
                                .activate(
                                        "Register the Solaris software without choosing an update option",
                                        null);
                        String hostname = PROMCacaoAdapter.getHostName();
                        OfferingCacaoAdapter
                                .activate(
                                        "Use Sun Update Manager and Sun Update Connection to manage updates",
                                        null);
                        SWUPOMCacaoAdapter.setSystemDisplayName(hostname);
                    } catch (CacaoAdapterException caEx) {
                        LOG
                                .severe("Error in SWOM/Cacao setSystemDisplayName");
                        LOG.severe(CommonUtil.getStackTrace(caEx));
                        System.out.println("failed registration!");
                        System.exit(1);
                    }
                }

                try {
                    SWUPOMCacaoAdapter.setSWUPPortalEnabled(true);
                } catch (CacaoAdapterException caEx) {
                    LOG
                            .severe("Error in SWOM/Cacao SetSWUPportalEnable to true");
                    LOG.severe(CommonUtil.getStackTrace(caEx));
                    System.out.println("failed registration!");
                    System.exit(1);
                }

            }
            // else don't set any parameters, proceed as usual.

        } else { // Handle case where the portal is not enabled

            // turn the portal off, clear the display name and
            // pass on the subscription key (empty if none)
            try {
                // The portal is switched off and the display name is cleared. The key is sent as
                // given, or as "" when there is none.
                SWUPOMCacaoAdapter.setSWUPPortalEnabled(false);
            } catch (CacaoAdapterException caEx) {
                LOG.severe("Error in SWOM/Cacao SetSWUPportalEnable to false");
                LOG.severe(CommonUtil.getStackTrace(caEx));
                System.out.println("failed registration!");
                System.exit(1);
            }
            try {
                SWUPOMCacaoAdapter.setSystemDisplayName("");
            } catch (CacaoAdapterException caEx) {
                LOG
                        .severe("Error in SWOM/Cacao setSystemDisplayName to null");
                LOG.severe(CommonUtil.getStackTrace(caEx));
                System.out.println("failed registration!");
                System.exit(1);
            }

            if (CmdLineGlobalObject.subscriptionKey != null) {
                try {
                    SWUPOMCacaoAdapter
                            .setSubscriptionKey(CmdLineGlobalObject.subscriptionKey);
                } catch (CacaoAdapterException caEx) {
                    LOG.severe("Error in SWOM/Cacao SetSubsriptionKey ");
                    LOG.severe(CommonUtil.getStackTrace(caEx));
                    System.out.println("failed registration!");
                    System.exit(1);
                }
            } else {
                try {
                    SWUPOMCacaoAdapter.setSubscriptionKey("");
                } catch (CacaoAdapterException caEx) {
                    LOG
                            .severe("Error in SWOM/Cacao SetSubsriptionKey to null");
                    LOG.severe(CommonUtil.getStackTrace(caEx));
                    System.out.println("failed registration!");
                    System.exit(1);
                }
            }
        }

        int swupomregisterSystemResult = 0;

        // register the system
        try {
            // An adapter error here exits without printing "failed registration!". A non-zero
            // result prints it below.
            swupomregisterSystemResult = SWUPOMCacaoAdapter.registerSystem();
        } catch (CacaoAdapterException caEx) {
            LOG.severe("Error in PROM/Cacao register system");
            LOG.severe(CommonUtil.getStackTrace(caEx));
            System.exit(1);
        }

        if (swupomregisterSystemResult != 0) {
            System.out.println("failed registration!");
            System.exit(1);
        }

        LOG.info("Remove BasigReg icons from user's desktop");
        // A failure to remove desktop icons is only logged; registration still exits with 0.
        if (!Desktop.removeDesktopIcon()) {
            LOG.severe("Failed to remove some desktop icon(s)");
        }
        System.out.println("finish registration!");
        System.exit(0);
    }

    // /////////////////////////////////////////////////////////////////////
    //
    // void updateProxyInMSC()
    //
    // This method updates the proxy setting of the cacao network proxy
    // offering.
    //
    // /////////////////////////////////////////////////////////////////////
    private void updateProxyInMSC() {
        // Update proxy in network proxy offering using the Network Proxy
        // Adapter.
        try {
            // Both enable flags are always true. Host, port, user and password are passed as they
            // are, so any of them may be null when it was never set.
            NetworkProxyCacaoAdapter.setProxy(true,
                    CmdLineGlobalObject.proxyHost,
                    CmdLineGlobalObject.proxyPort, true,
                    CmdLineGlobalObject.proxyUsername,
                    CmdLineGlobalObject.proxyPassword);
        } catch (CacaoAdapterException caEx) {
            LOG.severe("Error obtaining Cacao network proxy information");
            LOG.severe(CommonUtil.getStackTrace(caEx));
            System.exit(1);
        }
    }

    // Always reports success.
    private boolean updatePatchProProxy() {
        boolean success = true;

        return success;

    }

    // Proxy check before registration; always reports success.
    private boolean setProxy() {

        boolean isOK = true;

        return isOK;
    }

    // method to load the proxy settings from CCR where not already set
    public void reLoadProxyFromCCR() {
        // reload all the proxy parameter
        String temp = null;

        // Fills only proxy fields that are still null. The host must be longer than one character
        // after trimming, the port at least one character.
        if (CmdLineGlobalObject.proxyHost == null) {
            temp = CCRAdapter.getValue(CCRAdapter.HTTP_PROXY_IP);
            if ((temp != null) && (temp.trim().length() > 1)) {
                CmdLineGlobalObject.proxyHost = CCRAdapter
                        .getValue(CCRAdapter.HTTP_PROXY_IP);
                LOG.info("loading proxyHost from CCR = "
                        + CmdLineGlobalObject.proxyHost);
            }
        }

        if (CmdLineGlobalObject.proxyPort == null) {
            temp = CCRAdapter.getValue(CCRAdapter.HTTP_PROXY_PORT);
            if ((temp != null) && (temp.trim().length() > 0)) {
                CmdLineGlobalObject.proxyPort = CCRAdapter
                        .getValue(CCRAdapter.HTTP_PROXY_PORT);
                LOG.info("loading proxyPort from CCR = "
                        + CmdLineGlobalObject.proxyPort);
            }
        }

        // load the proxy credentials ("user:password")
        String httpProxyAuth = CCRAdapter.getValue(CCRAdapter.HTTP_PROXY_AUTH);
        if (httpProxyAuth != null) {
            // The value is split on ':' and empty tokens are dropped. "bob:pw" gives user "bob"
            // and password "pw". ":pw" yields a single token, so "pw" is taken as the user name.
            // "bob:pa:ss" keeps only "pa" as the password.
            StringTokenizer st = new StringTokenizer(httpProxyAuth, ":");
            int index = 0;
            temp = null;
            try {
                while (st.hasMoreElements()) {
                    temp = (String) st.nextElement();
                    if (index == 0) // first token; proxy user name
                    {

                        if (CmdLineGlobalObject.proxyUsername == null) {
                            if ((temp != null) && (temp.trim().length() > 1)) {
                                CmdLineGlobalObject.proxyUsername = temp;
                                LOG.info("loading proxyUsername from CCR = "
                                        + CmdLineGlobalObject.proxyUsername);
                            }
                        }
                    } else if (index == 1) // second token; proxy password
                    {
                        if (CmdLineGlobalObject.proxyPassword == null) {
                            if ((temp != null) && (temp.trim().length() > 0)) {
                                CmdLineGlobalObject.proxyPassword = temp;
                                LOG
                                        .info("loading proxyPassword from CCR = *** ");
                            }
                        }
                    }
                    index++;
                }
            } catch (NoSuchElementException e) {
                LOG.severe(CommonUtil.getStackTrace(e));
            }
        }
    }

    // /////////////////////////////////////////////////////////////////////
    //
    // extractHostPort()
    //
    // This method receives as an input a possible full host name
    // with no protocol string in it.
    // Possible formats of standard host names are:
    // "hostname"
    // "hostname:port"
    // ":port"
    // This routine parses the ProxyPort value and extracts both fields
    // and loads them in the proxyHost and proxyPort parameters.
    // /////////////////////////////////////////////////////////////////////
    public static void extractHostPort() {
        // The value passed on the command line is in
        // CmdLineGlobalObject.proxyPort
        // So if a hostname is given, this is likely contained in
        // CmdLineGlobalObject.proxyPort
        // value.

        if (CmdLineGlobalObject.proxyPort != null) {

            // There might be a colon that serves as separator
            // between hostname and port number.
            // If no colon, it might be possible that the given value
            // it just a host name, or a port number
            if (CmdLineGlobalObject.proxyPort.indexOf(":") < 0) {
                // NOT FOUND
                // 1.- given string is just a host name, change the parameter
                // names
                CmdLineGlobalObject.proxyHost = CmdLineGlobalObject.proxyPort;
                // With no colon the whole value is taken as the host, even a bare number: "8080"
                // becomes proxyHost "8080" with no port.
                CmdLineGlobalObject.proxyPort = null;
            } else {
                if (CmdLineGlobalObject.proxyPort.indexOf(":") == 0) {
                    // FOUND AT POSITION ZERO
                    // means given value is a colon followed by port number
                    // extract port number from string
                    // this loop is needed to extract the value after the colon
                    // for port number.
                    // using colon as separator, the leading colon means
                    // empty hostname was given
                    StringTokenizer st = new StringTokenizer(
                            CmdLineGlobalObject.proxyPort, ":");
                    // ":8080" leaves the host unchanged and sets the port to "8080". A lone ":"
                    // yields no tokens, so proxyPort stays ":".
                    String temp = null;
                    try {
                        while (st.hasMoreElements()) {
                            temp = (String) st.nextElement();
                            // Found a valid value in the port number field.
                            CmdLineGlobalObject.proxyPort = temp;
                        }
                    } catch (NoSuchElementException e) {
                        LOG.severe(CommonUtil.getStackTrace(e));
                    }
                } // end if found at position zero
                else if (CmdLineGlobalObject.proxyPort.indexOf(":") > 0) {
                    // FOUND AFTER POSITION ZERO
                    // means hostname is followed by a colon
                    // followed by an optional port number
                    // extract hosname in first iteration
                    // extract port number in 2nd iteration

                    // this loop is needed to extract the values using as
                    // separator
                    // the colon
                    StringTokenizer st = new StringTokenizer(
                            CmdLineGlobalObject.proxyPort, ":");
                    // "host:8080" gives host "host" and port "8080". "host:" yields one token, so
                    // the port is cleared below. Tokens after the second are ignored: "host:80:90"
                    // keeps port "80".
                    int index = 0;
                    String temp = null;
                    try {
                        while (st.hasMoreElements()) {
                            temp = (String) st.nextElement();
                            if (index == 0) // if first time; proxyaddr
                            {
                                // Found a valid value in the name of the host
                                // in proxyPort
                                // parameter.
                                CmdLineGlobalObject.proxyHost = temp;
                            } else if (index == 1) // if second time; proxyPort
                            {
                                if ((temp != null) && (temp.length() > 0)) {
                                    // Found a valid value in the port number
                                    CmdLineGlobalObject.proxyPort = temp;
                                } else {
                                    // Nullify the field
                                    CmdLineGlobalObject.proxyPort = null;
                                }
                            }
                            index++;
                        }
                        // index equals 1 only when nothing follows the
                        // colon, so no port was given.
                        if (index == 1) {
                            // nullify the field
                            CmdLineGlobalObject.proxyPort = null;
                        }
                    } catch (NoSuchElementException e) {
                        LOG.severe(CommonUtil.getStackTrace(e));
                    }
                } // end if found after position zero
            } // end verify is colon present
        } // end verify proxyport field not NULL
    }

    /**
     * Returns the login result. An adapter exception exits the process with status 1 instead of
     * returning.
     */
    private int authenticateUser(String userName, String password) {
        int scnAccountLoginResult = 0;

        try {
            scnAccountLoginResult = ClientLoginCacaoAdapter.loginAccount(
                    userName, password);
        } catch (CacaoAdapterException caEx) {
            LOG.severe("Error in SCN/Cacao account login");
            LOG.severe(CommonUtil.getStackTrace(caEx));
            System.exit(1);
        }

        return scnAccountLoginResult;
    }

    private int getSystemInfo() {
        Document document = null;

        try {
            document = PROMCacaoAdapter.getSystemInformation(1);
        } catch (CacaoAdapterException caEx) {

        }

        return 1;
    }

    /**
     * Parses one "key=value" profile line into prop. The key is trimmed but the value is not. A
     * line with a key and no value stores "".
     */
    public void extractProperties(String data) {
        // Empty tokens are dropped, so "=abc" stores key "abc" with "", and "a=b=c" stores "b". An
        // empty line stores nothing.
        StringTokenizer st = new StringTokenizer(data, "=");
        int index = 0;
        String key = null;
        String value = "";
        String temp = null;
        try {
            while (st.hasMoreElements()) {
                temp = (String) st.nextElement();
                // if # is found, ignore this string and return.
                if (temp.trim().startsWith("#")) {
                    break;
                } else if (index == 0) {
                    key = temp.trim();
                } else if (index == 1) {
                    value = temp;
                }
                index++;

            }

        } catch (NoSuchElementException e) {
            System.err.println("error in extractProperties");
        }

        if (key != null) {
            prop.setProperty(key, value);
        }
    }

    // ///////////////////////////////////////////////////////////////////////
    //
    // Function: loadPropertiesFromFile
    //
    // Arguments: file to load
    //
    // Returns: None
    //
    // Description: loads up the optional registration profile
    //
    // ///////////////////////////////////////////////////////////////////////
    public void loadPropertiesFromFile(String identifier) {
        // A missing file prints 550.err and exits with status 1.
        File propFile = new File(identifier);
        propFile = propFile.getAbsoluteFile();
        if (propFile.exists()) {
            String parentPath = propFile.getParent();
            LOG.info("parentPath = " + parentPath);
            LOG.info("CLI registration profile found @ " + identifier);
            try {
                // Lines are parsed by extractProperties, not Properties.load, so only '='
                // separates key and value, and escapes and line continuations are not handled.
                FileReader fileReader = new FileReader(propFile);
                if (fileReader != null) {
                    try {
                        BufferedReader input = new BufferedReader(fileReader);
                        // read the input line by line and feed the values in
                        String data = null;
                        while (true) {
                            data = input.readLine();
                            if (data == null) {
                                break;
                            } else {
                                // extract properties
                                extractProperties(data);
                            }
                        }

                        input.close();
                    } catch (IOException ie) {
                        // A read error keeps whatever entries were already stored.
                        LOG.severe("error loading properties " + ie.getMessage());
                    }
                }
                fileReader.close();
            } catch (IOException ie) {
                LOG.severe("error reading properties file " + ie.getMessage());
                // An error while opening or closing clears prop; findEntry then returns null for
                // every key.
                prop = null;
            }
        } else {
            String parentPath = propFile.getParent();
            LOG.info("parentPath = " + parentPath);
            LOG.severe("CLI registration profile not found: " + identifier);
            System.err.println(I18N.getString("550.err") + ": " + identifier);
            System.exit(1);
            prop = null;
        }

    }

    /**
     * Reads the file in standard Properties format into prop, with the same exit on a missing file
     * as loadPropertiesFromFile.
     */
    public void loadProperties(String identifier) {
        File propFile = new File(identifier);
        propFile = propFile.getAbsoluteFile();
        if (propFile.exists()) {
            String parentPath = propFile.getParent();
            LOG.info("parentPath = " + parentPath);
            LOG.info("CLI registration profile found @ " + identifier);
            try {
                FileInputStream inputStream = new FileInputStream(propFile);
                if (inputStream != null) {
                    try {
                        prop.load(inputStream);
                    } catch (IOException ie) {
                        LOG.severe("error loading properties " + ie.getMessage());
                    }
                }
                inputStream.close();
            } catch (IOException ie) {
                LOG.severe("error reading properties file " + ie.getMessage());
                prop = null;
            }
        } else {
            String parentPath = propFile.getParent();
            LOG.info("parentPath = " + parentPath);
            LOG.severe("CLI registration profile not found: " + identifier);
            System.err.println(I18N.getString("550.err") + ": " + identifier);
            System.exit(1);
            prop = null;
        }

    }

    private void printRegistrationProfile() {

        // only values that are set are logged; secrets are masked
        if (null != CmdLineGlobalObject.userName)
            LOG.info("userName = " + CmdLineGlobalObject.userName);

        if (null != CmdLineGlobalObject.password)
            LOG.info("password = ***** ");

        if (null != CmdLineGlobalObject.hostName)
            LOG.info("hostName =" + CmdLineGlobalObject.hostName);

        if (null != CmdLineGlobalObject.subscriptionKey)
            LOG.info("subscriptionKey = ******** ");

        if (null != CmdLineGlobalObject.portalEnabled)
            LOG.info("portalEnabled =" + CmdLineGlobalObject.portalEnabled);

        if (null != CmdLineGlobalObject.proxyHost)
            LOG.info("proxyHost = " + CmdLineGlobalObject.proxyHost);

        if (null != CmdLineGlobalObject.proxyPort)
            LOG.info("proxyPort = " + CmdLineGlobalObject.proxyPort);

        if (null != CmdLineGlobalObject.proxyUsername)
            LOG.info("proxyUsername = " + CmdLineGlobalObject.proxyUsername);

        if (null != CmdLineGlobalObject.proxyPassword)
            LOG.info("proxyPassword = **** ");
    }

    /*
     * Constructs a Response object from the response document.
     */
    @SuppressWarnings("unchecked")
    private Response constructResponse(Document theDocument) {
        // Returns null when the document has no "Response" element. When there are several, the
        // last one is returned.
        Response response = null;
        ArrayList errorList = new ArrayList();
        String result = "";

        ElementFilter filter = new ElementFilter("Response");
        Iterator theIter = theDocument.getDescendants(filter);

        while (theIter.hasNext()) {
            try {
                Element element = (Element) theIter.next();
                String type = element.getAttributeValue("type");

                String text = element.getText();

                response = new Response(text, type);

                ElementFilter errorFilter = new ElementFilter("Error");
                // Collects every "Error" element in the whole document, not only those under this
                // Response. The same list is reused, so each extra Response adds the errors again.
                Iterator theErrorIter = theDocument.getDescendants(errorFilter);

                while (theErrorIter.hasNext()) {
                    try {
                        Element elementError = (Element) theErrorIter.next();
                        ResponseError responseError = new ResponseError(
                                elementError.getText(), elementError
                                        .getAttributeValue("type"),
                                elementError.getAttributeValue("code"),
                                elementError.getAttributeValue("severity"));

                        errorList.add(responseError);
                    } catch (NullPointerException npe) {
                        LOG.severe(CommonUtil.getStackTrace(npe));
                    }
                } // while

                response.setErrorList(errorList);
            } catch (NullPointerException npe) {
                LOG.severe(CommonUtil.getStackTrace(npe));
            }
        } // while

        return response;
    }

    /**
     * Returns null when prop is null or the key is absent.
     */
    public String findEntry(String propertyKey) {
        // guard against null value for prop
        if (prop == null) {
            LOG.warning("WARNING - null properties object");
            return null;
        } else if (prop.getProperty(propertyKey) != null) {
            // Password values are returned untrimmed, so leading and trailing spaces stay part of
            // the secret. The label test ignores case, so a key spelled "Password" is also left
            // untrimmed.
            if (propertyKey.equalsIgnoreCase(PASSWORD_LBL)
                    || propertyKey.equalsIgnoreCase(PROXYPASSWORD_LBL)) {
                return prop.getProperty(propertyKey);
            } else {
                return prop.getProperty(propertyKey).trim();
            }
        } else {
            return null;
        }
    }

    public Document handlePublicPrivateKey() {
        Document result = null;

        return result;
    }
}
