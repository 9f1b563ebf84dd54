/*
 * Lazily created singleton that calls a data collector class packaged in
 * /usr/lib/dc/DataCollector.jar. The constructor sets the datacollector.basedir system property,
 * opens the jar and builds a JarClassLoader. Each query method loads the collector class, creates
 * a fresh instance with its no-argument constructor, calls the matching method by reflection and
 * casts the result. Exceptions are printed to standard error and a default value is returned. If
 * the jar failed to open, the loader stays null and every call falls back to that default.
 */
package com.sun.cns.basicreg.adapter;

import com.sun.cns.basicreg.util.JarClassLoader;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import java.util.jar.JarFile;

public class DataCollectorAdapter extends Adapter {
    private  JarClassLoader theClassLoader = null;
    private  static DataCollectorAdapter instance         = null;
    private  String DATA_JAR_LOCATION  = "/DataCollector.jar";
    private  String DATA_COLLECTOR_PKG_LOCATION = "/usr/lib/dc";
    private  String DATA_COLLECTOR_KEY  = "datacollector.basedir";
    private  String DATA_COLLECTOR_CLASS  = "com.sun.cns.datacollector.DataCollector";
    
    private DataCollectorAdapter() {
       
        // Sets the JVM-wide property, then reads it back to build the jar path, giving
        // /usr/lib/dc/DataCollector.jar.
        System.setProperty(DATA_COLLECTOR_KEY,DATA_COLLECTOR_PKG_LOCATION);
        ClassLoader [] parentClassLoader                = new ClassLoader [] {this.getClass().getClassLoader()};
        String jarFile = System.getProperty(DATA_COLLECTOR_KEY) + DATA_JAR_LOCATION;
        
        try {
            JarFile theJarFile = new JarFile(jarFile);
            Vector vec = new Vector();
            vec.add(theJarFile);
            // The parent is this adapter's own loader, so classes this adapter can see remain
            // visible to the collector code.
            theClassLoader = new JarClassLoader(vec.subList(0,vec.size()), parentClassLoader);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public static DataCollectorAdapter getInstance() {
	if(instance == null) {
	    instance = new DataCollectorAdapter();
	}
	return instance;
    }
    
    /**
     * Returns "" on failure; a null key or prettyName throws at getClass, and that exception is
     * caught the same way.
     */
    public String collectValue(String key, String prettyName){
        String result = "";
        try {
            Class[] argTypes =new Class[] {key.getClass(), prettyName.getClass()};
            Object theDataCollectorObject = (theClassLoader.loadClass(DATA_COLLECTOR_CLASS)).newInstance();
            Method theMethod = theDataCollectorObject.getClass().getMethod("collectValue",argTypes);
            result = (String)theMethod.invoke(theDataCollectorObject,key, prettyName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    
    /**
     * Returns null on failure, unlike the storage and NIC methods, which start from an empty map.
     */
    public Map collectPatches() {
        Map result =null;
        try {
            Object theDataCollectorObject = (theClassLoader.loadClass(DATA_COLLECTOR_CLASS)).newInstance();
            Method theMethod = theDataCollectorObject.getClass().getMethod("collectPatches",null);
            result = (Map)theMethod.invoke(theDataCollectorObject,null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    
    public Map collectPackages(){
       Map result =null;
        try { 
            Object theDataCollectorObject = (theClassLoader.loadClass(DATA_COLLECTOR_CLASS)).newInstance();
            Method theMethod = theDataCollectorObject.getClass().getMethod("collectPackages",null);
            result= (Map)theMethod.invoke(theDataCollectorObject,null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    
    /**
     * If the cast or the call fails, the initial empty HashMap is returned; if the collector
     * returns null, null is returned.
     */
    public HashMap collectStorageDevices(){
        HashMap result =new HashMap();
        try {
            Object theDataCollectorObject = (theClassLoader.loadClass(DATA_COLLECTOR_CLASS)).newInstance();
            Method theMethod = theDataCollectorObject.getClass().getMethod("collectStorageDevices",null);
            result= (HashMap)theMethod.invoke(theDataCollectorObject,null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    
    public HashMap collectNICInfo(){
        HashMap result =new HashMap();
        try {
            Object theDataCollectorObject = (theClassLoader.loadClass(DATA_COLLECTOR_CLASS)).newInstance();
            Method theMethod = theDataCollectorObject.getClass().getMethod("collectNICInfo",null);
            result= (HashMap)theMethod.invoke(theDataCollectorObject,null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    
    
    /**
     * Does not call the collector and always returns null.
     */
    public HashMap[] collectCPUInfo(){
        HashMap[] result =null;
        return result;
    }
    
    public String getCPUSpeed(){
        String result = new String();
        
        try {
            Object theDataCollectorObject = (theClassLoader.loadClass(DATA_COLLECTOR_CLASS)).newInstance();
            Method theMethod = theDataCollectorObject.getClass().getMethod("getCPUSpeed",null);
            result = (String)theMethod.invoke(theDataCollectorObject,null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * The default is a one-element array holding null, returned when the call fails.
     */
    public String [] getCPUStatus(){
	String[] result = new String[1];

	try {
            Object theDataCollectorObject = (theClassLoader.loadClass(DATA_COLLECTOR_CLASS)).newInstance();
            Method theMethod = theDataCollectorObject.getClass().getMethod("getCPUStatus",null);
            result = (String[])theMethod.invoke(theDataCollectorObject,null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The CPU count comes back as a String and is not parsed here; an empty string is returned on
     * failure.
     */
    public String getNumCPUs(){

        String result = new String();

        try {
            Object theDataCollectorObject = (theClassLoader.loadClass(DATA_COLLECTOR_CLASS)).newInstance();
            Method theMethod = theDataCollectorObject.getClass().getMethod("getNumCPUs",null);
            result = (String)theMethod.invoke(theDataCollectorObject,null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
}
