/*
 * Holds one asset record as plain mutable state: thirteen String fields, two Calendar fields and
 * one boolean, each with a getter and a setter. It is the payload carried inside
 * AssetDetailsResponse and is registered in AssetManagementService_SerializerRegistry under the
 * Asset type QName. AssetDetailsResponse_LiteralSerializer does not read these fields itself; it
 * hands the whole object to the serializer registered for that class and QName. No method
 * validates or links fields: each setter overwrites one field and each getter returns it
 * unchanged.
 */
package com.sun.cns.platform.asset;

import java.util.Calendar;

public class Asset { 

    /**
     * Fields are protected, so subclasses and other classes in this package can read or change
     * them directly without going through the setters.
     */
    protected String commonName;

    protected String hostAddress;

    protected String hostDomain;

    protected String hostId;

    protected String hostName;

    protected String id;

    protected String kernelArc;

    /**
     * Both Calendar fields are stored by reference: the constructor, setters and getters pass the
     * same Calendar object through, so changing a returned Calendar also changes the value held by
     * this asset.
     */
    protected Calendar lastCheckinDate;

    protected Calendar lastRebootDate;

    protected String locale;

    protected String macAddress;

    /**
     * A primitive, so the no-arg constructor leaves it false, while every reference field starts
     * as null.
     */
    protected boolean manageAtPortal;

    protected String osType;

    protected String publicKey;

    protected String serialNumber;

    protected String subscriptionCode;

    /**
     * Leaves every field at its default, for code that builds the object first and fills it
     * through setters, the way AssetDetailsResponse_LiteralSerializer fills its own response
     * object.
     */
    public Asset() {
    }

    public Asset(
        String commonName, 
        String hostAddress, 
        String hostDomain, 
        String hostId, 
        String hostName, 
        String id, 
        String kernelArc, 
        Calendar lastCheckinDate, 
        Calendar lastRebootDate, 
        String locale, 
        String macAddress, 
        boolean manageAtPortal, 
        String osType, 
        String publicKey, 
        String serialNumber, 
        String subscriptionCode
    ) {
        // Assigns each argument to the field of the same name with no checks, so null is accepted
        // for every reference field; the arguments are positional and most are Strings, so
        // swapping two of them still compiles.
        this.commonName = commonName;
        this.hostAddress = hostAddress;
        this.hostDomain = hostDomain;
        this.hostId = hostId;
        this.hostName = hostName;
        this.id = id;
        this.kernelArc = kernelArc;
        this.lastCheckinDate = lastCheckinDate;
        this.lastRebootDate = lastRebootDate;
        this.locale = locale;
        this.macAddress = macAddress;
        this.manageAtPortal = manageAtPortal;
        this.osType = osType;
        this.publicKey = publicKey;
        this.serialNumber = serialNumber;
        this.subscriptionCode = subscriptionCode;
    }

    public String getCommonName() {
        return this.commonName;
    }

    public void setCommonName(String commonName) {
        this.commonName = commonName;
    }

    public String getHostAddress() {
        return this.hostAddress;
    }

    public void setHostAddress(String hostAddress) {
        this.hostAddress = hostAddress;
    }

    public String getHostDomain() {
        return this.hostDomain;
    }

    public void setHostDomain(String hostDomain) {
        this.hostDomain = hostDomain;
    }

    public String getHostId() {
        return this.hostId;
    }

    public void setHostId(String hostId) {
        this.hostId = hostId;
    }

    public String getHostName() {
        return this.hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKernelArc() {
        return this.kernelArc;
    }

    public void setKernelArc(String kernelArc) {
        this.kernelArc = kernelArc;
    }

    public Calendar getLastCheckinDate() {
        return this.lastCheckinDate;
    }

    public void setLastCheckinDate(Calendar lastCheckinDate) {
        this.lastCheckinDate = lastCheckinDate;
    }

    public Calendar getLastRebootDate() {
        return this.lastRebootDate;
    }

    public void setLastRebootDate(Calendar lastRebootDate) {
        this.lastRebootDate = lastRebootDate;
    }

    public String getLocale() {
        return this.locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getMacAddress() {
        return this.macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    /**
     * Uses the is prefix because the field is a boolean, so JavaBeans-style tooling sees a
     * property named manageAtPortal.
     */
    public boolean isManageAtPortal() {
        return this.manageAtPortal;
    }

    public void setManageAtPortal(boolean manageAtPortal) {
        this.manageAtPortal = manageAtPortal;
    }

    public String getOsType() {
        return this.osType;
    }

    public void setOsType(String osType) {
        this.osType = osType;
    }

    public String getPublicKey() {
        return this.publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public String getSerialNumber() {
        return this.serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getSubscriptionCode() {
        return this.subscriptionCode;
    }

    public void setSubscriptionCode(String subscriptionCode) {
        this.subscriptionCode = subscriptionCode;
    }
}
