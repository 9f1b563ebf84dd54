package com.sun.cns.platform.asset;

/**
 * Holds an optional error message and the user's assets. The constructor and setters store the
 * given array by reference, without copying, so later changes made by the caller show through
 * here.
 */
public class UserAssetsResponse {

    protected ErrorMessage errorMessage;
    protected Asset[] userAssets;

    public UserAssetsResponse() {
    }

    public UserAssetsResponse(ErrorMessage errorMessage, Asset[] userAssets) {
        this.errorMessage = errorMessage;
        this.userAssets = userAssets;
    }

    /**
     * Gets the value of the errorMessage property.
     * 
     */
    public ErrorMessage getErrorMessage() {
        return errorMessage;
    }

    /**
     * Sets the value of the errorMessage property.
     * 
     */
    public void setErrorMessage(ErrorMessage value) {
        this.errorMessage = value;
    }

    /**
     * Gets the value of the userAssets property.
     * 
     */
    public Asset[] getUserAssets() {
        return userAssets;
    }

    /**
     * Sets the value of the userAssets property.
     * 
     */
    public void setUserAssets(Asset[] value) {
        this.userAssets = value;
    }
}
