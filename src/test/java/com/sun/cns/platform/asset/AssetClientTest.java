/*
 * Builds the asset service client port as a JAX-RPC stub pointed at a local endpoint, then
 * registers, lists and reads back assets and checks how the service reports errors. A login token
 * from the user service client goes with every call except getPartialAssetDetails, which takes
 * only an asset id. Failures must arrive as ErrorMessage objects inside the responses, since any
 * exception would fail these tests.
 */
package com.sun.cns.platform.asset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.cc.platform.user.UserServiceClientFactory;

import java.util.HashSet;
import java.util.Set;

import javax.xml.rpc.Stub;

import org.junit.Test;

/**
 * The asset web-service client, made the way AssetAdapter makes it, against the asset service
 * stand-in of stubs/start.
 */
public class AssetClientTest {
    private static final String ENDPOINT = "http://127.0.0.1:8082/AssetManagementService/assetmanagement";

    /**
     * Each call gets a fresh port. The endpoint property overrides whatever address the generated
     * service holds, so every call goes to the local endpoint.
     */
    private static AssetMgmtServiceIF port() {
        AssetMgmtServiceIF port = new AssetManagementService_Impl().getAssetMgmtServiceIFPort();
        ((Stub) port)._setProperty(Stub.ENDPOINT_ADDRESS_PROPERTY, ENDPOINT);
        return port;
    }

    /**
     * The common name carries an escaped ampersand, so the details check shows that the
     * advertisement XML is parsed and the entity comes back as a plain ampersand.
     */
    private static String advertisement(String host) {
        return "<computer.system><system.information><host.name>" + host
            + "</host.name><common.name>" + host + " &amp; co</common.name></system.information></computer.system>";
    }

    @Test
    public void registeredAssetsAreReadBack() throws Exception {
        // The user service client is pointed at the same endpoint as the asset port to obtain the
        // token.
        String token = UserServiceClientFactory.getInstance().getClient(ENDPOINT, null)
            .validate("known-user", "known-pass");
        RegisterResponse first = port().registerAsset(advertisement("alpha"), token);
        RegisterResponse second = port().registerAsset(advertisement("beta"), token);
        assertNull(first.getErrorMessage());
        assertNotNull(first.getAssetId());
        assertTrue(first.getTransportURL().startsWith("http://127.0.0.1:8082/"));
        assertTrue(!first.getAssetId().equals(second.getAssetId()));

        // Each entry is an id=host string, so one set lookup checks both the id and the host name
        // of a registered asset. Assets already held by the account do not disturb the checks.
        Set names = new HashSet();
        Asset[] assets = port().getUserAssets(token).getUserAssets();
        for (int i = 0; i < assets.length; i++) {
            names.add(assets[i].getId() + "=" + assets[i].getHostName());
        }
        assertTrue(names.contains(first.getAssetId() + "=alpha"));
        assertTrue(names.contains(second.getAssetId() + "=beta"));

        AssetDetailsResponse details = port().getAssetDetails(second.getAssetId(), token);
        assertNull(details.getErrorMessage());
        assertEquals("beta & co", details.getAsset().getCommonName());
        assertEquals("beta", port().getPartialAssetDetails(second.getAssetId()).getAsset().getHostName());
    }

    @Test
    public void serviceErrorsComeBackAsErrorMessages() throws Exception {
        ErrorMessage unknown = port().getPartialAssetDetails("no-such-asset").getErrorMessage();
        assertEquals("404", unknown.getCode());
        assertEquals("F", unknown.getSeverity());
        assertTrue(unknown.getMessage().contains("no-such-asset"));

        // An empty token must be refused with code 410, and no asset id may be returned.
        RegisterResponse refused = port().registerAsset(advertisement("gamma"), "");
        assertEquals("410", refused.getErrorMessage().getCode());
        assertNull(refused.getAssetId());
    }
}
