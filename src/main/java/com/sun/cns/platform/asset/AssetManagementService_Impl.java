/*
 * Client-side JAX-RPC service object exposing one port, AssetMgmtServiceIFPort. Construction gives
 * BasicService the service QName, the one-element port list and a freshly built type mapping
 * registry. Each port request then builds a new AssetMgmtServiceIF_Stub with that port's handler
 * chain and initializes it against the service's internal type registry.
 */
package com.sun.cns.platform.asset;

import com.sun.xml.rpc.client.BasicService;
import com.sun.xml.rpc.client.HandlerChainImpl;
import com.sun.xml.rpc.client.ServiceExceptionImpl;
import com.sun.xml.rpc.util.exception.LocalizableExceptionAdapter;

import java.rmi.Remote;

import javax.xml.namespace.QName;
import javax.xml.rpc.JAXRPCException;
import javax.xml.rpc.ServiceException;

public class AssetManagementService_Impl extends BasicService implements AssetManagementService {
    private static final QName serviceName = new QName("http://wff.sun.com/wsdl","AssetManagementService");
    private static final QName assetMgmtServiceIFPortQName = new QName("http://wff.sun.com/wsdl","AssetMgmtServiceIFPort");

    public AssetManagementService_Impl() {
        super(serviceName, new QName[] {
            assetMgmtServiceIFPortQName,
        },
        new AssetManagementService_SerializerRegistry().getRegistry());
    }

    public Remote getPort(QName portName, Class serviceDefInterface) throws ServiceException {
        try{
            // Both the port QName and the interface must match; any other pair falls through to
            // BasicService's own lookup. Failures while building the stub come back as
            // ServiceException.
            if ((portName.equals(assetMgmtServiceIFPortQName)) && (serviceDefInterface.equals(AssetMgmtServiceIF.class))) {
                return getAssetMgmtServiceIFPort();
            }
        } catch (Exception e) {
            throw new ServiceExceptionImpl(new LocalizableExceptionAdapter(e));
        }
        return super.getPort(portName, serviceDefInterface);
    }

    public Remote getPort(Class serviceDefInterface) throws ServiceException {
        try {
            if ((serviceDefInterface.equals(AssetMgmtServiceIF.class))) {
                return getAssetMgmtServiceIFPort();
            }
        } catch (Exception e) {
            throw new ServiceExceptionImpl(new LocalizableExceptionAdapter(e) );
        }
        return super.getPort(serviceDefInterface);
    }

    public AssetMgmtServiceIF getAssetMgmtServiceIFPort() {
        // An empty array, so the handler chain is given no roles.
        String[] roles = new String[0];
        HandlerChainImpl handlerChain = new HandlerChainImpl(getHandlerRegistry().getHandlerChain(assetMgmtServiceIFPortQName));
        handlerChain.setRoles(roles);
        // A new stub on every call; callers that want to reuse one stub must keep the one
        // returned.
        AssetMgmtServiceIF_Stub stub = new AssetMgmtServiceIF_Stub(handlerChain);
        try{
            stub._initialize(super.internalTypeRegistry);
        } catch (JAXRPCException e) {
            throw e;
        } catch (Exception e) {
            // JAXRPCException from _initialize passes through unchanged; any other exception is
            // wrapped with its message and cause.
            throw new JAXRPCException(e.getMessage(), e);
        }
        return stub;
    }
}
