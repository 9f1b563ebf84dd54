/*
 * Pairs a language's name with its code, neither changeable after construction; toString gives the
 * name so lists and combo boxes display it.
 */
package com.sun.cns.basicreg.wizard.util;

/**
 * A language: its display name and ISO 639 code.
 */
public class Language {
    private String language;
    private String code;

    public Language(String language, String code) {
        this.language = language;
        this.code = code;
    }

    public String getLanguage() {
        return language;
    }

    public String getCode() {
        return code;
    }

    public String toString() {
        return language;
    }
}
