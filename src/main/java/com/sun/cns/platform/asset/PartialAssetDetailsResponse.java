/*
 * Bean pairing an error message with an asset, the two values a partial asset-details reply
 * carries; the serializer fills it through the no-argument constructor and both setters.
 */
package com.sun.cns.platform.asset;

public class PartialAssetDetailsResponse {
    protected com.sun.cns.platform.asset.ErrorMessage errorMessage;
    protected com.sun.cns.platform.asset.Asset asset;

    public PartialAssetDetailsResponse() {
    }

    /**
     * Stores both references as given, with no checks, so either may be null.
     */
    public PartialAssetDetailsResponse(com.sun.cns.platform.asset.ErrorMessage errorMessage, com.sun.cns.platform.asset.Asset asset) {
        this.errorMessage = errorMessage;
        this.asset = asset;
    }

    public com.sun.cns.platform.asset.ErrorMessage getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(com.sun.cns.platform.asset.ErrorMessage errorMessage) {
        this.errorMessage = errorMessage;
    }

    public com.sun.cns.platform.asset.Asset getAsset() {
        return asset;
    }

    public void setAsset(com.sun.cns.platform.asset.Asset asset) {
        this.asset = asset;
    }
}
