/*
 * Supplies the Solaris locale-to-encoding table that LASystem.getEncoding consults through
 * getEncodingTable. The factory selects it when os.name, lower-cased with spaces replaced by
 * underscores, equals "solaris". The entries match the SunOS class exactly and differ from AIX
 * only for Russian. The table is filled on the first lookup and kept in the inherited
 * encodingTable field.
 */
package com.ibm.lex.lap.system;

import com.ibm.lex.lap.lapimport.LocaleManager;

import java.util.Hashtable;

/**
 * 
 * LA System class definition for Solaris.
 * 
 *  
 */
public class LASystemSolaris extends LASystem {
    /*
     * Use the factory.
     */
    LASystemSolaris () {
    }

    /**
     * The null check limits building to the first call; later calls return the cached table
     * unchanged.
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
            // Russian maps to Cp866 here, where the AIX table uses Cp915.
            encodingTable.put (LocaleManager.RUSSIAN, "Cp866");
            encodingTable.put (LocaleManager.SPANISH, "Cp819");
            encodingTable.put (LocaleManager.SWEDISH, "Cp819");

            encodingTable.put (LocaleManager.SIMPLIFIED_CHINESE, "Cp1383");
            encodingTable.put (LocaleManager.TRADITIONAL_CHINESE, "Cp950");
        }
        return encodingTable;
    }
}
