/*
 * Converts a GetUserAssets request to and from literal XML with one unqualified String_1 child,
 * whose text is handled by the registry's serializer for the schema string type. initialize has to
 * be called first, because it sets stringSerializer and both directions use it. Deserializing
 * accepts only that single child and rejects a child that is missing, misnamed or extra.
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
import com.sun.xml.rpc.wsdl.document.schema.SchemaConstants;

import javax.xml.namespace.QName;

public class GetUserAssets_LiteralSerializer extends LiteralObjectSerializerBase implements Initializable {
    private static final QName string1QName = new QName("", "String_1");

    /**
     * Schema string type name, used together with String.class to find the delegate in initialize.
     */
    private static final QName stringTypeQName = SchemaConstants.QNAME_TYPE_STRING;
    private CombinedSerializer stringSerializer;

    public GetUserAssets_LiteralSerializer(QName type, String encodingStyle) {
        this(type, encodingStyle, false);
    }

    public GetUserAssets_LiteralSerializer(QName type, String encodingStyle, boolean encodeType) {
        super(type, true, encodingStyle, encodeType);
    }

    public void initialize(InternalTypeMappingRegistry registry) throws Exception {
        stringSerializer = (CombinedSerializer)registry.getSerializer("", java.lang.String.class, stringTypeQName);
    }

    public Object doDeserialize(XMLReader reader, SOAPDeserializationContext context) throws Exception {
        com.sun.cns.platform.asset.GetUserAssets instance = new com.sun.cns.platform.asset.GetUserAssets();
        QName elementName = null;

        reader.nextElementContent();
        elementName = reader.getName();
        // START here means a child element opened, and its name must then equal String_1; for
        // example, a String_2 child throws unexpectedElementName with String_1 as expected and
        // String_2 as found.
        if (reader.getState() == XMLReader.START) {
            if (elementName.equals(string1QName)) {
                instance.setString_1((java.lang.String)stringSerializer.deserialize(string1QName, reader, context)); 

                // Requires the wrapper to close right after String_1, so a second child causes a
                // deserialization failure.
                reader.nextElementContent();
                XMLReaderUtil.verifyReaderState(reader, XMLReader.END);
                return instance;
            }
            else {
                throw new DeserializationException("literal.unexpectedElementName", new Object[] {string1QName, reader.getName()});
            }
        }
        else {
            throw new DeserializationException("literal.expectedElementName", reader.getName().toString());
        }

    }

    public void doSerializeAttributes(Object instance, XMLWriter writer, SOAPSerializationContext context) throws Exception {
    }

    public void doSerialize(Object instance, XMLWriter writer, SOAPSerializationContext context) throws Exception {
        com.sun.cns.platform.asset.GetUserAssets instanceRef = (com.sun.cns.platform.asset.GetUserAssets)instance;

        // Writes only the String_1 child element, using the same unqualified name that
        // doDeserialize checks for.
        stringSerializer.serialize(instanceRef.getString_1(), string1QName, null, writer, context);
    }
}
