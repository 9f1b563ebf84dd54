/*
 * Bean carrying the outcome of an asset registration: an error message, an asset id and a
 * transport URL, each read and written independently through its getter and setter.
 */
package com.sun.cns.platform.asset;

public class RegisterResponse {
    protected com.sun.cns.platform.asset.ErrorMessage errorMessage;
    protected String assetId;
    protected String transportURL;

    public RegisterResponse() {
    }

    /**
     * Assigns all three values as given, without checks, so any of them may be null; the
     * no-argument constructor leaves all three null.
     */
    public RegisterResponse(com.sun.cns.platform.asset.ErrorMessage errorMessage, String assetId, String transportURL) {
        this.errorMessage = errorMessage;
        this.assetId = assetId;
        this.transportURL = transportURL;
    }

    public com.sun.cns.platform.asset.ErrorMessage getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(com.sun.cns.platform.asset.ErrorMessage errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getAssetId() {
        return assetId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public String getTransportURL() {
        return transportURL;
    }

    public void setTransportURL(String transportURL) {
        this.transportURL = transportURL;
    }
}
