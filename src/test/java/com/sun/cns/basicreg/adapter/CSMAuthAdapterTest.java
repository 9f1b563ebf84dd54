package com.sun.cns.basicreg.adapter;

import static org.junit.Assert.assertSame;

import org.junit.Test;

public class CSMAuthAdapterTest {

    /** An adapter built for a document hands on the shared one once root is logged in. */
    @Test
    public void anAdapterBuiltForADocumentGivesTheSharedAuthenticator() {
        CSMAuthAdapter.setAuthenticated(true);
        Object authenticator = new CSMAuthAdapter(null).getCSMAuthenticator();
        assertSame(CSMAuthAdapter.getInstance(), authenticator);
    }
}
