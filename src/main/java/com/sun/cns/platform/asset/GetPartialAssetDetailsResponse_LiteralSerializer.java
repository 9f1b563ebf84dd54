/*
 * Converts GetPartialAssetDetailsResponse to and from literal XML holding one unqualified result
 * element, whose content is delegated to the serializer registered for
 * PartialAssetDetailsResponse. initialize stores that serializer in
 * partialAssetDetailsResponseSerializer, so it must run before either doSerialize or doDeserialize
 * is used.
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

public class GetPartialAssetDetailsResponse_LiteralSerializer extends LiteralObjectSerializerBase implements Initializable {

    public GetPartialAssetDetailsResponse_LiteralSerializer(QName type, String encodingStyle) {
        this(type, encodingStyle, false);
    }
    
    public GetPartialAssetDetailsResponse_LiteralSerializer(QName type, String encodingStyle, boolean encodeType) {
        super(type, true, encodingStyle, encodeType);
    }
    
    /**
     * The lookup uses the PartialAssetDetailsResponse class together with its schema type name,
     * and the result is cast to CombinedSerializer.
     */
    public void initialize(InternalTypeMappingRegistry registry) throws Exception {
        partialAssetDetailsResponseSerializer = (CombinedSerializer) 
            registry.getSerializer("",
                com.sun.cns.platform.asset.PartialAssetDetailsResponse.class,
                partialAssetDetailsResponseTypeQName);
    }
    
    /**
     * Accepts exactly one child: it advances to it, requires a start tag named result, lets the
     * nested serializer read it, then requires the wrapper's end tag. Zero children, a wrongly
     * named child or an extra child each end in an exception, not a partial object.
     */
    public Object doDeserialize(XMLReader reader,
        SOAPDeserializationContext context) throws Exception {
        GetPartialAssetDetailsResponse instance = new GetPartialAssetDetailsResponse();
        Object member=null;
        QName elementName;
        
        
        reader.nextElementContent();
        elementName = reader.getName();
        // Reaching an end tag here means the wrapper is empty, which is reported as
        // literal.expectedElementName.
        if (reader.getState() != XMLReader.START)
            throw new DeserializationException(
                "literal.expectedElementName", reader.getName().toString());
        if (!elementName.equals(resultQName))
            throw new DeserializationException(
                "literal.unexpectedElementName",
                new Object[] {resultQName, reader.getName()});
        member = partialAssetDetailsResponseSerializer.deserialize(resultQName, reader, context);
        // The cast assumes the nested serializer produced a PartialAssetDetailsResponse.
        instance.setResult((com.sun.cns.platform.asset.PartialAssetDetailsResponse)member);
        reader.nextElementContent();
        // Fails if anything other than the wrapper's closing tag follows result.
        com.sun.xml.rpc.streaming.XMLReaderUtil.verifyReaderState(reader, com.sun.xml.rpc.streaming.XMLReader.END);
        return instance;
    }
    
    
    /**
     * No attributes are written for this type.
     */
    public void doSerializeAttributes(Object obj, XMLWriter writer,
        SOAPSerializationContext context) throws Exception {
    }
    
    /**
     * Writes the single result element under the same unqualified name that doDeserialize
     * requires.
     */
    public void doSerialize(Object obj, XMLWriter writer,
        SOAPSerializationContext context) throws Exception {
        com.sun.cns.platform.asset.GetPartialAssetDetailsResponse instance = (com.sun.cns.platform.asset.GetPartialAssetDetailsResponse)obj;
        
        partialAssetDetailsResponseSerializer.serialize(
            instance.getResult(),
            resultQName,
            null, writer, context);
    }
    
    
    /**
     * Empty namespace, matching an unqualified result element only.
     */
    private static final QName resultQName = new QName("", "result");
    /**
     * Schema type name of the result content, used only to look up its serializer in initialize.
     */
    private static final QName partialAssetDetailsResponseTypeQName = new QName("http://wff.sun.com/types", "PartialAssetDetailsResponse");
    private CombinedSerializer partialAssetDetailsResponseSerializer;
}
