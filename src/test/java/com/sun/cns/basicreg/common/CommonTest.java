/*
 * Tests two common helpers. The date-time stamp must parse back to the current time under the
 * default zone, even in the evening. Two releases must free two threads that are waiting in
 * Semaphore.acquire.
 */
package com.sun.cns.basicreg.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.Test;

/**
 * The common helpers: the log file stamp and the semaphore.
 */
public class CommonTest {

    /** The log file stamp is read back as the time it was taken, afternoon hours included. */
    @Test
    public void theDateTimeStampHoldsTheHourOfTheDay() throws Exception {
        int utcHour = (int) (System.currentTimeMillis() / 3600000L % 24);
        // Chooses a whole-hour offset that puts local time near 18:00, wrapped into -12..11: at 04
        // UTC the offset is 14, which becomes -10. The stamp then carries an hour past 12.
        int offset = 18 - utcHour;
        if (offset > 11) {
            offset -= 24;
        }
        TimeZone evening = new SimpleTimeZone(offset * 3600000, "evening");
        // getDateTimeStamp is read under this default zone.
        TimeZone.setDefault(evening);
        String stamp = CommonUtil.getDateTimeStamp();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        format.setTimeZone(evening);
        long taken = format.parse(stamp).getTime();
        // Passes only if the stamp lies within a minute of now, so a stamp in another zone or a
        // 12-hour clock fails here.
        assertTrue(stamp, Math.abs(System.currentTimeMillis() - taken) < 60000);
    }

    /** Two permits released together let both waiting threads through. */
    @Test
    public void eachReleaseLetsOneWaitingThreadThrough() throws Exception {
        final Semaphore semaphore = new Semaphore();
        Thread[] waiters = new Thread[2];
        for (int i = 0; i < waiters.length; i++) {
            waiters[i] = new Thread() {
                public void run() {
                    try {
                        semaphore.acquire();
                    } catch (InterruptedException e) {
                    }
                }
            };
            waiters[i].start();
        }
        for (int i = 0; i < waiters.length; i++) {
            // Each thread's only call is acquire, so WAITING means it is blocked there. The
            // releases cannot come before the acquires.
            while (waiters[i].getState() != Thread.State.WAITING) {
                Thread.sleep(10);
            }
        }
        synchronized (semaphore) {
            semaphore.release();
            semaphore.release();
        }
        for (int i = 0; i < waiters.length; i++) {
            // join waits at most five seconds, so a thread stuck in acquire fails the assertion
            // instead of hanging the test.
            waiters[i].join(5000);
            assertFalse(waiters[i].isAlive());
        }
    }
}
