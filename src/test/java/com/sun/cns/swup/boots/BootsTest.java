/*
 * Exercises the update bootstrap's root session, command runner and patch download against helper
 * programs under a fixed data folder and a local patch server. A single CSMAuthenticator instance
 * is shared by all tests, so logIn, which runs once before them, must leave it logged in; the
 * tests then assume that state. The staging file holds the URL used by ConnectionAgent, and each
 * download test rewrites it before building an agent. The class deletes the file at the end.
 */
package com.sun.cns.swup.boots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The bootstrap program's root login, download and install, against the installed stand-ins
 * (embedded_su, csm, patchadd) and the patch server of stubs/start.
 */
public class BootsTest {
    /**
     * staging() replaces the content of this file with a single URL line.
     */
    private static final String STAGING = "/var/tmp/com.sun.cns.swup.boots.STAGING";
    private static final String STUBS = "/var/lib/basicreg-stubs/";

    private static Vector args(String... values) {
        Vector vector = new Vector();
        for (String value : values) {
            vector.add(value);
        }
        return vector;
    }

    private static void staging(String url) throws Exception {
        // The old file is deleted first so that the new one gets the current user as owner. The
        // ownership test changes the owner of this path.
        new File(STAGING).delete();
        FileWriter writer = new FileWriter(STAGING);
        writer.write(url + "\n");
        writer.close();
    }

    /**
     * Logs the shared CSMAuthenticator in: a wrong password first, then the right one. A helper
     * that has ended or cannot start gives an error message to show.
     */
    @BeforeClass
    public static void logIn() throws Exception {
        // Trimmed so that the file's trailing newline is not sent as part of the password.
        String rootPassword = new String(Files.readAllBytes(Paths.get(STUBS + "root-password"))).trim();
        CSMAuthenticator csm = CSMAuthenticator.getInstance();
        csm.resetPAMPrompt();
        // After a reset, a call with no answers must yield a prompt with echo off. Each later call
        // hands in the answers to the previous prompt.
        PAMPrompt prompt = csm.getNextPAMPrompt(new Vector());
        assertEquals(PAMPrompt.PAM_PROMPT_ECHO_OFF, prompt.getMessageType(0));
        prompt = csm.getNextPAMPrompt(args("wrong"));
        assertEquals(PAMPrompt.ERROR, prompt.getMessageType(0));
        // Once the wrong password has failed, a further answer yields an error message rather than
        // a new prompt.
        assertEquals(PAMPrompt.PAM_ERROR_MSG, csm.getNextPAMPrompt(args("again")).getMessageType(0));
        File su = new File("/usr/lib/embedded_su");
        File aside = new File("/usr/lib/embedded_su.aside");
        // Moving the helper aside keeps it from starting. The finally block moves it back even if
        // the assertion fails, because the real login below needs it.
        su.renameTo(aside);
        try {
            assertEquals(PAMPrompt.PAM_ERROR_MSG, csm.getNextPAMPrompt(new Vector()).getMessageType(0));
        } finally {
            aside.renameTo(su);
        }
        // A reset is needed here because the session that ended with the wrong password no longer
        // accepts answers.
        csm.resetPAMPrompt();
        csm.getNextPAMPrompt(new Vector());
        prompt = csm.getNextPAMPrompt(args(rootPassword));
        assertEquals(PAMPrompt.SUCCESS, prompt.getMessageType(0));
    }

    @AfterClass
    public static void removeStaging() {
        new File(STAGING).delete();
    }

    @Test
    public void commandsRunAsRootWithTheirOutputAndExitCode() throws Exception {
        CSMAuthenticator csm = CSMAuthenticator.getInstance();
        // The command's own output comes back with its trailing newline removed.
        assertEquals(".dot line", csm.runCMD("/usr/bin/echo", args("echo", "-e", "\\x2edot", "line")));
        try {
            // A non-zero exit must raise CMDExecutionException. The echo that follows shows the
            // session still runs commands after a failure.
            csm.runCMD("/usr/bin/false", args("false"));
            fail("a failing command passed");
        } catch (CMDExecutionException e) {
            // exit code 1
        }
        assertEquals("still ready", csm.runCMD("/usr/bin/echo", args("echo", "still", "ready")));
        File copy = File.createTempFile("copy", ".txt");
        copy.deleteOnExit();
        // Copies the command's standard input into the file. The empty result shows that no input
        // is fed to the command.
        csm.runCMD("/usr/bin/cp", args("cp", "/dev/stdin", copy.getPath()));
        assertEquals("", new String(Files.readAllBytes(copy.toPath())).trim());
    }

    @Test
    public void thePatchIsDownloadedAndInstalled() throws Exception {
        new File(STUBS + "patches/installed").delete();
        staging("http://127.0.0.1:8083/applink?SunDispatchService=updaterpatch");
        ConnectionAgent agent = new ConnectionAgent();
        agent.makeConnection();
        assertEquals(200, agent.getResponseCode());
        File victim = File.createTempFile("victim", ".txt");
        victim.deleteOnExit();
        Files.write(victim.toPath(), "victim".getBytes());
        // A symbolic link is placed at the download path beforehand. The download must not write
        // through it: the linked file must keep its content, while both status calls return 1 and
        // the patch is recorded as installed.
        Path link = Paths.get("/var/tmp/com.sun.cns.swup.boots." + agent.file);
        Files.deleteIfExists(link);
        Files.createSymbolicLink(link, victim.toPath());
        agent.downloadPatch();
        assertEquals("victim", new String(Files.readAllBytes(victim.toPath())));
        assertEquals(1, agent.downloadStatus());
        assertEquals(1, agent.patchInstallStatus());
        assertEquals("123456-01", new String(Files.readAllBytes(Paths.get(STUBS + "patches/installed"))).trim());
        assertTrue(new File(STUBS + "patches/123456-01/README.123456-01").exists());
    }

    @Test
    public void aStagingFileThatRootDoesNotOwnIsNotFollowed() throws Exception {
        staging("http://127.0.0.1:8083/applink?SunDispatchService=updaterpatch");
        // The owner is set to a different uid, so makeConnection must not take the URL from this
        // file. The agent's host then differs from the loopback host written into it.
        Files.setAttribute(Paths.get(STAGING), "unix:uid", 65534);
        ConnectionAgent agent = new ConnectionAgent();
        agent.makeConnection();
        assertFalse("127.0.0.1".equals(agent.url.getHost()));
    }

    @Test
    public void aMissingPatchAnswers404() throws Exception {
        // The patch server has nothing under the nopatch path, and the agent must pass the 404 on
        // through getResponseCode.
        staging("http://127.0.0.1:8083/nopatch/applink?SunDispatchService=updaterpatch");
        ConnectionAgent agent = new ConnectionAgent();
        agent.makeConnection();
        assertEquals(404, agent.getResponseCode());
    }
}
