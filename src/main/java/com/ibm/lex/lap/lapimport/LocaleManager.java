/*
 * Keeps process-wide static locale state: a current locale, which starts at the JVM default, and a
 * view-in locale, which starts at the default locale. setCurrentLocale maps any locale onto the
 * supported list, doSwapLocales exchanges the two, and isMultiLocale reports whether either
 * differs from the default. isSupportedInConsole checks the current locale against a shorter list
 * and falls back to the default when it is absent.
 */
package com.ibm.lex.lap.lapimport;

import java.util.Locale;

public class LocaleManager
{
	public static final Locale DANISH = new Locale("da","");
	public static final Locale DUTCH = new Locale("nl","");
	public static final Locale ENGLISH = new Locale("en","");
	public static final Locale FINNISH = new Locale("fi","");
	public static final Locale FRENCH = new Locale("fr","");
	public static final Locale GERMAN = new Locale("de","");
	public static final Locale ITALIAN = new Locale("it","");
	public static final Locale JAPANESE = new Locale("ja","");
	public static final Locale KOREAN = new Locale("ko","");
	public static final Locale NORWEGIAN = new Locale("no","");
	public static final Locale POLISH = new Locale("pl","");
	public static final Locale PORTUGUESE = new Locale("pt","");
	public static final Locale RUSSIAN = new Locale("ru","");
	public static final Locale SPANISH = new Locale("es","");
	public static final Locale SWEDISH = new Locale("sv","");
	public static final Locale SIMPLIFIED_CHINESE = new Locale("zh","");
	public static final Locale TRADITIONAL_CHINESE = new Locale("zh","TW");

	/**
	 * Declared separately from defaultLocale, but both take the same value.
	 */
	public static final Locale DEFAULT_LANGUAGE = LAPConstants.DEFAULT_LOCALE;
	private static final Locale defaultLocale = LAPConstants.DEFAULT_LOCALE;

	private static Locale viewInLocale = LAPConstants.DEFAULT_LOCALE;	
	/**
	 * Not normalized here, so until setCurrentLocale runs this can hold a locale such as en_US
	 * that is not in supportedLocales.
	 */
	private static Locale locale = Locale.getDefault();

	private static final Locale[] supportedLocales = new Locale[] { DANISH,DUTCH,ENGLISH,FINNISH,
		FRENCH,GERMAN,ITALIAN,JAPANESE,KOREAN,NORWEGIAN,POLISH,PORTUGUESE,
		RUSSIAN,SPANISH,SWEDISH,SIMPLIFIED_CHINESE,TRADITIONAL_CHINESE };

	// exclude languages not supported in console
	private static final Locale[] consoleSupportedLocales = new Locale[] { DANISH,DUTCH,ENGLISH,FINNISH,
		FRENCH,GERMAN,ITALIAN,NORWEGIAN,POLISH,PORTUGUESE,
		RUSSIAN,SPANISH,SWEDISH };

	/**
	 * The old view-in locale passes through setCurrentLocale and gets normalized, while the old
	 * current locale is stored unchanged.
	 */
	public static void doSwapLocales()
	{
		Locale swapLanguage = getCurrentLocale();	
		setCurrentLocale(getViewInLocale());
		setViewInLocale(swapLanguage);
	}

	public static Locale getCurrentLocale()
	{
		return locale;
	}

	/**
	 * Tries an exact match first; otherwise it drops the country and looks up again. So fr_CA
	 * resolves to FRENCH, zh_TW matches itself, and xx_YY becomes xx and then the default locale.
	 * The second call always has an empty country, so the recursion goes at most one level deep. A
	 * null argument throws NullPointerException.
	 */
	public static Locale getSupportedLocale(Locale l)
	{
		Locale sl = null;
		for(int i=0;i<supportedLocales.length;i++)
		{
			if(l.equals(supportedLocales[i]))
				{ sl = supportedLocales[i]; break; }
		}
		if(sl == null)
		{
			if(l.getCountry().equals(""))
			{
				return defaultLocale;
			}
			Locale nl = new Locale(l.getLanguage(),"");
			return getSupportedLocale(nl);
		}
	
		return sl;
	}

	public static Locale[] getSupportedLocales()
	{
		// Returns the shared array rather than a copy, so a caller's changes alter the list that
		// every lookup uses.
		return supportedLocales;
	}

	public static Locale getViewInLocale()
	{
		return viewInLocale;
	}

	public static boolean isMultiLocale()
	{
		if(getCurrentLocale().equals(DEFAULT_LANGUAGE) && getViewInLocale().equals(getCurrentLocale()))
			return false;
		return true;
	}	


	/**
	 * Has a side effect: an unsupported current locale is reset to the default and a notice is
	 * printed.
	 */
	public static boolean isSupportedInConsole()
	{
		for(int i=0;i<consoleSupportedLocales.length;i++)
		{
			if(getCurrentLocale().equals(consoleSupportedLocales[i]))
				return true;
		}
		System.out.println("Language not supported in console mode, will display in English\n\n");
		setCurrentLocale(LocaleManager.DEFAULT_LANGUAGE);
		return false;
	}

	public static void setCurrentLocale(Locale l)
	{
		locale = getSupportedLocale(l);
	}		


	private static void setViewInLocale(Locale l)
	{
		viewInLocale = l;
	}
}
