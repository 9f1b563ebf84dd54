package com.sun.cns.basicreg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.Proxy;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.jdom.output.XMLOutputter;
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
    public void registerGoesWithoutAProxyWhenNoneIsGivenAnywhere() throws Exception {
        for (String key : new String[] {"ipaddr", "port", "auth"}) {
            sh(CCR, "-r", "cns.httpproxy." + key);
        }
        String[] result = cli("register", "-u", "known-user", "-r", profile("password=known-pass\n"));
        assertEquals(result[1], "0", result[0]);
        assertTrue(result[1], result[1].contains("Completed successfully."));
    }

    /** The failsafe document that register -s sends leaves the full one whole. */
    @Test
    public void aFailsafeDocumentLeavesTheFullDocumentWhole() {
        MiniAdvertisement advertisement = MiniAdvertisement.getInstance();
        advertisement.getDocument("S");
        String full = new XMLOutputter().outputString(advertisement.getDocument("F"));
        assertFalse(full, full.contains("FailSafe"));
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

    /** A forward proxy on this machine: fetches each GET it is sent and counts them. */
    static AtomicInteger forwardProxy(final ServerSocket server) {
        final AtomicInteger carried = new AtomicInteger();
        Thread thread = new Thread() {
            public void run() {
                try {
                    while (true) {
                        Socket socket = server.accept();
                        BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                        String url = in.readLine().split(" ")[1];
                        while (in.readLine().length() > 0) {
                        }
                        byte[] page = new URL(url).openConnection(Proxy.NO_PROXY).getInputStream().readAllBytes();
                        carried.incrementAndGet();
                        socket.getOutputStream().write(("HTTP/1.0 200 OK\r\nContent-Length: " + page.length
                                                        + "\r\n\r\n").getBytes());
                        socket.getOutputStream().write(page);
                        socket.close();
                    }
                } catch (Exception closed) {
                }
            }
        };
        thread.setDaemon(true);
        thread.start();
        return carried;
    }

    @Test
    public void proxyIsStoredInTheRepositoryAndThePatchToolOnlyWhenTheTestPageAnswersThroughIt()
        throws Exception {
        ServerSocket server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        AtomicInteger carried = forwardProxy(server);
        String port = Integer.toString(server.getLocalPort());
        String[] result = cli("proxy", "-p", "127.0.0.1:" + port, "-x", "puser",
                              "-r", profile("proxyPassword=ppw\n"));
        assertEquals(result[1], "0", result[0]);
        assertTrue(carried.get() > 0);
        assertEquals("127.0.0.1", sh(CCR, "-g", "cns.httpproxy.ipaddr"));
        assertEquals(port, sh(CCR, "-g", "cns.httpproxy.port"));
        assertEquals("puser:ppw", sh(CCR, "-g", "cns.httpproxy.auth"));
        String patchTool = sh("/usr/sbin/smpatch", "get");
        assertTrue(patchTool, patchTool.contains("patchpro.proxy.host=127.0.0.1"));
        assertTrue(patchTool, patchTool.contains("patchpro.proxy.passwd=ppw"));

        ServerSocket closed = new ServerSocket(0);
        String dead = Integer.toString(closed.getLocalPort());
        closed.close();
        server.close();
        result = cli("proxy", "-p", "127.0.0.1:" + dead);
        assertEquals("1", result[0]);
        assertTrue(result[1], result[1].contains("the connection test failed"));
        assertEquals(port, sh(CCR, "-g", "cns.httpproxy.port"));
        assertTrue(sh("/usr/sbin/smpatch", "get").contains("patchpro.proxy.port=" + port));
    }

    @Test
    public void aProxyHostWithoutAPortIsRefused() throws Exception {
        sh(CCR, "-r", "cns.httpproxy.port");
        String[] result = cli("proxy", "-p", "proxy.example");
        assertEquals("1", result[0]);
        assertTrue(result[1], result[1].contains("needs a port"));
    }
}
