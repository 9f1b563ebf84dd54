/*
 * Converts a RegisterAsset request to and from literal XML with two unqualified string children,
 * String_1 then String_2. Both children share one delegate, the registry's serializer for the
 * schema string type. initialize sets that delegate, and it must be set before either direction
 * runs. Deserialization checks names and order strictly and requires the wrapper to close after
 * String_2; writing uses the same order.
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

public class RegisterAsset_LiteralSerializer extends LiteralObjectSerializerBase implements Initializable {
    private static final QName string1QName = new QName("", "String_1");

    private static final QName stringTypeQName = SchemaConstants.QNAME_TYPE_STRING;
    /**
     * Serves both String_1 and String_2, so no second string serializer is looked up.
     */
    private CombinedSerializer stringSerializer;

    private static final QName string2QName = new QName("", "String_2");

    public RegisterAsset_LiteralSerializer(QName type, String encodingStyle) {
        this(type, encodingStyle, false);
    }

    public RegisterAsset_LiteralSerializer(QName type, String encodingStyle, boolean encodeType) {
        super(type, true, encodingStyle, encodeType);
    }

    public void initialize(InternalTypeMappingRegistry registry) throws Exception {
        // Both fields rely on this one lookup; skipping initialize leaves stringSerializer null
        // for reading and writing alike.
        stringSerializer = (CombinedSerializer)registry.getSerializer("", java.lang.String.class, stringTypeQName);
    }

    public Object doDeserialize(XMLReader reader, SOAPDeserializationContext context) throws Exception {
        com.sun.cns.platform.asset.RegisterAsset instance = new com.sun.cns.platform.asset.RegisterAsset();
        QName elementName = null;

        reader.nextElementContent();
        elementName = reader.getName();
        if (reader.getState() == XMLReader.START) {
            // Example: children String_1=a and String_2=b give getString_1 "a" and getString_2
            // "b". If String_2 comes first, this check fails, and unexpectedElementName reports
            // String_1 as expected and String_2 as found.
            if (elementName.equals(string1QName)) {
                instance.setString_1((java.lang.String)stringSerializer.deserialize(string1QName, reader, context)); 

                // Moves to the second child; a request with only String_1 reaches END here and
                // throws expectedElementName.
                reader.nextElementContent();
                elementName = reader.getName();
                if (reader.getState() == XMLReader.START) {
                    if (elementName.equals(string2QName)) {
                        instance.setString_2((java.lang.String)stringSerializer.deserialize(string2QName, reader, context)); 

                        reader.nextElementContent();
                        // A third child after String_2 leaves the reader at START rather than END,
                        // so this check throws.
                        XMLReaderUtil.verifyReaderState(reader, XMLReader.END);
                        return instance;
                    }
                    else {
                        throw new DeserializationException("literal.unexpectedElementName", new Object[] {string2QName, reader.getName()});
                    }
                }
                else {
                    throw new DeserializationException("literal.expectedElementName", reader.getName().toString());
                }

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
        com.sun.cns.platform.asset.RegisterAsset instanceRef = (com.sun.cns.platform.asset.RegisterAsset)instance;

        // Written in the order doDeserialize demands; swapping these two lines would produce XML
        // this class cannot read back.
        stringSerializer.serialize(instanceRef.getString_1(), string1QName, null, writer, context);
        stringSerializer.serialize(instanceRef.getString_2(), string2QName, null, writer, context);
    }
}
