/*
 * Converts AssetDetailsResponse to and from literal XML for JAX-RPC. Its own code handles only the
 * wrapper element: doDeserialize walks the child elements in a fixed order and doSerialize writes
 * them in that same order, while each child's content goes to a member serializer. Those member
 * serializers are fetched from the type mapping registry in initialize, which must run before
 * either method, because until then both serializer fields are null and would be dereferenced
 * without a check.
 */
package com.sun.cns.platform.asset;

import com.sun.xml.rpc.encoding.CombinedSerializer;
import com.sun.xml.rpc.encoding.DeserializationException;
import com.sun.xml.rpc.encoding.Initializable;
import com.sun.xml.rpc.encoding.InternalTypeMappingRegistry;
import com.sun.xml.rpc.encoding.SOAPDeserializationContext;
import com.sun.xml.rpc.encoding.SOAPSerializationContext;
import com.sun.xml.rpc.encoding.literal.LiteralObjectSerializerBase;
import com.sun.xml.rpc.streaming.XMLReader;
import com.sun.xml.rpc.streaming.XMLReaderUtil;
import com.sun.xml.rpc.streaming.XMLWriter;

import javax.xml.namespace.QName;

public class AssetDetailsResponse_LiteralSerializer extends LiteralObjectSerializerBase implements Initializable {

    //Element and type QNames and their member serializers
    private static final QName errorMessageQName = new QName("","errorMessage");
    private static final QName errorMessageTypeQName = new QName("http://wff.sun.com/types","ErrorMessage");
    private CombinedSerializer errorMessageSerializer;
    private static final QName assetQName = new QName("","asset");
    private static final QName assetTypeQName = new QName("http://wff.sun.com/types","Asset");
    private CombinedSerializer assetSerializer;

    //Constructors.
    public AssetDetailsResponse_LiteralSerializer(QName type, String encodingStyle) {
        // Delegates with encodeType false, the same value
        // AssetManagementService_SerializerRegistry passes explicitly.
        this(type, encodingStyle, false);
    }
    public AssetDetailsResponse_LiteralSerializer(QName type, String encodingStyle, boolean encodeType) {
        super(type, true, encodingStyle, encodeType);
    }

    //Looks up the member serializers in the type mapping registry.
    public void initialize(InternalTypeMappingRegistry registry) throws Exception {
        // Member serializers are looked up with the empty encoding style and the type QNames
        // above. These must match what the registry registered, or the lookup fails.
        errorMessageSerializer = (CombinedSerializer)registry.getSerializer("", ErrorMessage.class, errorMessageTypeQName);
        assetSerializer = (CombinedSerializer)registry.getSerializer("", Asset.class, assetTypeQName);
    }

    //Method for deserialization.
    public Object doDeserialize(XMLReader reader,SOAPDeserializationContext context) throws Exception {
        // Created empty and filled by setters as each child is read; if a later step throws, the
        // partly filled object is simply dropped with the exception.
        AssetDetailsResponse instance = new AssetDetailsResponse();
        QName elementName;
        // Moves past the wrapper's start tag to the first child's start tag or, when there are no
        // children, to the wrapper's end tag.
        reader.nextElementContent();
        elementName = reader.getName();
        if (reader.getState() == XMLReader.START) {
            // Children must appear as errorMessage then asset, each exactly once and with no
            // namespace, since QName.equals compares both namespace and local name. For example,
            // an asset element first, or a namespace-qualified errorMessage, fails here with
            // unexpectedElementName naming errorMessage as expected.
            if (elementName.equals(errorMessageQName)) {
                instance.setErrorMessage((ErrorMessage)errorMessageSerializer.deserialize(errorMessageQName, reader, context));
                reader.nextElementContent();
                elementName = reader.getName();
                // If the wrapper closes right after errorMessage, the state is END rather than
                // START and the else branch throws expectedElementName, so asset is required too.
                if (reader.getState() == XMLReader.START) {
                    if (elementName.equals(assetQName)) {
                        instance.setAsset((Asset)assetSerializer.deserialize(assetQName, reader, context));
                        reader.nextElementContent();
                        // An extra element after asset leaves the reader at START instead of END
                        // and this check fails; the method returns only once the wrapper's end tag
                        // is reached.
                        XMLReaderUtil.verifyReaderState(reader, XMLReader.END);
                        return instance;
                    } else {
                    throw new DeserializationException("literal.unexpectedElementName", new Object[] {assetQName, reader.getName()});
                    }
                } else {
                throw new DeserializationException("literal.expectedElementName", reader.getName().toString());
                }
            } else {
            throw new DeserializationException("literal.unexpectedElementName", new Object[] {errorMessageQName, reader.getName()});
            }
        } else {
        throw new DeserializationException("literal.expectedElementName", reader.getName().toString());
        }
    }

    /**
     * Writes no attributes; all data travels in the two child elements.
     */
    public void doSerializeAttributes(Object obj, XMLWriter writer,SOAPSerializationContext context) throws Exception {
    }

    public void doSerialize(Object obj, XMLWriter writer,SOAPSerializationContext context) throws Exception {
        AssetDetailsResponse instance = (AssetDetailsResponse)obj;
        // Writes errorMessage before asset, the only order doDeserialize accepts, so these two
        // calls must keep this order.
        errorMessageSerializer.serialize(instance.getErrorMessage(), errorMessageQName, null, writer, context);
        assetSerializer.serialize(instance.getAsset(), assetQName, null, writer, context);
    }
}
