/*
 * Gives the Windows NT variant of LASystem a table from the thirteen LocaleManager locale
 * constants to encoding names.
 */
package com.ibm.lex.lap.system;

import com.ibm.lex.lap.lapimport.LocaleManager;

import java.util.Hashtable;

public class LASystemWinNt
		extends LASystem {
	LASystemWinNt() {
		super();
	}

	/**
	 * Built on the first call into the inherited encodingTable field and returned unchanged
	 * afterwards. A locale with a country, such as it_CH, finds no entry unless it is first
	 * reduced to a supported locale.
	 */
	Hashtable getEncodingTable() {
		if (encodingTable == null) {
			encodingTable = new Hashtable();
			encodingTable.put(LocaleManager.CZECH, "Cp1250");
			encodingTable.put(LocaleManager.ENGLISH, "Cp1252");
			encodingTable.put(LocaleManager.GERMAN, "Cp1252");
			encodingTable.put(LocaleManager.ITALIAN, "Cp1252");
			encodingTable.put(LocaleManager.JAPANESE, "Cp942");
			encodingTable.put(LocaleManager.KOREAN, "Cp949");
			encodingTable.put(LocaleManager.FRENCH, "Cp1252");
			encodingTable.put(LocaleManager.POLISH, "Cp1250");
			encodingTable.put(LocaleManager.PORTUGUESE, "Cp1252");
			encodingTable.put(LocaleManager.SPANISH, "Cp1252");
			encodingTable.put(LocaleManager.SIMPLIFIED_CHINESE, "EUC_CN");
			encodingTable.put(LocaleManager.TRADITIONAL_CHINESE, "Cp950");
			encodingTable.put(LocaleManager.TURKISH, "Cp1254");
		}
		return encodingTable;
	}
}
