/*
 * Converts ErrorMessage objects to and from literal XML made of six string child elements in a
 * fixed order: cause, code, language, message, severity, source. initialize looks up the String
 * serializer in the type mapping registry and keeps it in stringSerializer. Both doSerialize and
 * doDeserialize hand every field to that serializer, so initialize has to run before either.
 * Writing and reading use the same element order, so what doSerialize writes can be read back by
 * doDeserialize, and no attributes are written or read.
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

public class ErrorMessage_LiteralSerializer extends LiteralObjectSerializerBase implements Initializable {

    public ErrorMessage_LiteralSerializer(QName type, String encodingStyle) {
        this(type, encodingStyle, false);
    }
    
    /**
     * Forwards the caller's type, encoding style and encodeType flag to the base class, together
     * with a fixed true as the second argument.
     */
    public ErrorMessage_LiteralSerializer(QName type, String encodingStyle, boolean encodeType) {
        super(type, true, encodingStyle, encodeType);
    }
    
    /**
     * Looks up the serializer by the String class and the XML Schema string type. The cast fails
     * with ClassCastException if the registry returns anything other than a CombinedSerializer.
     * Until this runs, stringSerializer is null and every serialize or deserialize call throws
     * NullPointerException.
     */
    public void initialize(InternalTypeMappingRegistry registry) throws Exception {
        stringSerializer = (CombinedSerializer) 
            registry.getSerializer("", java.lang.String.class, stringTypeQName);
    }
    
    /**
     * Reads the children strictly in order, one per ErrorMessage property, each with the same
     * steps: advance, require a start tag, require the exact expected name, then let
     * stringSerializer read the value. For example, if the second child is message instead of
     * code, the check before code throws literal.unexpectedElementName with codeQName as expected
     * and message as found, and no partial instance is returned.
     */
    public Object doDeserialize(XMLReader reader,
        SOAPDeserializationContext context) throws Exception {
        ErrorMessage instance = new ErrorMessage();
        Object member=null;
        QName elementName;
        
        
        // Skips to the next start or end tag. If the outer element closes here instead, the state
        // check below throws literal.expectedElementName.
        reader.nextElementContent();
        elementName = reader.getName();
        if (reader.getState() != XMLReader.START)
            throw new DeserializationException(
                "literal.expectedElementName", reader.getName().toString());
        // QName.equals compares both the namespace and the local part, so a cause element in any
        // namespace other than the empty one is rejected.
        if (!elementName.equals(causeQName))
            throw new DeserializationException(
                "literal.unexpectedElementName",
                new Object[] {causeQName, reader.getName()});
        member = stringSerializer.deserialize(causeQName, reader, context);
        // The deserialized value goes straight into the matching setter, and the reader is then
        // advanced again to locate the next sibling.
        instance.setCause((java.lang.String)member);
        reader.nextElementContent();
        elementName = reader.getName();
        if (reader.getState() != XMLReader.START)
            throw new DeserializationException(
                "literal.expectedElementName", reader.getName().toString());
        if (!elementName.equals(codeQName))
            throw new DeserializationException(
                "literal.unexpectedElementName",
                new Object[] {codeQName, reader.getName()});
        member = stringSerializer.deserialize(codeQName, reader, context);
        instance.setCode((java.lang.String)member);
        reader.nextElementContent();
        elementName = reader.getName();
        if (reader.getState() != XMLReader.START)
            throw new DeserializationException(
                "literal.expectedElementName", reader.getName().toString());
        if (!elementName.equals(languageQName))
            throw new DeserializationException(
                "literal.unexpectedElementName",
                new Object[] {languageQName, reader.getName()});
        member = stringSerializer.deserialize(languageQName, reader, context);
        instance.setLanguage((java.lang.String)member);
        reader.nextElementContent();
        elementName = reader.getName();
        if (reader.getState() != XMLReader.START)
            throw new DeserializationException(
                "literal.expectedElementName", reader.getName().toString());
        if (!elementName.equals(messageQName))
            throw new DeserializationException(
                "literal.unexpectedElementName",
                new Object[] {messageQName, reader.getName()});
        member = stringSerializer.deserialize(messageQName, reader, context);
        instance.setMessage((java.lang.String)member);
        reader.nextElementContent();
        elementName = reader.getName();
        if (reader.getState() != XMLReader.START)
            throw new DeserializationException(
                "literal.expectedElementName", reader.getName().toString());
        if (!elementName.equals(severityQName))
            throw new DeserializationException(
                "literal.unexpectedElementName",
                new Object[] {severityQName, reader.getName()});
        member = stringSerializer.deserialize(severityQName, reader, context);
        instance.setSeverity((java.lang.String)member);
        reader.nextElementContent();
        elementName = reader.getName();
        if (reader.getState() != XMLReader.START)
            throw new DeserializationException(
                "literal.expectedElementName", reader.getName().toString());
        if (!elementName.equals(sourceQName))
            throw new DeserializationException(
                "literal.unexpectedElementName",
                new Object[] {sourceQName, reader.getName()});
        member = stringSerializer.deserialize(sourceQName, reader, context);
        instance.setSource((java.lang.String)member);
        reader.nextElementContent();
        // After source, the next content must be the outer element's closing tag, so a seventh
        // child element makes this check fail.
        com.sun.xml.rpc.streaming.XMLReaderUtil.verifyReaderState(reader, com.sun.xml.rpc.streaming.XMLReader.END);
        return instance;
    }
    
    
    /**
     * Writes nothing, so an ErrorMessage contributes no attributes of its own.
     */
    public void doSerializeAttributes(Object obj, XMLWriter writer,
        SOAPSerializationContext context) throws Exception {
    }
    
    /**
     * Writes the six fields as child elements in exactly the order doDeserialize checks them.
     * Reordering these calls without changing doDeserialize in the same way breaks reading the
     * output back.
     */
    public void doSerialize(Object obj, XMLWriter writer,
        SOAPSerializationContext context) throws Exception {
        // An argument that is not an ErrorMessage fails here with ClassCastException.
        com.sun.cns.platform.asset.ErrorMessage instance = (com.sun.cns.platform.asset.ErrorMessage)obj;
        
        // Field values are passed exactly as the getters return them, so how a null string is
        // written is left to stringSerializer.
        stringSerializer.serialize(
            instance.getCause(),
            causeQName,
            null, writer, context);
        stringSerializer.serialize(
            instance.getCode(),
            codeQName,
            null, writer, context);
        stringSerializer.serialize(
            instance.getLanguage(),
            languageQName,
            null, writer, context);
        stringSerializer.serialize(
            instance.getMessage(),
            messageQName,
            null, writer, context);
        stringSerializer.serialize(
            instance.getSeverity(),
            severityQName,
            null, writer, context);
        stringSerializer.serialize(
            instance.getSource(),
            sourceQName,
            null, writer, context);
    }
    
    
    /**
     * Every element name has an empty namespace URI, so the children are unqualified and are
     * matched that way on input.
     */
    private static final QName causeQName = new QName("", "cause");
    private static final QName codeQName = new QName("", "code");
    private static final QName languageQName = new QName("", "language");
    private static final QName messageQName = new QName("", "message");
    private static final QName severityQName = new QName("", "severity");
    private static final QName sourceQName = new QName("", "source");
    /**
     * Schema string type, used only as the registry key in initialize.
     */
    private static final QName stringTypeQName = com.sun.xml.rpc.wsdl.document.schema.SchemaConstants.QNAME_TYPE_STRING;
    /**
     * Set only by initialize and shared by all six fields, for both reading and writing.
     */
    private CombinedSerializer stringSerializer;
}
