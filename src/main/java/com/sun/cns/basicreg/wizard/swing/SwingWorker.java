package com.sun.cns.basicreg.wizard.swing;

import javax.swing.SwingUtilities;

/**
 * Runs construct() on a thread of its own; once it has returned, finished() runs on the event
 * dispatch thread.
 */
public abstract class SwingWorker {

    private boolean done = false;

    public SwingWorker() {
    }

    /**
     * The work to run off the event thread.
     */
    public abstract Object construct();

    /**
     * Called on the event thread after construct() has returned.
     */
    public void finished() {
    }

    public synchronized boolean isDone() {
        return done;
    }

    public void start() {
        Thread thread = new Thread(new Runnable() {
            public void run() {
                try {
                    construct();
                } finally {
                    synchronized (SwingWorker.this) {
                        done = true;
                    }
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            finished();
                        }
                    });
                }
            }
        });
        thread.start();
    }
}
