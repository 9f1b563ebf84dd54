/*
 * Request wrapper for getAssetDetails: the stub puts its two call arguments into string_1 and
 * string_2 in that order, and the serializer registered for this class writes it as the request
 * body.
 */
package com.sun.cns.platform.asset;

/**
 * Holds two string fields. The no-argument constructor leaves both null.
 */
public class GetAssetDetails {
    protected String string_1;
    protected String string_2;
    
    public GetAssetDetails() {
    }
    
    public GetAssetDetails(String string_1, String string_2) {
        this.string_1 = string_1;
        this.string_2 = string_2;
    }
    
    public String getString_1() {
        return string_1;
    }
    
    public void setString_1(String string_1) {
        this.string_1 = string_1;
    }
    
    public String getString_2() {
        return string_2;
    }
    
    public void setString_2(String string_2) {
        this.string_2 = string_2;
    }
}
