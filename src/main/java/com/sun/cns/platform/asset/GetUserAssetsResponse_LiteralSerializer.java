/*
 * Converts a GetUserAssetsResponse to and from literal XML holding exactly one unqualified result
 * element. The content of that element goes to the registry's serializer for the
 * UserAssetsResponse schema type. initialize must run before either direction, because it is what
 * sets that delegate; until then both doDeserialize and doSerialize would hit a null reference.
 * Reading walks the reader one element at a time, and writing emits the same single child.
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

public class GetUserAssetsResponse_LiteralSerializer extends LiteralObjectSerializerBase implements Initializable {
    /**
     * Empty namespace URI: the child must be an unqualified result element, since QName equality
     * compares both namespace and local name.
     */
    private static final QName resultQName = new QName("", "result");

    private static final QName userAssetsResponseTypeQName = new QName("http://wff.sun.com/types", "UserAssetsResponse");
    private CombinedSerializer userAssetsResponseSerializer;

    public GetUserAssetsResponse_LiteralSerializer(QName type, String encodingStyle) {
        this(type, encodingStyle, false);
    }

    public GetUserAssetsResponse_LiteralSerializer(QName type, String encodingStyle, boolean encodeType) {
        super(type, true, encodingStyle, encodeType);
    }

    public void initialize(InternalTypeMappingRegistry registry) throws Exception {
        // The delegate is looked up by both Java class and schema type name, and the cast assumes
        // the registry returns a CombinedSerializer.
        userAssetsResponseSerializer = (CombinedSerializer)registry.getSerializer("", com.sun.cns.platform.asset.UserAssetsResponse.class, userAssetsResponseTypeQName);
    }

    public Object doDeserialize(XMLReader reader, SOAPDeserializationContext context) throws Exception {
        com.sun.cns.platform.asset.GetUserAssetsResponse instance = new com.sun.cns.platform.asset.GetUserAssetsResponse();
        QName elementName = null;

        // Moves to the first child; if the wrapper has no children, the state is END and the
        // expected-element error below is thrown.
        reader.nextElementContent();
        elementName = reader.getName();
        if (reader.getState() == XMLReader.START) {
            if (elementName.equals(resultQName)) {
                instance.setResult((com.sun.cns.platform.asset.UserAssetsResponse)userAssetsResponseSerializer.deserialize(resultQName, reader, context)); 

                // After the one child, the next event must close the wrapper, so any extra sibling
                // element makes verifyReaderState fail.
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
        com.sun.cns.platform.asset.GetUserAssetsResponse instanceRef = (com.sun.cns.platform.asset.GetUserAssetsResponse)instance;

        userAssetsResponseSerializer.serialize(instanceRef.getResult(), resultQName, null, writer, context);
    }
}
