/*
 * Reads HTTP proxy settings from gconftool-2 into fields and copies them into JVM system
 * properties. It then asks a dispatch URL built from uname output for a patch, following redirects
 * by hand, and downloads, unpacks and installs that patch. A caller runs makeConnection first and
 * checks getResponseCode, then calls downloadPatch, which reuses the connection and file name left
 * in fields and ends in startInstall. Status is reported through integer fields: downloadStatus
 * and patchInstalled hold 0 before the step, 1 on success and 2 on failure. The setters write each
 * changed value back to gconftool-2.
 */
package com.sun.cns.swup.boots;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.StandardOpenOption;
import java.util.Properties;
import java.util.Vector;

public class ConnectionAgent {

    /**
     * Shared instance through which rm and patchadd are run by runCMD.
     */
    CSMAuthenticator csm = null;
    URL url = null;
    String proxy = null;
    String port = null;
    String username = null;
    String password = null;
    boolean useProxy = false;
    boolean reqAuth = false;
    HttpURLConnection connection = null;
    /**
     * 0 until downloadPatch runs, 1 once the archive is unpacked, 2 on any failed step.
     */
    int downloadStatus = 0;
    int patchInstalled = 0;
    /**
     * -1 before and at the start of each makeConnection, -2 if the request threw, otherwise the
     * last HTTP status seen.
     */
    int responseCode = -1;
    /**
     * Last path segment of the final URL, set by makeConnection and used by downloadPatch and
     * startInstall to name the archive and the patch directory.
     */
    String file;
    BufferedReader in;
    PrintWriter out;
    
    public ConnectionAgent() {
        csm = CSMAuthenticator.getInstance();
        readProxySettings();
    }

    /**
     * Runs only when gconftool-2 is present; otherwise every proxy field keeps its default. Each
     * query reads the command's output line by line, and every failure is swallowed, so a missing
     * answer just leaves the field unset.
     */
    private void readProxySettings() {
        if (new File("/usr/bin/gconftool-2").exists()) {
            String useProxyCommand = "/usr/bin/gconftool-2 --get /system/http_proxy/use_http_proxy";
            Process proc=null;
            try {
                proc = Runtime.getRuntime().exec(useProxyCommand);
            } catch (Exception e) { }
            BufferedReader useproxy = new BufferedReader(new InputStreamReader(proc.getInputStream()));
            try {
                String useProxyString = useproxy.readLine();
                // If the command prints nothing, readLine gives null and the thrown exception is
                // caught, so useProxy stays false.
                if (useProxyString.equals("true")) {
                    useProxy=true;
                }
            } catch (Exception e) { }
            if (useProxy) {
                String proxyHostPortCommand = "/usr/bin/gconftool-2 --get /system/http_proxy/host /system/http_proxy/port";
                try {
                    proc = Runtime.getRuntime().exec(proxyHostPortCommand);
                } catch (Exception e) { }
                BufferedReader proxyhostport = new BufferedReader(new InputStreamReader(proc.getInputStream()));
                try {
                    // The first output line is taken as the host and the second as the port; a
                    // missing line leaves the field null.
                    String line = proxyhostport.readLine();
                    if (line != null) {
                        proxy = line;
                    }
                    line = proxyhostport.readLine();
                    if (line != null) {
                        port = line;
                    }
                } catch (Exception e) { }
            }
            String useAuthCommand = "/usr/bin/gconftool-2 --get /system/http_proxy/use_authentication";
            try {
                proc = Runtime.getRuntime().exec(useAuthCommand);
            } catch (Exception e) { }
            BufferedReader useauth = new BufferedReader(new InputStreamReader(proc.getInputStream()));
            try {
                String reqAuthString = useauth.readLine();
                if (reqAuthString.equals("true")) {
                    reqAuth=true;
                }
            } catch (Exception e) { }
            if (reqAuth) {
                String proxyUserPasswordCommand = "/usr/bin/gconftool-2 --get /system/http_proxy/authentication_user /system/http_proxy/authentication_password";
                try {
                    proc = Runtime.getRuntime().exec(proxyUserPasswordCommand);
                } catch (Exception e) { }
                BufferedReader proxyuserpassword = new BufferedReader(new InputStreamReader(proc.getInputStream()));
                try {
                    // Same two-line pattern: the first line is the user name and the second the
                    // password.
                    String line = proxyuserpassword.readLine();
                    if (line != null) {
                        username = line;
                    }
                    line = proxyuserpassword.readLine();
                    if (line != null) {
                        password = line;
                    }
                } catch (Exception e) { }
            }
        }
    }
    
    /**
     * Sets proxy properties, builds the request URL and follows redirects until a non-3xx answer.
     * It leaves url, connection, responseCode and, for non-404 answers, file set for
     * downloadPatch.
     */
    public void makeConnection() {
        responseCode = -1;
        Properties props = System.getProperties();
        try {
            // Old values are cleared first so a host or user from an earlier call does not linger
            // when the field is now null.
            props.remove("proxySet");
            props.remove("http.proxyHost");
            props.remove("http.proxyPort");
            props.remove("http.proxyUseAuth");
            props.remove("http.proxyUser");
            props.remove("http.proxyPassword");
        } catch (NullPointerException e) { }
        // proxySet and http.proxyUseAuth are always written, as "true" or "false"; host, port,
        // user and password only when not null.
        props.setProperty ("proxySet",(new Boolean(useProxy)).toString());
        if (proxy != null) {
            props.setProperty ("http.proxyHost",proxy);
        }
        if (port != null) {
            props.setProperty ("http.proxyPort",port);
        }
        props.setProperty ("http.proxyUseAuth",(new Boolean(reqAuth)).toString());
        if (username != null) {
            props.setProperty ("http.proxyUser",username);
        }
        if (password != null) {
            props.setProperty ("http.proxyPassword",password);
        }
        Process arch=null;
        Process rel=null;
        try {
            // -p gives the processor type and -r the release; each is the first line of its
            // command's output and is put into the query string.
            arch = Runtime.getRuntime().exec("/usr/bin/uname -p");
            rel = Runtime.getRuntime().exec("/usr/bin/uname -r");
        } catch (Exception e) { }
        BufferedReader uname_arch = new BufferedReader(new InputStreamReader(arch.getInputStream()));
        BufferedReader uname_rel = new BufferedReader(new InputStreamReader(rel.getInputStream()));
        String unameARCH = "";
        String unameREL = "";
        try {
            unameARCH = uname_arch.readLine();
            unameREL = uname_rel.readLine();
        } catch (Exception e) { }
        // For example, processor "sparc" and release "5.10" give SubService=sparc,
        // SunDispatchValue=5.10 and version 1.0.
        String loc = "http://www.sun.com/applink?SunDispatchService=updaterpatch&SunDispatchSubService=" + unameARCH + "&SunDispatchValue=" + unameREL + "&SunDispatchVersion=1.0";
        // When the staging marker file exists, the version becomes "staging", and the file's first
        // line can replace the whole URL.
        if (new File("/var/tmp/com.sun.cns.swup.boots.STAGING").exists()) {
            loc = "http://www.sun.com/applink?SunDispatchService=updaterpatch&SunDispatchSubService=" + unameARCH + "&SunDispatchValue=" + unameREL + "&SunDispatchVersion=staging";
            try {
                BufferedReader CdStaging = new BufferedReader(new InputStreamReader(new FileInputStream("/var/tmp/com.sun.cns.swup.boots.STAGING")));
                String cd_staging = CdStaging.readLine();
                // Its URL is taken only from a file that root owns: /var/tmp is open to every user.
                if (cd_staging.startsWith("http") && Files.getOwner(new File(
                    "/var/tmp/com.sun.cns.swup.boots.STAGING").toPath(), LinkOption.NOFOLLOW_LINKS)
                    .getName().equals("root")) {
                    loc = cd_staging;
                }
            } catch (Exception e) { }
        }
        int numberoftries = 0;
        try {
            boolean redirect = false;
            // Redirects are not followed by the connection itself, so each 3xx answer is handled
            // here and a new connection is opened for the next location.
            do {
                url = new URL(loc);
                connection = (HttpURLConnection)url.openConnection();
                // When proxy authentication is on, user and password are sent as a Basic
                // Proxy-Authorization header on every request.
                if (reqAuth) {
                    String basicAuth = username + ":" + password;
                    String encoding = java.util.Base64.getEncoder().encodeToString(basicAuth.getBytes());
                    connection.setRequestProperty("Proxy-Authorization", "Basic " + encoding);
                }
                connection.setInstanceFollowRedirects(false);
                connection.connect();
                responseCode = connection.getResponseCode();
                String cond;
                if (responseCode >= 300 && responseCode < 400) {
                    redirect = true;
                    int slash = loc.indexOf('/',loc.indexOf("//")+2);
                    cond = (slash < 0) ? loc : loc.substring(0,slash);
                    String base =  cond;
                    String newloc = connection.getHeaderField("Location");
                    if (newloc != null) {
                        // A Location equal to the current one, ignoring case, leaves loc
                        // unchanged.
                        if (!loc.equalsIgnoreCase(newloc)) {
                            loc = newloc;
                            cond = null;
                        }
                    }
                    if (!loc.startsWith("http") && !loc.startsWith("https") && !loc.startsWith("ftp")) {
                        if (loc.startsWith("/")) {
                            loc = base + loc;
                        } else {
                            loc = base + "/" + loc;
                        }
                    }
                } else {
                    redirect = false;
                    if (responseCode != 404) {
                        // getFile keeps any query string. For "/dl/123456-01.zip" the name after
                        // the last slash is "123456-01.zip".
                        file = connection.getURL().getFile();
                        file = file.substring(file.lastIndexOf('/')+1);
                    }
                }
            } while (redirect);
        } catch (Exception e) {
            // Any failure in the loop, such as a bad URL or an I/O error, is reported as -2
            // instead of an HTTP code.
            responseCode = -2;
        }
    }

    /**
     * The lock file is always removed and the JVM always exits with status 0; the working
     * directory is removed only when cleanup is true.
     */
    public void exitApp(boolean cleanup) {
        if (cleanup) {
            removeFiles();
        }
        // The vector holds the command words, program name first, as passed to runCMD.
        Vector vector = new Vector();
        vector.add("rm");
        vector.add("-rf");
        vector.add("/tmp/com.sun.cns.swup.boots.LOCK");
        try {
            csm.runCMD("/usr/bin/rm", vector);
        } catch (Exception e) { }
        System.exit(0);
    }

    /**
     * Removes the working directory and everything in it; errors from runCMD are ignored.
     */
    private void removeFiles() {
        Vector vector = new Vector();
        vector.add("rm");
        vector.add("-rf");
        vector.add("/var/tmp/com.sun.cns.swup.boots");
        try {
            csm.runCMD("/usr/bin/rm", vector);
        } catch (Exception e) { }
    }
    
    /**
     * Needs a prior makeConnection whose answer was not 404, so connection and file are set. The
     * working directory is removed first so the mkdir below can create it afresh.
     */
    public void downloadPatch() {
        Process unzip=null;
        removeFiles();
        try {
            InputStream is = connection.getInputStream();
            File ofile = new File("/var/tmp/com.sun.cns.swup.boots." + file);
            // Whatever is left at this path, a link included, is removed, and the file must be new,
            // so nothing is written through a link put there.
            ofile.delete();
            OutputStream ostream = Files.newOutputStream(ofile.toPath(), StandardOpenOption.CREATE_NEW);
            // The body is copied in chunks of at most 20480 bytes until read returns -1 at end of
            // stream.
            byte[] buffer = new byte[20480];
            int read;
            while ((read = is.read(buffer)) != -1) {
                ostream.write(buffer,0,read);
            }
            ostream.close();
        } catch (Exception e) {
            // Any failure while fetching or writing sets 2 and skips every later step.
            downloadStatus = 2;
        }
        if (downloadStatus != 2) {
            connection.disconnect();
            Process mkdir=null;
            try {
                mkdir = Runtime.getRuntime().exec("/usr/bin/mkdir /var/tmp/com.sun.cns.swup.boots");
                // The folder must be new: one already there may belong to another user.
                if (mkdir.waitFor() != 0) {
                    downloadStatus = 2;
                    return;
                }
            } catch (Exception e) { }
            Process chmod=null;
            try {
                // The directory is opened for reading by everyone, and the archive moved into it
                // gets mode 644 below.
                chmod = Runtime.getRuntime().exec("/usr/bin/chmod 755 /var/tmp/com.sun.cns.swup.boots");
                chmod.waitFor();
            } catch (Exception e) { }
            Process mv=null;
            try {
                mv = Runtime.getRuntime().exec("/usr/bin/mv /var/tmp/com.sun.cns.swup.boots." + file + " /var/tmp/com.sun.cns.swup.boots");
                mv.waitFor();
            } catch (Exception e) { }
            Process chmod1=null;
            try {
                chmod1 = Runtime.getRuntime().exec("/usr/bin/chmod 644 /var/tmp/com.sun.cns.swup.boots/com.sun.cns.swup.boots." + file);
                chmod1.waitFor();
            } catch (Exception e) { }
            // An empty array gives unzip no environment variables, and the working directory is
            // the patch folder, so files unpack there.
            String [] envp = new String[0];
            int exitstatus = -1;
            try {
                unzip = Runtime.getRuntime().exec("/usr/bin/unzip /var/tmp/com.sun.cns.swup.boots/com.sun.cns.swup.boots." + file, envp, new File("/var/tmp/com.sun.cns.swup.boots"));
                // Both streams are drained on their own threads so unzip cannot block on a full
                // pipe while waitFor waits.
                StreamGobbler stderr = new StreamGobbler(unzip.getErrorStream());
                StreamGobbler stdout = new StreamGobbler(unzip.getInputStream());
                stderr.start();
                stdout.start();
                exitstatus = unzip.waitFor();
            } catch (Exception e) { }
            // 1 is unzip's status for warnings only; anything else means the files are not there.
            if (exitstatus != 0 && exitstatus != 1) {
                downloadStatus = 2;
                return;
            }
            // Install runs only after a successful unpack; patchInstalled then reports its
            // outcome.
            downloadStatus = 1;
            startInstall();
        }
    }

    /**
     * Takes the file name up to its first dot as the patch directory: "123456-01.zip" gives
     * "123456-01", so patchadd gets /var/tmp/com.sun.cns.swup.boots/123456-01.
     */
    private void startInstall() {
        String pathID = file.substring(0,file.indexOf('.'));
        Vector vector = new Vector();
        vector.add("patchadd");
        vector.add("/var/tmp/com.sun.cns.swup.boots/" + pathID);
        try {
            csm.runCMD("/usr/sbin/patchadd", vector);
            // Set only when runCMD returns normally; either checked exception marks the install as
            // failed with 2.
            patchInstalled = 1;
        } catch (CMDExecutionException ex) {
            patchInstalled = 2;
        } catch (NotAuthenticatedException ex) {
            patchInstalled = 2;
        }
    }
    
    public int downloadStatus() {
        return downloadStatus;
    }

    public int patchInstallStatus() {
        return patchInstalled;
    }

    /**
     * -1 if no request has finished yet, -2 if the request threw, otherwise the HTTP status of the
     * last answer.
     */
    public int getResponseCode() {
        return responseCode;
    }
    
    /**
     * A new value is stored and written to the host key with gconftool-2 -s as a string; the
     * process is started but not waited on, and a failure to start it is ignored.
     */
    public void setProxy(String proxy) {
        if (this.proxy != proxy) {
            this.proxy = proxy;
            String cmd = "/usr/bin/gconftool-2 -s /system/http_proxy/host -t string " + proxy;
            Process cmdproc = null;
            try {
                cmdproc = Runtime.getRuntime().exec(cmd);
            } catch (Exception e) { }
        }
    }
    
    public String getProxy() {
        return proxy;
    }

    public void setPort(String port) {
        if (this.port != port) {
            this.port = port;
            // The port is written with type int, so it must be text gconftool-2 accepts as an
            // integer.
            String cmd = "/usr/bin/gconftool-2 -s /system/http_proxy/port -t int " + port;
            Process cmdproc=null;
            try {
                cmdproc = Runtime.getRuntime().exec(cmd);
            } catch (Exception e) { }
        }
    }

    public String getPort() {
        return port;
    }
    
    public void setUsername(String username) {
        if (this.username != username) {
            this.username = username;
            String cmd = "/usr/bin/gconftool-2 -s /system/http_proxy/authentication_user -t string " + username;
            Process cmdproc=null;
            try {
                cmdproc = Runtime.getRuntime().exec(cmd);
            } catch (Exception e) { }
        }
    }

    public String getUsername() {
        return username;
    }

    
    public void setPassword(String password) {
        if (this.password != password) {
            this.password = password;
            String cmd = "/usr/bin/gconftool-2 -s /system/http_proxy/authentication_password -t string " + password;
            Process cmdproc=null;
            try {
                cmdproc = Runtime.getRuntime().exec(cmd);
            } catch (Exception e) { }
        }
    }

    public String getPassword() {
        return password;
    }
    
    
    /**
     * The flag is written as "true" or "false" with type bool, and only when it differs from the
     * current value.
     */
    public void setUseProxy(boolean useProxy) {
        if (this.useProxy != useProxy) {
            this.useProxy = useProxy;
            String cmd = "/usr/bin/gconftool-2 -s /system/http_proxy/use_http_proxy -t bool " + (new Boolean(useProxy)).toString();
            Process cmdproc=null;
            try {
                cmdproc = Runtime.getRuntime().exec(cmd);
            } catch (Exception e) { }
        }
    }

    public boolean getUseProxy() {
        return useProxy;
    }
    
    /**
     * Like setUseProxy, for the key that turns proxy authentication on or off.
     */
    public void setReqAuth(boolean reqAuth) {
        if (this.reqAuth != reqAuth) {
            this.reqAuth = reqAuth;
            String cmd = "/usr/bin/gconftool-2 -s /system/http_proxy/use_authentication -t bool " + (new Boolean(reqAuth)).toString();
            Process cmdproc=null;
            try {
                cmdproc = Runtime.getRuntime().exec(cmd);
            } catch (Exception e) { }
        }
    }
    
    public boolean getReqAuth() {
        return reqAuth;
    }
        
    // Drains a process stream so the process does not block on a full pipe.
    static class StreamGobbler extends Thread {
        InputStream is;
 
        StreamGobbler(InputStream is) {
            this.is = is;
        }
  
        /**
         * Lines are read and dropped until end of stream; an IOException ends the loop and prints
         * its stack trace.
         */
        public void run() {
            try {
                InputStreamReader isr = new InputStreamReader(is);
                BufferedReader br = new BufferedReader(isr);
                String line=null;
                while ( (line = br.readLine()) != null)
                    ;
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
        }
    }
}
