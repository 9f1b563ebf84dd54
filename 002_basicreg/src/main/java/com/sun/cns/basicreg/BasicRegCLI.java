package com.sun.cns.basicreg;

import com.sun.cns.basicreg.adapter.AssetAdapter;
import com.sun.cns.basicreg.adapter.CCRAdapter;
import com.sun.cns.basicreg.adapter.PatchProAdapter;
import com.sun.cns.basicreg.adapter.eCRAdapter;
import com.sun.cns.basicreg.common.CmdLineGlobalObject;
import com.sun.cns.basicreg.common.CommonUtil;
import com.sun.cns.basicreg.common.ProxyManager;
import com.sun.cns.basicreg.util.GetOpt;
import com.sun.cns.basicreg.util.ResponseBuilder;
import com.sun.cns.basicreg.util.XMLError;
import com.sun.cns.basicreg.wizard.util.I18N;
import com.sun.cns.basicreg.wizard.util.Response;
import com.sun.cns.basicreg.wizard.util.ResponseError;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.logging.Logger;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.filter.ElementFilter;

/**
 * Command-line front end with two subcommands, "register" and "proxy". Option, profile and CCR
 * values all meet in the shared CmdLineGlobalObject. A value already set is never replaced by a
 * later source, so the command line wins over the registration profile, and the profile wins over
 * CCR.
 */
public class BasicRegCLI {
	
	
    /**
     * Static, so the static option parsers and the instance methods read and write the same
     * values.
     */
    private static CmdLineGlobalObject globalObject = CmdLineGlobalObject.getInstance();
    private static final Logger LOG = Logger.getLogger(BasicRegCLI.class.getName());
    private Document document =null;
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
    Properties prop = new Properties();
    private String publicKey = null;
    private String privateKey = null;
    /**
     * Set by main from CCR before validateInput and run read it. Both dereference it, so it must
     * be non-null by then.
     */
    private static String portalEnabledStatus=null;
    /**
     * Holds the raw -e argument; validateInput rejects it together with -E, or when it is anything
     * other than softwareUpdate.
     */
    private static String portalEnabledService=null;
    private static String portalDisabledService=null;
    private static String subcommand=null;
	
    /**
     * The log file is set up here, and main builds the instance only after option parsing, so any
     * -l location is already stored.
     */
    public BasicRegCLI() {
    	
        globalObject.setUpLogFile();
    }// constructor
    
	/**
	 * Parses the register options; a letter followed by ':' takes an argument. The three flags are
	 * reset to "false" first because later code calls equalsIgnoreCase on them, and only -a, -s
	 * and -N switch them on. No option here sets the password; in this class only the -r profile
	 * supplies it. Returns 0 on success. If parsing throws IllegalArgumentException, it prints
	 * 560.err and returns -1.
	 */
	public static int processInputRegister(String[] args) {
        globalObject.acceptTOUBCL = "false";
        globalObject.failSafe = "false";
        globalObject.neverRegister = "false";
        GetOpt getopt = new GetOpt(args, "ar:e:E:h:l:Np:su:x:");
        try {
            int c;
            while ((c = getopt.getNextOption()) != -1) {
                switch (c) {

                case 'u':
                    LOG.info("Option:u " + getopt.getOptionArg());
                    globalObject.userName = getopt.getOptionArg().trim();
                    break;
                case 'a':
                    LOG.info("Option:a ");
                    globalObject.acceptTOUBCL = "true";
                    break;
                case 's':
                    LOG.info("Option:s ");
                    globalObject.failSafe = "true";
                    break;
                case 'r':
                    LOG.info("Option:r " + getopt.getOptionArg());
                    globalObject.registrationProfile =
                    		getopt.getOptionArg().trim();
                    break;
                case 'e':
                	LOG.info("Option:e");
                    // -e and -E share portalEnabled, so the last one given decides it. Giving both
                    // is rejected later by validateInput.
                    globalObject.portalEnabled = "true";
                    portalEnabledService=getopt.getOptionArg().trim();
                	break;
                case 'E':
                	LOG.info("Option:E");
                    globalObject.portalEnabled = "false";
                    portalDisabledService=getopt.getOptionArg().trim();
                	break;
                case 'N':
                	LOG.info("Option:N " + getopt.getOptionArg());
                    globalObject.neverRegister = "true";
                	break;
                case 'h':
                    LOG.info("Option:h " + getopt.getOptionArg());
                    globalObject.hostName = getopt.getOptionArg().trim();
                    break;
                case 'p':
                    LOG.info("Option:p " + getopt.getOptionArg());
                    globalObject.proxyPort = getopt.getOptionArg().trim();
                    //proxyPort is sent here can be anything:
                    //                        -- host:port - in this case we save in proxyHost
                    //                                     - and set proxyPort = port
                    //                        -- host - in this case we save in proxyHost
                    //here we do the looking for the strings - host:port or host
                    extractHostPort();
                    break;
                case 'x':
                    LOG.info("Option:x " + getopt.getOptionArg());
                    globalObject.proxyUsername = getopt.getOptionArg().trim();
                    break;
                case 'l':
                	LOG.info("Option:l " + getopt.getOptionArg());
                	globalObject.logLocation=getopt.getOptionArg().trim();
                	break;
                }
            }

            return 0;
        } catch (IllegalArgumentException ex) {
            LOG.severe("Error:" + ex.getMessage());
            System.err.println(I18N.getString("560.err"));
            System.err.println(ex.getMessage());
        }

        return -1;
    }
	
	/**
	 * Parses the proxy subcommand, which accepts only -r, -p, -x and -l. The flags are reset as
	 * for register so they are never null.
	 */
	public static int processInputProxy(String[] args) {
        globalObject.acceptTOUBCL = "false";
        globalObject.failSafe = "false";
        globalObject.neverRegister = "false";
        GetOpt getopt = new GetOpt(args, "r:l:p:x:");
        
        try {
            int c;
            while ((c = getopt.getNextOption()) != -1) {
                switch (c) {                
                case 'r':
                    LOG.info("Option:r " + getopt.getOptionArg());
                    globalObject.registrationProfile =
                    		getopt.getOptionArg().trim();
                    break;
                case 'p':
                    LOG.info("Option:p " + getopt.getOptionArg());
                    globalObject.proxyPort = getopt.getOptionArg().trim();
                    //proxyPort is sent here can be anything:
                    //                        -- host:port - in this case we save in proxyHost
                    //                                     - and set proxyPort = port
                    //                        -- host - in this case we save in proxyHost
                    //here we do the looking for the strings - host:port or host
                    extractHostPort();
                    break;
                case 'x':
                    LOG.info("Option:x " + getopt.getOptionArg());
                    globalObject.proxyUsername = getopt.getOptionArg().trim();
                    break;
                case 'l':
                	LOG.info("Option:l " + getopt.getOptionArg());
                	globalObject.logLocation=getopt.getOptionArg().trim();
                	break;
                }
            }

            return 0;
        } catch (IllegalArgumentException ex) {
            LOG.severe("Error:" + ex.getMessage());
            System.err.println(I18N.getString("560.err"));
            System.err.println(ex.getMessage());
        }

        return -1;
    }

    /**
     * Checks the credentials and the portal options. Each failing check prints its own message and
     * clears the result instead of returning, so the user sees every problem at once. It can also
     * rewrite portalEnabled to "true": once CCR reports portal management as enabled, a request to
     * disable it becomes "stays enabled" and 60.msg is printed.
     */
    public boolean validateInput() {
    	boolean validation=true;
    	if ((globalObject.userName==null) || (globalObject.userName.trim().length() <1)) {
        	LOG.severe(I18N.getString("500.err"));
        	System.err.println(I18N.getString("500.err"));
        	validation = false;
        }
        if ((globalObject.password ==null) || (globalObject.password.trim().length() <1)) {
        	LOG.severe(I18N.getString("510.err"));
        	System.err.println(I18N.getString("510.err"));
        	validation = false;
        }
        //Check portal enabled/disabled
        if ((portalEnabledService!=null) && (portalDisabledService!=null)) {
        	LOG.severe(I18N.getString("600.err"));	
        	System.err.println(I18N.getString("600.err"));	
        	validation = false;
        	//the value of these options should only be softwareUpdate
        } else if (( (portalEnabledService!=null) && !(portalEnabledService.equalsIgnoreCase("softwareUpdate")) ) 
        			|| ( (portalDisabledService!=null) && !(portalDisabledService.equalsIgnoreCase("softwareUpdate")) )){
        	LOG.severe(I18N.getString("590.err"));	
        	System.err.println(I18N.getString("590.err"));	
        	validation = false;
        } else if ((portalDisabledService!=null) && portalEnabledStatus.equals("enabled")){
        	globalObject.portalEnabled ="true";
        	LOG.info(I18N.getString("60.msg"));
        	System.err.println(I18N.getString("60.msg"));
        } else if (!(globalObject.portalEnabled.equalsIgnoreCase("false")) || !(portalEnabledStatus.equals("enabled"))) {
        	//check if portalEnabledService is not equal to softwareUpdate,
        	//or if portalEnabled does not equal null
        	if ((portalEnabledService==null) || (portalEnabledService.equalsIgnoreCase("softwareUpdate"))){
	        	// Rejects a profile value for portalEnabled that is neither true nor false,
	        	// ignoring case.
	        	if( (globalObject.portalEnabled !=null) && !(globalObject.portalEnabled.equalsIgnoreCase("true")) && 
	        		!(globalObject.portalEnabled.equalsIgnoreCase("false"))) {
	        		LOG.severe(I18N.getString("520.err"));
	        		System.err.println(I18N.getString("520.err"));
	        		validation = false;
	        	} else if (globalObject.portalEnabled.equalsIgnoreCase("true")) {
	            	// Enabling the portal needs a non-blank subscription key.
	            	if ((globalObject.subscriptionKey == null) || (globalObject.subscriptionKey.trim().length() <1)) {
	            		LOG.severe(I18N.getString("530.err"));
	            		System.err.println(I18N.getString("530.err"));
	            		validation = false;
	            	}
	            }
	        }
        } else {
        	// portal management is already enabled, it stays enabled
        	globalObject.portalEnabled ="true";
        	LOG.info(I18N.getString("60.msg"));
        	System.err.println(I18N.getString("60.msg"));
        }
        return validation;
	}

	//The crucial checks that are done here are
    //1. if proxyHost is set, then proxyPort must be set.
    //2. if proxyUsername is set, then password should be set.
    //3. if proxyPort is set, then proxyHost should be set.
	public boolean validateProxyInput() {
    	boolean validation=true;
        // the checks are skipped when every proxy value was given as empty
        if (!(((globalObject.proxyHost != null) &&
        		(globalObject.proxyHost.trim().length() < 1)) &&
        		((globalObject.proxyPort != null) &&
        				(globalObject.proxyPort.trim().length() < 1)) &&
        				((globalObject.proxyUsername != null) &&
        						(globalObject.proxyUsername.trim().length() < 1)) &&
        						((globalObject.proxyPassword != null) &&
        								(globalObject.proxyPassword.trim().length() < 1)))) {
        	// All four values still null after initialize means no option, profile entry or CCR
        	// entry supplied a proxy value.
        	if ((globalObject.proxyHost == null) &&
        			(globalObject.proxyPort == null) &&
        			(globalObject.proxyUsername == null) &&
        			(globalObject.proxyPassword == null)) {
        		LOG.severe(I18N.getString("630.err"));
        		System.err.println(I18N.getString("630.err"));
        		validation = false;
        	}
        	if ((globalObject.proxyHost != null) && (globalObject.proxyHost.trim().length() > 1)) {
        		if ((globalObject.proxyPort == null) || (globalObject.proxyPort.trim().length() < 1)) {
        			LOG.severe(I18N.getString("570.err"));
        			System.err.println(I18N.getString("570.err"));
        			validation = false;
        		}
        	}
        	if ((globalObject.proxyPort != null) && (globalObject.proxyPort.trim().length() > 1)) {
        		if ((globalObject.proxyHost == null) || (globalObject.proxyHost.trim().length() < 1)) {
        			LOG.severe(I18N.getString("575.err"));
        			System.err.println(I18N.getString("575.err"));
        			validation = false;
        		}
        	}
        	if ((globalObject.proxyUsername != null) && (globalObject.proxyUsername.trim().length() > 1)) {
        		if ((globalObject.proxyPassword == null) || (globalObject.proxyPassword.trim().length() < 1)) {
        			LOG.severe(I18N.getString("580.err"));
        			System.err.println(I18N.getString("580.err"));
        			validation = false;
        		}
        	}
        	// A username and password without a host is reported separately with 620.err.
        	if ((globalObject.proxyUsername != null) && (globalObject.proxyUsername.trim().length() > 1)) {
        		if ((globalObject.proxyPassword != null) && (globalObject.proxyPassword.trim().length() > 1)) {
        			if ((globalObject.proxyHost == null) || (globalObject.proxyHost.trim().length() < 1)) {
        				LOG.severe(I18N.getString("620.err"));
        				System.err.println(I18N.getString("620.err"));
        				validation = false;
        			}
        		}
        	}
        }
        
        //check if proxy parameters are valid
        if (validation) {
        	// Reached only when the checks above passed. The blank "clear everything" case and a
        	// credentials-only case come back true here, because setProxy needs a host and a port
        	// before it calls ProxyManager.
        	validation=setProxy();
        	if (!validation) {
        		LOG.severe(I18N.getString("610.err"));
        		System.err.println(I18N.getString("610.err"));
        		validation = false;
        	}
        }
        return validation;
	}
	
	/**
	 * args[0] names the subcommand, and the remaining arguments go to that subcommand's parser.
	 * Any other subcommand prints only the opening message.
	 */
	public static void main (String[] args) {
	       
        LOG.info(I18N.getString("10.msg"));
        System.out.println(I18N.getString("10.msg"));
        subcommand=args[0];
        
        String argsOther[]=new String[args.length-1];
        System.arraycopy(args, 1, argsOther, 0, args.length-1);
       
        
        if(subcommand.equalsIgnoreCase("register")) {           
        	
        	if (processInputRegister(argsOther) < 0) {
            	return;
        	}

        // -N records in CCR that registration is not required. It stops before the profile is read
        // or anything is validated.
        if (globalObject.neverRegister.equalsIgnoreCase("true")) {
            CCRAdapter.setValue(CCRAdapter.REG_REQUIRED, "false");
            LOG.info(I18N.getString("50.msg"));
            System.out.println(I18N.getString("50.msg"));
            return;
        }
        
        // Read before validateInput because validateInput and run both call equals on this status.
        // A missing or blank CCR entry counts as "disabled".
        portalEnabledStatus = CCRAdapter.getValue(CCRAdapter.PORTAL_MGMT_STATUS);
    	if ((portalEnabledStatus == null) || (portalEnabledStatus.trim().length() <1)) {
    		portalEnabledStatus="disabled";
    	}
        
        BasicRegCLI theCLI = new BasicRegCLI();
        // Profile and CCR values are merged before validation so they count toward the required
        // fields.
        theCLI.initialize();
        if (!theCLI.validateInput()) {
        		return;
        }
        if (!theCLI.validateProxyInput()) {
        	return;
        }
        theCLI.run() ;
        }
        else if(subcommand.equalsIgnoreCase("proxy")){
        	if (processInputProxy(argsOther) < 0) {
            	return;
        	}
        	BasicRegCLI theCLI = new BasicRegCLI();
        	theCLI.initialize();
            if (!theCLI.validateProxyInput()) {
            	return;
            }
            // CCR is written before PatchPro. The success message depends only on PatchPro, and a
            // PatchPro failure has already printed 285.err.
            theCLI.updateProxyInCCR();
            boolean result = theCLI.updatePatchProProxy();
            if (result) {
                LOG.info(I18N.getString("50.msg"));
                System.out.println(I18N.getString("50.msg"));
            }
        }
        
    }//main

	/**
	 * Fills every still-null global from the -r profile, then fills any proxy values still missing
	 * from CCR. A missing profile file ends the process inside loadProperties. A file that cannot
	 * be read leaves prop null, which skips both the profile merge and the CCR reload.
	 */
	public void initialize() {
		if (globalObject.registrationProfile != null) {
			loadProperties(globalObject.registrationProfile);
			if (prop != null) {
				userName = findEntry("userName");
				password = findEntry("password");
				hostName = findEntry("hostName");
				subscriptionKey = findEntry("subscriptionKey");
				portalEnabled = findEntry("portalEnabled");
				proxyHostName = findEntry("proxyHostName");
				proxyPort = findEntry("proxyPort");
				// The profile key is proxyUserName with a capital N; property keys are
				// case-sensitive.
				proxyUsername = findEntry("proxyUserName");
				proxyPassword = findEntry("proxyPassword");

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
                                // Reload proxy information from CCR if neccessary
                                reLoadProxyFromCCR();
			}
		}
		else {
                        // Registration profile does not exist, load proxy information from CCR
                        reLoadProxyFromCCR();
                }
	}

	/**
	 * Registration sequence: authenticate for a token, make sure a key pair exists, build the
	 * advertisement, register it with the token, and only then save the proxy settings to CCR. A
	 * failing step prints the first error of its response and returns, so later steps do not run.
	 */
	public void run() {

		Document document = null;
		Response response = null;
		ArrayList errorList = null;
		String token = null;

		printRegistrationProfile();
		LOG.info(I18N.getString("20.msg"));
		System.out.println(I18N.getString("20.msg"));
		document = authenticateUser(globalObject.userName,
				globalObject.password);
		response = constructResponse(document);
		errorList = response.getErrorList();
		if (!errorList.isEmpty()) {
			ResponseError responseError = (ResponseError) errorList.get(0);
			String severity = "";
			String code = responseError.getCode();
			severity = responseError.getSeverity();
			LOG.severe(I18N.getString(code + ".err"));
			LOG.severe(responseError.getText());
			System.err.println(I18N.getString(code + ".err"));
			return;
		} else {
			token = response.getText();
		}

		// Must run before the advertisement is built, because it sets publicKey, which goes into
		// it. Returns null when the keys are usable, so only a non-null document is checked for
		// errors.
		document = handlePublicPrivateKey();
		if (document != null) {
			response = constructResponse(document);
			errorList = response.getErrorList();
			if (!errorList.isEmpty()) {
				ResponseError responseError = (ResponseError) errorList.get(0);
				String severity = "";
				String code = responseError.getCode();
				severity = responseError.getSeverity();
				LOG.severe(I18N.getString(code + ".err"));
				System.err.println(I18N.getString(code + ".err"));
				return;
			}
		}

                LOG.info(I18N.getString("30.msg"));
                System.out.println(I18N.getString("30.msg"));
		MiniAdvertisement miniAdv = MiniAdvertisement.getInstance();
		miniAdv.setCCRPublicKey(publicKey + "\n");
		miniAdv.setSubscriptionKey(globalObject.subscriptionKey);
		// A null or empty hostName falls back to the hostname the advertisement reports.
		if ((globalObject.hostName == null)
				|| (globalObject.hostName.length() <= 0)) {
			miniAdv.setCommonName(miniAdv.getSIHostname());
		} else {
			miniAdv.setCommonName(globalObject.hostName);
		}
		miniAdv.setAssetId(CCRAdapter.getValue(CCRAdapter.ASSET_ID));
		// An option or profile value wins. Otherwise the current CCR status decides, and the
		// choice is written back so later code sees a non-null portalEnabled.
		if (globalObject.portalEnabled != null) {
			miniAdv.setPortalEnabled(globalObject.portalEnabled);
		} else if (portalEnabledStatus.equals("enabled")) {
			miniAdv.setPortalEnabled("true");
			globalObject.portalEnabled = "true";
		} else {
			miniAdv.setPortalEnabled("false");
			globalObject.portalEnabled = "false";
		}
		miniAdv.setEcrUserName(globalObject.userName);

		// -s selects the "S" form of the document; otherwise the "P" form is used.
		if (globalObject.failSafe.equalsIgnoreCase("true")) {
			document = miniAdv.getDocument("S");
		} else {
			document = miniAdv.getDocument("P");
		}

                LOG.info(I18N.getString("40.msg"));
                System.out.println(I18N.getString("40.msg"));
		document = registerAsset(document, token);
		response = constructResponse(document);
		errorList = response.getErrorList();
		if (!errorList.isEmpty()) {
			ResponseError responseError = (ResponseError) errorList.get(0);
			String code = responseError.getCode();
			// Registration errors use the message key code + "a.err", unlike code + ".err" in the
			// earlier steps.
			System.err .println(I18N.getString(code + "a.err"));
			LOG.severe(responseError.getText());
		} else {
                        // handle proxy information
                        updateProxyInCCR();
                        LOG.info(I18N.getString("50.msg"));
                        System.out.println(I18N.getString("50.msg"));
		}
	}
	
	/**
	 * For each value, null leaves CCR untouched, blank removes the key, and anything else is
	 * stored. Credentials go into one key as "user:password", the form reLoadProxyFromCCR splits.
	 * A username without a password is not written.
	 */
	private void updateProxyInCCR() {
			if (globalObject.proxyHost != null) {
				if (globalObject.proxyHost.trim().length() < 1) {
					CCRAdapter.removeValue(CCRAdapter.HTTP_PROXY_IP);
				} else {
					CCRAdapter.setValue(CCRAdapter.HTTP_PROXY_IP,
							globalObject.proxyHost);
				}
			}
			if (globalObject.proxyPort != null) {
				if (globalObject.proxyPort.trim().length() < 1) {
					CCRAdapter.removeValue(CCRAdapter.HTTP_PROXY_PORT);
				} else {
					CCRAdapter.setValue(CCRAdapter.HTTP_PROXY_PORT,
							globalObject.proxyPort);
				}
			}
			if (globalObject.proxyUsername != null) {
				if (globalObject.proxyUsername.trim().length() < 1) {
					CCRAdapter.removeValue(CCRAdapter.HTTP_PROXY_AUTH);
				} else if (globalObject.proxyPassword != null) {
					CCRAdapter.setValue(CCRAdapter.HTTP_PROXY_AUTH, 
                                             globalObject.proxyUsername+":"+globalObject.proxyPassword);
                                }
			}
	}

        /**
         * Mirrors the proxy values into PatchPro. A blank value is written as "" to clear the
         * setting, and a null value is skipped. After the first failed write the remaining ones
         * are skipped, 285.err is printed and false is returned.
         */
        private boolean updatePatchProProxy() {
                boolean success = true;		
		PatchProAdapter patchProAdapter = new PatchProAdapter();

		if ((globalObject.proxyHost != null) && (globalObject.proxyHost.trim().length() > 1)) {
                           success = patchProAdapter.setPatchPro(CCRAdapter.PATCHPRO_PROXY_HOST,
                                                                 globalObject.proxyHost, true);
		}
                // an empty value clears the setting
                else if (globalObject.proxyHost != null) {
                  if (globalObject.proxyHost.trim().length() < 1) {
                    success = patchProAdapter.setPatchPro(CCRAdapter.PATCHPRO_PROXY_HOST, "", true);
                  }
                }
		if ((globalObject.proxyPort != null) && (globalObject.proxyPort.trim().length() > 1)) {
                           if (success) {
                             success = patchProAdapter.setPatchPro(CCRAdapter.PATCHPRO_PROXY_PORT,
                                                                   globalObject.proxyPort, true);
                           }
		}
		else if (globalObject.proxyPort != null) {
			if (globalObject.proxyPort.trim().length() < 1) {
                           if (success) {
                             success = patchProAdapter.setPatchPro(CCRAdapter.PATCHPRO_PROXY_PORT, "", true);
                           }
			}
		}
		if ((globalObject.proxyUsername != null) && (globalObject.proxyUsername.trim().length() > 1)) {
                           if (success) {
                             success = patchProAdapter.setPatchPro(CCRAdapter.PATCHPRO_PROXY_USER,
                                                                   globalObject.proxyUsername, true);
                           }
		}
		else if (globalObject.proxyUsername != null) {
			if (globalObject.proxyUsername.trim().length() < 1) {
                           if (success) {
                             success = patchProAdapter.setPatchPro(CCRAdapter.PATCHPRO_PROXY_USER, "", true);
                           }
			}
		}
		if ((globalObject.proxyPassword != null) && (globalObject.proxyPassword.trim().length() > 1)) {
                           if (success) {
                             success = patchProAdapter.setPatchPro(CCRAdapter.PATCHPRO_PROXY_PASSWD, 
                                                                   globalObject.proxyPassword, true);
                           }
		}
		else if (globalObject.proxyPassword != null) {
			if (globalObject.proxyPassword.trim().length() < 1) {
                           if (success) {
                             success = patchProAdapter.setPatchPro(CCRAdapter.PATCHPRO_PROXY_PASSWD, "", true);
                           }
			}
		}
                if (!success) {
                  System.err.println(I18N.getString("285.err"));
                }
                return success;
        }
	
	/**
	 * Builds matching http.* and https.* proxy properties and hands them to ProxyManager, whose
	 * answer becomes the result. Without both a host and a port, nothing is passed on and true is
	 * returned. Credentials are added only when username and password are both non-null, even if
	 * they are blank.
	 */
	private boolean setProxy() {
		boolean isOK=true;
		Properties proxyProperties = new Properties();
		//get any proxy settings that are set
        if ((globalObject.proxyHost != null) && (globalObject.proxyHost.trim().length() > 1) && (globalObject.proxyPort != null)
        		&& (globalObject.proxyPort.trim().length() > 1)) {
        	//if proxy host and port are given
        	proxyProperties.setProperty("http.proxySet","true");
        	proxyProperties.setProperty("http.proxyHost",globalObject.proxyHost);
        	proxyProperties.setProperty("http.proxyPort",globalObject.proxyPort);
        	if ((globalObject.proxyUsername!=null) && (globalObject.proxyPassword!=null)) {
        		//if username and password have been given then set those as well
        		proxyProperties.setProperty("http.proxyUser",globalObject.proxyUsername);
            	proxyProperties.setProperty("https.proxyUser",globalObject.proxyUsername);
            	proxyProperties.setProperty("http.proxyPassword",globalObject.proxyPassword);
            	proxyProperties.setProperty("https.proxyPassword",globalObject.proxyPassword);
        	}
        	//set the second - for generic https:// requests
        	proxyProperties.setProperty("https.proxySet","true");
        	proxyProperties.setProperty("https.proxyHost",globalObject.proxyHost);
        	proxyProperties.setProperty("https.proxyPort",globalObject.proxyPort);
        	//this call what actually checks and sets the properties of the proxy server enterd
        	ProxyManager proxyManager= ProxyManager.getInstance();
        	isOK=proxyManager.setProxySettings(proxyProperties);
        }
        
        return isOK;
	}
	
	/**
	 * Fills the proxy host, port, username and password from CCR, but only the ones still null. An
	 * explicitly empty option value is not null, so it blocks the CCR value, and updateProxyInCCR
	 * later removes that key. The auth entry has the form "user:password", so "bob:secret" gives
	 * username bob and password secret. Empty tokens are dropped, and anything after the second
	 * token is ignored.
	 */
	public void reLoadProxyFromCCR() {
              String temp = null;
              // proxy host
              if (globalObject.proxyHost == null) {
                 temp = CCRAdapter.getValue(CCRAdapter.HTTP_PROXY_IP);
                 if ((temp != null) && (temp.trim().length() > 1)) {
                    globalObject.proxyHost = CCRAdapter.getValue(CCRAdapter.HTTP_PROXY_IP);
                    LOG.info("loading proxyHost from CCR = "+globalObject.proxyHost);
                 }
              }
              // proxy port
              if (globalObject.proxyPort == null) {
                 temp = CCRAdapter.getValue(CCRAdapter.HTTP_PROXY_PORT);
                 if ((temp != null) && (temp.trim().length() > 1)) {
                    globalObject.proxyPort = CCRAdapter.getValue(CCRAdapter.HTTP_PROXY_PORT);
                    LOG.info("loading proxyPort from CCR = "+globalObject.proxyPort);
                 }
              }
              // username and password
              String httpProxyAuth = CCRAdapter.getValue(CCRAdapter.HTTP_PROXY_AUTH);
              if (httpProxyAuth != null) {
                 StringTokenizer st = new StringTokenizer(httpProxyAuth, ":");
                 int index = 0;
                 temp=null;
                 try {
                    while (st.hasMoreElements()) {
                       temp = (String)st.nextElement();
                       if (index == 0) {
                          if ((globalObject.proxyUsername == null) &&
                             (temp != null) && (temp.trim().length() > 1)) {
                             globalObject.proxyUsername = temp;
                             LOG.info("loading proxyUsername from CCR = "+globalObject.proxyUsername);
                          }
                       } else if (index == 1) {
                          if ((globalObject.proxyPassword == null) &&
                             (temp != null) && (temp.trim().length() > 1)) {
                             globalObject.proxyPassword = temp;
                             LOG.info("loading proxyPassword from CCR = *** ");
                          }
                       }
                       index++;
                    }
                 } catch (NoSuchElementException e) {
                    LOG.severe(CommonUtil.getStackTrace(e));
                 }
              }
        }

        /**
         * Splits the -p argument into host and port. "web" gives host web and no port. "web:8080"
         * gives host web and port 8080. "web:" gives host web and no port. ":8080" keeps the
         * current host and sets port 8080. In "web:8080:x" the third part is ignored.
         */
        public static void extractHostPort() {
                String temp = null;
                if (globalObject.proxyPort != null) {
                   if (globalObject.proxyPort.indexOf(":") < 0) {
                      globalObject.proxyHost = globalObject.proxyPort;
                      globalObject.proxyPort = null;
                   } else if (globalObject.proxyPort.indexOf(":")  == 0) {
                      StringTokenizer st = new StringTokenizer(globalObject.proxyPort, ":");
                      temp = null;
                      try {
                         while (st.hasMoreElements()) {
                             temp = (String)st.nextElement();
                             globalObject.proxyPort = temp;
                         }
                      }
                      catch (NoSuchElementException e) {
                          LOG.severe(CommonUtil.getStackTrace(e));
                      }
                   } else if (globalObject.proxyPort.indexOf(":") > 0) {
                      StringTokenizer st = new StringTokenizer(globalObject.proxyPort, ":");
                      int index = 0;
                      temp = null;
                      try {
                         while (st.hasMoreElements()) {
                             temp = (String)st.nextElement();
                             if (index == 0) globalObject.proxyHost = temp;
                             else if (index == 1) {
                                if ((temp != null) && (temp.length() > 1)) {
                                   globalObject.proxyPort = temp;
                                } else {
                                   globalObject.proxyPort = null;
                                }
                             }
                             index++;
                         }
                         // Only a host token was found, as in "web:". Without this, proxyPort
                         // would keep the raw "host:" input string.
                         if (index == 1) globalObject.proxyPort = null;
                      }
                      catch (NoSuchElementException e) {
                          LOG.severe(CommonUtil.getStackTrace(e));
                      }
                   }
                }
        }

	private Document authenticateUser(String userName, String password) {
            Document result =null;
            eCRAdapter ecrAdapter =new eCRAdapter();
            result =ecrAdapter.authenticateUser(userName,password);
            return result;
	}

	private Document registerAsset(Document document, String token) {
            Document result = null;
            AssetAdapter assetAdapter = new AssetAdapter();
            result = assetAdapter.cliRegisterXMLAsset(document,token);
            return result;
	}

	
	/**
	 * A relative identifier is resolved against the working directory. A missing file prints
	 * 550.err and calls System.exit(-1). A failure opening or closing the file sets prop to null.
	 * A failure inside load only logs, leaving whatever had been read.
	 */
	public void loadProperties(String identifier){
		File cnstprop = new File(identifier);
		cnstprop = cnstprop.getAbsoluteFile();
		if ( cnstprop.exists() ) {
		   
		   String parentPath = cnstprop.getParent();
		   LOG.info("parentPath = "+parentPath);
		   LOG.info("CLI registration profile found @ "+ identifier);
		   try {
		   FileInputStream fi = new FileInputStream(cnstprop);
		   if(fi!=null){
		     try {
		        prop.load(fi);
		      }
		      catch(IOException ie){
		          LOG.severe("error loading properties "+ie.getMessage());
		      }
		  }
		  fi.close();
		 }
		 catch(IOException ie){
		      LOG.severe("error reading properties file "+ie.getMessage());
		      prop =null;
		  }
	    }
	    else {
	    	String parentPath = cnstprop.getParent();
			LOG.info("parentPath = "+parentPath);
	    	LOG.severe("CLI registration profile not found: "+identifier);
	    	System.err.println(I18N.getString("550.err")+": "+identifier);
	    	System.exit(-1);
			prop= null;
	    }
	}//loadprop
	
	/**
	 * Logs the merged settings. The password, subscription key and proxy password are masked; the
	 * proxy username is not.
	 */
	private void printRegistrationProfile() {
		if (globalObject.userName != null) {
			LOG.info("userName = "+globalObject.userName);
		}
		if (globalObject.password != null) {
			LOG.info("password = ***** ");
		}
		if (globalObject.hostName != null) {
			LOG.info("hostName ="+globalObject.hostName);
		}
		if (globalObject.subscriptionKey != null) {
			LOG.info("subscriptionKey = ******** ");
		}
		if (globalObject.portalEnabled != null) {
			LOG.info("portalEnabled ="+globalObject.portalEnabled);
		}
		if (globalObject.proxyHost != null) {
			LOG.info("proxyHost = "+globalObject.proxyHost);
		}
		if (globalObject.proxyPort != null) {
			LOG.info("proxyPort = "+globalObject.proxyPort);
		}
		if (globalObject.proxyUsername != null) {
			LOG.info("proxyUsername = "+globalObject.proxyUsername);
		}
		if (globalObject.proxyPassword != null) {
			LOG.info("proxyPassword = **** ");
		}

	}//printRegistrationProfile

	
	/**
	 * Turns a service reply into a Response. Errors are collected from every Error element in the
	 * whole document, not only those under the Response. With several Response elements the last
	 * one is returned; with none, the result is null.
	 */
	private Response constructResponse(Document theDocument){
        
       Response response = null;
       ArrayList errorList = new ArrayList();
       String result ="";
       ElementFilter filter = new ElementFilter("Response");
       
       for(Iterator theIter= theDocument.getDescendants(filter);theIter.hasNext();) {
           try {
               Element element =(Element)theIter.next();
               String type = element.getAttributeValue("type");
               String text = element.getText();
               response = new Response(text,type);
               ElementFilter errorFilter = new ElementFilter("Error");
               for(Iterator theErrorIter= theDocument.getDescendants(errorFilter);theErrorIter.hasNext();) {
                   try {
                       Element elementError =(Element)theErrorIter.next();
                       ResponseError responseError = new ResponseError(
                               elementError.getText(),
                               elementError.getAttributeValue("type"),
                               elementError.getAttributeValue("code"),
                               elementError.getAttributeValue("severity")
                               );
                       errorList.add(responseError);
                   } catch (NullPointerException npe) {
                       LOG.severe(CommonUtil.getStackTrace(npe));
                   }
               }//for
               response.setErrorList(errorList);
           } catch (NullPointerException npe) {
               LOG.severe(CommonUtil.getStackTrace(npe));
           }
       }//for
      return response;
    
   }//constructResponse
	
	/**
	 * Returns the trimmed value, or null when the key is missing or no profile was loaded. A
	 * missing entry leaves the global null for the next source.
	 */
	public String findEntry(String propertyKey) {
        if (prop == null) {
            LOG.warning("WARNING - null properties object");
            return null;
        }
        else {
            if ( prop.getProperty(propertyKey) != null) {
               return prop.getProperty(propertyKey).trim();
            } else {
            	return null;
            }
        }
    }

	/**
	 * Makes sure CCR holds a usable key pair. If either key is blank, a remaining single key is
	 * removed first and a new pair is generated. Returns null when the keys are usable. If the new
	 * pair still cannot be read, it returns an error document with code 250.
	 */
	public Document handlePublicPrivateKey() {
        Document result = null;
        publicKey = CCRAdapter.getKeyValue(CCRAdapter.PUBLIC_KEY);
        privateKey = CCRAdapter.getKeyValue(CCRAdapter.PRIVATE_KEY);

        if ((publicKey == null)
                || (publicKey.trim().equals(""))
                || (privateKey == null) || (privateKey.trim().equals(""))) {

            if ((publicKey != null) && (!publicKey.trim().equals(""))) {
                LOG.info("removing public key");
                CCRAdapter.removeValue(CCRAdapter.PUBLIC_KEY);
            } else if ((privateKey != null)
                    && (!privateKey.trim().equals(""))) {
                LOG.info("removing private key");
                CCRAdapter.removeValue(CCRAdapter.PRIVATE_KEY);
            }
            LOG.info("generating public/private key pair");
            CCRAdapter.generatePublicPrivateKey();
            publicKey = CCRAdapter.getKeyValue(CCRAdapter.PUBLIC_KEY);
            privateKey = CCRAdapter.getKeyValue(CCRAdapter.PRIVATE_KEY);
            if ((publicKey == null)
                    || (publicKey.trim().equals(""))
                    || (privateKey == null)
                    || (privateKey.trim().equals(""))) {

                XMLError error = new XMLError(
                        "Exception in generating key pair", "system", "250",
                        "F");
                ArrayList errorList = new ArrayList();
                errorList.add(error);
                result = ResponseBuilder.buildResponseDocument(errorList,
                        "asset");
                return result;
            }
        }
        return result;
    }


}
