package com.sun.cns.swup.boots;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.util.ResourceBundle;

import javax.swing.JFrame;

/**
 * Main frame of the update tool GUI
 */
public class BootsFrame extends JFrame {
	static ResourceBundle messages;
	
	/**
	 * Fixed 691x438 window centred on screen; on a 1280x1024 screen the origin is (295, 293).
	 * Closing is left to BootsGUI.windowClosing.
	 */
	public BootsFrame() {
		messages = ResourceBundle.getBundle("boots"); 
		
		// get title
		setTitle(messages.getString("productName"));
		
		// set screen default size
		setSize(691, 438);

		// initially have window decorations
		setUndecorated(false);

		// get screen size
		Dimension screenSize = 
			Toolkit.getDefaultToolkit().getScreenSize();
		
		// set default close operation - must do nothing!!!
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		// set location
		setLocation(screenSize.width/2 - getWidth()/2, 
			screenSize.height/2 - getHeight()/2);
		
	}
}
