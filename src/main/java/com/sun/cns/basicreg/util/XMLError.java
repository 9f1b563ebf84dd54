/*
 * Immutable holder for one response error: message text, type, code and severity. ResponseBuilder
 * turns it into an Error element.
 */
package com.sun.cns.basicreg.util;

public class XMLError {

    private String type;
    private String text;
    private String code;
    private String severity;

    /**
     * Argument order is text, type, code, severity, so callers pass the message first, as in
     * ("duplicate account failure","system","106","F").
     */
    public XMLError(String text, String type, String code, String severity) {
	this.text = text;
	this.type = type;
	this.code = code;
	this.severity = severity;
    }

    public String getText() {
	return text;
    }

    public String getType() {
	return type;
    }

    public String getCode() {
	return code;
    }

    public String getSeverity() {
	return severity;
    }
}
