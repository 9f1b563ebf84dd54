package com.sun.cns.platform.asset;

import com.sun.xml.rpc.client.BasicService;
import com.sun.xml.rpc.encoding.SerializerConstants;
import com.sun.xml.rpc.encoding.SingletonDeserializerFactory;
import com.sun.xml.rpc.encoding.SingletonSerializerFactory;

import javax.xml.namespace.QName;
import javax.xml.rpc.encoding.Deserializer;
import javax.xml.rpc.encoding.Serializer;
import javax.xml.rpc.encoding.TypeMapping;
import javax.xml.rpc.encoding.TypeMappingRegistry;

public class AssetManagementService_SerializerRegistry implements SerializerConstants {
    /**
     * These cache loaded classes across all instances. They are filled on first use without
     * locking. A race only repeats Class.forName for the same name, which yields the same Class
     * from the same loader.
     */
    static Class registerAssetResponseClass;
    static Class getUserAssetsResponseClass;
    static Class assetClass;
    static Class getAssetDetailsResponseClass;
    static Class registerAssetClass;
    static Class getAssetDetailsClass;
    static Class registerResponseClass;
    static Class errorMessageClass;
    static Class getPartialAssetDetailsClass;
    static Class userAssetsResponseClass;
    static Class getUserAssetsClass;
    static Class getPartialAssetDetailsResponseClass;
    static Class assetDetailsResponseClass;
    static Class partialAssetDetailsResponseClass;

    /**
     * Builds a fresh registry on each call, so serializer instances are never shared between
     * registries. Only the cached Class fields outlive a call.
     */
    public javax.xml.rpc.encoding.TypeMappingRegistry getRegistry() {
        TypeMappingRegistry registry = BasicService.createStandardTypeMappingRegistry();
        // the encoded mappings are looked up but unused; all types go into the literal mapping
        registry.getTypeMapping("http://www.w3.org/2002/06/soap-encoding");
        registry.getTypeMapping("http://schemas.xmlsoap.org/soap/encoding/");
        // Every type below is registered into this single mapping.
        TypeMapping mapping = registry.getTypeMapping("");
        // The QName variable is reused. Each new value must be assigned before its serializer is
        // constructed and registered, because both the serializer and the mapping entry take the
        // same name.
        QName qname = new QName("http://wff.sun.com/types", "registerAssetResponse");
        RegisterAssetResponse_LiteralSerializer serializer10 = new RegisterAssetResponse_LiteralSerializer(qname, "", false);
        // The class, the QName and the serializer must describe the same type. A mismatched pair
        // makes that element decode into the wrong class.
        registerSerializer(mapping, (registerAssetResponseClass == null ? (registerAssetResponseClass = loadClass("com.sun.cns.platform.asset.RegisterAssetResponse")) : registerAssetResponseClass), qname, serializer10);
        qname = new QName("http://wff.sun.com/types", "getUserAssetsResponse");
        GetUserAssetsResponse_LiteralSerializer serializer = new GetUserAssetsResponse_LiteralSerializer(qname, "", false);
        registerSerializer(mapping, (getUserAssetsResponseClass == null ? (getUserAssetsResponseClass = loadClass("com.sun.cns.platform.asset.GetUserAssetsResponse")) : getUserAssetsResponseClass), qname, serializer);
        // All types share one namespace, so only the local part tells them apart.
        qname = new QName("http://wff.sun.com/types", "Asset");
        Asset_LiteralSerializer assetSerializer = new Asset_LiteralSerializer(qname, "", false);
        registerSerializer(mapping, (assetClass == null ? (assetClass = loadClass("com.sun.cns.platform.asset.Asset")) : assetClass), qname, assetSerializer);
        qname = new QName("http://wff.sun.com/types", "getAssetDetailsResponse");
        GetAssetDetailsResponse_LiteralSerializer serializer2 = new GetAssetDetailsResponse_LiteralSerializer(qname, "", false);
        registerSerializer(mapping, (getAssetDetailsResponseClass == null ? (getAssetDetailsResponseClass = loadClass("com.sun.cns.platform.asset.GetAssetDetailsResponse")) : getAssetDetailsResponseClass), qname, serializer2);
        qname = new QName("http://wff.sun.com/types", "registerAsset");
        RegisterAsset_LiteralSerializer serializer9 = new RegisterAsset_LiteralSerializer(qname, "", false);
        registerSerializer(mapping, (registerAssetClass == null ? (registerAssetClass = loadClass("com.sun.cns.platform.asset.RegisterAsset")) : registerAssetClass), qname, serializer9);
        qname = new QName("http://wff.sun.com/types", "getAssetDetails");
        GetAssetDetails_LiteralSerializer serializer8 = new GetAssetDetails_LiteralSerializer(qname, "", false);
        registerSerializer(mapping, (getAssetDetailsClass == null ? (getAssetDetailsClass = loadClass("com.sun.cns.platform.asset.GetAssetDetails")) : getAssetDetailsClass), qname, serializer8);
        qname = new QName("http://wff.sun.com/types", "RegisterResponse");
        RegisterResponse_LiteralSerializer serializer3 = new RegisterResponse_LiteralSerializer(qname, "", false);
        registerSerializer(mapping, (registerResponseClass == null ? (registerResponseClass = loadClass("com.sun.cns.platform.asset.RegisterResponse")) : registerResponseClass), qname, serializer3);
        qname = new QName("http://wff.sun.com/types", "ErrorMessage");
        ErrorMessage_LiteralSerializer serializer7 = new ErrorMessage_LiteralSerializer(qname, "", false);
        registerSerializer(mapping, (errorMessageClass == null ? (errorMessageClass = loadClass("com.sun.cns.platform.asset.ErrorMessage")) : errorMessageClass), qname, serializer7);
        qname = new QName("http://wff.sun.com/types", "getPartialAssetDetails");
        GetPartialAssetDetails_LiteralSerializer serializer6 = new GetPartialAssetDetails_LiteralSerializer(qname, "", false);
        registerSerializer(mapping, (getPartialAssetDetailsClass == null ? (getPartialAssetDetailsClass = loadClass("com.sun.cns.platform.asset.GetPartialAssetDetails")) : getPartialAssetDetailsClass), qname, serializer6);
        qname = new QName("http://wff.sun.com/types", "UserAssetsResponse");
        UserAssetsResponse_LiteralSerializer serializer4 = new UserAssetsResponse_LiteralSerializer(qname, "", false);
        registerSerializer(mapping, (userAssetsResponseClass == null ? (userAssetsResponseClass = loadClass("com.sun.cns.platform.asset.UserAssetsResponse")) : userAssetsResponseClass), qname, serializer4);
        qname = new QName("http://wff.sun.com/types", "getUserAssets");
        GetUserAssets_LiteralSerializer serializer5 = new GetUserAssets_LiteralSerializer(qname, "", false);
        registerSerializer(mapping, (getUserAssetsClass == null ? (getUserAssetsClass = loadClass("com.sun.cns.platform.asset.GetUserAssets")) : getUserAssetsClass), qname, serializer5);
        qname = new QName("http://wff.sun.com/types", "getPartialAssetDetailsResponse");
        GetPartialAssetDetailsResponse_LiteralSerializer serializer11 = new GetPartialAssetDetailsResponse_LiteralSerializer(qname, "", false);
        registerSerializer(mapping, (getPartialAssetDetailsResponseClass == null ? (getPartialAssetDetailsResponseClass = loadClass("com.sun.cns.platform.asset.GetPartialAssetDetailsResponse")) : getPartialAssetDetailsResponseClass), qname, serializer11);
        qname = new QName("http://wff.sun.com/types", "AssetDetailsResponse");
        AssetDetailsResponse_LiteralSerializer serializer1 = new AssetDetailsResponse_LiteralSerializer(qname, "", false);
        registerSerializer(mapping, (assetDetailsResponseClass == null ? (assetDetailsResponseClass = loadClass("com.sun.cns.platform.asset.AssetDetailsResponse")) : assetDetailsResponseClass), qname, serializer1);
        qname = new QName("http://wff.sun.com/types", "PartialAssetDetailsResponse");
        PartialAssetDetailsResponse_LiteralSerializer serializer13 = new PartialAssetDetailsResponse_LiteralSerializer(qname, "", false);
        registerSerializer(mapping, (partialAssetDetailsResponseClass == null ? (partialAssetDetailsResponseClass = loadClass("com.sun.cns.platform.asset.PartialAssetDetailsResponse")) : partialAssetDetailsResponseClass), qname, serializer13);
        return registry;
    }

    private static void registerSerializer(TypeMapping mapping, Class clazz, QName qname, Serializer ser) {
        // The same object is both serializer and deserializer, so every *_LiteralSerializer must
        // also implement Deserializer or this cast throws ClassCastException while the registry is
        // being built. The singleton factories hand out that one instance, so it is shared by
        // every call that uses this mapping.
        mapping.register(clazz, qname, new SingletonSerializerFactory(ser), new SingletonDeserializerFactory((Deserializer) ser));
    }

    /**
     * Turns the checked ClassNotFoundException into an Error, so getRegistry needs no throws
     * clause. A single missing type class stops the whole registry build rather than skipping that
     * one type.
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
