/*
 * Converts a UserAssetsResponse to and from literal XML: one errorMessage element followed by zero
 * or more repeated userAssets elements, each holding an Asset, with no wrapping element around the
 * array. initialize must run first, since it fetches the ErrorMessage and Asset serializers that
 * both directions hand each child to. Reading requires errorMessage first, then gathers
 * consecutive userAssets elements into an array. Writing emits errorMessage, then one userAssets
 * element per array entry.
 */
package com.sun.cns.platform.asset;

public class UserAssetsResponse_LiteralSerializer
        extends com.sun.xml.rpc.encoding.literal.LiteralObjectSerializerBase
        implements com.sun.xml.rpc.encoding.Initializable {

    private static final javax.xml.namespace.QName errorMessageQName =
            new javax.xml.namespace.QName("", "errorMessage");
    private static final javax.xml.namespace.QName errorMessageTypeQName =
            new javax.xml.namespace.QName(
            "http://wff.sun.com/types",
            "ErrorMessage");
    private com.sun.xml.rpc.encoding.CombinedSerializer  errorMessageSerializer;
    /**
     * The same element name repeats once for each array entry instead of naming a container.
     */
    private static final javax.xml.namespace.QName userAssetsQName =
            new javax.xml.namespace.QName("", "userAssets");
    private static final javax.xml.namespace.QName assetTypeQName =
            new javax.xml.namespace.QName(
            "http://wff.sun.com/types",
            "Asset");
    /**
     * Filled by initialize and used for every array item in both directions.
     */
    private com.sun.xml.rpc.encoding.CombinedSerializer  assetSerializer;

    public UserAssetsResponse_LiteralSerializer(
            javax.xml.namespace.QName type,
            String encodingStyle) {
        this(type, encodingStyle, false);
    }

    public UserAssetsResponse_LiteralSerializer(
            javax.xml.namespace.QName type,
            String encodingStyle,
            boolean encodeType) {
        super(type, true, encodingStyle, encodeType);
    }


    public void initialize(
            com.sun.xml.rpc.encoding.InternalTypeMappingRegistry registry)
            throws Exception {
        errorMessageSerializer = (com.sun.xml.rpc.encoding.CombinedSerializer )
                registry.getSerializer(
                        "",
                        com.sun.cns.platform.asset.ErrorMessage.class,
                        errorMessageTypeQName);
        assetSerializer = (com.sun.xml.rpc.encoding.CombinedSerializer )
                registry.getSerializer(
                        "",
                        com.sun.cns.platform.asset.Asset.class,
                        assetTypeQName);
    }

    public Object doDeserialize(
            com.sun.xml.rpc.streaming.XMLReader reader,
            com.sun.xml.rpc.encoding.SOAPDeserializationContext context)
            throws Exception {
        com.sun.cns.platform.asset.UserAssetsResponse instance = new com.sun.cns.platform.asset.UserAssetsResponse();
        // Holds each deserialized Asset before it is added to the list.
        Object member = null;
        javax.xml.namespace.QName elementName = null;

        reader.nextElementContent();
        elementName = reader.getName();
        if (reader.getState() == com.sun.xml.rpc.streaming.XMLReader.START) {
            if (elementName.equals(errorMessageQName)) {
                instance.setErrorMessage((com.sun.cns.platform.asset.ErrorMessage )
                        errorMessageSerializer.deserialize(
                                errorMessageQName,
                                reader,
                                context));

                reader.nextElementContent();
                elementName = reader.getName();
                // If the element after errorMessage is not userAssets, the else branch sets an
                // empty array, and the END check below then throws if some other element is
                // present.
                if (reader.getState() == com.sun.xml.rpc.streaming.XMLReader.START &&
                        elementName.equals(userAssetsQName)) {
                    {
                        // The item count is not known in advance, so items are collected in a
                        // growable list first.
                        java.util.List values = new java.util.ArrayList();
                        while (true) {
                            // On the first pass this rechecks the element that was already matched
                            // above, so the first item is read inside the loop.
                            elementName = reader.getName();
                            if (reader.getState() == com.sun.xml.rpc.streaming.XMLReader.START &&
                                    elementName.equals(userAssetsQName)) {
                                member = assetSerializer.deserialize(userAssetsQName,
                                        reader,
                                        context);
                                values.add(member);
                            } else {
                                // Stops at the first non-matching element or end tag; with three
                                // userAssets children followed by the parent's end, the list holds
                                // 3 and the reader is left at END.
                                break;
                            }
                            // Advances to the next sibling, which may be another userAssets item
                            // or the terminating tag.
                            reader.nextElementContent();
                        }
                        // Passing an array of exactly values.size() makes toArray fill that array.
                        instance.setUserAssets((com.sun.cns.platform.asset.Asset[]) values.toArray(
                                new com.sun.cns.platform.asset.Asset[values.size()]));
                    }
                } else {
                    // array is empty
                    instance.setUserAssets(
                            new com.sun.cns.platform.asset.Asset[0]);
                }
                // Both branches meet here and require the reader to be on the parent's end tag.
                com.sun.xml.rpc.streaming.XMLReaderUtil.verifyReaderState(reader,
                        com.sun.xml.rpc.streaming.XMLReader.END);
                return instance;
            } else {
                throw new com.sun.xml.rpc.encoding.DeserializationException("literal.unexpectedElementName", new Object[]{errorMessageQName,
                    reader.getName()});
            }
        } else {
            // Reached when the parent has no child elements at all, because errorMessage is
            // mandatory.
            throw new com.sun.xml.rpc.encoding.DeserializationException("literal.expectedElementName", reader.getName().toString());
        }
    }

    /**
     * Left empty because the type carries no attributes.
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
        com.sun.cns.platform.asset.UserAssetsResponse instance = (com.sun.cns.platform.asset.UserAssetsResponse) obj;
        // errorMessage is always written first to match the order that doDeserialize enforces.
        errorMessageSerializer.serialize(
                instance.getErrorMessage(),
                errorMessageQName,
                null,
                writer,
                context);
        // A null array writes no userAssets elements; reading that output back gives an empty
        // array, not null.
        if (instance.getUserAssets() != null) {
            // Each item gets its own userAssets element, so an array of length 2 yields two
            // sibling elements.
            for (int i = 0; i < instance.getUserAssets().length; ++i) {
                assetSerializer.serialize(instance.getUserAssets()[i],
                        userAssetsQName,
                        null,
                        writer,
                        context);
            }
        }
    }
}
