package com.ibm.lex.lap.lapimport;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The texts of the licence panels in the current locale of the LocaleManager,
 * from the LapResource bundles; a locale without its own bundle gets the base
 * bundle, not that of the JVM's default locale.
 */
public class ResourceManager {

	private static final String BUNDLE = "com.ibm.lex.lap.res.LapResource";

	private ResourceBundle _bundle;

	public ResourceManager() {
		_bundle = ResourceBundle.getBundle(BUNDLE, LocaleManager.getCurrentLocale(),
				ResourceBundle.Control.getNoFallbackControl(ResourceBundle.Control.FORMAT_DEFAULT));
	}

	/**
	 * @return the text of the key, or the key itself when no bundle holds it
	 */
	public String getText(String key) {
		try {
			return _bundle.getString(key);
		} catch (MissingResourceException e) {
			return key;
		}
	}
}
