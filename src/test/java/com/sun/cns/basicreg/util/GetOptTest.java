/*
 * Checks GetOpt's parsing. A colon after a letter means that option takes an argument, given
 * joined (-uuser) or as the next word (-r file). Clustered flags (-as) come one at a time. -1 is
 * returned at the first operand or after --.
 */
package com.sun.cns.basicreg.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import org.junit.Test;

public class GetOptTest {

    @Test
    public void readsFlagsArgumentsAndStopsAtTheFirstOperand() {
        // Parsing stops at "rest", so the later -N is never returned.
        GetOpt getopt = new GetOpt(new String[] {"-as", "-uuser", "-r", "file", "rest", "-N"}, "ar:su:N");
        assertEquals('a', getopt.getNextOption());
        assertNull(getopt.getOptionArg());
        assertEquals('s', getopt.getNextOption());
        assertEquals('u', getopt.getNextOption());
        assertEquals("user", getopt.getOptionArg());
        assertEquals('r', getopt.getNextOption());
        assertEquals("file", getopt.getOptionArg());
        assertEquals(-1, getopt.getNextOption());
    }

    @Test
    public void doubleDashEndsTheOptions() {
        GetOpt getopt = new GetOpt(new String[] {"--", "-a"}, "a");
        assertEquals(-1, getopt.getNextOption());
    }

    @Test
    public void unknownOptionAndMissingArgumentAreRefused() {
        for (String[] args : new String[][] {{"-x"}, {"-u"}}) {
            try {
                // Both an unknown letter and an argument-taking option with nothing after it must
                // throw IllegalArgumentException.
                new GetOpt(args, "u:").getNextOption();
                fail("accepted " + args[0]);
            } catch (IllegalArgumentException e) {
                // refused
            }
        }
    }
}
