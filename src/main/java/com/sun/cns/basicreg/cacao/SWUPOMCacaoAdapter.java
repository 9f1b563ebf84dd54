package com.sun.cns.basicreg.cacao;

/**
 * The update management module of the agent container: the portal settings of this system and
 * its registration.
 */
public class SWUPOMCacaoAdapter {

    public static void setSubscriptionKey(String key) throws CacaoAdapterException {
        CacaoAdapter.invoke("SWUPOM", "setSubscriptionKey", new Object[] {key},
            new String[] {String.class.getName()});
    }

    public static void setSystemDisplayName(String name) throws CacaoAdapterException {
        CacaoAdapter.invoke("SWUPOM", "setSystemDisplayName", new Object[] {name},
            new String[] {String.class.getName()});
    }

    public static void setSWUPPortalEnabled(boolean enabled) throws CacaoAdapterException {
        CacaoAdapter.invoke("SWUPOM", "setSWUPPortalEnabled", new Object[] {Boolean.valueOf(enabled)},
            new String[] {boolean.class.getName()});
    }

    /**
     * @return 0 when the system is registered, else the module's error code.
     */
    public static int registerSystem() throws CacaoAdapterException {
        return ((Integer) CacaoAdapter.invoke("SWUPOM", "registerSystem", new Object[0], new String[0]))
            .intValue();
    }
}
