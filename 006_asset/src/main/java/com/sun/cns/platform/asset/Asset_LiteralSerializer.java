package com.sun.cns.platform.asset;

import com.sun.xml.rpc.encoding.literal.LiteralObjectSerializerBase;

/**
 * Maps an Asset to and from a literal XML element whose children are written and read in one fixed
 * order, from commonName through subscriptionCode. doSerialize and doDeserialize must keep the
 * same sequence. Reordering, adding or removing a property in only one of them makes round trips
 * fail.
 */
public class Asset_LiteralSerializer extends LiteralObjectSerializerBase 
   implements com.sun.xml.rpc.encoding.Initializable {
    private static final javax.xml.namespace.QName ns1_commonName_QNAME = new javax.xml.namespace.QName("", "commonName");
    private static final javax.xml.namespace.QName ns2_string_TYPE_QNAME = com.sun.xml.rpc.wsdl.document.schema.SchemaConstants.QNAME_TYPE_STRING;
    /**
     * Set only in initialize. This one instance handles every String property, so all twelve
     * string fields share its null and format handling.
     */
    private com.sun.xml.rpc.encoding.CombinedSerializer ns2_myns1_string__java_lang_String_String_Serializer;
    private static final javax.xml.namespace.QName ns4_hostAddress_QNAME = new javax.xml.namespace.QName("", "hostAddress");
    private static final javax.xml.namespace.QName ns6_hostDomain_QNAME = new javax.xml.namespace.QName("", "hostDomain");
    private static final javax.xml.namespace.QName ns7_hostId_QNAME = new javax.xml.namespace.QName("", "hostId");
    private static final javax.xml.namespace.QName ns9_hostName_QNAME = new javax.xml.namespace.QName("", "hostName");
    private static final javax.xml.namespace.QName ns10_id_QNAME = new javax.xml.namespace.QName("", "id");
    private static final javax.xml.namespace.QName ns12_kernelArc_QNAME = new javax.xml.namespace.QName("", "kernelArc");
    private static final javax.xml.namespace.QName ns14_lastCheckinDate_QNAME = new javax.xml.namespace.QName("", "lastCheckinDate");
    private static final javax.xml.namespace.QName ns16_dateTime_TYPE_QNAME = com.sun.xml.rpc.wsdl.document.schema.SchemaConstants.QNAME_TYPE_DATE_TIME;
    /**
     * Shared by lastCheckinDate and lastRebootDate, which are read and written as Calendar values.
     */
    private com.sun.xml.rpc.encoding.CombinedSerializer ns16_myns6_dateTime_java_util_Calendar_Serializer;
    private static final javax.xml.namespace.QName ns17_lastRebootDate_QNAME = new javax.xml.namespace.QName("", "lastRebootDate");
    private static final javax.xml.namespace.QName ns19_locale_QNAME = new javax.xml.namespace.QName("", "locale");
    private static final javax.xml.namespace.QName ns21_macAddress_QNAME = new javax.xml.namespace.QName("", "macAddress");
    private static final javax.xml.namespace.QName ns23_manageAtPortal_QNAME = new javax.xml.namespace.QName("", "manageAtPortal");
    private static final javax.xml.namespace.QName ns25_boolean_TYPE_QNAME = com.sun.xml.rpc.wsdl.document.schema.SchemaConstants.QNAME_TYPE_BOOLEAN;
    /**
     * The boolean serializer deals in Boolean objects, so manageAtPortal is boxed on write and
     * unboxed on read.
     */
    private com.sun.xml.rpc.encoding.CombinedSerializer ns25_myns22_boolean_boolean_Serializer;
    private static final javax.xml.namespace.QName ns26_osType_QNAME = new javax.xml.namespace.QName("", "osType");
    private static final javax.xml.namespace.QName ns28_publicKey_QNAME = new javax.xml.namespace.QName("", "publicKey");
    private static final javax.xml.namespace.QName ns30_serialNumber_QNAME = new javax.xml.namespace.QName("", "serialNumber");
    private static final javax.xml.namespace.QName ns32_subscriptionCode_QNAME = new javax.xml.namespace.QName("", "subscriptionCode");
    /**
     * Same as the three-argument form with encodeType set to false.
     */
    public Asset_LiteralSerializer(javax.xml.namespace.QName type, java.lang.String encodingStyle) {
        this(type, encodingStyle, false);
    }
    public Asset_LiteralSerializer(javax.xml.namespace.QName type, java.lang.String encodingStyle, boolean encodeType) {
        super(type, true, encodingStyle, encodeType);
    }
    /**
     * Must run before any serialize or deserialize call. Until then the three serializer fields
     * are null, and the first property would throw NullPointerException. Each lookup is cast to
     * CombinedSerializer, so a registry entry of another kind fails here with ClassCastException
     * rather than later.
     */
    public void initialize(com.sun.xml.rpc.encoding.InternalTypeMappingRegistry registry) throws Exception {
        ns2_myns1_string__java_lang_String_String_Serializer = (com.sun.xml.rpc.encoding.CombinedSerializer) 
          registry.getSerializer("", java.lang.String.class, ns2_string_TYPE_QNAME);
        ns16_myns6_dateTime_java_util_Calendar_Serializer = (com.sun.xml.rpc.encoding.CombinedSerializer) 
          registry.getSerializer("", java.util.Calendar.class, ns16_dateTime_TYPE_QNAME);
        ns25_myns22_boolean_boolean_Serializer = (com.sun.xml.rpc.encoding.CombinedSerializer) 
          registry.getSerializer("", boolean.class, ns25_boolean_TYPE_QNAME);
    }
    /**
     * Strict sequential reader. Every property element is required and must appear in exactly the
     * declared order. A missing, misplaced or renamed element throws unexpectedElementName. If the
     * reader is not in state 1 where a property is due, expectedElementName is thrown. Any element
     * after subscriptionCode is caught by the final END check.
     */
    public java.lang.Object doDeserialize(com.sun.xml.rpc.streaming.XMLReader reader,
        com.sun.xml.rpc.encoding.SOAPDeserializationContext context) throws Exception {
        // Properties are set one at a time, so a failure partway leaves this instance partly
        // filled. It is never returned in that case because the exception propagates.
        com.sun.cns.platform.asset.Asset instance = new com.sun.cns.platform.asset.Asset();
        // Reused for every property. Each branch overwrites it before the cast, so no value
        // carries over between properties.
        java.lang.Object member = null;
        // Moves from the wrapper start tag onto its first child. elementName is then the candidate
        // for commonName.
        reader.nextElementContent();
        javax.xml.namespace.QName elementName = reader.getName();
        // Deserialize commonName property
        if (reader.getState() == 1) {
            // Only the exact expected name is accepted. There is no lookahead or skipping, so an
            // optional or reordered element cannot be tolerated here.
            if (elementName.equals(ns1_commonName_QNAME)) {
                member = (java.lang.String)
                    ns2_myns1_string__java_lang_String_String_Serializer.deserialize(ns1_commonName_QNAME, reader, context);
                instance.setCommonName((java.lang.String) member);
                // Advances past the element just consumed so the next block sees the following
                // sibling. Dropping this or the next line makes every later property compare
                // against a stale name.
                reader.nextElementContent();
                elementName = reader.getName();
            } 
            else throw new com.sun.xml.rpc.encoding.DeserializationException(
                "literal.unexpectedElementName", new java.lang.Object[] {ns1_commonName_QNAME, reader.getName()});
        } 
        else throw new com.sun.xml.rpc.encoding.DeserializationException(
            "literal.expectedElementName", reader.getName().toString());
        // Deserialize hostAddress property
        if (reader.getState() == 1) {
            if (elementName.equals(ns4_hostAddress_QNAME)) {
                member = (java.lang.String)
                    ns2_myns1_string__java_lang_String_String_Serializer.deserialize(ns4_hostAddress_QNAME, reader, context);
                instance.setHostAddress((java.lang.String) member);
                reader.nextElementContent();
                elementName = reader.getName();
            } 
            else throw new com.sun.xml.rpc.encoding.DeserializationException(
                "literal.unexpectedElementName", new java.lang.Object[] {ns4_hostAddress_QNAME, reader.getName()});
        } 
        else throw new com.sun.xml.rpc.encoding.DeserializationException(
            "literal.expectedElementName", reader.getName().toString());
        // Deserialize hostDomain property
        if (reader.getState() == 1) {
            if (elementName.equals(ns6_hostDomain_QNAME)) {
                member = (java.lang.String)
                    ns2_myns1_string__java_lang_String_String_Serializer.deserialize(ns6_hostDomain_QNAME, reader, context);
                instance.setHostDomain((java.lang.String) member);
                reader.nextElementContent();
                elementName = reader.getName();
            } 
            else throw new com.sun.xml.rpc.encoding.DeserializationException(
                "literal.unexpectedElementName", new java.lang.Object[] {ns6_hostDomain_QNAME, reader.getName()});
        } 
        else throw new com.sun.xml.rpc.encoding.DeserializationException(
            "literal.expectedElementName", reader.getName().toString());
        // Deserialize hostId property
        if (reader.getState() == 1) {
            if (elementName.equals(ns7_hostId_QNAME)) {
                member = (java.lang.String)
                    ns2_myns1_string__java_lang_String_String_Serializer.deserialize(ns7_hostId_QNAME, reader, context);
                instance.setHostId((java.lang.String) member);
                reader.nextElementContent();
                elementName = reader.getName();
            } 
            else throw new com.sun.xml.rpc.encoding.DeserializationException(
                "literal.unexpectedElementName", new java.lang.Object[] {ns7_hostId_QNAME, reader.getName()});
        } 
        else throw new com.sun.xml.rpc.encoding.DeserializationException(
            "literal.expectedElementName", reader.getName().toString());
        // Deserialize hostName property
        if (reader.getState() == 1) {
            if (elementName.equals(ns9_hostName_QNAME)) {
                member = (java.lang.String)
                    ns2_myns1_string__java_lang_String_String_Serializer.deserialize(ns9_hostName_QNAME, reader, context);
                instance.setHostName((java.lang.String) member);
                reader.nextElementContent();
                elementName = reader.getName();
            } 
            else throw new com.sun.xml.rpc.encoding.DeserializationException(
                "literal.unexpectedElementName", new java.lang.Object[] {ns9_hostName_QNAME, reader.getName()});
        } 
        else throw new com.sun.xml.rpc.encoding.DeserializationException(
            "literal.expectedElementName", reader.getName().toString());
        // Deserialize id property
        if (reader.getState() == 1) {
            if (elementName.equals(ns10_id_QNAME)) {
                member = (java.lang.String)
                    ns2_myns1_string__java_lang_String_String_Serializer.deserialize(ns10_id_QNAME, reader, context);
                instance.setId((java.lang.String) member);
                reader.nextElementContent();
                elementName = reader.getName();
            } 
            else throw new com.sun.xml.rpc.encoding.DeserializationException(
                "literal.unexpectedElementName", new java.lang.Object[] {ns10_id_QNAME, reader.getName()});
        } 
        else throw new com.sun.xml.rpc.encoding.DeserializationException(
            "literal.expectedElementName", reader.getName().toString());
        // Deserialize kernelArc property
        if (reader.getState() == 1) {
            if (elementName.equals(ns12_kernelArc_QNAME)) {
                member = (java.lang.String)
                    ns2_myns1_string__java_lang_String_String_Serializer.deserialize(ns12_kernelArc_QNAME, reader, context);
                instance.setKernelArc((java.lang.String) member);
                reader.nextElementContent();
                elementName = reader.getName();
            } 
            else throw new com.sun.xml.rpc.encoding.DeserializationException(
                "literal.unexpectedElementName", new java.lang.Object[] {ns12_kernelArc_QNAME, reader.getName()});
        } 
        else throw new com.sun.xml.rpc.encoding.DeserializationException(
            "literal.expectedElementName", reader.getName().toString());
        // Deserialize lastCheckinDate property
        if (reader.getState() == 1) {
            // The Calendar serializer replaces the string one for this property and
            // lastRebootDate. The same name check and advance still apply.
            if (elementName.equals(ns14_lastCheckinDate_QNAME)) {
                member = (java.util.Calendar)
                    ns16_myns6_dateTime_java_util_Calendar_Serializer.deserialize(ns14_lastCheckinDate_QNAME, reader, context);
                instance.setLastCheckinDate((java.util.Calendar) member);
                reader.nextElementContent();
                elementName = reader.getName();
            } 
            else throw new com.sun.xml.rpc.encoding.DeserializationException(
                "literal.unexpectedElementName", new java.lang.Object[] {ns14_lastCheckinDate_QNAME, reader.getName()});
        } 
        else throw new com.sun.xml.rpc.encoding.DeserializationException(
            "literal.expectedElementName", reader.getName().toString());
        // Deserialize lastRebootDate property
        if (reader.getState() == 1) {
            if (elementName.equals(ns17_lastRebootDate_QNAME)) {
                member = (java.util.Calendar)
                    ns16_myns6_dateTime_java_util_Calendar_Serializer.deserialize(ns17_lastRebootDate_QNAME, reader, context);
                instance.setLastRebootDate((java.util.Calendar) member);
                reader.nextElementContent();
                elementName = reader.getName();
            } 
            else throw new com.sun.xml.rpc.encoding.DeserializationException(
                "literal.unexpectedElementName", new java.lang.Object[] {ns17_lastRebootDate_QNAME, reader.getName()});
        } 
        else throw new com.sun.xml.rpc.encoding.DeserializationException(
            "literal.expectedElementName", reader.getName().toString());
        // Deserialize locale property
        if (reader.getState() == 1) {
            if (elementName.equals(ns19_locale_QNAME)) {
                member = (java.lang.String)
                    ns2_myns1_string__java_lang_String_String_Serializer.deserialize(ns19_locale_QNAME, reader, context);
                instance.setLocale((java.lang.String) member);
                reader.nextElementContent();
                elementName = reader.getName();
            } 
            else throw new com.sun.xml.rpc.encoding.DeserializationException(
                "literal.unexpectedElementName", new java.lang.Object[] {ns19_locale_QNAME, reader.getName()});
        } 
        else throw new com.sun.xml.rpc.encoding.DeserializationException(
            "literal.expectedElementName", reader.getName().toString());
        // Deserialize macAddress property
        if (reader.getState() == 1) {
            if (elementName.equals(ns21_macAddress_QNAME)) {
                member = (java.lang.String)
                    ns2_myns1_string__java_lang_String_String_Serializer.deserialize(ns21_macAddress_QNAME, reader, context);
                instance.setMacAddress((java.lang.String) member);
                reader.nextElementContent();
                elementName = reader.getName();
            } 
            else throw new com.sun.xml.rpc.encoding.DeserializationException(
                "literal.unexpectedElementName", new java.lang.Object[] {ns21_macAddress_QNAME, reader.getName()});
        } 
        else throw new com.sun.xml.rpc.encoding.DeserializationException(
            "literal.expectedElementName", reader.getName().toString());
        // Deserialize manageAtPortal property
        if (reader.getState() == 1) {
            if (elementName.equals(ns23_manageAtPortal_QNAME)) {
                // Unlike the String and Calendar properties, a null here cannot be stored. The
                // setter takes a primitive boolean, so null is rejected below rather than passed
                // through.
                member = ns25_myns22_boolean_boolean_Serializer.deserialize(ns23_manageAtPortal_QNAME, reader, context);
                // Stops an absent or nil value before the unboxing on the next line, which would
                // otherwise throw NullPointerException.
                if (member == null) 
                    throw new com.sun.xml.rpc.encoding.DeserializationException("literal.unexpectedNull");
                instance.setManageAtPortal(((java.lang.Boolean) member).booleanValue());
                reader.nextElementContent();
                elementName = reader.getName();
            } 
            else throw new com.sun.xml.rpc.encoding.DeserializationException(
                "literal.unexpectedElementName", new java.lang.Object[] {ns23_manageAtPortal_QNAME, reader.getName()});
        } 
        else throw new com.sun.xml.rpc.encoding.DeserializationException(
            "literal.expectedElementName", reader.getName().toString());
        // Deserialize osType property
        if (reader.getState() == 1) {
            if (elementName.equals(ns26_osType_QNAME)) {
                member = (java.lang.String)
                    ns2_myns1_string__java_lang_String_String_Serializer.deserialize(ns26_osType_QNAME, reader, context);
                instance.setOsType((java.lang.String) member);
                reader.nextElementContent();
                elementName = reader.getName();
            } 
            else throw new com.sun.xml.rpc.encoding.DeserializationException(
                "literal.unexpectedElementName", new java.lang.Object[] {ns26_osType_QNAME, reader.getName()});
        } 
        else throw new com.sun.xml.rpc.encoding.DeserializationException(
            "literal.expectedElementName", reader.getName().toString());
        // Deserialize publicKey property
        if (reader.getState() == 1) {
            if (elementName.equals(ns28_publicKey_QNAME)) {
                member = (java.lang.String)
                    ns2_myns1_string__java_lang_String_String_Serializer.deserialize(ns28_publicKey_QNAME, reader, context);
                instance.setPublicKey((java.lang.String) member);
                reader.nextElementContent();
                elementName = reader.getName();
            } 
            else throw new com.sun.xml.rpc.encoding.DeserializationException(
                "literal.unexpectedElementName", new java.lang.Object[] {ns28_publicKey_QNAME, reader.getName()});
        } 
        else throw new com.sun.xml.rpc.encoding.DeserializationException(
            "literal.expectedElementName", reader.getName().toString());
        // Deserialize serialNumber property
        if (reader.getState() == 1) {
            if (elementName.equals(ns30_serialNumber_QNAME)) {
                member = (java.lang.String)
                    ns2_myns1_string__java_lang_String_String_Serializer.deserialize(ns30_serialNumber_QNAME, reader, context);
                instance.setSerialNumber((java.lang.String) member);
                reader.nextElementContent();
                elementName = reader.getName();
            } 
            else throw new com.sun.xml.rpc.encoding.DeserializationException(
                "literal.unexpectedElementName", new java.lang.Object[] {ns30_serialNumber_QNAME, reader.getName()});
        } 
        else throw new com.sun.xml.rpc.encoding.DeserializationException(
            "literal.expectedElementName", reader.getName().toString());
        // Deserialize subscriptionCode property
        if (reader.getState() == 1) {
            if (elementName.equals(ns32_subscriptionCode_QNAME)) {
                // Last property. elementName is not refreshed after this one because nothing else
                // is compared against it.
                member = (java.lang.String)
                    ns2_myns1_string__java_lang_String_String_Serializer.deserialize(ns32_subscriptionCode_QNAME, reader, context);
                instance.setSubscriptionCode((java.lang.String) member);
                // After this advance the reader must sit on the wrapper's end tag for the check
                // below to pass.
                reader.nextElementContent();
            } 
            else throw new com.sun.xml.rpc.encoding.DeserializationException(
                "literal.unexpectedElementName", new java.lang.Object[] {ns32_subscriptionCode_QNAME, reader.getName()});
        } 
        else throw new com.sun.xml.rpc.encoding.DeserializationException(
            "literal.expectedElementName", reader.getName().toString());
        // Rejects trailing content. An extra child after subscriptionCode leaves the reader off
        // END and fails here instead of being silently ignored.
        com.sun.xml.rpc.streaming.XMLReaderUtil.verifyReaderState(reader, com.sun.xml.rpc.streaming.XMLReader.END);
        return instance;
    }
    /**
     * Asset has no XML attributes. Every property is written as a child element by doSerialize.
     */
    public void doSerializeAttributes(java.lang.Object obj, com.sun.xml.rpc.streaming.XMLWriter writer,
        com.sun.xml.rpc.encoding.SOAPSerializationContext context) throws Exception {
        com.sun.cns.platform.asset.Asset instance = (com.sun.cns.platform.asset.Asset) obj;
    }
    /**
     * Writes the children in the same order doDeserialize expects them. A null String or Calendar
     * getter result is handed to the child serializer as is; only manageAtPortal is boxed first.
     */
    public void doSerialize(java.lang.Object obj, com.sun.xml.rpc.streaming.XMLWriter writer,
        com.sun.xml.rpc.encoding.SOAPSerializationContext context) throws Exception {
        // The cast throws ClassCastException for anything that is not an Asset.
        com.sun.cns.platform.asset.Asset instance = (com.sun.cns.platform.asset.Asset) obj;
        ns2_myns1_string__java_lang_String_String_Serializer.serialize(instance.getCommonName(), ns1_commonName_QNAME, null, writer, context);
        ns2_myns1_string__java_lang_String_String_Serializer.serialize(instance.getHostAddress(), ns4_hostAddress_QNAME, null, writer, context);
        ns2_myns1_string__java_lang_String_String_Serializer.serialize(instance.getHostDomain(), ns6_hostDomain_QNAME, null, writer, context);
        ns2_myns1_string__java_lang_String_String_Serializer.serialize(instance.getHostId(), ns7_hostId_QNAME, null, writer, context);
        ns2_myns1_string__java_lang_String_String_Serializer.serialize(instance.getHostName(), ns9_hostName_QNAME, null, writer, context);
        ns2_myns1_string__java_lang_String_String_Serializer.serialize(instance.getId(), ns10_id_QNAME, null, writer, context);
        ns2_myns1_string__java_lang_String_String_Serializer.serialize(instance.getKernelArc(), ns12_kernelArc_QNAME, null, writer, context);
        ns16_myns6_dateTime_java_util_Calendar_Serializer.serialize(instance.getLastCheckinDate(), ns14_lastCheckinDate_QNAME, null, writer, context);
        ns16_myns6_dateTime_java_util_Calendar_Serializer.serialize(instance.getLastRebootDate(), ns17_lastRebootDate_QNAME, null, writer, context);
        ns2_myns1_string__java_lang_String_String_Serializer.serialize(instance.getLocale(), ns19_locale_QNAME, null, writer, context);
        ns2_myns1_string__java_lang_String_String_Serializer.serialize(instance.getMacAddress(), ns21_macAddress_QNAME, null, writer, context);
        if (((java.lang.Boolean) new java.lang.Boolean(instance.isManageAtPortal())) == null) 
            throw new com.sun.xml.rpc.encoding.SerializationException("literal.unexpectedNull");
        // The primitive is boxed because the boolean serializer takes an Object. For example, true
        // is written as a Boolean.TRUE-equivalent value under the manageAtPortal name.
        ns25_myns22_boolean_boolean_Serializer.serialize(new java.lang.Boolean(instance.isManageAtPortal()), ns23_manageAtPortal_QNAME, null, writer, context);
        ns2_myns1_string__java_lang_String_String_Serializer.serialize(instance.getOsType(), ns26_osType_QNAME, null, writer, context);
        ns2_myns1_string__java_lang_String_String_Serializer.serialize(instance.getPublicKey(), ns28_publicKey_QNAME, null, writer, context);
        ns2_myns1_string__java_lang_String_String_Serializer.serialize(instance.getSerialNumber(), ns30_serialNumber_QNAME, null, writer, context);
        ns2_myns1_string__java_lang_String_String_Serializer.serialize(instance.getSubscriptionCode(), ns32_subscriptionCode_QNAME, null, writer, context);
    }
    /**
     * Resolves a class by name. A ClassNotFoundException is turned into NoClassDefFoundError, so
     * callers see an Error rather than a checked exception.
     */
    static java.lang.Class class$(java.lang.String typeName) {
        try {
            return java.lang.Class.forName(typeName);
        } catch (java.lang.ClassNotFoundException e) {
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }
}
