/*
 * Command-line tool that registers this host or stores its proxy settings, chosen by the first
 * argument, "register" or "proxy". main picks one of two back ends from the cli.backend setting.
 * The default path parses options, merges a properties profile and values stored through
 * CCRAdapter, validates them, then authenticates through eCRAdapter and registers through
 * AssetAdapter. The cacao path parses, merges and checks in the same way but calls the cacao
 * adapters instead. All parsed and merged values live in the shared CmdLineGlobalObject, so the
 * steps must run in main's order: parse, validatePropertiesName, initialize, validate, then run.
 * Failures print a localized I18N message and end the process through System.exit.
 */
package com.sun.cns.basicreg;

import com.sun.cns.basicreg.adapter.AssetAdapter;
import com.sun.cns.basicreg.adapter.CCRAdapter;
import com.sun.cns.basicreg.adapter.PatchProAdapter;
import com.sun.cns.basicreg.adapter.eCRAdapter;
import com.sun.cns.basicreg.cacao.CacaoAdapterException;
import com.sun.cns.basicreg.cacao.ClientLoginCacaoAdapter;
import com.sun.cns.basicreg.cacao.NetworkProxyCacaoAdapter;
import com.sun.cns.basicreg.cacao.OfferingCacaoAdapter;
import com.sun.cns.basicreg.cacao.PROMCacaoAdapter;
import com.sun.cns.basicreg.cacao.SWUPOMCacaoAdapter;
import com.sun.cns.basicreg.common.CmdLineGlobalObject;
import com.sun.cns.basicreg.common.CommonUtil;
import com.sun.cns.basicreg.common.FileHdlr;
import com.sun.cns.basicreg.common.ProxyManager;
import com.sun.cns.basicreg.util.GetOpt;
import com.sun.cns.basicreg.util.ResponseBuilder;
import com.sun.cns.basicreg.util.XMLError;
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
 * Each instance holds one loaded profile in prop and the key pair read from CCRAdapter. Everything
 * the static and instance methods share sits in CmdLineGlobalObject.
 */
public class BasicRegCLI
{
    /**
     * Shared store for every option and profile value. The cacao methods reach the same fields
     * through the class name, so each field set here is seen by both back ends.
     */
    private static CmdLineGlobalObject globalObject = CmdLineGlobalObject.getInstance();
    private static final Logger LOG = Logger.getLogger(BasicRegCLI.class.getName());
    private Document document = null;
    /**
     * Raw profile values as returned by findEntry, kept apart so initialize can copy each one into
     * globalObject only where the command line left that field null.
     */
    private String userName = null;
    private String password = null;
    private String hostName = null;
    private String subscriptionKey = null;
    private String portalEnabled = null;
    private String proxyHostName = null;
    private String proxyPort = null;
    private String proxyUsername = null;
    private String proxyPassword = null;
    private String failSafe = null;
    private String acceptTOUBCL = null;
    /**
     * Filled by loadPropertiesFromFile or loadProperties. It is set to null when the profile file
     * exists but cannot be opened or closed, and findEntry and initialize then treat the profile
     * as having no values.
     */
    Properties prop=new Properties();
    /**
     * Set by handlePublicPrivateKey. run appends a newline to publicKey and puts it into the asset
     * document, so run must call that method first.
     */
    private String publicKey = null;
    private String privateKey = null;
    /**
     * Portal state stored through CCRAdapter. main reads it for register and maps null or blank to
     * "disabled"; mainCacao fixes it to "disabled". validateInput and run compare it with equals,
     * so it must be set before either of them runs.
     */
    private static String portalEnabledStatus = null;
    /**
     * Service names from -e and -E. validateInput rejects the two together, and rejects any name
     * other than softwareUpdate (case ignored).
     */
    private static String portalEnabledService = null;
    private static String portalDisabledService = null;
    /**
     * args[0] exactly as given. main sets it before any validation because validateProxyInput
     * compares it with "proxy".
     */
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
     * The order is fixed: initialize and initializeCacao read entries by index, from 0 for
     * userName through 8 for proxyPassword.
     */
    public static final String[] PROPERTIES_LBLS =
	{
	    USERNAME_LBL,
	    PASSWORD_LBL,
	    HOSTNAME_LBL,
	    SUBSCRIPTIONKEY_LBL,
	    PORTALENABLED_LBL,
	    PROXYHOSTNAME_LBL,
	    PROXYPORT_LBL,
	    PROXYUSERNAME_LBL,
	    PROXYPASSWORD_LBL				      
	};

    /**
     * This refers to the same array as PROPERTIES_LBLS, not a copy, so the rewrites in
     * validatePropertiesName also change the elements of the public constant.
     */
    public String[] propertiesName = PROPERTIES_LBLS;
    
    /**
     * Each new instance calls setUpLogFile on the shared object. main creates an instance only
     * after option parsing.
     */
    public BasicRegCLI()
    {	globalObject.setUpLogFile();

    }
    
    /**
     * Parses the options that follow "register" into globalObject. Returns 0, or returns 1 after
     * printing 560 when GetOpt throws IllegalArgumentException. acceptTOUBCL, failSafe and
     * neverRegister are first reset to "false". Option values are trimmed. No option here sets the
     * password, so on this path it comes from the profile.
     */
    public static int processInputRegister(final String[] args)
    {
	GetOpt getopt;
	int option = 0;
	globalObject.acceptTOUBCL = "false";
	globalObject.failSafe = "false";
	globalObject.neverRegister = "false";

	getopt = new GetOpt(args, "ar:e:E:h:l:Np:su:x:");
	try
	{
	    while ((option = getopt.getNextOption()) != -1)
	    {
		switch (option)
		{
		    case 'a':
			LOG.info("Option:a ");
			globalObject.acceptTOUBCL = "true";			
			break;
		    case 'N':
			LOG.info("Option:N " + getopt.getOptionArg());  
			globalObject.neverRegister = "true";
			break;
		    // run reads -s when it picks the status letter of the asset document.
		    case 's':
			LOG.info("Option:s ");
			globalObject.failSafe = "true";			
			break;
		    case 'u':
			LOG.info("Option:u " + getopt.getOptionArg());
			globalObject.userName = getopt.getOptionArg().trim();
			break;
		    // -r names the profile file that validatePropertiesName loads later.
		    case 'r':
			LOG.info("Option:r " + getopt.getOptionArg());
			globalObject.registrationProfile = getopt.getOptionArg().trim();			
			break;		
		    // -e turns the portal on and records the service; -E turns it off. When both are
		    // given, portalEnabled keeps whichever came last, but both service fields are set and
		    // validateInput rejects the pair with 600.
		    case 'e':
			LOG.info("Option:e");
			globalObject.portalEnabled = "true";
			portalEnabledService = getopt.getOptionArg().trim();
			break;	
		    case 'E':
			LOG.info("Option:E");
			globalObject.portalEnabled = "false";		
			portalDisabledService = getopt.getOptionArg().trim();
			break;						
		    // run uses -h as the common name of the asset, unless it is empty.
		    case 'h':
			LOG.info("Option:h " + getopt.getOptionArg());
			globalObject.hostName = getopt.getOptionArg().trim();
			break;
		    // -l is only stored here. The cacao path turns it into the log.location setting.
		    case 'l':
			LOG.info("Option:l " + getopt.getOptionArg());
			globalObject.logLocation = getopt.getOptionArg().trim();
			break;			    
		    // -p accepts "host", "host:port" or ":port", and extractHostPort splits it. For
		    // example, "-p myproxy:8080" leaves proxyHost "myproxy" and proxyPort "8080".
		    case 'p':
			LOG.info("Option:p " + getopt.getOptionArg());
			globalObject.proxyPort = getopt.getOptionArg().trim();
			extractHostPort();
			break;			    			    			    			    			    
		    // -x supplies only the proxy username. The password must come from the profile or from
		    // the credentials stored through CCRAdapter.
		    case 'x':
			LOG.info("Option:x " + getopt.getOptionArg());
			globalObject.proxyUsername = getopt.getOptionArg().trim();
			break;			    			    
		    default:
			break;
		}
	    }
	}
	catch (IllegalArgumentException illegalArgumentException)
	{
	    // Parsing stops at the first error. Fields set by earlier options stay set, and main exits
	    // 1 on the nonzero result.
	    LOG.severe("Error:" + illegalArgumentException.getMessage());
	    System.err.println(I18N.getString("560.err"));
	    System.err.println(illegalArgumentException.getMessage());
	    return 1;
	}
	return 0;
    }

    /**
     * Same parsing as processInputRegister, reduced to the profile, the log location, the proxy
     * address and the proxy user. It resets the same three flags, and -p goes through
     * extractHostPort in the same way.
     */
    public static int processInputProxy(final String[] args)
    {
	GetOpt getopt;
	int option = 0;
	globalObject.acceptTOUBCL = "false";
	globalObject.failSafe = "false";
	globalObject.neverRegister = "false";

	getopt = new GetOpt(args, "r:l:p:x:");
	try
	{
	    while ((option = getopt.getNextOption()) != -1)
	    {
		switch (option)
		{
		    case 'r':
			LOG.info("Option:r " + getopt.getOptionArg());
			globalObject.registrationProfile = getopt.getOptionArg().trim();
			break;		
		    case 'l':
			LOG.info("Option:l " + getopt.getOptionArg());
			globalObject.logLocation = getopt.getOptionArg().trim();
			break;			    
		    case 'p':
			LOG.info("Option:p " + getopt.getOptionArg());
			globalObject.proxyPort = getopt.getOptionArg().trim();
			extractHostPort();
			break;			    
		    case 'x':
			LOG.info("Option:x " + getopt.getOptionArg());
			globalObject.proxyUsername = getopt.getOptionArg().trim();
			break;			    
		    default:
			break;
		}
	    }
	}
	catch (IllegalArgumentException illegalArgumentException)
	{
	    LOG.severe("Error:" + illegalArgumentException.getMessage());
	    System.err.println(I18N.getString("560.err"));
	    System.err.println(illegalArgumentException.getMessage());
	    return 1;
	}
	return 0;
    }
    
    /**
     * Loads the -r profile into prop and checks every key against PROPERTIES_LBLS, ignoring case.
     * A match replaces that label in propertiesName with the file's spelling, so the
     * case-sensitive lookup in findEntry finds it. For example, a line "USERNAME=jo" makes
     * propertiesName[0] "USERNAME". Each unknown key is printed and makes the result false, but
     * the remaining keys are still checked. Without -r nothing is loaded and the result is true.
     */
    public  boolean validatePropertiesName()
    {
	boolean found = false;
	boolean validation = true;
	if (globalObject.registrationProfile != null)
	{
	    loadPropertiesFromFile(globalObject.registrationProfile);    
	    // prop is null here only when the file existed but could not be read. No key is checked
	    // then, and the result stays true.
	    if(prop != null)
	    {
		// A line of only spaces is stored under the key "", which matches no label and is reported
		// as an incorrect name.
		for (Enumeration e = prop.propertyNames(); e.hasMoreElements();)
		{
		    String tmp = e.nextElement().toString();
		    found = false;
		    for(int i =0; i < PROPERTIES_LBLS.length; i++)
		    {
			if(tmp.equalsIgnoreCase(PROPERTIES_LBLS[i]))
			{
			    propertiesName[i] = tmp;
			    found = true;
			}
		    }
		    if (!found)
		    {
			System.err.println("The properties name " + tmp + " is incorrect ");
			validation = false;
		    }
		}
	    }
	}
	return validation;
    }
    
    /**
     * Checks the merged register values. Each failure is logged and printed, and any failure makes
     * the result false. Requires portalEnabledStatus to be set and the profile to be merged. The
     * username and password must be non-blank (500, 510). The checks after that concern the portal
     * service and the subscription key.
     */
    public boolean validateInput()
    {
	boolean validation = true;
	if (globalObject.userName != null)
	{
	    if (globalObject.userName.trim().length() < 1)
	    {
		LOG.severe(I18N.getString("500.err"));
		System.err.println(I18N.getString("500.err"));
		validation = false;
	    }
	}
	else
	{
	    LOG.severe(I18N.getString("500.err"));
	    System.err.println(I18N.getString("500.err"));
	    validation = false;
	}
	if (globalObject.password != null)
	{
	    if (globalObject.password.trim().length() < 1)
	    {
		LOG.severe(I18N.getString("510.err"));
		System.err.println(I18N.getString("510.err"));
		validation = false;		
	    }	    
	}
	else
	{
	    LOG.severe(I18N.getString("510.err"));
	    System.err.println(I18N.getString("510.err"));
	    validation = false;	    
	}
	// Both -e and -E were given: report 600 and return at once, skipping the subscription key
	// checks.
	if((portalEnabledService != null) && (portalDisabledService !=null))
	{
	    LOG.severe(I18N.getString("600.err"));
	    System.err.println(I18N.getString("600.err"));
	    validation = false;
	    return validation;
	}
	else if(((portalEnabledService != null) && (!portalEnabledService.equalsIgnoreCase("softwareUpdate")))||((portalDisabledService != null)&&(!portalDisabledService.equalsIgnoreCase("softwareUpdate"))))
	{
	    // An -e or -E service name other than softwareUpdate, in any case, is rejected with 590.
	    LOG.severe(I18N.getString("590.err"));
	    System.err.println(I18N.getString("590.err"));
	    validation = false;		    	    
	}
	else
	{
	    // When CCRAdapter reports the portal as already enabled, a request to turn it off (-E, or
	    // portalEnabled "false") is overridden to "true" with notice 60. For example, status
	    // "enabled" with -E softwareUpdate ends with portalEnabled "true", which then requires a
	    // subscription key below.
	    if(((portalDisabledService != null)&&(portalEnabledStatus.equals("enabled")))||(((globalObject.portalEnabled != null)&&(globalObject.portalEnabled.equalsIgnoreCase("false")))&& portalEnabledStatus.equals("enabled")))
	    {
		globalObject.portalEnabled = "true";
		LOG.info(I18N.getString("60.msg"));
		System.err.println(I18N.getString("60.msg"));
	    }
	}

	// This is false only when -e named another service, a case that has already failed with 590.
	if((portalEnabledService == null)||(portalEnabledService.equalsIgnoreCase("softwareUpdate")))
	{
	    // An explicit portalEnabled must be "true" or "false" in any case, or 520 is reported.
	    // "true" needs a non-blank subscriptionKey, or 530 is reported.
	    if (globalObject.portalEnabled != null)
	    {
		if ((globalObject.portalEnabled.equalsIgnoreCase("true"))||(globalObject.portalEnabled.equalsIgnoreCase("false")) )
		{
		    if (globalObject.portalEnabled.equalsIgnoreCase("true"))
		    {
			if (globalObject.subscriptionKey != null)
			{
			    if (globalObject.subscriptionKey.trim().length() < 1)
			    {
				LOG.severe(I18N.getString("530.err"));
				System.err.println(I18N.getString("530.err"));
				validation = false;			
			    }
			}
			else
			{
			    LOG.severe(I18N.getString("530.err"));
			    System.err.println(I18N.getString("530.err"));
			    validation = false;			
			}			
		    }
		}
		else
		{
		    LOG.severe(I18N.getString("520.err"));
		    System.err.println(I18N.getString("520.err"));
		    validation = false;
		}
	    }
	    else
	    {
		// No explicit setting: an "enabled" status from CCRAdapter still requires the subscription
		// key.
		if(portalEnabledStatus.equals("enabled"))
		{
		    if (globalObject.subscriptionKey != null)
		    {
			if (globalObject.subscriptionKey.trim().length() < 1)
			{
			    LOG.severe(I18N.getString("530.err"));
			    System.err.println(I18N.getString("530.err"));
			    validation = false;			
			}
		    }
		    else
		    {
			LOG.severe(I18N.getString("530.err"));
			System.err.println(I18N.getString("530.err"));
			validation = false;			
		    }		    
		}
	    }
	}
	return validation;
    }

    /**
     * Checks that the merged proxy values come in usable pairs. If every check passes, it applies
     * them through setProxy and reports 610 when that fails. A blank value differs from null:
     * blank means the value was given empty, and updateProxyInCCR later removes it. A host or
     * username counts only when it is longer than one character.
     */
    public boolean validateProxyInput()
    {
	boolean validation = true;

	// proxy values that are all given but empty need no further checks
	if (!(((globalObject.proxyHost != null&& globalObject.proxyHost.trim().length() < 1)&&(globalObject.proxyPort != null && globalObject.proxyPort.trim().length() < 1))&&((globalObject.proxyUsername != null && globalObject.proxyUsername.trim().length() < 1)&&(globalObject.proxyPassword != null && globalObject.proxyPassword.trim().length() < 1))))
	{
	    // The proxy subcommand with no proxy value from the command line, profile or CCR fails
	    // with 630; register then goes without a proxy.
	    if (subcommand.equalsIgnoreCase("proxy") && globalObject.proxyHost == null && globalObject.proxyPort == null && globalObject.proxyUsername == null && globalObject.proxyPassword == null)
	    {
		LOG.severe(I18N.getString("630.err"));
		System.err.println(I18N.getString("630.err"));
		validation = false;
	    }
	    // A host needs a port, or 570 is reported. For example, "-p myproxy" alone leaves
	    // proxyPort null and fails, unless the profile or CCRAdapter supplies a port.
	    if (globalObject.proxyHost != null && globalObject.proxyHost.trim().length() > 1)
	    {
		if (globalObject.proxyPort != null)
		{
		    if (globalObject.proxyPort.trim().length() < 1)
		    {
			LOG.severe(I18N.getString("570.err"));
			System.err.println(I18N.getString("570.err"));
			validation = false;			
		    }
		}
		else
		{
		    LOG.severe(I18N.getString("570.err"));
		    System.err.println(I18N.getString("570.err"));
		    validation = false;			
		}
	    }

	    // A port needs a host, or 575 is reported. For example, "-p :8080" with no host from the
	    // profile or CCRAdapter fails here.
	    if (globalObject.proxyPort != null && globalObject.proxyPort.trim().length() > 0)
	    {
		if (globalObject.proxyHost != null)
		{
		    if (globalObject.proxyHost.trim().length() < 1)
		    {
			LOG.severe(I18N.getString("575.err"));
			System.err.println(I18N.getString("575.err"));
			validation = false;			
		    }
		}
		else
		{
		    LOG.severe(I18N.getString("575.err"));
		    System.err.println(I18N.getString("575.err"));
		    validation = false;			
		}
	    }


	    // A username needs a non-blank password, or 580 is reported. -x gives only the username,
	    // so the password has to come from the profile or from the stored credentials.
	    if (globalObject.proxyUsername != null && globalObject.proxyUsername.trim().length() > 1)
	    {
		if (globalObject.proxyPassword != null)
		{
		    if (globalObject.proxyPassword.trim().length() < 1)
		    {
			LOG.severe(I18N.getString("580.err"));
			System.err.println(I18N.getString("580.err"));
			validation = false;			
		    }
		}
		else
		{
		    LOG.severe(I18N.getString("580.err"));
		    System.err.println(I18N.getString("580.err"));
		    validation = false;			
		}
	    }

	    // A usable username and password also need a host, or 620 is reported.
	    if (globalObject.proxyUsername != null && globalObject.proxyUsername.trim().length() > 1)
	    {
		if (globalObject.proxyPassword != null && globalObject.proxyPassword.trim().length() > 1)
		{
		    if ((globalObject.proxyHost != null&& globalObject.proxyHost.trim().length() < 1)||globalObject.proxyHost ==null)
		    {
			LOG.severe(I18N.getString("620.err"));
			System.err.println(I18N.getString("620.err"));
			validation = false;			
		    }
		}
	    }
	}
	// The values reach setProxy only after every check above has passed.
	if (validation)
	{
	    validation = setProxy();
	    if (!validation)
	    {
		LOG.severe(I18N.getString("610.err"));
		System.err.println(I18N.getString("610.err"));
		validation = false;			    
	    }
	}
		
	return validation;
    }
    
    /**
     * Expects args[0] to be the subcommand; without one the usage is printed and the process exits
     * 1. The remaining arguments go to the option parser. Any other subcommand does nothing and the
     * process ends normally.
     */
    public static void main(final String[] args)
    {
	LOG.info(I18N.getString("10.msg"));	
	System.out.println(I18N.getString("10.msg"));	
	if (args.length < 1)
	{
	    System.err.println(I18N.getString("560.err"));
	    System.exit(1);
	}
	subcommand = args[0];

	// Everything after the subcommand. For example, "register -u jo" leaves {"-u", "jo"}.
	String [] argsOther = new String[args.length-1];
	System.arraycopy(args,1,argsOther,0,args.length-1);
	BasicReg basicReg = new BasicReg();
 	// Runs before the cli.backend lookup below.
 	basicReg.loadPropertiesFromHomeDir();
	// The back end is chosen once, by the cli.backend setting; without it CCR and the web
	// services are used.
	if ("cacao".equalsIgnoreCase(globalObject.getPropertyValue("cli.backend")))
	{
	    mainCacao(argsOther);
	    return;
	}
	// Each register step reads what the previous step left in globalObject: options, then the
	// profile, the merge, input checks, proxy checks and setup, and finally registration.
	if (subcommand.equalsIgnoreCase("register"))
	{
	    if (BasicRegCLI.processInputRegister(argsOther) > 0)
	    {
		System.exit(1);
	    }
	    // -N records through CCRAdapter that registration is not required and exits 0, without
	    // reading a profile or registering.
	    if(globalObject.neverRegister.equalsIgnoreCase("true"))
	    {   
		CCRAdapter.setValue(CCRAdapter.REG_REQUIRED, "false");
		LOG.info(I18N.getString("50.msg"));
		System.out.println(I18N.getString("50.msg"));		
		System.exit(0);
	    }
	    
	   
	    // Read before validateInput, which calls equals on this value and would throw on null.
	    portalEnabledStatus = CCRAdapter.getValue(CCRAdapter.PORTAL_MGMT_STATUS);	    
	    if(portalEnabledStatus == null || portalEnabledStatus.trim().length() <1)
		portalEnabledStatus = "disabled";
	    BasicRegCLI theCLI = new BasicRegCLI();
	    if(!theCLI.validatePropertiesName())
		    System.exit(1);
	    // initialize must follow validatePropertiesName, which loads prop and fixes the key
	    // spellings that initialize looks up.
	    theCLI.initialize();
	    if(!theCLI.validateInput())
		    System.exit(1);
	    // This also applies the proxy, so the proxy is set before run starts.
	    if(!theCLI.validateProxyInput())
		    System.exit(1);
	    theCLI.run();
	}
	else if (subcommand.equalsIgnoreCase("proxy"))
	{

	    // Proxy subcommand: validateInput is skipped, so only the proxy values matter. They are
	    // saved through CCRAdapter and then passed to PatchProAdapter. If PatchProAdapter fails,
	    // the process exits 1.
	    if (BasicRegCLI.processInputProxy(argsOther) > 0)
	    {
		System.exit(1);
	    }
	    BasicRegCLI theCLI = new BasicRegCLI();
	    if(!theCLI.validatePropertiesName())
		System.exit(1);	    
	    theCLI.initialize();	    
	    if(!theCLI.validateProxyInput())
		    System.exit(1);
	    theCLI.printRegistrationProfile();
	    theCLI.updateProxyInCCR();
	    if(theCLI.updatePatchProProxy())
	    {
		LOG.info(I18N.getString("50.msg"));
		System.out.println(I18N.getString("50.msg"));		
	    }
	    else
	    {
		System.exit(1);
	    }
	}

    }	

    /**
     * Fills each null globalObject field from the profile, so a command-line value wins over the
     * profile. For example, -u jo with userName=ann in the profile keeps jo. Proxy fields still
     * null are then filled from CCRAdapter, so stored values rank last. If a profile was named but
     * could not be read (prop null), nothing is merged and CCRAdapter is not consulted either.
     */
    public void initialize()
    {
	if (globalObject.registrationProfile != null)
	{
	    if(prop != null)
	    {
		userName = findEntry(propertiesName[0]);
		password = findEntry(propertiesName[1]);
		hostName = findEntry(propertiesName[2]);
		subscriptionKey = findEntry(propertiesName[3]);
		portalEnabled = findEntry(propertiesName[4]);
		proxyHostName = findEntry(propertiesName[5]);
		proxyPort = findEntry(propertiesName[6]);
		proxyUsername = findEntry(propertiesName[7]);
		proxyPassword = findEntry(propertiesName[8]);
		if (globalObject.userName == null)
		    globalObject.userName = userName;
		if (globalObject.password == null)
		    globalObject.password = password;
		if (globalObject.hostName == null)
		    globalObject.hostName = hostName;
		if (globalObject.subscriptionKey == null)
		    globalObject.subscriptionKey = subscriptionKey;
		if (globalObject.portalEnabled == null)
		    globalObject.portalEnabled = portalEnabled;       
		if (globalObject.proxyHost == null)
		    globalObject.proxyHost = proxyHostName;
		if (globalObject.proxyPort == null)
		    globalObject.proxyPort = proxyPort;       
		if (globalObject.proxyUsername == null)
		    globalObject.proxyUsername = proxyUsername;
		if (globalObject.proxyPassword == null)
		    globalObject.proxyPassword = proxyPassword;
		reLoadProxyFromCCR();
	    }
	}
	else
	{
	    reLoadProxyFromCCR();
	}	
    }
    
    /**
     * Registers the host. It authenticates to get a token, makes sure a key pair exists, builds
     * the asset document with MiniAdvertisement and sends it with the token. A service error
     * prints the message for its first error code and exits 1. The proxy is saved through
     * CCRAdapter only after a successful registration.
     */
    public void run()
    {
	Response response = null;
	// This local hides the field of the same name, and every step below uses the local.
	Document document = null;		
	ArrayList errorList = null;
	String token = null;

	printRegistrationProfile();
	LOG.info(I18N.getString("20.msg"));

	System.out.println(I18N.getString("20.msg"));	
	document = authenticateUser(globalObject.userName, globalObject.password);
	response = constructResponse(document);
	errorList = response.getErrorList();
	ResponseError responseError;
	String errorCode;
	// Only the first error is reported; an error code c is looked up as the message key c +
	// ".err".
	if (!errorList.isEmpty())
	{
	    responseError = (ResponseError)errorList.get(0);
	    errorCode = responseError.getCode();
	    responseError.getSeverity();
	    LOG.severe(I18N.getString(errorCode + ".err"));
	    LOG.severe(responseError.getText());	    
	    System.err.println(I18N.getString(errorCode + ".err"));
	    System.exit(1);
	}
	else
	{
	    // The text of the Response element is the token that registerAsset later sends.
	    token = response.getText();
	}
        // null means both keys are already in place. Otherwise this is the 250 error document
        // built by handlePublicPrivateKey.
        document = handlePublicPrivateKey();
	if(document != null)
	{
	    response = constructResponse(document);
	    errorList = response.getErrorList();
	
	    if (!errorList.isEmpty())
	    {
		responseError = (ResponseError)errorList.get(0);
		errorCode = responseError.getCode();
		responseError.getSeverity();
		LOG.severe(I18N.getString(errorCode + ".err"));
		System.err.println(I18N.getString(errorCode + ".err"));
		System.exit(1);
	    }
	}
	LOG.info(I18N.getString("30.msg"));
	System.out.println(I18N.getString("30.msg"));	

	MiniAdvertisement miniAdv = MiniAdvertisement.getInstance();
	
	miniAdv.setCCRPublicKey(publicKey + "\n");

	miniAdv.setSubscriptionKey(globalObject.subscriptionKey);
	// A hostName from -h or the profile wins; when it is null or empty, MiniAdvertisement's own
	// host name is used.
	if ((globalObject.hostName != null) && (globalObject.hostName.length() > 0))
	{
	    miniAdv.setCommonName(globalObject.hostName);
	}
	else
	{
	    miniAdv.setCommonName(miniAdv.getSIHostname());
	}
	miniAdv.setAssetId(CCRAdapter.getValue(CCRAdapter.ASSET_ID));
	// Without an explicit setting, the portal flag follows the status read from CCRAdapter, and
	// the chosen value is also written back to globalObject.
	if (globalObject.portalEnabled != null)
	{
	   miniAdv.setPortalEnabled(globalObject.portalEnabled);
	}
	else if((portalEnabledStatus.equals("enabled")))
	{
	   miniAdv.setPortalEnabled("true");
	   globalObject.portalEnabled = "true";
	}
	else
	{
	   miniAdv.setPortalEnabled("false");
	   globalObject.portalEnabled = "false";
	}
	miniAdv.setEcrUserName(globalObject.userName);

	// with the -s option (failSafe) the asset document gets status "S", otherwise "P"

	if (globalObject.failSafe.equalsIgnoreCase("true"))
	{
	    document = miniAdv.getDocument("S");
	}
	else
	{
	    document = miniAdv.getDocument("P");
	}

	LOG.info(I18N.getString("40.msg"));
	System.out.println(I18N.getString("40.msg"));	

	// Registration reuses the token returned by authenticateUser.
	document = registerAsset(document, token);

	response = constructResponse(document);
	errorList = response.getErrorList();
	// These errors use the message key with an "a" before ".err", unlike the authentication and
	// key errors above.
	if (!errorList.isEmpty())
	{
	    responseError = (ResponseError)errorList.get(0);
	    errorCode = responseError.getCode();    
	    System.err.println(I18N.getString(errorCode + "a.err"));
	    LOG.severe(responseError.getText());	    
	    System.exit(1);
	}
	else
	{
	    // A failed registration exits before this point, so proxy values reach CCRAdapter only on
	    // success.
	    updateProxyInCCR();
	    LOG.info(I18N.getString("50.msg"));
	    System.out.println(I18N.getString("50.msg"));	    
	}
    }	   

    /**
     * Saves the proxy values through CCRAdapter. A null field leaves the stored value alone, a
     * blank one removes it, and anything else replaces it. The credentials are stored together as
     * "user:password", the form that reLoadProxyFromCCR splits. For example, user jo with password
     * pw stores "jo:pw".
     */
    private void updateProxyInCCR()
    {
	if (globalObject.proxyHost != null)
	{
	    if (globalObject.proxyHost.trim().length() < 1)
	    {
		CCRAdapter.removeValue(CCRAdapter.HTTP_PROXY_IP);
	    }
	    else
	    {			
		CCRAdapter.setValue(CCRAdapter.HTTP_PROXY_IP, globalObject.proxyHost);
	    }    
	}
	if (globalObject.proxyPort != null)
	{
	    if (globalObject.proxyPort.trim().length() < 1)
	    {
		CCRAdapter.removeValue(CCRAdapter.HTTP_PROXY_PORT);		
	    }
	    else
	    {			
		CCRAdapter.setValue(CCRAdapter.HTTP_PROXY_PORT, globalObject.proxyPort);
	    }
	}
	if (globalObject.proxyUsername != null)
	{
	    if (globalObject.proxyUsername.trim().length() < 1)
	    {	    
		CCRAdapter.removeValue(CCRAdapter.HTTP_PROXY_AUTH);
	    }
	    else if (globalObject.proxyPassword != null)
	    {
		// A username without a password leaves the stored credentials unchanged.
		CCRAdapter.setValue(CCRAdapter.HTTP_PROXY_AUTH, globalObject.proxyUsername + ":" + globalObject.proxyPassword);
	    }
	}
    }

    /**
     * Passes the proxy values to PatchProAdapter in the order host, port, user, password. Blank
     * values are sent as empty strings and null values are skipped. Host, user and password count
     * as set only when longer than one character, and the port when non-blank; a one-character
     * value is neither sent nor cleared. After the first failure nothing further is sent, 285 is
     * printed and false is returned.
     */
    private boolean updatePatchProProxy()
    {
	boolean success = true;
	PatchProAdapter patchProAdapter = new PatchProAdapter();

	if (globalObject.proxyHost != null)
	{
	    if (globalObject.proxyHost.trim().length() > 1)
	    {
		success = patchProAdapter.setPatchPro(CCRAdapter.PATCHPRO_PROXY_HOST, globalObject.proxyHost, true);
	    }
	    else if((globalObject.proxyHost != null)?(globalObject.proxyHost.trim().length() < 1):false)
	    {
		success=patchProAdapter.setPatchPro(CCRAdapter.PATCHPRO_PROXY_HOST, "", true);		
	    }
	}
	// From here on, each update runs only while success is still true.
	if ((globalObject.proxyPort != null)? (globalObject.proxyPort.trim().length() > 0):false)
	{
	    if (success)
	    {
		success = patchProAdapter.setPatchPro(CCRAdapter.PATCHPRO_PROXY_PORT, globalObject.proxyPort, true);
	    }
	}
	else if((globalObject.proxyPort != null)?(globalObject.proxyPort.trim().length() < 1):false)
	    {
		if (success)
		{
		    success = patchProAdapter.setPatchPro(CCRAdapter.PATCHPRO_PROXY_PORT, "", true);		
		}
	    }

	if ((globalObject.proxyUsername != null)? (globalObject.proxyUsername.trim().length() > 1):false)
	{
	    if (success)
	    {
		success = patchProAdapter.setPatchPro(CCRAdapter.PATCHPRO_PROXY_USER, globalObject.proxyUsername, true);
	    }
	}
	else if((globalObject.proxyUsername != null)?(globalObject.proxyUsername.trim().length() < 1):false)
	    {
		if (success)
		{
		    success = patchProAdapter.setPatchPro(CCRAdapter.PATCHPRO_PROXY_USER, "", true);		
		}
	    }
	    
	if ((globalObject.proxyPassword != null)? (globalObject.proxyPassword.trim().length() > 1):false)
	{
	    if (success)
	    {
		success = patchProAdapter.setPatchPro(CCRAdapter.PATCHPRO_PROXY_PASSWD, globalObject.proxyPassword, true);
	    }
	}
	else if((globalObject.proxyPassword != null)?(globalObject.proxyPassword.trim().length() < 1):false)
	    {
		if (success)
		{
		    success = patchProAdapter.setPatchPro(CCRAdapter.PATCHPRO_PROXY_PASSWD, "", true);		
		}
	    }
	if (!success)
	{
	    System.err.println(I18N.getString("285.err"));	    
	}
	return success;
    }

    /**
     * Builds http and https proxy properties and hands them to ProxyManager, returning its result.
     * Nothing is set, and the result is true, unless the host is longer than one character and the
     * port is non-blank. Credentials are added only when both username and password are non-null,
     * even if they are blank.
     */
    private boolean setProxy()
    {
	boolean isOK = true;
	Properties proxyProperties = new Properties();
	if (globalObject.proxyHost != null && globalObject.proxyHost.trim().length() > 1)
	{
	    if (globalObject.proxyPort != null  && globalObject.proxyPort.trim().length() > 0)
	    {
		proxyProperties.setProperty("http.proxySet","true");
		proxyProperties.setProperty("http.proxyHost",globalObject.proxyHost);
		proxyProperties.setProperty("http.proxyPort",globalObject.proxyPort);
		if (globalObject.proxyUsername!= null && globalObject.proxyPassword!= null)
		{
		    proxyProperties.setProperty("http.proxyUser",globalObject.proxyUsername);
		    proxyProperties.setProperty("https.proxyUser",globalObject.proxyUsername);
		    proxyProperties.setProperty("http.proxyPassword",globalObject.proxyPassword);		    
		    proxyProperties.setProperty("https.proxyPassword",globalObject.proxyPassword);
		}
		proxyProperties.setProperty("https.proxySet","true");
		proxyProperties.setProperty("https.proxyHost",globalObject.proxyHost);
		proxyProperties.setProperty("https.proxyPort",globalObject.proxyPort);
		ProxyManager proxyManager = ProxyManager.getInstance();
		isOK = proxyManager.setProxySettings(proxyProperties);
	    }
	}
	return isOK;
    }
    
    /**
     * Fills proxy fields that are still null from values saved through CCRAdapter, so command-line
     * and profile values always win. A stored host counts only if it is longer than one character,
     * and a stored port only if it is non-blank.
     */
    public void reLoadProxyFromCCR()
    {
	String temp = null;
	StringTokenizer st = null;
	String httpProxyAuth;	
	if(globalObject.proxyHost == null)
	{
	    temp = CCRAdapter.getValue(CCRAdapter.HTTP_PROXY_IP);
	    if (temp != null && (temp.trim().length() > 1))
	    {
		globalObject.proxyHost = CCRAdapter.getValue(CCRAdapter.HTTP_PROXY_IP);
		LOG.info("loading proxyHost from CCR = " + globalObject.proxyHost);
	    }
	}
	if(globalObject.proxyPort == null)
	{
	    temp = CCRAdapter.getValue(CCRAdapter.HTTP_PROXY_PORT);
	    if (temp != null && (temp.trim().length() > 0))
	    {
		globalObject.proxyPort = CCRAdapter.getValue(CCRAdapter.HTTP_PROXY_PORT);
		LOG.info("loading proxyPort from CCR = " + globalObject.proxyPort);
	    }
	}


	// Stored credentials are split on ':'. For example, "jo:pw" gives username jo and password pw,
	// and "jo:p:w" gives password "p" because parts after the second are ignored. Each part fills
	// only a field that is still null, and the username only when it is longer than one character.
	httpProxyAuth = CCRAdapter.getValue(CCRAdapter.HTTP_PROXY_AUTH);

	if (httpProxyAuth != null)
	{
	    st = new StringTokenizer(httpProxyAuth,":");
	    int index = 0;
	    temp = null;
	    try
	    {
		while(st.hasMoreElements())
		{
		    temp =(String) st.nextElement();
		    if (index == 0)
		    {
			if (globalObject.proxyUsername == null)
			{
			    if (temp!=null &&(temp.trim().length() > 1))
			    {
				globalObject.proxyUsername = temp;
				LOG.info("loading proxyUsername from CCR = " + globalObject.proxyUsername);
			    }
			}
		    }
		    else if (index == 1)
		    {
			if (globalObject.proxyPassword == null)
			{
			    if (temp!=null &&(temp.trim().length() > 0))
			    {
				globalObject.proxyPassword = temp;
				LOG.info("loading proxyPassword from CCR = *** ");			
			    }
			}
		    }
		    index++;
		}
	    }
	    catch (NoSuchElementException nsee)
	    {
		LOG.severe(CommonUtil.getStackTrace(nsee));
	    }
	}
    }	    

    /**
     * Splits the -p argument, which is held in proxyPort. "myproxy" becomes host myproxy with port
     * null. ":8080" keeps the existing host and sets port 8080. "myproxy:8080" sets both.
     * "myproxy:" sets host myproxy with port null.
     */
    public static void extractHostPort()
    {
	StringTokenizer st = null;	
	if (globalObject.proxyPort != null)
	{
	    // No colon: the whole value is the host.
	    if (globalObject.proxyPort.indexOf(":") < 0)
	    {
		globalObject.proxyHost = globalObject.proxyPort;
		globalObject.proxyPort = null;
	    }
	    else if (globalObject.proxyPort.indexOf(":") == 0)
	    {
		// Leading colon: the host is left unchanged, and the last ':'-separated part becomes the
		// port, so ":8080" gives 8080.
		st = new StringTokenizer(globalObject.proxyPort,":");
		String temp = null;
		try
		{
		    while(st.hasMoreElements())
		    {
			temp =(String) st.nextElement();
			globalObject.proxyPort = temp;
		    }
		}
		catch (NoSuchElementException nsee)
		{
		    LOG.severe(CommonUtil.getStackTrace(nsee));
		}
	    }
	    else if (globalObject.proxyPort.indexOf(":") > 0)
	    {
		// Host first: the first part is the host and the second is the port. Later parts are
		// ignored, so "a:80:x" gives host a and port 80.
		st = new StringTokenizer(globalObject.proxyPort,":");
		int index = 0;
		String temp = null;
		try
		{
		    while(st.hasMoreElements())
		    {
			temp =(String) st.nextElement();
			if (index == 0)
			{
			    globalObject.proxyHost = temp;		    
			}
			else if (index == 1)
			{
			    if (temp!=null &&(temp.length() > 0))
			    {
				globalObject.proxyPort = temp;
			    }
			    else
			    {
				globalObject.proxyPort = null;
			    }
			}
			index++;
		    }
		    // Only one token, as for "myproxy:". No port was given, so the original string must
		    // not stay in proxyPort.
		    if (index == 1)
			globalObject.proxyPort = null;
		}
		catch (NoSuchElementException nsee)
		{
		    LOG.severe(CommonUtil.getStackTrace(nsee));
		}
	    }
	}
    }
        
    /**
     * Returns the service's reply document. run reads its Response text as the token and its Error
     * elements as failures.
     */
    private Document authenticateUser(final String userName, final String password)
    {
	Document result = null;
	new eCRAdapter();
	result = eCRAdapter.authenticateUser(userName, password);
	return result;
    }

    /**
     * Sends the asset document with the token from authenticateUser and returns the reply document
     * for constructResponse.
     */
    private Document registerAsset(final Document document, final String token)
    {
	Document result = null;	
	AssetAdapter assetAdapter = new AssetAdapter();
	result = assetAdapter.cliRegisterXMLAsset(document, token);
	return result;
    }
    
    /**
     * Parses one profile line into prop by splitting on '=', with no escape handling. "userName =
     * jo" stores key "userName" with value " jo"; the key is trimmed here, while findEntry trims
     * the value later. A line starting with '#' is skipped, and "key" alone stores an empty value.
     * Only the first two parts count, so "a=b=c" stores "b". A value starting with '#' stops the
     * parse, leaving "". Leading '=' signs are skipped, so "=x" stores key "x".
     */
    public void extractProperties(final String data)
    {
	StringTokenizer st = new StringTokenizer(data,"=");
	int index = 0;
	String key = null;
	String value ="";
	String temp = null;
	try
	{
	    while(st.hasMoreElements())
	    {
		temp =(String) st.nextElement();
		
		if (temp.trim().startsWith("#"))
		    break;

		if (index == 0)
		{
		    key = temp.trim();
		}
		else if (index == 1)
		{	
		    value = temp;
		}
		index++;
	    }
	}
	catch (NoSuchElementException nsee)
	{
	    System.err.println("error in extractProperties");
	}
	
	// key stays null only for an empty line, a line made of '=' alone, or a line starting with
	// '#'; such lines add nothing.
	if (key != null)
	{   
	    prop.setProperty(key,value);	    
	}
    }

    /**
     * Reads the profile line by line into prop through extractProperties. A missing file prints
     * 550 with the path and exits 1. An error while opening or closing the file sets prop to null.
     * An error while reading lines is only logged, and the lines read so far are kept.
     */
    public void loadPropertiesFromFile(final String identifier)
    {
	File propFile = new File(identifier);
	propFile = propFile.getAbsoluteFile();

	if(propFile.exists())
	{
	    String parentPath = propFile.getParent();
	    LOG.info("parentPath = " + parentPath);
	    LOG.info("CLI registration profile found @ " + identifier);
	    try
	    {
		FileReader reader = new FileReader(propFile);
	
		if(reader != null)
		{
		    try
		    {
			BufferedReader input =  new BufferedReader(reader);
	    
			String data = null;
	    
			// Each line is parsed on its own. A key that appears twice keeps the later value,
			// because setProperty overwrites.
			while(true)
			{
			    data = input.readLine();
			    if(data == null)break;
			    extractProperties(data);
			}
			input.close();
		    }
		    catch (IOException ie)
		    {
			LOG.severe("error loading properties " + ie.getMessage());
		    }
		}
		reader.close();
	    }
	    catch(IOException ie)
	    {
		LOG.severe("error reading properties file " +  ie.getMessage());
		prop = null; 
	    }
	}
	else
	{
	    String parentPath = propFile.getParent();
	    LOG.info("parentPath = " + parentPath);
	    LOG.severe("CLI registration profile not found: " + identifier);
	    System.err.println(I18N.getString("550.err") + ": "+ identifier);
	    System.exit(1);
	    prop = null;
	}
    }

    /**
     * Loader based on Properties.load, so the standard properties syntax applies: escapes, ':' or
     * '=' separators and continuation lines. A missing file and open or close errors are handled
     * as in loadPropertiesFromFile, while an error during load is only logged.
     */
    public void loadProperties(final String identifier)
    {
	File propFile = new File(identifier);
	propFile = propFile.getAbsoluteFile();

	if(propFile.exists())
	{
	    String parentPath = propFile.getParent();
	    LOG.info("parentPath = " + parentPath);
	    LOG.info("CLI registration profile found @ " + identifier);
	    try
	    {
		FileInputStream stream = new FileInputStream(propFile);
	
		if(stream != null)
		{
		    try
		    {
			prop.load(stream);
		    }
		    catch (IOException ie)
		    {
			LOG.severe("error loading properties " + ie.getMessage());
		    }
		}
		stream.close();
	    }
	    catch(IOException ie)
	    {
		LOG.severe("error reading properties file " +  ie.getMessage());
		prop = null; 
	    }
	}
	else
	{
	    String parentPath = propFile.getParent();
	    LOG.info("parentPath = " + parentPath);
	    LOG.severe("CLI registration profile not found: " + identifier);
	    System.err.println(I18N.getString("550.err") + ": "+ identifier);
	    System.exit(1);
	    prop = null;
	}
    }

    /**
     * Logs the merged values. The password, subscription key and proxy password are masked; all
     * other values, including the proxy username, are logged as they are.
     */
    private void printRegistrationProfile()
    {
	if (globalObject.userName != null)
	{
	    LOG.info("userName = " + globalObject.userName);
	}
	if (globalObject.password != null)
	{
	    LOG.info("password = ***** ");
	}
	if (globalObject.hostName != null)
	{
	    LOG.info("hostName =" + globalObject.hostName);		
	}
	if (globalObject.subscriptionKey != null)
	{
	    LOG.info("subscriptionKey = ******** ");
	}
	if (globalObject.portalEnabled != null)
	{
	    LOG.info("portalEnabled =" + globalObject.portalEnabled);		    	    	    
	}
        
	if (globalObject.proxyHost != null)
	{
	    LOG.info("proxyHost = " + globalObject.proxyHost);		
	}
	if (globalObject.proxyPort != null)
	{
	    LOG.info("proxyPort = " + globalObject.proxyPort);		
	}
	if (globalObject.proxyUsername != null)
	{
	    LOG.info("proxyUsername = " + globalObject.proxyUsername);		
	}
	if (globalObject.proxyPassword != null)
	{
	    LOG.info("proxyPassword = **** ");
	}
    }

    /**
     * Turns a reply document into a Response. For each Response element it builds a Response from
     * the element's text and type attribute and attaches the collected Error elements. It returns
     * the Response built for the last Response element, or null when the document has none.
     */
    private Response constructResponse(final Document theDocument)
    {
	Response response = null;
	ArrayList errorList = new ArrayList();
	String result = "";

	ElementFilter filter = new ElementFilter("Response");
	
	Iterator theIter = theDocument.getDescendants(filter);

	// An element that throws NullPointerException is logged and skipped, and the loop goes on with
	// the next one.
	while (theIter.hasNext())
	{
	    try
	    {
		Element element = (Element)theIter.next();
		String type = element.getAttributeValue("type");
		String text = element.getText();

		response    = new Response(text, type);

		// Errors are collected from the whole document, not only from under this Response element.
		ElementFilter errorFilter = new ElementFilter("Error");

		Iterator theErrorIter = theDocument.getDescendants(errorFilter);
		
		while (theErrorIter.hasNext())
		{
		    try
		    {
			Element elementError = (Element)theErrorIter.next();
			
			ResponseError responseError = new ResponseError(elementError.getText(),
									elementError.getAttributeValue("type"),
									elementError.getAttributeValue("code"),
									elementError.getAttributeValue("severity"));
			errorList.add(responseError);
		    }
		    catch(NullPointerException npe)
		    {
			LOG.severe(CommonUtil.getStackTrace(npe));
		    }
		}
		response.setErrorList(errorList);	    	    
	    }
	    catch(NullPointerException npe)
	    {
		LOG.severe(CommonUtil.getStackTrace(npe));
	    }	    
	}

	return response;
    }
    
    /**
     * Returns the profile value for a key as spelled in the file, or null when prop is null or the
     * key is absent. Both password labels keep their surrounding spaces. Every other value is
     * trimmed, so "userName= jo " yields "jo".
     */
    public String findEntry(final String propertyKey)
    {
	if(prop == null)
	{
	    LOG.warning("WARNING - null properties object");
	    return null;
	}
	else
	{
	    if (prop.getProperty(propertyKey) != null)
	    {		
		// Case is ignored because propertiesName may carry the file's spelling, such as
		// "PASSWORD".
		if (propertyKey.equalsIgnoreCase(PASSWORD_LBL) || propertyKey.equalsIgnoreCase(PROXYPASSWORD_LBL))
		    return prop.getProperty(propertyKey);	
		else
		    return prop.getProperty(propertyKey).trim();
	    }
	    else
	    {
		return null;
	    }
	}
    }

    /**
     * Makes sure CCRAdapter holds a non-blank key pair and leaves both keys in the fields that run
     * reads. When either key is missing or blank, the one still present is removed and a new pair
     * is generated. If the new pair is still incomplete, the result is an "asset" error document
     * with code 250 and severity F. The result is null when a usable pair exists.
     */
    public Document handlePublicPrivateKey()
    {
	Document result = null;	
		
	publicKey = CCRAdapter.getKeyValue(CCRAdapter.PUBLIC_KEY);
	privateKey = CCRAdapter.getKeyValue(CCRAdapter.PRIVATE_KEY);
		
	if(publicKey==null || publicKey.trim().equals("") || privateKey == null || privateKey.trim().equals("")) 
	{
	    // At most one key is present in this branch, so removing it leaves neither stored before
	    // generatePublicPrivateKey runs.
	    if(publicKey!=null && !publicKey.trim().equals("") )
		{
		    LOG.info("removing public key");
		    CCRAdapter.removeValue(CCRAdapter.PUBLIC_KEY);
		}
	    else if(privateKey!=null&& !privateKey.trim().equals("") )
		{
		    LOG.info("removing private key");
		    CCRAdapter.removeValue(CCRAdapter.PRIVATE_KEY);
		}
	    LOG.info("generating public/private key pair");
	    CCRAdapter.generatePublicPrivateKey();
			
	    publicKey = CCRAdapter.getKeyValue(CCRAdapter.PUBLIC_KEY);
	    privateKey = CCRAdapter.getKeyValue(CCRAdapter.PRIVATE_KEY);
	    // Both keys are read again after generation. run reports an incomplete pair as "250.err"
	    // and exits 1.
	    if(publicKey==null|| publicKey.trim().equals("") || privateKey == null || privateKey.trim().equals("")) 
	    {
			
		XMLError error = new XMLError("Exception in generating key pair", "system", "250", "F");
		ArrayList errorList = new ArrayList();
		errorList.add(error);
		result= ResponseBuilder.buildResponseDocument(errorList,"asset");
	    }
	}
	return result;
    }

    /**
     * The register and proxy subcommands on the agent-container ("cacao") back end, which main
     * selects with the setting cli.backend=cacao. The settings are already loaded.
     */
    private static void mainCacao(String[] argsOther) {

        if (subcommand.equalsIgnoreCase("register")) {

            if (processInputRegisterCacao(argsOther) > 0) {
                System.exit(1);
            }
            // -N creates a marker file and exits with status 1, whether or not the file could be
            // created.
            if (CmdLineGlobalObject.neverRegister.equalsIgnoreCase("true")) {
                /* create the 'Never Register' marker file */
                if (FileHdlr.fileCreate("/usr/lib/breg/data/.nvreg") == false) {
                    LOG.severe("REG_NEVER: cannot set 'Never Register' marker");
                }
                System.exit(1);
            }

            // Fixed to "disabled", so validateInput never forces the portal on. With portalEnabled
            // null or "false", validateInput never asks for a subscription key.
            portalEnabledStatus = "disabled";

            BasicRegCLI theCLI = new BasicRegCLI();

            // Verify that the properties name is valid
            if (!theCLI.validatePropertiesName()) {
                System.exit(1);
            }

            // The log location gets a trailing '/' before it is stored as log.location, after the
            // profile check and before initializeCacao. For example, "-l logs" becomes "logs/".
            if (CmdLineGlobalObject.logLocation != null) {
                CmdLineGlobalObject.logLocation = CmdLineGlobalObject.logLocation
                        .concat("/");
                globalObject.setPropertyValue("log.location",
                        CmdLineGlobalObject.logLocation);
            }

            // Unlike initialize, this never reads proxy values from CCRAdapter, so proxy values
            // not given on the command line or in the profile stay null.
            theCLI.initializeCacao();
            if (!theCLI.validateInput()) {
                System.exit(1);
            }

            if (!theCLI.validateProxyInputCacao()) {
                System.exit(1);
            }

            // pass the proxy settings to the network proxy offering
            theCLI.updateProxyInMSC();

            /* continue with register operation */
            theCLI.runCacao();

        } else if (subcommand.equalsIgnoreCase("proxy")) {

            // The cacao proxy path reuses processInputProxy and ends after updateProxyInMSC;
            // nothing is written through CCRAdapter or PatchProAdapter.
            if (processInputProxy(argsOther) > 0) {
                System.exit(1);
            }

            BasicRegCLI theCLI = new BasicRegCLI();

            // Verify that the properties name is valid
            if (!theCLI.validatePropertiesName()) {
                System.exit(1);
            }

            theCLI.initializeCacao();

            if (!theCLI.validateProxyInputCacao()) {
                System.exit(1);
            }

            theCLI.printRegistrationProfile();
            // call the add network proxy offer setting
            theCLI.updateProxyInMSC();

        }
    }

    /**
     * Parses the options that follow "register" for the agent-container back end, where -h and
     * -e only warn that they are obsolete. Returns 0 on success and 1 on a parse error; main exits on any positive result. The three flags are reset to "false" first, so only options in
     * this argv can turn them on.
     */
    public static int processInputRegisterCacao(String argv[]) {

        // set the default values
        CmdLineGlobalObject.acceptTOUBCL = "false";
        CmdLineGlobalObject.failSafe = "false";
        CmdLineGlobalObject.neverRegister = "false";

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
                // -h is stored despite the warning, but initializeCacao sets hostName to ""
                // whenever a profile is read.
                case 'h':
                    LOG.info("Option:h" + " " + getopt.getOptionArg());
                    LOG.warning(I18N.getString("70.msg"));
                    System.err.println(I18N.getString("70.msg"));
                    CmdLineGlobalObject.hostName = getopt.getOptionArg()
                            .trim();
                    break;
                // Here -e sets portalEnabled to "false", not "true" as on the default path. The
                // service name still goes through the checks in validateInput.
                case 'e':
                    LOG.info("Option:e");
                    LOG.warning(I18N.getString("70.msg"));
                    System.err.println(I18N.getString("70.msg"));
                    CmdLineGlobalObject.portalEnabled = "false";
                    portalEnabledService = getopt.getOptionArg().trim();
                    break;

                // -E sets the same "false" as -e but without the warning.
                case 'E':
                    LOG.info("Option:E");
                    CmdLineGlobalObject.portalEnabled = "false";
                    portalDisabledService = getopt.getOptionArg().trim();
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

                case 's':
                    LOG.info("Option:s" + " ");
                    CmdLineGlobalObject.failSafe = "true";
                    break;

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
            LOG.severe("Error:" + ex.getMessage());
            System.err.println(I18N.getString("560.err"));
            System.err.println(ex.getMessage());
            return 1;
        }

        return 0;
    }

    /**
     * Blank proxy values are turned into null first, so the pairing checks below only need to test
     * for null. The proxy is not tested here: updateProxyInMSC hands it to the network proxy
     * offering.
     */
    public boolean validateProxyInputCacao() {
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

        // A host longer than one character needs a port, or 570 is reported; for example, host
        // myproxy with no port from -p or the profile fails here.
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

        // A port needs a host, or 575 is reported; for example, "-p :8080" with no host in the
        // profile fails here.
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

        // A username longer than one character needs a password, or 580 is reported.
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

        // A username and password that are both longer than one character also need a host, or 620
        // is reported.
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

        return validation;

    }

    /**
     * The agent-container back end's initialize. Merges profile values into CmdLineGlobalObject. Does nothing when no profile was given. A
     * value already set on the command line takes precedence over the profile.
     */
    public void initializeCacao() {
        if (CmdLineGlobalObject.registrationProfile != null) {
            if (prop != null) {
                // Populate Defaults
                userName = findEntry(propertiesName[0]);
                password = findEntry(propertiesName[1]);
                subscriptionKey = findEntry(propertiesName[3]);
                proxyHostName = findEntry(propertiesName[5]);
                proxyPort = findEntry(propertiesName[6]);
                proxyUsername = findEntry(propertiesName[7]);
                proxyPassword = findEntry(propertiesName[8]);

                if (CmdLineGlobalObject.userName == null) {
                    CmdLineGlobalObject.userName = userName;
                }

                if (CmdLineGlobalObject.password == null) {
                    CmdLineGlobalObject.password = password;
                }

                // Replaces any -h value with an empty string whenever the profile was read.
                CmdLineGlobalObject.hostName = "";

                if (CmdLineGlobalObject.subscriptionKey == null) {
                    CmdLineGlobalObject.subscriptionKey = subscriptionKey;
                }

                // Replaces what -e or -E set. Whenever the profile was read, the portal is off,
                // and runCacao takes the branch that turns it off.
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
     * The agent-container back end's registration. It never returns normally. Each failure exits with status 1;
     * success exits with 0.
     */
    public void runCacao() {
        String token = null;

        printRegistrationProfile();
        LOG.info(I18N.getString("20.msg"));

        System.out.println(I18N.getString("20.msg"));

        String userName = CmdLineGlobalObject.userName;

        // Authenticate user
        int i = loginCacao(userName, CmdLineGlobalObject.password);
        // loginCacao exits by itself on an adapter exception. A negative result is a rejected
        // login and is reported with 300.
        if (i < 0) {
            LOG.severe(I18N.getString("300.err"));
            System.err.println(I18N.getString("300.err"));
            System.out.println("failed registration!");
            System.exit(1);
        }

        /* Activate the update management offering first */
        String offeringName = "Use Sun Update Manager and Sun Update Connection to manage updates";
        // The offering is activated by its literal display name, and a failure ends the run.
        try {
            OfferingCacaoAdapter.activate(offeringName, null);
        } catch (CacaoAdapterException caEx) {
            LOG.severe("Error in SCN/Cacao offering activation");
            LOG.severe(CommonUtil.getStackTrace(caEx));
            System.out.println("failed registration!");
            System.exit(1);
        }

        // Portal on with a subscription key: store the key, activate both offerings, set the
        // display name, then enable the portal. Portal on without a key: nothing is changed here.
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

                // A non-empty hostName becomes the display name; an empty or null one falls back
                // to PROMCacaoAdapter.getHostName().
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

        // registerSystem can fail by exception or by a nonzero result. Both cases exit 1, but only
        // the nonzero result prints the failure line.
        int swupomregisterSystemResult = 0;

        // register the system
        try {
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

        // A failure to remove the icons is only logged, and the run still ends with status 0.
        LOG.info("Remove BasigReg icons from user's desktop");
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
            // Where validateProxyInputCacao turned blanks into null, the adapter receives null. An
            // adapter exception exits 1.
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

    /**
     * Returns the adapter's login result. An exception exits 1 here, so callers only ever see a
     * returned value, which runCacao treats as a failure when it is negative.
     */
    private int loginCacao(String userName, String password) {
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
}
