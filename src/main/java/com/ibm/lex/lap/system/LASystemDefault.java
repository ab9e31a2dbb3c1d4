/*
 * Supplies the fallback locale-to-encoding table, which the factory returns when the normalized
 * os.name matches none of its named constants. For example, "Windows 10" becomes "windows_10",
 * matches neither "windows_nt" nor "windows_95", and ends up here. The entries equal those of the
 * Windows NT and Windows 95 classes. The table is built on the first getEncodingTable call and
 * held in the inherited encodingTable field.
 */
package com.ibm.lex.lap.system;

import com.ibm.lex.lap.lapimport.LocaleManager;

import java.util.Hashtable;

/**
 * 
 * LASystem subtype used as the default...
 * 
 * 
 */
public class LASystemDefault extends LASystem {
    /*
     * Use the factory.
     */
    LASystemDefault () {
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
            encodingTable.put (LocaleManager.POLISH, "Cp1250");
            encodingTable.put (LocaleManager.PORTUGUESE, "Cp1252");
            encodingTable.put (LocaleManager.RUSSIAN, "Cp1251");
            encodingTable.put (LocaleManager.SPANISH, "Cp1252");
            encodingTable.put (LocaleManager.SWEDISH, "Cp1252");

            // Simplified Chinese uses the name EUC_CN here, while the AIX, Solaris and SunOS
            // classes use Cp1383 and the OS/2 class uses Cp1381.
            encodingTable.put (LocaleManager.SIMPLIFIED_CHINESE, "EUC_CN");
            encodingTable.put (LocaleManager.TRADITIONAL_CHINESE, "Cp950");
        }

        return encodingTable;
    }
}
