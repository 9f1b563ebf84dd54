package com.sun.cns.swup.boots;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.file.LinkOption;
import java.nio.file.StandardOpenOption;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;

/**
* GUI for the update tool
*/
public class BootsGUI implements WindowListener {

    //Prevent multiple instances of the GUI
    static FileLock lck;
    //Keeps track of the current panel
    static int currentPanel;
    static int previousPanel;
    /**
     * Indexes 0 to 5 are Explain, Lock, Proxy, NotAvailable, DownloadInstall and Done.
     * currentPanel and previousPanel index into this array.
     */
    static JPanel[] contentPanels;
    //Main frame
    static BootsFrame mainFrame;
    static JPanel picturePanel;
    static JPanel mainPanel;
    private static ConnectionAgent agent = null;
    static ResourceBundle messages;
    /**
     * Set by displayAuthentication and read by ComplexTask to move focus into the dialog.
     */
    static AuthenticationDialog auth;

    /**
     * Panel 0 shows the Explain panel and 1 the Lock panel. Any other value adds no content panel
     * and leaves currentPanel at 0.
     */
    private void createAndShowGUI(int panel) {
        messages = ResourceBundle.getBundle("boots");

        // get white rgb value
        int whiteSRGB = Integer.parseInt(messages.getString("whiteSRGB"));

        // get black rgb value
        int defaultColor = Integer.parseInt(messages.getString("blackSRGB"));

        //Create and set up the window.  We listen to window events to see
        //if the user wants to exit

        mainFrame = new BootsFrame();

        // The frame does nothing on close itself; exit goes through the agent in windowClosing.
        mainFrame.addWindowListener(this);

        mainPanel = new JPanel();
        // 691 wide in all: the 199-wide picture panel leaves 492 for the content panel, since
        // FlowLayout gaps are zero.
        mainPanel.setPreferredSize(new Dimension(691, 437));
        mainPanel.setBorder(new LineBorder(new Color(defaultColor)));
        mainPanel.setBackground(new Color(whiteSRGB));

        //Fixed frame size
        mainFrame.setResizable(false);

        // add main panel to content pane
        mainFrame.getContentPane().add(mainPanel, BorderLayout.CENTER);

        //Set up the picture panel
        picturePanel = new JPanel();
        picturePanel.setPreferredSize(new Dimension(199, 437));
        picturePanel.setBackground(new Color(whiteSRGB));
        picturePanel.setLayout(new GridBagLayout());

        GridBagConstraints gridBagConstraints = new GridBagConstraints();

        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 1;
        gridBagConstraints.gridheight = 1;
        gridBagConstraints.weightx = 1;
        gridBagConstraints.weighty = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;

        //Load the branding image from the classpath
        // The relative path resolves against this class's package on the classpath.
        URL url = BootsGUI.class.getResource("images/update_branding_area.gif");

        JLabel branding = new JLabel();
        branding.setPreferredSize(new Dimension(199, 437));
        branding.setBackground(Color.white);
        branding.setIcon(null);
        // Without the image the label is not added, and the picture panel stays an empty white
        // 199-wide column.
        if(url != null) {
            ImageIcon icon = new ImageIcon(url);
            branding.setIcon(icon);
            picturePanel.add(branding, gridBagConstraints);
        }

        mainPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
        mainPanel.add(picturePanel);

        //Set up the various Panels associated with the content
        contentPanels = new JPanel[6];

        contentPanels[0] = new ExplainPanel();
        contentPanels[1] = new LockPanel();
        contentPanels[2] = new ProxyPanel();
        contentPanels[3] = new NotAvailablePanel();
        contentPanels[4] = new DownloadInstallPanel();
        contentPanels[5] = new DonePanel();

        // adjust panel
        if (panel == 0) {
            mainPanel.add(contentPanels[0]);
            currentPanel = 0;
        } else if (panel == 1) {
            mainPanel.add(contentPanels[1]);
            currentPanel = 1;
        }

        //Display the Window
        mainFrame.pack();
        mainFrame.setVisible(true);

    }

    /**
     * Created on first use; later calls return the same agent.
     */
    public static ConnectionAgent getAgentInstance() {

        if (agent == null) {
                agent = new ConnectionAgent();
        }

        return agent;
    }

    public static void main(String[] args) {
        BootsGUI gui = new BootsGUI();

        //Lock so that only one instance of the GUI is running
        boolean showLock = false;
        try {
            //Create a blank file
            File f = new File("/tmp/com.sun.cns.swup.boots.LOCK");
            // True only when this process created the file. The 666 mode lets other users open it
            // for writing and try the lock. The chmod is not waited on.
            if (f.createNewFile()) {
                String[] cmd = new String[3];
                cmd[0] = "/usr/bin/chmod";
                cmd[1] = "666";
                cmd[2] = "/tmp/com.sun.cns.swup.boots.LOCK";
                Runtime.getRuntime().exec(cmd);
            }
            //The channel lock
            lck = FileChannel.open(f.toPath(),
                StandardOpenOption.CREATE,
                StandardOpenOption.WRITE,
                LinkOption.NOFOLLOW_LINKS).tryLock();

            //If the lock is not null it means that no other process has it so
            //we can start up successfully
            //If the lock is null it means that the lock is held by some other
            //process and so the lock display panel will be displayed
            if(lck == null) {
                showLock = true;
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
            // without the lock this copy may not be the only one
            showLock = true;
        } 

        // create all panels
        gui.createAndShowGUI((showLock) ? 1 : 0);

    }

    /**
     * Going from DownloadInstall (4) to Proxy (2) updates the proxy message first. Going from
     * Explain (0) to Proxy needs authentication, and a failure or cancel leaves the current panel
     * shown.
     */
    public static void switchPanel(int newPanel) {

        // by default, allow switching
        boolean allowSwitch = true;

        // if you are going to proxy from download install... well
        if (newPanel == 2 && (currentPanel == 4)) {
            // set message on panel first
            ((ProxyPanel)contentPanels[2]).changeMessage();
        }

        // if you go to proxy panel, authenticate
        if (newPanel == 2 && (currentPanel == 0)) {
            // authenticate
            allowSwitch = displayAuthentication();
        }

        if (allowSwitch) {

            // set previous
            previousPanel = currentPanel;

            // remove current
            mainPanel.remove(contentPanels[currentPanel]);

            // add new panel and set the current
            currentPanel = newPanel;

            mainPanel.add(contentPanels[currentPanel]);

            // set size of new panel to panel that is being shown
            contentPanels[currentPanel].setPreferredSize(
                contentPanels[previousPanel].getSize());


            // repack and repaint frame
            mainFrame.pack();
            mainFrame.repaint();

            // start download if downloading
            if (newPanel == 4) {
                ((DownloadInstallPanel)contentPanels[4]).startDownload();
            } else {
                // get initial component and have focus transferred to it
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        getInitialComponent().requestFocus();
                    }
                });
            }
        }
    }

    private static boolean displayAuthentication() {

        // creat the authentication dialog
        auth = new AuthenticationDialog(mainFrame, messages.getString("authentication"));

        // authenticate method will create default login and blocks until there
        // is a response
        // returns true if successfully authenticated otherwise false
        return auth.authenticate();
    }

    private static Component getInitialComponent() {

        JButton button = null;

        // Cases must follow the contentPanels index order.
        switch (currentPanel) {
            case 0:
                button = ((ExplainPanel)contentPanels[0]).nextButton;
                break;
            case 1:
                button = ((LockPanel)contentPanels[1]).cancelButton;
                break;
            case 2:
                button = ((ProxyPanel)contentPanels[2]).nextButton;
                break;
            case 3:
                button = ((NotAvailablePanel)contentPanels[3]).cancelButton;
                break;
            case 4:
                button = ((DownloadInstallPanel)contentPanels[4]).nextButton;
                break;
            case 5:
                button = ((DonePanel)contentPanels[5]).exitButton;
                break;
            default:
                // not possible
                break;
        }

        return button;
    }

    public void windowClosed(WindowEvent windowEvent) {}

    public void windowClosing(WindowEvent windowEvent) {
        getAgentInstance().exitApp(true);
    }

    public void windowOpened(WindowEvent windowEvent) {}

    public void windowIconified(WindowEvent windowEvent) {}

    public void windowDeiconified(WindowEvent windowEvent) {}

    public void windowActivated(WindowEvent windowEvent) {}

    public void windowDeactivated(WindowEvent windowEvent) {}
} //End class BootsGUI
