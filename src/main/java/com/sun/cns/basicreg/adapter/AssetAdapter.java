/*
 * Registers the local system with a remote asset management web service, records the returned
 * asset id and transport URL, writes proxy settings through PatchProAdapter, and can enable and
 * start a client transport. The wizard path enters through the one-argument registerXMLAsset,
 * which authenticates via setCSMAuthAdapter, picks how much system information to send from which
 * wizard output file exists, then hands off to the four-argument overload that fills the shared
 * SystemAdvertisement and calls registerAsset. cliRegisterXMLAsset instead sends a ready-made
 * document and takes proxy settings from the CmdLineGlobalObject singleton. Each path returns a
 * Document built by ResponseBuilder, holding either the asset id or an error with a numeric code.
 */
package com.sun.cns.basicreg.adapter;

import com.sun.cns.basicreg.BasicReg;
import com.sun.cns.basicreg.advertisement.SystemAdvertisement;
import com.sun.cns.basicreg.common.CmdLineGlobalObject;
import com.sun.cns.basicreg.common.CommonUtil;
import com.sun.cns.basicreg.util.ResponseBuilder;
import com.sun.cns.basicreg.util.XMLError;
import com.sun.cns.platform.asset.Asset;
import com.sun.cns.platform.asset.AssetManagementService_Impl;
import com.sun.cns.platform.asset.AssetMgmtServiceIF;
import com.sun.cns.platform.asset.ErrorMessage;
import com.sun.cns.platform.asset.PartialAssetDetailsResponse;
import com.sun.cns.platform.asset.RegisterResponse;

import java.util.ArrayList;
import java.util.Vector;
import java.util.logging.Logger;

import javax.xml.rpc.Stub;

import org.jdom.Document;
import org.jdom.output.XMLOutputter;

/**
 * Invokes registerAsset call of the asset management web service. Also enables transport.
 *
 */
public class AssetAdapter extends Adapter
{
    /**
     * Set only by setCSMAuthAdapter; startTransport uses it to run the transport commands, so the
     * one-argument registerXMLAsset authenticates before anything else.
     */
    private CSMAuthAdapter csmAuthAdapter = null;
    /**
     * Replaced on each four-argument registerXMLAsset call with the object from
     * BasicReg.getSystemAdvertisement(); the setters there change that shared object.
     */
    private SystemAdvertisement sysAdv = null;

    /*
     * Default constructor
     */
    public AssetAdapter()
    {
      // The built-in endpoint is set before reLoadURL("asset.url") runs, so the logged ENDPOINT is
      // whatever value remains after that call.
      this.setInitialURL("https://cns-services.example/AssetManagementService/assetmanagement");
      reLoadURL("asset.url");
      LOG.info("Using AssetAdapter endpoint := " + ENDPOINT);
    }

    /**
     * @param     inDoc :=      AssetAdapter document
     * @see       BasicReg
     * <br>document contains registration info collected from the user
     */
    public AssetAdapter(Document inDoc)
    {
      this.setLogger(Logger.getLogger(AssetAdapter.class.getName()));
      this.setInitialURL("https://cns-services.example/AssetManagementService/assetmanagement");
      reLoadURL("asset.url");
      // Unlike the no-argument constructor, this one also sets the logger, calls
      // reLoadProxyFromCCR and stores the registration document.
      reLoadProxyFromCCR();
      this.theDocument = inDoc;
      // A null argument is swapped for an empty Document, so theDocument is never null once this
      // constructor returns.
      if (this.theDocument == null) 
      {
        LOG.warning("Constructor doc object is null!!!");
        this.theDocument = new Document();
      }
      LOG.info("Using AssetAdapter endpoint := " + ENDPOINT);
    }
  
    /**
     * Enables and starts the transport through the CSMAuth adapter.
     * @return true if both commands succeeded
     */
    private boolean startTransport()
    {
        String result = "";
        boolean success = true;

        // Both steps run the same executable; in each argument vector the first element repeats
        // the program name, followed by the sub-command.
        String cmd = "/usr/lib/cc-cfw/framework/lib/cc-client-adm";
        Vector args1 = new Vector();
        args1.add("cc-client-adm");
        args1.add("enable");
        Vector args2 = new Vector();
        args2.add("cc-client-adm");
        args2.add("start");
        args2.add("&");
        try
        {
            LOG.info("Running cmd := " + cmd + " " + args1.toString());
            // runCMD returning null counts as failure; the start command runs only after enable
            // has returned a non-null result.
            result = csmAuthAdapter.runCMD(cmd, args1);

            if (result != null)
            {
                LOG.info("transport has been enabled ! " + result );
                LOG.info("Running cmd := " + cmd + " " + args2.toString());
                result = csmAuthAdapter.runCMD(cmd, args2);
                if (result != null)
                {
                    LOG.info("transport has been started ! " + result);
                }
                else
                {
                    LOG.severe("transport has not been started " + cmd);
                    success = false;
                }
            }
            else
            {
                LOG.severe("transport has not been enabled ! " + cmd);
                success = false;
            }
        }
        catch (Exception e)
        {
            LOG.severe("Cannot exec transport cmd " + cmd);
            LOG.severe(e.toString());
            LOG.severe(CommonUtil.getStackTrace(e));
            success = false;
        }

    	// True only when both commands returned non-null and no exception was thrown; any failure
    	// has already been logged.
    	return (success);
    }

    /**
     * Static CLI counterpart of startTransport: runs enable, then start, directly through
     * Runtime.exec without the CSMAuth adapter, and returns true only when both exit with status
     * zero.
     */
    private static boolean startTransportFromCLI()
    {
      Process proc = null;
      // Runtime.exec(String) splits this string on whitespace into separate arguments and does not
      // start a shell.
      String cmd = "/usr/lib/cc-cfw/framework/lib/cc-client-adm enable";

      try
      {
        LOG.info("Running cmd := " + cmd);
        proc = Runtime.getRuntime().exec(cmd);
        // waitFor blocks until each command exits. A non-zero exit status, or an exception from
        // exec or waitFor, makes this return false.
        if (proc.waitFor() != 0)
          return false;

        // The inner try covers only the start command; the outer catch covers the enable command.
        // Both paths log and return false.
        try
        {
          // cmd is reassigned before exec so that whichever catch block runs logs the command that
          // actually failed.
          cmd = "/usr/lib/cc-cfw/framework/lib/cc-client-adm start &";
          LOG.info("Running cmd := " + cmd);
          proc = Runtime.getRuntime().exec(cmd);
          if (proc.waitFor() != 0)
            return false;
        }
        catch (Exception e)
        {
          LOG.severe("Cannot exec " + cmd);
          LOG.severe(e.toString());
          LOG.severe(CommonUtil.getStackTrace(e));

          return false;
        }

        return true;
      }
      catch (Exception e)
      {
        LOG.severe("Cannot exec " + cmd);
        LOG.severe(e.toString());
        LOG.severe(CommonUtil.getStackTrace(e));
        return false;
      }
    }

    /**
     * invokes registerAsset web service call
     * @param     authToken := String which should be obtained through web service
     */
    public Document registerXMLAsset (String authToken)
    {
      Document result = null;

      // A non-null Document here is an authentication error response and is returned unchanged, so
      // no registration is attempted.
      result = setCSMAuthAdapter();
      if (result != null)
        return result;

      // If none of the wizard output files below is found, all three flags stay false and the
      // overload sends the limited document without overriding the portal setting.
      boolean sendFullSystemInfo = false;
      boolean sendLimitedSystemInfo = false;
      boolean addSubscriptionKeyOnly = false;

      // Files are checked in this order and the first one found decides the mode, so a later
      // profile is ignored when an earlier one exists.
      if (isWizardOutputFileFound("profile-output")) // registration mode
      {
        LOG.info("processing registration mode");

        // A non-empty "systeminfo" entry selects full system information; an empty one selects the
        // limited set.
        if (!(findEntry("systeminfo").equals("")))
        {
          LOG.info("sending complete system information !");
          sendFullSystemInfo = true;
          sendLimitedSystemInfo = false;
        }
        else
        {
          LOG.info("sending limited system information !");
          sendFullSystemInfo = false;
          sendLimitedSystemInfo = true;
        }
      }
      else if (isWizardOutputFileFound("profile-solaris-output")) // solaris OS mode
      {
        LOG.info("processing solaris mode");
        if (!(findEntry("systeminfo").equals("")))
        {
          LOG.info("sending complete system information !");
          sendFullSystemInfo = true;
          sendLimitedSystemInfo = false;
        }
        else
        {
          sendFullSystemInfo = false;
          sendLimitedSystemInfo = true;
        }
      }
      else if (isWizardOutputFileFound("profile-solaris-u1-output")) // solaris U1 OS mode
      {
        LOG.info("processing solaris U1 mode");
        if (!(findEntry("systeminfo").equals("")))
        {
          LOG.info("sending complete system information !");
          sendFullSystemInfo = true;
          sendLimitedSystemInfo = false;
        }
        else
        {
          sendFullSystemInfo = false;
          sendLimitedSystemInfo = true;
        }
      }
      else if (isWizardOutputFileFound("profile-subscription-output")) // subscription mode
      {
        // Unlike the modes above, an empty "systeminfo" here leaves both flags false, so the
        // overload's last branch runs and keeps the portal value read from "systemselect".
        LOG.info("processing subscription mode");
        if (!(findEntry("systeminfo").equals("")))
        {
          LOG.info("sending complete system information !");
          sendFullSystemInfo = true; // this will enable transport
          sendLimitedSystemInfo = false;
        }
        else
        {
          sendFullSystemInfo = false;
          sendLimitedSystemInfo = false;
        }
      }
      else if (isWizardOutputFileFound("profile-subscription1-output"))
      {
        // This mode always sends full information and sets addSubscriptionKeyOnly, which makes the
        // overload fetch the common name from the service before registering.
        LOG.info("processing subscription1");
        LOG.info("sending complete system information !");
        sendFullSystemInfo = true; // this will enable transport
        sendLimitedSystemInfo = false;
        addSubscriptionKeyOnly = true;
      }
      else if (isWizardOutputFileFound("profile-enable-portal-output")) // enable portal monitoring
      {
        LOG.info("processing enable portal mode");
        LOG.info("sending complete system information !");
        sendFullSystemInfo = true; // this will enable transport
        sendLimitedSystemInfo = false;
      }
      // Every mode ends here; the overload does the key checks, builds the XML and makes the
      // service call.
      result = registerXMLAsset (authToken, sendFullSystemInfo, sendLimitedSystemInfo, addSubscriptionKeyOnly);

      return result;
    }

    /**
     * FOR VALIDATION OF SUB KEY ADDITION
     */
    private String getCommonName (String assetId, String token)
    {
        String commonName = null;

        try
        {
            // A new stub is created on every call and bound to the current ENDPOINT.
            Stub stub = (Stub)(new AssetManagementService_Impl().getAssetMgmtServiceIFPort());
            stub._setProperty(javax.xml.rpc.Stub.ENDPOINT_ADDRESS_PROPERTY, ENDPOINT);
      
            AssetMgmtServiceIF assetmgmt=(AssetMgmtServiceIF)stub;
            long start_time = System.currentTimeMillis();
            PartialAssetDetailsResponse response = assetmgmt.getPartialAssetDetails(assetId);
            LOG.info("AssetAdapter getPartialAssetDetails call took : " +
             (System.currentTimeMillis()-start_time) + " ms.");
            // A null error message means success. On a service error or any exception commonName
            // stays null, which the caller turns into error code 230.
            if ( response.getErrorMessage() == null) 
            {
              Asset asset = response.getAsset();
              commonName = asset.getCommonName();
            }
            else
            {
                ErrorMessage theError = response.getErrorMessage();

                LOG.severe("common name was not able to be retrieved from web service");
                LOG.severe(theError.getMessage() + ":" + theError.getCode());
            }
        }
        catch (Exception ex)
        {
            LOG.severe("common name was not able to be retrieved from web service");
        }

        return (commonName);
    }

    /**
     * invokes registerAsset web service call
     * @param     authToken := String which should be obtained through web service
     */
    public Document registerXMLAsset (String authToken, boolean sendFullSystemInfo,
                                      boolean sendLimitedSystemInfo, boolean addSubscriptionKeyOnly)
    {
        Document result = null;
        String finalXML = null;

        // Fetched fresh on each call; the setters below write into this shared advertisement
        // before it is serialized.
        sysAdv = BasicReg.getSystemAdvertisement();

        String publicKey = CCRAdapter.getValueThroughCSMAuth(CCRAdapter.PUBLIC_KEY);
        String privateKey = CCRAdapter.getValueThroughCSMAuth(CCRAdapter.PRIVATE_KEY);
        // A key pair is generated when either key is null or blank. If only one key holds a value,
        // that key is removed first. For example, public "abc" with private "" removes the public
        // key, then generates a new pair.
        if ((publicKey == null) || (publicKey.trim().equals("")) ||
            (privateKey == null) || (privateKey.trim().equals("")))
        {
          if ((publicKey != null) && (!publicKey.trim().equals("")))
          {
            LOG.info("removing public key");
            CCRAdapter.removeValueThroughCSMAuth(CCRAdapter.PUBLIC_KEY);
          }
          else if ((privateKey != null) && (!privateKey.trim().equals("")))
          {
            LOG.info("removing private key");
            CCRAdapter.removeValueThroughCSMAuth(CCRAdapter.PRIVATE_KEY);
          }

          LOG.info("generating public/private key pair");
          CCRAdapter.generatePublicPrivateKeyThroughCSMAuth();
          publicKey = CCRAdapter.getValueThroughCSMAuth(CCRAdapter.PUBLIC_KEY);
          privateKey = CCRAdapter.getValueThroughCSMAuth(CCRAdapter.PRIVATE_KEY);
          // Still blank after generation: the call stops with error 250 before anything is sent to
          // the service.
          if ((publicKey == null) || (publicKey.trim().equals("")) ||
              (privateKey == null) || (privateKey.trim().equals("")))
          {
            XMLError error = new XMLError("Exception in generating key pair", "system", "250", "F");
            ArrayList errorList = new ArrayList();
            errorList.add(error);
            result = ResponseBuilder.buildResponseDocument (errorList, "asset");

            return (result);
          }
        }

        // Only the public key goes into the advertisement; the private key is read but not sent.
        sysAdv.setCCRPublicKey(publicKey);

        sysAdv.setSubscriptionKey(this.findEntry("subKey"));
        sysAdv.setCommonName(this.findEntry("system"));
        // The asset id comes from stored configuration rather than from the registration document.
        sysAdv.setAssetId(CCRAdapter.getValueThroughCSMAuth(CCRAdapter.ASSET_ID));
        sysAdv.setPortalEnabled(this.findEntry("systemselect"));
        sysAdv.setEcrUserName(this.findEntry("username"));

        if (addSubscriptionKeyOnly)
        {
            LOG.info("getting common name now ...");

            // The common name typed into the wizard ("system") is replaced by the value the
            // service holds for the stored asset id; a null result ends the call with code 230.
            String commonName = getCommonName
            (CCRAdapter.getValueThroughCSMAuth(CCRAdapter.ASSET_ID), authToken);
            if (commonName == null)
            {
                // exception in web service communication
                XMLError error = null;
                error = new XMLError("Exception in web service communication",
                 "system", "230", "F");
                ArrayList errorList = new ArrayList();
                errorList.add(error);
                result = ResponseBuilder.buildResponseDocument (errorList, "asset");

                return (result);
            }
            else
            {
                sysAdv.setCommonName(commonName);
            }
        }

        // Full info sets portal "true" and serializes getDocument(false). Limited info sets portal
        // "false" and uses getDocument(true). With neither flag, getDocument(true) is used and the
        // portal value from "systemselect" stays as set above.
        if (sendFullSystemInfo)
        {
          sysAdv.setPortalEnabled("true");
          XMLOutputter xout = new XMLOutputter();
          finalXML = xout.outputString(sysAdv.getDocument(false));
        }
        else if (sendLimitedSystemInfo)
        {
          sysAdv.setPortalEnabled("false");
          XMLOutputter xout = new XMLOutputter();
          finalXML = xout.outputString(sysAdv.getDocument(true));
        }
        else
        {
          XMLOutputter xout = new XMLOutputter();
          finalXML = xout.outputString(sysAdv.getDocument(true));
        }

        LOG.info("=== system info start: ===\n" + finalXML);
        LOG.info("=== system info end: ===\n");

        try
        {
            Stub stub = (Stub)(new AssetManagementService_Impl().getAssetMgmtServiceIFPort());
            stub._setProperty(javax.xml.rpc.Stub.ENDPOINT_ADDRESS_PROPERTY, ENDPOINT);
      
            AssetMgmtServiceIF assetmgmt=(AssetMgmtServiceIF)stub;
            long start_time = System.currentTimeMillis();
            RegisterResponse response = assetmgmt.registerAsset(finalXML, authToken);
            LOG.info("AssetAdapter registerXMLAsset call took : " +
                     (System.currentTimeMillis()-start_time) + " ms.");

            // A null error message marks success; otherwise the service's message, code and
            // severity are returned as a "user" error.
            if ( response.getErrorMessage() == null) 
            {
              // The success response is built first. A later proxy or transport failure overwrites
              // it with an error document, although the asset id and server URL are already
              // stored.
              result = ResponseBuilder.buildResponseDocument
                (response.getAssetId(), "asset");

              CCRAdapter.setValueThroughCSMAuth(CCRAdapter.ASSET_ID,response.getAssetId());
              CCRAdapter.setValueThroughCSMAuth(CCRAdapter.SERVER_URL,response.getTransportURL());

              boolean success = true;
              PatchProAdapter patchProAdapter = new PatchProAdapter();

              // Proxy values are written only for non-empty entries. The host write always runs,
              // and each later write runs only if every earlier one succeeded.
              if (!(findEntry("server").equals("")))
                success = patchProAdapter.setPatchPro(CCRAdapter.PATCHPRO_PROXY_HOST,
                            findEntry("server"));

              if ((!(findEntry("port").equals(""))) && (success))
                success = patchProAdapter.setPatchPro(CCRAdapter.PATCHPRO_PROXY_PORT,
                            findEntry("port"));

              // The password is written only when a proxy user is given, even if "proxyPass" is
              // empty.
              if (!(findEntry("proxyUser").equals("")))
              {
                if (success)
                  success = patchProAdapter.setPatchPro(CCRAdapter.PATCHPRO_PROXY_USER,
                              findEntry("proxyUser"));

                if (success)
                  success = patchProAdapter.setPatchPro(CCRAdapter.PATCHPRO_PROXY_PASSWD,
                              findEntry("proxyPass"));
              }

              // A proxy write failure gives error 280 under "patchpro". The transport starts only
              // after successful proxy writes and only for full system information, and its
              // failure gives error 270 under "transport".
              if (success)
              {
                // transport is enabled only when full system information was sent
                if (sendFullSystemInfo)
                {
                  success = startTransport();
                  if (!success)
                  {
                    // exception in transport
                    XMLError error = new XMLError("Exception in transport", "system", "270", "F");
                    ArrayList errorList = new ArrayList();
                    errorList.add(error);
                    result = ResponseBuilder.buildResponseDocument (errorList, "transport");
                  }
                }
              }
              else
              {
                // exception in patchpro
                XMLError error = new XMLError("Exception in patchpro", "system", "280", "F");
                ArrayList errorList = new ArrayList();
                errorList.add(error);
                result = ResponseBuilder.buildResponseDocument (errorList, "patchpro");
              }

              LOG.info("asset id := " + response.getAssetId());
            }
            else
            {
                ErrorMessage theError = response.getErrorMessage();
         
                XMLError error = null;
                error = new XMLError(theError.getMessage(), "user", theError.getCode(), theError.getSeverity());

                ArrayList errorList = new ArrayList();
                errorList.add(error);
                result = ResponseBuilder.buildResponseDocument (errorList, "asset");
            }
        }
        catch (Exception e)
        {
            // exception in web service communication
            XMLError error = null;
            // Any exception in the call is classified: connectToSun() true gives 230; otherwise an
            // enabled proxy gives 235, and without one 245.
            if (this.connectToSun() == true)
            {
                LOG.severe("Exception in web service communication");
                error = new XMLError("Exception in web service communication", "system", "230", "F");
            }
            else
            {
              if (this.isProxyEnabled() == true)
              {
                LOG.severe("Exception in proxy communication");
                error = new XMLError("Exception in proxy communication", "system", "235", "F");
              }
              else
              {
                LOG.severe("Exception in internet communication");
                error = new XMLError("Exception in internet communication", "system", "245", "F");
              }
            }
            ArrayList errorList = new ArrayList();
            errorList.add(error);
           result = ResponseBuilder.buildResponseDocument (errorList, "asset");
           
           LOG.severe(e.toString());
           LOG.severe(CommonUtil.getStackTrace(e));
        }

        return (result);
    }

    /**
     * invokes registerAsset web service call
     * <br>used by CLI only
     */
    public Document cliRegisterXMLAsset (Document document, String authToken)
    {
      // The token is logged only as "null" or masked, never in clear text.
      LOG.info("cli authToken = " + (authToken == null ? "null" : "****"));

      Document result = null;
      // Singleton holding the command-line options; its proxy and portal fields decide the
      // settings written below.
      CmdLineGlobalObject cgo = CmdLineGlobalObject.getInstance();
      String finalXML = null;

      XMLOutputter xout = new XMLOutputter();
      // The caller's document is sent as it is, with no key pair check and no SystemAdvertisement.
      finalXML = xout.outputString(document);

      LOG.info("=== system info start: ===\n" + finalXML);
      LOG.info("=== system info end: ===\n");

      try
      {
        Stub stub = (Stub)(new AssetManagementService_Impl().getAssetMgmtServiceIFPort());
        stub._setProperty(javax.xml.rpc.Stub.ENDPOINT_ADDRESS_PROPERTY, ENDPOINT);
      
        AssetMgmtServiceIF assetmgmt = (AssetMgmtServiceIF)stub;
        long start_time = System.currentTimeMillis();
        RegisterResponse response = assetmgmt.registerAsset(finalXML, authToken);
        LOG.info("AssetAdapter cliRegisterXMLAsset call took : " +
          (System.currentTimeMillis()-start_time) + " ms.");

        if ( response.getErrorMessage() == null)
        {
          result = ResponseBuilder.buildResponseDocument
            (response.getAssetId(), "asset");

          // Values are stored with setValue directly rather than through the CSMAuth adapter used
          // by the wizard path.
          CCRAdapter.setValue(CCRAdapter.ASSET_ID,response.getAssetId());
          CCRAdapter.setValue(CCRAdapter.SERVER_URL,response.getTransportURL());

          boolean success = true;
          PatchProAdapter patchProAdapter = new PatchProAdapter();

          // For the host, a trimmed length above 1 sets the value and a blank value unsets it with
          // "". A one-character value such as " x " matches neither branch and is not written;
          // null leaves the setting untouched.
          if ((cgo.proxyHost != null) && (cgo.proxyHost.trim().length() > 1))
            success = patchProAdapter.setPatchPro(CCRAdapter.PATCHPRO_PROXY_HOST,
                        cgo.proxyHost, true);
          else if ((cgo.proxyHost != null) && (cgo.proxyHost.trim().length() < 1))
            success = patchProAdapter.setPatchPro(CCRAdapter.PATCHPRO_PROXY_HOST,"", true); //unset

          // The port uses a threshold of 0 instead of 1, so a single-digit port is written. Each
          // write after the host runs only while success is still true.
          if (((cgo.proxyPort != null) && (cgo.proxyPort.trim().length() > 0)) && success)
            success = patchProAdapter.setPatchPro(CCRAdapter.PATCHPRO_PROXY_PORT,
                        cgo.proxyPort, true);
          else if ((cgo.proxyPort != null) && (cgo.proxyPort.trim().length() < 1) && success)
            success = patchProAdapter.setPatchPro(CCRAdapter.PATCHPRO_PROXY_PORT,"", true); //unset

          // Same rules as the host: above one trimmed character sets the value, blank unsets it,
          // exactly one character or null writes nothing.
          if ((cgo.proxyUsername != null) && (cgo.proxyUsername.trim().length() > 1))
          {
            if (success)
              success = patchProAdapter.setPatchPro(CCRAdapter.PATCHPRO_PROXY_USER,
                          cgo.proxyUsername,true);
          }
          else if ((cgo.proxyUsername != null) && (cgo.proxyUsername.trim().length() < 1))
          {
            if (success)
              success = patchProAdapter.setPatchPro(CCRAdapter.PATCHPRO_PROXY_USER, "", true); //unset
          }

          // The password follows the same thresholds independently of the username, so it can be
          // set or unset even when no username is given.
          if ((cgo.proxyPassword != null) && (cgo.proxyPassword.trim().length() > 1))
          {
            if (success)
              success = patchProAdapter.setPatchPro(CCRAdapter.PATCHPRO_PROXY_PASSWD,
                          cgo.proxyPassword, true);
          }
          else if ((cgo.proxyPassword != null) && (cgo.proxyPassword.trim().length() < 1))
          {
            if (success)
              success = patchProAdapter.setPatchPro(CCRAdapter.PATCHPRO_PROXY_PASSWD,"", true); //unset
          }

          // cgo.portalEnabled must be non-null here; a null would throw, and the catch below would
          // report it as a communication error.
          if (success)
          {
            // transport is enabled only when portal monitoring is on
            if (cgo.portalEnabled.equalsIgnoreCase("true"))
            {
              // Proxy write failures give code 280 and transport failures code 270, as in the
              // wizard path, while the asset stays registered.
              success = startTransportFromCLI();
              if (!success)
              {
                // exception in transport
                XMLError error = new XMLError("Exception in transport", "system", "270", "F");
                ArrayList errorList = new ArrayList();
                errorList.add(error);
                result = ResponseBuilder.buildResponseDocument (errorList, "transport");
              }
            }
          }
          else
          {
            // exception in patchpro
            XMLError error = new XMLError("Exception in patchpro", "system", "280", "F");
            ArrayList errorList = new ArrayList();
            errorList.add(error);
            result = ResponseBuilder.buildResponseDocument (errorList, "patchpro");
          }
          LOG.info("asset id := " + response.getAssetId());
        }
        else
        {
          ErrorMessage theError = response.getErrorMessage();

          XMLError error = null;
          error = new XMLError(theError.getMessage(), "user", theError.getCode(), theError.getSeverity());

          ArrayList errorList = new ArrayList();
          errorList.add(error);
          result = ResponseBuilder.buildResponseDocument (errorList, "asset");
        }
      }
      catch (Exception e)
      {
        // exception in web service communication
        XMLError error = null;
        // Same error classification as the wizard overload: 230 when connectToSun() is true,
        // otherwise 235 with a proxy enabled or 245 without.
        if (this.connectToSun() == true)
        {
          LOG.severe("Exception in web service communication");
          error = new XMLError("Exception in web service communication", "system", "230", "F");
        }
        else
        {
          if (this.isProxyEnabled() == true)
          {
            LOG.severe("Exception in proxy communication");
            error = new XMLError("Exception in proxy communication", "system", "235", "F");
          }
          else
          {
            LOG.severe("Exception in internet communication");
            error = new XMLError("Exception in internet communication", "system", "245", "F");
          }
        }
        ArrayList errorList = new ArrayList();
        errorList.add(error);
        result = ResponseBuilder.buildResponseDocument (errorList, "asset");

        LOG.severe(e.toString());
        LOG.severe(CommonUtil.getStackTrace(e));
      }

      return (result);
    }

    /**
     * sets up CSMAuth adapter
     */
    private Document setCSMAuthAdapter()
    {
      // Stays null when the adapter is ready; callers treat any non-null value as an error to
      // return at once.
      Document result = null;

      // Authentication is attempted only if no earlier call has authenticated. The frame is closed
      // after the login, whether it succeeds or not.
      csmAuthAdapter = CSMAuthAdapter.getInstance();
      if (!CSMAuthAdapter.isAuthenticated())
      {
        if (csmAuthAdapter.authenticateUser() == false)
        {
          csmAuthAdapter.closeFrame();
          // CSMAuth authentication failed
          XMLError error = new XMLError("CSMAuth authentication failed", "user", "330", "F");
          ArrayList errorList = new ArrayList();
          errorList.add(error);
          result = ResponseBuilder.buildResponseDocument (errorList, "asset");

          LOG.severe("CSMAuth authentication failed");

          return (result);
        }
        csmAuthAdapter.closeFrame();
      }
      // Reached both when an earlier call had already authenticated and after a new login, so the
      // adapter is handed to CCRAdapter before the ThroughCSMAuth calls in registerXMLAsset run.
      CCRAdapter.setCSMAuthAdapter(csmAuthAdapter); // after it has been authenticated

      return (result);
    }
}
