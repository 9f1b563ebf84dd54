/*
 * Sets one smpatch configuration value, given as name=value, in one of two ways. One way runs
 * /usr/sbin/smpatch directly as a child process. The other passes the same command to the CSM
 * authentication adapter, which must first be initialized. In both, the boolean result is false
 * only when a failure is observed. The two-argument overload always chooses the CSM route.
 */
package com.sun.cns.basicreg.adapter;

import com.sun.cns.basicreg.common.CommonUtil;

import java.util.Arrays;
import java.util.Vector;
import java.util.logging.Logger;

/**
 * <p/>
 * Adapter that sets PatchPro (smpatch) configuration values,
 * either by running the command directly or through the
 * CSM authentication adapter.
 */
public class PatchProAdapter extends Adapter {

    /**
     * Per-instance logger, assigned in the constructor; it is null until the constructor has run.
     */
    private Logger LOG = null;


    public PatchProAdapter() {
        this.LOG = Logger.getLogger(PatchProAdapter.class.getName());
    }

    /**
     * With useCommand true, the result is false only if exec or waitFor throws; the child's exit
     * status is not read. With it false, the call goes through CSMAuthAdapter.
     */
    public boolean setPatchPro(String name, String value, boolean useCommand) {
        boolean result = true;
        String retVal = "";
        if (useCommand) {
            Process proc = null;
            String cmd[] = new String[3];
            cmd[0] = "/usr/sbin/smpatch";
            cmd[1] = "set";
            cmd[2] = name + "=" + value;
            try {
                proc = Runtime.getRuntime().exec(cmd);
                proc.waitFor();
            } catch (Exception e) {
                LOG.severe("Cannot exec " + Arrays.toString(cmd));
                LOG.severe(e.toString());
                LOG.severe(CommonUtil.getStackTrace(e));
                result = false;
            }

            return result;
        }
        CSMAuthAdapter csmAuthAdapter;
        // If the CSM adapter cannot be initialized, the method returns the initial true without
        // running anything.
        if (initialzeCSMAuthAdapter()) {
            csmAuthAdapter = CSMAuthAdapter.getInstance();
        } else {
            return result;
        }
        String cmd = "/usr/sbin/smpatch";
        // Unlike the exec array above, this argument list repeats the program name ahead of "set"
        // and the name=value pair.
        java.util.Vector args = new java.util.Vector();
        args.add("smpatch");
        args.add("set");
        args.add(name + "=" + value);
        try {
            retVal = csmAuthAdapter.runCMD(cmd, args);
            // A null reply from runCMD counts as failure; any non-null string, even an empty one,
            // is logged as success.
            if (retVal != null) {
                LOG.info("patchpro set command ran successfully: " + retVal);
            } else {
                LOG.severe("patchpro set command failed " + cmd);
                result = false;
            }
        } catch (Exception e) {
            LOG.severe("Cannot exec patchpro set cmd " + cmd);
            LOG.severe(e.toString());
            LOG.severe(CommonUtil.getStackTrace(e));
            result = false;
        }
        return result;

    }

    /**
     * Passes false for useCommand, so the CSM adapter path is always taken here.
     */
    public boolean setPatchPro(String name, String value) {
        boolean useCSMAuthCmdAuth = false;
        return setPatchPro(name, value, useCSMAuthCmdAuth);
    }
}
