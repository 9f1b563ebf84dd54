package com.sun.cns.basicreg.wizard.util;

/**
 * One error of a response: its text, type, numeric code and severity.
 */
public class ResponseError {
    private String text;
    private String type;
    private String code;
    private String severity;

    public ResponseError(String text, String type, String code, String severity) {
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
