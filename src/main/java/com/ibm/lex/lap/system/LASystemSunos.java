/*
 * Supplies the SunOS locale-to-encoding table used by LASystem.getEncoding and getLocaleKeys. The
 * factory creates it when the normalized os.name equals "sunos". For example, "SunOS" lower-cases
 * to "sunos". Its entries are identical to the Solaris class, but each class holds its own table,
 * so editing one leaves the other unchanged.
 */
package com.ibm.lex.lap.system;

import com.ibm.lex.lap.lapimport.LocaleManager;

import java.util.Hashtable;

/**
 * 
 * LA System class definition for Sunos.
 * 
 * 
 * 
 */
public class LASystemSunos extends LASystem {

    /*
     * Use the factory.
     */
    LASystemSunos () {
    }

    /**
     * Only the first call, while encodingTable is still null, builds the table; after that the
     * same Hashtable is returned.
     */
    Hashtable getEncodingTable () {
        if (encodingTable == null) {
            encodingTable = new Hashtable ();
            encodingTable.put (LocaleManager.DANISH, "Cp819");
            encodingTable.put (LocaleManager.DUTCH, "Cp819");
            encodingTable.put (LocaleManager.ENGLISH, "Cp819");
            encodingTable.put (LocaleManager.GERMAN, "Cp819");
            encodingTable.put (LocaleManager.ITALIAN, "Cp819");

            encodingTable.put (LocaleManager.JAPANESE, "Cp942");
            encodingTable.put (LocaleManager.KOREAN, "Cp970");

            encodingTable.put (LocaleManager.FINNISH, "Cp819");
            encodingTable.put (LocaleManager.FRENCH, "Cp819");
            encodingTable.put (LocaleManager.NORWEGIAN, "Cp819");

            encodingTable.put (LocaleManager.POLISH, "Cp912");
            encodingTable.put (LocaleManager.PORTUGUESE, "Cp819");
            encodingTable.put (LocaleManager.RUSSIAN, "Cp866");
            encodingTable.put (LocaleManager.SPANISH, "Cp819");
            encodingTable.put (LocaleManager.SWEDISH, "Cp819");

            // Simplified Chinese maps to Cp1383, as on AIX and Solaris; a locale not put here
            // yields null from getEncoding.
            encodingTable.put (LocaleManager.SIMPLIFIED_CHINESE, "Cp1383");
            encodingTable.put (LocaleManager.TRADITIONAL_CHINESE, "Cp950");
        }
        return encodingTable;
    }
}
