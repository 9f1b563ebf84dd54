/*
 * Resolves a class by asking each given parent in order, then reading the class bytes from the
 * first JarFile in the list that has the entry and defining the class here. The superclass parent
 * is null, so loadClass first asks only the bootstrap loader and then calls findClass, where the
 * given parents are asked.
 */
package com.sun.cns.basicreg.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Loads classes from a list of JarFiles. The parent loaders are asked first, in order.
 */
public class JarClassLoader extends ClassLoader {
    private List jarFiles;
    private ClassLoader[] parents;

    public JarClassLoader(List jarFiles, ClassLoader[] parents) {
        // A null parent means only the bootstrap loader is consulted before findClass.
        super(null);
        this.jarFiles = jarFiles;
        this.parents = parents;
    }

    protected Class findClass(String name) throws ClassNotFoundException {
        for (int i = 0; i < parents.length; i++) {
            try {
                // Earlier parents win: a class one of them can load is never defined from the
                // jars.
                return parents[i].loadClass(name);
            } catch (ClassNotFoundException e) {
                // try the next one
            }
        }
        // For example, "a.b.C" becomes the entry name "a/b/C.class".
        String entryName = name.replace('.', '/') + ".class";
        for (Iterator i = jarFiles.iterator(); i.hasNext();) {
            JarFile jar = (JarFile) i.next();
            JarEntry entry = jar.getJarEntry(entryName);
            if (entry == null) {
                continue;
            }
            try {
                InputStream in = jar.getInputStream(entry);
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                // Copies until read returns -1; with a non-empty buffer read never returns 0, so
                // the test > 0 stops only at the end.
                while ((n = in.read(buffer)) > 0) {
                    bytes.write(buffer, 0, n);
                }
                in.close();
                // The class is defined by this loader, so classes it refers to are looked up
                // through this loader too.
                return defineClass(name, bytes.toByteArray(), 0, bytes.size());
            } catch (java.io.IOException e) {
                // A read error on an entry that was found ends the search; later jars are not
                // tried.
                throw new ClassNotFoundException(name, e);
            }
        }
        throw new ClassNotFoundException(name);
    }
}
