package com.sun.cns.basicreg.cacao;

/**
 * Activates offerings of the agent container.
 */
public class OfferingCacaoAdapter {

    /**
     * @param offeringName the offering's name.
     * @param configuration its settings, or null for its defaults.
     */
    public static void activate(String offeringName, String configuration) throws CacaoAdapterException {
        CacaoAdapter.invoke("Offering", "activate", new Object[] {offeringName, configuration},
            new String[] {String.class.getName(), String.class.getName()});
    }
}
