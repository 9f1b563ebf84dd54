package com.sun.cns.basicreg.wizard.util;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Logger;

/**
 * Looks up the program's messages in the i18n/BasicReg bundle for the current locale.
 */
public class I18N {
    private static final Logger LOG = Logger.getLogger(I18N.class.getName());
    private static final String BUNDLE = "i18n/BasicReg";

    private static ResourceBundle resources = ResourceBundle.getBundle(BUNDLE);

    public static void setLocaleResources(Locale locale) {
        resources = ResourceBundle.getBundle(BUNDLE, locale);
    }

    /**
     * The message for the key; a key with no message is returned as it is, since some keys are
     * built from codes a server sends.
     */
    public static String getString(String key) {
        try {
            return resources.getString(key);
        } catch (MissingResourceException e) {
            LOG.warning("no message for " + key);
            return key;
        }
    }

    public static String getFormattedString(String key, Object[] args) {
        return MessageFormat.format(getString(key), args);
    }
}
