/*
 * Holds a response's text and type, fixed at construction, and an error list that starts empty and
 * can be replaced whole; getErrorList returns the held list itself, so adding to it changes this
 * Response.
 */
package com.sun.cns.basicreg.wizard.util;

import java.util.ArrayList;

/**
 * A response document read into its text, type and list of ResponseErrors.
 */
public class Response {
    private String text;
    private String type;
    private ArrayList errorList = new ArrayList();

    public Response(String text, String type) {
        this.text = text;
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public String getType() {
        return type;
    }

    public ArrayList getErrorList() {
        return errorList;
    }

    public void setErrorList(ArrayList errorList) {
        this.errorList = errorList;
    }
}
