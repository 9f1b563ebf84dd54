/*
 * Converts a RegisterResponse to and from literal XML made of three child elements in fixed order:
 * errorMessage, assetId, transportURL. initialize must run before either direction, because it
 * fetches from the registry the ErrorMessage serializer and the string serializer that every child
 * is handed to. doDeserialize reads the children one by one, demands each expected name in turn
 * and throws DeserializationException on any other name or position. doSerialize writes the same
 * three elements in the same order, so its output matches what doDeserialize accepts. No
 * attributes are written.
 */
package com.sun.cns.platform.asset;

public class RegisterResponse_LiteralSerializer
        extends com.sun.xml.rpc.encoding.literal.LiteralObjectSerializerBase
        implements com.sun.xml.rpc.encoding.Initializable {

    /**
     * Element names use an empty namespace, so incoming children match only when unqualified with
     * exactly these local names.
     */
    private static final javax.xml.namespace.QName errorMessageQName =
            new javax.xml.namespace.QName("", "errorMessage");
    /**
     * Schema type name used only as a registry lookup key in initialize, never written to the
     * stream.
     */
    private static final javax.xml.namespace.QName errorMessageTypeQName =
            new javax.xml.namespace.QName(
            "http://wff.sun.com/types",
            "ErrorMessage");
    /**
     * Set only by initialize, and both doSerialize and doDeserialize dereference it, so it must be
     * filled first.
     */
    private com.sun.xml.rpc.encoding.CombinedSerializer  errorMessageSerializer;
    private static final javax.xml.namespace.QName assetIdQName =
            new javax.xml.namespace.QName("", "assetId");
    private static final javax.xml.namespace.QName stringTypeQName =
            com.sun.xml.rpc.wsdl.document.schema.
            SchemaConstants.QNAME_TYPE_STRING;
    /**
     * One string serializer is shared by both the assetId and transportURL children.
     */
    private com.sun.xml.rpc.encoding.CombinedSerializer  stringSerializer;
    private static final javax.xml.namespace.QName transportURLQName =
            new javax.xml.namespace.QName("", "transportURL");

    public RegisterResponse_LiteralSerializer(
            javax.xml.namespace.QName type,
            String encodingStyle) {
        // Defaults encodeType to false.
        this(type, encodingStyle, false);
    }

    public RegisterResponse_LiteralSerializer(
            javax.xml.namespace.QName type,
            String encodingStyle,
            boolean encodeType) {
        super(type, true, encodingStyle, encodeType);
    }

    public void initialize(
            com.sun.xml.rpc.encoding.InternalTypeMappingRegistry registry)
            throws Exception {
        // The registry lookup is keyed by both the Java class and the schema type; the cast throws
        // ClassCastException if the registered serializer is not a CombinedSerializer.
        errorMessageSerializer = (com.sun.xml.rpc.encoding.CombinedSerializer )
                registry.getSerializer(
                        "",
                        com.sun.cns.platform.asset.ErrorMessage.class,
                        errorMessageTypeQName);
        stringSerializer = (com.sun.xml.rpc.encoding.CombinedSerializer )
                registry.getSerializer(
                        "",
                        java.lang.String.class,
                        stringTypeQName);
    }

    public Object doDeserialize(
            com.sun.xml.rpc.streaming.XMLReader reader,
            com.sun.xml.rpc.encoding.SOAPDeserializationContext context)
            throws Exception {
        com.sun.cns.platform.asset.RegisterResponse instance = new com.sun.cns.platform.asset.RegisterResponse();
        javax.xml.namespace.QName elementName = null;

        // Moves from the RegisterResponse start tag to its first child element.
        reader.nextElementContent();
        elementName = reader.getName();
        // The state is checked before the name, so an empty parent (reader already at END) fails
        // with expectedElementName instead of a name mismatch.
        if (reader.getState() == com.sun.xml.rpc.streaming.XMLReader.START) {
            // Order is strict: if assetId comes first, this throws unexpectedElementName carrying
            // the expected errorMessage name and the actual assetId name.
            if (elementName.equals(errorMessageQName)) {
                instance.setErrorMessage((com.sun.cns.platform.asset.ErrorMessage )
                        errorMessageSerializer.deserialize(
                                errorMessageQName,
                                reader,
                                context));

                // Steps past the child just consumed so the next sibling can be checked.
                reader.nextElementContent();
                elementName = reader.getName();
                if (reader.getState() == com.sun.xml.rpc.streaming.XMLReader.START) {
                    if (elementName.equals(assetIdQName)) {
                        instance.setAssetId((String) stringSerializer.deserialize(assetIdQName, reader,
                                context));
                        reader.nextElementContent();
                        elementName = reader.getName();
                        if (reader.getState() == com.sun.xml.rpc.streaming.XMLReader.START) {
                            if (elementName.equals(transportURLQName)) {
                                instance.setTransportURL((String) stringSerializer.deserialize(transportURLQName, reader,
                                        context));
                                // After the third child, only the parent's end tag may follow; any
                                // extra element makes verifyReaderState throw.
                                reader.nextElementContent();
                                com.sun.xml.rpc.streaming.XMLReaderUtil.verifyReaderState(reader,
                                        com.sun.xml.rpc.streaming.XMLReader.END);
                                return instance;
                            } else {
                                throw new com.sun.xml.rpc.encoding.DeserializationException("literal.unexpectedElementName", new Object[]{transportURLQName,
                                    reader.getName()});
                            }
                        } else {
                            throw new com.sun.xml.rpc.encoding.DeserializationException("literal.expectedElementName", reader.getName().toString());
                        }
                    } else {
                        throw new com.sun.xml.rpc.encoding.DeserializationException("literal.unexpectedElementName", new Object[]{assetIdQName,
                            reader.getName()});
                    }
                } else {
                    throw new com.sun.xml.rpc.encoding.DeserializationException("literal.expectedElementName", reader.getName().toString());
                }
            } else {
                throw new com.sun.xml.rpc.encoding.DeserializationException("literal.unexpectedElementName", new Object[]{errorMessageQName,
                    reader.getName()});
            }
        } else {
            throw new com.sun.xml.rpc.encoding.DeserializationException("literal.expectedElementName", reader.getName().toString());
        }
    }

    /**
     * Intentionally empty: RegisterResponse has no XML attributes.
     */
    public void doSerializeAttributes(
            Object obj,
            com.sun.xml.rpc.streaming.XMLWriter writer,
            com.sun.xml.rpc.encoding.SOAPSerializationContext context)
            throws Exception {
    }

    public void doSerialize(
            Object obj,
            com.sun.xml.rpc.streaming.XMLWriter writer,
            com.sun.xml.rpc.encoding.SOAPSerializationContext context)
            throws Exception {
        // The cast throws ClassCastException if obj is not a RegisterResponse.
        com.sun.cns.platform.asset.RegisterResponse instance = (com.sun.cns.platform.asset.RegisterResponse) obj;
        errorMessageSerializer.serialize(
                instance.getErrorMessage(),
                errorMessageQName,
                null,
                writer,
                context);
        // This write order must stay errorMessage, assetId, transportURL to mirror doDeserialize,
        // or reading this output back would fail.
        stringSerializer.serialize(
                instance.getAssetId(),
                assetIdQName,
                null,
                writer,
                context);
        stringSerializer.serialize(
                instance.getTransportURL(),
                transportURLQName,
                null,
                writer,
                context);
    }
}
