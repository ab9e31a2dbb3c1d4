/*
 * Supplies the AIX table that maps LocaleManager locale constants to encoding names, which
 * LASystem.getEncoding and getLocaleKeys read through getEncodingTable. The factory creates this
 * class when os.name, trimmed, lower-cased and with spaces turned to underscores, equals "aix".
 * The table is filled on the first lookup and kept in the inherited encodingTable field.
 */
package com.ibm.lex.lap.system;

import com.ibm.lex.lap.lapimport.LocaleManager;

import java.util.Hashtable;

/**
 * 
 * LASystem subtype for AIX.
 * 
 */
public class LASystemAix extends LASystem {
    /*
     * Use the factory.
     */
    LASystemAix () {
    }

    /**
     * The null check makes only the first call create and fill the table; later calls return that
     * same instance.
     */
    Hashtable getEncodingTable () {
        if (encodingTable == null) {
            encodingTable = new Hashtable ();
            encodingTable.put (LocaleManager.DANISH, "Cp819");
            encodingTable.put (LocaleManager.DUTCH, "Cp819");
            encodingTable.put (LocaleManager.ENGLISH, "Cp819");
            encodingTable.put (LocaleManager.GERMAN, "Cp819");
            encodingTable.put (LocaleManager.ITALIAN, "Cp819");

            // A locale left out of this table is not replaced by any fallback: getEncoding simply
            // returns null for it.
            encodingTable.put (LocaleManager.JAPANESE, "Cp942");
            encodingTable.put (LocaleManager.KOREAN, "Cp970");

            encodingTable.put (LocaleManager.FINNISH, "Cp819");
            encodingTable.put (LocaleManager.FRENCH, "Cp819");
            encodingTable.put (LocaleManager.NORWEGIAN, "Cp819");

            encodingTable.put (LocaleManager.POLISH, "Cp912");
            encodingTable.put (LocaleManager.PORTUGUESE, "Cp819");
            // Russian is the only entry where this table differs from the Solaris and SunOS
            // tables, which map it to Cp866.
            encodingTable.put (LocaleManager.RUSSIAN, "Cp915");
            encodingTable.put (LocaleManager.SPANISH, "Cp819");
            encodingTable.put (LocaleManager.SWEDISH, "Cp819");

            encodingTable.put (LocaleManager.SIMPLIFIED_CHINESE, "Cp1383");
            encodingTable.put (LocaleManager.TRADITIONAL_CHINESE, "Cp950");
        }
        return encodingTable;
    }

}
