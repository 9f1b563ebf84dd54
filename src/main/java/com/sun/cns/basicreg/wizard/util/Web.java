package com.sun.cns.basicreg.wizard.util;

import java.awt.Desktop;
import java.net.URI;
import java.util.logging.Logger;

/**
 * Opens a URL in the desktop's browser.
 */
public class Web {
    private static final Logger LOG = Logger.getLogger(Web.class.getName());

    /**
     * Returns false, after logging why, when no browser could be started.
     */
    public static boolean execURL(String url) {
        try {
            Desktop.getDesktop().browse(new URI(url));
            return true;
        } catch (Exception e) {
            LOG.warning("cannot open " + url + ": " + e);
            System.out.println(url);
            return false;
        }
    }
}
