package com.sun.cns.basicreg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * BasicRegCLI with the agent-container back end selected (cli.backend=cacao in the settings of
 * a home folder of its own), against the agent container stand-in of stubs/start.
 */
public class BasicRegCLICacaoTest {
    private static final File STATE = new File("/var/lib/basicreg-stubs/cacao-state.properties");
    private static String home;

    @BeforeClass
    public static void selectTheBackEnd() throws Exception {
        File folder = Files.createTempDirectory("cacao-home").toFile();
        folder.deleteOnExit();
        home = folder.getPath();
        FileWriter settings = new FileWriter(new File(folder, "QA-BR.properties"));
        settings.write("log.location=/tmp/\ncli.backend=cacao\n"
                       + "cacao.url=service:jmx:rmi:///jndi/rmi://127.0.0.1:11162/jmxrmi\n");
        settings.close();
    }

    private static String[] cli(String... args) throws Exception {
        return BasicRegCLITest.java(home, "com.sun.cns.basicreg.BasicRegCLI", args);
    }

    private static Properties state() throws Exception {
        Properties state = new Properties();
        FileInputStream in = new FileInputStream(STATE);
        state.load(in);
        in.close();
        return state;
    }

    @Test
    public void registerLogsInActivatesTheOfferingAndRegisters() throws Exception {
        STATE.delete();
        String[] result = cli("register", "-u", "known-user",
                              "-r", BasicRegCLITest.profile("password=known-pass\n"));
        assertEquals(result[1], "0", result[0]);
        assertTrue(result[1], result[1].contains("finish registration!"));
        Properties state = state();
        assertEquals("true", state.getProperty("registered"));
        assertEquals("true", state.getProperty(
            "offering.active.Use Sun Update Manager and Sun Update Connection to manage updates"));
        assertEquals("false", state.getProperty("portalEnabled"));
    }

    @Test
    public void aWrongPasswordIsRefused() throws Exception {
        String[] result = cli("register", "-u", "known-user", "-r", BasicRegCLITest.profile("password=bad\n"));
        assertEquals("1", result[0]);
        assertTrue(result[1], result[1].contains("Log in failed"));
        assertEquals(null, state().getProperty("login"));
    }

    @Test
    public void neverRegisterCreatesTheMarkerFile() throws Exception {
        File marker = new File("/usr/lib/breg/data/.nvreg");
        marker.delete();
        assertEquals("1", cli("register", "-N")[0]);
        assertTrue(marker.exists());
    }

    @Test
    public void obsoleteOptionsWarn() throws Exception {
        String[] result = cli("register", "-h", "x", "-u", "known-user",
                              "-r", BasicRegCLITest.profile("password=known-pass\n"));
        assertTrue(result[1], result[1].contains("obsolete"));
    }

    @Test
    public void proxyIsHandedToTheNetworkProxyModule() throws Exception {
        String[] result = cli("proxy", "-p", "proxy.example:8080", "-x", "puser",
                              "-r", BasicRegCLITest.profile("proxyPassword=ppw\n"));
        assertEquals(result[1], "0", result[0]);
        Properties state = state();
        assertEquals("proxy.example", state.getProperty("proxy.host"));
        assertEquals("8080", state.getProperty("proxy.port"));
        assertEquals("puser", state.getProperty("proxy.user"));
    }
}
