/*
 * Stand-in for the user-account web service client library: thrown when an account with the
 * user name already exists.
 */
package com.sun.cc.platform.user;

public class DuplicateAccountException extends Exception {
    public DuplicateAccountException(String userName) {
        super("account exists: " + userName);
    }
}
