/*
 * Converts a PartialAssetDetailsResponse to and from literal XML with two unqualified children,
 * errorMessage then asset, each handed to the registry serializer for its schema type. initialize
 * must run before use, because it sets both delegates. Reading requires exactly that order:
 * errorMessage first, asset second, then the close of the wrapper, and any deviation throws a
 * DeserializationException. Writing emits the two children in the same order, so doDeserialize can
 * read back what doSerialize writes.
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

public class PartialAssetDetailsResponse_LiteralSerializer extends LiteralObjectSerializerBase implements Initializable {
    /**
     * Element names are unqualified; the type QNames below serve only to look up the delegates in
     * initialize.
     */
    private static final QName errorMessageQName = new QName("", "errorMessage");

    private static final QName errorMessageTypeQName = new QName("http://wff.sun.com/types", "ErrorMessage");
    private CombinedSerializer errorMessageSerializer;

    private static final QName assetQName = new QName("", "asset");

    private static final QName assetTypeQName = new QName("http://wff.sun.com/types", "Asset");
    private CombinedSerializer assetSerializer;

    public PartialAssetDetailsResponse_LiteralSerializer(QName type, String encodingStyle) {
        this(type, encodingStyle, false);
    }

    public PartialAssetDetailsResponse_LiteralSerializer(QName type, String encodingStyle, boolean encodeType) {
        super(type, true, encodingStyle, encodeType);
    }

    public void initialize(InternalTypeMappingRegistry registry) throws Exception {
        // Both delegates must be set here, because doSerialize and doDeserialize use them without
        // null checks.
        errorMessageSerializer = (CombinedSerializer)registry.getSerializer("", com.sun.cns.platform.asset.ErrorMessage.class, errorMessageTypeQName);
        assetSerializer = (CombinedSerializer)registry.getSerializer("", com.sun.cns.platform.asset.Asset.class, assetTypeQName);
    }

    public Object doDeserialize(XMLReader reader, SOAPDeserializationContext context) throws Exception {
        com.sun.cns.platform.asset.PartialAssetDetailsResponse instance = new com.sun.cns.platform.asset.PartialAssetDetailsResponse();
        QName elementName = null;

        reader.nextElementContent();
        elementName = reader.getName();
        if (reader.getState() == XMLReader.START) {
            // The first child must be errorMessage; for input with asset first, this throws
            // unexpectedElementName listing errorMessage as expected and asset as found.
            if (elementName.equals(errorMessageQName)) {
                instance.setErrorMessage((com.sun.cns.platform.asset.ErrorMessage)errorMessageSerializer.deserialize(errorMessageQName, reader, context)); 

                // Advances past the errorMessage content to the second child; if the wrapper ends
                // here instead, the state is END and the expected-element error below fires.
                reader.nextElementContent();
                elementName = reader.getName();
                if (reader.getState() == XMLReader.START) {
                    if (elementName.equals(assetQName)) {
                        instance.setAsset((com.sun.cns.platform.asset.Asset)assetSerializer.deserialize(assetQName, reader, context)); 

                        reader.nextElementContent();
                        // Only after both children may the wrapper end, so a third child fails
                        // this check.
                        XMLReaderUtil.verifyReaderState(reader, XMLReader.END);
                        return instance;
                    }
                    else {
                        throw new DeserializationException("literal.unexpectedElementName", new Object[] {assetQName, reader.getName()});
                    }
                }
                else {
                    throw new DeserializationException("literal.expectedElementName", reader.getName().toString());
                }

            }
            else {
                throw new DeserializationException("literal.unexpectedElementName", new Object[] {errorMessageQName, reader.getName()});
            }
        }
        else {
            throw new DeserializationException("literal.expectedElementName", reader.getName().toString());
        }

    }

    public void doSerializeAttributes(Object instance, XMLWriter writer, SOAPSerializationContext context) throws Exception {
    }

    public void doSerialize(Object instance, XMLWriter writer, SOAPSerializationContext context) throws Exception {
        com.sun.cns.platform.asset.PartialAssetDetailsResponse instanceRef = (com.sun.cns.platform.asset.PartialAssetDetailsResponse)instance;

        // The order must match doDeserialize, which refuses asset before errorMessage.
        errorMessageSerializer.serialize(instanceRef.getErrorMessage(), errorMessageQName, null, writer, context);
        assetSerializer.serialize(instanceRef.getAsset(), assetQName, null, writer, context);
    }
}
