/*
 * Installs and checks JVM-wide HTTP and HTTPS proxy settings, which are held in system properties
 * and the default Authenticator. setProxySettings first takes a snapshot of the current proxy keys
 * through getProxySettings and saves the current Authenticator. It then writes the new values
 * through loadProxyProperties. When http.proxySet is "true", it fetches HTTP_URL and HTTPS_URL
 * through testSettings and rolls back to the snapshot if either fetch fails. The isProxyEnabled
 * checks read the same keys back, and the one shared instance comes from getInstance.
 */
package com.sun.cns.basicreg.common;

import java.io.BufferedInputStream;
import java.io.OutputStream;
import java.net.Authenticator;
import java.net.URL;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * This class manages the proxy settings.
 */
public class ProxyManager {

    /**
     * Keys of the JVM system properties for the plain-HTTP proxy; getProxySettings,
     * loadProxyProperties and the rollback list in setProxySettings all use these names.
     */
    public static final String PROXY_SET_PROPERTY = "http.proxySet";
    public static final String PROXY_HOST_PROPERTY = "http.proxyHost";
    public static final String PROXY_PORT_PROPERTY = "http.proxyPort";
    public static final String PROXY_USER_PROPERTY = "http.proxyUser";
    public static final String PROXY_PASS_PROPERTY =
        "http.proxyPassword";

    /**
     * Keys for the HTTPS proxy; loadProxyProperties copies them independently of the HTTP keys,
     * but getProxySettings captures them only beside their HTTP counterpart.
     */
    public static final String SECURE_PROXY_SET_PROPERTY = "https.proxySet";
    public static final String SECURE_PROXY_HOST_PROPERTY = "https.proxyHost";
    public static final String SECURE_PROXY_PORT_PROPERTY = "https.proxyPort";
    public static final String SECURE_PROXY_USER_PROPERTY = "https.proxyUser";
    public static final String SECURE_PROXY_PASS_PROPERTY =
        "https.proxyPassword";

    private static final Logger LOG = Logger.getLogger(
            ProxyManager.class.getName());

    /**
     * Address fetched by testSettings to prove the plain-HTTP path works; it is public and
     * non-final, so callers can point the check at another site before calling setProxySettings.
     */
    public static String HTTP_URL = "http://www.vendor.example";

    /**
     * Address fetched to prove the HTTPS path; both fetches must succeed for setProxySettings to
     * keep new settings that switch proxying on.
     */
    public static String  HTTPS_URL = "https://www.vendor.example";

    /**
     * Holds the single instance, created lazily by getInstance.
     */
    private static ProxyManager INSTANCE = null;

    /** Creates a new instance of ProxyManager */
    private ProxyManager() {
        
        // Sets a JVM-wide default connect timeout of 30000 ms (30 seconds), so a test fetch
        // through an unreachable proxy fails instead of hanging; it is applied once, when the
        // first instance is built.
        System.setProperty("sun.net.client.defaultConnectTimeout", "30000");
    }
    
    /**
     * Returns the shared instance, building it on the first call, which also applies the connect
     * timeout.
     */
    public static ProxyManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ProxyManager();
        }
        return INSTANCE;
    }
    
    // get proxy data from system property
    public Properties getProxySettings() {
        // Builds the snapshot of current proxy properties that setProxySettings rolls back to.
        // Each HTTPS key is copied only when both it and its HTTP counterpart are set, so an
        // HTTPS-only setting is not captured.
        Properties prop = new Properties();
        
        if (System.getProperty(PROXY_SET_PROPERTY) != null) {
            LOG.info("retrieving proxySet:"+
                System.getProperty(PROXY_SET_PROPERTY));
            prop.put(PROXY_SET_PROPERTY, System.getProperty(PROXY_SET_PROPERTY));

            LOG.info("retrieving secure proxySet:"+
                System.getProperty(SECURE_PROXY_SET_PROPERTY));
            if (System.getProperty(SECURE_PROXY_SET_PROPERTY) != null) {
                prop.put(SECURE_PROXY_SET_PROPERTY,
                    System.getProperty(SECURE_PROXY_SET_PROPERTY));
            }
        }
        if (System.getProperty(PROXY_HOST_PROPERTY) != null) {
            LOG.info("retrieving proxyHost:"+
                System.getProperty(PROXY_HOST_PROPERTY));
            prop.put(PROXY_HOST_PROPERTY,
                System.getProperty(PROXY_HOST_PROPERTY));

            LOG.info("retrieving secure proxyHost:"+
                System.getProperty(SECURE_PROXY_HOST_PROPERTY));
            if (System.getProperty(SECURE_PROXY_HOST_PROPERTY) != null) {
                prop.put(SECURE_PROXY_HOST_PROPERTY,
                    System.getProperty(SECURE_PROXY_HOST_PROPERTY));
            }
        }
        if (System.getProperty(PROXY_PORT_PROPERTY) != null) {
            LOG.info("retrieving proxyPort:"+
                System.getProperty(PROXY_PORT_PROPERTY));
            prop.put(PROXY_PORT_PROPERTY,
                System.getProperty(PROXY_PORT_PROPERTY));

            LOG.info("retrieving secure proxyPort:"+
                System.getProperty(SECURE_PROXY_PORT_PROPERTY));
            if (System.getProperty(SECURE_PROXY_PORT_PROPERTY) != null) {
                prop.put(SECURE_PROXY_PORT_PROPERTY,
                    System.getProperty(SECURE_PROXY_PORT_PROPERTY));
            }
        }
        if (System.getProperty(PROXY_USER_PROPERTY) != null) {
            LOG.info("retrieving proxyUser:"+
                System.getProperty(PROXY_USER_PROPERTY));
            prop.put(PROXY_USER_PROPERTY,
                System.getProperty(PROXY_USER_PROPERTY));

            LOG.info("retrieving secure proxyUser:"+
                System.getProperty(SECURE_PROXY_USER_PROPERTY));
            if (System.getProperty(SECURE_PROXY_USER_PROPERTY) != null) {
                prop.put(SECURE_PROXY_USER_PROPERTY,
                    System.getProperty(SECURE_PROXY_USER_PROPERTY));
            }
        }
        if (System.getProperty(PROXY_PASS_PROPERTY) != null) {
            // The password is logged masked, but its real value is still copied into the snapshot
            // so a rollback can restore it.
            LOG.info("retrieving proxyPassword: ****");
            prop.put(PROXY_PASS_PROPERTY,
                System.getProperty(PROXY_PASS_PROPERTY));

            LOG.info("retrieving secure proxyPassword: ****");
            if (System.getProperty(SECURE_PROXY_PASS_PROPERTY) != null) {
                prop.put(SECURE_PROXY_PASS_PROPERTY,
                    System.getProperty(SECURE_PROXY_PASS_PROPERTY));
            }
        }
        return prop;
    }
    
    /**
     * Applies inProp and returns true when it is kept. That happens when http.proxySet is absent
     * or not exactly "true", in which case the new values stay without any test, or when both test
     * fetches succeed. A null inProp throws NullPointerException from loadProxyProperties.
     */
    public synchronized boolean setProxySettings(Properties inProp) {
        boolean isOk = false;
        
        try {
            /** Storing to a null stream fails; the exception is ignored. */
            inProp.store((OutputStream) null, null);
        } catch (Exception e) {
        }
        
        // The snapshot and the current Authenticator must be taken before loadProxyProperties
        // overwrites them; otherwise the rollback would restore the new values.
        Properties old_prop = getProxySettings();
        Authenticator old_auth = Authenticator.getDefault();
        loadProxyProperties(inProp);
        
        // The comparison is case-sensitive, so a value such as "TRUE" skips the test and the
        // method returns true.
        if ((inProp.getProperty(PROXY_SET_PROPERTY) != null) &&
            (inProp.getProperty(PROXY_SET_PROPERTY).equals("true"))) {

            // The HTTP fetch runs first, and if it fails the HTTPS fetch is skipped.
            if (testSettings(ProxyManager.HTTP_URL) &&
                testSettings(ProxyManager.HTTPS_URL)) {
                isOk = true;
                LOG.info("new proxy setting is OK !");
            } else {
                // restore original proxy settings 
                LOG.info("new proxy setting is not OK ! and restore "+
                    "the original proxy setting");
                // Clears every proxy key and reapplies the snapshot taken before loading, so a key
                // that was not set before does not keep the failed value.
                String[] keys = {PROXY_SET_PROPERTY, PROXY_HOST_PROPERTY, PROXY_PORT_PROPERTY,
                    PROXY_USER_PROPERTY, PROXY_PASS_PROPERTY, SECURE_PROXY_SET_PROPERTY,
                    SECURE_PROXY_HOST_PROPERTY, SECURE_PROXY_PORT_PROPERTY,
                    SECURE_PROXY_USER_PROPERTY, SECURE_PROXY_PASS_PROPERTY};
                for (int i = 0; i < keys.length; i++) {
                    System.clearProperty(keys[i]);
                }
                // The old Authenticator is restored before the snapshot is reloaded, so a user in
                // the snapshot installs a fresh authenticator on top of it; if there was no
                // default before, this sets null.
                Authenticator.setDefault(old_auth);
                loadProxyProperties(old_prop);
            }
        } else {
            LOG.info("proxy set: off");
            isOk = true;
        }
        return isOk;
    }
    
    /**
     * Returns true only if the whole response body from inURL can be read to end of stream. Any
     * failure to parse the URL, connect or read is logged with its stack trace and gives false.
     * The proxy properties and default Authenticator in effect at the call apply to this
     * connection.
     */
    public boolean testSettings(String inURL) {
        boolean result = false;
        
        try {
            BufferedInputStream bis = new BufferedInputStream(
                (new URL(inURL)).openStream());
            StringBuffer sb = new StringBuffer();

            int i;
            while ((i = bis.read()) != -1) {
                // Each byte is appended as one char, so multi-byte text is not decoded; the
                // content is only logged at FINEST level.
                sb.append((char) i);
            }
            bis.close();
            LOG.finest(sb.toString());
            result = true;
        } catch (java.lang.Exception e) {
            LOG.severe(e.toString());
            LOG.severe(CommonUtil.getStackTrace(e));
            LOG.severe("Error reading from " + inURL);
        }
        return result;
    }
    
    /**
     * Copies each proxy key present in inProp into the system properties. Keys absent from inProp
     * are left untouched, which is why setProxySettings clears every key before restoring a
     * snapshot.
     */
    public synchronized void loadProxyProperties(Properties inProp) {
        Properties systemProperties = System.getProperties();
        
        if (inProp.getProperty(PROXY_SET_PROPERTY) != null) {
            LOG.info("setting proxySet:"+
                inProp.getProperty(PROXY_SET_PROPERTY));
            systemProperties.put(PROXY_SET_PROPERTY,
                inProp.getProperty(PROXY_SET_PROPERTY));
        }
        if (inProp.getProperty(PROXY_HOST_PROPERTY) != null) {
            LOG.info("setting proxyHost:"+
                inProp.getProperty(PROXY_HOST_PROPERTY));
            systemProperties.put(PROXY_HOST_PROPERTY,
                inProp.getProperty(PROXY_HOST_PROPERTY));
        }
        if (inProp.getProperty(PROXY_PORT_PROPERTY) != null) {
            LOG.info("setting proxyPort:"+
                inProp.getProperty(PROXY_PORT_PROPERTY));
            systemProperties.put(PROXY_PORT_PROPERTY,
                inProp.getProperty(PROXY_PORT_PROPERTY));
        }
        if (inProp.getProperty(PROXY_USER_PROPERTY) != null) {
            LOG.info("setting proxyUser:"+
                inProp.getProperty(PROXY_USER_PROPERTY));
            systemProperties.put(PROXY_USER_PROPERTY,
                inProp.getProperty(PROXY_USER_PROPERTY));
        }
        if (inProp.getProperty(PROXY_PASS_PROPERTY) != null) {
            LOG.info("setting proxyPassword: ****");
            systemProperties.put(PROXY_PASS_PROPERTY,
                inProp.getProperty(PROXY_PASS_PROPERTY));
        }

        if (inProp.getProperty(SECURE_PROXY_SET_PROPERTY) != null) {
            LOG.info("setting secure proxySet:" +
                inProp.getProperty(SECURE_PROXY_SET_PROPERTY));
            systemProperties.put(SECURE_PROXY_SET_PROPERTY,
                inProp.getProperty(SECURE_PROXY_SET_PROPERTY));
        }
        if (inProp.getProperty(SECURE_PROXY_HOST_PROPERTY) != null) {
            LOG.info("setting secure proxyHost:" +
                inProp.getProperty(SECURE_PROXY_HOST_PROPERTY));
            systemProperties.put(SECURE_PROXY_HOST_PROPERTY,
                inProp.getProperty(SECURE_PROXY_HOST_PROPERTY));
        }
        if (inProp.getProperty(SECURE_PROXY_PORT_PROPERTY) != null) {
            LOG.info("setting secure proxyPort:" +
                inProp.getProperty(SECURE_PROXY_PORT_PROPERTY));
            systemProperties.put(SECURE_PROXY_PORT_PROPERTY,
                inProp.getProperty(SECURE_PROXY_PORT_PROPERTY));
        }
        if (inProp.getProperty(SECURE_PROXY_USER_PROPERTY) != null) {
            LOG.info("setting secure proxyUser:" +
                inProp.getProperty(SECURE_PROXY_USER_PROPERTY));
            systemProperties.put(SECURE_PROXY_USER_PROPERTY,
                inProp.getProperty(SECURE_PROXY_USER_PROPERTY));
        }
        if (inProp.getProperty(SECURE_PROXY_PASS_PROPERTY) != null) {
            LOG.info("setting secure proxyPassword: ****");
            systemProperties.put(SECURE_PROXY_PASS_PROPERTY,
                inProp.getProperty(SECURE_PROXY_PASS_PROPERTY));
        }
        // The HTTP user takes precedence: the HTTPS user is used for the authenticator only when
        // no HTTP user is given. The password passed is null if its key is absent. With neither
        // user present, the current default Authenticator stays in place.
        if (inProp.getProperty(PROXY_USER_PROPERTY) != null) {
            LOG.info("setting ProxyAuthenticator:");
            Authenticator.setDefault(new ProxyAuthenticator(
                inProp.getProperty(PROXY_USER_PROPERTY),
                inProp.getProperty(PROXY_PASS_PROPERTY)));
        } else {
            if (inProp.getProperty(SECURE_PROXY_USER_PROPERTY) != null) {
                LOG.info("setting SecureProxyAuthenticator:");
                Authenticator.setDefault(new ProxyAuthenticator(
                    inProp.getProperty(SECURE_PROXY_USER_PROPERTY),
                    inProp.getProperty(SECURE_PROXY_PASS_PROPERTY)));
            }
        }
        // The puts already went straight into the object returned by System.getProperties, and
        // this passes that same object back.
        System.setProperties(systemProperties);
    }

    /**
     * Reports whether http.proxySet is exactly "true" in the system properties; a missing key or
     * any other value gives false.
     */
    public boolean isProxyEnabled() {
        // get proxy data from system property 
        Properties systemProperties = System.getProperties();
        if ((systemProperties.getProperty(PROXY_SET_PROPERTY) != null) &&
            (systemProperties.getProperty(PROXY_SET_PROPERTY).equals("true"))){
            LOG.info("proxy is enabled");
            return true;
        }
        return false;
    }

    /**
     * Same check for https.proxySet, made independently of the HTTP flag.
     */
    public boolean isSecureProxyEnabled() {
        // get proxy data from system property 
        Properties systemProperties = System.getProperties();
        if ((systemProperties.getProperty(SECURE_PROXY_SET_PROPERTY)
            != null) && (systemProperties.getProperty(
            SECURE_PROXY_SET_PROPERTY).equals("true"))){
            LOG.info("secure proxy is enabled");
            return true;
        }
        return false;
    }

}
