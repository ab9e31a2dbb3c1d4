/*
 * Keeps process-wide locale state in static fields: a current locale that starts as the JVM
 * default, and a "view in" locale that starts as LAPConstants.DEFAULT_LOCALE. setCurrentLocale
 * passes its input through getSupportedLocale, which maps any locale onto one of the thirteen
 * supported entries or onto the default. doSwapLocales exchanges the two locales, and
 * isMultiLocale reports whether either one differs from the default. isSupportedInConsole checks
 * the current locale against a shorter list and falls back to the default when the locale is not
 * on it.
 */
package com.ibm.lex.lap.lapimport;

import java.util.Locale;

public class LocaleManager {

	public static final Locale CZECH = new Locale("cs", "");
	public static final Locale ENGLISH = new Locale("en", "");
	public static final Locale FRENCH = new Locale("fr", "");
	public static final Locale GERMAN = new Locale("de", "");
	public static final Locale ITALIAN = new Locale("it", "");
	public static final Locale JAPANESE = new Locale("ja", "");
	public static final Locale KOREAN = new Locale("ko", "");
	public static final Locale POLISH = new Locale("pl", "");
	public static final Locale PORTUGUESE = new Locale("pt", "");
	public static final Locale SPANISH = new Locale("es", "");
	public static final Locale SIMPLIFIED_CHINESE = new Locale("zh", "");
	public static final Locale TRADITIONAL_CHINESE = new Locale("zh", "TW");
	public static final Locale TURKISH = new Locale("tr", "");
	public static final Locale DEFAULT_LANGUAGE = LAPConstants.DEFAULT_LOCALE;

	private static final Locale defaultLocale = LAPConstants.DEFAULT_LOCALE;
	private static Locale viewInLocale = LAPConstants.DEFAULT_LOCALE;
	/**
	 * The JVM default is stored here unmapped, so it can lie outside supportedLocales until
	 * setCurrentLocale is first called.
	 */
	private static Locale locale = Locale.getDefault();
	
	private static final Locale supportedLocales [] =  {CZECH, 
									ENGLISH, 
									FRENCH, 
									GERMAN, 
									ITALIAN, 
									JAPANESE, 
									KOREAN, 
									POLISH, 
									PORTUGUESE, 
									SPANISH,
									SIMPLIFIED_CHINESE,
									TRADITIONAL_CHINESE,
									TURKISH
	};
	/**
	 * Japanese, Korean and both Chinese locales are left out of this list.
	 */
	private static final Locale consoleSupportedLocales [] =  {CZECH,
		ENGLISH, 
		FRENCH, 
		GERMAN, 
		ITALIAN, 
		POLISH, 
		PORTUGUESE, 
		SPANISH,
		TURKISH
	};

	/**
	 * The old current locale goes into the view-in slot exactly as it was, while the new current
	 * locale is mapped; for example, an unmapped fr_CA becomes the view-in locale unchanged.
	 */
	public static void doSwapLocales() {
		Locale temp = getCurrentLocale();
		
		setCurrentLocale(getViewInLocale());
		setViewInLocale(temp);
		
	}
	
	public static Locale getCurrentLocale() {
		return locale;
	}
	/**
	 * Matching uses Locale.equals, so a country-specific locale such as de_AT falls through; it is
	 * retried as de and resolves to GERMAN. For ru_RU, the retry with ru also fails, and because
	 * its country is empty it yields the default. The recursion goes at most one level deep. A
	 * null argument throws NullPointerException at the first comparison.
	 */
	public static Locale getSupportedLocale(Locale l) {
		Locale result = null;
		
		for (int i = 0; i < supportedLocales.length; i++) {
			if (l.equals(supportedLocales[i])) {
				result = supportedLocales[i];
				break;
			}
		}
		
		// not supported as is: retry with the language alone, else use the default
		if (result == null) {
			if (l.getCountry().equals("")) {
				result = defaultLocale;
			} else {
				result = new Locale(l.getLanguage(), "");
				result = getSupportedLocale(result);
			}
		}
		return result;	
	}
	/**
	 * Returns the class's own array, not a copy.
	 */
	public static Locale [] getSupportedLocales() {
		return supportedLocales;
	}
	public static Locale getViewInLocale() {
		return viewInLocale;
	}
	public static boolean isMultiLocale() {
		// Returns false only when both locales equal the default language.
		if (getCurrentLocale().equals(DEFAULT_LANGUAGE) && getViewInLocale().equals(getCurrentLocale())) {
			return false;
		} else {
			return true;
		}
	}
	/**
	 * Apart from testing, an unlisted locale prints a notice and resets the current locale to the
	 * default.
	 */
	public static boolean isSupportedInConsole() {
		for (int i = 0; i < consoleSupportedLocales.length; i++) {
			if (getCurrentLocale().equals(consoleSupportedLocales[i]))
				return true;
		}
		
		System.out.println("Language not supported in console mode, will display in English\n\n");
		setCurrentLocale(DEFAULT_LANGUAGE);
		return false;
	}
	
	public static void setCurrentLocale(Locale l) {
		locale = getSupportedLocale(l);
	}
	
	/**
	 * Only doSwapLocales changes the view-in locale, and it stores the locale without mapping it.
	 */
	private static void setViewInLocale(Locale l) {
		viewInLocale = l;
	
	}
	
}
