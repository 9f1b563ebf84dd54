/*
 * Converts GetAssetDetails to and from literal XML with two string children, String_1 then
 * String_2, in that fixed order. initialize caches the String serializer, and both directions
 * delegate each child to it, so calls made before initialize throw NullPointerException.
 * doSerialize writes the elements in the same order that doDeserialize checks them, which lets the
 * output be read back.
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
import com.sun.xml.rpc.streaming.XMLWriter;

import javax.xml.namespace.QName;

public class GetAssetDetails_LiteralSerializer extends LiteralObjectSerializerBase implements Initializable {

    public GetAssetDetails_LiteralSerializer(QName type, String encodingStyle) {
        this(type, encodingStyle, false);
    }
    
    public GetAssetDetails_LiteralSerializer(QName type, String encodingStyle, boolean encodeType) {
        super(type, true, encodingStyle, encodeType);
    }
    
    /**
     * Resolves the String serializer by Java class and XML Schema string type, and casts it to
     * CombinedSerializer for the calls below.
     */
    public void initialize(InternalTypeMappingRegistry registry) throws Exception {
        stringSerializer = (CombinedSerializer) 
            registry.getSerializer("",
                java.lang.String.class, stringTypeQName);
    }
    
    /**
     * Each child goes through the same steps: advance, require a start tag, require the exact
     * name. For input whose first child is String_2, the first name check throws
     * literal.unexpectedElementName with String_1 as expected and String_2 as found.
     */
    public Object doDeserialize(XMLReader reader,
        SOAPDeserializationContext context) throws Exception {
        GetAssetDetails instance = new GetAssetDetails();
        Object member=null;
        QName elementName;
        
        
        reader.nextElementContent();
        elementName = reader.getName();
        if (reader.getState() != XMLReader.START)
            throw new DeserializationException(
                "literal.expectedElementName", reader.getName().toString());
        // Names are compared case-sensitively and include the namespace, so string_1, or a
        // String_1 in some namespace, is rejected.
        if (!elementName.equals(string1QName))
            throw new DeserializationException(
                "literal.unexpectedElementName",
                new Object[] {string1QName, reader.getName()});
        // The value is cast to String and stored through the numbered setter that matches the
        // element.
        member = stringSerializer.deserialize(string1QName, reader, context);
        instance.setString_1((java.lang.String)member);
        reader.nextElementContent();
        elementName = reader.getName();
        if (reader.getState() != XMLReader.START)
            throw new DeserializationException(
                "literal.expectedElementName", reader.getName().toString());
        if (!elementName.equals(string2QName))
            throw new DeserializationException(
                "literal.unexpectedElementName",
                new Object[] {string2QName, reader.getName()});
        member = stringSerializer.deserialize(string2QName, reader, context);
        instance.setString_2((java.lang.String)member);
        reader.nextElementContent();
        // A third child, or any content after String_2 other than the closing tag, fails this
        // end-state check.
        com.sun.xml.rpc.streaming.XMLReaderUtil.verifyReaderState(reader, com.sun.xml.rpc.streaming.XMLReader.END);
        return instance;
    }
    
    
    /**
     * No attributes are written for this type.
     */
    public void doSerializeAttributes(Object obj, XMLWriter writer,
        SOAPSerializationContext context) throws Exception {
    }
    
    public void doSerialize(Object obj, XMLWriter writer,
        SOAPSerializationContext context) throws Exception {
        com.sun.cns.platform.asset.GetAssetDetails instance = (com.sun.cns.platform.asset.GetAssetDetails)obj;
        
        // Values are passed as the getters return them, so how a null string is written is up to
        // stringSerializer.
        stringSerializer.serialize(
            instance.getString_1(),
            string1QName,
            null, writer, context);
        stringSerializer.serialize(
            instance.getString_2(),
            string2QName,
            null, writer, context);
    }
    
    
    /**
     * The local names keep the capital S and the underscore, because doDeserialize matches them
     * exactly.
     */
    private static final QName string1QName = new QName("", "String_1");
    private static final QName string2QName = new QName("", "String_2");
    private static final QName stringTypeQName = com.sun.xml.rpc.wsdl.document.schema.SchemaConstants.QNAME_TYPE_STRING;
    private CombinedSerializer stringSerializer;
}
