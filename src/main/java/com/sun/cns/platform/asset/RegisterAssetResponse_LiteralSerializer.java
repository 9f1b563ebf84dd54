/*
 * Converts a RegisterAssetResponse to and from literal XML holding one unqualified result element,
 * whose content the registry's RegisterResponse serializer reads and writes. initialize has to be
 * called before either direction, because it sets that delegate. Deserialization accepts exactly
 * one child named result and then requires the wrapper to close; anything else ends in a
 * DeserializationException.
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

public class RegisterAssetResponse_LiteralSerializer extends LiteralObjectSerializerBase implements Initializable {
    private static final QName resultQName = new QName("", "result");

    /**
     * Schema type name, paired with RegisterResponse.class in initialize to select the delegate;
     * the element itself is named by resultQName.
     */
    private static final QName registerResponseTypeQName = new QName("http://wff.sun.com/types", "RegisterResponse");
    private CombinedSerializer registerResponseSerializer;

    public RegisterAssetResponse_LiteralSerializer(QName type, String encodingStyle) {
        this(type, encodingStyle, false);
    }

    public RegisterAssetResponse_LiteralSerializer(QName type, String encodingStyle, boolean encodeType) {
        super(type, true, encodingStyle, encodeType);
    }

    public void initialize(InternalTypeMappingRegistry registry) throws Exception {
        registerResponseSerializer = (CombinedSerializer)registry.getSerializer("", com.sun.cns.platform.asset.RegisterResponse.class, registerResponseTypeQName);
    }

    public Object doDeserialize(XMLReader reader, SOAPDeserializationContext context) throws Exception {
        com.sun.cns.platform.asset.RegisterAssetResponse instance = new com.sun.cns.platform.asset.RegisterAssetResponse();
        QName elementName = null;

        // Steps to the first child element; an empty wrapper leaves the reader at END and takes
        // the expected-element branch.
        reader.nextElementContent();
        elementName = reader.getName();
        if (reader.getState() == XMLReader.START) {
            if (elementName.equals(resultQName)) {
                // The delegate leaves the reader at the end of the result element, which is why a
                // single nextElementContent then reaches the wrapper's end.
                instance.setResult((com.sun.cns.platform.asset.RegisterResponse)registerResponseSerializer.deserialize(resultQName, reader, context)); 

                reader.nextElementContent();
                XMLReaderUtil.verifyReaderState(reader, XMLReader.END);
                return instance;
            }
            else {
                throw new DeserializationException("literal.unexpectedElementName", new Object[] {resultQName, reader.getName()});
            }
        }
        else {
            throw new DeserializationException("literal.expectedElementName", reader.getName().toString());
        }

    }

    public void doSerializeAttributes(Object instance, XMLWriter writer, SOAPSerializationContext context) throws Exception {
    }

    public void doSerialize(Object instance, XMLWriter writer, SOAPSerializationContext context) throws Exception {
        com.sun.cns.platform.asset.RegisterAssetResponse instanceRef = (com.sun.cns.platform.asset.RegisterAssetResponse)instance;

        // Writes the result as the sole child, under the same unqualified name that doDeserialize
        // expects.
        registerResponseSerializer.serialize(instanceRef.getResult(), resultQName, null, writer, context);
    }
}
