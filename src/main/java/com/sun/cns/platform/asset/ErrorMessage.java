/*
 * Holds six string fields describing an error: cause, code, language, message, severity and
 * source. Getters and setters read and write the fields directly, with no checks and no copying,
 * and the six-argument constructor takes its values in the same order as the fields are declared.
 */
package com.sun.cns.platform.asset;

/**
 * Error details returned by the asset service. The no-argument constructor leaves every field null.
 */
public class ErrorMessage {
    protected String cause;
    protected String code;
    protected String language;
    protected String message;
    protected String severity;
    protected String source;
    
    public ErrorMessage() {
    }
    
    /**
     * All six parameters are Strings, so swapped arguments still compile; keep calls in this exact
     * order.
     */
    public ErrorMessage(String cause, String code, String language, String message, String severity, String source) {
        this.cause = cause;
        this.code = code;
        this.language = language;
        this.message = message;
        this.severity = severity;
        this.source = source;
    }
    
    public String getCause() {
        return cause;
    }
    
    public void setCause(String cause) {
        this.cause = cause;
    }
    
    public String getCode() {
        return code;
    }
    
    public void setCode(String code) {
        this.code = code;
    }
    
    public String getLanguage() {
        return language;
    }
    
    public void setLanguage(String language) {
        this.language = language;
    }
    
    public String getMessage() {
        return message;
    }
    
    public void setMessage(String message) {
        this.message = message;
    }
    
    public String getSeverity() {
        return severity;
    }
    
    public void setSeverity(String severity) {
        this.severity = severity;
    }
    
    public String getSource() {
        return source;
    }
    
    public void setSource(String source) {
        this.source = source;
    }
}
