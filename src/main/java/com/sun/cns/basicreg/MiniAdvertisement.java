/*
 * Gathers a host's configuration once and renders it as a JDOM advertisement rooted at
 * computer.system. getInstance builds the single instance. Its constructor first resolves the
 * probe command paths, then fills fields from uname and kstat processes, the data-collector
 * adapter and the JDK's network interfaces, and finally builds and caches the full document.
 * getDocument("F") returns that cached instance, while other modes build a new document on each
 * call, and mode "S" swaps hardware and network data for fixed placeholders. Account setters store
 * class-wide values and rewrite the matching element of the cached document through updateEntry.
 */
package com.sun.cns.basicreg;

import com.sun.cns.basicreg.adapter.CSMAuthAdapter;
import com.sun.cns.basicreg.adapter.DataCollectorAdapter;
import com.sun.cns.basicreg.common.CommonUtil;
import com.sun.cns.basicreg.util.Base64;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jdom.DocType;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.filter.ElementFilter;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * Class contains configuration data collected from node, i.e.
 * hostname, IP, OS version etc, in an xml document format.
 */
public class MiniAdvertisement implements Cloneable {

   /**
    * Singleton.
    */

   private static MiniAdvertisement instance = null;
   /**
    * Cleared by the first document build, so the pretty-printed advertisement is logged once per
    * instance; every later build, failsafe ones included, skips the log line.
    */
   private boolean  systemAdvertisementLogRequired = true;

   /**
    * Environment variables for spawning system process
    */
   private static String[] envp = { "LC_ALL=C" };

   /**
    * Package name for BasicReg probe binary
    */
   private static final String BASICREG_PKG_NAME = "SUNWbreg";

   /**
    * Path in the BasicReg PKG for the probe binary.
    */
   private String BasicRegInstallDirSuffix = "/SUNWbreg/bin/sparcv9";

   /**
    * The name of the probe executable.
    */
   private String ProbeExecutable = "/probe.sparcv9";

   /**
    * The -cfdir argument name for the probe command arg string.
    */
   private String ProbeCFName = "-cfdir";

   /**
    * The -cfdir arg string for the probe command.
    */
   private String ProbeConfigDir = " -cfdir ./sparcv9";

   /**
    * The directory of the BasicReg probe binary.
    */
   private String cstCollectionDriverDir = ".";

   /**
    * The probe binary command arg string for active general system data.
    */
   private static final String collectGeneral = " -class General -show ";

   /**
    * The probe binary command arg string for active package data.
    */
   private static final String collectPackage = " -class Package";

   /**
    * The probe binary command arg string for active patch data.
    */
   private static final String collectPatch = " -class Patch";

   /**
    * The probe binary command arg string for active device data.
    */
   private static final String collectDevices = " -class Device";

   /**
    * The probe binary command arg string for active general system data.
    */
   private String collectGeneralCmd = " -class General -show ";

   /**
    * The probe binary command arg string for active package data.
    */
   private String collectPackageCmd = " -class Package";

   /**
    * The probe binary command arg string for active patch data.
    */
   private String collectPatchCmd = " -class Patch";

   /**
    * The probe binary command arg string for active device data.
    */
   private String collectDevicesCmd = " -class Device";

   /**
    * The hardware architecture combined with the OS minor version.
    */
   private String platformVersion = "";


   /* Compatibility data members. */
   private Object id = null;
   /**
    * Filled by the public setters or the uname collectors. Each getter below replaces null with ""
    * and stores it, so none of these getters returns null.
    */
   private String ip;
   private String name;
   private String hwarch;
   private String osname;
   private String osversion;
   private String osarch;
   private String hwvendor;

   /* Active node data */
   private String inventory;
   /**
    * Filled by the collectors at construction or by setters. Getters turn null into "", except the
    * serial number, which defaults to "NONE", and the MAC address, which becomes an all-zero
    * placeholder when null or empty.
    */
   private String SIHostname;
   private String SISystemModel;
   private String SISerialNumber;
   private String SIHostID;
   private String SIHostAliases;
   private String SIHostAddresses;
   private String SIDnsDomain;
   private String SINisDomain;
   private String SIMacAddress;
   private String SINumCpu;
   private String SICpuType;
   private String SICpuSpeed;
   private String SIMainMemory;
   private String SINumDisk;
   private String SINumCdrom;
   private String SIRomVersion;
   private String SITimeZone;
   private String SIBootTime;
   private String SISystemLocale;


   /**
    * Static, so the values are shared class-wide. The account setters write here and patch the
    * cached document, and getDocument reads the values through getters that turn null into "".
    * MACHINE_ID stays "" until setMachineId succeeds.
    */
   private static String MACHINE_ID = "";
   private static String PUBLIC_KEY = "";
   private static String SUBSCRIPTION_KEY = "";
   private static String COMMON_NAME = "";
   private static String ASSET_ID = "";
   private static String PORTAL_ENABLED = "";
   private static String ECR_USER_NAME = "";

   // Collected inventory data //
   private HashMap PKGCollection         = new HashMap();
   /**
    * Key is the patch id. The value carries the labels "Obsoletes: ", "Requires: ",
    * "Incompatibles: " and "Packages: " in that order, and getDocument splits it on them.
    */
   private HashMap PatchCollection       = new HashMap();
   /**
    * Key is the device name. The value is read by position only: the text after each ':' up to the
    * following tab gives vendor, product, revision, serial number and drive size in turn, and the
    * text after the sixth ':' gives the size units.
    */
   private HashMap StorageDeviceCollection   = new HashMap();
   private HashMap NICCollection = new HashMap();

   // Logging //
   private static final Logger LOG = Logger.getLogger(
            MiniAdvertisement.class.getName());


   // BasicReg specific advertisement attributes idTag path //
   private static final String ComputerSystemTag = "computer.system";
   private static final String AgentUuidAttribute = "agentUuid";
   /**
    * Written into the agentUuid attribute of each newly built root element. setAgentUUId replaces
    * it class-wide, but a full document that is already cached keeps the value it was built with.
    */
   private static String AgentUuidAttributeVal =
           "4c111d85-7968-11d9-b344-080020a9ed93";
   private static final String FormatVersionAttribute = "formatVersion";
   private static final String FormatVersionAttributeVal = "0.5";
   private static final String CollectedDateTimeTag = "collected.time";
   private static final String CollectedDateTimeFormatTag = "format";
   private static final String CollectedDateTimeFormatTagVal = "iso";
   private static final String SystemInformationTag = "system.information";

   private static final String OSTag = "operating.system";
   private static final String OSVersionTag = "version";
   private static final String OSNameTag = "name";
   private static final String OSarchTag = "os.arch";
   private static final String hwarchTag = "hw.arch";
   private static final String hwvendorTag = "hw.vendor";
   // end Compatibility //

   // Active Tags //
   private static final String idTag = "ID";
   private static final String ipTag = "ip";
   private static final String nameTag = "name";
   private static final String machineTag = "br.machine.id";
   private static final String SIHostnameTag = "host.name";
   private static final String SISystemModelTag = "model";
   private static final String SISerialNumberTag = "serial.number";
   private static final String SIHostIDTag = "host.id";
   private static final String SIHostAliasesTag = "host.aliases";
   private static final String SIHostAddressesTag = "host.addresses";
   private static final String SIDnsDomainTag = "dns.domain";
   private static final String SINisDomainTag = "nis.domain";
   private static final String SIMacAddressTag = "mac.address";
   private static final String SICpuListTag = "cpu.list";
   private static final String SINumCpuTag = "populated";
   private static final String SICpuTag = "cpu";
   private static final String SINumCpuIdTag = "id";
   private static final String SICpuArchitectureTag = "cpu.architecture" ;
   private static final String SICpuDeviceIdTag = "cpu.device.id" ;
   private static final String SICpuModelTag = "cpu.model";
   private static final String SICpuSpeedTag = "cpu.speed";
   private static final String SICpuSpeedUnitsTag = "units";
   private static final String SICpuMemoryTag = "cpu.memory";
   private static final String SICpuMemoryUnitsTag = "units";
   private static final String SICpuStatusTag = "cpu.status";
   private static final String SICpuTypeTag = "cpu.type";
   private static final String SIMainMemoryTag = "memory.size";
   private static final String SIMainMemoryUnitsTag = "units";
   private static final String SIRomVersionTag = "firmware.version";
   private static final String SITimeZoneTag = "time.zone";
   private static final String SIBootTimeTag = "last.boot.time";
   private static final String SIBootTimeFormatTag = "format";
   private static final String SIBootTimeFormatTagVal = "verbatim";
   private static final String SISystemLocaleTag = "locale";
   private static final String SISystemLocaleFromTag = "from";
   private static final String SINicListConfigTag  = "network.interface.config" ;
   private static final String SINicInterfaceTag  = "network.interface" ;
   private static final String SINicNameTag  = "name" ;
   private static final String SINicPrimaryTag  = "primary" ;
   private static final String SINicIPTag  = "ip" ;
   private static final String SINicProtocolTag  = "protocol" ;
   private static final String SINicMacTag  = "mac.address" ;


   // Storage Tags //
   private static final String SITotalDiskSpaceTag ="total.disk.space";
   private static final String SINumDiskTag ="number.disks";
   private static final String SINumCdromTag ="number.cdroms";
   private static final String SIStorageInventoryTag = "storage.inventory";
      private static final String SIStorageDeviceTag = "storage.device";
      private static final String SIStorageDeviceNameTag = "name";
      private static final String SIStorageBootPromTag = "bootprom.id";
      private static final String SIStorageFirmwareVersionTag = "firmware.version";
      private static final String SIStorageVendorTag = "vendor";
      private static final String SIStorageProductTag = "product";
      private static final String SIStorageRevisionTag = "revision";
      private static final String SIStorageSerialNumberTag = "serial.number";
      private static final String SIStorageDriveSizeTag = "drive.size";
      private static final String SIStorageDriveSizeUnitsTag = "units";

   // Package Tags //
   private static final String PKGInventoryTag  ="package.inventory";
      private static final String PKGTag = "package";
      private static final String PKGInstTag = "pkginst";
      private static final String PKGVersionTag = "version";
      private static final String PKGInstallDateTag = "instdate";
      private static final String PKGInstallDateFormatTag = "format";
      private static final String PKGStatusTag = "status";

   // Patch Tags //
   private static final String PatchInventoryTag = "patch.inventory";
      private static final String PatchTag = "patch";
      private static final String PatchIdTag = "id";
      private static final String PatchObsoletesTag = "obsoletes";
      private static final String PatchRequiresTag = "requires";
      private static final String PatchIncompatiblesTag = "incompatibles";
      private static final String PatchPackageTag = "packages";

   // Account Data Tags //
   private static final String AccountTag = "account";
      private static final String AccountEcrUserNameTag = "ecr.user.name";
      private static final String CCRPublicKeyTag = "public.key";
      private static final String SubscriptionKeyTag = "subscription.key";
      private static final String CommonNameTag = "common.name";
      private static final String AssetIdTag = "asset.id";
      private static final String PortalEnabledTag = "swup.portal.enabled";

   // XML elements member data
   private static final String PatchCollectionTag = "patches";
   // -----------------------------------------------------------------------//


   private static final String[] fields = new String[]
   {
      idTag, nameTag, hwarchTag
   } ;

   // Members //
   private String[] cpuStatusAll;
   /**
    * One slot per CPU, index-aligned with cpuStatusAll. Each slot holds the text from "device_ID"
    * onward of a kstat line, or "" when none was read for that slot.
    */
   private String[] cpuStatusDeviceIdAll;
   /**
    * Both adapters are fetched through their own getInstance when the object is constructed,
    * before the constructor body runs the collectors that use dca.
    */
   private DataCollectorAdapter dca = DataCollectorAdapter.getInstance();
   private CSMAuthAdapter csmAuthAdapter =CSMAuthAdapter.getInstance();
   /**
    * Cache of the last full ("F") document. Once set, getDocument("F") returns it, and updateEntry
    * edits it in place.
    */
   private Document THE_DOCUMENT=null;

   /**
    * Order matters: getInstallLocation sets the probe command fields first. initNodeCollectionData
    * then runs every collector and ends by building and caching the full document, so a
    * constructed instance already has THE_DOCUMENT set.
    */
   private MiniAdvertisement ()  {
       getInstallLocation();
       initNodeCollectionData();
   }

   /**
    * Synchronized so that concurrent first calls construct a single instance. The first call does
    * all the process spawning and collection and can be slow.
    */
   public static synchronized MiniAdvertisement getInstance() {
      if (instance == null) {
         instance = new MiniAdvertisement();
      }
      return instance;
   }

   /**
    * updateEntry - replaces the content of the first element named key
    *               in the document with the given value.
    * @param key - name of the entry that needs to be updated
    * @param value -  to which the entry has to be set
    * @return - String - text of the entry's child of the same name before
    *           updating the entry
    */
   private synchronized String updateEntry(String key, String value) {
            LOG.info("updateEntry looking for " + key );
            String result = "";
            Element element;
            // ElementFilter matches by element name anywhere below the root. Only the first match
            // is changed, and then the loop stops; with no match the document is untouched and ""
            // is returned. THE_DOCUMENT must be non-null here.
            ElementFilter filter = new ElementFilter(key);

            Iterator theIter = THE_DOCUMENT.getDescendants(filter);
            while (theIter.hasNext()) {
                  try {
                     element = (Element) theIter.next();
                     if (element.getName().equals(key)) {
                        // The element's own text, before it is replaced.
                        result = element.getText();
                        // Content is cleared first, so the element ends with the new value as its
                        // only text rather than with the value appended to the old text.
                        element.removeContent();
                        element.addContent(value);
                        LOG.info("widget '" + key +
                        "' updated to new value '" +
                              value + "'");
                        break;
                     }
                  } catch (NullPointerException npe) {
                        //ignore null element
                  }
            }
            return result;
      }

   /**
    * Method authenticates the user if needed and runs the command through
    * the authentication adapter.
    * @param command - command to run
    * @param arguments - string arguments for the command
    * @return - output of the command, or an empty string on failure
    */

    private String runPrivCommand(String command, Vector arguments) {
      String result ="";
      // The authenticated flag lives in the adapter class and is set only when authenticateUser
      // returns true, so after a failed attempt the next call tries authentication again.
      if (!CSMAuthAdapter.isAuthenticated()) {
         if (!csmAuthAdapter.authenticateUser()) {
            csmAuthAdapter.closeFrame();
         } else {
            CSMAuthAdapter.setAuthenticated(true);
         }
      }
         try {
            LOG.info("Running cmd := "+ command + " "
                  + arguments.toString());
            // Any exception from runCMD is logged with its stack trace and the method returns "",
            // so callers cannot tell a failed run from empty output.
            result = csmAuthAdapter.runCMD(command, arguments);
            LOG.info("command: " + result);
         } catch (Exception e) {
             LOG.severe("Cannot exec probe cmd "+command);
             LOG.severe(e.toString());
             LOG.severe(CommonUtil.getStackTrace(e));
         }
     return result;
   }

   /**
    * Method to retrieve ISO 8601 formatted date time.
    * @return String - returns the ISO 8601 string date time format
    */
   public String getISO8601DateTime() {
      // Produces local time as "yyyy-MM-dd HH:mm:ss" (a space, not 'T', between date and time)
      // followed by the UTC offset as a sign, two-digit hours, ':' and two-digit minutes.
      SimpleDateFormat  ISO8601Local = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");
      TimeZone timeZone = TimeZone.getDefault();
      ISO8601Local.setTimeZone(timeZone);

      DecimalFormat twoDigits = new DecimalFormat("00");
      Date now = new Date();

      // The offset is taken for the current instant, so daylight saving in effect now is included.
      // For +05:30 the offset is 19,800,000 ms: hours = 5 and minutes = (19,800,000 - 18,000,000)
      // / 60,000 = 30, giving "+05:30". For a negative offset the sign is split off first, so
      // -18,000,000 ms gives "-05:00".
      int offset = ISO8601Local.getTimeZone().getOffset(now.getTime());
      String sign = "+" ;
      if (offset < 0) {
         offset = -offset;
         sign = "-";
       }

      int hours = offset / (60 * 60 * 1000);
      int minutes = (offset - (hours * 60 * 60 * 1000)) / (60 * 1000);

      String ISO8601Now = ISO8601Local.format(now) + sign +
      twoDigits.format(hours) + ":" +
      twoDigits.format(minutes);
      return ISO8601Now;
   }

   /**
    *  setters
    */
   public void setHWArch(String hwarch) { this.hwarch = hwarch; }
   public void setOSArch(String osarch) { this.osarch = osarch; }
   public void setHWVendor(String hwvendor) {this.hwvendor = hwvendor; }
   public void setIP(String ip) { this.ip= ip; }
   public void setName(String name) {  this.name = name; }
   public void setOSName(String osname) { this.osname = osname; }
   public void setOSVersion(String osversion) { this.osversion= osversion ;}
   public void setSISystemModel (String SISystemModel){
         this.SISystemModel = SISystemModel;
   }
   public void setSISerialNumber(String SISerialNumber){
         this.SISerialNumber = SISerialNumber;
   }
   public void setSIHostID (String SIHostID) { this.SIHostID = SIHostID; }
   public void setSIHostname(String SIHostname) { this.SIHostname = SIHostname;}
   public void setSIHostAliases(String SIHostAliases) {
         this.SIHostAliases= SIHostAliases;
   }
   public void setSIHostAddresses(String SIHostAddresses) {
         this.SIHostAddresses= SIHostAddresses;
   }
   public void setSIDnsDomain (String SIDnsDomain) {
         this.SIDnsDomain = SIDnsDomain;
   }
   public void setSINisDomain (String SINisDomain) {
         this.SINisDomain = SINisDomain;
   }
   public void setSIMacAddress (String SIMacAddress) {
         this.SIMacAddress = SIMacAddress;
   }
   public void setSINumCpu (String SINumCpu) { this.SINumCpu = SINumCpu; }
   public void setSICpuInfo (String [] SICpuInfo) {
         this.cpuStatusAll = SICpuInfo ;
   }
   public void setSICpuType(String SICpuType) {this.SICpuType = SICpuType;}
   public void setSICpuSpeed(String SICpuSpeed) {this.SICpuSpeed=SICpuSpeed;}
   public void setSIMainMemory(String SIMainMemory){
         this.SIMainMemory = SIMainMemory;
   }
   public void setSINumDisk(String SINumDisk) {this.SINumDisk = SINumDisk; }
   public void setSINumCdrom (String SINumCdrom) {this.SINumCdrom=SINumCdrom; }
   public void setSIRomVersion(String SIRomVersion) {
         this.SIRomVersion = SIRomVersion;
   }
   public void setSITimeZone (String SITimeZone) {
      this.SITimeZone = SITimeZone;
   }
   public void setSIBootTime (String SIBootTime) {this.SIBootTime=SIBootTime; }
   public void setSISystemLocale (String SISystemLocale) {
         this.SISystemLocale=SISystemLocale;
   }
   public void setSWInventory (String inventory) { this.inventory=inventory; }
   /**
    * The static field is set first, then the element of the same name in the cached full document
    * is rewritten, so later getDocument("F") calls see the new value without a rebuild. The
    * setters below for subscription key, common name, portal flag and user name follow the same
    * two steps.
    */
   public void setCCRPublicKey (String publicKey) {
      PUBLIC_KEY = publicKey;
      updateEntry (CCRPublicKeyTag, publicKey);
   }
   public void setSubscriptionKey (String subscriptionKey) {
      SUBSCRIPTION_KEY = subscriptionKey;
      updateEntry(SubscriptionKeyTag, subscriptionKey);
   }
   public void setCommonName (String commonName) {
      COMMON_NAME = commonName;
      updateEntry(CommonNameTag, commonName);
    }
   public void setAssetId (String assetId) {
      ASSET_ID = assetId;
      // A blank asset id updates only the static field, and the cached document keeps its previous
      // asset.id text. assetId must be non-null, or trim throws.
      if (assetId.trim().length() > 0) {
         updateEntry(AssetIdTag, assetId);
      }
   }
   public void setPortalEnabled (String portalEnabled) {
      PORTAL_ENABLED = portalEnabled;
      updateEntry(PortalEnabledTag, portalEnabled);
   }
   public void setEcrUserName (String ecrUserName) {
      ECR_USER_NAME = ecrUserName;
      updateEntry(AccountEcrUserNameTag, ecrUserName);
   }

   /**
    * Replaces the map reference. getDocument reads package data only while building a full
    * document, so a full document that is already cached does not reflect the new map.
    */
   public void setPKGCollection(HashMap PKGCollection) {
      this.PKGCollection = PKGCollection;
   }

   public void setPatchCollection(HashMap PatchCollection) {
      this.PatchCollection = PatchCollection;
   }

   /**
    * Static, so the new value applies to every root element built after the call, in any mode.
    */
   public static void setAgentUUId(String agentUUID) {
      AgentUuidAttributeVal = agentUUID;
   }

   /*
    * Method is use to retrieve the Node data in XML format. If situation arises
    * where flag has been sent to retrieve failsafe data, this method can
    * easily help to retrieve that formatted XML document.
    * The full document is built once and cached, so that later requests
    * in full mode return the same Document instance.
    * @param mode - built document in failsafe or detail mode
    *             -- default F - full operating system information.
    *                S - stripped information about the system, i.e.
    *                    keeping node return time very small in case no data
    *                    is available.
    * @return - the advertisement document
    */
    public synchronized  Document getDocument(String mode) {

      // A cached full document is returned as the same instance, so field changes after caching
      // reach "F" callers only through updateEntry. Any other mode builds a new document on each
      // call. mode must be non-null.
      if (THE_DOCUMENT != null && mode.equalsIgnoreCase("F")  ) {
            return THE_DOCUMENT;
      } else {
         Element e;
         Element tmp;

         Element computersystem = new Element(ComputerSystemTag);
         // The DOCTYPE name is the same string that getAdvertisementType returns.
         Document adv = new Document(computersystem,
               new DocType("jxta" + ":" + "System"));

         computersystem.setAttribute(FormatVersionAttribute,
               FormatVersionAttributeVal);
         computersystem.setAttribute(AgentUuidAttribute, AgentUuidAttributeVal);

         e = new Element(CollectedDateTimeTag);
         e.addContent(getISO8601DateTime());
         computersystem.addContent(e);
         e.setAttribute(CollectedDateTimeFormatTag, CollectedDateTimeFormatTagVal);

         Element sysinfo = new Element( SystemInformationTag ) ;
         computersystem.addContent( sysinfo );

         // add entry CommonNameTag
         e = new Element(CommonNameTag);
         e.addContent(getCommonName().trim());
         sysinfo.addContent( e );

         // DNS domain, NIS domain, firmware version, locale, boot time, storage and software
         // inventories appear only in mode "F". A mode other than "F" or "S" omits these, gets
         // none of the "S" placeholders and still gets real CPU and NIC data.
         if (mode.equalsIgnoreCase("F")) {
            e = new Element(SIDnsDomainTag);
            e.addContent(getSIDnsDomain().trim());
            sysinfo.addContent( e );
         }

         if (mode.equalsIgnoreCase("F")) {
            e = new Element( SINisDomainTag ) ;
            e.addContent(getSINisDomain().trim() ) ;
            sysinfo.addContent( e ) ;
         }

         if (mode.equalsIgnoreCase("F")) {
            e = new Element( SIRomVersionTag ) ;
            e.addContent(getSIRomVersion().trim() ) ;
            sysinfo.addContent( e ) ;
         }

         e = new Element(SIHostIDTag);
         e.addContent(getSIHostID().trim());
         sysinfo.addContent(e);

         e = new Element(SIHostnameTag);
         e.addContent(getSIHostname().trim());
         sysinfo.addContent(e);

         e = new Element(OSTag);
         sysinfo.addContent(e);

         tmp = new Element(OSVersionTag);
         tmp.addContent(getOSVersion().trim());
         e.addContent(tmp);

         tmp = new Element(OSNameTag);
         tmp.addContent(getOSName().trim());
         e.addContent(tmp);


         // asset.id is emitted in every mode and stays empty when no asset id has been set.
         e = new Element(AssetIdTag);
         if (getAssetId().length() != 0)
            e.addContent(getAssetId().trim());
         sysinfo.addContent(e);

         if (mode.equalsIgnoreCase("F")) {
            e = new Element(SISystemLocaleTag);
            e.setAttribute(SISystemLocaleFromTag, "LC_ALL");
            // Removes "LC_ALL" and the first '-' from the collected locale. For example,
            // "LC_ALL-en_US.UTF-8" becomes "en_US.UTF-8". Neither pattern has a special meaning as
            // a regular expression.
            String newLocale = getSISystemLocale().replaceAll("LC_ALL", "");
            newLocale = newLocale.replaceFirst("-", "");
            e.addContent(newLocale.trim());
            sysinfo.addContent( e ) ;
         }

         if (mode.equalsIgnoreCase("F")) {
            e= new Element (SIBootTimeTag);
            e.addContent (getSIBootTime().trim());
            sysinfo.addContent(e);
            e.setAttribute(SIBootTimeFormatTag, SIBootTimeFormatTagVal);
         }

         // The main memory text is split at its first space into amount and units: "2048
         // Megabytes" gives iIndex 4, value "2048" and units "Megabytes". With no space, iIndex is
         // -1, both substring calls throw, and both parts become "".
         int  iIndex = getSIMainMemory().indexOf(' ');
         String name;
         try {
             name = getSIMainMemory().substring(iIndex).trim();
         } catch (Exception exa) {
             name = "";
         }
         String value;
         try {
            value = getSIMainMemory().substring(0,iIndex).trim();
         } catch (Exception exb) {
            value = "";
         }

         e = new Element(SIMainMemoryTag);
         e.addContent(value);
         sysinfo.addContent(e);
         e.setAttribute(SIMainMemoryUnitsTag, name);

         e = new Element (SISystemModelTag);

         // In failsafe mode, fixed placeholder text replaces the model and the serial number,
         // while the public key and subscription key are still emitted with their stored values.
         if (mode.equalsIgnoreCase("S")) {
            e.addContent("FailSafe");
         } else {
            e.addContent (getSISystemModel().trim());
         }
         sysinfo.addContent (e);

         e = new Element (CCRPublicKeyTag);
         e.addContent (getCCRPublicKey().trim());
         sysinfo.addContent (e);

         e = new Element (SISerialNumberTag);
         if (mode.equalsIgnoreCase("S")) {
            e.addContent("0000000000");
         } else {
            e.addContent (getSISerialNumber ().trim());
         }
         sysinfo.addContent (e);

         e = new Element (SubscriptionKeyTag);
         e.addContent (getSubscriptionKey().trim());
         sysinfo.addContent (e);


         if (!mode.equalsIgnoreCase("S")) {
            int i = 0 ;
            int x = 0 ;
            int y = 0 ;
            int cpuNum = 0 ;
            int cpuStatus = 0 ;
            int cpuArchitecture = 0 ;
            int cpuSpeed = 0 ;
            int cpuSpeedUnits = 0;

            String cpuInfo = "";
            String cpuDeviceId = "";

            // The CPU model is derived from the system model: the longer processor-family marker
            // is tried first, then the shorter one it contains, and the text from the match onward
            // is kept.
            String cpuModel = getSISystemModel().trim() ;
            int cpuIndexType = cpuModel.indexOf("UltraSPARC") ;
            if ( cpuIndexType == -1) {
                cpuIndexType = cpuModel.indexOf("SPARC") ;
            }
            if (cpuIndexType > -1) {
               String tmpString = cpuModel.substring(cpuIndexType) ;
               StringBuffer sb = new StringBuffer();
               char myChar = ' ' ;
               // Letters, '-' and '+' are kept up to the first whitespace, and digits and other
               // characters are dropped. A tail "M-III2i+ 1.5GHz", M being the marker, yields
               // "M-IIIi+". With no marker found, the model is "NA".
               for ( int count = 0; count < tmpString.length(); count++ ) {
                  myChar = tmpString.charAt( count );

                  if ( Character.isWhitespace( myChar ) )
                     break;
                  else if ( Character.isLetter( myChar ) || myChar == '-' ||
                           myChar == '+' ) {
                     sb.append( myChar ) ;
                  }
               }
               cpuModel = sb.toString() ;
            } else {
               cpuModel = "NA";
            }

            e = new Element (SICpuListTag) ;
            sysinfo.addContent(e);
            // getSINumCpu must parse as an int (an empty count makes parseInt throw), and
            // cpuStatusAll and cpuStatusDeviceIdAll need at least that many entries.
            e.setAttribute(SINumCpuTag, getSINumCpu().trim());

            for ( i = 0 ; i < Integer.parseInt(getSINumCpu()); i++ ) {
               LOG.info("getSINumCpu as int: " + i) ;
               Element cpu = new Element (SICpuTag);
               e.addContent(cpu);

               cpuInfo = cpuStatusAll[i];
               LOG.info(">>> cpuinfo = >>> " + cpuInfo );

               // A record such as "Num: 0 Architecture: sparcv9 Status: on-line Speed: 1062 Units:
               // MHz" yields id "0", architecture "sparcv9", status "on-line", speed "1062" and
               // units "MHz". The offsets 4, 13, 7 and 6 are the label lengths, so each value runs
               // from the end of its label to the start of the next one, and the labels must
               // appear in this order. A missing or out-of-order label gives invalid bounds, and
               // the catch writes "".
               cpuNum = cpuInfo.indexOf("Num:");
               cpuArchitecture = cpuInfo.indexOf("Architecture:");
               cpuStatus = cpuInfo.indexOf("Status:");
               cpuSpeed = cpuInfo.indexOf("Speed:");
               cpuSpeedUnits = cpuInfo.indexOf("Units:");

               try {
                  cpu.setAttribute(SINumCpuIdTag, cpuInfo.substring
                        (cpuNum + 4, cpuArchitecture).trim());
               } catch (Exception ex1) {
                  cpu.setAttribute(SINumCpuIdTag, "");
               }

               tmp = new Element(SICpuArchitectureTag);
               try {
                  tmp.addContent(cpuInfo.substring
                        (cpuArchitecture + 13, cpuStatus).trim());
               } catch (Exception ex1) {
                  tmp.addContent("");
               }
               cpu.addContent(tmp);
               // The device id runs from the first tab to the end: a stored "device_ID", tab, "3"
               // becomes "3" after trim. With no tab, indexOf returns -1, substring throws, and ""
               // is emitted.
               cpuDeviceId = cpuStatusDeviceIdAll[i];

               tmp = new Element(SICpuDeviceIdTag);
               try {
                  tmp.addContent(cpuDeviceId.substring(
                     cpuDeviceId.indexOf(0x09),cpuDeviceId.length()).trim());
               } catch (Exception ex2) {
                  tmp.addContent("");
               }
               cpu.addContent(tmp);

               tmp = new Element(SICpuModelTag);
               tmp.addContent(cpuModel);
               cpu.addContent(tmp);

               tmp = new Element(SICpuSpeedTag);
               try {
                   tmp.addContent(cpuInfo.substring
                     (cpuSpeed + 6,cpuSpeedUnits).trim());
               } catch (Exception ex3) {
                  tmp.addContent("");
               }

               cpu.addContent(tmp);
               // The speed units attribute is the rest of the record after "Units:", trimmed; it
               // is set on the speed element after that element is attached.
               try {
                  tmp.setAttribute(SICpuSpeedUnitsTag, cpuInfo.substring
                        (cpuSpeedUnits + 6, cpuInfo.length()).trim());
               } catch (Exception ex4) {
                  tmp.setAttribute(SICpuSpeedUnitsTag, "");
               }

               // Outside failsafe mode, per-CPU memory is emitted with empty text and empty units.
               tmp = new Element(SICpuMemoryTag);
                  tmp.addContent("");
               cpu.addContent(tmp);
               tmp.setAttribute(SICpuMemoryUnitsTag, "");

               tmp = new Element (SICpuStatusTag);
               try {
                  tmp.addContent(cpuInfo.substring
                        (cpuStatus + 7 ,cpuSpeed).trim());
               } catch (Exception ex5) {
                  tmp.addContent("");
               }
               cpu.addContent(tmp);
            }
         } else {
            // Failsafe mode emits one placeholder CPU with fixed values and reads neither
            // cpuStatusAll nor the device ids.
            String cpuModel = "FailSafe";

            e = new Element (SICpuListTag) ;
            sysinfo.addContent(e);
            e.setAttribute("populated", "1");
            Element cpu = new Element (SICpuTag);
            e.addContent(cpu);
            cpu.setAttribute ("id", "0");

            tmp = new Element (SICpuArchitectureTag);
            tmp.addContent("sun");
            cpu.addContent(tmp);

            tmp = new Element (SICpuDeviceIdTag);
            tmp.addContent("");
            cpu.addContent(tmp);

            tmp = new Element(SICpuModelTag);
            tmp.addContent(cpuModel);
            cpu.addContent(tmp);

            tmp = new Element(SICpuSpeedTag);
            tmp.addContent("900");
            cpu.addContent(tmp);
            tmp.setAttribute(SICpuSpeedUnitsTag,"Mhz");

            tmp = new Element(SICpuMemoryTag);
               tmp.addContent("1.0");
            cpu.addContent(tmp);
            tmp.setAttribute(SICpuMemoryUnitsTag, "GB");

            tmp = new Element (SICpuStatusTag);
            tmp.addContent("P_ONLINE");
            cpu.addContent(tmp);

         }

         //NIC level information
         Set NICSet = NICCollection.entrySet () ;
         Iterator it = NICSet.iterator() ;

         int index = -1 ;
         int indexOfTab = -1 ;
         String keyValue = "";
         String primary = "";
         String ipv4 ="";
         String ipv6 = "";
         String mac = "";

         if (!mode.equalsIgnoreCase("S")) {
            Element nicInterfaceConfig = new Element ( SINicListConfigTag );
            sysinfo.addContent( nicInterfaceConfig ) ;

            LOG.info("Num NIC records: " + NICSet.size());
            while ( it.hasNext()) {
               Element nicInterface = new Element ( SINicInterfaceTag );
               nicInterfaceConfig.addContent( nicInterface ) ;
               Map.Entry me = ( Map.Entry ) it.next();
               nicInterface.setAttribute( SINicNameTag,me.getKey().toString() ) ;

               keyValue = ( String ) me.getValue() ;

               index = keyValue.indexOf ("primary:");

               if ( index != -1 ) {
                  indexOfTab = keyValue.indexOf(0x09,index) ;
                  try {
                     primary = keyValue.substring(index + 8,indexOfTab).trim() ;
                  } catch (Exception ex6) {
                     primary = "";
                  }
               } else
                  primary = "" ;

               nicInterface.setAttribute( SINicPrimaryTag,primary ) ;

               // indexOf finds the first record, so an interface for which collectNIC stored
               // several IPv4 records reports only the first. When no tab follows the label,
               // substring throws and the field is "".
               index = keyValue.indexOf ("v4:") ;

               if ( index != -1 ) {
                  indexOfTab = keyValue.indexOf(0x09,index) ;
                  try {
                     ipv4 = keyValue.substring(index + 3,indexOfTab).trim() ;
                  } catch (Exception ex7) {
                     ipv4 = "";
                  }
               } else
                  ipv4 = "";

               e = new Element ( SINicIPTag ) ;
               e.setAttribute( SINicProtocolTag,"v4" ) ;
               e.addContent(ipv4);
               nicInterface.addContent( e ) ;

               // The v6 text runs to the end of the value. collectNIC writes no "v6:" label, so
               // for its values this element is empty.
               index = keyValue.indexOf ("v6:") ;
               if ( index != -1 ) {
                  try {
                     ipv6 = keyValue.substring(index + 3,
                            keyValue.length()).trim() ;
                  } catch (Exception ex8) {
                     ipv6 = "";
                  }
               } else
                  ipv6 = "";

               e = new Element ( SINicIPTag ) ;
               e.setAttribute(SINicProtocolTag,"v6" ) ;
               e.addContent(ipv6);
               nicInterface.addContent( e ) ;

               index = keyValue.indexOf ("mac:") ;
               if ( index != -1 ) {
                  indexOfTab = keyValue.indexOf(0x09,index) ;
                  try {
                     mac = keyValue.substring(index + 4,indexOfTab).trim() ;
                  } catch (Exception ex9) {
                     mac = "";
                  }
               } else
                  mac = "" ;

               e = new Element ( SINicMacTag ) ;
               e.addContent(mac);
               nicInterface.addContent( e ) ;
            }
         } else {
            // Failsafe mode emits one primary interface with the loopback IPv4 address and an
            // all-zero MAC, and no v6 element.
            Element nicInterfaceConfig = new Element ( SINicListConfigTag );
            sysinfo.addContent( nicInterfaceConfig ) ;

            Element nicInterface = new Element ( SINicInterfaceTag );
            nicInterfaceConfig.addContent( nicInterface ) ;
            nicInterface.setAttribute( SINicNameTag,"FailSafe" ) ;
            nicInterface.setAttribute( SINicPrimaryTag ,"true" ) ;

            e = new Element ( SINicIPTag ) ;
            e.setAttribute(SINicProtocolTag,"v4" ) ;
            e.addContent("127.0.0.1");
            nicInterface.addContent( e ) ;

            e = new Element ( SINicMacTag ) ;
            e.addContent("0:0:0:0:0:0");
            nicInterface.addContent( e ) ;
         }

         if (mode.equalsIgnoreCase("F")) {
            Set StorageSet = StorageDeviceCollection.entrySet() ;
            it = StorageSet.iterator();

            keyValue = "";
            String bootpromId  =  "";
            String firmwareVer = "";
            String vendor = "";
            String product = "";
            String revision = "";
            String serialNum = "";
            String driveSize = "";
            String driveSizeUnits = "";

            Element storageinventory = new Element (SIStorageInventoryTag);
            sysinfo.addContent(storageinventory);

            while ( it.hasNext()) {
               Element storagedevice = new Element (SIStorageDeviceTag);
               storageinventory.addContent(storagedevice);
               Map.Entry me = (Map.Entry) it.next();
               storagedevice.setAttribute(SIStorageDeviceNameTag,
                     me.getKey().toString() );
               keyValue = (String) me.getValue();

               // bootprom.id and firmware.version are emitted empty for every device.
               e = new Element (SIStorageBootPromTag);
               storagedevice.addContent(e);

               e = new Element (SIStorageFirmwareVersionTag);
                  e.addContent("");
               storagedevice.addContent(e);

               // The first field uses the first ':' and the first tab of the whole value. Each
               // later field searches for ':' after the previous tab and ends at the next tab.
               // "Vendor: V\tProduct: P\tRevision: R\tSerial: S\tSize: 100\tUnits: GB" gives V, P,
               // R, S, "100" and units "GB". A ':' inside a value shifts every later field.
               index = keyValue.indexOf(':');
               if ( index != -1) {
                  indexOfTab = keyValue.indexOf(0x09);
                  try {
                     vendor = keyValue.substring(index + 1, indexOfTab).trim();
                  } catch (Exception ex10) {
                     vendor = "";
                  }
               } else {
                  vendor = "";
               }
               e = new Element (SIStorageVendorTag);
               e.addContent(vendor);
               storagedevice.addContent(e);

               // When a field's ':' is not found, indexOfTab keeps its previous value and the
               // field is "", so the next search starts from the same place.
               index = keyValue.indexOf(':',indexOfTab) ;
               if (index != -1) {
                  indexOfTab = keyValue.indexOf(0x09, index) ;
                  try {
                     product = keyValue.substring(index + 1,
                            indexOfTab).trim() ;
                  } catch (Exception ex11) {
                     product = "";
                  }
               } else {
                  product = "" ;
               }
               e = new Element (SIStorageProductTag) ;
               e.addContent(product);
               storagedevice.addContent(e);

               index = keyValue.indexOf(':',indexOfTab) ;
               if (index != -1) {
                  indexOfTab = keyValue.indexOf(0x09, index) ;
                  try {
                     revision = keyValue.substring(index + 1,
                            indexOfTab).trim() ;
                  } catch (Exception ex12) {
                     revision = "";
                  }
               } else {
                  revision = "";
               }
               e = new Element(SIStorageRevisionTag);
               e.addContent(revision);
               storagedevice.addContent(e);

               index = keyValue.indexOf(':',indexOfTab) ;
               if (index != -1) {
                  indexOfTab = keyValue.indexOf(0x09, index) ;
                  try {
                     serialNum = keyValue.substring(index + 1,
                            indexOfTab).trim() ;
                  } catch (Exception ex13) {
                     serialNum = "";
                  }
               } else {
                  serialNum = "" ;
               }
               e = new Element (SIStorageSerialNumberTag);
               e.addContent(serialNum);
               storagedevice.addContent(e);

               index= keyValue.indexOf(':',indexOfTab) ;
               if (index != -1) {
                  indexOfTab = keyValue.indexOf(0x09, index) ;
                  try {
                     driveSize = keyValue.substring(index + 1, indexOfTab).trim();
                  } catch (Exception ex14) {
                     driveSize = "";
                  }
               } else {
                  driveSize = "";
               }
               e = new Element(SIStorageDriveSizeTag);
               e.addContent(driveSize);
               storagedevice.addContent(e);

               index = keyValue.indexOf(':',indexOfTab) ;
               if (index != -1) {
                  try {
                     driveSizeUnits = keyValue.substring(index + 1,
                            keyValue.length()).trim();
                  } catch (Exception ex15) {
                     driveSizeUnits = "";
                  }
               } else {
                  driveSizeUnits = "";
               }
               // e still refers to the drive.size element, so the units attribute lands there.
               e.setAttribute(SIStorageDriveSizeUnitsTag, driveSizeUnits);
            }
         }

         if (mode.equalsIgnoreCase("F")) {
         // includes INSTDATE package data

            Element pkginv = new Element(PKGInventoryTag);
            sysinfo.addContent(pkginv);

            Set pkgSet = PKGCollection.entrySet();
            it = pkgSet.iterator() ;

            String version = "";
            String instdate = "";
            String status = "";

            while ( it.hasNext()) {
               Element pkg = new Element (PKGTag);
               pkginv.addContent(pkg);
               Map.Entry me = (Map.Entry) it.next() ;
               pkg.setAttribute(PKGInstTag, me.getKey().toString());
               keyValue = (String) me.getValue();

               // The version runs from the first ':' to the first tab of the whole value:
               // "VERSION: 1.0\tINSTDATE: X\tSTATUS: installed" gives "1.0", and the steps below
               // give instdate "X" and status "installed".
               index = keyValue.indexOf(':') ;
               if (index != -1) {
                  indexOfTab = keyValue.indexOf(0x09) ;
                  try {
                     version = keyValue.substring(index + 1,
                            indexOfTab).trim();
                  } catch (Exception ex16) {
                     version = "";
                  }
               } else version ="";
               e = new Element (PKGVersionTag);
               e.addContent(version);
               pkg.addContent(e);

               // 9 is the length of "INSTDATE:". The date ends at the next tab, and without a
               // following tab it becomes "".
               index = keyValue.indexOf("INSTDATE:");
               if (index != -1) {
                  indexOfTab = keyValue.indexOf(0x09,index);
                  try {
                     instdate = keyValue.substring(index+9,
                              indexOfTab).trim() ;
                  } catch (Exception ex17) {
                     instdate = "";
                  }
               } else {
                  instdate = "";
               }
               e = new Element (PKGInstallDateTag);
               e.addContent(instdate);
               pkg.addContent(e);
               e.setAttribute(PKGInstallDateFormatTag, "verbatim");

               // Status is everything after the last ':', so a status text containing ':' keeps
               // only its final piece.
               index = keyValue.lastIndexOf (':');
               if (index != -1) {
                  try {
                     status = keyValue.substring(index + 1,
                              keyValue.length()).trim();
                  } catch (Exception ex18) {
                     status = "";
                  }
               } else {
                  status = "";
               }
               e = new Element (PKGStatusTag);
               e.addContent(status);
               pkg.addContent(e);
            }

            Element patchinv = new Element (PatchInventoryTag);
            keyValue =  "";
            String  key = null;
            String OBSOLETES = "Obsoletes: ";
            String REQUIRES = "Requires: ";
            String INCOMPATIBLES = "Incompatibles: ";
            String PACKAGES = "Packages: ";

            int indexOfStart = 0;
            int indexOfEnd = 0;

            Set patchSet = PatchCollection.entrySet();
            it = patchSet.iterator();
            patchinv = new Element (PatchInventoryTag);
            sysinfo.addContent(patchinv);

            int count = 0;

            while (it.hasNext()) {
               Element patch = new Element (PatchTag);
               patchinv.addContent(patch);
               Map.Entry me = (Map.Entry) it.next() ;
               patch.setAttribute(PatchIdTag,me.getKey().toString() ) ;
               keyValue = (String) me.getValue() ;

               // Each section runs from the end of its label to one character before the next
               // label, since that character is the separator. "Obsoletes: 1 Requires: " gives
               // start 11 and end 13, so substring(11, 12) is "1". When start + 1 equals end, only
               // a separator lies between the labels and the element is left empty. The labels
               // must appear in order.
               indexOfStart = keyValue.indexOf (OBSOLETES)+OBSOLETES.length() ;
               indexOfEnd = keyValue.indexOf(REQUIRES);
               if (indexOfStart+1 != indexOfEnd) {
                  e = new Element (PatchObsoletesTag);
                  try {
                     e.addContent(
                        keyValue.substring(indexOfStart,indexOfEnd-1).trim());
                  } catch (Exception ex19) {
                     e.addContent("");
                  }
               } else {
                  e = new Element (PatchObsoletesTag);
               }
               patch.addContent(e);

               indexOfStart = keyValue.indexOf(REQUIRES) + REQUIRES.length() ;
               indexOfEnd = keyValue.indexOf(INCOMPATIBLES) ;
               if (indexOfStart+1 != indexOfEnd) {
                  e = new Element(PatchRequiresTag);
                  try {
                     e.addContent(
                        keyValue.substring(indexOfStart,indexOfEnd-1).trim());
                  } catch (Exception ex20) {
                     e.addContent("");
                  }
               } else {
                  e = new Element(PatchRequiresTag);
               }
               patch.addContent(e);

               indexOfStart = keyValue. indexOf(INCOMPATIBLES) +
                     INCOMPATIBLES.length() ;
               indexOfEnd = keyValue.indexOf(PACKAGES) ;
               if (indexOfStart+1 != indexOfEnd) {
                  e = new Element(PatchIncompatiblesTag);
                  try {
                     e.addContent(keyValue.substring(indexOfStart,indexOfEnd-1).trim());
                  } catch (Exception ex21) {
                     e.addContent("");
                  }
               } else {
                  e = new Element(PatchIncompatiblesTag);
               }
               patch.addContent(e);

               // The Packages section runs to the end of the value, with no separator character
               // dropped.
               indexOfStart = keyValue.indexOf(PACKAGES) + PACKAGES.length()  ;
               indexOfEnd = keyValue.length() ;
               if (indexOfStart+1 != indexOfEnd) {
                  e = new Element(PatchPackageTag);
                  try {
                     e.addContent(keyValue.substring(indexOfStart,indexOfEnd).trim());
                  } catch (Exception ex22) {
                     e.addContent("");
                  }
               } else {
                  e = new Element(PatchPackageTag);
               }
               patch.addContent(e);

            }
         }

         // The portal flag is emitted in every mode, after the inventories, as the last child of
         // system.information.
         e = new Element (PortalEnabledTag);
         e.addContent (getPortalEnabled().trim());
         sysinfo.addContent (e);


         // The account element is a sibling of system.information under the root and carries the
         // user name untrimmed.
         e = new Element (AccountTag);
         computersystem.addContent (e);

         tmp = new Element (AccountEcrUserNameTag);
         tmp.addContent (getEcrUserName());
         e.addContent (tmp);

         // The pretty format with "\n" line separators is used only for the one-time log line; the
         // returned Document itself is not serialized here.
         Format f = Format.getPrettyFormat();
         f.setLineSeparator("\n");
         XMLOutputter xout = new XMLOutputter(f);
         if (systemAdvertisementLogRequired) {
            LOG.info( xout.outputString(adv) );
            systemAdvertisementLogRequired = false;  // (disk) log system at first opportunity, only
         }

         // Only a full document is cached. A later "F" request returns it unchanged for as long as
         // it is non-null.
         if (mode.equalsIgnoreCase("F")) {
            THE_DOCUMENT = adv;
         }
         return adv;

      }

   }

    /**
    *  getters
    */
   public String getHWArch() {
      // Each getter stores "" in place of null, so the field is non-null after the call;
      // getDocument calls trim on these results and relies on that.
      if (hwarch == null) {
         hwarch = "";
      }
      return hwarch;
   }

   public String getOSArch() {
      if (osarch == null) {
         osarch = "";
      }
      return osarch;
   }

   public String getHWVendor() {
      if (hwvendor == null) {
         hwvendor = "";
      }
      return hwvendor;
   }

   public Object getID()   { return id == null ? null : id; }
   public String getIP() {
      if (ip == null) {
         ip = "";
      }
      return ip;
   }

   public String getName() {
      if (name == null) {
         name = "";
      }
      return name;
   }

   public String getOSName() {
      if (osname == null) {
         osname = "";
      }

      return osname;
   }

   public String getSWInventory() {
      if (inventory == null) {
         inventory = "";
      }
      return inventory;
   }


   public String getSIHostname() {
      if (SIHostname == null) {
         SIHostname = "";
      }
      return SIHostname;
   }

   public String getSISystemModel() {
      if (SISystemModel == null) {
         SISystemModel = "";
      }
      return SISystemModel;
   }

   public String getSISerialNumber() {
      if (SISerialNumber == null) {
         // The "NONE" default matches collectSISerialNumber's fallback; setMachineId hashes
         // whatever this returns.
         SISerialNumber = "NONE";
      }
      return SISerialNumber;
   }

   public String getSIHostID() {
      if (SIHostID == null) {
         SIHostID = "";
      }
      return SIHostID;
   }

   public String getSIHostAliases() {
      if (SIHostAliases == null) {
         SIHostAliases = "";
      }
      return SIHostAliases;
   }

   public String getSIHostAddresses() {
      if (SIHostAddresses == null) {
         SIHostAddresses = "";
      }
      return SIHostAddresses;
   }

   public String getSIDnsDomain() {
      if (SIDnsDomain == null) {
         SIDnsDomain = "";
      }
      return SIDnsDomain;
   }

   public String getSINisDomain() {
      if (SINisDomain == null) {
            SINisDomain = "";
      }
         return SINisDomain;
   }

   public String getSIMacAddress() {
      // Both null and empty become the all-zero placeholder, and that value is stored. collectNIC
      // and setMachineId read the MAC through this getter.
      if (SIMacAddress == null || SIMacAddress.equals("")) {
         SIMacAddress = "0:0:0:0:0:0";
      }
      return SIMacAddress;
   }

   public String getSINumCpu() {
      if (SINumCpu == null) {
         SINumCpu = "";
      }
      return SINumCpu;
   }

   public String [] getSICpuInfo() {
      if (cpuStatusAll == null) {
         // A null array is replaced by a single "error" entry, which getDocument would parse with
         // empty fields.
         cpuStatusAll = new String[] { "error" };
      }
      return cpuStatusAll;
   }

   public String getSICpuType() {
      if (SICpuType == null) {
         SICpuType = "";
      }
      return SICpuType;
   }

   public String getSICpuSpeed() {
      if (SICpuSpeed == null) {
         SICpuSpeed = "";
      }
      return SICpuSpeed;
   }

   public String getSIMainMemory() {
      if (SIMainMemory == null) {
         SIMainMemory = "";
      }
      return SIMainMemory;
   }

   public String getSINumDisk() {
      if (SINumDisk == null) {
         SINumDisk = "";
      }
      return SINumDisk;
   }

   public String getSINumCdrom() {
      if (SINumCdrom == null) {
         SINumCdrom = "";
      }
      return SINumCdrom;
   }

   public String getSIRomVersion() {
      if (SIRomVersion == null) {
         SIRomVersion = "";
      }
      return SIRomVersion;
   }

   public String getSITimeZone() {
      if (SITimeZone == null) {
         SITimeZone = "";
      }
      return SITimeZone;
   }

   public String getSIBootTime () {
      if (SIBootTime == null) {
         SIBootTime = "";
      }
      return SIBootTime;
   }

   public String getSISystemLocale () {
      if (SISystemLocale == null) {
         SISystemLocale = "";
      }
      return SISystemLocale;
   }

   public HashMap getPKGCollection() {
      if (PKGCollection == null) {
         // Returns the live map, not a copy, so callers that modify it change the collection.
         PKGCollection = new HashMap();
      }
      return PKGCollection;
   }

   public String getOSVersion() {
      if (osversion == null) {
         osversion = "";
      }
      return osversion;
   }

   public String getCCRPublicKey () {
      if (PUBLIC_KEY == null) {
         PUBLIC_KEY = "";
      }
      return PUBLIC_KEY;
   }

   public String getSubscriptionKey () {
      if (SUBSCRIPTION_KEY == null) {
         SUBSCRIPTION_KEY = "";
     }
      return SUBSCRIPTION_KEY;
   }

   public String getCommonName () {
      if (COMMON_NAME == null) {
         COMMON_NAME = "";
      }
      return COMMON_NAME;
   }

   public String getAssetId () {
      if (ASSET_ID== null) {
         ASSET_ID = "";
      }
      return ASSET_ID;
   }

   public String getPortalEnabled () {
      if (PORTAL_ENABLED == null) {
         PORTAL_ENABLED = "";
      }
      return PORTAL_ENABLED;
   }

   public String getEcrUserName (){
      if (ECR_USER_NAME== null) {
         ECR_USER_NAME = "";
      }
      return ECR_USER_NAME;
   }

   public String getAgentUuid() {
      return AgentUuidAttributeVal;
   }

   /**
    * Object.clone makes a shallow copy, so the maps, arrays and THE_DOCUMENT are shared with the
    * copy, and the static fields are class-wide anyway. Because the class implements Cloneable,
    * the catch branch does not run.
    */
   public Object clone () {
      try {
         return super.clone() ;
      } catch (CloneNotSupportedException impossible) {
         return null ;
      }
   }

   /**
    * Returns the static array itself, so a caller that writes into it changes what every later
    * caller sees.
    */
   public final String[] getIndexFields () {
      return fields ;
   }

   /**
    * The same name that getDocument uses for the DOCTYPE.
    */
   public static String getAdvertisementType (){ return "jxta:System"; }

    /*
     * Method is used to collectSIHostname
     */
    private void collectSIHostname() {
         // Runs uname -n and stores the first line of its output, trimmed, as the host name.
         String s = null;
         LOG.info ("Collect Hostname");

         String cmd = "/usr/bin/uname -n";

         // Run uname command
         Process proc = null;

         try {
            proc = Runtime.getRuntime().exec(cmd, envp);
         } catch (Exception e) {
            LOG.info("Cannot exec " + cmd);
            LOG.severe(CommonUtil.getStackTrace(e));
         }

         BufferedReader input = new BufferedReader(new InputStreamReader(proc.getInputStream()));

         s = null;

         try {
            s = input.readLine();
         } catch (Exception e) {
            LOG.info("Unable to read input stream" + cmd);
            LOG.severe(CommonUtil.getStackTrace(e));
         }

         try {
            input.close();
         } catch (IOException ioe) {
           LOG.info("Cannot close BufferedReader");
         }

         SIHostname = s.trim();
      }

   /*
    * Method is used to collectHWArch
    */
  public void collectHWArch() {

        // uname -p gives the processor type. getInstallLocation also calls this method, so it runs
        // twice during construction, and the second run overwrites hwarch.
        String s = null;
        LOG.info ("Collect HWArch");

        String cmd = "/usr/bin/uname -p";

        Process proc = null;

        try {
           proc = Runtime.getRuntime().exec(cmd, envp);
        } catch (Exception e) {
           LOG.info("Cannot exec " + cmd);
           LOG.severe(CommonUtil.getStackTrace(e));
        }

        BufferedReader input = new BufferedReader(new InputStreamReader(proc.getInputStream()));

        s = null;

        try {
           s = input.readLine();
        } catch (Exception e) {
           LOG.info("Unable to read input stream" + cmd);
           LOG.severe(CommonUtil.getStackTrace(e));
        }

        try {
           input.close();
        } catch (IOException ioe) {
           LOG.info("Cannot close BufferedReader");
        }

        hwarch = s.trim();
     }



   private void collectOSArch() {

        // uname -m gives the machine hardware name; only the first output line is kept, trimmed.
        String s = null;
        LOG.info ("Collect OSArch");

        String cmd = "/usr/bin/uname -m";

        Process proc = null;

        try {
           proc = Runtime.getRuntime().exec(cmd, envp);
        } catch (Exception e) {
           LOG.info("Cannot exec " + cmd);
           LOG.severe(CommonUtil.getStackTrace(e));
        }

        BufferedReader input = new BufferedReader(new InputStreamReader(proc.getInputStream()));

        s = null;

        try {
           s = input.readLine();
        } catch (Exception e) {
           LOG.info("Unable to read input stream" + cmd);
           LOG.severe(CommonUtil.getStackTrace(e));
        }

        try {
           input.close();
        } catch (IOException ioe) {
           LOG.info("Cannot close BufferedReader");
        }

        osarch = s.trim();
     }

    /*
     * Method is used to collectOSName
     */
   private void collectOSName() {

        // uname -s gives the operating system name; only the first output line is kept, trimmed.
        String s = null;

        LOG.info ("Collect OSName");

        String cmd = "/usr/bin/uname -s";

        Process proc = null;

        try {
           proc = Runtime.getRuntime().exec(cmd, envp);
        } catch (Exception e) {
           LOG.info("Cannot exec " + cmd);
           LOG.severe(CommonUtil.getStackTrace(e));
        }

        BufferedReader input = new BufferedReader(new InputStreamReader(proc.getInputStream()));

        s = null;

        try {
           s = input.readLine();
        } catch (Exception e) {
           LOG.info("Unable to read input stream" + cmd);
           LOG.severe(CommonUtil.getStackTrace(e));
        }

        try {
           input.close();
        } catch (IOException ioe) {
           LOG.info("Cannot close BufferedReader");
        }

        osname = s.trim();
     }

    /*
     * Method is used to collectOSVersion
     */
    private void collectOSVersion() {

         // uname -r gives the release. getInstallLocation also calls this method and derives
         // platformVersion from the text after the last '.'.
         String s = null;

         LOG.info ("Collect OSVersion");

         String cmd = "/usr/bin/uname -r";

         Process proc = null;

         try {
            proc = Runtime.getRuntime().exec(cmd, envp);
         } catch (Exception e) {
            LOG.info("Cannot exec " + cmd);
            LOG.severe(CommonUtil.getStackTrace(e));
         }

         BufferedReader input = new BufferedReader(new InputStreamReader(proc.getInputStream()));

         s = null;

         try {
            s = input.readLine();
         } catch (Exception e) {
            LOG.info("Unable to read input stream" + cmd);
            LOG.severe(CommonUtil.getStackTrace(e));
         }

         try {
            input.close();
         } catch (IOException ioe) {
            LOG.info("Cannot close BufferedReader");
         }

         osversion = s.trim();
      }


   /*
    * Method collects the system model through the data collector.
    */

   private void collectSISystemModel() {
      String key =  "System Model";
      String resultValue = "";

      LOG.info ("Collect System Model");

      // The adapter is asked by collection id and label. A null answer becomes "Unknown", and
      // getDocument derives the CPU model from this value.
      String s = collectSIValue("name","System Model");

      if (s != null) SISystemModel = s.trim();
      else SISystemModel = "Unknown";
   }

    /*
    * Method collects the serial number through the data collector.
    */
   private void collectSISerialNumber() {

      String key = "Serial Number";

      LOG.info ("Collect Serial Number");

      // A null answer becomes "NONE", the same default that getSISerialNumber uses.
      String s = collectSIValue("serial","Serial Number");

      if (s != null) SISerialNumber = s.trim();
      else SISerialNumber = "NONE";

     }


   private void collectSIHostID() {

         String key = "Host ID" ;

         LOG.info ("Collect HostID") ;

         String cmd = collectGeneralCmd + "hostid" ;

         // A null host id is stored as "". The value feeds setMachineId and the host.id element.
         String s = collectSIValue("hostid", "Host ID") ;

         if (s != null)
            SIHostID = s.trim();
         else
            SIHostID = "";
   }

  private void collectSIHostAliases() {

         LOG.info ("Collect HostAliases") ;
         // Stored as returned, possibly null; the getter turns null into "".
         SIHostAliases = collectSIValue("hostaliases", "Host Aliases") ;
      }

  private void collectSIHostAddresses() {

         LOG.info ("Collect HostAddresses") ;
         SIHostAddresses = collectSIValue("hostaddrs", "Host Address(es)") ;
      }


  private void collectSIDnsDomain(){
         LOG.info ("Collect DnsDomain") ;
         String tmp = collectSIValue("dnsdomain", "DNS Domain");
         // "UNKNOWN" is mapped to an empty domain. The adapter must return non-null here, since
         // compareTo on null throws.
         if ( tmp.compareTo("UNKNOWN") == 0 ) {
            SIDnsDomain = "" ;
         } else {
            SIDnsDomain = tmp ;
         }
      }

  private void collectSINisDomain() {
         LOG.info ("Collect NisDomain") ;

         String tmp = collectSIValue("nisdomain", "NIS Domain") ;
         if ( tmp.compareTo("UNKNOWN") == 0 ) {
            SINisDomain = "" ;
         } else {
            SINisDomain = tmp ;
         }
      }

  private void collectSIMacAddress() {

         LOG.info ("Collect macaddrsMacAddress") ;

         // Stored as returned; getSIMacAddress later turns null or empty into the all-zero
         // placeholder.
         SIMacAddress = collectSIValue("macaddrs", "MAC Address") ;
   }


  private void collectSINumCpu() {
         LOG.info ("Collect NumCpu") ;
         // The count text must be a decimal integer or empty: collectCPUDeviceIds handles empty,
         // while getDocument parses it without that check.
         SINumCpu = dca.getNumCPUs();
      }

  private void collectSICpuType() {

         LOG.info ("Collect CpuType") ;
         SICpuType = collectSIValue("cpu", "CPU Type") ;
  }

  private void collectSICpuSpeed() {

         LOG.info ("Collect CpuSpeed") ;
         SICpuSpeed = dca.getCPUSpeed();
   }

    /*
    * method collects all cpustatus
    */
  private void collectSICpuStatusAll() {
      LOG.info ("Collect CpuStatus for CPU's") ;
      // Each entry is one CPU's labelled record, which getDocument parses. The order must match
      // the CPU index used for the device ids.
      cpuStatusAll = dca.getCPUStatus() ;
  }

  private void collectSIMainMemory() {

      LOG.info ("Collect MainMemory") ;
      // Expected as an amount and units separated by a space, which getDocument splits.
      SIMainMemory = collectSIValue("memory", "Main Memory");
  }


  private void collectSINumDisk(){

        LOG.info ("Collect NumDisk") ;
        SINumDisk = collectSIValue("numdisk", "Total Disks");
      }

  private void collectSINumCdrom() {
        LOG.info ("Collect NumCdrom") ;

        SINumCdrom = collectSIValue("numcdrom", "Total Cdroms");
      }

  private void collectSIRomVersion() {
        LOG.info ("Collect RomVersion") ;
        SIRomVersion = collectSIValue("romver", "ROM Type");
   }

  private void collectSITimeZone() {
        LOG.info ("Collect TimeZone") ;
        // Stored for getSITimeZone; getDocument does not emit a time zone element.
        SITimeZone = collectSIValue("timezone", "Timezone");
        LOG.info ("Timezone collect =" + collectSIValue("timezone", "Timezone"));
        LOG.info ("Timezone this.SITimeZone =" + SITimeZone);

   }

  private void collectSIBootTime () {
       LOG.info ("Collect BootTime");
       // Emitted as last.boot.time in mode "F" with format attribute "verbatim".
       SIBootTime = collectSIValue("boottime","Boot Time");
     }

     private void collectSISystemLocale () {
          LOG.info ("Collect SystemLocale");
          // The text carries an "LC_ALL" prefix and a '-' that getDocument strips before emitting
          // the locale.
          SISystemLocale= collectSIValue("systemlocale","Locale");
      }

     /**
      * Passes a collection id and a human-readable label to the adapter and returns its answer
      * unchanged, which may be null; that is why several callers check for null.
      */
     private String collectSIValue(String collectionID, String textKey) {
         String result = "";
         LOG.info ("Harvesting value from dca : " + textKey);

         result = dca.collectValue(collectionID, textKey);

         return result;
      }

   private void collectPKGCollection() {

      LOG.info ("Collect PKGCollection");
      // The cast needs the adapter to return a HashMap; another Map type throws
      // ClassCastException. The new map replaces the previous one.
      PKGCollection = (HashMap) dca.collectPackages();
      }

   private void collectPatchCollection() {

      LOG.info ("Collect PatchCollection");
      PatchCollection = (HashMap) dca.collectPatches();
      }

   private void collectStorageDevices () {
      LOG.info ("Collect StorageDevices");
      // Replaces the storage map with whatever map the adapter returns; getDocument parses its
      // values by the colons and tabs they contain.
      StorageDeviceCollection = dca.collectStorageDevices();
      }

   private void collectNIC(){

        LOG.info ("Collect NIC information");
        // ifCount marks only the first non-loopback IPv4 address, in enumeration order across all
        // interfaces, as primary:true; every later one gets primary:false.
        int ifCount =0 ;

        LOG.info ("Collect NIC Devices") ;

        LOG.info("Collector harvesting NIC devices");
        try {
           Enumeration netInterfaceEnum = NetworkInterface.getNetworkInterfaces();
           while ( netInterfaceEnum.hasMoreElements()) {
              NetworkInterface theInterface  = (NetworkInterface)
                    netInterfaceEnum.nextElement();
              Enumeration inetAddressEnum = theInterface.getInetAddresses();
              String ifName = theInterface.getName();
              StringBuffer ifValues = new StringBuffer ();
              while ( inetAddressEnum.hasMoreElements()) {
                 InetAddress theAddress = (InetAddress ) inetAddressEnum.nextElement();

                 // Loopback and non-IPv4 addresses are skipped, so an interface with neither a
                 // non-loopback nor an IPv4 address gets no entry.
                 if ( !theAddress.isLoopbackAddress() ) {
                     if ( theAddress instanceof Inet4Address) {
                         ifValues.append("v4:");
                         ifValues.append(theAddress.getHostAddress());
                         // Every interface gets the same host-wide MAC from getSIMacAddress, not
                         // its own hardware address, so collectSIMacAddress must run first.
                         ifValues.append("\tmac:"+getSIMacAddress());
                         if ( ifCount == 0 ) {
                            ifValues.append("\tprimary:true\t");
                            ifCount ++;
                         } else {
                            ifValues.append("\tprimary:false\t");
                         }
                        // The buffer accumulates all of an interface's IPv4 records and put
                        // overwrites the entry, so the final value holds every record, for example
                        // "v4:a\tmac:m\tprimary:true\tv4:b\tmac:m\tprimary:false\t".
                        NICCollection.put(ifName, ifValues.toString());
                     }
                 }
              }
           }
       } catch (Exception e) {
           // Any exception adds a placeholder loopback entry named "lo0"; entries already added
           // stay in the map.
           NICCollection.put("lo0","v4:127.0.0.1\tmac:0:0:0:0:0:0\tprimary:true\t");
           LOG.severe(CommonUtil.getStackTrace(e));
       }
   }

   private void collectCPUDeviceIds() {
      LOG.info ("Collect CPU Device Id's");

      LOG.info("Collector harvesting CPU Device Id's");

      //create the array with number of cpus
      String numCpus = getSINumCpu();
      // Sized to the CPU count, or to 64 slots when the count is empty, and every slot starts as
      // "" so getDocument does not read null in the slots it covers. getSINumCpu never returns
      // null, and collectSINumCpu must run before this method.
      if (numCpus == null || numCpus=="") {
            cpuStatusDeviceIdAll = new String[64];
            for (int i = 0; i < cpuStatusDeviceIdAll.length; i++) {
               cpuStatusDeviceIdAll[i] = "";
            }
      } else {
            cpuStatusDeviceIdAll = new String[Integer.parseInt(numCpus)] ;
            for (int i = 0; i < Integer.parseInt(numCpus); i++) {
                  cpuStatusDeviceIdAll[i] = "";
            }
      }

      String s = null ;
      // kstat -p prints one statistic per line, the name and the value separated by a tab.
      String cmd = "/usr/bin/kstat -p -m cpu_info -s device_ID" ;

      // Run kstat command
      Process proc = null ;

      try {
         proc = Runtime.getRuntime().exec(cmd, envp) ;
      } catch (Exception e) {
         LOG.info("Cannot exec " + cmd) ;
         LOG.severe(CommonUtil.getStackTrace(e)) ;
      }

      BufferedReader input = new BufferedReader(new InputStreamReader(proc.getInputStream())) ;

      s = null ;

      try {
         int i = 0;
         s = input.readLine();
         while ( s != null ) {
            s = s.trim();

            // Each output line uses one slot. A "cpu_info:" line stores its text from "device_ID"
            // onward, so "cpu_info:0:cpu_info0:device_ID", tab, "3" stores "device_ID", tab, "3",
            // and any other line stores "". More lines than slots throws
            // ArrayIndexOutOfBoundsException, which the catch below logs; reading stops and the
            // slots already filled are kept.
            if (s.length() > 0 && s.startsWith("cpu_info:")) {
               cpuStatusDeviceIdAll[i] = s.substring(s.indexOf("device_ID"),s.length());
               if (cpuStatusDeviceIdAll[i] == "0")
                  cpuStatusDeviceIdAll[i] = "";

               i++;

               LOG.info("CPU Device Id:" + s) ;
            } else {
               cpuStatusDeviceIdAll[i++] = "";
            }
            s = input.readLine();
         }
      } catch (Exception e) {
         LOG.info("Unable to read input stream from command: " + cmd) ;
         LOG.severe(CommonUtil.getStackTrace(e)) ;
      }


      try {
         input.close() ;
      } catch (IOException ioe) {
         LOG.info("Cannot close BufferedReader") ;
      }
   }

   /**
    * Several steps depend on this order: collectSIMacAddress before collectNIC and setMachineId,
    * host id and serial number before setMachineId, and the CPU count before collectCPUDeviceIds.
    * getDocument("F") comes last so that the cached document sees all collected values.
    */
   private void initNodeCollectionData() {
       LOG.info("Initialize Node specific Data Collection items");

       collectSIHostname();
       collectHWArch();
       collectOSArch();
       collectOSName();
       collectOSVersion();

       this.collectSISystemModel();
       this.collectSISerialNumber();
       this.collectSIHostID();
       this.collectSIHostAliases();
       this.collectSIHostAddresses();
       this.collectSIDnsDomain();
       this.collectSINisDomain();
       this.collectSIMacAddress();
       // Must precede collectCPUDeviceIds, which sizes its array from this count.
       this.collectSINumCpu();
       collectSICpuStatusAll();
       this.collectCPUDeviceIds();
       this.collectSICpuType();

       this.collectSICpuSpeed();
       this.collectSIMainMemory();
       this.collectSIRomVersion();
       this.collectSITimeZone();
       this.collectSIBootTime();
       this.collectSISystemLocale();
       // Runs after host id, MAC and serial number are collected, because the machine id hashes
       // those three values.
       this.setMachineId();
       this.collectNIC();

       // Builds the full document and caches it in THE_DOCUMENT; the returned reference is not
       // needed here.
       getDocument("F");
    }

   public String getMachineId() {
       return MACHINE_ID;
   }

   public void setMachineId() {
       byte [] result  = null;
       String hash = "";
    try{
       // "SHA" selects SHA-1 in the standard Java security providers. Host id, MAC and serial
       // number are joined with no separator and encoded in the platform default charset. The
       // digest is taken from a clone of md, so result is the hash of those bytes, and it is
       // Base64-encoded into MACHINE_ID. On any exception the error is logged and MACHINE_ID keeps
       // its previous value, "" initially.
       MessageDigest md = MessageDigest.getInstance("SHA");
       StringBuffer sb = new StringBuffer();
       sb.append (getSIHostID ());
       sb.append (getSIMacAddress());
       sb.append (getSISerialNumber());
       md.update(sb.toString().getBytes());
       MessageDigest tc1 = (MessageDigest)md.clone();
       result = tc1.digest();
       md.update(result);
       hash= Base64.byteArrayToBase64(result,false);
       MACHINE_ID = hash;
    } catch (Exception e) {
   LOG.severe(CommonUtil.getStackTrace(e));
    }
   }

    private void getInstallLocation () {
       LOG.info ("Determine BasicReg package installation directory..." );
       // pkginfo -r prints the base directory under which the named package is installed.
       String cmd = "/usr/bin/pkginfo -r "+ BASICREG_PKG_NAME;

       Process proc = null;

       try {
              proc = Runtime.getRuntime().exec(cmd, envp);
       } catch (Exception e) {
           LOG.info("Cannot exec " + cmd);
           LOG.severe(CommonUtil.getStackTrace(e));
       }

       BufferedReader input = new BufferedReader(new InputStreamReader(proc.getInputStream()));

       String s = null;

       try{
            s = input.readLine();
            // Only the first output line is used. A missing or empty line selects the defaults in
            // the else branch.
            if (s != null && s.length() >= 1){
                LOG.info ("BasicReg package installation in: "+s );
               // Set up the probe binary cmd line private members.
               //Get Solaris revision
               this.collectOSVersion();
               // The text after the last '.': "5.11" gives "11". A release with no '.' is kept
               // whole, since lastIndexOf returns -1 and -1 + 1 is 0.
               String osversionNum = osversion.substring (osversion.lastIndexOf (".")+1);

               //Get HW architecture
               this.collectHWArch ();

               if (osversionNum != null && hwarch != null) {
                  // With hwarch "i386" and osversionNum "11", platformVersion is "i386v11", and
                  // both the directory suffix and the executable name are rewritten to end with
                  // it.
                  platformVersion = hwarch + "v" + osversionNum;
                  BasicRegInstallDirSuffix =
                        BasicRegInstallDirSuffix.substring(0,
                              BasicRegInstallDirSuffix.lastIndexOf("/") + 1)
                              + platformVersion;
                  ProbeExecutable = ProbeExecutable.substring(0,
                              ProbeExecutable.lastIndexOf(".") + 1)
                              + platformVersion;
               }
               // With base "/opt", cstCollectionDriverDir is "/opt" plus the rewritten suffix.
               // collectGeneralCmd is that directory, then "/probe.i386v11", then " -cfdir " and
               // the directory again, then " -class General -show ".
               cstCollectionDriverDir = (s + BasicRegInstallDirSuffix);
               ProbeConfigDir = " "+ProbeCFName+" "+cstCollectionDriverDir;
               collectGeneralCmd = (cstCollectionDriverDir
                     + ProbeExecutable + ProbeConfigDir
                     + collectGeneral);
               LOG.info ("cstCollectionDriverDir: "+ cstCollectionDriverDir );
               LOG.info ("ProbeConfigDir: "+ ProbeConfigDir );
               LOG.info ("collectGeneralCmd: "+ collectGeneralCmd );

               collectPackageCmd = (cstCollectionDriverDir + ProbeExecutable
                     + ProbeConfigDir + collectPackage);
               LOG.info ("collectPackageCmd: "+ collectPackageCmd );

               collectPatchCmd = (cstCollectionDriverDir + ProbeExecutable
                     + ProbeConfigDir + collectPatch);
               LOG.info ("collectPatchCmd: "+ collectPatchCmd );

               collectDevicesCmd = (cstCollectionDriverDir + ProbeExecutable
                     + ProbeConfigDir + collectDevices);
               LOG.info ("collectDevicesCmd: "+ collectDevicesCmd );
            } else {
                // Use defaults if pkginfo package dir unavailable.
                 LOG.log(Level.SEVERE,"Unable to determine BasicReg package "
                                 +"installation directory, no value "
                                 +"returned from command." );
                 LOG.log(Level.SEVERE, "Command: "+cmd );
                 // Fallback: the directory becomes "./sparcv9", the executable name and suffix
                 // keep their defaults, and collectDevicesCmd stays a bare suffix.
                 cstCollectionDriverDir = "./"+"sparcv9";
                 ProbeConfigDir = " "+ProbeCFName+" "+cstCollectionDriverDir;
                 collectGeneralCmd = ( cstCollectionDriverDir
                         + ProbeExecutable + ProbeConfigDir
                         + collectGeneral );
                 LOG.info ("cstCollectionDriverDir: "
                         + cstCollectionDriverDir );
                 LOG.info ("ProbeConfigDir: "+ ProbeConfigDir);
                 LOG.info ("collectGeneralCmd: "+ collectGeneralCmd);

                  collectPackageCmd = (cstCollectionDriverDir + ProbeExecutable
                        + ProbeConfigDir + collectPackage);
                  LOG.info ("collectPackageCmd: "+ collectPackageCmd);
                  collectPatchCmd = (cstCollectionDriverDir + ProbeExecutable
                        + ProbeConfigDir + collectPatch);
                  LOG.info ("collectPatchCmd: "+ collectPatchCmd);
              }

      } catch (Exception e) {
           // On a read or parse failure the error is logged, and the fields keep whatever values
           // were set before the exception.
           LOG.info("Unable to read input stream from command: "
                     + cmd);
            LOG.severe (CommonUtil.getStackTrace(e));
        }

        try {
          input.close();
       } catch (IOException ioe) {
           LOG.info("Cannot close BufferedReader");
       }
    }
}
