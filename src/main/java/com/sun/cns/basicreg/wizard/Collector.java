/*
 * Builds the country and language lists once, in the singleton's constructor, from "code|name"
 * lines on the class path. Every caller then receives the same list objects. A missing or
 * unreadable file is logged, and the list is left empty or partly filled instead of an exception
 * being thrown.
 */
package com.sun.cns.basicreg.wizard;

import com.sun.cns.basicreg.wizard.util.Country;
import com.sun.cns.basicreg.wizard.util.Language;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

/**
 * Supplies the country and language lists of the account forms, read once from the data files
 * wizards/countries.txt and wizards/languages.txt ("code|name" lines).
 */
public class Collector {
    private static final Logger LOG = Logger.getLogger(Collector.class.getName());
    private static Collector instance = null;

    private ArrayList countries = new ArrayList();
    private ArrayList languages = new ArrayList();

    private Collector() {
        // Each entry is {code, name}, and Country and Language take the name first.
        for (String[] entry : read("wizards/countries.txt")) {
            countries.add(new Country(entry[1], entry[0]));
        }
        for (String[] entry : read("wizards/languages.txt")) {
            languages.add(new Language(entry[1], entry[0]));
        }
    }

    /**
     * Synchronized so that callers arriving together at first use create only one instance.
     */
    public static synchronized Collector getInstance() {
        if (instance == null) {
            instance = new Collector();
        }
        return instance;
    }

    public List getCountries() {
        // The shared list itself is returned, so a change made by one caller is seen by all.
        return countries;
    }

    public List getLanguages() {
        return languages;
    }

    private static List<String[]> read(String resource) {
        List<String[]> entries = new ArrayList<String[]>();
        try {
            // Null when the resource is missing; the reader then fails, and the catch logs it and
            // returns no entries.
            InputStream in = Collector.class.getClassLoader().getResourceAsStream(resource);
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                int bar = line.indexOf('|');
                // Lines with no bar, or with a bar in first place (an empty code), are skipped.
                // Only the first bar splits the line, so "DE | Germany" gives {"DE", "Germany"}.
                if (bar > 0) {
                    entries.add(new String[] {line.substring(0, bar).trim(), line.substring(bar + 1).trim()});
                }
            }
            // Not reached after an exception part-way through the file; the entries read so far
            // are still returned.
            reader.close();
        } catch (Exception e) {
            LOG.severe("cannot read " + resource + ": " + e);
        }
        return entries;
    }
}
