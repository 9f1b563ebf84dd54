/*
 * Converts an Asset to and from literal XML, with each of its sixteen properties as one child
 * element. doSerialize writes the children in a fixed order, and doDeserialize reads them back in
 * that same order into a new Asset. Element names are unqualified QNames kept in static fields.
 * Converting each value is left to three per-type delegates (string, dateTime as Calendar, and
 * boolean), which initialize fetches from the registry. initialize must run before doSerialize or
 * doDeserialize, because those methods dereference the delegate fields and the fields stay null
 * until it runs.
 */
package com.sun.cns.platform.asset;

import com.sun.xml.rpc.encoding.literal.LiteralObjectSerializerBase;

/**
 * Implementing Initializable supplies the initialize method, which fills the three delegate
 * fields. After that, an instance keeps no state between calls.
 */
public class Asset_LiteralSerializer extends LiteralObjectSerializerBase 
   implements com.sun.xml.rpc.encoding.Initializable {
    /**
     * Every element QName has an empty namespace URI. QName equality compares namespace and local
     * part, so an incoming element that has a namespace will not match even if its local name is
     * commonName.
     */
    private static final javax.xml.namespace.QName commonNameQName = new javax.xml.namespace.QName("", "commonName");
    /**
     * This schema type QName is only a lookup key for the string delegate in initialize. It is
     * never written as an element name.
     */
    private static final javax.xml.namespace.QName stringTypeQName = com.sun.xml.rpc.wsdl.document.schema.SchemaConstants.QNAME_TYPE_STRING;
    /**
     * One delegate is shared by the thirteen String properties. It stays null until initialize
     * runs.
     */
    private com.sun.xml.rpc.encoding.CombinedSerializer stringSerializer;
    private static final javax.xml.namespace.QName hostAddressQName = new javax.xml.namespace.QName("", "hostAddress");
    private static final javax.xml.namespace.QName hostDomainQName = new javax.xml.namespace.QName("", "hostDomain");
    private static final javax.xml.namespace.QName hostIdQName = new javax.xml.namespace.QName("", "hostId");
    private static final javax.xml.namespace.QName hostNameQName = new javax.xml.namespace.QName("", "hostName");
    private static final javax.xml.namespace.QName idQName = new javax.xml.namespace.QName("", "id");
    private static final javax.xml.namespace.QName kernelArcQName = new javax.xml.namespace.QName("", "kernelArc");
    private static final javax.xml.namespace.QName lastCheckinDateQName = new javax.xml.namespace.QName("", "lastCheckinDate");
    private static final javax.xml.namespace.QName dateTimeTypeQName = com.sun.xml.rpc.wsdl.document.schema.SchemaConstants.QNAME_TYPE_DATE_TIME;
    /**
     * Used only for lastCheckinDate and lastRebootDate. What it returns is cast to
     * java.util.Calendar in doDeserialize.
     */
    private com.sun.xml.rpc.encoding.CombinedSerializer calendarSerializer;
    private static final javax.xml.namespace.QName lastRebootDateQName = new javax.xml.namespace.QName("", "lastRebootDate");
    private static final javax.xml.namespace.QName localeQName = new javax.xml.namespace.QName("", "locale");
    private static final javax.xml.namespace.QName macAddressQName = new javax.xml.namespace.QName("", "macAddress");
    private static final javax.xml.namespace.QName manageAtPortalQName = new javax.xml.namespace.QName("", "manageAtPortal");
    private static final javax.xml.namespace.QName booleanTypeQName = com.sun.xml.rpc.wsdl.document.schema.SchemaConstants.QNAME_TYPE_BOOLEAN;
    /**
     * Handles manageAtPortal, the only primitive property. It reads and writes Boolean wrapper
     * objects rather than raw booleans.
     */
    private com.sun.xml.rpc.encoding.CombinedSerializer booleanSerializer;
    private static final javax.xml.namespace.QName osTypeQName = new javax.xml.namespace.QName("", "osType");
    private static final javax.xml.namespace.QName publicKeyQName = new javax.xml.namespace.QName("", "publicKey");
    private static final javax.xml.namespace.QName serialNumberQName = new javax.xml.namespace.QName("", "serialNumber");
    private static final javax.xml.namespace.QName subscriptionCodeQName = new javax.xml.namespace.QName("", "subscriptionCode");
    /**
     * Delegates to the three-argument constructor with encodeType set to false.
     */
    public Asset_LiteralSerializer(javax.xml.namespace.QName type, java.lang.String encodingStyle) {
        this(type, encodingStyle, false);
    }
    public Asset_LiteralSerializer(javax.xml.namespace.QName type, java.lang.String encodingStyle, boolean encodeType) {
        // The literal true is the same for every instance; only type, encodingStyle and encodeType
        // change from one construction to the next.
        super(type, true, encodingStyle, encodeType);
    }
    /**
     * Each lookup is keyed by an empty-string first argument, a Java class and a schema type
     * QName. Each result is cast to CombinedSerializer, so a registry entry of another kind throws
     * ClassCastException and leaves the later fields unset.
     */
    public void initialize(com.sun.xml.rpc.encoding.InternalTypeMappingRegistry registry) throws Exception {
        stringSerializer = (com.sun.xml.rpc.encoding.CombinedSerializer) 
          registry.getSerializer("", java.lang.String.class, stringTypeQName);
        calendarSerializer = (com.sun.xml.rpc.encoding.CombinedSerializer) 
          registry.getSerializer("", java.util.Calendar.class, dateTimeTypeQName);
        // The key is the primitive boolean.class, but the values later passed through this
        // delegate are java.lang.Boolean objects.
        booleanSerializer = (com.sun.xml.rpc.encoding.CombinedSerializer) 
          registry.getSerializer("", boolean.class, booleanTypeQName);
    }
    /**
     * Strict sequential reader. Every property element is required and must appear in exactly the
     * declared order. A missing, misplaced or renamed element throws unexpectedElementName. If the
     * reader is not on a start tag where a property is due, expectedElementName is thrown. Any element
     * after subscriptionCode is caught by the final END check.
     */
    public java.lang.Object doDeserialize(com.sun.xml.rpc.streaming.XMLReader reader,
        com.sun.xml.rpc.encoding.SOAPDeserializationContext context) throws Exception {
        // The instance is filled one setter at a time as each element is read. If any check
        // throws, this partly built local object is simply dropped.
        com.sun.cns.platform.asset.Asset instance = new com.sun.cns.platform.asset.Asset();
        // A temporary that is reused for every property's raw result before it is cast to the
        // setter's parameter type.
        java.lang.Object member = null;
        // Moves past the enclosing start tag to the first child. For an empty enclosing element
        // such as an asset tag with no children, the reader is at END, so the commonName block
        // throws expectedElementName.
        reader.nextElementContent();
        javax.xml.namespace.QName elementName = reader.getName();
        // Deserialize commonName property
        if (reader.getState() == com.sun.xml.rpc.streaming.XMLReader.START) {
            if (elementName.equals(commonNameQName)) {
                // The delegate reads the whole commonName element. The nextElementContent call
                // after it moves the reader on to the next sibling.
                member = stringSerializer.deserialize(commonNameQName, reader, context);
                // No null check is made here or for any other String or Calendar property, so a
                // null result is stored as is.
                instance.setCommonName((java.lang.String) member);
                reader.nextElementContent();
                // elementName must be refreshed before the next block. Without this, hostAddress
                // would be compared against the stale commonName and always fail.
                elementName = reader.getName();
            } 
            else throw new com.sun.xml.rpc.encoding.DeserializationException(
                "literal.unexpectedElementName", new java.lang.Object[] {commonNameQName, reader.getName()});
        } 
        else throw new com.sun.xml.rpc.encoding.DeserializationException(
            "literal.expectedElementName", reader.getName().toString());
        // Deserialize hostAddress property
        if (reader.getState() == com.sun.xml.rpc.streaming.XMLReader.START) {
            // For example, if hostDomain appears where hostAddress is due, this test fails. The
            // exception then carries the arguments {hostAddressQName, hostDomain}, with the
            // expected name first and the name actually found second.
            if (elementName.equals(hostAddressQName)) {
                member = stringSerializer.deserialize(hostAddressQName, reader, context);
                instance.setHostAddress((java.lang.String) member);
                reader.nextElementContent();
                elementName = reader.getName();
            } 
            else throw new com.sun.xml.rpc.encoding.DeserializationException(
                "literal.unexpectedElementName", new java.lang.Object[] {hostAddressQName, reader.getName()});
        } 
        else throw new com.sun.xml.rpc.encoding.DeserializationException(
            "literal.expectedElementName", reader.getName().toString());
        // Deserialize hostDomain property
        if (reader.getState() == com.sun.xml.rpc.streaming.XMLReader.START) {
            // Each following block repeats the same three steps: match the name, delegate and set
            // the value, then advance and refresh elementName. Adding a property means inserting a
            // block at its exact place in the order.
            if (elementName.equals(hostDomainQName)) {
                member = stringSerializer.deserialize(hostDomainQName, reader, context);
                instance.setHostDomain((java.lang.String) member);
                reader.nextElementContent();
                elementName = reader.getName();
            } 
            else throw new com.sun.xml.rpc.encoding.DeserializationException(
                "literal.unexpectedElementName", new java.lang.Object[] {hostDomainQName, reader.getName()});
        } 
        else throw new com.sun.xml.rpc.encoding.DeserializationException(
            "literal.expectedElementName", reader.getName().toString());
        // Deserialize hostId property
        if (reader.getState() == com.sun.xml.rpc.streaming.XMLReader.START) {
            if (elementName.equals(hostIdQName)) {
                member = stringSerializer.deserialize(hostIdQName, reader, context);
                instance.setHostId((java.lang.String) member);
                reader.nextElementContent();
                elementName = reader.getName();
            } 
            else throw new com.sun.xml.rpc.encoding.DeserializationException(
                "literal.unexpectedElementName", new java.lang.Object[] {hostIdQName, reader.getName()});
        } 
        else throw new com.sun.xml.rpc.encoding.DeserializationException(
            "literal.expectedElementName", reader.getName().toString());
        // Deserialize hostName property
        if (reader.getState() == com.sun.xml.rpc.streaming.XMLReader.START) {
            if (elementName.equals(hostNameQName)) {
                member = stringSerializer.deserialize(hostNameQName, reader, context);
                instance.setHostName((java.lang.String) member);
                reader.nextElementContent();
                elementName = reader.getName();
            } 
            else throw new com.sun.xml.rpc.encoding.DeserializationException(
                "literal.unexpectedElementName", new java.lang.Object[] {hostNameQName, reader.getName()});
        } 
        else throw new com.sun.xml.rpc.encoding.DeserializationException(
            "literal.expectedElementName", reader.getName().toString());
        // Deserialize id property
        if (reader.getState() == com.sun.xml.rpc.streaming.XMLReader.START) {
            if (elementName.equals(idQName)) {
                member = stringSerializer.deserialize(idQName, reader, context);
                instance.setId((java.lang.String) member);
                reader.nextElementContent();
                elementName = reader.getName();
            } 
            else throw new com.sun.xml.rpc.encoding.DeserializationException(
                "literal.unexpectedElementName", new java.lang.Object[] {idQName, reader.getName()});
        } 
        else throw new com.sun.xml.rpc.encoding.DeserializationException(
            "literal.expectedElementName", reader.getName().toString());
        // Deserialize kernelArc property
        if (reader.getState() == com.sun.xml.rpc.streaming.XMLReader.START) {
            if (elementName.equals(kernelArcQName)) {
                member = stringSerializer.deserialize(kernelArcQName, reader, context);
                instance.setKernelArc((java.lang.String) member);
                reader.nextElementContent();
                elementName = reader.getName();
            } 
            else throw new com.sun.xml.rpc.encoding.DeserializationException(
                "literal.unexpectedElementName", new java.lang.Object[] {kernelArcQName, reader.getName()});
        } 
        else throw new com.sun.xml.rpc.encoding.DeserializationException(
            "literal.expectedElementName", reader.getName().toString());
        // Deserialize lastCheckinDate property
        if (reader.getState() == com.sun.xml.rpc.streaming.XMLReader.START) {
            if (elementName.equals(lastCheckinDateQName)) {
                // The dateTime delegate returns a Calendar. The cast throws ClassCastException if
                // the registry supplied a delegate that returns another type.
                member = calendarSerializer.deserialize(lastCheckinDateQName, reader, context);
                instance.setLastCheckinDate((java.util.Calendar) member);
                reader.nextElementContent();
                elementName = reader.getName();
            } 
            else throw new com.sun.xml.rpc.encoding.DeserializationException(
                "literal.unexpectedElementName", new java.lang.Object[] {lastCheckinDateQName, reader.getName()});
        } 
        else throw new com.sun.xml.rpc.encoding.DeserializationException(
            "literal.expectedElementName", reader.getName().toString());
        // Deserialize lastRebootDate property
        if (reader.getState() == com.sun.xml.rpc.streaming.XMLReader.START) {
            if (elementName.equals(lastRebootDateQName)) {
                // Follows the same Calendar path as lastCheckinDate, one element later.
                member = calendarSerializer.deserialize(lastRebootDateQName, reader, context);
                instance.setLastRebootDate((java.util.Calendar) member);
                reader.nextElementContent();
                elementName = reader.getName();
            } 
            else throw new com.sun.xml.rpc.encoding.DeserializationException(
                "literal.unexpectedElementName", new java.lang.Object[] {lastRebootDateQName, reader.getName()});
        } 
        else throw new com.sun.xml.rpc.encoding.DeserializationException(
            "literal.expectedElementName", reader.getName().toString());
        // Deserialize locale property
        if (reader.getState() == com.sun.xml.rpc.streaming.XMLReader.START) {
            if (elementName.equals(localeQName)) {
                member = stringSerializer.deserialize(localeQName, reader, context);
                instance.setLocale((java.lang.String) member);
                reader.nextElementContent();
                elementName = reader.getName();
            } 
            else throw new com.sun.xml.rpc.encoding.DeserializationException(
                "literal.unexpectedElementName", new java.lang.Object[] {localeQName, reader.getName()});
        } 
        else throw new com.sun.xml.rpc.encoding.DeserializationException(
            "literal.expectedElementName", reader.getName().toString());
        // Deserialize macAddress property
        if (reader.getState() == com.sun.xml.rpc.streaming.XMLReader.START) {
            if (elementName.equals(macAddressQName)) {
                member = stringSerializer.deserialize(macAddressQName, reader, context);
                instance.setMacAddress((java.lang.String) member);
                reader.nextElementContent();
                elementName = reader.getName();
            } 
            else throw new com.sun.xml.rpc.encoding.DeserializationException(
                "literal.unexpectedElementName", new java.lang.Object[] {macAddressQName, reader.getName()});
        } 
        else throw new com.sun.xml.rpc.encoding.DeserializationException(
            "literal.expectedElementName", reader.getName().toString());
        // Deserialize manageAtPortal property
        if (reader.getState() == com.sun.xml.rpc.streaming.XMLReader.START) {
            if (elementName.equals(manageAtPortalQName)) {
                // Booleans are handled differently from the other properties because the setter
                // takes a primitive.
                member = booleanSerializer.deserialize(manageAtPortalQName, reader, context);
                // Unboxing a null with booleanValue would raise NullPointerException. This check
                // reports a null value as literal.unexpectedNull instead.
                if (member == null) 
                    throw new com.sun.xml.rpc.encoding.DeserializationException("literal.unexpectedNull");
                instance.setManageAtPortal(((java.lang.Boolean) member).booleanValue());
                reader.nextElementContent();
                elementName = reader.getName();
            } 
            else throw new com.sun.xml.rpc.encoding.DeserializationException(
                "literal.unexpectedElementName", new java.lang.Object[] {manageAtPortalQName, reader.getName()});
        } 
        else throw new com.sun.xml.rpc.encoding.DeserializationException(
            "literal.expectedElementName", reader.getName().toString());
        // Deserialize osType property
        if (reader.getState() == com.sun.xml.rpc.streaming.XMLReader.START) {
            // Once manageAtPortal is read, the remaining properties are all strings handled by the
            // shared string delegate.
            if (elementName.equals(osTypeQName)) {
                member = stringSerializer.deserialize(osTypeQName, reader, context);
                instance.setOsType((java.lang.String) member);
                reader.nextElementContent();
                elementName = reader.getName();
            } 
            else throw new com.sun.xml.rpc.encoding.DeserializationException(
                "literal.unexpectedElementName", new java.lang.Object[] {osTypeQName, reader.getName()});
        } 
        else throw new com.sun.xml.rpc.encoding.DeserializationException(
            "literal.expectedElementName", reader.getName().toString());
        // Deserialize publicKey property
        if (reader.getState() == com.sun.xml.rpc.streaming.XMLReader.START) {
            if (elementName.equals(publicKeyQName)) {
                member = stringSerializer.deserialize(publicKeyQName, reader, context);
                instance.setPublicKey((java.lang.String) member);
                reader.nextElementContent();
                elementName = reader.getName();
            } 
            else throw new com.sun.xml.rpc.encoding.DeserializationException(
                "literal.unexpectedElementName", new java.lang.Object[] {publicKeyQName, reader.getName()});
        } 
        else throw new com.sun.xml.rpc.encoding.DeserializationException(
            "literal.expectedElementName", reader.getName().toString());
        // Deserialize serialNumber property
        if (reader.getState() == com.sun.xml.rpc.streaming.XMLReader.START) {
            if (elementName.equals(serialNumberQName)) {
                member = stringSerializer.deserialize(serialNumberQName, reader, context);
                instance.setSerialNumber((java.lang.String) member);
                reader.nextElementContent();
                elementName = reader.getName();
            } 
            else throw new com.sun.xml.rpc.encoding.DeserializationException(
                "literal.unexpectedElementName", new java.lang.Object[] {serialNumberQName, reader.getName()});
        } 
        else throw new com.sun.xml.rpc.encoding.DeserializationException(
            "literal.expectedElementName", reader.getName().toString());
        // Deserialize subscriptionCode property
        if (reader.getState() == com.sun.xml.rpc.streaming.XMLReader.START) {
            if (elementName.equals(subscriptionCodeQName)) {
                // subscriptionCode is the last expected element, so its block is the final one in
                // the fixed order.
                member = stringSerializer.deserialize(subscriptionCodeQName, reader, context);
                instance.setSubscriptionCode((java.lang.String) member);
                // elementName is not refreshed here because no further name comparison follows.
                // Advancing is still needed so that the state check below sees what comes after
                // subscriptionCode.
                reader.nextElementContent();
            } 
            else throw new com.sun.xml.rpc.encoding.DeserializationException(
                "literal.unexpectedElementName", new java.lang.Object[] {subscriptionCodeQName, reader.getName()});
        } 
        else throw new com.sun.xml.rpc.encoding.DeserializationException(
            "literal.expectedElementName", reader.getName().toString());
        // On success the reader is left on the enclosing end tag, not past it.
        com.sun.xml.rpc.streaming.XMLReaderUtil.verifyReaderState(reader, com.sun.xml.rpc.streaming.XMLReader.END);
        // The returned Asset has every property set, since any missing element would already have
        // thrown.
        return instance;
    }
    /**
     * Empty, because Asset maps to no XML attributes: all sixteen properties are written as child
     * elements.
     */
    public void doSerializeAttributes(java.lang.Object obj, com.sun.xml.rpc.streaming.XMLWriter writer,
        com.sun.xml.rpc.encoding.SOAPSerializationContext context) throws Exception {
    }
    /**
     * Writes only the child elements, not the enclosing tag. The order of the calls below must
     * match doDeserialize exactly, because that reader rejects any element that is out of order.
     */
    public void doSerialize(java.lang.Object obj, com.sun.xml.rpc.streaming.XMLWriter writer,
        com.sun.xml.rpc.encoding.SOAPSerializationContext context) throws Exception {
        // Throws ClassCastException if obj is not an Asset.
        com.sun.cns.platform.asset.Asset instance = (com.sun.cns.platform.asset.Asset) obj;
        // Each call passes the property value, its unqualified element name and the writer. The
        // null argument is the same in all sixteen calls.
        stringSerializer.serialize(instance.getCommonName(), commonNameQName, null, writer, context);
        stringSerializer.serialize(instance.getHostAddress(), hostAddressQName, null, writer, context);
        stringSerializer.serialize(instance.getHostDomain(), hostDomainQName, null, writer, context);
        stringSerializer.serialize(instance.getHostId(), hostIdQName, null, writer, context);
        stringSerializer.serialize(instance.getHostName(), hostNameQName, null, writer, context);
        stringSerializer.serialize(instance.getId(), idQName, null, writer, context);
        stringSerializer.serialize(instance.getKernelArc(), kernelArcQName, null, writer, context);
        // The two Calendar properties use the dateTime delegate and come in the same positions
        // that doDeserialize expects them.
        calendarSerializer.serialize(instance.getLastCheckinDate(), lastCheckinDateQName, null, writer, context);
        calendarSerializer.serialize(instance.getLastRebootDate(), lastRebootDateQName, null, writer, context);
        stringSerializer.serialize(instance.getLocale(), localeQName, null, writer, context);
        stringSerializer.serialize(instance.getMacAddress(), macAddressQName, null, writer, context);
        if (new java.lang.Boolean(instance.isManageAtPortal()) == null) 
            throw new com.sun.xml.rpc.encoding.SerializationException("literal.unexpectedNull");
        // The primitive is boxed because the delegate takes an Object. For example,
        // isManageAtPortal() returning true becomes a Boolean holding true, written under
        // manageAtPortal.
        booleanSerializer.serialize(new java.lang.Boolean(instance.isManageAtPortal()), manageAtPortalQName, null, writer, context);
        // From here on, the calls continue with string properties in the reader's order: osType,
        // publicKey, serialNumber, then subscriptionCode.
        stringSerializer.serialize(instance.getOsType(), osTypeQName, null, writer, context);
        stringSerializer.serialize(instance.getPublicKey(), publicKeyQName, null, writer, context);
        stringSerializer.serialize(instance.getSerialNumber(), serialNumberQName, null, writer, context);
        // The last child element. Nothing is written after it, which matches the END check in
        // doDeserialize.
        stringSerializer.serialize(instance.getSubscriptionCode(), subscriptionCodeQName, null, writer, context);
    }
}
