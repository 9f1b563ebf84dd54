/*
 * Forwards the proxy settings to the NetworkProxy module as a single setProxy call.
 */
package com.sun.cns.basicreg.cacao;

/**
 * Passes the HTTP proxy to the agent container's network proxy module.
 */
public class NetworkProxyCacaoAdapter {

    public static void setProxy(boolean useProxy, String host, String port, boolean useAuthentication,
                                String user, String password) throws CacaoAdapterException {
        // The signature must list the parameters in order and use the primitive name "boolean" for
        // the two flags, so JMX matches an operation with primitive parameters while the values
        // travel boxed.
        String s = String.class.getName();
        String b = boolean.class.getName();
        CacaoAdapter.invoke("NetworkProxy", "setProxy",
            new Object[] {Boolean.valueOf(useProxy), host, port, Boolean.valueOf(useAuthentication), user, password},
            new String[] {b, s, s, b, s, s});
    }
}
