/*
 * Service view whose single method hands out the AssetMgmtServiceIF port;
 * AssetManagementService_Impl supplies it.
 */
package com.sun.cns.platform.asset;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

public interface AssetManagementService extends Service { 

    AssetMgmtServiceIF getAssetMgmtServiceIFPort() throws ServiceException;
}
