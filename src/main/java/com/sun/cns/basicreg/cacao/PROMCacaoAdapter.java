package com.sun.cns.basicreg.cacao;

import java.io.StringReader;

import org.jdom.Document;
import org.jdom.input.SAXBuilder;

/**
 * The agent container's system information module.
 */
public class PROMCacaoAdapter {

    public static String getHostName() throws CacaoAdapterException {
        return (String) CacaoAdapter.invoke("PROM", "getHostName", new Object[0], new String[0]);
    }

    /**
     * @param level how much to describe; the module's XML document of this system.
     */
    public static Document getSystemInformation(int level) throws CacaoAdapterException {
        String xml = (String) CacaoAdapter.invoke("PROM", "getSystemInformation",
            new Object[] {Integer.valueOf(level)}, new String[] {int.class.getName()});
        try {
            return new SAXBuilder().build(new StringReader(xml));
        } catch (Exception e) {
            throw new CacaoAdapterException("PROM.getSystemInformation answered no XML", e);
        }
    }
}
