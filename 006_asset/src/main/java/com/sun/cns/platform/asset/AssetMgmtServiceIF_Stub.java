package com.sun.cns.platform.asset;

import com.sun.xml.rpc.client.SenderException;
import com.sun.xml.rpc.client.StreamingSenderState;
import com.sun.xml.rpc.client.StubBase;
import com.sun.xml.rpc.client.http.HttpClientTransport;
import com.sun.xml.rpc.encoding.CombinedSerializer;
import com.sun.xml.rpc.encoding.InternalTypeMappingRegistry;
import com.sun.xml.rpc.encoding.SOAPDeserializationContext;
import com.sun.xml.rpc.encoding.SOAPDeserializationState;
import com.sun.xml.rpc.soap.message.InternalSOAPMessage;
import com.sun.xml.rpc.soap.message.SOAPBlockInfo;
import com.sun.xml.rpc.streaming.XMLReader;
import com.sun.xml.rpc.soap.streaming.SOAPNamespaceConstants;

import java.rmi.RemoteException;

import javax.xml.namespace.QName;
import javax.xml.rpc.JAXRPCException;
import javax.xml.rpc.handler.HandlerChain;

/**
 * Client stub of the asset management port: SOAP 1.1, document/literal, wrapped. Each operation
 * sends its request wrapper with the registered literal serializer and returns the result member
 * of the response wrapper.
 */
public class AssetMgmtServiceIF_Stub extends StubBase implements AssetMgmtServiceIF {
    private static final String TYPES_NS = "http://wff.sun.com/types";

    private static final int getAssetDetails_OPCODE = 0;
    private static final int getPartialAssetDetails_OPCODE = 1;
    private static final int getUserAssets_OPCODE = 2;
    private static final int registerAsset_OPCODE = 3;

    private static final QName _portName = new QName("http://wff.sun.com/wsdl", "AssetMgmtServiceIFPort");
    private static final QName ns1_getAssetDetails_QNAME = new QName(TYPES_NS, "getAssetDetails");
    private static final QName ns1_getAssetDetailsResponse_QNAME = new QName(TYPES_NS, "getAssetDetailsResponse");
    private static final QName ns1_getPartialAssetDetails_QNAME = new QName(TYPES_NS, "getPartialAssetDetails");
    private static final QName ns1_getPartialAssetDetailsResponse_QNAME = new QName(TYPES_NS, "getPartialAssetDetailsResponse");
    private static final QName ns1_getUserAssets_QNAME = new QName(TYPES_NS, "getUserAssets");
    private static final QName ns1_getUserAssetsResponse_QNAME = new QName(TYPES_NS, "getUserAssetsResponse");
    private static final QName ns1_registerAsset_QNAME = new QName(TYPES_NS, "registerAsset");
    private static final QName ns1_registerAssetResponse_QNAME = new QName(TYPES_NS, "registerAssetResponse");

    private CombinedSerializer ns1_myGetAssetDetails_LiteralSerializer;
    private CombinedSerializer ns1_myGetAssetDetailsResponse_LiteralSerializer;
    private CombinedSerializer ns1_myGetPartialAssetDetails_LiteralSerializer;
    private CombinedSerializer ns1_myGetPartialAssetDetailsResponse_LiteralSerializer;
    private CombinedSerializer ns1_myGetUserAssets_LiteralSerializer;
    private CombinedSerializer ns1_myGetUserAssetsResponse_LiteralSerializer;
    private CombinedSerializer ns1_myRegisterAsset_LiteralSerializer;
    private CombinedSerializer ns1_myRegisterAssetResponse_LiteralSerializer;

    public AssetMgmtServiceIF_Stub(HandlerChain handlerChain) {
        super(handlerChain);
        _setProperty(ENDPOINT_ADDRESS_PROPERTY, "https://cns-services.example/AssetManagementService/assetmanagement");
    }

    public AssetDetailsResponse getAssetDetails(String in0, String in1) throws RemoteException {
        GetAssetDetails request = new GetAssetDetails(in0, in1);
        Object response = _invoke(getAssetDetails_OPCODE, ns1_getAssetDetails_QNAME, request,
                                  ns1_myGetAssetDetails_LiteralSerializer);
        return ((GetAssetDetailsResponse) response).getResult();
    }

    public PartialAssetDetailsResponse getPartialAssetDetails(String in0) throws RemoteException {
        GetPartialAssetDetails request = new GetPartialAssetDetails(in0);
        Object response = _invoke(getPartialAssetDetails_OPCODE, ns1_getPartialAssetDetails_QNAME, request,
                                  ns1_myGetPartialAssetDetails_LiteralSerializer);
        return ((GetPartialAssetDetailsResponse) response).getResult();
    }

    public UserAssetsResponse getUserAssets(String in0) throws RemoteException {
        GetUserAssets request = new GetUserAssets(in0);
        Object response = _invoke(getUserAssets_OPCODE, ns1_getUserAssets_QNAME, request,
                                  ns1_myGetUserAssets_LiteralSerializer);
        return ((GetUserAssetsResponse) response).getResult();
    }

    public RegisterResponse registerAsset(String in0, String in1) throws RemoteException {
        RegisterAsset request = new RegisterAsset(in0, in1);
        Object response = _invoke(registerAsset_OPCODE, ns1_registerAsset_QNAME, request,
                                  ns1_myRegisterAsset_LiteralSerializer);
        return ((RegisterAssetResponse) response).getResult();
    }

    /**
     * Sends one request wrapper and returns the response wrapper read by _readFirstBodyElement.
     */
    private Object _invoke(int opcode, QName bodyName, Object request, CombinedSerializer serializer)
        throws RemoteException {
        try {
            StreamingSenderState _state = _start(_handlerChain);
            InternalSOAPMessage _request = _state.getRequest();
            _request.setOperationCode(opcode);
            SOAPBlockInfo _bodyBlock = new SOAPBlockInfo(bodyName);
            _bodyBlock.setValue(request);
            _bodyBlock.setSerializer(serializer);
            _request.setBody(_bodyBlock);
            _state.getMessageContext().setProperty(HttpClientTransport.HTTP_SOAPACTION_PROPERTY, "");
            _send((String) _getProperty(ENDPOINT_ADDRESS_PROPERTY), _state);

            Object _result = _state.getResponse().getBody().getValue();
            if (_result instanceof SOAPDeserializationState) {
                _result = ((SOAPDeserializationState) _result).getInstance();
            }
            return _result;
        } catch (RemoteException e) {
            throw e;
        } catch (JAXRPCException e) {
            throw new RemoteException(e.getMessage(), e);
        } catch (Exception e) {
            if (e instanceof RuntimeException) {
                throw (RuntimeException) e;
            }
            throw new RemoteException(e.getMessage(), e);
        }
    }

    protected void _readFirstBodyElement(XMLReader bodyReader, SOAPDeserializationContext deserializationContext,
                                         StreamingSenderState state) throws Exception {
        int opcode = state.getRequest().getOperationCode();
        switch (opcode) {
            case getAssetDetails_OPCODE:
                _deserialize(ns1_myGetAssetDetailsResponse_LiteralSerializer, ns1_getAssetDetailsResponse_QNAME,
                             bodyReader, deserializationContext, state);
                break;
            case getPartialAssetDetails_OPCODE:
                _deserialize(ns1_myGetPartialAssetDetailsResponse_LiteralSerializer,
                             ns1_getPartialAssetDetailsResponse_QNAME, bodyReader, deserializationContext, state);
                break;
            case getUserAssets_OPCODE:
                _deserialize(ns1_myGetUserAssetsResponse_LiteralSerializer, ns1_getUserAssetsResponse_QNAME,
                             bodyReader, deserializationContext, state);
                break;
            case registerAsset_OPCODE:
                _deserialize(ns1_myRegisterAssetResponse_LiteralSerializer, ns1_registerAssetResponse_QNAME,
                             bodyReader, deserializationContext, state);
                break;
            default:
                throw new SenderException("sender.response.unrecognizedOperation", Integer.toString(opcode));
        }
    }

    private void _deserialize(CombinedSerializer serializer, QName bodyName, XMLReader bodyReader,
                              SOAPDeserializationContext deserializationContext, StreamingSenderState state)
        throws Exception {
        Object myResponseObj = serializer.deserialize(bodyName, bodyReader, deserializationContext);
        SOAPBlockInfo bodyBlock = new SOAPBlockInfo(bodyName);
        bodyBlock.setValue(myResponseObj);
        state.getResponse().setBody(bodyBlock);
    }

    protected String _getDefaultEnvelopeEncodingStyle() {
        return null;
    }

    public String _getImplicitEnvelopeEncodingStyle() {
        return "";
    }

    public String _getEncodingStyle() {
        return SOAPNamespaceConstants.ENCODING;
    }

    public void _setEncodingStyle(String encodingStyle) {
        throw new UnsupportedOperationException("cannot set encoding style");
    }

    protected String[] _getNamespaceDeclarations() {
        return new String[] { "ns0", TYPES_NS };
    }

    public QName[] _getUnderstoodHeaders() {
        return new QName[0];
    }

    public void _initialize(InternalTypeMappingRegistry registry) throws Exception {
        super._initialize(registry);
        ns1_myGetAssetDetails_LiteralSerializer = (CombinedSerializer)
            registry.getSerializer("", GetAssetDetails.class, ns1_getAssetDetails_QNAME);
        ns1_myGetAssetDetailsResponse_LiteralSerializer = (CombinedSerializer)
            registry.getSerializer("", GetAssetDetailsResponse.class, ns1_getAssetDetailsResponse_QNAME);
        ns1_myGetPartialAssetDetails_LiteralSerializer = (CombinedSerializer)
            registry.getSerializer("", GetPartialAssetDetails.class, ns1_getPartialAssetDetails_QNAME);
        ns1_myGetPartialAssetDetailsResponse_LiteralSerializer = (CombinedSerializer)
            registry.getSerializer("", GetPartialAssetDetailsResponse.class, ns1_getPartialAssetDetailsResponse_QNAME);
        ns1_myGetUserAssets_LiteralSerializer = (CombinedSerializer)
            registry.getSerializer("", GetUserAssets.class, ns1_getUserAssets_QNAME);
        ns1_myGetUserAssetsResponse_LiteralSerializer = (CombinedSerializer)
            registry.getSerializer("", GetUserAssetsResponse.class, ns1_getUserAssetsResponse_QNAME);
        ns1_myRegisterAsset_LiteralSerializer = (CombinedSerializer)
            registry.getSerializer("", RegisterAsset.class, ns1_registerAsset_QNAME);
        ns1_myRegisterAssetResponse_LiteralSerializer = (CombinedSerializer)
            registry.getSerializer("", RegisterAssetResponse.class, ns1_registerAssetResponse_QNAME);
    }
}
