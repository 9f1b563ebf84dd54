package com.sun.cns.basicreg.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;
import java.util.Properties;

import org.junit.Test;

/**
 * A proxy is kept only when the test page can be fetched through it; otherwise the earlier
 * settings come back.
 */
public class ProxyManagerTest {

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
        ProxyManager.HTTP_URL = "http://127.0.0.1:8082/";
        ProxyManager.HTTPS_URL = "http://127.0.0.1:8082/";
        assertTrue(manager.setProxySettings(proxy("old.example", "8080")));
        assertEquals("old.example", System.getProperty("http.proxyHost"));

        ServerSocket closed = new ServerSocket(0);
        String nowhere = "http://127.0.0.1:" + closed.getLocalPort() + "/";
        closed.close();
        ProxyManager.HTTP_URL = nowhere;
        ProxyManager.HTTPS_URL = nowhere;
        assertFalse(manager.setProxySettings(proxy("new.example", "3128")));
        assertEquals("old.example", System.getProperty("http.proxyHost"));
        assertEquals("8080", System.getProperty("https.proxyPort"));
    }
}
