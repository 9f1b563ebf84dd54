/*
 * Holds one AssetDetailsResponse in result. The no-argument constructor leaves it null until
 * setResult is called, and getResult returns it as stored.
 */
package com.sun.cns.platform.asset;

public class GetAssetDetailsResponse {
    protected com.sun.cns.platform.asset.AssetDetailsResponse result;
    
    public GetAssetDetailsResponse() {
    }
    
    public GetAssetDetailsResponse(
        com.sun.cns.platform.asset.AssetDetailsResponse result) {
        this.result = result;
    }
    
    public com.sun.cns.platform.asset.AssetDetailsResponse getResult() {
        return result;
    }
    
    public void setResult(com.sun.cns.platform.asset.AssetDetailsResponse result) {
        this.result = result;
    }
}
