package com.sun.cns.basicreg.common;

import java.net.Authenticator;
import java.net.PasswordAuthentication;

/**
 * Answers proxy authentication challenges with the configured user and password.
 */
public class ProxyAuthenticator extends Authenticator {

    private String user;
    private String password;

    public ProxyAuthenticator(String user, String password) {
        this.user = user;
        this.password = password;
    }

    protected PasswordAuthentication getPasswordAuthentication() {
        // Only a proxy is answered; a password may be missing when only a user was given.
        if (getRequestorType() != RequestorType.PROXY) {
            return null;
        }
        return new PasswordAuthentication(user,
            (password == null ? "" : password).toCharArray());
    }
}
