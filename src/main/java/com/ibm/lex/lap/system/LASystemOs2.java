/*
 * Supplies the OS/2 locale-to-encoding table read by LASystem.getEncoding and getLocaleKeys. The
 * factory picks this class when os.name lower-cases to "os/2". For example, "OS/2" becomes "os/2",
 * and the slash survives because only spaces are replaced. The table is filled once, on the first
 * getEncodingTable call, and cached in the inherited encodingTable field.
 */
package com.ibm.lex.lap.system;

import com.ibm.lex.lap.lapimport.LocaleManager;

import java.util.Hashtable;

/**
 * 
 * LASystem for OS/2-type systems.
 * 
 *  
 */
public class LASystemOs2 extends LASystem {
    /*
     * Use the factory.
     */
    LASystemOs2 () {
    }

    /**
     * Lazy fill: the map is created and populated only while encodingTable is null, so every
     * caller shares one table.
     */
    Hashtable getEncodingTable () {
        if (encodingTable == null) {
            encodingTable = new Hashtable ();
            encodingTable.put (LocaleManager.DANISH, "Cp850");
            encodingTable.put (LocaleManager.DUTCH, "Cp850");
            // English is the only western locale mapped to Cp437; the other western European
            // locales use Cp850, apart from Spanish below.
            encodingTable.put (LocaleManager.ENGLISH, "Cp437");
            encodingTable.put (LocaleManager.GERMAN, "Cp850");
            encodingTable.put (LocaleManager.ITALIAN, "Cp850");
            encodingTable.put (LocaleManager.JAPANESE, "Cp942");
            encodingTable.put (LocaleManager.KOREAN, "Cp949");

            encodingTable.put (LocaleManager.FINNISH, "Cp850");
            encodingTable.put (LocaleManager.FRENCH, "Cp850");
            encodingTable.put (LocaleManager.NORWEGIAN, "Cp850");

            encodingTable.put (LocaleManager.POLISH, "Cp852");
            encodingTable.put (LocaleManager.PORTUGUESE, "Cp850");

            encodingTable.put (LocaleManager.RUSSIAN, "Cp866");

            // Spanish maps to Cp284 rather than the Cp850 used by the neighbouring western locales
            // in this table.
            encodingTable.put (LocaleManager.SPANISH, "Cp284");
            encodingTable.put (LocaleManager.SWEDISH, "Cp850");
            encodingTable.put (LocaleManager.SIMPLIFIED_CHINESE, "Cp1381");
            encodingTable.put (LocaleManager.TRADITIONAL_CHINESE, "Cp950");
        }
        return encodingTable;
    }
}
