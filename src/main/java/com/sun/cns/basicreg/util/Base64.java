package com.sun.cns.basicreg.util;

/**
 * Base64 encoding of byte arrays.
 */
public class Base64 {

    /**
     * @param alternate true for the URL and file name safe alphabet, false for the standard one.
     */
    public static String byteArrayToBase64(byte[] bytes, boolean alternate) {
        return (alternate ? java.util.Base64.getUrlEncoder() : java.util.Base64.getEncoder())
            .encodeToString(bytes);
    }
}
