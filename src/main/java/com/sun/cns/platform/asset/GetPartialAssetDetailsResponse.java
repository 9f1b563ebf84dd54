/*
 * Wraps one PartialAssetDetailsResponse in result, set either through the constructor or through
 * setResult. Nothing is validated, so a null is stored and returned as given.
 */
package com.sun.cns.platform.asset;

public class GetPartialAssetDetailsResponse {
    protected com.sun.cns.platform.asset.PartialAssetDetailsResponse result;
    
    public GetPartialAssetDetailsResponse() {
    }
    
    public GetPartialAssetDetailsResponse(
        com.sun.cns.platform.asset.PartialAssetDetailsResponse result) {
        this.result = result;
    }
    
    public com.sun.cns.platform.asset.PartialAssetDetailsResponse getResult() {
        return result;
    }
    
    public void setResult(com.sun.cns.platform.asset.PartialAssetDetailsResponse result) {
        this.result = result;
    }
}
