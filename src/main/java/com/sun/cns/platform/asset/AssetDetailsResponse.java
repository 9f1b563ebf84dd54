/*
 * Pairs an ErrorMessage with an Asset as the result of AssetMgmtServiceIF.getAssetDetails;
 * AssetDetailsResponse_LiteralSerializer builds it with the no-arg constructor and fills
 * errorMessage before asset.
 */
package com.sun.cns.platform.asset;

public class AssetDetailsResponse { 

    protected ErrorMessage errorMessage;

    protected Asset asset;

    public AssetDetailsResponse() {
    }

    public AssetDetailsResponse(
        ErrorMessage errorMessage, 
        Asset asset
    ) {
        this.errorMessage = errorMessage;
        this.asset = asset;
    }

    public ErrorMessage getErrorMessage() {
        return this.errorMessage;
    }

    public void setErrorMessage(ErrorMessage errorMessage) {
        this.errorMessage = errorMessage;
    }

    public Asset getAsset() {
        return this.asset;
    }

    public void setAsset(Asset asset) {
        this.asset = asset;
    }
}
