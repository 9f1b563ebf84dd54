/*
 * Plain bean holding the one result value of a get-user-assets reply; the literal serializer
 * builds it with the no-argument constructor, then calls setResult.
 */
package com.sun.cns.platform.asset;

public class GetUserAssetsResponse {
    protected com.sun.cns.platform.asset.UserAssetsResponse result;

    public GetUserAssetsResponse() {
    }

    public GetUserAssetsResponse(com.sun.cns.platform.asset.UserAssetsResponse result) {
        this.result = result;
    }

    public com.sun.cns.platform.asset.UserAssetsResponse getResult() {
        return result;
    }

    public void setResult(com.sun.cns.platform.asset.UserAssetsResponse result) {
        this.result = result;
    }
}
