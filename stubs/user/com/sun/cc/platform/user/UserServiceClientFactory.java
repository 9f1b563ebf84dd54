/*
 * Stand-in for the user-account web service client library (a sign-in service, not rebuilt
 * here). It keeps accounts in a file on this machine instead of calling the service.
 */
package com.sun.cc.platform.user;

import java.io.PrintStream;

public class UserServiceClientFactory {
    private static UserServiceClientFactory instance = new UserServiceClientFactory();

    public static UserServiceClientFactory getInstance() {
        return instance;
    }

    /**
     * The endpoint is not called: every client works on the account file.
     */
    public UserServiceClient getClient(String endpoint, PrintStream trace) {
        return new UserServiceClient();
    }
}
