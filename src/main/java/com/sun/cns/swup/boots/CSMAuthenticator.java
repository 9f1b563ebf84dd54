/*
 * Drives one helper process, started as root through embedded_su, and speaks a line-based protocol
 * with it over the process's standard streams. getNextPAMPrompt is called again and again, with
 * the answers to the last prompt, until the helper replies SUCCESS or ERROR. runCMD then sends a
 * command and its arguments to that same process and gathers its output and exit code. The process
 * and its streams are state shared by these methods. resetPAMPrompt kills the process, after which
 * runCMD throws NotAuthenticatedException until a new prompt sequence starts. Text blocks in both
 * directions end at a line starting with a single ".", and a leading ".." stands for a literal
 * dot.
 */
package com.sun.cns.swup.boots;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.Vector;

public class CSMAuthenticator {
    /**
     * The single shared instance; getInstance creates it on first use.
     */
    private static CSMAuthenticator authenticator = null;
    /**
     * Null means no helper is running: getNextPAMPrompt starts one, resetPAMPrompt clears it, and
     * runCMD refuses to run without one.
     */
    private Process csmProcess = null;
    private BufferedReader in = null;
    private PrintWriter out = null;
    /**
     * Sent as the standard input block when the first argument is "cp"; it starts empty.
     */
    private String lines = "";

    private CSMAuthenticator() {}

    public static CSMAuthenticator getInstance() {
        if (authenticator == null) {
            authenticator = new CSMAuthenticator();
        }
        return authenticator;
    }

    /**
     * Works when no process is running; clearing the field makes the next getNextPAMPrompt start a
     * new helper.
     */
    public void resetPAMPrompt() {
        if (csmProcess != null) {
            csmProcess.destroy();
        }
        csmProcess = null;
    }

    public PAMPrompt getNextPAMPrompt (Vector responses) {
        PAMPrompt prompt = new PAMPrompt();
        String resp = "";
        if (csmProcess == null) {
            int i=0;
            // Four elements: embedded_su, the target user, -c and the helper path.
            String [] cmdarray = new String [4];
            cmdarray[i] = "/usr/lib/embedded_su"; i++;
            cmdarray[i] = "root"; i++;
            cmdarray[i] = "-c"; i++;
            cmdarray[i] = "/usr/lib/patch/swupbootstrap/csm";
            try {
                csmProcess = Runtime.getRuntime().exec(cmdarray);
            } catch (Exception ex) {
                // shown in the dialog; the next attempt tries to start the helper again
                prompt.addMessageType("PAM_ERROR_MSG");
                prompt.addMessage(ex.getMessage());
                return prompt;
            }
            in = new BufferedReader(new InputStreamReader(csmProcess.getInputStream()));
            out = new PrintWriter(csmProcess.getOutputStream());
            out.println(".");
            out.flush();
        }
        // Each answer is written on its own line, in the order given; an empty vector sends
        // nothing and just waits for the next reply.
        for (int i=0; i<responses.size(); i++) {
            String response = (String)responses.elementAt(i);
            out.println(response);
            out.flush();
        }
        try {
            // An IOException leaves resp as "", which the next check treats as a helper that
            // ended.
            resp = in.readLine();
        } catch (IOException ex) { }
        if (resp == null || resp.length() == 0) {
            // The helper ended without a reply: shown as an error, and the next attempt starts a
            // new helper.
            resetPAMPrompt();
            prompt.addMessageType("PAM_ERROR_MSG");
            prompt.addMessage("");
            return prompt;
        }
        // A reply is SUCCESS, ERROR followed by a text block, or otherwise a header whose number
        // after the first space gives how many prompts follow.
        if (resp.startsWith("SUCCESS") || resp.startsWith("ERROR")) {
            if (resp.startsWith("SUCCESS")) {
                prompt.addMessageType("SUCCESS");
            } else if (resp.startsWith("ERROR")) {
                prompt.addMessageType("ERROR");
                try {
                    String line = new String();
                    String tmp;
                    // Example: the lines "Bad password", "", "..x", "." give "Bad password\n.x\n"
                    // because blank lines are dropped, ".." loses one dot, and "." stops; the
                    // final newline is trimmed below.
                    while ((tmp = in.readLine()) != null) {
                        if (tmp.startsWith("..")) {
                            tmp = tmp.substring(1,tmp.length());
                        } else if (tmp.startsWith(".")) {
                            break;
                        }
                        if (tmp.equals("")) {
                            line = line + tmp;
                        } else {
                            line = line + tmp + '\n';
                        }
                    }
                    if (line.endsWith("\n")) {
                        line = line.substring(0,line.length()-1);
                    }
                    prompt.addMessage(line);
                } catch (IOException ex) { }
            }
        } else {
            // For example "<tag> 2" gives 2; with no space, indexOf returns -1, the whole line is
            // parsed, and a non-numeric value throws NumberFormatException out of this method.
            int promptCount = Integer.parseInt(resp.substring(resp.indexOf(" ")+1,resp.length()));
            for (int i=0; i<promptCount; i++) {
                try {
                    String typeString = in.readLine();
                    // Types are matched by prefix, so trailing text after the type name is
                    // ignored.
                    if (typeString.startsWith("PAM_PROMPT_ECHO_OFF")) {
                        prompt.addMessageType("PAM_PROMPT_ECHO_OFF");
                    } else if (typeString.startsWith("PAM_PROMPT_ECHO_ON")) {
                        prompt.addMessageType("PAM_PROMPT_ECHO_ON");
                    } else if (typeString.startsWith("PAM_ERROR_MSG")) {
                        prompt.addMessageType("PAM_ERROR_MSG");
                    } else if (typeString.startsWith("PAM_TEXT_INFO")) {
                        prompt.addMessageType("PAM_TEXT_INFO");
                    }
                    String line = new String();
                    String tmp;
                    while ((tmp = in.readLine()) != null) {
                        if (tmp.startsWith("..")) {
                            tmp = tmp.substring(1,tmp.length());
                        } else if (tmp.startsWith(".")) {
                            break;
                        }
                        if (tmp.equals("")) {
                            line = line + tmp;
                        } else {
                            line = line + tmp + '\n';
                        }
                    }
                    // Unlike the error text, a prompt message keeps its final newline.
                    prompt.addMessage(line);
                } catch (IOException ex) { }
            }
        }
        return prompt;
    }

    /**
     * Requires a helper left by a successful prompt sequence, and at least one argument, since
     * args.elementAt(0) is read after the RUN block is sent. Returns the command's standard
     * output, or throws with the exit code and standard error.
     */
    public String runCMD(String cmd, Vector args) throws CMDExecutionException, NotAuthenticatedException {
        String sysoutput = new String();
        String syserror = new String();
        int i = 0;
        String resp = "";

        if (csmProcess == null) {
            throw new NotAuthenticatedException();
        }
        try {
            // An IOException leaves resp as "", which is not READY, so the method then returns an
            // empty string without sending anything.
            resp = in.readLine();
        } catch (IOException ex) { }
        if (resp == null) {
            throw new CMDExecutionException();
        }
        if (resp.startsWith("READY")) {
            // Each argument is framed as "ARG", the value, then "."; for example, three arguments
            // produce nine lines before the RUN block.
            for (i=0; i < args.size(); i++) {
                out.println("ARG");
                out.flush();
                out.println((String)args.elementAt(i));
                out.flush();
                out.println(".");
                out.flush();
            }
            out.println("RUN");
            out.flush();
            out.println(cmd);
            out.flush();
            out.println(".");
            out.flush();

            // An IOException anywhere in this block is swallowed, and whatever standard output was
            // gathered so far is returned.
            try {
                resp = in.readLine();
                if (resp.startsWith("ERROR")) {
                    int errorcode = 0;
                    if (resp.startsWith("ERROR")) {
                        // For example "ERROR 2" gives code 2, and the text block that follows
                        // becomes the exception message.
                        errorcode = Integer.parseInt(resp.substring(resp.indexOf(" ")+1,resp.length()));
                    }
                    String line = new String();
                    String tmp;
                    while ((tmp = in.readLine()) != null) {
                        if (tmp.startsWith("..")) {
                            tmp = tmp.substring(1,tmp.length());
                        } else if (tmp.startsWith(".")) {
                            break;
                        }
                        if (tmp.equals("")) {
                            line = line + tmp;
                        } else {
                            line = line + tmp + '\n';
                        }
                    }
                    throw new CMDExecutionException(errorcode, line);
                }

                // For a "cp" command the contents of lines are sent as a standard input block,
                // closed by "." and then "STDIN EOF".
                if (((String)(args.elementAt(0))).equals("cp")) {
                    out.println("STDIN");
                    out.flush();
                    out.print(lines);
                    out.flush();
                    out.println();
                    out.flush();
                    out.println(".");
                    out.flush();
                    out.println("STDIN EOF");
                    out.flush();
                }
                int exit_code = -1;
                resp = in.readLine();
                // Reads STDOUT and STDERR blocks into separate buffers until an EXIT line; the EOF
                // markers and any other lines are skipped.
                while (resp != null && !resp.startsWith("EXIT")) {
                    if (resp.equals("STDOUT")) {
                        String tmp;
                        while ((tmp = in.readLine()) != null) {
                            if (tmp.startsWith("..")) {
                                tmp = tmp.substring(1,tmp.length());
                            } else if (tmp.startsWith(".")) {
                                break;
                            }
                            if (tmp.equals("")) {
                                sysoutput = sysoutput + tmp;
                            } else {
                                sysoutput = sysoutput + tmp + '\n';
                            }
                        }
                    } else if (resp.equals("STDERR")) {
                        String tmp;
                        while ((tmp = in.readLine()) != null) {
                            if (tmp.startsWith("..")) {
                                tmp = tmp.substring(1,tmp.length());
                            } else if (tmp.startsWith(".")) {
                                break;
                            }
                            if (tmp.equals("")) {
                                syserror = syserror + tmp;
                            } else {
                                syserror = syserror + tmp + '\n';
                            }
                        }
                    } else if (resp.equals("STDOUT EOF")) {
                    } else if (resp.equals("STDERR EOF")) {
                    }
                    resp = in.readLine();
                }
                // Trailing newlines are trimmed the same way as in prompt text, so a single output
                // line comes back without a newline.
                if (sysoutput.endsWith("\n")) {
                    sysoutput = sysoutput.substring(0,sysoutput.length()-1);
                }
                if (syserror.endsWith("\n")) {
                    syserror = syserror.substring(0,syserror.length()-1);
                }
                // the helper ended before its exit line
                if (resp == null) {
                    throw new CMDExecutionException(-1, syserror);
                }
                // The code after the first space is trimmed before parsing, so "EXIT 0 " gives 0.
                exit_code = Integer.parseInt(resp.substring(resp.indexOf(" ")+1,resp.length()).trim());

                // END is written before the exit code is checked, so it is sent whether or not the
                // command failed.
                out.println("END");
                out.flush();

                if (exit_code != 0) {
                    throw new CMDExecutionException(exit_code, syserror);
                }
            } catch (IOException ex) { }
        }
        // Empty when the helper did not answer READY or the command wrote nothing to standard
        // output.
        return sysoutput;
    }
}
