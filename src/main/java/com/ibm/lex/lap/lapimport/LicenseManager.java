/*
 * Loads a locale's license agreement text from an archive and caches it per locale. createInstance
 * keeps one shared instance, which getInstance returns, and it is null until created. getLicense
 * calls doLoadLicense, which reads the lafiles/LA_ and lafiles/LI_ files through the archive
 * handler and wraps their lines in a License. If a non-default locale fails, getLicense falls back
 * to the default locale.
 */
package com.ibm.lex.lap.lapimport;

import com.ibm.lex.lap.archive.ArchiveHandler;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Locale;

public class LicenseManager
{
	private Hashtable						_licenses;
	private ArchiveHandler					_archiveHandler;
	private static LicenseManager			_singleton;


	LicenseManager(ArchiveHandler ah)
	{
		_licenses = new Hashtable();
		setArchiveHandler(ah);
	}

	public static LicenseManager createInstance(ArchiveHandler ah)
	{
		// The instance is built only once, and only from a non-null handler; later calls ignore
		// their argument and return the existing instance.
		if(_singleton == null && ah != null)
			_singleton = new LicenseManager(ah);
		
		return _singleton;
	}

	License doLoadLicense(Locale l)
		throws IOException
	{
		if(_licenses.containsKey(l))
			return (License)_licenses.get(l);
		String laf = (new StringBuffer()).append("lafiles/LA_").append(l.toString()).toString();
		String lif = (new StringBuffer()).append("lafiles/LI_").append(l.toString()).toString();
		String la[] = _archiveHandler.getTextLines(laf);
		String li[] = _archiveHandler.getTextLines(lif);
		License licen = new License(l);
		licen.setLaText(la);
		if(li != null)
			licen.setLiText(li);
		// Only loads that get this far are cached, so a locale whose read threw is tried again on
		// the next call.
		_licenses.put(l, licen);
		return licen;
	}


	public static LicenseManager getInstance()
	{
		return _singleton;
	}    


	public License getLicense(Locale l)
		throws Exception
		{
			try
			{
				return doLoadLicense(l);
			}
			catch(FileNotFoundException ex)
			{
				// FileNotFoundException is caught before its supertype IOException. A failing
				// non-default locale retries once with the default locale, and a failing default
				// locale rethrows, which ends the recursion.
				if(l.equals(LAPConstants.DEFAULT_LOCALE))
					throw ex;
				return getLicense(LAPConstants.DEFAULT_LOCALE);
			}
			catch(IOException ex)
			{
				System.out.println((new StringBuffer()).append("LicenseMan.getLicense error2-").append(l.toString()).toString());
				if(l.equals(LAPConstants.DEFAULT_LOCALE))
					throw ex;
				return getLicense(LAPConstants.DEFAULT_LOCALE);
			}
		}

	public boolean isLicenseAvailable(Locale l)
	{
		// Normalizes first, so fr_CA checks lafiles/LA_fr, whereas getLicense uses its argument as
		// given.
		l = LocaleManager.getSupportedLocale(l);
		String laf = (new StringBuffer()).append("lafiles/LA_").append(l.toString()).toString();

		return (_archiveHandler.isFileAvailable(laf));
	}


	public void setArchiveHandler(ArchiveHandler ah)
	{
		_archiveHandler = ah;
	}

}
