/*
 * Carries a single String, string_1, with a plain getter and setter, and the empty constructor
 * leaves it null.
 */
package com.sun.cns.platform.asset;

public class GetUserAssets {
    protected String string_1;
    
    public GetUserAssets() {
    }
    
    public GetUserAssets(String string_1) {
        this.string_1 = string_1;
    }
    
    public String getString_1() {
        return string_1;
    }
    
    public void setString_1(String string_1) {
        this.string_1 = string_1;
    }
}
