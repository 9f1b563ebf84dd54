package com.sun.cns.basicreg;

import com.sun.cns.basicreg.adapter.CCRAdapter;
import com.sun.cns.basicreg.adapter.CSMAuthAdapter;
import com.sun.cns.basicreg.adapter.eCRAdapter;
import com.sun.cns.basicreg.advertisement.SystemAdvertisement;
import com.sun.cns.basicreg.common.CmdLineGlobalObject;
import com.sun.cns.basicreg.common.CommonUtil;
import com.sun.cns.basicreg.common.ProxyManager;
import com.sun.cns.basicreg.common.RegistrationListener;
import com.sun.cns.basicreg.common.RegistrationProvider;
import com.sun.cns.basicreg.wizard.swing.GatherDialog;
import com.sun.cns.basicreg.wizard.swing.SwingWorker;

import java.awt.Frame;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * BasicReg is the "main" driver of the whole program. <p>
 *
 * The registration process includes several steps:<br>
 *      1) Launch the wizard<br>
 *      2) Gather user input<br>
 *      3) Authentication<br>
 *      4) Authorization<br>
 *      5) Data collection<br>
 *      6) Data submission<br>
 */

public class BasicReg implements RegistrationProvider { 

	/**
	 * Set only by LoadTask. It stays null until a wizard run has reached LoadTask, and Collector
	 * reads it through getSystemAdvertisement.
	 */
	private static SystemAdvertisement sysAdv = null;//store collected info in memory
	private RegistrationListener registrationListener;

    //logger
    private static final Logger LOG
                     = Logger.getLogger(BasicReg.class.getName());

    /**
     * Shared singleton. Both property loaders replace its prop field and then rebuild the log file
     * from it.
     */
    private CmdLineGlobalObject globalObject = CmdLineGlobalObject.getInstance();

    /*streams used to suppress and restore System.out / System.err*/
    private PrintStream suppressedSystemOutPrintStream;
    private PrintStream suppressedSystemErrPrintStream;
    private PrintStream systemOutPrintStream;
    private PrintStream systemErrPrintStream;

    /**
     * Holds the mode of the last runWizard call, and stays 0 if runWizard was never called.
     */
    private int runMode;

    /**
     * constructor
     *
     */
    public BasicReg() {
         // If /dev/null cannot be opened, the failure is only logged and the suppressed streams
         // stay null.
         try {
             suppressedSystemOutPrintStream = new PrintStream(
                              new FileOutputStream("/dev/null"));
             suppressedSystemErrPrintStream = new PrintStream(
                              new FileOutputStream("/dev/null"));
         } catch (Exception e) {
             LOG.severe(e.toString());
             LOG.severe(CommonUtil.getStackTrace(e));
         }
         // The real streams are captured at construction, so runConsole restores whatever
         // System.out and System.err were at that moment.
         systemOutPrintStream = System.out;
         systemErrPrintStream = System.err;
    }

    /**
     * constructor
     * @param suppressedSystemOutPrintStream stream used while System.out is suppressed
     * @param suppressedSystemErrPrintStream stream used while System.err is suppressed
     * @param systemOutPrintStream the real System.out
     * @param systemErrPrintStream the real System.err
     */
    public BasicReg(PrintStream suppressedSystemOutPrintStream,
                    PrintStream suppressedSystemErrPrintStream,
                    PrintStream systemOutPrintStream,
                    PrintStream systemErrPrintStream) {

        this.suppressedSystemOutPrintStream = suppressedSystemOutPrintStream;
        this.suppressedSystemErrPrintStream = suppressedSystemErrPrintStream;
        this.systemOutPrintStream = systemOutPrintStream;
        this.systemErrPrintStream = systemErrPrintStream;
    }

    public void loadPropertiesFromHomeDir() {
        // An object from the optional PropertyManager wins; null selects the bundled
        // config.properties. Either branch installs globalObject.prop and sets up the log file.
        Object object = checkPropertyManager();
        if (object != null) {
            String homeDir =
                        System.getProperty("user.home");
            // Whatever PropertyManager.loadProperties returns must be a Properties. Any other type
            // throws ClassCastException here, and nothing catches it.
            globalObject.prop = (Properties) object;
            globalObject.setUpLogFile();

            LOG.info("properties file loaded from "
               + homeDir + "/QA-BR.properties");
        } else {
            /*load the default config.properties as backup*/
            loadProperties();
            LOG.info("properties file loaded from "
                     + "the default config.properties");
        }

        // Proxy settings are read from whichever prop the branch above installed, so this must
        // come after it.
        ProxyManager proxyManager = ProxyManager.getInstance();
        proxyManager.loadProxyProperties(globalObject.prop);
        // The page a proxy is tested with, where the settings name one.
        String testURL = globalObject.prop.getProperty("connection.test.url");
        if (testURL != null) {
            ProxyManager.HTTP_URL = testURL;
            ProxyManager.HTTPS_URL = testURL;
        }
    }

    public Object checkPropertyManager() {
        Object result = null;
        // The class is looked up by name, so it may be absent at run time. Any failure returns
        // null without logging: no class, no public no-arg constructor, or an exception from
        // loadProperties.
        try {
            Class clazz = Class.forName(
                "com.sun.cns.basicreg.qa.PropertyManager");
            Constructor constructor =
                        clazz.getConstructor(null);
            Object object = constructor.newInstance(null);

            Method method =
                        clazz.getMethod("loadProperties", null);
            result = method.invoke(object, null);
        } catch (Exception e) {
            //if no PropertyManager found,it goes here.
            //so we don't log any message.
        }

        return result;
    }

    /**
     * Load properites from config.properties file
     */
    public void loadProperties() {
        Properties prop = new Properties();
        // A missing resource or a failed load still installs prop, either empty or partly filled.
        // The log file is set up regardless.
        InputStream iS =
                   getClass().getClassLoader()
                             .getResourceAsStream("wizards/" +
                                                  "config.properties");
        if (iS != null) {
            try {
                prop.load(iS);
            } catch (IOException ie) {
                LOG.severe(ie.toString());
                LOG.severe(CommonUtil.getStackTrace(ie));
            }
        }
        globalObject.prop = prop;
        globalObject.setUpLogFile();
    }
    /**
     * Method getSystemAdvertisement gets in memory system advertisement info.
     * @return an object of SystemAdvertisement
     */
    public static SystemAdvertisement getSystemAdvertisement() {
        // Null until LoadTask has run.
        return sysAdv;
    }
    /**
     * Method isMachineRegistered - queries csm property file to determine if machine is registered
     * @return a boolean - true if registered, false if not
     */
    public static boolean isMachineRegistered() {
        boolean flag = false;
        // Registered means an asset id longer than one character, so a single character counts as
        // not registered. Any exception also gives false.
        try {
            String str
                = CCRAdapter.getValueThroughCSMAuth(CCRAdapter.ASSET_ID);
            if ((str != null) && (str.length() > 1)) { //greater than 1 since an asset id can be partially done
                flag = true;
            }
        } catch (Exception e) {
            LOG.severe(e.toString());
            LOG.severe(CommonUtil.getStackTrace(e));
        }
        return flag;
    }

    /**
     * Get back instance of CSMAuthenticator if it exists
     * @return Object - CSMAuthenticator
     */
    public static Object getCSMAuthenticator() {
        CSMAuthAdapter csmAuthAdapter
                                = CSMAuthAdapter.getInstance();
        return csmAuthAdapter.getCSMAuthenticator();
    }

    //checking if run basicreg as root
    private boolean isRootAccessAuthorized() {

        // Once authentication succeeds, the static flag is set, so later calls skip the check and
        // the proxy reload. Returning false leaves the CSM frame open and the adapter not handed
        // to CCRAdapter.
        LOG.info("checking root access");
        CSMAuthAdapter csmAuthAdapter
                                = CSMAuthAdapter.getInstance();
        if (!CSMAuthAdapter.isAuthenticated()) {
            if (!csmAuthAdapter.isUserAuthenticatedAlready()) {
                LOG.warning("you don't have the privilege to run basicreg");
                return false;
            }

            //if use already authenticated with CSM we want to setAuthenticated to true
            //otherwise, well keep reaching here (when we first call this method)
            CSMAuthAdapter.setAuthenticated(true);
            csmAuthAdapter.reLoadProxyFromCCR();
        }
        //hand the CSM adapter over to the CCR adapter
        CCRAdapter.setCSMAuthAdapter(csmAuthAdapter);
        csmAuthAdapter.closeFrame();
        return true;
    }

    /**
     * Authenticate method(s) - Method(s) to authenticate user with java enterprise service
     */
    public static org.jdom.Document authenticateUser(String user, String passwd) {
        // Builds <wizard> with a "username" widget and then a "password" widget, each holding a
        // <response> whose text is a CDATA section. That is the document shape eCRAdapter is
        // given.
        org.jdom.Document doc = new org.jdom.Document();
        org.jdom.Element wizard = new org.jdom.Element("wizard");
        org.jdom.Element widget = new org.jdom.Element("widget");
        widget.setAttribute("id", "username");
        org.jdom.Element response = new org.jdom.Element("response");
        org.jdom.CDATA data = new org.jdom.CDATA(user);
        response.addContent(data);
        widget.addContent(response);
        wizard.addContent(widget);

        // The same variables are reused for the second widget. The username widget is already
        // attached, so it keeps its content.
        widget = new org.jdom.Element("widget");
        widget.setAttribute("id", "password");
        response = new org.jdom.Element("response");
        data = new org.jdom.CDATA(passwd);
        response.addContent(data);
        widget.addContent(response);
        wizard.addContent(widget);

        doc.setRootElement(wizard);

        return authenticateUser(doc);
    }

    public static org.jdom.Document authenticateUser(org.jdom.Document doc) {
        eCRAdapter authenticator = new eCRAdapter(doc);
        return authenticator.authenticateUser();
    }

    /**
     * Registration method(s) - Callable method(s) to perform registration
     *                          utilizing 3rd party java enterprise registration service
     */
    public static String registerAsset(String usr, String password) {
        String str = null;
        //in the future follow same pattern above when method above is implemented
        //call eCRAdapter's registerAsset method
        return str;
    }

    public static String registerAsset(org.jdom.Document doc) {
        String str = null;
        //in the future follow same pattern above when method above is implemented
        //call eCRAdapter's registerAsset method
        return str;
    }

    /**
     * @param runMode either run the regular path [0],
     * subscription path [1], enablePortal path [2],
     * Solaris path [3] or Solaris U1 path [4].
     * @return the profile file name for the run mode.
     */
    private String getProfileFileName(int runMode) {
        // Any mode outside 0 to 4 is logged and falls back to the regular profile. Mode 1 queries
        // the portal status on every call.
        if (runMode == REGISTRATION_RUN_MODE) {//regular path
            return "wizards/profile.xml";
        } else if (runMode == SUBSCRIPTION_RUN_MODE) {
            //subscription path
            if (isPortalEnabled()) {//if the portal is already enabled
                return "wizards/profileSubscription1.xml";
            } else {//portal is not enabled
                return "wizards/profileSubscription.xml";
            }
        } else if (runMode == ENABLE_PORTAL_RUN_MODE) {
            //enable portal path
            return "wizards/profileEnablePortal.xml";
        } else if (runMode == SOLARIS_REG_RUN_MODE) {
            return "wizards/profileSolaris.xml";
        } else if (runMode == SOLARISU1_REG_RUN_MODE) { // for U1 no annotations
            return "wizards/profileSolarisU1.xml";
        } else {
            LOG.severe("Unknown run mode: " + runMode);
            return "wizards/profile.xml";
        }
    }

    private boolean isPortalEnabled() {
        boolean flag = false;
        try {
            String str = CCRAdapter.getValueThroughCSMAuth(CCRAdapter.PORTAL_MGMT_STATUS);
            // Only the exact, case-sensitive value "enabled" counts. Null, any other value or an
            // exception gives false.
            if ((str != null) && (str.equals("enabled"))) {
                // see if portal is enabled
                flag = true;
            }
        } catch (Exception e) {
            LOG.severe(e.toString());
            LOG.severe(CommonUtil.getStackTrace(e));
        }

        return flag;
    }

    public void setRegistrationListener(RegistrationListener registrationListener) {
        this.registrationListener = registrationListener;
    }
    /**
     * Single Wizard [gui] public entry point
     */
    public void runWizard() {
        runWizard(REGISTRATION_RUN_MODE,
                                                    null, false);
    }

    /**
     * Single Wizard [gui] public entry point
     */
    public void runWizard(Frame parentFrame, boolean isModal) {
        runWizard(REGISTRATION_RUN_MODE,
                                                   parentFrame, isModal);
    }

    /**
     * Single Wizard [gui] public entry point - with wizard runMode
     */
    public void runWizard(int runMode) {
        runWizard(runMode, null, false);
    }


    /**
     * All work happens in the constructor, which runWizard's worker calls. sysAdv is assigned
     * before the wizard is built. Failures are logged, not thrown.
     */
    class LoadTask {
        LoadTask(int runMode, Frame parentFrame, boolean isModal) {
            LOG.info("LoadTask ENTER");
            sysAdv = SystemAdvertisement.getInstance(); // start collecing their data

            try {
                Class cliClazz = Class.forName(
                       "com.sun.cns.basicreg.wizard.cli.CmdLineWizard");
                Object[] initArgs = new Object[]{
                                getProfileFileName(runMode)};
                Constructor cons =
                    cliClazz.getConstructor(new Class[]{String.class});
                Object cliWizard = cons.newInstance(initArgs);

                Class wizardClazz = Class.forName(
                       "com.sun.cns.basicreg.wizard.swing.WizardFrame");
                // Boolean and Integer are boxed because getMethod matches the declared parameter
                // types exactly. create must be a static method taking (Frame, Boolean, Wizard,
                // RegistrationListener, Integer).
                initArgs = new Object[]{parentFrame,
                                       new Boolean(isModal), cliWizard, registrationListener, new Integer(runMode)};
                Method method = wizardClazz.getMethod("create",
                     new Class[]{Frame.class,
                                 Boolean.class,
                                 Class.forName("com.sun.cns.basicreg.wizard.Wizard"),
                                 RegistrationListener.class,
                                 Integer.class});
                method.invoke(null, initArgs);
            } catch (Exception e) {
                LOG.severe(e.toString());
                LOG.severe(CommonUtil.getStackTrace(e));

                // The wrapper's own trace hides where create failed, so the cause's trace is
                // logged separately.
                if (e instanceof InvocationTargetException) {
                    LOG.severe("Wrapped Target Exception:\n");
                    Throwable targetThrowable = e.getCause();
                    LOG.severe((targetThrowable != null ?
                                CommonUtil.getStackTrace(targetThrowable) : "?"));

                }
            }

            LOG.info("LoadTask LEAVE");
        }
    }

    /**
     * Single Wizard [gui] public entry point
     */
    public void runWizard(int runMode, Frame parentFrame, boolean isModal) {
        // Properties and the proxy are loaded before the root check. An unauthorized caller
        // returns before any dialog opens or any data is collected.
        LOG.info("A mode: " + runMode);
        this.runMode = runMode;

        ProxyManager.getInstance();//just to instantiate
        loadPropertiesFromHomeDir();

        //check if user is authenticated as root...
        if (!isRootAccessAuthorized()) {
            return;
        }

        /*
         * the GatherDialog is the dialog that appears when the xml is being
         * loaded.
         */
        final GatherDialog gatherDialog;
        // Without a parent frame the ownerless constructor is used. The last argument is true only
        // for the regular mode 0.
        if (parentFrame == null) {
            gatherDialog = new GatherDialog(
                                    null, 0, true, runMode == REGISTRATION_RUN_MODE);
        } else {
            gatherDialog = new GatherDialog(parentFrame, 
                                    null, 0, true, runMode == REGISTRATION_RUN_MODE);
        }

	    // construct sets workerDone before stopping the dialog. A load that has already finished
	    // by the check below never shows the dialog; otherwise the worker's stop() closes it.
	    SwingWorker worker = new SwingWorker() {
		  boolean workerDone = false;
		
		  public Object construct() {
              LoadTask loadTask = new LoadTask(runMode, parentFrame, isModal);
			   workerDone = true;
               gatherDialog.stop();
			   return loadTask;
		  }

		  public boolean isDone() {
			   return workerDone;
		  }
	 };
	 worker.start();
	 if (!worker.isDone()) {
 		gatherDialog.start();
	 }
        // WizardFrame.run is a static no-arg method, called once the dialog is done. Its failures
        // are logged like LoadTask's, including the wrapped cause.
        try {
            Class wizardClazz = Class.forName(
                   "com.sun.cns.basicreg.wizard.swing.WizardFrame");
            Method runMethod = wizardClazz.getMethod("run",null);
            runMethod.invoke(null,null);
        } catch (Exception e) {
            LOG.severe(e.toString());
            LOG.severe(CommonUtil.getStackTrace(e));
            if (e instanceof InvocationTargetException) {
                LOG.severe("Wrapped Target Exception:\n");
                Throwable targetThrowable = e.getCause();
                LOG.severe((targetThrowable != null ?
                            CommonUtil.getStackTrace(targetThrowable) : "?"));
            }
        }
    }

    public int getRunMode() {
        return runMode;
    }
    /**
     * Single Wizard [console] public entry point. Originally written for
     * testing and to allow users to view data currently being collected.
     */
    public org.jdom.Document runConsole() {
        // Always uses the regular profile and skips the root check. The result is whatever
        // CmdLineWizard.run returns, or null if any step fails.
        loadPropertiesFromHomeDir();

        org.jdom.Document result = null;
        CommonUtil.disableSystemOut(suppressedSystemOutPrintStream,
            suppressedSystemErrPrintStream);
        LOG.info(">>>  Systemout disabled >>>");

        // This restores the streams captured by the constructor.
        CommonUtil.enableSystemOut(systemOutPrintStream,
            systemErrPrintStream);
        LOG.info(">>> Systemout enabled >>>");

        try {
            Class cliClazz = Class.forName(
                   "com.sun.cns.basicreg.wizard.cli.CmdLineWizard");
            Object[] initArgs = new Object[]{"wizards/profile.xml"};
            Constructor cons =
                cliClazz.getConstructor(new Class[]{String.class});
            Object cliWizard = cons.newInstance(initArgs);
            Method runMethod = cliClazz.getMethod("run", null);
            result = (org.jdom.Document)runMethod.invoke(cliWizard, null);
        } catch (Exception e) {
            LOG.severe(e.toString());
            LOG.severe(CommonUtil.getStackTrace(e));
        }
        return result; // If running this Way,  do NOT register this program.
    }
        
    /**
     * @param  args   an Array of String where args contains command line
     * parameters passed into this program.
     *
     * Run w/o any arguments, brings up wizard gui
     * Run w/-console argument, brings up wizard in console/text mode
     * Run w/-xml filename.xml, imports data from filename.xml (future feature)
     *
     */
    public static void main(String[] args) {
        org.jdom.Document doc = null;

        // Only args[0] is checked, case-insensitively. An unrecognized first argument does
        // nothing. With no arguments the GUI starts in Solaris mode 3.
        if (args.length > 0) {
            if ("-console".equalsIgnoreCase(args[0])) {
                BasicReg br = new BasicReg();
                LOG.finest("running basicreg in console mode");
                doc = br.runConsole();
            } else if ("-xml".equalsIgnoreCase(args[0])) {
                // The instance is built only for its constructor side effects; nothing is
                // imported.
                new BasicReg();
                LOG.info("Future feature...import xml from command line.");
            }
        } else {

            //graphics mode: started by default for Solaris

            BasicReg br =  new BasicReg();
            LOG.finest("Running basicreg in gui, Solaris registration mode");
            br.runWizard(SOLARIS_REG_RUN_MODE,null,false);

        }

    }
}
