package com.sun.cns.basicreg.advertisement;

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
 * Describes the local system and builds the XML advertisement document for it
 * from the collected system, package, patch, storage and network data.
 */
public class SystemAdvertisement implements Cloneable {

    /** The unique instance of this singleton class */
    private static SystemAdvertisement instance = null;
    /** indicates if we should display a log entry for the system advertisement */
    private boolean systemAdvertisementLogRequired = true;
    /** Environment passed to the executed commands */
    private static String[] envp = {"LC_ALL=C"};
    /** package name SUNWbreg */
    private static final String BASICREG_PKG_NAME = "SUNWbreg";
    /** BasicReg installation directory path suffix from SUNWbreg install root dir */
    private String BasicRegInstallDirSuffix = "/SUNWbreg/bin/sparcv9";
    /** Name of the Data Collector executable */
    private String ProbeExecutable = "/probe.sparcv9";
    /** CST configuration directory option "-cfdir "*/
    private String ProbeCFName = "-cfdir";
    /** Full probe configuration directory option e.g. -cfdir /usr/sbin/cst/sparcv9 */
    private String ProbeConfigDir = " -cfdir ./sparcv9";
    /** Full path to the collection driver directory */
    private String cstCollectionDriverDir = ".";
    /* Data Collection Options */
    private static final String collectGeneral = " -class General -show ";
    /**
     * The General option ends with "-show ", so an item name can be appended directly.
     */
    private static final String collectPackage = " -class Package";
    private static final String collectPatch = " -class Patch";
    private static final String collectDevices = " -class Device";
    /* CST Collection commands */
    private String collectGeneralCmd = collectGeneral;
    /**
     * Until getInstallLocation runs, these commands hold only the class options; it prefixes the
     * driver directory, the probe executable and the -cfdir option.
     */
    private String collectPackageCmd = collectPackage;
    private String collectPatchCmd = collectPatch;
    private String collectDevicesCmd = collectDevices;
    /** Platform version built from the hardware architecture and OS version */
    private String platformVersion = "";

    /** Hardware architecture */
    private String hwarch;
    /** Hardware vendor */
    private String hwvendor;
    /** Agent ID */
    private Object id = null;
    /** IP address */
    private String ip;
    /** Node name */
    private String name;
    /** OS architecture */
    private String osarch;
    /** OS name */
    private String osname;
    /** OS version */
    private String osversion;
    /** Software inventory */
    private String inventory;
    /** Hostname */
    private String SIHostname;
    /** System model */
    private String SISystemModel;
    /** Serial number */
    private String SISerialNumber;
    /** hostid */
    private String SIHostID;
    /** Aliases of the machine */
    private String SIHostAliases;
    /** Address of the machine */
    private String SIHostAddresses;
    /** dnsdomainname */
    private String SIDnsDomain;
    /** nisdomainname */
    private String SINisDomain;
    /** MAC address of node */
    private String SIMacAddress;
    /** Number of populated cpu's */
    private String SINumCpu;
    /** Cpu status_array for all cpu's */
    private String[] cpuStatusAll;
    /** CPU device Id's for all cpu's */
    private String[] cpuStatusDeviceIdAll;
    /** CPU Type */
    private String SICpuType;
    /** CPU Speed */
    private String SICpuSpeed;
    /** Memory size */
    private String SIMainMemory;
    /** Number of accessible disks */
    private String SINumDisk;
    /** Number of cdroms */
    private String SINumCdrom;
    /** Firmware version (was ROMtype) */
    private String SIRomVersion;
    /** Time zone */
    private String SITimeZone;
    /** Time of last boot */
    private String SIBootTime;
    /** SYSTEM LOCALE */
    private String SISystemLocale;
    /** Identification number of the machine, the Base64 SHA digest of the host ID, MAC address and serial number */
    private static String MACHINE_ID = "";
    /** public CCR key for local machine */
    private static String PUBLIC_KEY = "";
    /** Subscription key (csb only) */
    private static String SUBSCRIPTION_KEY = "";
    /** Customer common name (csb only) */
    private static String COMMON_NAME = "";
    /** Customer asset id */
    private static String ASSET_ID = "";
    /** CCRM Portal availability */
    private static String PORTAL_ENABLED = "";
    /** CCRM username */
    private static String ECR_USER_NAME = "";
    /** Package collection for base pkgs */
    private HashMap PKGCollection = new HashMap();
    /** Patch collection for installed patches */
    private HashMap PatchCollection = new HashMap();
    /** Storage devices collection */
    private HashMap StorageDeviceCollection = new HashMap();
    /** NIC collection */
    private HashMap NICCollection = new HashMap();
    /** Logger */
    private final static Logger LOG = Logger.getLogger(
            SystemAdvertisement.class.getName());
    /**
     * Root XML element corresponding to this class.
     */
    private static final String ComputerSystemTag = "computer.system";
    /**
     * Attribute corresponding to the generated uuid for identification of the agent
     */
    private final static String AgentUuidAttribute = "agentUuid";
    /** value of the attribute */
    private static String AgentUuidAttributeVal = "4c111d85-7968-11d9-b344-080020a9ed93";
    /**
     * Format of version attribute
     */
    private final static String FormatVersionAttribute = "formatVersion";
    /**
     * Value of format of version attribute
     */
    private final static String FormatVersionAttributeVal = "0.5";
    /**
     * XML tag for the time/date the data was collected
     */
    private static final String CollectedDateTimeTag = "collected.time";

    /**
     * XML tag for the format attribute of the time/date the data was collected
     */
    private static final String CollectedDateTimeFormatTag = "format";

    /**
     * Value of the format attribute of the time/date the data was collected
     */
    private static final String CollectedDateTimeFormatTagVal = "iso";

    /**
     * XML tag for the container collection for the information collected when
     * scanning the operating system.
     */
    private static final String SystemInformationTag = "system.information";

    /**
     * XML tag for the container collection for the operating system collected information
     */
    private static final String OSTag = "operating.system";

    /**
     * XML version (sub element of operating system)
     */
    private static final String OSVersionTag = "version";
    /** OS name */
    private static final String OSNameTag = "name";
    /** OS architecture*/
    private static final String OSarchTag = "os.arch";
    /** HW architecture */
    private static final String hwarchTag = "hw.arch";
    /** HW Vendor tag */
    private static final String hwvendorTag = "hw.vendor";
    /** ID */
    private static final String idTag = "ID";
    /** ip address tag */
    private static final String ipTag = "ip";
    /** hostname tag */
    private static final String nameTag = "name";
    /** identification for machine */
    private static final String machineTag = "br.machine.id";
    /** Hostname tag */
    private static final String SIHostnameTag = "host.name";
    /** System model tag */
    private static final String SISystemModelTag = "model";
    /** System serial number tag */
    private static final String SISerialNumberTag = "serial.number";
    /** System hostid tag */
    private static final String SIHostIDTag = "host.id";
    /** System hostaliases tag */
    private static final String SIHostAliasesTag = "host.aliases";
    /** System hostaddresses tag */
    private static final String SIHostAddressesTag = "host.addresses";
    /** System dnsdomainname tag */
    private static final String SIDnsDomainTag = "dns.domain";
    /** System nisdomain tag */
    private static final String SINisDomainTag = "nis.domain";
    /** System macaddress tag */
    private static final String SIMacAddressTag = "mac.address";
    /** cpu list tag */
    private static final String SICpuListTag = "cpu.list";
    /** Number of populated cpu's */
    private static final String SINumCpuTag = "populated";
    /** cpu tag */
    private static final String SICpuTag = "cpu";
    /** Number of the cpu element */
    private static final String SINumCpuIdTag = "id";
    /** cpu architecture tag */
    private static final String SICpuArchitectureTag = "cpu.architecture";
    /** cpu device id's tag*/
    private static final String SICpuDeviceIdTag = "cpu.device.id";
    /** cpu model tag*/
    private static final String SICpuModelTag = "cpu.model";
    /** cpu speed tag */
    private static final String SICpuSpeedTag = "cpu.speed";
    /** cpu units tag */
    private static final String SICpuSpeedUnitsTag = "units";
    /** cpu memory tag for mem associated with cpu */
    private static final String SICpuMemoryTag = "cpu.memory";
    /** units for cpu mem */
    private static final String SICpuMemoryUnitsTag = "units";
    /** cpu status - on or online */
    private static final String SICpuStatusTag = "cpu.status";
    /** System cpu type tag */
    private static final String SICpuTypeTag = "cpu.type";
    /** System mainmem tag */
    private static final String SIMainMemoryTag = "memory.size";
    /** units for memory size */
    private static final String SIMainMemoryUnitsTag = "units";
    /** System rom version tag */
    private static final String SIRomVersionTag = "firmware.version";
    /** System timezone tag */
    private static final String SITimeZoneTag = "time.zone";
    /** System boot time tag */
    private static final String SIBootTimeTag = "last.boot.time";
    /** system boot time format attribute */
    private static final String SIBootTimeFormatTag = "format";
    /** system boot time format attribute value */
    private static final String SIBootTimeFormatTagVal = "verbatim";
    /** System locale tag */
    private static final String SISystemLocaleTag = "locale";
    /** System locale from tag */
    private static final String SISystemLocaleFromTag = "from";
    /** NIC place holder */
    private static final String SINicListConfigTag = "network.interface.config";
    /** NIC place holder */
    private static final String SINicInterfaceTag = "network.interface";
    /** Nic name */
    private static final String SINicNameTag = "name";
    /** primary tag */
    private static final String SINicPrimaryTag = "primary";
    /** ip tag */
    private static final String SINicIPTag = "ip";
    /** protocol tag */
    private static final String SINicProtocolTag = "protocol";
    /** Nic macaddr */
    private static final String SINicMacTag = "mac.address";
    /** Total Disk space */
    private static final String SITotalDiskSpaceTag = "total.disk.space";
    /** Number of disks tag */
    private static final String SINumDiskTag = "number.disks";
    /** System numcdrom tag */
    private static final String SINumCdromTag = "number.cdroms";
    /** system storage inventory */
    private static final String SIStorageInventoryTag = "storage.inventory";
    /** System storage device tag */
    private static final String SIStorageDeviceTag = "storage.device";
    /** System storage device name tag */
    private static final String SIStorageDeviceNameTag = "name";
    /** System bootprom id tag */
    private static final String SIStorageBootPromTag = "bootprom.id";
    /** System firmware.version tag */
    private static final String SIStorageFirmwareVersionTag = "firmware.version";
    /** System storage device vendor tag */
    private static final String SIStorageVendorTag = "vendor";
    /** System storage device product tag */
    private static final String SIStorageProductTag = "product";
    /** System storage device revision tag */
    private static final String SIStorageRevisionTag = "revision";
    /** System storage device serial number tag */
    private static final String SIStorageSerialNumberTag = "serial.number";
    /** System storage device drivesize tag */
    private static final String SIStorageDriveSizeTag = "drive.size";
    /** System storage device drivesize units tag */
    private static final String SIStorageDriveSizeUnitsTag = "units";
    /** TAG TO DENOTE THE PACKAGE INFORMATION, IN THE AD STRING */
    private static final String PKGInventoryTag = "package.inventory";
    /** Tag for an individual pkg */
    private static final String PKGTag = "package";
    /** Tag for an pkg inst */
    private static final String PKGInstTag = "pkginst";
    /** Tag for an pkg version */
    private static final String PKGVersionTag = "version";
    /** Tag for an pkg install date */
    private static final String PKGInstallDateTag = "instdate";
    /** Tag for an pkg install date format */
    private static final String PKGInstallDateFormatTag = "format";

    /** Tag for an pkg status */
    private static final String PKGStatusTag = "status";

    /** Tag for an patch info place holder */
    private static final String PatchInventoryTag = "patch.inventory";
    /** Tag for an individual patch */
    private static final String PatchTag = "patch";
    /** Tag for an  patch id*/
    private static final String PatchIdTag = "id";
    /** Tag for an  patch obsoletes*/
    private static final String PatchObsoletesTag = "obsoletes";
    /** Tag for an  patch requires*/
    private static final String PatchRequiresTag = "requires";
    /**Tag for an  patch incompatibles*/
    private static final String PatchIncompatiblesTag = "incompatibles";
    /** Tag for an  patch packages*/
    private static final String PatchPackageTag = "packages";
    /** tag place holder CCR attributes*/
    private static final String AccountTag = "account";
    /** tag for CCR ECR user name*/
    private static final String AccountEcrUserNameTag = "ecr.user.name";
    /** tag for CCR public key attributes*/
    private static final String CCRPublicKeyTag = "public.key";
    /** tag for CCR subscription key */
    private static final String SubscriptionKeyTag = "subscription.key";
    /** tag for CSB common name */
    private static final String CommonNameTag = "common.name";
    /** tag for Customer asset id */
    private static final String AssetIdTag = "asset.id";
    /** tag for swup portal enabled key */
    private static final String PortalEnabledTag = "swup.portal.enabled";
    /** tag for CST patch collection */
    private static final String PatchCollectionTag = "patches";
    /** indexed fields.*/
    private final static String[] fields = {
        idTag,
        nameTag,
        hwarchTag,
    };
    /** dataCollector Adapter */
    private DataCollectorAdapter dca = DataCollectorAdapter.getInstance();
    /** CSMAuthAdapter */
    private CSMAuthAdapter csmAuthAdapter = CSMAuthAdapter.getInstance();
    /** limited XML document for this advertisement */
    private Document THE_LIMITED_DOCUMENT = null;
    /** Full XML document for this advertisement */
    private Document THE_FULL_DOCUMENT = null;

    /** default constructor */
    private SystemAdvertisement() {
        // getInstallLocation runs first, so the probe command strings are built before any
        // collection. It also runs uname for the OS version and processor type, which
        // initNodeCollectionData collects again.
        getInstallLocation();
        // This runs every collector and then builds and caches the full document. An exception
        // escaping any collector propagates out of getInstance, and no instance is stored.
        initNodeCollectionData();
    }

    /**
     * Singleton function returning a unique instance. Don't call the "new"
     * operator explicitly on this function.
     *
     * @return The unique instance.
     */
    public static synchronized SystemAdvertisement getInstance() {
        // The first call pays for every external command and for the full document build. An
        // exception in the constructor leaves instance null, so the next call tries again.
        if (instance == null) {
            instance = new SystemAdvertisement();
        }
        return instance;
    }

    /**
     * updates an entry in the XML document.
     *
     * @param key the key being searched for in the XML document
     * @param value the value that the key will be updated with
     * @return the previous value that was in the xml document for the key specified
     */
    private synchronized String updateEntry(String key, String value) {
        // This returns "" when neither document has been built yet. The field setters that call
        // this still store their value, and getDocument picks it up when it builds.
        String result = "";

        if (THE_LIMITED_DOCUMENT != null) {
            result = updateEntry(key, value, THE_LIMITED_DOCUMENT);
        }

        // The full document is updated last, so when both documents exist the returned old value
        // comes from the full document.
        if (THE_FULL_DOCUMENT != null) {
            result = updateEntry(key, value, THE_FULL_DOCUMENT);
        }
        return result;
    }

    /**
     * Searches the XML document for a specific entry and updates its value with
     * the specifed value
     *
     * @param key The key being searched for
     * @param value The value that will replace the old value found in the XML
     * document for the key specified
     * @param theDocument The document to search
     * @return The old value found in the XML document for the key specified
     */
    private synchronized String updateEntry(String key, String value, Document theDocument) {
        LOG.info("updateEntry looking for " + key);
        String result = "";
        Element element;

        // ElementFilter already matches on the element name, so the name test below holds for
        // every element it returns.
        ElementFilter filter = new ElementFilter(key);
        Iterator theIter = theDocument.getDescendants(filter);
        while (theIter.hasNext()) {
            try {
                element = (Element) theIter.next();

                if (element.getName().equals(key)) {
                    // The element's own text, before it is replaced.
                    result = element.getText();
                    // removeContent drops all existing text and children before the new value goes
                    // in, so the element ends up holding exactly value.
                    element.removeContent();
                    element.addContent(value);
                    LOG.info(
                            "widget '" + key +
                            "' updated to new value '" + value + "'");
                    // Only the first matching element is changed. The loop stops right after
                    // modifying the tree, so the descendant iterator is not advanced over changed
                    // content.
                    break;
                }

            } catch (NullPointerException npe) {
                continue;

            }
        }
        return result;
    }

    /**
     *  CSM authentication is still required on solaris and calls made to
     *  executable related to memory, cpu and storage cannot be done (such as kstat).
     *  You must be root in many cases in order to run cmds of this nature, in
     *  particular using the PROBE executable CST.
     */
    private String runPrivCommand(String command, Vector arguments) {

        // This returns the output of runCMD, or "" when runCMD throws. A failed authentication
        // closes the frame, and the command is still handed to runCMD afterwards.
        String result = "";
        // Request privileged access through CSM on Solaris
        if (!csmAuthAdapter.isAuthenticated()) {
            if (!csmAuthAdapter.authenticateUser()) {
                csmAuthAdapter.closeFrame();
            } else {
                // The flag is set only after a successful login, so later calls skip the prompt.
                csmAuthAdapter.setAuthenticated(true);
            }
        }

        // Run the privileged command through CSM and display output
        try {
            LOG.info(
                    "Running cmd := " + command + " " + arguments.toString());
            result = csmAuthAdapter.runCMD(command, arguments);
            LOG.info(
                    "command: " + result);
        } catch (Exception e) {
            LOG.severe("Cannot exec probe cmd " + command);
            LOG.severe(e.toString());
            LOG.severe(CommonUtil.getStackTrace(e));
        }
        return result;
    }

    /**
     * returns a ISO 8601 compatible date and time. The format is
     * YYYY-MM-DD and the time zone in +HH:MM or -HH:MM format.
     *
     * @return format is YYYY-MM-DD HH:MM:SS<+|->HH:MM
     */
    public String getISO8601DateTime() {
        java.text.SimpleDateFormat ISO8601Local;
        TimeZone timeZone;
        DecimalFormat twoDigits;
        Date now;
        int offset;
        String sign;
        int hours;
        int minutes;
        String ISO8601Now;

        // A space, not 'T', separates date and time. The offset is appended by hand because this
        // pattern has no zone field, giving for instance "yyyy-MM-dd HH:mm:ss" followed by
        // "+05:30".
        ISO8601Local = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Set the time zone to get the offset from UTC
        timeZone = TimeZone.getDefault();
        ISO8601Local.setTimeZone(timeZone);
        twoDigits = new DecimalFormat("00");

        // Obtain the current date and time in the local time zone
        now = new Date();
        // The offset is taken for the current instant, so it includes daylight saving time when
        // that applies.
        offset = ISO8601Local.getTimeZone().getOffset(now.getTime());

        // Determine whether it is plus or minus UTC
        sign = "+";
        // The absolute offset is used so the divisions below never yield negative hours or
        // minutes.
        if (offset < 0) {
            offset = -offset;
            sign = "-";
        }
        // Example: an offset of 19800000 ms gives hours 5 and minutes (19800000 - 18000000) /
        // 60000 = 30, printed as "+05:30"; -18000000 ms gives "-05:00".
        hours = offset / (60 * 60 * 1000);
        minutes = (offset - (hours * 60 * 60 * 1000)) / (60 * 1000);

        ISO8601Now = ISO8601Local.format(now) + sign + twoDigits.format(hours) + ":" + twoDigits.format(minutes);
        return ISO8601Now;
    }

    /**
     * set the hardware architecture.
     *
     * @param hwarch Hardware architecture
     */
    public void setHWArch(String hwarch) {
        // Like the other plain setters, this stores the field only. A document already cached by
        // getDocument keeps the value it was built with.
        this.hwarch = hwarch;
    }

    /**
     * set the OS architecture.
     *
     * @param osarch OS architecture
     */
    public void setOSArch(String osarch) {
        this.osarch = osarch;
    }

    /**
     * set the hardware vendor
     *
     * @param hwvendor Hardware vendor name
     */
    public void setHWVendor(String hwvendor) {
        this.hwvendor = hwvendor;
    }

    /**
     * Set the ip address for using this advertisement
     *
     * @param ip IP address of the node being advertised
     */
    public void setIP(String ip) {
        this.ip = ip;
    }

    /**
     * set the hostname
     *
     * @param name Nodename
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Set the Operating system name
     *
     * @param osname Name of the operating system
     */
    public void setOSName(String osname) {
        this.osname = osname;
    }

    /**
     * Set the version of the Operating system
     *
     * @param osversion Version of the operating system
     */
    public void setOSVersion(String osversion) {
        this.osversion = osversion;
    }

    /**
     * Set the System Information - system model
     *
     * @param SISystemModel System Information - system model
     */
    public void setSISystemModel(String SISystemModel) {
        this.SISystemModel = SISystemModel;
    }

    /**
     * Set the System Information - serial number
     *
     * @param SISerialNumber System serial number
     */
    public void setSISerialNumber(String SISerialNumber) {
        this.SISerialNumber = SISerialNumber;
    }

    /**
     * Set the System Information hostid
     *
     * @param SIHostID System hostid
     */
    public void setSIHostID(String SIHostID) {
        this.SIHostID = SIHostID;
    }

    /**
     * Set the System Information hostname
     *
     * @param SIHostname System Information hostname
     */
    public void setSIHostname(String SIHostname) {
        this.SIHostname = SIHostname;
    }

    /**
     * Set the System Information host aliases
     *
     * @param SIHostAliases System Information hostaliases
     */
    public void setSIHostAliases(String SIHostAliases) {
        this.SIHostAliases = SIHostAliases;
    }

    /**
     * Set the System Information host addresses
     *
     * @param SIHostAddresses host addresses
     */
    public void setSIHostAddresses(String SIHostAddresses) {
        this.SIHostAddresses = SIHostAddresses;
    }

    /**
     * Set the System Information dns.domain
     *
     * @param SIDnsDomain System Information dns.domain
     */
    public void setSIDnsDomain(String SIDnsDomain) {
        this.SIDnsDomain = SIDnsDomain;
    }

    /**
     * Set the System Information nis.domain
     *
     * @param SINisDomain System nis.domain
     */
    public void setSINisDomain(String SINisDomain) {
        this.SINisDomain = SINisDomain;
    }

    /**
     * Set device MAC Address List
     *
     * @param SIMacAddress Device MAC Address List
     */
    public void setSIMacAddress(String SIMacAddress) {
        this.SIMacAddress = SIMacAddress;
    }

    /**
     * Set CPU number populated.
     *
     * @param SINumCpu Number of CPU's.
     */
    public void setSINumCpu(String SINumCpu) {
        this.SINumCpu = SINumCpu;
    }

    /**
     * Set the all cpu status for CPU's
     *
     * @param SICpuInfo Set the all cpu status for CPU's
     */
    public void setSICpuInfo(String[] SICpuInfo) {
        this.cpuStatusAll = SICpuInfo;
    }

    /**
     * Set the System Information cputype
     *
     * @param SICpuType System Information cputype
     */
    public void setSICpuType(String SICpuType) {
        this.SICpuType = SICpuType;
    }

    /**
     * Set the System Information CPU speed
     *
     * @param SICpuSpeed System Information CPU speed
     */
    public void setSICpuSpeed(String SICpuSpeed) {
        this.SICpuSpeed = SICpuSpeed;
    }

    /**
     * Set the System Information main memory
     *
     * @param SIMainMemory System Information main memory
     */
    public void setSIMainMemory(String SIMainMemory) {
        this.SIMainMemory = SIMainMemory;
    }

    /**
     * Set the System Information numdisks
     *
     * @param SINumDisk System Information numdisks
     */
    public void setSINumDisk(String SINumDisk) {
        this.SINumDisk = SINumDisk;
    }

    /**
     * Set the System Information numcdroms
     *
     * @param SINumCdrom System Information numcdroms
     */
    public void setSINumCdrom(String SINumCdrom) {
        this.SINumCdrom = SINumCdrom;
    }

    /**
     * Set the System Information rom version
     *
     * @param SIRomVersion System Information rom version
     */
    public void setSIRomVersion(String SIRomVersion) {
        this.SIRomVersion = SIRomVersion;
    }

    /**
     * Set the System Information time zone
     *
     * @param SITimeZone System Information time zone
     */
    public void setSITimeZone(String SITimeZone) {
        this.SITimeZone = SITimeZone;
    }

    /**
     * Set the System Information boot time
     *
     * @param SIBootTime System Information boot time
     */
    public void setSIBootTime(String SIBootTime) {
        this.SIBootTime = SIBootTime;
    }

    /**
     * Set the System Information of the system locale
     *
     * @param SISystemLocale System Information of the system locale
     */
    public void setSISystemLocale(String SISystemLocale) {
        this.SISystemLocale = SISystemLocale;
    }

    /**
     * Set the inventory of the system software.
     *
     * @param inventory system software inventory
     */
    public void setSWInventory(String inventory) {
        this.inventory = inventory;
    }

    /**
     * Set the public CCR key, this is the key associated with THIS machine for use with CCR updates for
     * this machine.
     *
     * @param publicKey public key for this machine
     **/
    public void setCCRPublicKey(String publicKey) {
        // PUBLIC_KEY is static, so the value is shared by every instance, including clones.
        // updateEntry also rewrites the cached documents so they stay in step.
        this.PUBLIC_KEY = publicKey;
        updateEntry(CCRPublicKeyTag, publicKey);
    }

    /**
     * Set the subscription key associated with THIS machine
     *
     * @param subscriptionKey subscription key for this machine
     **/
    public void setSubscriptionKey(String subscriptionKey) {
        this.SUBSCRIPTION_KEY = subscriptionKey;
        updateEntry(SubscriptionKeyTag, subscriptionKey);
    }

    /**
     * Set the common name for CSB to use for reporting the system with the
     * common name
     *
     * @param commonName common name for this machine
     **/
    public void setCommonName(String commonName) {
        this.COMMON_NAME = commonName;
        updateEntry(CommonNameTag, commonName);
    }

    /**
     * Set the assetId of the system
     *
     * @param assetId asset id
     **/
    public void setAssetId(String assetId) {
        // assetId must not be null, because trim is called on it below.
        ASSET_ID = assetId;
        // A blank id is stored but not written into the cached documents, which keep their
        // previous asset.id text.
        if (assetId.trim().length() > 0) {
            updateEntry(AssetIdTag, assetId);
        }
    }

    /**
     * Set the portal enabled value so the system can use the user name
     * for reporting the system against a registered portal site.
     *
     * @param portalEnabled - portal enabled element
     **/
    public void setPortalEnabled(String portalEnabled) {
        PORTAL_ENABLED = portalEnabled;
        updateEntry(PortalEnabledTag, portalEnabled);
    }

    /**
     * Set the ecr user name for CSB to use for reporting the system against a registered portal site
     *
     * @param ecrUserName ecr user name for this machine
     **/
    public void setEcrUserName(String ecrUserName) {
        ECR_USER_NAME = ecrUserName;
        updateEntry(AccountEcrUserNameTag, ecrUserName);
    }

    /**
     * Set the collection of base pkgs for the system
     *
     * @param PKGCollection pkg collection
     **/
    public void setPKGCollection(HashMap PKGCollection) {
        // This takes effect only in a document built after this call. The full document built by
        // the constructor is cached and keeps the old package list.
        this.PKGCollection = PKGCollection;
    }

    /**
     * Set the collection of patches installed for the system
     *
     * @param PatchCollection patch collection
     **/
    public void setPatchCollection(HashMap PatchCollection) {
        // This takes effect only in a document built after this call. The cached full document
        // keeps the old patch list.
        this.PatchCollection = PatchCollection;
    }

    /**
     * sets the AgentUUIDAttribute associated with BasicReg.
     *
     * @param agentUUID AgentUUID of the node being advertised
     */
    public static void setAgentUUId(String agentUUID) {
        // The field is static, so this changes the agentUuid attribute for every instance, but
        // only in documents built after this call.
        AgentUuidAttributeVal = agentUUID;
    }

    /**
     * returns the xml representation of the basicReg Advertisement in the form
     * of an XML Document.
     *
     * @param partialDoc true for the limited document, false for the full one
     * @return theDocument XML format of the advertisement
     */
    public synchronized Document getDocument(boolean partialDoc) {
        Document adv;

        //lookup local stored document
        if (partialDoc) {
            // Each flag has its own cached document, built once and then returned as the same
            // object. Later changes reach it only through updateEntry, and changes a caller makes
            // to the returned Document change the cache too.
            if (THE_LIMITED_DOCUMENT != null) {
                return THE_LIMITED_DOCUMENT;
            }
        } else {
            if (THE_FULL_DOCUMENT != null) {
                return THE_FULL_DOCUMENT; //Return the document

            }
        }
        // Build the jdom document corresponding to this advertisement.
        Element computersystem = new Element(ComputerSystemTag);
        // The DocType name is the same string returned by getAdvertisementType.
        adv = new Document(computersystem, new DocType("jxta:System"));
        computersystem.setAttribute(FormatVersionAttribute, FormatVersionAttributeVal);
        computersystem.setAttribute(AgentUuidAttribute, AgentUuidAttributeVal);

        // Collect date and time this document was created.
        Element e = new Element(CollectedDateTimeTag);
        // collected.time records when the document was built; because the document is cached,
        // later calls return the same timestamp.
        e.addContent(getISO8601DateTime());
        computersystem.addContent(e);
        e.setAttribute(CollectedDateTimeFormatTag, CollectedDateTimeFormatTagVal);

        // Start System Information section
        Element sysinfo = null;
        sysinfo = new Element(SystemInformationTag);
        computersystem.addContent(sysinfo);

        // Node Common Name
        e = new Element(CommonNameTag);
        // The getters replace null with "", so trim here cannot hit null.
        e.addContent(getCommonName().trim());
        sysinfo.addContent(e);

        // The limited document leaves out dns.domain, nis.domain, firmware.version, locale,
        // last.boot.time and the storage, package and patch inventories; everything else appears
        // in both.
        if (!partialDoc) {
            e = new Element(SIDnsDomainTag);
            e.addContent(getSIDnsDomain().trim());
            sysinfo.addContent(e);
        }

        if (!partialDoc) {
            e = new Element(SINisDomainTag);
            e.addContent(getSINisDomain().trim());
            sysinfo.addContent(e);
        }

        if (!partialDoc) {
            e = new Element(SIRomVersionTag);
            e.addContent(getSIRomVersion().trim());
            sysinfo.addContent(e);
        }

        e = new Element(SIHostIDTag);
        e.addContent(getSIHostID().trim());
        sysinfo.addContent(e);

        e = new Element(SIHostnameTag);
        e.addContent(getSIHostname().trim());
        sysinfo.addContent(e);

        // Operating system info
        e = new Element(OSTag);
        sysinfo.addContent(e);
        // Operating system version
        Element tmp = new Element(OSVersionTag);
        tmp.addContent(getOSVersion().trim());
        e.addContent(tmp);
        // Operating system Name
        tmp = new Element(OSNameTag);
        tmp.addContent(getOSName().trim());
        e.addContent(tmp);

        // Asset Id tag
        e = new Element(AssetIdTag);
        // The asset.id element is always present; it is left empty when no asset id is set.
        if (getAssetId().length() != 0) {
            e.addContent(getAssetId().trim());
        }
        sysinfo.addContent(e);


        if (!partialDoc) {
            e = new Element(SISystemLocaleTag);
            e.setAttribute(SISystemLocaleFromTag, "LC_ALL");
            // replaceAll takes a regular expression, but neither "LC_ALL" nor "-" is special in
            // one. Example: "LC_ALL - en_US.UTF-8" becomes "en_US.UTF-8", since only the first
            // dash is removed.
            String newLocale = getSISystemLocale().replaceAll("LC_ALL", "");
            newLocale = newLocale.replaceFirst("-", "");
            e.addContent(newLocale.trim());
            sysinfo.addContent(e);
        }

        if (!partialDoc) {
            e = new Element(SIBootTimeTag);
            e.addContent(getSIBootTime().trim());
            sysinfo.addContent(e);
            e.setAttribute(SIBootTimeFormatTag, SIBootTimeFormatTagVal);
        }

        // Main memory: value and units are separated by the first space
        String name;
        int iIndex;

        // The value and units are split at the first space, so "512 Megabytes" gives value "512"
        // and units "Megabytes". With no space, indexOf returns -1, both substring calls throw,
        // and the value and units are both empty.
        iIndex = getSIMainMemory().indexOf(' ');
        try {
            name = getSIMainMemory().substring(iIndex).trim();

        } catch (Exception exa) {
            name = "";

        }
        String value;
        try {
            value = getSIMainMemory().substring(0, iIndex).trim();

        } catch (Exception exb) {
            value = "";

        }

        e = new Element(SIMainMemoryTag);
        e.addContent(value);
        sysinfo.addContent(e);
        e.setAttribute(SIMainMemoryUnitsTag, name);

        // Node System Model
        e = new Element(SISystemModelTag);
        e.addContent(getSISystemModel().trim());
        sysinfo.addContent(e);

        //Node Public Key
        e = new Element(CCRPublicKeyTag);
        e.addContent(getCCRPublicKey().trim());
        sysinfo.addContent(e);

        // Node Serial number
        e = new Element(SISerialNumberTag);
        e.addContent(getSISerialNumber().trim());
        sysinfo.addContent(e);

        //Node Subscription Key
        e = new Element(SubscriptionKeyTag);
        e.addContent(getSubscriptionKey().trim());
        sysinfo.addContent(e);

        //CPU Information (has a lot of tag values)
        int i = 0, x = 0, y = 0, cpuNum = 0, cpuStatus = 0, cpuArchitecture = 0, cpuSpeed = 0, cpuSpeedUnits = 0;
        String cpuInfo = "";
        String cpuDeviceId = "";
        // The CPU model is derived from the system model text, not from SICpuType.
        String cpuModel = this.getSISystemModel().trim();
        // "UltraSPARC" is tried first because "SPARC" also matches inside it and would cut the
        // "Ultra" prefix off.
        int cpuIndexType = cpuModel.indexOf("UltraSPARC");

        if (cpuIndexType == -1) { //not ultra .. try just sparc
            cpuIndexType = cpuModel.indexOf("SPARC");
        }
        if (cpuIndexType > -1) {
            String tmpString = cpuModel.substring(cpuIndexType);
            StringBuffer sb = new StringBuffer();
            char myChar = ' ';
            // Characters are copied from the match up to the first whitespace, keeping only
            // letters, '-' and '+'; digits and dots are dropped. For example, "SPARC64-VI 2150MHz"
            // yields "SPARC-VI". When there is no match, the model is "NA".
            for (int count = 0; count < tmpString.length(); count++) {
                myChar = tmpString.charAt(count);
                if (Character.isWhitespace((char) myChar)) {
                    break;
                } else {
                    if (Character.isLetter((char) myChar) || myChar == '-' || myChar == '+') {
                        sb.append(myChar);
                    }
                }
            }
            cpuModel = sb.toString();
        } else {
            cpuModel = "NA";
        }

        // Cpu List container
        e = new Element(SICpuListTag);
        sysinfo.addContent(e);
        // The populated attribute is the raw count string, trimmed.
        e.setAttribute(SINumCpuTag, this.getSINumCpu().trim());

        // getSINumCpu must parse as an int, or NumberFormatException escapes getDocument.
        // cpuStatusAll and cpuStatusDeviceIdAll must each hold at least that many entries.
        for (i = 0; i < Integer.parseInt(this.getSINumCpu()); i++) {
            LOG.info("getSINumCpu as int: " + i);
            Element cpu = new Element(SICpuTag);
            e.addContent(cpu);

            cpuInfo = cpuStatusAll[i];
            LOG.info(">>> cpuinfo = >>> " + cpuInfo);

            // Each status string is read as the fields "Num:", "Architecture:", "Status:",
            // "Speed:" and "Units:" in that order; every value is the text between one marker and
            // the next. Example: "Num: 0 Architecture: sparcv9 Status: on-line Speed: 1002 Units:
            // MHz" gives id "0", architecture "sparcv9", status "on-line", speed "1002" and units
            // "MHz".
            cpuNum = cpuInfo.indexOf("Num:");
            cpuArchitecture = cpuInfo.indexOf("Architecture:");
            cpuStatus = cpuInfo.indexOf("Status:");
            cpuSpeed = cpuInfo.indexOf("Speed:");
            cpuSpeedUnits = cpuInfo.indexOf("Units:");

            // Cpu id attribute
            try {
                // 4 is the length of "Num:"; likewise 13, 7 and 6 below are the lengths of
                // "Architecture:", "Status:" and "Speed:" or "Units:".
                cpu.setAttribute(SINumCpuIdTag, cpuInfo.substring(cpuNum + 4,
                        cpuArchitecture).trim());
            } catch (Exception ex1) {
                cpu.setAttribute(SINumCpuIdTag, "");
            }

            // Cpu architecture
            tmp = new Element(SICpuArchitectureTag);
            try {
                // When a marker is missing or out of order and substring throws, the element gets
                // empty text instead.
                tmp.addContent(cpuInfo.substring(cpuArchitecture + 13,
                        cpuStatus).trim());
            } catch (Exception ex1) {
                tmp.addContent("");
            }
            cpu.addContent(tmp);

            // CPU Device id's
            tmp = new Element(SICpuDeviceIdTag);
            cpuDeviceId = cpuStatusDeviceIdAll[i];
            try {
                // Character 9 is a tab, so the device ID is the text after the first tab of the
                // stored kstat entry; "device_ID\t12" gives "12". Without a tab, substring(-1)
                // throws and the element is left empty.
                tmp.addContent(cpuDeviceId.substring(cpuDeviceId.indexOf(9),
                        cpuDeviceId.length()).trim());
            } catch (Exception ex2) {
                tmp.addContent("");
            }

            cpu.addContent(tmp);

            // CPU Model
            tmp = new Element(SICpuModelTag);
            // Every CPU gets the same model string, derived from the system model above.
            tmp.addContent(cpuModel);
            cpu.addContent(tmp);

            // CPU Speed
            tmp = new Element(SICpuSpeedTag);
            try {
                tmp.addContent(cpuInfo.substring(cpuSpeed + 6,
                        cpuSpeedUnits).trim());
            } catch (Exception ex3) {
                tmp.addContent("");
            }
            cpu.addContent(tmp);
            try {
                // The units run from after "Units:" to the end of the string, so they must be the
                // last field.
                tmp.setAttribute(SICpuSpeedUnitsTag, cpuInfo.substring(cpuSpeedUnits + 6,
                        cpuInfo.length()).trim());
            } catch (Exception ex4) {
                tmp.setAttribute(SICpuSpeedUnitsTag, "");
            }
            // CPU Memory (per CPU)
            tmp = new Element(SICpuMemoryTag);
            // cpu.memory is always written empty, with empty units, so the element is still
            // present.
            tmp.addContent("");
            cpu.addContent(tmp);
            tmp.setAttribute(SICpuMemoryUnitsTag, "");

            // CPU Status
            tmp = new Element(SICpuStatusTag);
            try {
                // The status sits between "Status:" and "Speed:", so in the source string it comes
                // before the speed even though it is emitted last.
                tmp.addContent(cpuInfo.substring(cpuStatus + 7,
                        cpuSpeed).trim());
            } catch (Exception ex5) {
                tmp.addContent("");
            }
            cpu.addContent(tmp);
        } // end of CPU Tags for loop

        // HashMap iteration order is unspecified, so interface, storage, package and patch
        // elements can come out in any order.
        Set NICSet = NICCollection.entrySet();

        Iterator it = NICSet.iterator();

        int index = -1;
        int indexOfTab = -1;
        String keyValue = "";
        String primary = "";
        String ipv4 = "";
        String ipv6 = "";
        String mac = "";

        // Nic List container
        Element nicInterfaceConfig = new Element(SINicListConfigTag);
        sysinfo.addContent(nicInterfaceConfig);
        LOG.info("Num NIC records: " + NICSet.size());
        while (it.hasNext()) {
            Element nicInterface = new Element(SINicInterfaceTag);
            nicInterfaceConfig.addContent(nicInterface);
            Map.Entry me = (Map.Entry) it.next();
            nicInterface.setAttribute(SINicNameTag, me.getKey().toString());
            keyValue = (String) me.getValue();

            //Get the Interface primary flag
            index = keyValue.indexOf("primary:");
            if (index != -1) {
                // indexOf(9, index) finds the tab that ends this field. The offsets 8, 3 and 4 are
                // the lengths of "primary:", "v4:" and "mac:". A field without a closing tab makes
                // substring throw and yields "".
                indexOfTab = keyValue.indexOf(9, index);
                try {
                    primary = keyValue.substring(index + 8, indexOfTab).trim();
                } catch (Exception ex6) {
                    primary = "";
                }
            } else {
                primary = "";
            }

            nicInterface.setAttribute(SINicPrimaryTag, primary);

            //Get the v4 address
            index = keyValue.indexOf("v4:");
            if (index != -1) {
                indexOfTab = keyValue.indexOf(9, index);
                try {
                    ipv4 = keyValue.substring(index + 3, indexOfTab).trim();
                } catch (Exception ex7) {
                    ipv4 = "";
                }
            } else {
                ipv4 = "";
            }

            // Network interfaces appear in both the limited and the full document, because this
            // loop is outside the partialDoc checks.
            e = new Element(SINicIPTag);
            e.setAttribute(SINicProtocolTag, "v4");
            e.addContent(ipv4);
            nicInterface.addContent(e);

            //Get the v6 address
            index = keyValue.indexOf("v6:");
            if (index != -1) {
                try {
                    // The v6 value runs to the end of the string, so it must be the last field.
                    // Values built by collectNIC contain no "v6:" field, so for them it is empty.
                    ipv6 = keyValue.substring(index + 3, keyValue.length()).trim();
                } catch (Exception ex8) {
                    ipv6 = "";
                }
            } else {
                ipv6 = "";
            }

            e = new Element(SINicIPTag);
            e.setAttribute(SINicProtocolTag, "v6");
            e.addContent(ipv6);
            nicInterface.addContent(e);

            //Get the Interface mac address
            index = keyValue.indexOf("mac:");
            if (index != -1) {
                indexOfTab = keyValue.indexOf(9, index);
                try {
                    mac = keyValue.substring(index + 4, indexOfTab).trim();
                } catch (Exception ex9) {
                    mac = "";
                }
            } else {
                mac = "";
            }

            e = new Element(SINicMacTag);
            e.addContent(mac);
            nicInterface.addContent(e);

        }

        // start Storage Devices collection section
        if (!partialDoc) {
            Set StorageSet = StorageDeviceCollection.entrySet();

            it = StorageSet.iterator();

            keyValue = "";
            String bootpromId = "";
            String firmwareVer = "";
            String vendor = "";
            String product = "";
            String revision = "";
            String serialNum = "";
            String driveSize = "";
            String driveSizeUnits = "";

            // system storage inventory place holder
            Element storageinventory = new Element(SIStorageInventoryTag);
            sysinfo.addContent(storageinventory);

            // Each value is expected as six tab-separated "label:value" fields: vendor, product,
            // revision, serial number, drive size and size units. Example:
            // "V:a\tP:b\tR:c\tS:d\tD:36.4\tU:GB" gives vendor "a", product "b", revision "c",
            // serial "d", and drive.size "36.4" with units "GB".
            while (it.hasNext()) {

                Element storagedevice = new Element(SIStorageDeviceTag);
                storageinventory.addContent(storagedevice);
                Map.Entry me = (Map.Entry) it.next();
                storagedevice.setAttribute(SIStorageDeviceNameTag, me.getKey().toString());
                keyValue = (String) me.getValue();

                // add place holder for bootprom id
                e = new Element(SIStorageBootPromTag);
                // bootprom.id and firmware.version are always written as empty placeholders.
                storagedevice.addContent(e);

                // add place holder for firmware revnum
                e = new Element(SIStorageFirmwareVersionTag);
                e.addContent("");
                storagedevice.addContent(e);

                //Get the device Vendor
                index = keyValue.indexOf(':');
                if (index != -1) {
                    // The vendor ends at the first tab in the string, searched from the start.
                    indexOfTab = keyValue.indexOf(9);
                    try {
                        vendor = keyValue.substring(index + 1, indexOfTab).trim();
                    } catch (Exception ex10) {
                        vendor = "";
                    }
                } else {
                    vendor = "";

                }

                e = new Element(SIStorageVendorTag);
                e.addContent(vendor);
                storagedevice.addContent(e);

                //Get the product
                index = keyValue.indexOf(':', indexOfTab);
                if (index != -1) {
                    indexOfTab = keyValue.indexOf(9, index);
                    try {
                        product = keyValue.substring(index + 1, indexOfTab).trim();
                    } catch (Exception ex11) {
                        product = "";
                    }
                } else {
                    product = "";

                }

                e = new Element(SIStorageProductTag);
                e.addContent(product);
                storagedevice.addContent(e);

                //Get the revision
                index = keyValue.indexOf(':', indexOfTab);
                if (index != -1) {
                    indexOfTab = keyValue.indexOf(9, index);
                    try {
                        revision = keyValue.substring(index + 1, indexOfTab).trim();
                    } catch (Exception ex12) {
                        revision = "";
                    }
                } else {
                    revision = "";
                }

                e = new Element(SIStorageRevisionTag);
                e.addContent(revision);
                storagedevice.addContent(e);

                //Get the serial number
                index = keyValue.indexOf(':', indexOfTab);
                if (index != -1) {
                    indexOfTab = keyValue.indexOf(9, index);
                    try {
                        serialNum = keyValue.substring(index + 1, indexOfTab).trim();
                    } catch (Exception ex13) {
                        serialNum = "";
                    }
                } else {
                    serialNum = "";
                }

                e = new Element(SIStorageSerialNumberTag);
                e.addContent(serialNum);
                storagedevice.addContent(e);

                //Get the Drive sizes
                index = keyValue.indexOf(':', indexOfTab);
                if (index != -1) {
                    indexOfTab = keyValue.indexOf(9, index);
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

                //Get the drive sizes units
                index = keyValue.indexOf(':', indexOfTab);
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
                // The units go onto the drive.size element as an attribute, because e still points
                // to that element.
                e.setAttribute(SIStorageDriveSizeUnitsTag, driveSizeUnits);
            }
        }

        // start PKG&Patch collection section
        if (!partialDoc) {
            // package inventory place holder
            Element pkginv = new Element(PKGInventoryTag);
            sysinfo.addContent(pkginv);

            Set pkgSet = PKGCollection.entrySet();

            it = pkgSet.iterator();
            String version = "";
            String instdate = "";
            String status = "";

            // Each value is expected as tab-separated fields, with the version first, an
            // "INSTDATE:" field, and the status last. Example: "VERSION:1.0\tINSTDATE:d\tSTATUS:s"
            // gives version "1.0", instdate "d" and status "s".
            while (it.hasNext()) {
                Element pkg = new Element(PKGTag);
                pkginv.addContent(pkg);
                Map.Entry me = (Map.Entry) it.next();
                pkg.setAttribute(PKGInstTag, me.getKey().toString());

                keyValue = (String) me.getValue();
                //Get VERSION
                index = keyValue.indexOf(':');
                if (index != -1) {
                    // The version runs from the first ':' to the first tab, so it must be the
                    // first field.
                    indexOfTab = keyValue.indexOf(9);
                    try {
                        version = keyValue.substring(index + 1, indexOfTab).trim();
                    } catch (Exception ex16) {
                        version = "";
                    }
                } else {
                    version = "";
                }

                e = new Element(PKGVersionTag);
                e.addContent(version);
                pkg.addContent(e);

                //Get INSTDATE
                index = keyValue.indexOf("INSTDATE:");
                if (index != -1) {
                    indexOfTab = keyValue.indexOf(9, index);
                    try {
                        // 9 is the length of "INSTDATE:". A date that itself contains ':' is still
                        // read whole, because the value ends at the next tab.
                        instdate = keyValue.substring(index + 9, indexOfTab).trim();
                    } catch (Exception ex17) {
                        instdate = "";
                    }
                } else {
                    instdate = "";
                }

                e = new Element(PKGInstallDateTag);
                e.addContent(instdate);
                pkg.addContent(e);
                e.setAttribute(PKGInstallDateFormatTag, "verbatim");

                //Get status
                index = keyValue.lastIndexOf(':');
                if (index != -1) {
                    try {
                        status = keyValue.substring(index + 1, keyValue.length()).trim();
                    } catch (Exception ex18) {
                        status = "";
                    }
                } else {
                    status = "";
                }

                e = new Element(PKGStatusTag);
                e.addContent(status);
                pkg.addContent(e);
            }

            // patch info required for collection items
            Element patch;
            Element patchinv = new Element(PatchInventoryTag);
            keyValue = "";

            String key = null;

            // The labels must appear in this order. Each section runs from the end of its label to
            // one character before the next label, which drops the separator between them.
            String OBSOLETES = "Obsoletes: ";
            String REQUIRES = "Requires: ";
            String INCOMPATIBLES = "Incompatibles: ";
            String PACKAGES = "Packages: ";

            Set patchSet = PatchCollection.entrySet();

            it = patchSet.iterator();

            patchinv = new Element(PatchInventoryTag);
            sysinfo.addContent(patchinv);
            int count = 0;
            while (it.hasNext()) {
                patch = new Element(PatchTag);
                patchinv.addContent(patch);
                Map.Entry me = (Map.Entry) it.next();
                patch.setAttribute(PatchIdTag, me.getKey().toString());
                keyValue = (String) me.getValue();

                //Get Obsoletes sect
                int indexOfStart = keyValue.indexOf(OBSOLETES) + OBSOLETES.length();
                int indexOfEnd = keyValue.indexOf(REQUIRES);
                // indexOfStart + 1 == indexOfEnd means only one separator sits between a label and
                // the next one, so the element is left without text. Example: in "Obsoletes: a
                // Requires:  Incompatibles:  Packages: pkgA", Obsoletes gives "a" (11 to 12),
                // Requires gives an empty element (start 23, Incompatibles at 24), and Packages
                // gives "pkgA".
                if ((indexOfStart + 1) != indexOfEnd) {
                    e = new Element(PatchObsoletesTag);

                    try {
                        e.addContent(keyValue.substring(indexOfStart, indexOfEnd - 1).trim());
                    } catch (Exception ex19) {
                        e.addContent("");
                    }
                } else {
                    e = new Element(PatchObsoletesTag);
                }

                patch.addContent(e);

                //Get Requires sect
                indexOfStart = keyValue.indexOf(REQUIRES) + REQUIRES.length();
                indexOfEnd = keyValue.indexOf(INCOMPATIBLES);
                if ((indexOfStart + 1) != indexOfEnd) {
                    e = new Element(PatchRequiresTag);

                    try {
                        e.addContent(keyValue.substring(indexOfStart, indexOfEnd - 1).trim());
                    } catch (Exception ex20) {
                        e.addContent("");
                    }
                } else {
                    e = new Element(PatchRequiresTag);
                }
                patch.addContent(e);

                //Get Incompatibles sect
                indexOfStart = keyValue.indexOf(INCOMPATIBLES) + INCOMPATIBLES.length();
                indexOfEnd = keyValue.indexOf(PACKAGES);
                if ((indexOfStart + 1) != indexOfEnd) {
                    e = new Element(PatchIncompatiblesTag);

                    try {
                        e.addContent(keyValue.substring(indexOfStart, indexOfEnd - 1).trim());
                    } catch (Exception ex21) {
                        e.addContent("");
                    }
                } else {
                    e = new Element(PatchIncompatiblesTag);
                }
                patch.addContent(e);

                //Get Packages sect
                indexOfStart = keyValue.indexOf(PACKAGES) + PACKAGES.length();
                // For Packages the end is the string length, so the same test treats a
                // one-character value as empty; a longer value is taken to the end and trimmed.
                indexOfEnd = keyValue.length();
                if ((indexOfStart + 1) != indexOfEnd) {
                    e = new Element(PatchPackageTag);

                    try {
                        e.addContent(keyValue.substring(indexOfStart, indexOfEnd).trim());
                    } catch (Exception ex22) {
                        e.addContent("");
                    }
                } else {
                    e = new Element(PatchPackageTag);
                }
                patch.addContent(e);
            }

        }

        // CCRM Portal installed status
        e = new Element(PortalEnabledTag);
        // swup.portal.enabled is written in both documents, after the inventories.
        e.addContent(getPortalEnabled().trim());
        sysinfo.addContent(e);

        // Node CCR information section
        e = new Element(AccountTag);
        // account is a child of computer.system, beside system.information, and its ecr.user.name
        // text is not trimmed.
        computersystem.addContent(e);
        tmp = new Element(AccountEcrUserNameTag);
        tmp.addContent(getEcrUserName());
        e.addContent(tmp);
        
        Format f = Format.getPrettyFormat();
        
        // This makes the output use "\n" regardless of the formatter's default line separator.
        f.setLineSeparator("\n");
        XMLOutputter xout = new XMLOutputter(f);
        
        // The XML is logged only for the first document built by this instance, which is the full
        // one built by the constructor.
        if ( systemAdvertisementLogRequired ) { //limit the log message so it only shows once for the System Advertisement
            LOG.info(xout.outputString(adv));
        	systemAdvertisementLogRequired = false;
        }
        // The document is cached under its flag, so later calls return this same object.
        if (partialDoc) {
            this.THE_LIMITED_DOCUMENT = adv;
        } else {
            this.THE_FULL_DOCUMENT = adv;
        }
        return adv;
    }

    /**
     * Gets the hardware architecture
     *
     * @return The HW architecture
     */
    public String getHWArch() {
        // The getters replace a null field with "" and store it, so getDocument can trim without
        // null checks.
        if (hwarch == null) {
            hwarch = "";
        }
        return hwarch;
    }

    /**
     * Gets the OS architecture
     *
     * @return The OS architecture
     */
    public String getOSArch() {
        if (osarch == null) {
            osarch = "";
        }
        return osarch;
    }

    /**
     * gets the hardware vendor
     *
     * @return The HW vendor
     */
    public String getHWVendor() {
        if (hwvendor == null) {
            hwvendor = "";
        }
        return hwvendor;
    }

    /**
     * Gets the handler of the advertisement
     *
     * @return The ID
     */
    public Object getID() {
        return (id == null) ? null : id;
    }

    /**
     * Gets the ip address of the node being advertised
     *
     * @return The ip address
     */
    public String getIP() {
        if (ip == null) {
            ip = "";
        }
        return ip;
    }

    /**
     *Gets the hostname of the node being advertised
     *
     * @return The hostname
     */
    public String getName() {
        if (name == null) {
            name = "";
        }
        return name;
    }

    /**
     *Gets the operating system  name
     *
     * @return The operating system name
     */
    public String getOSName() {
        if (osname == null) {
            osname = "";
        }
        return osname;
    }

    /**
     *Gets the system software inventory
     *
     * @return The system software inventory
     */
    public String getSWInventory() {
        if (inventory == null) {
            inventory = "";
        }
        return inventory;
    }

    /**
     * Gets the hostname
     *
     * @return The hostname
     */
    public String getSIHostname() {
        if (SIHostname == null) {
            SIHostname = "";
        }
        return SIHostname;
    }

    /**
     * Gets the System Model
     *
     * @return The System Model
     */
    public String getSISystemModel() {
        if (SISystemModel == null) {
            SISystemModel = "";
        }
        return SISystemModel;
    }

    /**
     * Gets the System Serial number
     *
     * @return The System Serial number
     */
    public String getSISerialNumber() {
        if (SISerialNumber == null) {
            // "NONE" matches what collectSISerialNumber stores when no serial number is found, and
            // it feeds the machine ID.
            SISerialNumber = "NONE";
        }
        return SISerialNumber;
    }

    /**
     * Gets the hostid
     *
     * @return The System hostid
     */
    public String getSIHostID() {
        if (SIHostID == null) {
            SIHostID = "";
        }
        return SIHostID;
    }

    /**
     *Gets the system hostaliases
     *
     * @return The System hostaliases
     */
    public String getSIHostAliases() {
        if (SIHostAliases == null) {
            SIHostAliases = "";
        }

        return SIHostAliases;
    }

    /**
     * Gets the System host address(es)
     *
     * @return The host addresses
     */
    public String getSIHostAddresses() {
        if (SIHostAddresses == null) {
            SIHostAddresses = "";
        }
        return SIHostAddresses;
    }

    /**
     * Gets the System DNS Domain
     *
     * @return The System DNS domain
     */
    public String getSIDnsDomain() {
        if (SIDnsDomain == null) {
            SIDnsDomain = "";
        }
        return SIDnsDomain;
    }

    /**
     * Gets the System NIS Domain
     *
     * @return The System NIS Domain
     */
    public String getSINisDomain() {
        if (SINisDomain == null) {
            SINisDomain = "";
        }
        return SINisDomain;
    }

    /**
     * Gets the System MAC address, 0:0:0:0:0:0 when none is known
     *
     * @return The System MAC address
     */
    public String getSIMacAddress() {
        // A missing or empty MAC address becomes "0:0:0:0:0:0". This value is used by setMachineId
        // and copied into each network interface entry.
        if (SIMacAddress == null || SIMacAddress.equals("")) {
            SIMacAddress = "0:0:0:0:0:0";
        }
        return SIMacAddress;
    }

    /**
     * Gets the System Number CPU
     *
     * @return The System Number CPU
     */
    public String getSINumCpu() {
        // "" does not parse as an int, so getDocument fails on it when building the CPU list.
        if (SINumCpu == null) {
            SINumCpu = "";
        }
        return SINumCpu;
    }

    /**
     * Gets the System CPU Info
     *
     * @return The System CPU Info
     */
    public String[] getSICpuInfo() {
        if (cpuStatusAll == null) {
            cpuStatusAll = new String[] { "error" };
        }
        return cpuStatusAll;
    }

    /**
     * Gets the System CPU Type
     *
     * @return The System CPU Type
     */
    public String getSICpuType() {
        if (SICpuType == null) {
            SICpuType = "";
        }
        return SICpuType;
    }

    /**
     *Gets the System CPU Speed
     *
     * @return The System CPU Speed
     */
    public String getSICpuSpeed() {
        if (SICpuSpeed == null) {
            SICpuSpeed = "";
        }
        return SICpuSpeed;
    }

    /**
     * Gets the System Main Memory
     *
     * @return the System Main Memory
     */
    public String getSIMainMemory() {
        if (SIMainMemory == null) {
            SIMainMemory = "";
        }
        return SIMainMemory;
    }

    /**
     *Gets the System Number Disk
     *
     * @return The System Number Disk
     */
    public String getSINumDisk() {
        if (SINumDisk == null) {
            SINumDisk = "";
        }
        return SINumDisk;
    }

    /**
     * Gets the System Number CDROM
     *
     * @return The System Number CDROM
     */
    public String getSINumCdrom() {
        if (SINumCdrom == null) {
            SINumCdrom = "";
        }
        return SINumCdrom;
    }

    /**
     * Gets the System ROM Version
     *
     * @return The System ROM Version
     */
    public String getSIRomVersion() {
        if (SIRomVersion == null) {
            SIRomVersion = "";
        }
        return SIRomVersion;
    }

    /**
     * Gets the System Time ZONE
     *
     * @return The System Time ZONE
     */
    public String getSITimeZone() {
        if (SITimeZone == null) {
            SITimeZone = "";
        }
        return SITimeZone;
    }

    /**
     *Gets the System Boot Time
     *
     * @return The System Boot Time
     */
    public String getSIBootTime() {
        if (SIBootTime == null) {
            SIBootTime = "";
        }
        return SIBootTime;
    }

    /**
     *Gets the System Locale
     *
     * @return The System locale
     */
    public String getSISystemLocale() {
        if (SISystemLocale == null) {
            SISystemLocale = "";
        }
        return SISystemLocale;
    }

    /**
     *Gets the Package collection
     *
     * @return pkg collection
     */
    public HashMap getPKGCollection() {
        if (PKGCollection == null) {
            PKGCollection = new HashMap();
        }
        return PKGCollection;
    }

    /**
     * Gets the operating version
     *
     * @return The OS version of the advertisement
     */
    public String getOSVersion() {
        if (osversion == null) {
            osversion = "";
        }
        return osversion;
    }

    /**
     * public key for system machine
     *
     * @return The public key
     **/
    public String getCCRPublicKey() {
        // The account fields are static, so the stored value is shared by every instance.
        if (PUBLIC_KEY == null) {
            PUBLIC_KEY = "";
        }
        return PUBLIC_KEY;
    }

    /**
     * subscription key associated with this machine
     *
     * @return The subscription key
     **/
    public String getSubscriptionKey() {
        if (SUBSCRIPTION_KEY == null) {
            SUBSCRIPTION_KEY = "";
        }
        return SUBSCRIPTION_KEY;
    }

    /**
     * common name for use by CSB portal for the system
     *
     * @return The common name
     **/
    public String getCommonName() {
        if (COMMON_NAME == null) {
            COMMON_NAME = "";
        }
        return COMMON_NAME;
    }

    /**
     * assetId for use by CSB portal for the system
     *
     * @return The asset id
     **/
    public String getAssetId() {
        if (ASSET_ID == null) {
            ASSET_ID = "";
        }
        return ASSET_ID;
    }

    /**
     * status indicate if the system can be reported to CSB.
     *
     * @return The portal enabled key
     **/
    public String getPortalEnabled() {
        if (PORTAL_ENABLED == null) {
            PORTAL_ENABLED = "";
        }
        return PORTAL_ENABLED;
    }

    /**
     * ecr user name for the system
     *
     * @return The ecr user name
     **/
    public String getEcrUserName() {
        if (ECR_USER_NAME == null) {
            ECR_USER_NAME = "";
        }
        return ECR_USER_NAME;
    }

    /**
     * Gets the agentuuid attribute value associated with BasicReg
     *
     * @return agentUuid attribute associated with this Advertisement (UUID)
     */
    public String getAgentUuid() {
        return AgentUuidAttributeVal;
    }

    /**
     * clones this advertisement
     *
     * @return the cloned advertisement
     */
    public Object clone() {
        try {
            // This is a shallow copy: the clone shares the collections, CPU arrays and cached
            // documents with this instance. CloneNotSupportedException cannot occur because the
            // class implements Cloneable.
            return super.clone();
        } catch (CloneNotSupportedException impossible) {
            // should never happen
            return null;
        }
    }

    /**
     * Get the indexed fields.
     *
     * @return The indexed fields
     */
    public final String[] getIndexFields() {
        // This returns the internal array itself, so a caller writing into it changes it for every
        // caller.
        return fields;
    }

    /**
     * Returns the advertisement type associated with this System Advertisement
     *
     * @return the advertisement
     */
    public static String getAdvertisementType() {
        return "jxta:System";
    }

    /**
     * collects the hostname via the uname cmd
     */
    private void collectSIHostname() {
        LOG.info("Collect Hostname");
        // With a non-null envp the child process gets only LC_ALL=C and no PATH, so commands are
        // given by absolute path. The C locale keeps the output format fixed.
        String cmd = "/usr/bin/uname -n";
        Process proc = null;
        try {
            // If exec throws, proc stays null and getInputStream below throws NullPointerException
            // out of the constructor.
            proc = Runtime.getRuntime().exec(cmd, this.envp);
        } catch (Exception e) {
            LOG.info("Cannot exec " + cmd);
            LOG.severe(CommonUtil.getStackTrace(e));
        }
        BufferedReader input = new BufferedReader(new InputStreamReader(proc.getInputStream()));
        String s = null;
        try {
            // Only the first output line is used. No output leaves s null, and the trim below then
            // throws NullPointerException.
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
        this.SIHostname = s.trim();
    }

    /**
     * collects the HW type via the uname cmd
     */
    public void collectHWArch() {
        LOG.info("Collect HWArch");
        // This follows the same pattern as collectSIHostname: the first output line is read and
        // trimmed, and a failed exec or empty output throws NullPointerException.
        String cmd = "/usr/bin/uname -p";
        Process proc = null;
        try {
            proc = Runtime.getRuntime().exec(cmd, this.envp);
        } catch (Exception e) {
            LOG.info("Cannot exec " + cmd);
            LOG.severe(CommonUtil.getStackTrace(e));
        }
        BufferedReader input = new BufferedReader(new InputStreamReader(proc.getInputStream()));
        String s = null;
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
        this.hwarch = s.trim();
    }

    /**
     * Collect the OS architecture via the uname cmd
     */
    private void collectOSArch() {
        LOG.info("Collect OSArch");
        String cmd = "/usr/bin/uname -m";
        Process proc = null;
        try {
            proc = Runtime.getRuntime().exec(cmd, this.envp);
        } catch (Exception e) {
            LOG.info("Cannot exec " + cmd);
            LOG.severe(CommonUtil.getStackTrace(e));
        }
        BufferedReader input = new BufferedReader(new InputStreamReader(proc.getInputStream()));
        String s = null;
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
        this.osarch = s.trim();
    }

    /**
     * Collect the OS name via the uname cmd
     */
    private void collectOSName() {
        LOG.info("Collect OSName");
        String cmd = "/usr/bin/uname -s";
        Process proc = null;
        try {
            proc = Runtime.getRuntime().exec(cmd, this.envp);
        } catch (Exception e) {
            LOG.info("Cannot exec " + cmd);
            LOG.severe(CommonUtil.getStackTrace(e));
        }
        BufferedReader input = new BufferedReader(new InputStreamReader(proc.getInputStream()));
        String s = null;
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
        this.osname = s.trim();
    }

    /**
     * Collect the OS version via the uname cmd
     */
    private void collectOSVersion() {
        LOG.info("Collect OSVersion");
        // getInstallLocation derives the platform suffix from the part of this value after the
        // last '.'.
        String cmd = "/usr/bin/uname -r";
        Process proc = null;
        try {
            proc = Runtime.getRuntime().exec(cmd, this.envp);
        } catch (Exception e) {
            LOG.info("Cannot exec " + cmd);
            LOG.severe(CommonUtil.getStackTrace(e));
        }
        BufferedReader input = new BufferedReader(new InputStreamReader(proc.getInputStream()));
        String s = null;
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
        this.osversion = s.trim();
    }

    /**
     * Collect the System Model.
     */
    private void collectSISystemModel() {
        String key = "System Model";
        String resultValue = "";
        LOG.info("Collect System Model");

        // A null from the collector becomes "Unknown", which contains no SPARC marker, so
        // getDocument reports the CPU model as "NA".
        String s = collectSIValue("name", key);
        if (s != null) {
            this.SISystemModel = s.trim();
        } else {
            this.SISystemModel = "Unknown";
        }
    }

    /**
     * Collect the System Serial Number.
     */
    private void collectSISerialNumber() {
        String key = "Serial Number";
        LOG.info("Collect Serial Number");
        String s = collectSIValue("serial", key);
        if (s != null) {
            this.SISerialNumber = s.trim();
        } else {
            this.SISerialNumber = "NONE";
        }
    }

    /**
     * Collect the Host Id
     */
    private void collectSIHostID() {
        String key = "Host ID";
        LOG.info("Collect HostID");
        String cmd = this.collectGeneralCmd + "hostid";
        // A null host ID becomes "", which still takes part in the machine ID hash.
        String s = collectSIValue("hostid", key);
        if (s != null) {
            this.SIHostID = s.trim();
        } else {
            this.SIHostID = "";
        }
    }

    /**
     * Collect the Host Aliases
     */
    private void collectSIHostAliases() {
        LOG.info("Collect HostAliases");
        this.SIHostAliases = collectSIValue("hostaliases", "Host Aliases");
    }

    /**
     * Collect the Host Address
     */
    private void collectSIHostAddresses() {
        LOG.info("Collect HostAddresses");
        this.SIHostAddresses = collectSIValue("hostaddrs", "Host Address(es)");
    }

    /**
     * Collect the System Dns domain.
     */
    private void collectSIDnsDomain() {
        LOG.info("Collect DnsDomain");
        // "UNKNOWN" is mapped to an empty domain. collectValue must not return null here, because
        // compareTo is called on the result.
        String tmp = collectSIValue("dnsdomain", "DNS Domain");
        if (tmp.compareTo("UNKNOWN") == 0) {
            this.SIDnsDomain = "";
        } else {
            this.SIDnsDomain = tmp;
        }
    }

    /**
     * Collect the System Nis domain.
     */
    private void collectSINisDomain() {
        LOG.info("Collect NisDomain");
        // "UNKNOWN" is mapped to an empty domain, and a null result would throw
        // NullPointerException on compareTo.
        String tmp = collectSIValue("nisdomain", "NIS Domain");
        if (tmp.compareTo("UNKNOWN") == 0) {
            this.SINisDomain = "";
        } else {
            this.SINisDomain = tmp;
        }
    }

    /**
     * Collect the System MAC Address List.
     */
    private void collectSIMacAddress() {
        LOG.info("Collect macaddrsMacAddress");
        // The value is stored as returned; getSIMacAddress later replaces null or "" with zeros.
        this.SIMacAddress = collectSIValue("macaddrs", "MAC Address");
    }

    /**
     * Collect the System Number CPUs.
     */
    private void collectSINumCpu() {
        LOG.info("Collect NumCpu");
        // The count arrives as a string. It sizes cpuStatusDeviceIdAll and the CPU loop in
        // getDocument.
        this.SINumCpu = dca.getNumCPUs();
    }

    /**
     * Collect the System cpu type
     */
    private void collectSICpuType() {
        LOG.info("Collect CpuType");
        this.SICpuType = collectSIValue("cpu", "CPU Type");
    }

    /**
     * Collect the System cpu speed
     */
    private void collectSICpuSpeed() {
        LOG.info("Collect CpuSpeed");
        this.SICpuSpeed = dca.getCPUSpeed();
    }

    /**
     * Collect the System cpu status
     */
    private void collectSICpuStatusAll() {
        LOG.info("Collect CpuStatus for CPU's");
        // This must hold one entry per CPU, in the Num:/Architecture:/Status:/Speed:/Units: layout
        // that getDocument parses.
        this.cpuStatusAll = dca.getCPUStatus();
    }

    /**
     * Collect the System main memory.
     */
    private void collectSIMainMemory() {
        LOG.info("Collect MainMemory");
        this.SIMainMemory = collectSIValue("memory", "Main Memory");
    }

    /**
     * Collect the System Number disks.
     */
    private void collectSINumDisk() {
        LOG.info("Collect NumDisk");
        this.SINumDisk = collectSIValue("numdisk", "Total Disks");
    }

    /**
     * Collect the System Number cdroms.
     */
    private void collectSINumCdrom() {
        LOG.info("Collect NumCdrom");
        this.SINumCdrom = collectSIValue("numcdrom", "Total Cdroms");
    }

    /**
     * Collect the System ROM Version.
     */
    private void collectSIRomVersion() {
        LOG.info("Collect RomVersion");
        this.SIRomVersion = collectSIValue("romver", "ROM Type");
    }

    /**
     * Collect the System Time Zone.
     */
    private void collectSITimeZone() {
        LOG.info("Collect TimeZone");
        // The second collectValue call only feeds the log line; the stored value comes from the
        // first call.
        this.SITimeZone = collectSIValue("timezone", "Timezone");
        LOG.info("Timezone collect =" + collectSIValue("timezone", "Timezone"));
        LOG.info("Timezone this.SITimeZone =" + this.SITimeZone);
    }

    /**
     * Collection of the System Boot TIme Information.
     */
    private void collectSIBootTime() {
        LOG.info("Collect BootTime");
        this.SIBootTime = collectSIValue("boottime", "Boot Time");
    }

    /**
     * Collection of the System Locale.
     */
    private void collectSISystemLocale() {
        LOG.info("Collect SystemLocale");
        this.SISystemLocale = collectSIValue("systemlocale", "Locale");
    }

    /**
     * Collect a simple parameter value
     *
     * @return The collected value
     */
    private String collectSIValue(String collectionID, String textKey) {
        String result = "";
        LOG.info("Harvesting value from dca : " + textKey);
        result = dca.collectValue(collectionID, textKey);
        return result;
    }

    /**
     * Collect the PKG values from the data collector.
     */
    private void collectPKGCollection() {
        LOG.info("Collect PKGCollection");
        // The cast requires the data collector to return a HashMap, otherwise ClassCastException
        // is thrown. The values must be strings in the layout getDocument parses.
        this.PKGCollection = (HashMap) dca.collectPackages();
    }

    /**
     * Collect the patch values from the data collector.
     */
    private void collectPatchCollection() {
        LOG.info("Collect PatchCollection");
        // The cast requires a HashMap whose values are strings with the "Obsoletes: ", "Requires:
        // ", "Incompatibles: " and "Packages: " labels.
        this.PatchCollection = (HashMap) dca.collectPatches();
    }

    /**
     * Collect attached Storage Drives
     */
    private void collectStorageDevices() {
        LOG.info("Collect StorageDevices");
        this.StorageDeviceCollection = dca.collectStorageDevices();
    }

    /**
     * Collect the Network NIC Options
     */
    private void collectNIC() {
        LOG.info("Collect NIC information");
        Enumeration netInterfaceEnum;
        NetworkInterface theInterface;
        Enumeration inetAddressEnum;
        InetAddress theAddress;
        StringBuffer ifValues;
        int ifCount = 0;
        LOG.info("Collect NIC Devices");
        LOG.info("Collector harvesting NIC devices");

        try {
            netInterfaceEnum = NetworkInterface.getNetworkInterfaces();
            while (netInterfaceEnum.hasMoreElements()) {
                theInterface = (NetworkInterface) netInterfaceEnum.nextElement();
                inetAddressEnum = theInterface.getInetAddresses();
                String ifName = theInterface.getName();
                // There is one buffer per interface. Several IPv4 addresses on the same interface
                // accumulate in it, and getDocument reads only the first "v4:" field.
                ifValues = new StringBuffer();
                while (inetAddressEnum.hasMoreElements()) {
                    theAddress = (InetAddress) inetAddressEnum.nextElement();
                    // Only non-loopback IPv4 addresses are recorded; an interface with none gets
                    // no entry.
                    if (!theAddress.isLoopbackAddress() && theAddress instanceof Inet4Address) {
                        ifValues.append("v4:");
                        ifValues.append(theAddress.getHostAddress());
                        // Every interface gets the system MAC address from getSIMacAddress, not
                        // its own hardware address.
                        ifValues.append("\tmac:" + getSIMacAddress());
                        // ifCount counts across interfaces, so only the first recorded address
                        // overall is marked primary.
                        if (ifCount == 0) {
                            ifValues.append("\tprimary:true\t");
                            ifCount++;
                        } else {
                            ifValues.append("\tprimary:false\t");
                        }

                        NICCollection.put(ifName, ifValues.toString());
                    }
                }
            }
        } catch (Exception e) {
            // On any exception a loopback entry is added. Entries already put stay in the map, and
            // an existing "lo0" key is replaced.
            NICCollection.put("lo0", "v4:127.0.0.1\tmac:0:0:0:0:0:0\tprimary:true\t");
            LOG.severe(CommonUtil.getStackTrace(e));
        }
    }

    /**
     * Collection of the CPU Device Ids
     */
    private void collectCPUDeviceIds() {
        LOG.info("Collect CPU Device Id's");
        LOG.info("Collector harvesting CPU Device Id's");
        String numCpus = this.getSINumCpu();

        if (numCpus != null && numCpus != "") {
            // The array is sized from the CPU count, or 64 when the count is empty.
            cpuStatusDeviceIdAll = new String[Integer.parseInt(numCpus)];
            for (int i = 0; i < Integer.parseInt(numCpus); i++) {
                cpuStatusDeviceIdAll[i] = "";
            }
        } else {
            cpuStatusDeviceIdAll = new String[64];
            for (int i = 0; i < cpuStatusDeviceIdAll.length; i++) {
                cpuStatusDeviceIdAll[i] = "";
            }

        }

        // kstat -p prints one "module:instance:name:statistic<TAB>value" line per CPU, e.g.
        // "cpu_info:0:cpu_info0:device_ID\t12". The stored text starts at "device_ID", so
        // getDocument takes the part after the tab.
        String cmd = "/usr/bin/kstat -p -m cpu_info -s device_ID";

        Process proc = null;
        try {
            // If exec throws, proc stays null and getInputStream below throws NullPointerException
            // out of the constructor.
            proc = Runtime.getRuntime().exec(cmd, this.envp);
        } catch (Exception e) {
            LOG.info("Cannot exec " + cmd);
            LOG.severe(CommonUtil.getStackTrace(e));
        }

        BufferedReader input = new BufferedReader(new InputStreamReader(proc.getInputStream()));
        String s = null;
        try {
            int i = 0;

            s = input.readLine();
            while (s != null) {
                s = s.trim();
                // Lines that do not start with "cpu_info:" still use up a slot, which is set to
                // "".
                if (s.length() > 0 && s.startsWith("cpu_info:")) {
                    // Entries are stored in output order, not by CPU instance number.
                    cpuStatusDeviceIdAll[i] = s.substring(s.indexOf("device_ID"), s.length());
                    if ((cpuStatusDeviceIdAll[i] == "0")) {

                        cpuStatusDeviceIdAll[i] = "";
                    }
                    i++;
                    LOG.info("CPU Device Id:" + s);
                } else {
                    cpuStatusDeviceIdAll[i++] = "";
                }
                s = input.readLine();
            }
        } catch (Exception e) {
            // More lines than slots throw ArrayIndexOutOfBoundsException, which lands here and
            // ends the read; the entries already stored are kept.
            LOG.info("Unable to read input stream from command: " + cmd);
            LOG.severe(CommonUtil.getStackTrace(e));
        }
        try {
            input.close();
        } catch (IOException ioe) {
            LOG.info("Cannot close BufferedReader");
        }
    }
    /**
     * Initialize the Collection Data
     */
    private void initNodeCollectionData() {
        LOG.info("Initialize Node specific Data Collection items");

        collectSIHostname();
        collectHWArch();
        collectOSArch();
        collectOSName();
        collectOSVersion();

        collectSISystemModel();
        collectSISerialNumber();
        collectSIHostID();
        collectSIHostAliases();
        collectSIHostAddresses();
        collectSIDnsDomain();
        collectSINisDomain();
        // The MAC address must be collected before setMachineId and collectNIC, which both read it
        // through getSIMacAddress.
        collectSIMacAddress();
        // The CPU count must be collected before collectCPUDeviceIds, which sizes its array from
        // it.
        collectSINumCpu();
        collectSICpuStatusAll(); //get the status of all the cpu's
        collectCPUDeviceIds(); //cpu Device Ids
        collectSICpuType();
        collectSICpuSpeed();
        collectSIMainMemory();
        collectSINumDisk();
        collectSINumCdrom();
        collectSIRomVersion();
        collectSITimeZone();
        collectSIBootTime();
        collectSISystemLocale();
        // This runs after the host ID, MAC address and serial number are collected, because the
        // hash covers exactly those three values.
        setMachineId(); //sets the common identification number for the local machine
        collectPKGCollection();
        collectPatchCollection();
        collectStorageDevices();
        collectNIC();
        // The full document is built and cached last, once every field and collection is filled.
        // Later setter calls reach it only through updateEntry.
        getDocument(false);
    } // end of COLLECTION methods

    /**
     * Returns the unique identification number for the local machine
     *
     * @return identification number of the machine
     */
    public String getMachineId() {
        // MACHINE_ID is static and is set by setMachineId during construction.
        return MACHINE_ID;
    }

    /**
     * Sets the identification number for the machine: the Base64 encoded SHA
     * digest of the host ID, MAC address and serial number.
     */
    public void setMachineId() {
        byte[] result = null;
        String hash = "";
        try {
            // "SHA" is the standard JCA name for SHA-1, which gives a 20-byte digest.
            MessageDigest md = MessageDigest.getInstance("SHA");
            StringBuffer sb = new StringBuffer();

            // The host ID, MAC address and serial number are concatenated in this order with no
            // separators. Changing the order or any one value changes the ID.
            sb.append(this.getSIHostID());
            sb.append(this.getSIMacAddress());
            sb.append(this.getSISerialNumber());

            // getBytes uses the platform default charset, so non-ASCII characters are hashed
            // according to it.
            md.update(sb.toString().getBytes());
            MessageDigest tc1 = (MessageDigest) md.clone();
            // The stored ID comes from the clone's digest; the update on md after it does not
            // affect MACHINE_ID.
            result = tc1.digest();
            md.update(result);
            hash = Base64.byteArrayToBase64(result, false);
            MACHINE_ID = hash;

        } catch (Exception e) {
            // On failure MACHINE_ID keeps its previous value.
            LOG.severe(CommonUtil.getStackTrace(e));
        }
    }

    /**
     * Determines the BasicReg package installation directory and builds the
     * probe collection commands from it.
     */
    private void getInstallLocation() {
        LOG.info("Determine BasicReg package installation directory...");
        // pkginfo -r prints the package's installation base directory. A package that is not
        // installed gives no output, which leads to the else branch below.
        String cmd = "/usr/bin/pkginfo -r "+BASICREG_PKG_NAME;
        Process proc = null;
        try {
            proc = Runtime.getRuntime().exec(cmd, this.envp);
        } catch (Exception e) {
            LOG.info("Cannot exec " + cmd);
            LOG.severe(CommonUtil.getStackTrace(e));
        }

        BufferedReader input = new BufferedReader(new InputStreamReader(proc.getInputStream()));
        String s = null;
        try {
            s = input.readLine();
            // Any line of at least one character is taken as the install location.
            if (s != null && s.length() >= 1) {
                LOG.info("BasicReg package installation in: " + s);
                collectOSVersion();
                // Example: osversion "5.10" gives "10"; with hwarch "sparc" the platform version
                // is "sparcv10", the suffix becomes "/SUNWbreg/bin/sparcv10" and the executable
                // "/probe.sparcv10". Without a '.', the whole version string is used.
                String osversionNum = osversion.substring(osversion.lastIndexOf(".") + 1);
                collectHWArch();
                if (osversionNum != null && hwarch != null) {
                    this.platformVersion = hwarch + "v" + osversionNum;
                    // Only the last path segment and the text after the last '.' are replaced, so
                    // running this twice gives the same result.
                    BasicRegInstallDirSuffix = BasicRegInstallDirSuffix.substring(0, BasicRegInstallDirSuffix.lastIndexOf("/") + 1) + platformVersion;
                    ProbeExecutable = ProbeExecutable.substring(0, ProbeExecutable.lastIndexOf(".") + 1) + platformVersion;
                }
                // Example: a base of "/opt" gives "/opt/SUNWbreg/bin/sparcv10", and the general
                // command becomes "/opt/SUNWbreg/bin/sparcv10/probe.sparcv10 -cfdir
                // /opt/SUNWbreg/bin/sparcv10 -class General -show ".
                cstCollectionDriverDir = s + BasicRegInstallDirSuffix;
                this.ProbeConfigDir = " " + this.ProbeCFName + " " + cstCollectionDriverDir;
                this.collectGeneralCmd = cstCollectionDriverDir + ProbeExecutable + this.ProbeConfigDir + this.collectGeneral;
                LOG.info("cstCollectionDriverDir: " + cstCollectionDriverDir);
                LOG.info("ProbeConfigDir: " + this.ProbeConfigDir);
                LOG.info("collectGeneralCmd: " + this.collectGeneralCmd);
                this.collectPackageCmd = cstCollectionDriverDir + ProbeExecutable + this.ProbeConfigDir + this.collectPackage;
                LOG.info("collectPackageCmd: " + this.collectPackageCmd);
                this.collectPatchCmd = cstCollectionDriverDir + ProbeExecutable + this.ProbeConfigDir + this.collectPatch;
                LOG.info("collectPatchCmd: " + this.collectPatchCmd);
                this.collectDevicesCmd = cstCollectionDriverDir + ProbeExecutable + this.ProbeConfigDir + this.collectDevices;
                LOG.info("collectDevicesCmd: " + this.collectDevicesCmd);
            } else {
                //wrong packages state or pkg not installed
                LOG.log(Level.SEVERE, "Unable to determine BasicReg package installation directory, no value returned from command.");
                LOG.log(Level.SEVERE, "Command: " + cmd);
                //Set up to run in dev mode using local dir as parent ...
                cstCollectionDriverDir = "./sparcv9";
                // In this branch the executable keeps "/probe.sparcv9", the directory is relative
                // to the working directory, and collectDevicesCmd keeps its initial " -class
                // Device".
                this.ProbeConfigDir = " " + this.ProbeCFName + " " + cstCollectionDriverDir;
                this.collectGeneralCmd = cstCollectionDriverDir + ProbeExecutable + this.ProbeConfigDir + this.collectGeneral;
                LOG.info("cstCollectionDriverDir: " + cstCollectionDriverDir);
                LOG.info("ProbeConfigDir: " + this.ProbeConfigDir);
                LOG.info("collectGeneralCmd: " + this.collectGeneralCmd);
                this.collectPackageCmd = cstCollectionDriverDir + ProbeExecutable + this.ProbeConfigDir + this.collectPackage;
                LOG.info("collectPackageCmd: " + this.collectPackageCmd);
                this.collectPatchCmd = cstCollectionDriverDir + ProbeExecutable + this.ProbeConfigDir + this.collectPatch;
                LOG.info("collectPatchCmd: " + this.collectPatchCmd);
            }
        } catch (Exception e) {
            LOG.info("Unable to read input stream from command: " + cmd);
            LOG.severe(CommonUtil.getStackTrace(e));
        }
        try {
            input.close();
        } catch (IOException ioe) {
            LOG.info("Cannot close BufferedReader");
        }
    } // end of collection methods
} // END OF CLASS
