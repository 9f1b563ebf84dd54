/*
 * Reads, writes and removes keys in a configuration store by running the external ccr tool, and
 * generates a key pair with ccrKeyGen. Each operation comes in two forms. The direct form starts
 * the program with Runtime.exec. The ...ThroughCSMAuth form passes the same program path and
 * arguments to CSMAuthAdapter.runCMD through the shared csmAuthAdapter field. Failures are logged
 * and swallowed, so callers get back empty or null output.
 */
package com.sun.cns.basicreg.adapter;

import com.sun.cns.basicreg.common.CommonUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Vector;
import java.util.logging.Logger;

/*

 <data key="cns.assetid">
 <data key="cns.httpproxy.ipaddr">
 <data key="cns.httpproxy.port">
 <data key="cns.httpproxy.auth">
 <data key="cns.security.publickey">
 <data key="cns.security.privatekey">
 <data key="cns.transport.serverurl">

*/

public class CCRAdapter extends Adapter {
    private static final Logger LOG =
    Logger.getLogger(CCRAdapter.class.getName());
   private static String CONFIG_LOCATION = null;
   private static String CONFIG_LOCATION_DEFAULT = "/usr";
    	private static String[] envp = {"LC_ALL=C"};

    private static String CONFIG_PKG_NAME = "SUNWccccr";

    /**
     * Key names handed to ccr's -g, -p and -r options; they are public and non-final, so other
     * classes can read and reassign them.
     */
    public static String ASSET_ID                 = "cns.assetid";
    public static String HTTP_PROXY_IP            = "cns.httpproxy.ipaddr";
    public static String HTTP_PROXY_PORT          = "cns.httpproxy.port";
    public static String HTTP_PROXY_AUTH          = "cns.httpproxy.auth";
    public static String PUBLIC_KEY               = "cns.security.publickey";
    public static String PRIVATE_KEY              = "cns.security.privatekey";

    public static String SERVER_URL               = "cns.transport.serverurl";

    public static String PORTAL_MGMT_STATUS        = "cns.service.swupPortalMgmt.status";
    public static String REG_REQUIRED              = "cns.swup.regRequired";

   /**
    * Shared by every ...ThroughCSMAuth method; it starts as the CSMAuthAdapter singleton when this
    * class initialises and can be replaced through setCSMAuthAdapter.
    */
   public static CSMAuthAdapter csmAuthAdapter = CSMAuthAdapter.getInstance();

    /**
     * PATCHPRO_PATCH_SOURCE is the key LPSAdapter passes to PatchProAdapter when it stores the
     * patch source.
     */
    public static String PATCHPRO_PROXY_HOST      = "patchpro.proxy.host";
    public static String PATCHPRO_PROXY_PORT      = "patchpro.proxy.port";
    public static String PATCHPRO_PROXY_USER      = "patchpro.proxy.user";
    public static String PATCHPRO_PROXY_PASSWD    = "patchpro.proxy.passwd";
    public static String PATCHPRO_PATCH_SOURCE    = "patchpro.patch.source";

    // this method is to set csmAuthAdapter, hence,
    // csmAuthAdapter.runCMD() can be called later in
    // getValueThroughCSMAuth()
    public static void setCSMAuthAdapter(CSMAuthAdapter csmAuth) {
        csmAuthAdapter = csmAuth;
    }

    /**
     * Keeps ccr's line structure: every output line is trimmed and given its own trailing newline,
     * unlike getValue, which joins the lines.
     */
    public static String getKeyValue(String key) {
	StringBuffer result = new StringBuffer();
	// Runtime.exec(String) splits on whitespace, so a key containing a space would reach ccr as
	// two separate arguments.
	String cmd = "/usr/lib/cc-ccr/bin/ccr -g " + key;
	Process proc = null;
	try {
	    LOG.info("Running cmd := " + cmd);
	    proc = Runtime.getRuntime().exec(cmd);
	    BufferedReader input = new BufferedReader(
            new InputStreamReader(proc.getInputStream()));
	    String data = null;
	    while ((data = input.readLine()) != null) {
		// For example, output lines " a " and "b" produce "a\nb\n".
		result.append(data.trim()+"\n");
	    }
	    input.close();
        } catch (Exception e) {
	    LOG.severe("Cannot exec " + cmd);
            LOG.severe(e.toString());
            LOG.severe(CommonUtil.getStackTrace(e));
        }
	return result.toString();
    }

    /**
     * Same ccr -g call as getKeyValue, but the trimmed lines are concatenated with no separator,
     * which suits single-line values.
     */
    public static String getValue(String key) {
	StringBuffer result = new StringBuffer();
	String cmd = "/usr/lib/cc-ccr/bin/ccr -g " + key;
	Process proc = null;
	try {
	    LOG.info("Running cmd := " + cmd);
	    proc = Runtime.getRuntime().exec(cmd);
	    BufferedReader input = new BufferedReader(
            new InputStreamReader(proc.getInputStream()));
	    String data = null;
	    while ((data = input.readLine()) != null) {
		// For example, output lines " a " and "b" produce "ab".
		result.append(data.trim());
	    }
	    input.close();
        } catch (Exception e) {
	    LOG.severe("Cannot exec " + cmd);
            LOG.severe(e.toString());
            LOG.severe(CommonUtil.getStackTrace(e));
        }
	return result.toString();
    }

    public static void setValue(String key, String value) {

        Process proc = null;
	// The array form of exec passes each element as one argument, so a value containing spaces
	// stays a single -v argument.
	String[] cmd = new String[5];
	cmd[0] = "/usr/lib/cc-ccr/bin/ccr";
	cmd[1] = "-p";
	cmd[2] = key;
	cmd[3] = "-v";
	cmd[4] = value;

	try {
	    	    proc = Runtime.getRuntime().exec(cmd);
	    	    // Blocks until ccr exits so the write has finished before this method returns; the
	    	    // exit status is not read.
	    	    proc.waitFor();

	        } catch (Exception e) {
	    LOG.severe("Cannot exec " + cmd[0] + " " + cmd[1] + " " + cmd[2]);
            LOG.severe(e.toString());
            LOG.severe(CommonUtil.getStackTrace(e));
        }
		    }

    /**
     * Returns whatever CSMAuthAdapter.runCMD returns, which is null when the reflective call
     * fails, so callers must handle null as well as blank output.
     */
    public static String getValueThroughCSMAuth(String key) {

	String result = "";

	// Concatenates "/usr" and "/lib/cc-ccr/bin/ccr", giving the same path that the direct methods
	// hard-code.
	String cmd = CONFIG_LOCATION_DEFAULT+"/lib/cc-ccr/bin/ccr";

	Vector args = new Vector();
	// The argument list begins with the program name, followed by the ccr options.
	args.add("ccr");
	args.add("-g");
	args.add(key);

	LOG.info("Running cmd := " + cmd + " " + args.toString());

	result = csmAuthAdapter.runCMD(cmd, args);
	return result;

    } // getValueThroughCSMAuth( String key )

    public static void setValueThroughCSMAuth(String key, String value) {

	String result = null;
	String cmd = CONFIG_LOCATION_DEFAULT+"/lib/cc-ccr/bin/ccr";

	Vector args = new Vector();
	args.add("ccr");
	args.add("-p");
	args.add(key);
	args.add("-v");
	args.add(value);

	// The command output is kept local and not returned, so a failed write shows up only in
	// CSMAuthAdapter's log.
	result = csmAuthAdapter.runCMD(cmd, args);

    } // setValueThroughCSMAuth( String key, String value )

    /**
     * Runs ccrKeyGen directly with no arguments, waiting for it to exit before logging.
     */
    public static void generatePublicPrivateKey() {

        Process proc = null;
		String cmd = "/usr/lib/cc-ccr/bin/ccrKeyGen";
		
			try {
	    		LOG.info("Running cmd := " + cmd);
				proc = Runtime.getRuntime().exec(cmd);
				proc.waitFor();
				LOG.info("successfully generated public/private key");

       	} catch (Exception e) {
	    		LOG.severe("Cannot exec " + cmd);
            	LOG.severe(e.toString());
            	LOG.severe(CommonUtil.getStackTrace(e));
    	}
		    }
		    
    public static void generatePublicPrivateKeyThroughCSMAuth() {

	String result = null;
	String cmd = CONFIG_LOCATION_DEFAULT+"/lib/cc-ccr/bin/ccrKeyGen";
	
	Vector args = new Vector();
	args.add("ccrKeyGen");

	LOG.info("Running cmd := " + cmd + " " + args.toString());
	result = csmAuthAdapter.runCMD(cmd, args);
	// A null result comes from runCMD when the jar's loader or a reflective call failed, or from
	// the authenticator returning null.
	if (result == null) {
	    LOG.severe("failed to generate public/private key through " +
		       "CSMAuth");
	}
	else {
	    LOG.info("successfully generated public/private key " +
		     "through CSMAuth := " + result);
	}

    } // generatePublicPrivateKeyThroughCSMAuth()

    /**
     * Runs "ccr -r key" through CSMAuth and logs whatever output it returns, including null.
     */
    public static void removeValueThroughCSMAuth(String key) {

	String result = null;
	String cmd = CONFIG_LOCATION_DEFAULT+"/lib/cc-ccr/bin/ccr";
	
	Vector args = new Vector();
	args.add("ccr");
	args.add("-r");
	args.add(key);

	LOG.info("Running cmd := " + cmd + " " + args.toString());
	result = csmAuthAdapter.runCMD(cmd, args);
	LOG.info(key + " has been removed from CCR := " + result);

    } // removeValueThroughCSMAuth( String key )

	    

    /**
     * Direct counterpart of removeValueThroughCSMAuth; the key is split on whitespace like the -g
     * calls.
     */
    public static void removeValue(String key) {

        Process proc = null;
	String cmd = "/usr/lib/cc-ccr/bin/ccr -r " + key;

	try {
	    LOG.info("Running cmd := " + cmd);
	    proc = Runtime.getRuntime().exec(cmd);
	    // Waits for ccr to exit before the removal is logged.
	    proc.waitFor();
	    LOG.info(key + " in CCR removed ");
	} catch (Exception e) {
	    LOG.severe("Cannot exec " + cmd);
	    LOG.severe(e.toString());
	    LOG.severe(CommonUtil.getStackTrace(e));
	}
    }
}
