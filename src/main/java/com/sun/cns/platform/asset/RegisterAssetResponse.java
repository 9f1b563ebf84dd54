/*
 * Response wrapper for registerAsset; the stub returns only its result, so a null result reaches
 * the caller as null.
 */
package com.sun.cns.platform.asset;

/**
 * Wraps one RegisterResponse. The no-argument constructor leaves result null.
 */
public class RegisterAssetResponse {
    protected com.sun.cns.platform.asset.RegisterResponse result;
    
    public RegisterAssetResponse() {
    }
    
    public RegisterAssetResponse(
        com.sun.cns.platform.asset.RegisterResponse result) {
        this.result = result;
    }
    
    public com.sun.cns.platform.asset.RegisterResponse getResult() {
        return result;
    }
    
    public void setResult(com.sun.cns.platform.asset.RegisterResponse result) {
        this.result = result;
    }
}
