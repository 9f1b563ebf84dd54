/*
 * Loads QA settings from QA-BR.properties in the user's home directory into a Properties object.
 * It returns null when the file is missing or cannot be opened or closed.
 */
package com.sun.cns.basicreg.qa;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * <p/>
 * qa property manager
 */
public class PropertyManager
{
    private final static Logger LOG = Logger.getLogger(PropertyManager.class.getName());

    /**
     * No argument constructor.
     */
    public PropertyManager()
    {
        // NOOP
    }


    /**
     * A failure inside load is only logged, and the Properties object is still returned with
     * whatever load had added. An IOException from opening or closing the file makes the result
     * null.
     */
    public Properties loadProperties()
    {
        String homeDir = System.getProperty("user.home");

        FileInputStream iS;
        Properties prop = new Properties();
        File propFile = new File(homeDir + "/QA-BR.properties");

        if (propFile.exists())
        {
            LOG.info("properties file found @ " + homeDir + "/QA-BR.properties");
            try
            {
                iS = new FileInputStream(propFile);
                if (iS != null)
                {
                    try
                    {
                        prop.load(iS);
                    } catch (IOException ie)
                    {
                        LOG.severe("error loading properties " + ie.getMessage());
                    }
                }
                // This is outside the inner try, so the stream is closed even when load fails; a
                // close failure falls to the outer catch and nulls the result.
                iS.close();
            } catch (IOException ie)
            {
                LOG.severe("error reading properties file " + ie.getMessage());
                prop = null;
            }
        } else
        {
            prop = null;
        }

        return (prop);
    }
}
