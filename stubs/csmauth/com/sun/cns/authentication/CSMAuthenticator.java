/*
 * Stand-in for the root-privilege library /usr/lib/patch/csmauth.jar (a host facility, not
 * rebuilt here). It runs commands directly, as the user this program runs as.
 */
package com.sun.cns.authentication;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.List;
import java.util.Vector;

public class CSMAuthenticator {
    private static CSMAuthenticator instance = new CSMAuthenticator();

    public static CSMAuthenticator getInstance() {
        return instance;
    }

    /**
     * True when this process already runs as root, so no password is needed.
     */
    public boolean isAuthenticated() {
        return "root".equals(System.getProperty("user.name"));
    }

    /**
     * Runs cmd with the argument vector args (args[0] is the program's name).
     * @return its standard output without the trailing newline.
     * @throws Exception when it cannot run or exits with a non-zero code.
     */
    public String runCMD(String cmd, Vector args) throws Exception {
        List command = new Vector(args);
        command.set(0, cmd);
        Process process = new ProcessBuilder(command).redirectErrorStream(false).start();
        process.getOutputStream().close();
        String out = read(process.getInputStream());
        String err = read(process.getErrorStream());
        int code = process.waitFor();
        if (code != 0) {
            throw new Exception(cmd + " exited with " + code + ": " + err);
        }
        return out.endsWith("\n") ? out.substring(0, out.length() - 1) : out;
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toString();
    }
}
