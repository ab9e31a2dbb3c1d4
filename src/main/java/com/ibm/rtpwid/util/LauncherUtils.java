package com.ibm.rtpwid.util;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 *
 * LauncherUtils contains a set of utility operations used to
 * launch URLS.
 *
 **/
public class LauncherUtils
{
    /**
     * copyright string.
     */
    static final String copyright =
        "\n\n(C) Copyright Example Corp. 2003.\n\n";

    /**
     * type of locale for getCorrectLocaleDir(int).
     */
    public static final int TWOLETTER = 2;

    /**
     * type of locale for getCorrectLocaleDir(int).
     */
    public static final int THREELETTER = 3;

    /**
     * type of locale for getCorrectLocaleDir(int).
     */
    public static final int FOURLETTER = 4;

    /**
     * Native path separator character.
     */
    protected String fsc = System.getProperty("file.separator");

    /**
      * Maps a locale to a valid Document Path
      *
      * @return alternate locale path
      */
    public static String getCorrectLocaleDir()
    {
        String sLang =  Locale.getDefault().getLanguage();
        // Taiwan must be tested before the language, since it shares "zh" with other Chinese
        // locales.
        if (Locale.getDefault().equals(Locale.TAIWAN))
        {
            sLang = "zh_TW";
        }
        else if (sLang.equals("pt"))
        {
            // Portuguese outside Brazil keeps the plain two-letter "pt".
            if (Locale.getDefault().getCountry().equals("BR"))
            {
                sLang = "pt_BR";
            }
        }
        return sLang;
    }

    /**
     * Loads a resources from a properties file, based on the default locale.
     * Default to using no suffix if a localized version is not found.
     *
     * @param sName base name of the resource bundle
     * @return bundle or null if neither a localized version nor a default
     * can be found
     */
    public static ResourceBundle loadResourceBundle(String sName)
    {
        ResourceBundle resources = null;
        try
        {
            // When no localized file exists, getBundle normally falls back to the base file, so
            // the second attempt mostly repeats the first.
            resources =
                ResourceBundle.getBundle(sName, Locale.getDefault());
        }
        catch (MissingResourceException mre)
        {
            System.err.println("Localized " + sName + ".properties not found; using default.");
            try
            {
                resources = ResourceBundle.getBundle(sName);
            }
            catch (MissingResourceException mre2)
            {
                // The method returns null here; callers must check for it.
                System.err.println("Default not found.");
            }
        }
        return resources;
    }

    /**
      * Maps a locale to a valid Document Path
      *
      * @param iType int constant from <id>LauncherUtils</id>.
      * @return alternate locale path
      */
    public static String getCorrectLocaleDir(int iType)
    {
        // Any type other than TWOLETTER or THREELETTER, FOURLETTER included, gives
        // language_country, e.g. "en_US".
        String sLang = null;
        if (iType == TWOLETTER)
        {
            sLang =  Locale.getDefault().getLanguage();
            if (Locale.getDefault().equals(Locale.TAIWAN))
            {
                sLang = "zh_TW";
            }
            else if (sLang.equals("pt"))
            {
                if (Locale.getDefault().getCountry().equals("BR"))
                {
                    sLang = "pt_BR";
                }
            }
        }
        else if (iType == THREELETTER)
        {
            sLang =  Locale.getDefault().getLanguage();

            if (sLang.equals("de")) // german
            {
                sLang = "deu";
            }
            else if (sLang.equals("es")) // spanish
            {
                sLang = "esp";
            }
            else if (sLang.equals("fr")) // french
            {
                sLang = "fra";
            }
            else if (sLang.equals("it")) // italian
            {
                sLang = "ita";
            }
            else if (sLang.equals("ja")) // japanese
            {
                sLang = "jpn";
            }
            else if (sLang.equals("ko")) // korean
            {
                sLang = "kor";
            }
            else if (sLang.equals("nl")) // dutch
            {
                sLang = "nld";
            }
            else if (sLang.equals("sv")) // swedish
            {
                sLang = "sve";
            }
            else if (sLang.equals("pt")) //portuguese
            {
                // Portuguese outside Brazil maps to English ("enu"), not a Portuguese code.
                if (Locale.getDefault().getCountry().equals("BR"))
                {
                    sLang = "ptb";
                }
                else
                {
                    sLang = "enu";
                }
            }
            else if (sLang.equals("zh")) // chinese
            {
                // Only zh_TW gives "cht"; zh_HK and other Chinese locales give "chs".
                if (Locale.getDefault().equals(Locale.TAIWAN))
                {
                    sLang = "cht";
                }
                else
                {
                    sLang = "chs";
                }
            }
            else
            {
                // assume english.
                sLang = "enu";
            }
        }
        else // all letters
        {
            sLang = Locale.getDefault().getLanguage() + "_" +
                Locale.getDefault().getCountry();
        }
        return sLang;
    }

    /**
     * Copy the entire content from one directory into another.
     *
     * @param sSrcDir name of source directory.
     * @param sTargetDir name of target directory.
     * @return true if successful.
     * @exception IOException if IO error encountered.
     */
    public boolean copyDirectory(String sSrcDir, String sTargetDir)
        throws IOException
    {
        boolean bRC = true;
        File fileSrc = new File(sSrcDir);
        // Subdirectories are copied first, each by a recursive call.
        String[] listing = fileSrc.list(new DirectoryFilter(true));
        // File.list returns null if the source is not a readable directory; that is reported as
        // an IOException.
        if (listing == null)
        {
            throw new IOException("Cannot list directory " + sSrcDir);
        }
        if (listing.length > 0)
        {
            for (int i=0; i < listing.length; i++)
            {
                copyDirectory(
                    sSrcDir + fsc + listing[i],
                    sTargetDir + fsc + listing[i]);
            }
        }

        // now deal with files.
        listing = fileSrc.list(new DirectoryFilter(false));
        if (listing.length > 0)
        {
            File fileTarget = new File(sTargetDir);
            try
            {
                // The target is created only when there are files to copy, so a directory holding
                // only subdirectories is created by the deeper calls.
                if (!fileTarget.exists())
                {
                    fileTarget.mkdirs();
                }
            }
            catch (SecurityException se) { bRC = false; }

            Vector vEtc = new Vector();
            for (int i=0; i < listing.length; i++)
            {
                vEtc.addElement(sSrcDir + fsc + listing[i]);
            }
            try
            {
                // Files are copied flat into the target; an IOException stops the copy and reaches
                // the caller.
                Zip.copyThrowError(sTargetDir, vEtc);
            }
            catch (IOException ioe)
            {
                throw ioe;
            }
        }
        return bRC;
    }

    /**
     * Replace one or more special string sequences with actual path
     * components.
     *
     *  %R      CD root (where mainsetup is)
     *  %L2     Locale ID (2 letters)
     *  %L4     Locale ID (2_2 characters)
     *
     * @param sText text to alter.
     * @return modified text.
     */
    public static String normalizeString(String sText)
    {
        // The order matters: "%L2" is replaced before "%L4", and "%R" is replaced first so its
        // path text is then searched for the locale markers.
        sText = replaceChar(sText, "%R", getCdRoot());
        sText = replaceChar(sText, "%L2", getCorrectLocaleDir(TWOLETTER));
        sText = replaceChar(sText, "%L4", getCorrectLocaleDir(FOURLETTER));
        return sText;
    }

    /**
     * replace string.
     *
     * @param source String o operate on.
     * @param sTarget target sequence
     * @param sReplacer replacement sequence
     * @return String with substitutions made.
     */
    public static String replaceChar(String source, String sTarget,
        String sReplacer)
    {
        // An empty target would loop forever, since indexOf keeps finding it at iStart.
        int iTargetLength = sTarget.length();
        StringBuffer sBuf = new StringBuffer();
        int iStart = 0;
        int iIndex = source.indexOf(sTarget);
        // Matches do not overlap; after a match the search resumes past it. E.g. "aaa" with "aa"
        // replaced by "b" gives "ba".
        while (iIndex >= 0)
        {
            // we should replace
            if (iIndex == iStart)
            {
                sBuf.append(sReplacer);
                iStart += iTargetLength;
            }
            else if (iIndex > iStart)
            {
                // we should copy from iStart up to, but excluding, iIndex
                sBuf.append(source.substring(iStart, iIndex));
                iStart = iIndex;
            }
            // Once the end is reached the search stops, so a match at the very end is still
            // replaced.
            if (iStart < source.length())
            {
                iIndex = source.indexOf(sTarget, iStart);
            }
            else
            {
                iIndex = -1;
            }
        }
        if (iStart < source.length())
        {
            sBuf.append(source.substring(iStart, source.length()));
        }
        return sBuf.toString();
    }

    /**
     * Returns the parent of the current working directory, ending with
     * a file separator.  If the working directory ends with a separator,
     * the level above it is returned.  If it contains no separator at all,
     * the working directory itself is returned with a separator appended.
     *
     * @return path.  As a special case, returns "" (empty String) if not
     * found.
     */
    public static String getCdRoot()
    {
        String sPath = System.getProperty("user.dir");
        String fsc = System.getProperty("file.separator");
        if (sPath != null)
        {
            // For "/opt/cd/setup" this gives "/opt/cd/"; for "/opt/cd/setup/" it gives "/opt/cd/".
            int iLastSlash = sPath.lastIndexOf(fsc);
            if (iLastSlash < 0)
            {
                sPath += fsc;
            }
            // if it's at the end, get the next level up too.
            else if (iLastSlash == sPath.length() - 1)
            {
                int iPenultimateSlash = sPath.lastIndexOf(fsc,
                    iLastSlash - 1);
                // A path such as "/" has no earlier separator and is returned unchanged.
                if (iPenultimateSlash >= 0)
                {
                    sPath = sPath.substring(0, iPenultimateSlash+1);
                }
            }
            else
            {
                sPath = sPath.substring(0, iLastSlash+1);
            }
        }
        if (sPath == null)
        {
            System.err.println(
                "ERROR: Cannot locate install medium.");
            sPath = "";
        }
        return sPath;
    }
}
