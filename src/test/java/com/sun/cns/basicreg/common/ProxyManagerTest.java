package com.sun.cns.basicreg.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.Authenticator;
import java.net.ServerSocket;
import java.util.Properties;

import org.junit.Test;

/**
 * A proxy is kept only when the test page can be fetched through it; otherwise the earlier
 * settings come back.
 */
public class ProxyManagerTest {

    /**
     * Puts proxySet=true and the same host and port under both the http and https prefixes, six
     * properties in all.
     */
    private static Properties proxy(String host, String port) {
        Properties proxy = new Properties();
        for (String scheme : new String[] {"http", "https"}) {
            proxy.setProperty(scheme + ".proxySet", "true");
            proxy.setProperty(scheme + ".proxyHost", host);
            proxy.setProperty(scheme + ".proxyPort", port);
        }
        return proxy;
    }

    @Test
    public void aProxyIsKeptOnlyWhenTheTestPageAnswersThroughIt() throws Exception {
        ProxyManager manager = ProxyManager.getInstance();
        // Port 0 binds a free port; closing it at once leaves a local URL that refuses
        // connections.
        ServerSocket closed = new ServerSocket(0);
        String nowhere = "http://127.0.0.1:" + closed.getLocalPort() + "/";
        closed.close();
        ProxyManager.HTTP_URL = nowhere;
        ProxyManager.HTTPS_URL = nowhere;
        Properties withUser = proxy("new.example", "3128");
        withUser.setProperty("http.proxyUser", "pxuser");
        withUser.setProperty("http.proxyPassword", "pxpass");
        assertFalse(manager.setProxySettings(withUser));
        // Nothing was set before, so a failed switch must leave no proxy properties and no default
        // Authenticator, not even the user and password given.
        assertNull(System.getProperty("http.proxyHost"));
        assertNull(System.getProperty("https.proxySet"));
        assertNull(Authenticator.getDefault());

        ProxyManager.HTTP_URL = "http://127.0.0.1:8082/";
        ProxyManager.HTTPS_URL = "http://127.0.0.1:8082/";
        assertTrue(manager.setProxySettings(proxy("old.example", "8080")));
        assertEquals("old.example", System.getProperty("http.proxyHost"));

        ProxyManager.HTTP_URL = nowhere;
        ProxyManager.HTTPS_URL = nowhere;
        assertFalse(manager.setProxySettings(proxy("new.example", "3128")));
        assertEquals("old.example", System.getProperty("http.proxyHost"));
        assertEquals("8080", System.getProperty("https.proxyPort"));

        // an HTTP proxy alone, as java -Dhttp.proxyHost=... sets it
        for (String key : proxy("", "").stringPropertyNames()) {
            System.clearProperty(key);
        }
        System.setProperty("http.proxyHost", "old.example");
        // The earlier http host comes back, and no https host is made up from it.
        assertFalse(manager.setProxySettings(proxy("new.example", "3128")));
        assertEquals("old.example", System.getProperty("http.proxyHost"));
        assertNull(System.getProperty("https.proxyHost"));
    }
}
