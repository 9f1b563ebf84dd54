package com.sun.cns.basicreg;

import com.sun.cns.basicreg.advertisement.SystemAdvertisement;

import java.util.ArrayList;
import java.util.List;

import org.jdom.output.XMLOutputter;

/**
 * Collector returns the collected system advertisement data as XML strings
 * and the collected hostname.
 */

public class Collector {
/**
 * getSystemsXML returns org.jdom.Documents as String objects
 * in an java.util.ArrayList.  Several objects may need to be registered,
 * thus, we return arrayList to iterate over when caller invokes this method.
 *
 */
    public List getSystemsXML() {
        // Throws NullPointerException if no advertisement has been collected yet. The list always
        // holds exactly one string.
        List theList = new ArrayList();
        XMLOutputter xout = new XMLOutputter();
        String theString
              = xout.outputString(BasicReg.getSystemAdvertisement().getDocument(false));
        theList.add(theString);
        return theList;
    }


    public String getHostname(){
        SystemAdvertisement systemAd = BasicReg.getSystemAdvertisement();
        if (systemAd == null){
            // Without an advertisement this returns the literal "what", not null.
            return "what";
        }
        return systemAd.getSIHostname();
        
    }

    /**
     * getLimitedSystemsXML returns org.jdom.Documents as String objects
     * in an java.util.ArrayList.  It Filters-out para and component xml data
     * Several objects may need to be registered,
     * thus, we return arrayList to iterate over when caller invokes this method.
     *
     */
    public List getLimitedSystemsXML() {
        List theList = new ArrayList();
        XMLOutputter xout = new XMLOutputter();
        // true asks for the limited document; getSystemsXML passes false for the full one. This
        // also throws NullPointerException before any collection.
        String theString
              = xout.outputString(BasicReg.getSystemAdvertisement().getDocument(true));
        theList.add(theString);
        return theList;
    }
}
