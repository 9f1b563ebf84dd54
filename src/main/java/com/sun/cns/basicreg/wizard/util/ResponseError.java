package com.sun.cns.basicreg.wizard.util;

import com.sun.cns.basicreg.util.XMLError;

/**
 * One error of a response, as the wizard and the command line client read it: the same text,
 * type, numeric code and severity an XMLError carries.
 */
public class ResponseError extends XMLError {

    public ResponseError(String text, String type, String code, String severity) {
        super(text, type, code, severity);
    }
}
