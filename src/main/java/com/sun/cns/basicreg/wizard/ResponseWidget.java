package com.sun.cns.basicreg.wizard;

/**
 * A widget whose value is typed by the user.
 */
public interface ResponseWidget extends Widget {
    public void setResponse(String response);
    public String getResponse();
}
