package com.sun.cns.basicreg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * BasicRegCLI run as a user runs it, in its own JVM, against the installed stand-ins.
 */
public class BasicRegCLITest {
    static final String CCR = "/usr/lib/cc-ccr/bin/ccr";
    static final String NO_PROXY = "proxyHostName=\nproxyPort=\nproxyUsername=\nproxyPassword=\n";

    /**
     * Runs a java main class, with the given home folder (null: the user's); returns the exit
     * code followed by the output.
     */
    static String[] java(String home, String mainClass, String... args) throws Exception {
        List<String> command = new ArrayList<String>(Arrays.asList("java", "-cp",
            System.getProperty("java.class.path")));
        if (home != null) {
            command.add("-Duser.home=" + home);
        }
        command.add(mainClass);
        command.addAll(Arrays.asList(args));
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        process.getOutputStream().close();
        String output = new String(process.getInputStream().readAllBytes());
        return new String[] {Integer.toString(process.waitFor()), output};
    }

    static String[] cli(String... args) throws Exception {
        return java(null, "com.sun.cns.basicreg.BasicRegCLI", args);
    }

    static String sh(String... command) throws Exception {
        Process process = new ProcessBuilder(command).start();
        String out = new String(process.getInputStream().readAllBytes());
        process.waitFor();
        return out.trim();
    }

    static String profile(String text) throws Exception {
        File file = File.createTempFile("profile", ".txt");
        file.deleteOnExit();
        FileWriter writer = new FileWriter(file);
        writer.write(text);
        writer.close();
        return file.getPath();
    }

    @Test
    public void registerStoresKeysAndAssetIdAndTheServiceKeepsTheDocument() throws Exception {
        sh(CCR, "-r", "cns.assetid");
        sh(CCR, "-r", "cns.security.publickey");
        sh(CCR, "-r", "cns.security.privatekey");
        String[] result = cli("register", "-u", "known-user", "-a",
                              "-r", profile("password=known-pass\n" + NO_PROXY));
        assertEquals(result[1], "0", result[0]);
        assertTrue(result[1], result[1].contains("Completed successfully."));
        String assetId = sh(CCR, "-g", "cns.assetid");
        assertTrue(assetId.length() > 1);
        assertTrue(sh(CCR, "-g", "cns.security.publickey").startsWith("-----BEGIN PUBLIC KEY-----"));
        assertTrue(sh(CCR, "-g", "cns.security.privatekey").startsWith("-----BEGIN PRIVATE KEY-----"));
        File stored = new File("/var/lib/basicreg-stubs/assets/" + assetId + ".xml");
        assertTrue(new String(java.nio.file.Files.readAllBytes(stored.toPath())).contains("<host.name>"));
    }

    @Test
    public void registerWithAWrongPasswordPrintsTheAuthenticationError() throws Exception {
        String[] result = cli("register", "-u", "known-user", "-r", profile("password=wrong\n" + NO_PROXY));
        assertEquals("1", result[0]);
        assertTrue(result[1], result[1].contains("Authentication failed"));
    }

    @Test
    public void anUnknownOptionPrintsTheUsage() throws Exception {
        String[] result = cli("register", "-Z");
        assertEquals("1", result[0]);
        assertTrue(result[1], result[1].contains("Usage: BasicRegCLI"));
    }

    @Test
    public void neverRegisterMarksRegistrationAsNotRequired() throws Exception {
        sh(CCR, "-r", "cns.swup.regRequired");
        assertEquals("0", cli("register", "-N")[0]);
        assertEquals("false", sh(CCR, "-g", "cns.swup.regRequired"));
    }

    @Test
    public void proxyIsStoredInTheRepositoryAndThePatchTool() throws Exception {
        String[] result = cli("proxy", "-p", "proxy.example:3128", "-x", "puser",
                              "-r", profile("proxyPassword=ppw\n"));
        assertEquals(result[1], "0", result[0]);
        assertEquals("proxy.example", sh(CCR, "-g", "cns.httpproxy.ipaddr"));
        assertEquals("3128", sh(CCR, "-g", "cns.httpproxy.port"));
        assertEquals("puser:ppw", sh(CCR, "-g", "cns.httpproxy.auth"));
        String patchTool = sh("/usr/sbin/smpatch", "get");
        assertTrue(patchTool, patchTool.contains("patchpro.proxy.host=proxy.example"));
        assertTrue(patchTool, patchTool.contains("patchpro.proxy.passwd=ppw"));
    }

    @Test
    public void aProxyHostWithoutAPortIsRefused() throws Exception {
        sh(CCR, "-r", "cns.httpproxy.port");
        String[] result = cli("proxy", "-p", "proxy.example");
        assertEquals("1", result[0]);
        assertTrue(result[1], result[1].contains("needs a port"));
    }
}
