package com.sun.cns.platform.asset;

/**
 * Reads and writes a RegisterResponse as three child elements with an empty namespace, always in
 * the order errorMessage, assetId, transportURL.
 */
public class RegisterResponse_LiteralSerializer
        extends com.sun.xml.rpc.encoding.literal.LiteralObjectSerializerBase
        implements com.sun.xml.rpc.encoding.Initializable {

    private static final javax.xml.namespace.QName ns1_errorMessage_QNAME =
            new javax.xml.namespace.QName("", "errorMessage");
    private static final javax.xml.namespace.QName ns3_ErrorMessage_TYPE_QNAME =
            new javax.xml.namespace.QName(
            "http://wff.sun.com/types",
            "ErrorMessage");
    private com.sun.xml.rpc.encoding.CombinedSerializer  ns3_myErrorMessage_LiteralSerializer;
    private static final javax.xml.namespace.QName ns1_assetId_QNAME =
            new javax.xml.namespace.QName("", "assetId");
    private static final javax.xml.namespace.QName ns2_string_TYPE_QNAME =
            com.sun.xml.rpc.wsdl.document.schema.
            SchemaConstants.QNAME_TYPE_STRING;
    private com.sun.xml.rpc.encoding.CombinedSerializer  ns2_myns2_string__java_lang_String_String_Serializer;
    private static final javax.xml.namespace.QName ns1_transportURL_QNAME =
            new javax.xml.namespace.QName("", "transportURL");

    public RegisterResponse_LiteralSerializer(
            javax.xml.namespace.QName type,
            String encodingStyle) {
        // Without an explicit flag, encodeType is false.
        this(type, encodingStyle, false);
    }

    public RegisterResponse_LiteralSerializer(
            javax.xml.namespace.QName type,
            String encodingStyle,
            boolean encodeType) {
        super(type, true, encodingStyle, encodeType);
    }

    /**
     * Filled in lazily by initialize; once set, the loaded Class is reused instead of looked up
     * again.
     */
    static java.lang.Class errorMessageClass;
    static java.lang.Class stringClass;

    /**
     * Must run before doSerialize or doDeserialize, because until then both serializer fields are
     * null and every member access would throw NullPointerException.
     */
    public void initialize(
            com.sun.xml.rpc.encoding.InternalTypeMappingRegistry registry)
            throws Exception {
        ns3_myErrorMessage_LiteralSerializer = (com.sun.xml.rpc.encoding.CombinedSerializer )
                registry.getSerializer(
                        "",
                        errorMessageClass == null ?
                                errorMessageClass = loadClass(
                                        "com.sun.cns.platform.asset.ErrorMessage") :
                                errorMessageClass,
                        ns3_ErrorMessage_TYPE_QNAME);
        // One String serializer is shared by both assetId and transportURL.
        ns2_myns2_string__java_lang_String_String_Serializer = (com.sun.xml.rpc.encoding.CombinedSerializer )
                registry.getSerializer(
                        "",
                        stringClass == null ?
                                stringClass = loadClass(
                                        "java.lang.String") :
                                stringClass,
                        ns2_string_TYPE_QNAME);
    }

    /**
     * Every child is required and must appear in the fixed order. A missing, renamed or reordered
     * element throws DeserializationException, and nothing may follow transportURL before the
     * wrapper closes.
     */
    public Object doDeserialize(
            com.sun.xml.rpc.streaming.XMLReader reader,
            com.sun.xml.rpc.encoding.SOAPDeserializationContext context)
            throws Exception {
        com.sun.cns.platform.asset.RegisterResponse instance = new com.sun.cns.platform.asset.RegisterResponse();
        Object member = null;
        javax.xml.namespace.QName elementName = null;

        // The name is read before the state check so the error branches can report whatever the
        // reader stopped on.
        reader.nextElementContent();
        elementName = reader.getName();
        if (reader.getState() == com.sun.xml.rpc.streaming.XMLReader.START) {
            if (elementName.equals(ns1_errorMessage_QNAME)) {
                instance.setErrorMessage((com.sun.cns.platform.asset.ErrorMessage )
                        ns3_myErrorMessage_LiteralSerializer.deserialize(
                                ns1_errorMessage_QNAME,
                                reader,
                                context));

                // Moves from the errorMessage element to its next sibling; the START check below
                // fails if there is none.
                reader.nextElementContent();
                elementName = reader.getName();
                if (reader.getState() == com.sun.xml.rpc.streaming.XMLReader.START) {
                    if (elementName.equals(ns1_assetId_QNAME)) {
                        instance.setAssetId((String) ns2_myns2_string__java_lang_String_String_Serializer.deserialize(ns1_assetId_QNAME, reader,
                                context));
                        reader.nextElementContent();
                        elementName = reader.getName();
                        if (reader.getState() == com.sun.xml.rpc.streaming.XMLReader.START) {
                            if (elementName.equals(ns1_transportURL_QNAME)) {
                                instance.setTransportURL((String) ns2_myns2_string__java_lang_String_String_Serializer.deserialize(ns1_transportURL_QNAME, reader,
                                        context));
                                reader.nextElementContent();
                                // An extra element after transportURL leaves the reader at START
                                // rather than END, so this check rejects it.
                                com.sun.xml.rpc.streaming.XMLReaderUtil.verifyReaderState(reader,
                                        com.sun.xml.rpc.streaming.XMLReader.END);
                                return instance;
                            } else {
                                // The arguments are the expected name first, then the name
                                // actually found.
                                throw new com.sun.xml.rpc.encoding.DeserializationException("literal.unexpectedElementName", new Object[]{ns1_transportURL_QNAME,
                                    reader.getName()});
                            }
                        } else {
                            // The reader was not at a start tag, so transportURL is absent.
                            throw new com.sun.xml.rpc.encoding.DeserializationException("literal.expectedElementName", reader.getName().toString());
                        }
                    } else {
                        throw new com.sun.xml.rpc.encoding.DeserializationException("literal.unexpectedElementName", new Object[]{ns1_assetId_QNAME,
                            reader.getName()});
                    }
                } else {
                    throw new com.sun.xml.rpc.encoding.DeserializationException("literal.expectedElementName", reader.getName().toString());
                }
            } else {
                throw new com.sun.xml.rpc.encoding.DeserializationException("literal.unexpectedElementName", new Object[]{ns1_errorMessage_QNAME,
                    reader.getName()});
            }
        } else {
            throw new com.sun.xml.rpc.encoding.DeserializationException("literal.expectedElementName", reader.getName().toString());
        }
    }

    public void doSerializeAttributes(
            Object obj,
            com.sun.xml.rpc.streaming.XMLWriter writer,
            com.sun.xml.rpc.encoding.SOAPSerializationContext context)
            throws Exception {
        com.sun.cns.platform.asset.RegisterResponse instance = (com.sun.cns.platform.asset.RegisterResponse) obj;
    }

    public void doSerialize(
            Object obj,
            com.sun.xml.rpc.streaming.XMLWriter writer,
            com.sun.xml.rpc.encoding.SOAPSerializationContext context)
            throws Exception {
        com.sun.cns.platform.asset.RegisterResponse instance = (com.sun.cns.platform.asset.RegisterResponse) obj;
        // Writes the members in the same order doDeserialize requires; reordering these calls
        // breaks reading back what was written.
        ns3_myErrorMessage_LiteralSerializer.serialize(
                instance.getErrorMessage(),
                ns1_errorMessage_QNAME,
                null,
                writer,
                context);
        ns2_myns2_string__java_lang_String_String_Serializer.serialize(
                instance.getAssetId(),
                ns1_assetId_QNAME,
                null,
                writer,
                context);
        ns2_myns2_string__java_lang_String_String_Serializer.serialize(
                instance.getTransportURL(),
                ns1_transportURL_QNAME,
                null,
                writer,
                context);
    }

    /**
     * Turns ClassNotFoundException into NoClassDefFoundError, an Error, so initialize needs no
     * checked handler for it and catch (Exception) blocks do not swallow it.
     */
    static java.lang.Class loadClass(java.lang.String className) {
        try {
            return java.lang.Class.forName(className);
        } catch (java.lang.ClassNotFoundException e) {
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }
}
