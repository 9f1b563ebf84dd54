/*
 * Builds the type mapping registry that AssetManagementService_Impl hands to BasicService.
 * Starting from the standard registry, getRegistry adds entries to the mapping for the empty
 * encoding style, each tying a Java class to a QName in one types namespace and to a new literal
 * serializer that serves both directions. Serializers that nest others, such as
 * AssetDetailsResponse_LiteralSerializer, look their children up by class and QName, so each pair
 * registered here must match the pair the nesting serializer asks for.
 */
package com.sun.cns.platform.asset;

import com.sun.xml.rpc.client.BasicService;
import com.sun.xml.rpc.encoding.CombinedSerializer;
import com.sun.xml.rpc.encoding.SerializerConstants;
import com.sun.xml.rpc.encoding.SingletonDeserializerFactory;
import com.sun.xml.rpc.encoding.SingletonSerializerFactory;

import javax.xml.namespace.QName;
import javax.xml.rpc.encoding.Deserializer;
import javax.xml.rpc.encoding.Serializer;
import javax.xml.rpc.encoding.TypeMapping;
import javax.xml.rpc.encoding.TypeMappingRegistry;

public class AssetManagementService_SerializerRegistry implements SerializerConstants { 
    
    public TypeMappingRegistry getRegistry() {
        //Create the top level registry.
        TypeMappingRegistry registry = BasicService.createStandardTypeMappingRegistry();
        
        TypeMapping mapping = null;
        registry.getTypeMapping("http://www.w3.org/2002/06/soap-encoding");
        registry.getTypeMapping("http://schemas.xmlsoap.org/soap/encoding/");
        // Every custom entry goes into the mapping for the empty encoding style, which matches the
        // empty encodingStyle given to each serializer below and the empty style used in
        // AssetDetailsResponse_LiteralSerializer.initialize; registering under another style would
        // make those lookups fail.
        mapping = registry.getTypeMapping("");
        //defining type getUserAssetsResponse
        QName type_getUserAssetsResponse = new QName("http://wff.sun.com/types","getUserAssetsResponse");
        // Each block repeats one pattern: build the QName, create the serializer with an empty
        // encoding style and encodeType false, then register it under the class and QName.
        CombinedSerializer ser_getUserAssetsResponse;
        ser_getUserAssetsResponse = new GetUserAssetsResponse_LiteralSerializer(type_getUserAssetsResponse,"",false);
        registerSerializer(mapping,
        GetUserAssetsResponse.class,
        type_getUserAssetsResponse,
        ser_getUserAssetsResponse);
        //end of type getUserAssetsResponse
        //defining type ErrorMessage
        QName type_ErrorMessage = new QName("http://wff.sun.com/types","ErrorMessage");
        CombinedSerializer ser_ErrorMessage;
        // AssetDetailsResponse_LiteralSerializer fetches this entry by ErrorMessage.class and this
        // same QName, so renaming either side breaks that lookup.
        ser_ErrorMessage = new ErrorMessage_LiteralSerializer(type_ErrorMessage,"",false);
        registerSerializer(mapping,
        ErrorMessage.class,
        type_ErrorMessage,
        ser_ErrorMessage);
        //end of type ErrorMessage
        //defining type UserAssetsResponse
        QName type_UserAssetsResponse = new QName("http://wff.sun.com/types","UserAssetsResponse");
        // UserAssetsResponse is what AssetMgmtServiceIF.getUserAssets returns; it is a separate
        // entry from getUserAssetsResponse above, since QName comparison is case-sensitive and
        // each has its own class and serializer.
        CombinedSerializer ser_UserAssetsResponse;
        ser_UserAssetsResponse = new UserAssetsResponse_LiteralSerializer(type_UserAssetsResponse,"",false);
        registerSerializer(mapping,
        UserAssetsResponse.class,
        type_UserAssetsResponse,
        ser_UserAssetsResponse);
        //end of type UserAssetsResponse
        //defining type getAssetDetails
        QName type_getAssetDetails = new QName("http://wff.sun.com/types","getAssetDetails");
        CombinedSerializer ser_getAssetDetails;
        ser_getAssetDetails = new GetAssetDetails_LiteralSerializer(type_getAssetDetails,"",false);
        registerSerializer(mapping,
        GetAssetDetails.class,
        type_getAssetDetails,
        ser_getAssetDetails);
        //end of type getAssetDetails
        //defining type Asset
        QName type_Asset = new QName("http://wff.sun.com/types","Asset");
        CombinedSerializer ser_Asset;
        // Also fetched by AssetDetailsResponse_LiteralSerializer, for its asset child, under this
        // same class and QName.
        ser_Asset = new Asset_LiteralSerializer(type_Asset,"",false);
        registerSerializer(mapping,
        Asset.class,
        type_Asset,
        ser_Asset);
        //end of type Asset
        //defining type registerAsset
        QName type_registerAsset = new QName("http://wff.sun.com/types","registerAsset");
        CombinedSerializer ser_registerAsset;
        ser_registerAsset = new RegisterAsset_LiteralSerializer(type_registerAsset,"",false);
        registerSerializer(mapping,
        RegisterAsset.class,
        type_registerAsset,
        ser_registerAsset);
        //end of type registerAsset
        //defining type getPartialAssetDetails
        QName type_getPartialAssetDetails = new QName("http://wff.sun.com/types","getPartialAssetDetails");
        CombinedSerializer ser_getPartialAssetDetails;
        ser_getPartialAssetDetails = new GetPartialAssetDetails_LiteralSerializer(type_getPartialAssetDetails,"",false);
        registerSerializer(mapping,
        GetPartialAssetDetails.class,
        type_getPartialAssetDetails,
        ser_getPartialAssetDetails);
        //end of type getPartialAssetDetails
        //defining type PartialAssetDetailsResponse
        QName type_PartialAssetDetailsResponse = new QName("http://wff.sun.com/types","PartialAssetDetailsResponse");
        CombinedSerializer ser_PartialAssetDetailsResponse;
        // PartialAssetDetailsResponse is what AssetMgmtServiceIF.getPartialAssetDetails returns.
        ser_PartialAssetDetailsResponse = new PartialAssetDetailsResponse_LiteralSerializer(type_PartialAssetDetailsResponse,"",false);
        registerSerializer(mapping,
        PartialAssetDetailsResponse.class,
        type_PartialAssetDetailsResponse,
        ser_PartialAssetDetailsResponse);
        //end of type PartialAssetDetailsResponse
        //defining type getAssetDetailsResponse
        QName type_getAssetDetailsResponse = new QName("http://wff.sun.com/types","getAssetDetailsResponse");
        CombinedSerializer ser_getAssetDetailsResponse;
        ser_getAssetDetailsResponse = new GetAssetDetailsResponse_LiteralSerializer(type_getAssetDetailsResponse,"",false);
        registerSerializer(mapping,
        GetAssetDetailsResponse.class,
        type_getAssetDetailsResponse,
        ser_getAssetDetailsResponse);
        //end of type getAssetDetailsResponse
        //defining type getPartialAssetDetailsResponse
        QName type_getPartialAssetDetailsResponse = new QName("http://wff.sun.com/types","getPartialAssetDetailsResponse");
        CombinedSerializer ser_getPartialAssetDetailsResponse;
        ser_getPartialAssetDetailsResponse = new GetPartialAssetDetailsResponse_LiteralSerializer(type_getPartialAssetDetailsResponse,"",false);
        registerSerializer(mapping,
        GetPartialAssetDetailsResponse.class,
        type_getPartialAssetDetailsResponse,
        ser_getPartialAssetDetailsResponse);
        //end of type getPartialAssetDetailsResponse
        //defining type registerAssetResponse
        QName type_registerAssetResponse = new QName("http://wff.sun.com/types","registerAssetResponse");
        CombinedSerializer ser_registerAssetResponse;
        ser_registerAssetResponse = new RegisterAssetResponse_LiteralSerializer(type_registerAssetResponse,"",false);
        registerSerializer(mapping,
        RegisterAssetResponse.class,
        type_registerAssetResponse,
        ser_registerAssetResponse);
        //end of type registerAssetResponse
        //defining type RegisterResponse
        QName type_RegisterResponse = new QName("http://wff.sun.com/types","RegisterResponse");
        CombinedSerializer ser_RegisterResponse;
        // RegisterResponse is what AssetMgmtServiceIF.registerAsset returns.
        ser_RegisterResponse = new RegisterResponse_LiteralSerializer(type_RegisterResponse,"",false);
        registerSerializer(mapping,
        RegisterResponse.class,
        type_RegisterResponse,
        ser_RegisterResponse);
        //end of type RegisterResponse
        //defining type AssetDetailsResponse
        QName type_AssetDetailsResponse = new QName("http://wff.sun.com/types","AssetDetailsResponse");
        CombinedSerializer ser_AssetDetailsResponse;
        // AssetDetailsResponse is what AssetMgmtServiceIF.getAssetDetails returns;
        // getAssetDetailsResponse above is a distinct entry with its own class.
        ser_AssetDetailsResponse = new AssetDetailsResponse_LiteralSerializer(type_AssetDetailsResponse,"",false);
        registerSerializer(mapping,
        AssetDetailsResponse.class,
        type_AssetDetailsResponse,
        ser_AssetDetailsResponse);
        //end of type AssetDetailsResponse
        //defining type getUserAssets
        QName type_getUserAssets = new QName("http://wff.sun.com/types","getUserAssets");
        CombinedSerializer ser_getUserAssets;
        ser_getUserAssets = new GetUserAssets_LiteralSerializer(type_getUserAssets,"",false);
        registerSerializer(mapping,
        GetUserAssets.class,
        type_getUserAssets,
        ser_getUserAssets);
        //end of type getUserAssets
       
        return registry;
    }
    /**
     * One object is registered for both directions: the CombinedSerializer instances passed in
     * implement both. The singleton factories always return this same instance.
     */
    private static void registerSerializer(TypeMapping target, Class type, QName xmlType, Serializer ser) {
       // The entry is keyed by both the Java class and the XML type QName, so a lookup must match
       // both; because one instance serves every lookup, state it sets in initialize is shared by
       // all users of this mapping.
       target.register(type,
                        xmlType,
                        new SingletonSerializerFactory(ser),
                        new SingletonDeserializerFactory((Deserializer) ser)
                       );
    }
}
