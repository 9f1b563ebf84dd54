/*
 * Remote contract for four asset operations; calls go through the stub AssetManagementService_Impl
 * builds, and transport failures surface as RemoteException.
 */
package com.sun.cns.platform.asset;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface AssetMgmtServiceIF extends Remote { 

    PartialAssetDetailsResponse getPartialAssetDetails(String in0) throws RemoteException;

    UserAssetsResponse getUserAssets(String in0) throws RemoteException;

    RegisterResponse registerAsset(String in0, String in1) throws RemoteException;

    AssetDetailsResponse getAssetDetails(String in0, String in1) throws RemoteException;
}
