package com.ibm.it.rome.slm.install.util;

import java.io.File;
import java.util.StringTokenizer;

public class NotToBeMergedProperties
{
	/**
	 * Version used as the rule threshold; any recognized installed version compares lower than it,
	 * so the rule applies.
	 */
	private final static String ALWAYS = "999.999.999.999";
	private final static String FILENAME_KEY_VERSION_SEPS = ":= ";
	/**
	 * Each entry must split into exactly three tokens. Otherwise every field stays null, and the
	 * file-name comparison throws NullPointerException.
	 */
	private static final String notToBeMergedProps[] = {
		"system.properties:tlmVersion = " + ALWAYS,
		"agent_install.properties:parm.seekinstaller.* = " + ALWAYS,
		"db.properties:dbName = " + ALWAYS,
		"db.properties:dbJNDIName = " + ALWAYS
	};
	/**
	 * Indica se la proprieta' identificata dai parametri fileName e propertyKey
	 * va mantenuta o deve essere sostituita rispetto al default sulla base
	 * dell'analisi dei seguenti parametri:
	 *  - la versione attuale scritta nel file system.properties (mantenuta dentro 
	 *    la variabile globale installedVersion). Se la versione installata è stata 
	 *    riconosciuta, allora proviamo ad applicare la regola
	 *  - la versione di risorsa per la quale è possibile vedere se la proprietà _non_ deve 
	 *    essere sostituita.
	 *  
	 * @param fileName Nome del file contenente la proprietà da analizzare
	 * @param propertyKey Chiave della proprietà da analizzare
	 * @return 	true Se la proprietà deve sostituire quella sul file system
	 * 			false Se la proprietà deve essere mantenuta e non scritta sul file system
	 * 
	 */
	public static boolean isToBeMerged(String fileName, String propertyKey)
	{
		// Scorre sempre tutte le condizioni da analizzare..
		for (int i=0; i<notToBeMergedProps.length; i++)
		{
			class NotToBeMergedItem
			{	
				private String propertyKey;
				private String propertyFileName;
				private String propertyVersion;
				
				public NotToBeMergedItem(int i)
				{
					StringTokenizer stEntry = new StringTokenizer(notToBeMergedProps[i], FILENAME_KEY_VERSION_SEPS);
					if(stEntry.countTokens() == 3)
					{
						propertyFileName = stEntry.nextToken();
						propertyKey = stEntry.nextToken();
						propertyVersion = stEntry.nextToken();
					}
				}			
			}
			NotToBeMergedItem ntbItem = new NotToBeMergedItem(i);
			// Verifica i nomi file
			if (areFilesEqual(ntbItem.propertyFileName, fileName))
			{
				// Verifica le Chiavi
				if (arePropKeysMatching(ntbItem.propertyKey, propertyKey))
				{
					// A property is kept, and not merged, only when file and key match and the
					// installedVersion system property is below the entry's version.
					if (isFirstVersionLower(System.getProperty("installedVersion"), ntbItem.propertyVersion))
					{
						return false;
					}
				}
			}
		}
		return true;
	}
	
	/** 
	 * Confronta propertyFileName con il nome del file indicato da tmpFileName
	 */
	private static boolean areFilesEqual(String propertyFileName, String tmpFileName)
	{
		File tmpFile = new File(tmpFileName);
		return propertyFileName.equals(tmpFile.getName());
	}
	
	/**
	 * Verifica che le chiavi corrispondano, è da notare che una chiave del tipo
	 * "aaa.*" corrisponderà ad ogni chiave "aaa.qualunqualtracosa"
	 * 
	 * @note La chiave troncata NON deve contenere caratteri "*" !!!! 
	 */
	private static boolean arePropKeysMatching(String propertyKeyToMatch, String propertyKeyTmp)
	{
		int starIndex = propertyKeyToMatch.indexOf('*');
		if (starIndex == -1)
		{
			// MATCH ESATTO tra le due chiavi
			return propertyKeyToMatch.equals(propertyKeyTmp);
		}
		else
		{
			// A key whose length equals the prefix length also passes, and then matches against
			// the whole key. For "parm.seekinstaller.*", the key "parm.seekinstaller." matches.
			if (starIndex > propertyKeyTmp.length())
			{
				// Troppo corta, non va bene...
				return false;
			}
			else
			{
				// Ha trovato un asterisco, estrae le stringhe facendo il match
				// di quelle senza asterisco		 
				return propertyKeyToMatch.substring(0, starIndex).equals(propertyKeyTmp.substring(0,starIndex));
			}
		}
	}

	/**
	 * Indica se la versione 1 è minore della versione 2
	 * @return 	true se la versione 1 è minore della versione 2, false altrimenti
	 */
	private static boolean isFirstVersionLower(String installedVersion, String wantedVersion)
	{
		// The comparison rules, including what happens when installedVersion is unset, are those
		// of VersionTokenizer.
		VersionTokenizer st2 = new VersionTokenizer(wantedVersion);
		VersionTokenizer st1 = new VersionTokenizer(installedVersion);
		return st1.isLowerThan(st2);
	}
}
