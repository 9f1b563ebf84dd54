/*
 * Loads authentication classes at runtime from csmauth.jar and calls them through reflection. A
 * JarClassLoader is created on demand and cached in a static Hashtable under CSMAUTH_CLASS_ID.
 * authenticateUser builds an AuthenticationDialog from a JFrame plus eight localised strings and
 * stores its outcome in a static flag. runCMD and isUserAuthenticatedAlready call methods on the
 * jar's CSMAuthenticator singleton. Errors are logged and never thrown, so callers see false or
 * null.
 */
package com.sun.cns.basicreg.adapter;

import com.sun.cns.basicreg.common.CommonUtil;
import com.sun.cns.basicreg.util.JarClassLoader;
import com.sun.cns.basicreg.wizard.util.I18N;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Vector;
import java.util.jar.JarFile;
import java.util.logging.Logger;

import javax.swing.JFrame;

import org.jdom.Document;

public class CSMAuthAdapter extends Adapter {

   /**
    * Lazily created by getInstance and shared; CCRAdapter captures it when that class initialises.
    */
   static CSMAuthAdapter instance = null;   
    private static final Logger LOG =
    Logger.getLogger(CSMAuthAdapter.class.getName());
    private static String CONFIG_PKG_NAME = "SUNWcsmauth";
    private static String CONFIG_LOCATION = null;
    private static String CONFIG_LOCATION_DEFAULT = "/";
    private static String CSMAUTH_CLASS_ID   = "com.sun.cns.authentication.CSMAuthenticator.class";
    private static String CSMAUTH_CLASS_NAME = "com.sun.cns.authentication.CSMAuthenticator";
    
    /**
     * Resolved once, when this class initialises; these eight strings become the dialog's
     * constructor arguments in order.
     */
    private static final String authDlgP2 = I18N.getString("authDlg.p2");
    private static final String authDlgP3 = I18N.getString("authDlg.p3");
    private static final String authDlgP4 = I18N.getString("authDlg.p4");
    private static final String authDlgP5 = I18N.getString("authDlg.p5");
    private static final String authDlgP6 = I18N.getString("authDlg.p6");
    private static final String authDlgP7 = I18N.getString("authDlg.p7");
    private static final String authDlgP8 = I18N.getString("authDlg.p8");
    private static final String authDlgP9 = I18N.getString("authDlg.p9");
    /**
     * Every JarFile ever opened is appended here, so each new loader covers all jars opened so
     * far, including repeats of the same path.
     */
    private static Vector vec = new Vector();    
    /**
     * Used only to obtain the class loader that loaded this adapter, which becomes the jar
     * loader's parent.
     */
    private static CSMAuthAdapter csmauthLoader = new CSMAuthAdapter();
    private static Hashtable classLoaders = new Hashtable();
    private JFrame frame;
    /**
     * Static, so one authentication result is shared by all instances; authenticateUser leaves it
     * unchanged when the dialog cannot be loaded or invoked.
     */
    private static boolean authenticated = false;
    
    
    /**
     * A null document is replaced with an empty one; CONFIG_LOCATION is static, so the assignment
     * affects all instances.
     */
    public CSMAuthAdapter(Document inDoc) {
        theDocument = inDoc;
        if (theDocument == null) {
            LOG.warning("Constructor doc object is null!!!");
            theDocument = new Document();
        }
        CONFIG_LOCATION = CONFIG_LOCATION_DEFAULT;
    }

    private CSMAuthAdapter() {
    }

    public static CSMAuthAdapter getInstance() {

	if(instance == null) {
	    instance = new CSMAuthAdapter();
	}
	return instance;
    }

    public static boolean isAuthenticated() {
	return authenticated;
    }

    public static void setAuthenticated(boolean value) {
	authenticated = value;
    }

    /**
     * Always builds a new JFrame and a new class loader, then constructs the dialog by reflection
     * and calls its authenticate method.
     */
    public boolean authenticateUser() {
        
        frame = new JFrame();
        
        createClassLoader();
        // If the jar could not be opened there is no loader, so loadClass throws a
        // NullPointerException, which is caught and logged, and the previous flag value is
        // returned.
        ClassLoader loader = getClassLoader(CSMAUTH_CLASS_ID);
        try {
            Class authenticationDialogClass = loader.loadClass("com.sun.cns.authentication.AuthenticationDialog");
                 
            // getConstructor matches exact parameter types, so the dialog needs a constructor
            // taking a JFrame followed by eight Strings.
            Class[] argTypes = new Class[] {frame.getClass(),authDlgP2.getClass(),authDlgP3.getClass(),authDlgP4.getClass(),authDlgP5.getClass(),
                                     authDlgP6.getClass(),authDlgP7.getClass(),authDlgP8.getClass(),authDlgP9.getClass()};
            
            Constructor constructor = authenticationDialogClass.getConstructor(argTypes);
            
            Object[] initArgs = new Object[] {frame,authDlgP2,authDlgP3,authDlgP4,authDlgP5,authDlgP6,authDlgP7,authDlgP8,authDlgP9};
            Object object = constructor.newInstance(initArgs);
            Method auth = authenticationDialogClass.getMethod("authenticate",null);
            authenticated = ((Boolean)auth.invoke(object,null)).booleanValue();
            
        } catch (Exception e) {
            LOG.severe(e.toString());
            LOG.severe(CommonUtil.getStackTrace(e));
        }
        
                
        if (authenticated == true){
            LOG.info("CSMAUTH authenticated successfully!");
        } else {
            LOG.info("CSMAUTH authenticated unsuccessfully!");
        }
        
        LOG.info("CSMAUTH authentcatied = " + authenticated);
                
         return authenticated;
        
    }


    /**
     * Reuses the cached loader and creates one only when none exists yet; returns null if loading
     * or any reflective call fails.
     */
    public String runCMD(String cmd, Vector args) {
	String result = null;

	ClassLoader loader = getClassLoader(CSMAUTH_CLASS_ID);
	if(loader == null) {
	    createClassLoader();
	    loader = getClassLoader(CSMAUTH_CLASS_ID);
	}
	try {
	    Class csmauthClass = loader.loadClass(CSMAUTH_CLASS_NAME);

	    // getMethod needs the declared types exactly, so the target method must take (String,
	    // Vector) and not a supertype such as List.
	    Class[] argTypes = new Class[] { cmd.getClass(), args.getClass() };
	    Method getInstance = csmauthClass.getMethod("getInstance",null);
	    Object csmauthObject = getInstance.invoke(null,null);
	    Method runCMD = csmauthClass.getMethod("runCMD",argTypes);

	    result = (String) runCMD.invoke( csmauthObject, cmd, args);
	} catch (Exception e) {
	    LOG.severe(e.toString());
	    LOG.severe(CommonUtil.getStackTrace(e));
	}    
	
	return result;
    } // runCMD( String cmd, Vector args)

    public void closeFrame(){
        if (frame != null) {
            frame.dispose();
        }
    }
            
    private void createClassLoader() {
        
        ClassLoader [] parentLoaders = new ClassLoader [] {csmauthLoader.getClass().getClassLoader()};
        // "/" plus "usr/lib/patch/csmauth.jar" resolves to /usr/lib/patch/csmauth.jar.
        String jarFile = CONFIG_LOCATION_DEFAULT + "usr/lib/patch/csmauth.jar";
        try {
            JarFile theJarFile = new JarFile(jarFile);
            vec.add(theJarFile);
            JarClassLoader jarLoader = new JarClassLoader(vec.subList(0,vec.size()), parentLoaders);
            // Replaces any loader already stored under the same id.
            classLoaders.put(CSMAUTH_CLASS_ID, jarLoader);
        } catch (Exception e) {
            LOG.info(e.toString());
            LOG.severe(CommonUtil.getStackTrace(e));            
        }  
    }

    private ClassLoader getClassLoader(String classID) {
        return ((ClassLoader) classLoaders.get(classID));
    }
   
    /**
     * Returns this adapter's singleton, not the jar's authenticator, once the user is
     * authenticated, prompting only if the flag is false; returns null on failure, and disposes
     * the frame on both paths.
     */
    public Object getCSMAuthenticator(){
        
        Object object = null;
        
        if (authenticated == true) {
            LOG.info(" CSMAuthenticator is retrieved successfully: " + getInstance().toString());
	    object = getInstance();
	} else {
	    if (authenticateUser() == true) {
            LOG.info(" CSMAuthenticator is retrieved successfully: "  + getInstance().toString());
	    object = getInstance();
	} else {
            LOG.info(" CSMAuthenticator is not retrieved successfully: due to root access failure");
            }
        }
        
        closeFrame();
        return object;
    }

    /**
     * Queries the jar authenticator's own isAuthenticated, which is separate from this class's
     * static flag; returns false on any failure.
     */
    public boolean isUserAuthenticatedAlready() {

    	boolean result = false;

    	ClassLoader loader = getClassLoader(CSMAUTH_CLASS_ID);
    	if(loader == null) {
        	createClassLoader();
        	loader = getClassLoader(CSMAUTH_CLASS_ID);
    	}
    
    	try {
        	Class csmauthClass = loader.loadClass(CSMAUTH_CLASS_NAME);

        	Method getInstance = csmauthClass.getMethod("getInstance",null);
        	Object csmauthObject = getInstance.invoke(null,null);
        	Method isAuthenticated = csmauthClass.getMethod("isAuthenticated",null);

        	// The (Object[]) null cast passes no arguments to the no-argument method.
        	result = ((Boolean) isAuthenticated.invoke( csmauthObject, (Object[]) null)).booleanValue();

           LOG.info( "result from isUserAuthenticatedAlready() = " + result);

    	} catch (Exception e) {
        	LOG.severe(e.toString());
        	LOG.severe(CommonUtil.getStackTrace(e));
    	}

    	return result;
    }
}
