package com.sun.cns.basicreg.wizard.swing;

import com.sun.cns.basicreg.wizard.util.I18N;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 * The dialog shown while the system information and the wizard profile are being loaded.
 * start() shows it and, when modal, returns once stop() has closed it; a stop() that comes
 * before start() keeps it from being shown at all.
 */
public class GatherDialog {
    private JDialog dialog;
    private boolean stopped = false;

    /**
     * @param message the text shown, or null for the default one.
     * @param progress the percentage done so far; 0 shows a progress bar that only moves.
     * @param modal whether start() waits until stop().
     * @param registration whether this is the regular registration run; its text says so.
     */
    public GatherDialog(String message, int progress, boolean modal, boolean registration) {
        this(null, message, progress, modal, registration);
    }

    public GatherDialog(Frame owner, String message, int progress, boolean modal,
                        boolean registration) {
        dialog = new JDialog(owner, I18N.getString("gather.title"), modal);
        JLabel label = new JLabel(message != null ? message
            : I18N.getString(registration ? "gather.registration.msg" : "gather.msg"));
        JProgressBar bar = new JProgressBar(0, 100);
        bar.setIndeterminate(progress == 0);
        bar.setValue(progress);
        dialog.getContentPane().add(label, BorderLayout.NORTH);
        dialog.getContentPane().add(bar, BorderLayout.SOUTH);
        ((javax.swing.JComponent) dialog.getContentPane())
            .setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        dialog.addWindowListener(new WindowAdapter() {
            public void windowOpened(WindowEvent e) {
                if (isStopped()) {
                    dialog.dispose();
                }
            }
        });
        dialog.pack();
        dialog.setLocationRelativeTo(owner);
    }

    private synchronized boolean isStopped() {
        return stopped;
    }

    public void start() {
        if (!isStopped()) {
            dialog.setVisible(true);
        }
    }

    public void stop() {
        synchronized (this) {
            stopped = true;
        }
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                dialog.dispose();
            }
        });
    }
}
