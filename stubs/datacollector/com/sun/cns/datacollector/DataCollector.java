/*
 * Stand-in for the system inventory library /usr/lib/dc/DataCollector.jar: reads this machine's
 * real values from /proc, /sys, the JDK and dpkg, in the formats the advertisement code parses.
 */
package com.sun.cns.datacollector;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class DataCollector {

    public String collectValue(String key, String prettyName) {
        if (key.equals("name")) {
            String model = read("/sys/class/dmi/id/product_name");
            return model.length() > 0 ? model : System.getProperty("os.arch");
        } else if (key.equals("serial")) {
            String serial = read("/sys/class/dmi/id/product_serial");
            return serial.length() > 0 ? serial : null;
        } else if (key.equals("hostid")) {
            return run("/usr/bin/hostid");
        } else if (key.equals("hostaliases")) {
            return "";
        } else if (key.equals("hostaddrs")) {
            return addresses(false);
        } else if (key.equals("macaddrs")) {
            return addresses(true);
        } else if (key.equals("dnsdomain")) {
            for (String line : lines("/etc/resolv.conf")) {
                String[] words = line.trim().split("\\s+");
                if (words.length > 1 && (words[0].equals("domain") || words[0].equals("search"))) {
                    return words[1];
                }
            }
            return "UNKNOWN";
        } else if (key.equals("nisdomain")) {
            String domain = read("/proc/sys/kernel/domainname");
            return domain.length() == 0 || domain.equals("(none)") ? "UNKNOWN" : domain;
        } else if (key.equals("cpu")) {
            return cpuInfo("model name");
        } else if (key.equals("memory")) {
            for (String line : lines("/proc/meminfo")) {
                if (line.startsWith("MemTotal:")) {
                    long kb = Long.parseLong(line.replaceAll("[^0-9]", ""));
                    return (kb / 1024) + " Megabytes";
                }
            }
            return "";
        } else if (key.equals("romver")) {
            return read("/sys/class/dmi/id/bios_version");
        } else if (key.equals("timezone")) {
            return TimeZone.getDefault().getID();
        } else if (key.equals("boottime")) {
            for (String line : lines("/proc/stat")) {
                if (line.startsWith("btime ")) {
                    long seconds = Long.parseLong(line.substring(6).trim());
                    return new SimpleDateFormat("EEE MMM dd HH:mm:ss yyyy", Locale.US)
                        .format(new Date(seconds * 1000));
                }
            }
            return "";
        } else if (key.equals("systemlocale")) {
            return Locale.getDefault().toString();
        } else if (key.equals("numdisk")) {
            return Integer.toString(collectStorageDevices().size());
        } else if (key.equals("numcdrom")) {
            return Integer.toString(new File("/dev/sr0").exists() ? 1 : 0);
        }
        return "";
    }

    public String getNumCPUs() {
        return Integer.toString(Runtime.getRuntime().availableProcessors());
    }

    public String getCPUSpeed() {
        String mhz = cpuInfo("cpu MHz");
        return mhz.length() > 0 ? Integer.toString((int) Double.parseDouble(mhz)) : "";
    }

    public String[] getCPUStatus() {
        int count = Runtime.getRuntime().availableProcessors();
        String[] status = new String[count];
        String speed = getCPUSpeed();
        for (int i = 0; i < count; i++) {
            boolean online = !read("/sys/devices/system/cpu/cpu" + i + "/online").equals("0");
            status[i] = "Num: " + i + " Architecture: " + System.getProperty("os.arch")
                + " Status: " + (online ? "on-line" : "off-line")
                + " Speed: " + speed + " Units: MHz";
        }
        return status;
    }

    /** Installed packages: name to "VERSION:v\tINSTDATE:d\tSTATUS:s". */
    public HashMap collectPackages() {
        HashMap packages = new HashMap();
        for (String line : run("/usr/bin/dpkg-query -W -f=${Package}\\t${Version}\\t${db-fsys:Last-Modified}\\t${Status}\\n").split("\n")) {
            String[] fields = line.split("\t");
            if (fields.length == 4) {
                String date = fields[2].length() > 0
                    ? new SimpleDateFormat("MMM dd yyyy", Locale.US).format(new Date(Long.parseLong(fields[2]) * 1000))
                    : "";
                String[] status = fields[3].split(" ");
                packages.put(fields[0], "VERSION:" + fields[1] + "\tINSTDATE:" + date
                             + "\tSTATUS:" + status[status.length - 1]);
            }
        }
        return packages;
    }

    /** Installed patches: none on this machine, which has no patch database. */
    public HashMap collectPatches() {
        return new HashMap();
    }

    /** Disks: name to "Vendor:v\tProduct:p\tRevision:r\tSerial:s\tSize:n\tUnits:u". */
    public HashMap collectStorageDevices() {
        HashMap devices = new HashMap();
        File[] blocks = new File("/sys/block").listFiles();
        for (int i = 0; blocks != null && i < blocks.length; i++) {
            String name = blocks[i].getName();
            if (name.startsWith("loop") || name.startsWith("ram")) {
                continue;
            }
            String base = blocks[i].getPath();
            long sectors = 0;
            try {
                sectors = Long.parseLong(read(base + "/size"));
            } catch (NumberFormatException e) {
                // size unknown
            }
            devices.put(name, "Vendor:" + read(base + "/device/vendor") + "\tProduct:"
                        + read(base + "/device/model") + "\tRevision:" + read(base + "/device/rev")
                        + "\tSerial:" + read(base + "/device/serial") + "\tSize:"
                        + (sectors * 512 / (1024 * 1024 * 1024)) + "\tUnits:GB");
        }
        return devices;
    }

    public HashMap collectNICInfo() {
        HashMap nics = new HashMap();
        try {
            for (NetworkInterface nic : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                nics.put(nic.getName(), mac(nic));
            }
        } catch (Exception e) {
            // no interfaces to list
        }
        return nics;
    }

    private static String addresses(boolean hardware) {
        List<String> values = new ArrayList<String>();
        try {
            for (NetworkInterface nic : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (nic.isLoopback()) {
                    continue;
                }
                if (hardware) {
                    if (nic.getHardwareAddress() != null) {
                        values.add(mac(nic));
                    }
                } else {
                    for (InetAddress address : Collections.list(nic.getInetAddresses())) {
                        values.add(address.getHostAddress());
                    }
                }
            }
        } catch (Exception e) {
            // none found
        }
        return String.join(" ", values);
    }

    private static String mac(NetworkInterface nic) throws Exception {
        byte[] bytes = nic.getHardwareAddress();
        StringBuffer mac = new StringBuffer();
        for (int i = 0; bytes != null && i < bytes.length; i++) {
            mac.append(i > 0 ? ":" : "").append(Integer.toHexString(bytes[i] & 0xff));
        }
        return mac.toString();
    }

    private static String cpuInfo(String field) {
        for (String line : lines("/proc/cpuinfo")) {
            if (line.startsWith(field)) {
                return line.substring(line.indexOf(':') + 1).trim();
            }
        }
        return "";
    }

    private static List<String> lines(String path) {
        try {
            return Files.readAllLines(Paths.get(path));
        } catch (Exception e) {
            return new ArrayList<String>();
        }
    }

    private static String read(String path) {
        return String.join("\n", lines(path)).trim();
    }

    private static String run(String command) {
        try {
            Process process = Runtime.getRuntime().exec(command);
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            StringBuffer out = new StringBuffer();
            String line;
            while ((line = reader.readLine()) != null) {
                out.append(line).append('\n');
            }
            process.waitFor();
            return out.toString().trim();
        } catch (Exception e) {
            return "";
        }
    }
}
