package com.sun.cns.basicreg.wizard.util;

import java.io.File;
import java.util.logging.Logger;

/**
 * The registration program's icons on the user's desktop: files named basicreg*.desktop in
 * ~/Desktop.
 */
public class Desktop {
    private static final Logger LOG = Logger.getLogger(Desktop.class.getName());

    /**
     * Removes the program's desktop icons.
     * @return false when an icon could not be removed.
     */
    public static boolean removeDesktopIcon() {
        boolean removed = true;
        File[] files = new File(System.getProperty("user.home"), "Desktop").listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            String name = files[i].getName().toLowerCase();
            if (name.startsWith("basicreg") && name.endsWith(".desktop")) {
                LOG.info("removing " + files[i]);
                removed &= files[i].delete();
            }
        }
        return removed;
    }
}
