package com.sun.cns.basicreg.common;

import java.io.File;
import java.util.logging.Logger;

/**
 * File helpers.
 */
public class FileHdlr {
    private static final Logger LOG = Logger.getLogger(FileHdlr.class.getName());

    /**
     * Creates an empty file, and the folders above it that are missing.
     * @return true when the file exists afterwards.
     */
    public static boolean fileCreate(String path) {
        File file = new File(path);
        try {
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            file.createNewFile();
        } catch (Exception e) {
            LOG.severe("cannot create " + path + ": " + e);
        }
        return file.exists();
    }
}
