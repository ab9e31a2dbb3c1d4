/*
 * Holds the Solaris variant's table from LocaleManager locale constants to encoding names.
 */
package com.ibm.lex.lap.system;

import com.ibm.lex.lap.lapimport.LocaleManager;

import java.util.Hashtable;

public class LASystemSolaris
		extends LASystem {
	LASystemSolaris() {
		super();
	}

	/**
	 * Fills the inherited encodingTable once and returns that instance on each call. The keys are
	 * language-only except TRADITIONAL_CHINESE, so locales should be normalized with
	 * LocaleManager.getSupportedLocale before lookup.
	 */
	Hashtable getEncodingTable() {
		if (encodingTable == null) {
			encodingTable = new Hashtable();
			encodingTable.put(LocaleManager.CZECH, "Cp912");
			encodingTable.put(LocaleManager.ENGLISH, "Cp819");
			encodingTable.put(LocaleManager.GERMAN, "Cp819");
			encodingTable.put(LocaleManager.ITALIAN, "Cp819");
			encodingTable.put(LocaleManager.JAPANESE, "Cp942");
			encodingTable.put(LocaleManager.KOREAN, "Cp970");
			encodingTable.put(LocaleManager.FRENCH, "Cp819");
			encodingTable.put(LocaleManager.POLISH, "Cp912");
			encodingTable.put(LocaleManager.PORTUGUESE, "Cp819");
			encodingTable.put(LocaleManager.SPANISH, "Cp819");
			encodingTable.put(LocaleManager.SIMPLIFIED_CHINESE, "Cp1383");
			encodingTable.put(LocaleManager.TRADITIONAL_CHINESE, "Cp950");
			encodingTable.put(LocaleManager.TURKISH, "Cp915");
		}
		return encodingTable;
	}

}
