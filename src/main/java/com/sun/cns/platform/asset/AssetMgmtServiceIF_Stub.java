/*
 * Client stub that turns four asset service calls into SOAP requests and reads their replies. Each
 * public operation puts its arguments into a request wrapper and hands it to _invoke. _invoke tags
 * the request with an opcode, attaches the wrapper and its serializer as the body, and sends it to
 * the endpoint property. While the reply is read, _readFirstBodyElement uses that opcode to pick
 * the matching response serializer and stores the result as the response body, which _invoke then
 * unwraps. _initialize must run before any operation, because every serializer field is null until
 * then.
 */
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
    /**
     * Namespace of every request and response element; _getNamespaceDeclarations also binds it to
     * the prefix ns0.
     */
    private static final String TYPES_NS = "http://wff.sun.com/types";

    /**
     * Stored on each outgoing request and read back in _readFirstBodyElement, so the values must
     * stay distinct and each needs a case there; otherwise the reply ends in a SenderException.
     */
    private static final int getAssetDetails_OPCODE = 0;
    private static final int getPartialAssetDetails_OPCODE = 1;
    private static final int getUserAssets_OPCODE = 2;
    private static final int registerAsset_OPCODE = 3;

    /**
     * Request names serve both as the body element name and as the lookup key in _initialize;
     * response names are the elements the response serializers are told to expect.
     */
    private static final QName getAssetDetailsQName = new QName(TYPES_NS, "getAssetDetails");
    private static final QName getAssetDetailsResponseQName = new QName(TYPES_NS, "getAssetDetailsResponse");
    private static final QName getPartialAssetDetailsQName = new QName(TYPES_NS, "getPartialAssetDetails");
    private static final QName getPartialAssetDetailsResponseQName = new QName(TYPES_NS, "getPartialAssetDetailsResponse");
    private static final QName getUserAssetsQName = new QName(TYPES_NS, "getUserAssets");
    private static final QName getUserAssetsResponseQName = new QName(TYPES_NS, "getUserAssetsResponse");
    private static final QName registerAssetQName = new QName(TYPES_NS, "registerAsset");
    private static final QName registerAssetResponseQName = new QName(TYPES_NS, "registerAssetResponse");

    /**
     * Filled by _initialize and shared by every call on this stub; one request and one response
     * serializer per operation.
     */
    private CombinedSerializer getAssetDetailsSerializer;
    private CombinedSerializer getAssetDetailsResponseSerializer;
    private CombinedSerializer getPartialAssetDetailsSerializer;
    private CombinedSerializer getPartialAssetDetailsResponseSerializer;
    private CombinedSerializer getUserAssetsSerializer;
    private CombinedSerializer getUserAssetsResponseSerializer;
    private CombinedSerializer registerAssetSerializer;
    private CombinedSerializer registerAssetResponseSerializer;

    /**
     * The handler chain goes to StubBase and is passed to _start on every call; the endpoint is
     * read at send time, so setting the property again before a call redirects it.
     */
    public AssetMgmtServiceIF_Stub(HandlerChain handlerChain) {
        super(handlerChain);
        _setProperty(ENDPOINT_ADDRESS_PROPERTY, "https://cns-services.example/AssetManagementService/assetmanagement");
    }

    /**
     * The two arguments go into the wrapper in order, and the cast works because
     * _readFirstBodyElement decoded the reply with the response serializer chosen for this same
     * opcode.
     */
    public AssetDetailsResponse getAssetDetails(String in0, String in1) throws RemoteException {
        GetAssetDetails request = new GetAssetDetails(in0, in1);
        Object response = _invoke(getAssetDetails_OPCODE, getAssetDetailsQName, request,
                                  getAssetDetailsSerializer);
        return ((GetAssetDetailsResponse) response).getResult();
    }

    public PartialAssetDetailsResponse getPartialAssetDetails(String in0) throws RemoteException {
        GetPartialAssetDetails request = new GetPartialAssetDetails(in0);
        Object response = _invoke(getPartialAssetDetails_OPCODE, getPartialAssetDetailsQName, request,
                                  getPartialAssetDetailsSerializer);
        return ((GetPartialAssetDetailsResponse) response).getResult();
    }

    public UserAssetsResponse getUserAssets(String in0) throws RemoteException {
        GetUserAssets request = new GetUserAssets(in0);
        Object response = _invoke(getUserAssets_OPCODE, getUserAssetsQName, request,
                                  getUserAssetsSerializer);
        return ((GetUserAssetsResponse) response).getResult();
    }

    /**
     * Same flow as getAssetDetails, with the opcode, element name and serializer of registerAsset.
     */
    public RegisterResponse registerAsset(String in0, String in1) throws RemoteException {
        RegisterAsset request = new RegisterAsset(in0, in1);
        Object response = _invoke(registerAsset_OPCODE, registerAssetQName, request,
                                  registerAssetSerializer);
        return ((RegisterAssetResponse) response).getResult();
    }

    /**
     * Sends one request wrapper and returns the response wrapper read by _readFirstBodyElement.
     */
    private Object _invoke(int opcode, QName bodyName, Object request, CombinedSerializer serializer)
        throws RemoteException {
        try {
            // A new sender state is started for each call, so no request or response data is
            // shared between calls.
            StreamingSenderState _state = _start(_handlerChain);
            InternalSOAPMessage _request = _state.getRequest();
            // The opcode is the only link between this request and the serializer used later to
            // decode its reply.
            _request.setOperationCode(opcode);
            SOAPBlockInfo _bodyBlock = new SOAPBlockInfo(bodyName);
            _bodyBlock.setValue(request);
            _bodyBlock.setSerializer(serializer);
            _request.setBody(_bodyBlock);
            // Every operation is sent with the same empty SOAPAction value, so operations are told
            // apart only by the body element name.
            _state.getMessageContext().setProperty(HttpClientTransport.HTTP_SOAPACTION_PROPERTY, "");
            _send((String) _getProperty(ENDPOINT_ADDRESS_PROPERTY), _state);

            // The body value is either the object set by _deserialize or a deserialization state,
            // whose finished instance is taken instead.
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
            // Other unchecked exceptions pass through unchanged, and only checked ones are wrapped
            // in RemoteException.
            if (e instanceof RuntimeException) {
                throw (RuntimeException) e;
            }
            throw new RemoteException(e.getMessage(), e);
        }
    }

    protected void _readFirstBodyElement(XMLReader bodyReader, SOAPDeserializationContext deserializationContext,
                                         StreamingSenderState state) throws Exception {
        // The reply carries no opcode of its own, so the one stored on the request in _invoke
        // decides which response wrapper is expected.
        int opcode = state.getRequest().getOperationCode();
        switch (opcode) {
            case getAssetDetails_OPCODE:
                _deserialize(getAssetDetailsResponseSerializer, getAssetDetailsResponseQName,
                             bodyReader, deserializationContext, state);
                break;
            case getPartialAssetDetails_OPCODE:
                _deserialize(getPartialAssetDetailsResponseSerializer,
                             getPartialAssetDetailsResponseQName, bodyReader, deserializationContext, state);
                break;
            case getUserAssets_OPCODE:
                _deserialize(getUserAssetsResponseSerializer, getUserAssetsResponseQName,
                             bodyReader, deserializationContext, state);
                break;
            case registerAsset_OPCODE:
                _deserialize(registerAssetResponseSerializer, registerAssetResponseQName,
                             bodyReader, deserializationContext, state);
                break;
            default:
                throw new SenderException("sender.response.unrecognizedOperation", Integer.toString(opcode));
        }
    }

    private void _deserialize(CombinedSerializer serializer, QName bodyName, XMLReader bodyReader,
                              SOAPDeserializationContext deserializationContext, StreamingSenderState state)
        throws Exception {
        // The serializer reads the expected response element, and wrapping the result as the new
        // body block is what lets _invoke find it with getBody().getValue().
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

    /**
     * The encoding style is fixed: this setter always throws.
     */
    public void _setEncodingStyle(String encodingStyle) {
        throw new UnsupportedOperationException("cannot set encoding style");
    }

    protected String[] _getNamespaceDeclarations() {
        // The array holds a prefix followed by its namespace URI.
        return new String[] { "ns0", TYPES_NS };
    }

    public QName[] _getUnderstoodHeaders() {
        // No SOAP header is declared as understood; the array is empty.
        return new QName[0];
    }

    public void _initialize(InternalTypeMappingRegistry registry) throws Exception {
        // The base class is initialized first. Each lookup then pairs a wrapper class with its
        // element name, and the cast requires the registry to return a CombinedSerializer for
        // every pair.
        super._initialize(registry);
        getAssetDetailsSerializer = (CombinedSerializer)
            registry.getSerializer("", GetAssetDetails.class, getAssetDetailsQName);
        getAssetDetailsResponseSerializer = (CombinedSerializer)
            registry.getSerializer("", GetAssetDetailsResponse.class, getAssetDetailsResponseQName);
        getPartialAssetDetailsSerializer = (CombinedSerializer)
            registry.getSerializer("", GetPartialAssetDetails.class, getPartialAssetDetailsQName);
        getPartialAssetDetailsResponseSerializer = (CombinedSerializer)
            registry.getSerializer("", GetPartialAssetDetailsResponse.class, getPartialAssetDetailsResponseQName);
        getUserAssetsSerializer = (CombinedSerializer)
            registry.getSerializer("", GetUserAssets.class, getUserAssetsQName);
        getUserAssetsResponseSerializer = (CombinedSerializer)
            registry.getSerializer("", GetUserAssetsResponse.class, getUserAssetsResponseQName);
        registerAssetSerializer = (CombinedSerializer)
            registry.getSerializer("", RegisterAsset.class, registerAssetQName);
        registerAssetResponseSerializer = (CombinedSerializer)
            registry.getSerializer("", RegisterAssetResponse.class, registerAssetResponseQName);
    }
}
