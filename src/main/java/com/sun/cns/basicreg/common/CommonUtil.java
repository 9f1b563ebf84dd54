package com.sun.cns.basicreg.common;

import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Logger;

/**
 * A class to hold Utility methods for the Basic Registration project that are common to all
 * front-ends and back-ends
 */
public class CommonUtil {

    // labels for system info fields - limited set that needs to be retrieved
    public static final String HOST_ID_LBL = "host.id";
    
    // labels for system info fields -  - complete set that needs to be retrieved
    public static final String BOOT_TIME_LBL = "boot.time";
    /**
     * Adding a label here does not add it to COMPLETE_LBLS; that array must be extended as well.
     * All twelve LIMITED_LBLS entries also appear there.
     */
    public static final String CPU_SPEED_LBL = "cpu.speed";
    public static final String CPU_TYPE_LBL = "cpu.type";
    public static final String DNS_DOMAIN_LBL = "dns.domain";
    public static final String HOST_ADDRESSES_LBL = "host.addresses";
    public static final String HOST_ALIASES_LBL = "host.aliases";
    
    /**
     * Every label is a distinct string, so all can serve as keys in one map. COMPLETE_LBLS lists
     * 46 of them once each. INSTALLED_SOFTWARE_LBL is in neither array.
     */
    public static final String HOSTNAME_LBL = "host.name";
    public static final String HW_ARCH_LBL = "hw.arch";
    public static final String HW_VENDOR_LBL = "hw.vendor";
    public static final String IP_LBL = "ip";
    public static final String MAC_ADDRESS_LBL = "mac.address";
    public static final String NIS_DOMAIN_LBL = "nis.domain";
    public static final String NUMBER_CDROMS_LBL = "number.cdroms";
    public static final String NUMBER_CPUS_LBL = "number.cpus";
    public static final String NUMBER_DISKS_LBL = "number.disks";
    public static final String OS_ARCH_LBL = "os.arch";
    public static final String OS_NAME_LBL = "os.name";
    public static final String OS_VERSION_LBL = "os.version";
    public static final String ROM_VERSION_LBL = "rom.version";
    public static final String SERIAL_NUMBER_LBL = "serial.number";
    public static final String SYSTEM_LOCALE_LBL = "system.locale";
    public static final String SYSTEM_MODEL_LBL = "system.model";
    public static final String TIME_ZONE_LBL = "time.zone";
    public static final String TOTAL_DISK_SPACE_LBL = "total.disk.space";
    public static final String TOTAL_MAIN_MEMORY_LBL = "total.main.memory";
    public static final String INSTALLED_SOFTWARE_LBL = "installed.software";
    
    public static final String FIRMWARE_VERSION_LBL = "firmware.version";
    public static final String OPERATING_SYSTEM_LBL = "operating.system";
    public static final String LOCALE_LBL = "locale";
    public static final String MEMORY_SIZE_LBL = "memory.size";
    public static final String MODEL_LBL = "model";
    public static final String CPU_LIST_LBL = "cpu.list";
    
    // need to be read from the device info xml
    public static final String NETWORK_INTERFACE_CONFIGURATION_LBL = "network.interface.config";
    public static final String STORAGE_INVENTORY_LBL = "storage.inventory";
    public static final String PACKAGE_INVENTORY_LBL = "package.inventory";
    public static final String PATCH_INVENTORY_LBL = "patch.inventory";
    
    // labels for config information fields
    public static final String ASSET_ID_LBL = "asset.id";
    /**
     * Unlike the system and device labels, these config labels appear in neither LIMITED_LBLS nor
     * COMPLETE_LBLS.
     */
    public static final String COMMON_NAME_LBL = "common.name";
    public static final String SUBSCRIPTION_KEY_LBL = "subscription.key";
    public static final String PORTAL_ENABLED_LBL = "portal.enabled";
    public static final String PUBLIC_KEY_LBL = "public.key";
    
    // device info labels
    public static final String DEVICE_ID_LBL = "device.id";
    /**
     * LIMITED_LBLS includes device.id, architecture, speed, memory, status and cpu, but not
     * drive.size, bootprom.id, vendor or product. COMPLETE_LBLS includes all ten.
     */
    public static final String DRIVE_SIZE_LBL = "drive.size";
    public static final String BOOTPROM_ID_LBL = "bootprom.id";
    public static final String ARCHITECTURE_LBL = "architecture";
    public static final String SPEED_LBL = "speed";
    public static final String MEMORY_LBL = "memory";
    public static final String STATUS_LBL = "status";
    public static final String VENDOR_LBL = "vendor";
    public static final String PRODUCT_LBL = "product";
    public static final String CPU_LBL = "cpu";
    
    /**
     * Array of labels used to store the limited set of system info
     * for pre-payload machines
     */
    public static final String LIMITED_LBLS[] = {HOST_ID_LBL, OPERATING_SYSTEM_LBL, NUMBER_CPUS_LBL, CPU_LIST_LBL,
                                                 CPU_LBL, MEMORY_SIZE_LBL, DEVICE_ID_LBL,
                                                 MODEL_LBL, ARCHITECTURE_LBL, SPEED_LBL,
                                                 MEMORY_LBL, STATUS_LBL};

    /**
     * Array of labels used to store the complete set of system info
     */
    public static final String COMPLETE_LBLS[] = {BOOT_TIME_LBL, CPU_SPEED_LBL, CPU_TYPE_LBL, DNS_DOMAIN_LBL,
                                                  HOST_ADDRESSES_LBL, HOST_ALIASES_LBL, HOST_ID_LBL, HOSTNAME_LBL, HW_ARCH_LBL,
                                                  HW_VENDOR_LBL, IP_LBL, MAC_ADDRESS_LBL, NIS_DOMAIN_LBL,
                                                  NUMBER_CDROMS_LBL, NUMBER_CPUS_LBL, NUMBER_DISKS_LBL,
                                                  OS_ARCH_LBL, OS_NAME_LBL, OS_VERSION_LBL, ROM_VERSION_LBL, 
                                                  SERIAL_NUMBER_LBL, SYSTEM_LOCALE_LBL, SYSTEM_MODEL_LBL, 
                                                  TIME_ZONE_LBL, TOTAL_DISK_SPACE_LBL, TOTAL_MAIN_MEMORY_LBL,
                                                  FIRMWARE_VERSION_LBL, OPERATING_SYSTEM_LBL, LOCALE_LBL,
                                                  MEMORY_SIZE_LBL, MODEL_LBL, CPU_LIST_LBL, CPU_LBL,
                                                  NETWORK_INTERFACE_CONFIGURATION_LBL, STORAGE_INVENTORY_LBL,
                                                  PACKAGE_INVENTORY_LBL, PATCH_INVENTORY_LBL, DEVICE_ID_LBL, 
                                                  DRIVE_SIZE_LBL, BOOTPROM_ID_LBL, ARCHITECTURE_LBL, SPEED_LBL,
                                                  MEMORY_LBL, STATUS_LBL, VENDOR_LBL, PRODUCT_LBL};

    /**
     * logger
     */
    private static final Logger LOG = Logger.getLogger(CommonUtil.class.getName());

    /**
     * Gets the stack trace of the passed exception object
     */
    public static String getStackTrace(Throwable t) {
        // The buffer starts with a newline so the frames begin on their own line under the log
        // record header. Only the frames are written, one per line; the exception class, message
        // and cause are left out. An empty trace gives just "\n".
        StringBuffer sb = new StringBuffer("\n");
        StackTraceElement[] stackTraceElements = t.getStackTrace();
        for (int i = 0; i < stackTraceElements.length; i++) {
            sb.append(stackTraceElements[i].toString()).append("\n");
        }
        return sb.toString();
    }

    /**
     * Suppresses system output from configuring tool.
     * @param sop the standard out print stream
     * @param sep the standard err print stream
     */
    public static void disableSystemOut(PrintStream sop, PrintStream sep) {
        // The streams passed in are installed as they are, so output is suppressed only if the
        // caller passes streams that discard it. Neither method saves the previous System.out or
        // System.err, so the caller must keep them to restore later.
        System.setOut(sop);
        System.setErr(sep);
    }

    /**
     * Enable system output
     * @param sop the standard out print stream
     * @param sep the standard err print stream
     */
    public static void enableSystemOut(PrintStream sop, PrintStream sep) {
        // This has the same effect as disableSystemOut; passing the saved original streams
        // restores output.
        System.setOut(sop);
        System.setErr(sep);
    }

    /**
     * Gets the date & time stamp 
     * @return     a <code>String</code> object in the format yyyyMMddHHmmssSSS
     */
    public static String getDateTimeStamp() {
        // The result is 17 digits (4+2+2+2+2+2+3) in the default time zone. A new formatter per
        // call keeps concurrent callers from sharing one SimpleDateFormat.
        Date today = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        return formatter.format(today);
    }
}
