/*
 * Holds a country's name and code, both fixed at construction; toString returns the name so lists
 * and combo boxes of Country objects display it.
 */
package com.sun.cns.basicreg.wizard.util;

/**
 * A country: its display name and ISO 3166 code.
 */
public class Country {
    private String name;
    private String code;

    public Country(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String toString() {
        return name;
    }
}
