/*
 * A test window that authenticates the user, shows a small read-only HTML frame and starts the
 * registration wizard, either from main or from File menu items. main reads the -L and -noreg
 * options. It authenticates through CSMAuthAdapter before the frame is shown, and stops without
 * showing it when authentication fails. Each wizard menu item builds a fresh BasicReg with this
 * frame as its RegistrationListener, so registrationCompleted receives the result. The Languages
 * submenu sends language codes to LanguageListener, which switches I18N resources.
 */
package com.sun.cns.basicreg;

import com.sun.cns.basicreg.adapter.CSMAuthAdapter;
import com.sun.cns.basicreg.common.RegistrationListener;
import com.sun.cns.basicreg.common.RegistrationProvider;
import com.sun.cns.basicreg.wizard.util.I18N;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.Locale;
import java.util.logging.Logger;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import org.jdom.Document;

public class TestFrame extends JFrame implements RegistrationListener
{

    private static final Logger LOG =
	Logger.getLogger(TestFrame.class.getName());

    /**
     * Builds the full UI now, but nothing appears until showMe is called.
     */
    public TestFrame() {

	super("TEST FRAME");
	buildMe();

    }

    private void buildMe()  {

	// add window listener
	this.addWindowListener(new WindowAdapter()
	    { public void windowClosing(WindowEvent we) {
	      // Closing the window ends the whole JVM, including any wizard still running.
	      System.exit(0); }
	    });

        // add menu bar
	setJMenuBar(createMenuBar());

        JEditorPane editorPane = new JEditorPane();
        editorPane.setEditable(false);
	// The content type is set before setText so the string is parsed as HTML and not shown as raw
	// markup.
	editorPane.setContentType("text/html");

	String htmlString = "<html>HELLO&nbsp;<a href='www.vendor.example'>vendor</a></html>";
	editorPane.setText(htmlString);
        getContentPane().add(editorPane);

    }

    public void showMe() {
	// pack sizes the frame to the preferred size of the menu bar and HTML pane before it becomes
	// visible.
	pack();
        setVisible(true);
    }

    private JMenuBar createMenuBar()  {

	JMenu fileMenu;
	JMenuItem menuItem;
	// One File menu holds Exit, four wizard launchers and the Languages submenu.
	JMenuBar menuBar = new JMenuBar();

	fileMenu = new JMenu("File");

	// exit option
	menuItem = new JMenuItem("Exit");
	menuItem.addActionListener(
	    new ActionListener() {
		public void actionPerformed(ActionEvent ae)  {
		    System.exit(0);
		}
	    }
	);
	fileMenu.add(menuItem);

	// wizard mode
	menuItem = new JMenuItem("Wizard");
	menuItem.addActionListener(
	    new ActionListener() {
		public void actionPerformed(ActionEvent ae)  {
		    // A new BasicReg per click means no wizard state carries over between runs; passing
		    // TestFrame.this routes the result to registrationCompleted.
		    BasicReg basicReg = new BasicReg();
		    basicReg.setRegistrationListener(TestFrame.this);
		    System.out.println("START THE WIZARD");

		    basicReg.runWizard(TestFrame.this, true);

		    System.out.println("RETURN FROM WIZARD");
		}
	    }
	);
	fileMenu.add(menuItem);

	// add subscription mode
	menuItem = new JMenuItem("Add Subscription");
	menuItem.addActionListener(
	    new ActionListener() {
		public void actionPerformed(ActionEvent ae)  {
		    BasicReg basicReg = new BasicReg();
		    basicReg.setRegistrationListener(TestFrame.this);

		    System.out.println("START THE WIZARD - SUBSCRIPTION MODE");

		    // Same as the Wizard item, but with an explicit run mode constant picking which wizard
		    // flow runs.
		    basicReg.runWizard(RegistrationProvider.SUBSCRIPTION_RUN_MODE, TestFrame.this, true);

		    System.out.println("RETURN FROM WIZARD - SUBSCRIPTION MODE");
		}
	    }
	);
	fileMenu.add(menuItem);

	// enable portal mode
	menuItem = new JMenuItem("Enable Portal");
	menuItem.addActionListener(
	    new ActionListener() {
		public void actionPerformed(ActionEvent ae)  {
		    BasicReg basicReg = new BasicReg();
		    basicReg.setRegistrationListener(TestFrame.this);
		    System.out.println("START THE WIZARD - ENABLE PORTAL MODE");

		    basicReg.runWizard(RegistrationProvider.ENABLE_PORTAL_RUN_MODE, TestFrame.this, true);

		    System.out.println("RETURN FROM WIZARD - ENABLE PORTAL MODE");
		}
	    }
	);
	fileMenu.add(menuItem);

	// solaris reg mode
	menuItem = new JMenuItem("Solaris Registration");
	menuItem.addActionListener(
	    new ActionListener() {
		public void actionPerformed(ActionEvent ae)  {
		    BasicReg basicReg = new BasicReg();
		    basicReg.setRegistrationListener(TestFrame.this);
		    System.out.println("START THE WIZARD - SOLARIS REG MODE");

		    // Unlike the other items and unlike main, which passes the frame and true for this
		    // same mode, this uses the one-argument runWizard overload.
		    basicReg.runWizard(RegistrationProvider.SOLARIS_REG_RUN_MODE);

		    System.out.println("RETURN FROM WIZARD - SOLARIS REG MODE");
		}
	    }
	);
	fileMenu.add(menuItem);

	// launch action listener for language changes
	ActionListener langListener = new LanguageListener();


	JMenu langMenu = new JMenu("Languages Testing");

	// set active locale to default
	langMenu.add((menuItem = new JMenuItem("Default")));
	// "default" is a reserved command that LanguageListener maps to the JVM default locale and not
	// to a language code.
	menuItem.setActionCommand("default");
	menuItem.addActionListener(langListener);

	// set active locale to French
	langMenu.add((menuItem = new JMenuItem("French")));
	menuItem.setActionCommand("fr");
	menuItem.addActionListener(langListener);

	// set active locale to Spanish
	langMenu.add((menuItem = new JMenuItem("Spanish")));
	menuItem.setActionCommand("es");
	menuItem.addActionListener(langListener);

	// set active locale to German
	langMenu.add((menuItem = new JMenuItem("German")));
	menuItem.setActionCommand("de");
	menuItem.addActionListener(langListener);

	// set active locale to Italian
	langMenu.add((menuItem = new JMenuItem("Italian")));
	menuItem.setActionCommand("it");
	menuItem.addActionListener(langListener);

	// set active locale to Swedish
	langMenu.add((menuItem = new JMenuItem("Swedish")));
	menuItem.setActionCommand("sv");
	menuItem.addActionListener(langListener);


	// separate
	langMenu.addSeparator();
	// No listener is attached, so this item only labels the group that follows the separator.
	langMenu.add(new JMenuItem("Got Fonts ? ..."));


	// set active locale to Korean
	langMenu.add((menuItem = new JMenuItem("Korean")));
	menuItem.setActionCommand("ko");
	menuItem.addActionListener(langListener);

	// set active locale to Chinese
	langMenu.add((menuItem = new JMenuItem("Chinese")));
	menuItem.setActionCommand("zh");
	menuItem.addActionListener(langListener);

	// set active locale to Chinese TW
	langMenu.add((menuItem = new JMenuItem("Chinese TW")));
	// "zh_TW" is special-cased in LanguageListener, because new Locale("zh_TW") would take the
	// whole string as a language code.
	menuItem.setActionCommand("zh_TW");
	menuItem.addActionListener(langListener);

	// set active locale to Japanese
	langMenu.add((menuItem = new JMenuItem("Japanese")));
	menuItem.setActionCommand("ja");
	menuItem.addActionListener(langListener);


	fileMenu.add(langMenu);
	menuBar.add(fileMenu);

	return menuBar;
    }


    // registration completed returns document containing data
    public void registrationCompleted(Document theDocument) {

	// A null document is reported and not inspected further.
	System.out.println("NOTICE OF COMPLETED REGISTRATION RECEIVED BY LISTENER");

	System.out.println("TestFrame.registrationCompleted document: " +
	    ((theDocument == null) ? "null doc" : "non-null doc"));

	// count children elems for debug
	if (theDocument != null) {
	    System.out.println("document: " + theDocument.toString());
	    // getContentSize counts all content nodes of the root, text and comments included, not
	    // only child elements.
	    System.out.println("root children count: " +
		theDocument.getRootElement().getContentSize());
	}

    }

    // method to parse the command line arguments
    private static int findArgumentIndex(String[] args, String sArg) {

	// Matches case-insensitively, with or without one leading hyphen, so "L", "l" and "-L" all
	// match "L"; the first match wins and -1 means absent.
	for(int i = 0; i < args.length; i++) {
	    // accept arg with or without leading hypen
	    if (args[i].equalsIgnoreCase(sArg) ||
		args[i].equalsIgnoreCase("-" + sArg)) {
		return i;
	    }
	}
	return -1;
    }

    // method to return an argument by its index
    private static String getArgumentByIndex(String[] args, int index) {

	// Guards the caller's index + 1: for args {"-L"}, index 0 gives 1, which equals length, so
	// null is returned and the locale is left alone.
	if (index < 0 || index >= args.length) {
	    return null;
	} else {
	    return args[index];
	}
    }

    public static void main(String[] args)  {

	TestFrame testFrame = new TestFrame();
	// The original streams are kept so BasicReg receives both the real console streams and the
	// discarding ones.
	PrintStream systemOutPrintStream = null;
	PrintStream systemErrPrintStream = null;
	PrintStream suppressedSystemOutPrintStream = null;
	PrintStream suppressedSystemErrPrintStream = null;

	try {
	    systemOutPrintStream = System.out;
	    systemErrPrintStream = System.err;
	    suppressedSystemOutPrintStream = new PrintStream( new FileOutputStream( "/dev/null" ));
	    suppressedSystemErrPrintStream = new PrintStream( new FileOutputStream( "/dev/null" ));
	} catch (Exception e) {
	    // If /dev/null cannot be opened, the suppressed streams stay null and are still passed to
	    // BasicReg below.
	    e.printStackTrace();
	}

	// look for any options

	// change default locale ?
	int index = findArgumentIndex(args, "L");
	if (index != -1) {
	    // The locale value is the argument that follows the flag.
	    String loc = getArgumentByIndex(args, index + 1);
	    if (loc != null) {
		// add TW to locale since lang code "zh" refers
		// to simplified chinese
		if (loc.equals("zh_TW")) {
		    Locale.setDefault(new Locale("zh", "TW"));
		} else {
		    // Any other value becomes a language-only locale, e.g. "-L fr" gives Locale("fr") with
		    // no country.
		    Locale.setDefault(new Locale(loc));
		}
	    }
	}

	// authenticate the user to CSM before showing the frame
	CSMAuthAdapter csmAdapter = CSMAuthAdapter.getInstance();
	// Runs before showMe so an aborted login returns from main without showing the frame or
	// starting the wizard.
	if (!csmAdapter.authenticateUser())
	{	// looks like the user has aborted the user authentication process.
		csmAdapter.closeFrame();
		return;
	}
	else
	{
		// Marks the session as authenticated; Adapter.initialzeCSMAuthAdapter checks
		// CSMAuthAdapter.isAuthenticated() before prompting.
		CSMAuthAdapter.setAuthenticated(true);
		csmAdapter.closeFrame();
	}

	testFrame.showMe();

	// option to bypass registration wizard
	if (findArgumentIndex(args, "noreg") == -1) {

	    // The wizard runs unless "noreg" (or "-noreg") is given.
	    BasicReg basic = new BasicReg(suppressedSystemOutPrintStream,
					   suppressedSystemErrPrintStream,
					   systemOutPrintStream,
					   systemErrPrintStream);
	    basic.setRegistrationListener(testFrame);
	    System.out.println ("START THE WIZARD ..... ");

	    basic.runWizard(RegistrationProvider.SOLARIS_REG_RUN_MODE, testFrame, true);

	    System.out.println ("RETURN FROM WIZARD ....");
	}
    }

    class LanguageListener implements ActionListener
    {
	/**
	 * Changes only the I18N resources, not the JVM default locale as -L does; "default" reads
	 * Locale.getDefault(), so it reflects any -L given at startup.
	 */
	public void actionPerformed(ActionEvent ae)
	{
	    String language = ae.getActionCommand();
	    System.out.println("Language selected: " + language);
	    if (language.equals("default")) {
		I18N.setLocaleResources(Locale.getDefault());
	    } else if (language.equals("zh_TW")) {
		I18N.setLocaleResources(new Locale("zh", "TW"));
	    } else {
		I18N.setLocaleResources(new Locale(language));
	    }
	}
    }
}
