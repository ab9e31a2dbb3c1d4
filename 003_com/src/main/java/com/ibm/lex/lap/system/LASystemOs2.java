/*
 * Maps each LocaleManager locale constant to the encoding name that the OS/2 variant of LASystem
 * uses.
 */
package com.ibm.lex.lap.system;

import com.ibm.lex.lap.lapimport.LocaleManager;

import java.util.Hashtable;

public class LASystemOs2
		extends LASystem {
	LASystemOs2() {
		super();
	}

	/**
	 * Builds the table only while the inherited field is still null. Because the keys are compared
	 * by Locale.equals, a lookup must use the supported locale itself; pt_BR, for instance,
	 * matches only after being reduced to pt.
	 */
	Hashtable getEncodingTable() {
		if (encodingTable == null) {
			encodingTable = new Hashtable();
			encodingTable.put(LocaleManager.CZECH, "Cp852");
			encodingTable.put(LocaleManager.ENGLISH, "Cp437");
			encodingTable.put(LocaleManager.GERMAN, "Cp850");
			encodingTable.put(LocaleManager.ITALIAN, "Cp850");
			encodingTable.put(LocaleManager.JAPANESE, "Cp942");
			encodingTable.put(LocaleManager.KOREAN, "Cp949");
			encodingTable.put(LocaleManager.FRENCH, "Cp850");
			encodingTable.put(LocaleManager.POLISH, "Cp852");
			encodingTable.put(LocaleManager.PORTUGUESE, "Cp850");
			encodingTable.put(LocaleManager.SPANISH, "Cp284");
			encodingTable.put(LocaleManager.SIMPLIFIED_CHINESE, "Cp1381");
			encodingTable.put(LocaleManager.TRADITIONAL_CHINESE, "Cp950");
			encodingTable.put(LocaleManager.TURKISH, "Cp857");
		}
		return encodingTable;
	}

}
