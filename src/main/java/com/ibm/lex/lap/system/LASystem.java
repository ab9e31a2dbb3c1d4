package com.ibm.lex.lap.system;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;

/**
 * 
 * System-dependent LA stuff.
 * <P>
 * This abstract class provides a prototype class whose purpose is to organize
 * the ways in which LAP interacts with the underlying operating system. This is
 * more programmer-friendly than scattering system checks and calls all over the
 * major classes in LAP.
 * 
 * Currently this class encapsulates functionality such as encoding of non-latin1
 * locales across different operating systems.
 * 
 *  
 */
public abstract class LASystem {
    /**
     * Stays null until the subclass's getEncodingTable builds it on first call; subclasses test
     * this field for null to decide whether to fill it.
     */
    protected Hashtable encodingTable = null;

    public LASystem () {
    }

    /**
     * Returns null both for a null locale and for a locale the table has no entry for, so callers
     * must handle null.
     */
    public String getEncoding (Locale locale) {
        String encoding = null;

        if (locale != null) {
            encoding = (String)getEncodingTable().get(locale);
        }
        return (encoding);
    }

    /*
     * getLocaleKeys
     * 
     * Returns the locales for which this system defines an encoding.
     */
    public Enumeration getLocaleKeys () {
        // Enumerates the keys of the live table, so the first call also builds it.
        return getEncodingTable().keys();
    }

    /*
     * Returns the locale-to-encoding table, building it on first use.
     */
    abstract Hashtable getEncodingTable ();
}
