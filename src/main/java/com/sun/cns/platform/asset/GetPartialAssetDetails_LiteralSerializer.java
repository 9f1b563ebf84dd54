/*
 * Converts a GetPartialAssetDetails object to and from literal XML through the
 * LiteralObjectSerializerBase hooks, handing its one string member to a string serializer taken
 * from the registry. initialize must fill that serializer first. doDeserialize then walks the
 * child elements with the reader, and doSerialize writes the same shape back.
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

/**
 * Maps GetPartialAssetDetails to a single unqualified String_1 string child.
 */
public class GetPartialAssetDetails_LiteralSerializer extends LiteralObjectSerializerBase implements Initializable {

    public GetPartialAssetDetails_LiteralSerializer(QName type, String encodingStyle) {
        this(type, encodingStyle, false);
    }
    
    public GetPartialAssetDetails_LiteralSerializer(QName type, String encodingStyle, boolean encodeType) {
        super(type, true, encodingStyle, encodeType);
    }
    
    /**
     * Must run before use, because stringSerializer is null until then.
     */
    public void initialize(InternalTypeMappingRegistry registry) throws Exception {
        stringSerializer = (CombinedSerializer) 
            registry.getSerializer("",
                java.lang.String.class, stringTypeQName);
    }
    
    /**
     * Expects the reader on the GetPartialAssetDetails start element. On success it returns with
     * the reader on that element's end tag.
     */
    public Object doDeserialize(XMLReader reader,
        SOAPDeserializationContext context) throws Exception {
        GetPartialAssetDetails instance = new GetPartialAssetDetails();
        Object member=null;
        QName elementName;
        
        
        // String_1 is mandatory. An empty parent leaves the reader on its end tag and fails the
        // START check.
        reader.nextElementContent();
        elementName = reader.getName();
        if (reader.getState() != XMLReader.START)
            throw new DeserializationException(
                "literal.expectedElementName", reader.getName().toString());
        // QName equality compares namespace URI and local name, so a String_1 element in any
        // non-empty namespace is rejected.
        if (!elementName.equals(string1QName))
            throw new DeserializationException(
                "literal.unexpectedElementName",
                new Object[] {string1QName, reader.getName()});
        // The string serializer reads String_1 through its end tag, so the next nextElementContent
        // call moves past it.
        member = stringSerializer.deserialize(string1QName, reader, context);
        instance.setString_1((java.lang.String)member);
        // Only one child is allowed. A second element fails this end-state check.
        reader.nextElementContent();
        com.sun.xml.rpc.streaming.XMLReaderUtil.verifyReaderState(reader, com.sun.xml.rpc.streaming.XMLReader.END);
        return instance;
    }
    
    
    /**
     * Writes no attributes for this type, so String_1 is the only member in the output.
     */
    public void doSerializeAttributes(Object obj, XMLWriter writer,
        SOAPSerializationContext context) throws Exception {
    }
    
    /**
     * Writes String_1 under the same name doDeserialize expects.
     */
    public void doSerialize(Object obj, XMLWriter writer,
        SOAPSerializationContext context) throws Exception {
        // The cast throws ClassCastException if obj is not a GetPartialAssetDetails.
        com.sun.cns.platform.asset.GetPartialAssetDetails instance = (com.sun.cns.platform.asset.GetPartialAssetDetails)obj;
        
        // A null String_1 is passed to the string serializer unchanged, and that serializer
        // decides how it appears.
        stringSerializer.serialize(
            instance.getString_1(),
            string1QName,
            null, writer, context);
    }
    
    
    private static final QName string1QName = new QName("", "String_1");
    /**
     * XML Schema string type, used with String.class as the registry key in initialize.
     */
    private static final QName stringTypeQName = com.sun.xml.rpc.wsdl.document.schema.SchemaConstants.QNAME_TYPE_STRING;
    /**
     * Set only by initialize and shared by both the read and the write path.
     */
    private CombinedSerializer stringSerializer;
}
