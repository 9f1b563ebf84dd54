/*
 * Shared static state and helpers for adapter classes. It looks up widget answers and the wizard
 * output file in a JDOM document held in theDocument, and keeps the ENDPOINT URL with a secureHTTP
 * flag derived from its scheme. It loads proxy settings from CCRAdapter after CSM authentication,
 * hands them to ProxyManager, and tests connectivity. It also finds a package's install directory
 * through pkginfo and maps country and language names to codes through Collector. theDocument must
 * be assigned, and ENDPOINT set by setInitialURL or a property, before the lookups and reLoadURL
 * are used.
 */
package com.sun.cns.basicreg.adapter;

import com.sun.cns.basicreg.common.CmdLineGlobalObject;
import com.sun.cns.basicreg.common.CommonUtil;
import com.sun.cns.basicreg.common.ProxyManager;
import com.sun.cns.basicreg.wizard.Collector;
import com.sun.cns.basicreg.wizard.util.Country;
import com.sun.cns.basicreg.wizard.util.Language;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.Security;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.filter.ElementFilter;

public class Adapter
{
	/**
	 * Passed to exec as the full environment, so pkginfo runs with only LC_ALL=C and its output is
	 * not localised.
	 */
	private static String[] envp = { "LC_ALL=C" };

	/**
	 * Static, so one document is shared by every Adapter subclass and instance.
	 */
	static Document theDocument;

	static String ENDPOINT;

	protected static Logger LOG =
	    Logger.getLogger(Adapter.class.getName());
	/**
	 * True while ENDPOINT uses https; it also keeps the security provider from being added on each
	 * reload.
	 */
	protected static boolean secureHTTP = false;
	protected static Collector collector = Collector.getInstance();

	/**
	 * Returns the "response" child text of the first widget whose id equals inString, or "" when
	 * none match. The result is null if the matching widget has no response child.
	 */
	protected static String findEntry(String inString)
	{
	    String result = "";
	    String WIDGET = "widget";
	    String ID = "id";
	    String RESPONSE = "response";
	    ElementFilter filter = new ElementFilter(WIDGET);
	    Iterator theIter = theDocument.getDescendants(filter);
	    while(theIter.hasNext())
	    {
		try
		{
		    Element element = (Element) theIter.next();
		    String str = element.getAttributeValue(ID);
		    // A widget without an id attribute makes str null, so equals throws and the catch
		    // below skips that widget.
		    if(!str.equals(inString))
		      continue;
		    str = element.getChildText(RESPONSE);
		    result = str;
		}
		catch(NullPointerException npe)
		{
		    continue;
		}
		// Reached only after a match, so the scan stops at the first matching widget.
		break;
	    }
	    return result;
	}

	/**
	 * Same scan pattern as findEntry, but over wizard elements and their outputfile attribute;
	 * true on the first match.
	 */
	protected static boolean isWizardOutputFileFound(String inString)
	{
	    boolean result = false;
	    String WIZARD = "wizard";
	    String OUTPUTFILE = "outputfile";
	    ElementFilter filter = new ElementFilter(WIZARD);
	    Iterator theIter = theDocument.getDescendants(filter);
	    while(theIter.hasNext())
	    {
		try
		{
		    Element element = (Element) theIter.next();
		    String str = element.getAttributeValue(OUTPUTFILE);
		    if(!str.equals(inString))
		      continue;
		    str = inString;
		    LOG.info("wizard outputfile = " + str + " has found !");
		    result = true;
		}
		catch(NullPointerException npe)
		{
		    continue;
		}
		break;
	    }
	    return result;
	}

	protected void setInitialURL(String url)
	{
	    // ENDPOINT is static, so this sets the URL for every adapter.
	    ENDPOINT = url;
	}

	protected void reLoadURL(String property)
	{
		CmdLineGlobalObject cmd = CmdLineGlobalObject.getInstance();
		// A command-line property with the given name overrides ENDPOINT; without one the earlier
		// value is kept and must not be null.
		if(cmd.prop != null && cmd.prop.getProperty(property) != null)
		{
		    ENDPOINT = cmd.prop.getProperty(property);
		}
		if (ENDPOINT.toLowerCase().startsWith("https"))
		{
			if ( !secureHTTP )
			{
			    Security.addProvider(Security.getProvider("SunJSSE"));
			    secureHTTP = true;
			}
		}
		else
		{
			secureHTTP = false;
		}
	}

	/**
	 * Proceeds only after authentication succeeds, and fetches from CCR unless both the plain and
	 * the secure proxy are already enabled.
	 */
	public void reLoadProxyFromCCR()
	{
		// Proxy configuration is read from the CCR, which requires
		// the user to be authenticated through CSM.
		if (initialzeCSMAuthAdapter())
		{
			// always check and load proxy information
			if (!isProxyEnabled() || !isSecureProxyEnabled())
			{
				String proxyHost = CCRAdapter.getValueThroughCSMAuth(CCRAdapter.HTTP_PROXY_IP);
				String proxyPort = CCRAdapter.getValueThroughCSMAuth(CCRAdapter.HTTP_PROXY_PORT);
				String proxyAuth = CCRAdapter.getValueThroughCSMAuth(CCRAdapter.HTTP_PROXY_AUTH);
				String proxyUser = null;
				String proxyPass = null;
				LOG.info("loading proxyHost from CCR = " + proxyHost );
				LOG.info("loading proxyPort from CCR = " + proxyPort );
				LOG.info("loading proxyAuth from CCR = " + "*** " );
				// proxy auth is stored in "user:password" format
				if(proxyAuth != null)
				{
				    // "u:p" gives proxyUser "u" and proxyPass "p"; "u" alone sets only the user.
				    // StringTokenizer skips empty tokens, so ":p" makes "p" the user.
				    StringTokenizer st = new StringTokenizer(proxyAuth, ":");
				    int count = 0;
				    try {
					while(st.hasMoreElements())
					{
					   if(count == 0)
					   {
						 proxyUser = (String) st.nextElement();
						 LOG.info("loading proxyUser from CCR = " + proxyUser );
					   }
					   else if(count == 1)
					   {
						proxyPass = (String) st.nextElement();
						LOG.info("loading proxyPass from CCR = " + "*** " );
					   }
					   else
					   {
						// tokens after the password are ignored
						st.nextElement();
					   }
					   ++ count;
					}
				    } catch (NoSuchElementException nse) {
					    LOG.severe(CommonUtil.getStackTrace(nse));
				    }
				}

				// load proxy in the environment
				Properties pr = new Properties();

				// handle http proxy settings
				if(proxyHost !=null && proxyHost.trim().length() >1 && proxyPort != null)
				{
				    // Properties are set only when the trimmed host has more than one character
				    // and a port is stored.
				    pr.setProperty("http.proxySet", "true");
				    // The same host and port are written to both the http.* and https.* keys.
				    pr.setProperty("http.proxyHost", proxyHost);
				    pr.setProperty("http.proxyPort", proxyPort);
				    if(proxyUser != null)
				    {
					pr.setProperty("http.proxyUser", proxyUser);
					pr.setProperty("https.proxyUser", proxyUser);
				    }
				    if(proxyPass != null)
				    {
					pr.setProperty("http.proxyPassword", proxyPass);
					pr.setProperty("https.proxyPassword", proxyPass);
				    }

				    // also do the same for https
				    pr.setProperty("https.proxySet", "true");
				    pr.setProperty("https.proxyHost", proxyHost);
				    pr.setProperty("https.proxyPort", proxyPort);

				    // get ProxyManager instance and  load nondefaultproxy
				    ProxyManager proxyMgr = ProxyManager.getInstance();
				    // ProxyManager receives the properties only when the host and port check above
				    // passes.
				    proxyMgr.loadProxyProperties(pr);
				}
	  		}
		}
	}

	protected void setLogger(Logger inLogger)
	{
	    // LOG is static, so this replaces the logger for all adapters.
	    LOG = inLogger;
	}

	protected static boolean connectToSun()
	{
	    // Tests ProxyManager's HTTPS or HTTP test URL depending on secureHTTP, so reLoadURL should
	    // run first; the branches below only choose the log message.
	    boolean result = false;
	    ProxyManager proxyManager = ProxyManager.getInstance();
	    if (secureHTTP)
			result = proxyManager.testSettings(proxyManager.HTTPS_URL);
	    else
			result = proxyManager.testSettings(proxyManager.HTTP_URL);

	    // logger for proxies
	    if (!secureHTTP && isProxyEnabled())
	    {
		if (result)
		{
		    LOG.info(" proxy tested OK !");
		}
		else
		{
		    LOG.severe(" proxy tested not OK  !");
		}
	    }
	    // logger for secure proxies
	    else if (secureHTTP && isSecureProxyEnabled())
	    {
		if (result)
		{
		    LOG.info(" secure proxy tested OK !");
		}
		else
		{
		    LOG.severe(" secure proxy tested not OK  !");
		}
	    }
	    // logger for point to point
	    else
	    {
		if (result)
		{
		    LOG.info(" internet connection tested OK !");
		}
		else
		{
		    // A failed direct connection is logged at info level, unlike the proxy failures.
		    LOG.info(" internet connection tested not OK !");
		}
	    }
	    return result;

	}

	protected static boolean isProxyEnabled()
		{
			ProxyManager proxyManager = ProxyManager.getInstance();
			// Reads the enabled state kept by the ProxyManager singleton.
			return (proxyManager.isProxyEnabled());
		}

	protected static boolean isSecureProxyEnabled()
		{
			ProxyManager proxyManager = ProxyManager.getInstance();
			return (proxyManager.isSecureProxyEnabled());
		}

	protected String getInstallLocation(String pkgName)
	{
		// Runs "pkginfo -r pkgName" and takes the first output line as the directory; returns null
		// if exec fails, the output is empty, or reading fails.
		LOG.info("Determine BasicReg package installation directory...");


		// find Solaris package BasicReg install location
		String cmd = "/usr/bin/pkginfo -r " + pkgName;
		String result = null;
		Process proc = null;

		try
		{
			proc = Runtime.getRuntime().exec(cmd, envp );
		}
		catch(Exception e)
		{
			LOG.severe("Cannot exec " + cmd);
			LOG.severe(e.toString());
			LOG.severe(CommonUtil.getStackTrace(e));
		}

		if (proc == null)
		{
			return(result);
		}

		BufferedReader input =  new BufferedReader(
		    new InputStreamReader(proc.getInputStream()) );

		String s = null;
		try
		{
			s = input.readLine();
			if ((s == null) || (s.length() < 1))
			{
				LOG.log(Level.SEVERE, "Unable to determine " + pkgName +
				        " package installation directory, no value returned from command." );
				LOG.log(Level.SEVERE, "Command: " + cmd );
			}
			else
			{
			    LOG.info("Package " + pkgName + " is installation in: " + s);
			    result = s;
			}
		} catch (Exception e) {
		      LOG.severe("Unable to read input stream from command: " + cmd );
		      LOG.severe(e.toString());
		      LOG.severe(CommonUtil.getStackTrace(e));
		}

		try
		{
			// Closed on every path after proc is non-null, including after a read error.
			input.close();
		}
		catch(IOException ioe)
		{
			LOG.severe("Cannot close BufferedReader");
			LOG.severe(ioe.toString());
			LOG.severe(CommonUtil.getStackTrace(ioe));
		}

		return(result);
	}

	protected static String findCountryCodeEntry(String inString)
	{
	    // Scans the whole list with no break, so the last country whose name matches wins; returns
	    // a single space when none match.
	    ArrayList arrayList = (ArrayList) collector.getCountries();
	    Iterator iter = null;
	    String result = " ";
	    Country country = null;
	    iter = arrayList.iterator();
	    while(iter.hasNext())
	    {
		country = (Country) iter.next();
		if(country.getName().equals(inString)) {
		 result = country.getCode();
		}
	    }
	    return result;
	}

	protected static String findLanguageCodeEntry(String inString)
	{
	    // Same scan as findCountryCodeEntry, matching getLanguage() and returning the language
	    // code, or a single space.
	    ArrayList arrayList = (ArrayList) collector.getLanguages();
	    Iterator iter = null;
	    String result = " ";
	    Language language = null;
	    iter = arrayList.iterator();
	    while(iter.hasNext())
	    {
		language = (Language) iter.next();
		if(language.getLanguage().equals(inString)) {
		 result = language.getCode();
		}
	    }
	    return result;
	}

	/**
	 * Initialize the CSMAuthAdapter, which would authenticate the user
	 * with CSM mechanism.
	 */
	protected boolean initialzeCSMAuthAdapter()
	{
		// Starts true, so a session already authenticated returns true without prompting again.
		boolean authenticated = true;
		CSMAuthAdapter csmAdapter = CSMAuthAdapter.getInstance();
		if (!CSMAuthAdapter.isAuthenticated())
		{
			if (!csmAdapter.authenticateUser())
				authenticated = false;
			// The login frame is closed whether authentication succeeded or not.
			csmAdapter.closeFrame();
		}
		// CCRAdapter gets the adapter even when authentication failed; callers must check the
		// return value before reading values.
		CCRAdapter.setCSMAuthAdapter(csmAdapter);
		return(authenticated);
	}
}
