/*
 * Converts GetAssetDetailsResponse to and from literal XML with exactly one child element, result,
 * whose content is handled by the serializer registered for AssetDetailsResponse. initialize fills
 * assetDetailsResponseSerializer, and both doSerialize and doDeserialize delegate to it, so
 * initialize must run first.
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

public class GetAssetDetailsResponse_LiteralSerializer extends LiteralObjectSerializerBase implements Initializable {

    public GetAssetDetailsResponse_LiteralSerializer(QName type, String encodingStyle) {
        this(type, encodingStyle, false);
    }
    
    public GetAssetDetailsResponse_LiteralSerializer(QName type, String encodingStyle, boolean encodeType) {
        super(type, true, encodingStyle, encodeType);
    }
    
    /**
     * The lookup is keyed by both the Java class and the AssetDetailsResponse schema type name
     * declared below.
     */
    public void initialize(InternalTypeMappingRegistry registry) throws Exception {
        assetDetailsResponseSerializer = (CombinedSerializer) 
            registry.getSerializer("",
                com.sun.cns.platform.asset.AssetDetailsResponse.class,
                assetDetailsResponseTypeQName);
    }
    
    /**
     * Expects a single start tag named result in the empty namespace, passes it to the nested
     * serializer, then requires the outer end tag. A missing result element, a child with a
     * different name, or a second child each throws.
     */
    public Object doDeserialize(XMLReader reader,
        SOAPDeserializationContext context) throws Exception {
        GetAssetDetailsResponse instance = new GetAssetDetailsResponse();
        Object member=null;
        QName elementName;
        
        
        reader.nextElementContent();
        elementName = reader.getName();
        if (reader.getState() != XMLReader.START)
            throw new DeserializationException(
                "literal.expectedElementName", reader.getName().toString());
        if (!elementName.equals(resultQName))
            throw new DeserializationException(
                "literal.unexpectedElementName",
                new Object[] {resultQName, reader.getName()});
        // The cast assumes the registry supplied a serializer that produces AssetDetailsResponse,
        // otherwise ClassCastException is thrown here.
        member = assetDetailsResponseSerializer.deserialize(resultQName, reader, context);
        instance.setResult((com.sun.cns.platform.asset.AssetDetailsResponse)member);
        reader.nextElementContent();
        // Any content after result other than the closing tag of the wrapper fails this check.
        com.sun.xml.rpc.streaming.XMLReaderUtil.verifyReaderState(reader, com.sun.xml.rpc.streaming.XMLReader.END);
        return instance;
    }
    
    
    /**
     * Writes no attributes for the wrapper type.
     */
    public void doSerializeAttributes(Object obj, XMLWriter writer,
        SOAPSerializationContext context) throws Exception {
    }
    
    /**
     * Writes only the result element, passing the value exactly as getResult returns it, including
     * null.
     */
    public void doSerialize(Object obj, XMLWriter writer,
        SOAPSerializationContext context) throws Exception {
        com.sun.cns.platform.asset.GetAssetDetailsResponse instance = (com.sun.cns.platform.asset.GetAssetDetailsResponse)obj;
        
        assetDetailsResponseSerializer.serialize(
            instance.getResult(),
            resultQName,
            null, writer, context);
    }
    
    
    /**
     * Unqualified name, so only a result element with no namespace matches on input.
     */
    private static final QName resultQName = new QName("", "result");
    /**
     * Schema type of the result content, used solely as the registry lookup key.
     */
    private static final QName assetDetailsResponseTypeQName = new QName("http://wff.sun.com/types", "AssetDetailsResponse");
    private CombinedSerializer assetDetailsResponseSerializer;
}
