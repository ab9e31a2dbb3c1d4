/*
 * Supplies the Windows NT locale-to-encoding table consulted by LASystem.getEncoding and
 * getLocaleKeys. The factory selects it when "Windows NT" normalizes to "windows_nt" through
 * lower-casing, trimming and replacing the space with an underscore. The entries are the same as
 * the Windows 95 and default classes. The table is filled on the first getEncodingTable call and
 * cached in the inherited field.
 */
package com.ibm.lex.lap.system;

import com.ibm.lex.lap.lapimport.LocaleManager;

import java.util.Hashtable;

/**
 * 
 * LA System class definition for WinNT.
 * 
 *  
 */
public class LASystemWinNt extends LASystem {

    /*
     * Use the factory.
     */
    LASystemWinNt () {
    }

    /**
     * Lazy fill: the null test means the puts below run only once, on the first call.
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

            // Simplified Chinese uses EUC_CN here, as on Windows 95 and the default class.
            encodingTable.put (LocaleManager.SIMPLIFIED_CHINESE, "EUC_CN");
            encodingTable.put (LocaleManager.TRADITIONAL_CHINESE, "Cp950");
        }

        return encodingTable;
    }
}
