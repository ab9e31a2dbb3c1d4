/*
 * Supplies the Windows 95 locale-to-encoding table read by LASystem.getEncoding. The factory
 * reaches it because "Windows 95" lower-cases to "windows 95" and the space becomes an underscore,
 * giving "windows_95". Its entries match the Windows NT and default classes, so a change meant for
 * all Windows systems must be made in each of them. The table is built lazily and kept in
 * encodingTable.
 */
package com.ibm.lex.lap.system;

import com.ibm.lex.lap.lapimport.LocaleManager;

import java.util.Hashtable;

/**
 * 
 * LA System class definition for Windows95.
 * 
 *  
 */
public class LASystemWin95 extends LASystem {
    /*
     * Use the factory.
     */
    LASystemWin95 () {
    }

    /**
     * Only the first call, while encodingTable is still null, creates and fills the table; every
     * later call reuses it.
     */
    Hashtable getEncodingTable () {
        if (encodingTable == null) {
            encodingTable = new Hashtable ();
            encodingTable.put (LocaleManager.DANISH, "Cp1252");
            encodingTable.put (LocaleManager.DUTCH, "Cp1252");
            encodingTable.put (LocaleManager.ENGLISH, "Cp1252");
            encodingTable.put (LocaleManager.GERMAN, "Cp1252");
            encodingTable.put (LocaleManager.ITALIAN, "Cp1252");

            encodingTable.put (LocaleManager.JAPANESE, "Cp942");
            encodingTable.put (LocaleManager.KOREAN, "Cp949");

            encodingTable.put (LocaleManager.FINNISH, "Cp1252");
            encodingTable.put (LocaleManager.FRENCH, "Cp1252");
            encodingTable.put (LocaleManager.NORWEGIAN, "Cp1252");
            // Polish and Russian are the only European locales here that do not map to Cp1252.
            encodingTable.put (LocaleManager.POLISH, "Cp1250");
            encodingTable.put (LocaleManager.PORTUGUESE, "Cp1252");
            encodingTable.put (LocaleManager.RUSSIAN, "Cp1251");
            encodingTable.put (LocaleManager.SPANISH, "Cp1252");
            encodingTable.put (LocaleManager.SWEDISH, "Cp1252");

            encodingTable.put (LocaleManager.SIMPLIFIED_CHINESE, "EUC_CN");
            encodingTable.put (LocaleManager.TRADITIONAL_CHINESE, "Cp950");
        }

        return encodingTable;
    }
}
