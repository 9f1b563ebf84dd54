/*
 * Holds one String, string_1, behind a getter and setter, and the no-argument constructor leaves
 * it null.
 */
package com.sun.cns.platform.asset;

public class GetPartialAssetDetails {
    protected String string_1;
    
    public GetPartialAssetDetails() {
    }
    
    public GetPartialAssetDetails(String string_1) {
        this.string_1 = string_1;
    }
    
    public String getString_1() {
        return string_1;
    }
    
    public void setString_1(String string_1) {
        this.string_1 = string_1;
    }
}
