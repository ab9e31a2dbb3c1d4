/*
 * Holds the installer services and target flags in static fields that other helpers read, and
 * derives short platform tags from OS names. Callers inject each service through its setter before
 * use; getters return the stored reference, or null if it was never set. getShortPath runs on
 * Windows targets only: for each directory level it writes a one-line batch file through makeBat,
 * runs it with RunExec, and pulls the short segment from the "dir /x" output via getShortSegment
 * and isListedName. createWizardOption formats a bean property into an options-file entry.
 */
package com.ibm.rtpwid.util;

import com.ibm.as400.access.AS400;
import com.ibm.wizard.platform.as400.service.os400.OS400Service;
import com.installshield.product.service.desktop.DesktopService;
import com.installshield.product.service.product.ProductService;
import com.installshield.product.service.registry.RegistryService;
import com.installshield.wizard.OptionsTemplateEntry;
import com.installshield.wizard.WizardBean;
import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.platform.win32.Win32Service;
import com.installshield.wizard.service.WizardServices;
import com.installshield.wizard.service.file.FileService;
import com.installshield.wizard.service.jvm.JVMService;
import com.installshield.wizard.service.security.SecurityService;
import com.installshield.wizard.service.system.SystemUtilService;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Locale;
import java.util.Properties;
import java.util.StringTokenizer;


public class DGYUtil {

    static final String copyright = "\n\n(C) Copyright Example Corp. 2003.\n\n";

    /**
     * These are shared by every caller in the JVM, and the last setter call wins.
     */
    private static Win32RegistryService m_win32RegistryService;
    private static Win32Service m_win32Service;
    private static SystemUtilService m_systemUtilService;
    private static OS400Service m_OS400Service;
    private static FileService m_FileService;
    private static WizardServices m_WizardService;
    private static JVMService m_JVMService;
    private static RegistryService m_registryService;
    private static DesktopService m_desktopService;
    private static SecurityService m_securityService;
    private static ProductService m_ProductService;

    public static void setWin32RegistryService(Win32RegistryService wrs) {
        m_win32RegistryService = wrs;
    }

    public static Win32RegistryService getWin32RegistryService() {
        return m_win32RegistryService;
    }

    public static void setWin32Service(Win32Service ws) {
        m_win32Service = ws;
    }

    public static Win32Service getWin32Service() {
        return m_win32Service;
    }

    public static void setSystemUtilService(SystemUtilService sus) {
        m_systemUtilService = sus;
    }

    public static SystemUtilService getSystemUtilServive() {
        return m_systemUtilService;
    }

    public static void setOS400Service(OS400Service osvc) {
        m_OS400Service = osvc;
    }

    public static OS400Service getOS400Service() {
        return m_OS400Service;
    }

    public static void setFileService(FileService fsvc) {
        m_FileService = fsvc;
    }

    public static FileService getFileService() {
        return m_FileService;
    }

    public static void setWizardService(WizardServices wsvc) {
        m_WizardService = wsvc;
    }

    public static WizardServices getWizardService() {
        return m_WizardService;
    }

    public static void setJVMService(JVMService jvmsvc) {
        m_JVMService = jvmsvc;
    }

    public static JVMService getJVMService() {
        return m_JVMService;
    }

    public static void setRegistryService(RegistryService rsvc) {
        m_registryService = rsvc;
    }

    public static RegistryService getRegistryService() {
        return m_registryService;
    }

    public static void setDesktopService(DesktopService dsvc) {
        m_desktopService = dsvc;
    }

    public static DesktopService getDesktopService() {
        return m_desktopService;
    }

    public static void setSecurityService(SecurityService ssvc) {
        m_securityService = ssvc;
    }

    public static SecurityService getSecurityService() {
        return m_securityService;
    }

    public static void setProductService(ProductService psvc) {
        m_ProductService = psvc;
    }

    public static ProductService getProductService() {
        return m_ProductService;
    }

    /**
     * Read by DGYFileUtil to choose between IFS and local file access.
     */
    private static boolean os400 = false;
    public static void setOs400(boolean target_is_os400) {
        os400 = target_is_os400;
    }

    public static boolean isOs400() {
        return os400;
    }

    private static boolean initialized = false;
    public static void setInitialized(boolean tk_initialized) {
        initialized = tk_initialized;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static String getOSTag() {
        return getTargetOSTag();
    }

    /**
     * Asks the system util service for the target's OS properties. An os.name containing "OS/400"
     * gives "OS4", and anything else falls back to the local JVM's tag. Any exception, including a
     * missing service or a missing os.name, is traced and yields the empty string.
     */
    public static String getTargetOSTag() {
        String TargetOS = "";
        Properties SysProp = null;
        try {
            SysProp = new Properties(m_systemUtilService.getOSProperties());
            if (SysProp.getProperty("os.name").indexOf("OS/400") != -1) {
                TargetOS = "OS4";
            } else
                TargetOS = getLocalOSTag();
        } catch (Exception e) {
            MessageTrace.traceException(e);
        }
        return TargetOS;
    }

    /**
     * Outside a Turkish default locale, takes the first three letters or digits of os.name in
     * upper case. "Windows XP" gives "WIN", "HP-UX" gives "HPU" because the hyphen is skipped, and
     * "SunOS" gives "SUN", which is turned into "SOL" below. Under Turkish it matches fixed
     * substrings instead, with "BADOS" when none fits.
     */
    public static String getLocalOSTag() {
        String osName = System.getProperty("os.name");
        char[] letters = new char[3];
        int len = 0;
        if (Locale.getDefault().getLanguage().equals("tr")) {
            if (System.getProperty("os.name").indexOf("Windows") != -1)
                osName = "WIN";
            else if (System.getProperty("os.name").indexOf("AIX") != -1)
                osName = "AIX";
            else if (System.getProperty("os.name").indexOf("Solaris") != -1)
                osName = "SOL";
            else if (System.getProperty("os.name").indexOf("Sun") != -1)
                osName = "SOL";
            else if (System.getProperty("os.name").indexOf("Linux") != -1)
                osName = "LIN";
            else if (System.getProperty("os.name").indexOf("UnixWare") != -1)
                osName = "SCO";
            else if (System.getProperty("os.name").indexOf("HP-UX") != -1)
                osName = "HPUX";
            else if (System.getProperty("os.name").indexOf("OS/2") != -1)
                osName = "OS2";
            else
                osName = "BADOS";
            // Returns early, so the SUN-to-SOL step below never applies to this branch.
            return osName;
        }
        // Stops after three characters; a name with fewer letters or digits gives a shorter tag.
        for (int i = 0; i < osName.length() && len < 3; i++) {
            char c = osName.charAt(i);
            if (Character.isLetterOrDigit(c))
                letters[len++] = Character.toUpperCase(c);
        }
        String sOSName = new String(letters, 0, len);
        if (sOSName.equals("SUN"))
            sOSName = "SOL";
        return sOSName;
    }

    // Converts a Windows long path into its 8.3 short form by running "dir /x"
    // through a temporary batch file for each path segment.
    public static String getShortPath(String sLongPath, String sBatFile) {
        String fsc = System.getProperty("file.separator");


        // getOSTag reports the target OS, so the system util service must be set. Non-Windows
        // targets and paths that do not exist come back unchanged.
        if (!getOSTag().equals("WIN"))
            return sLongPath;

        File fCheck = new File(sLongPath);
        if (!fCheck.exists())
            return sLongPath;

        boolean bEndsWithSlash = false;
        // The trailing separator is stripped before tokenizing and added back at the end.
        if (sLongPath.endsWith(fsc)) {
            sLongPath = sLongPath.substring(0, (sLongPath.length() - 1));
            bEndsWithSlash = true;
        }

        StringTokenizer st = new StringTokenizer(sLongPath, fsc);
        // countTokens is read before any token is consumed, so both arrays hold one slot per
        // segment.
        String[] saLongTokens = new String[st.countTokens()];
        String[] saShortTokens = new String[st.countTokens()];
        int index = 0;
        while (st.hasMoreElements()) {
            saLongTokens[index] = st.nextToken();
            index++;
        }

        RunExec re = new RunExec();

        String sCmd = "dir /x \"";
        // The first segment, such as a drive "C:", is kept as is.
        saShortTokens[0] = saLongTokens[0];

        if (saLongTokens.length > 1) {
            // Each pass lists the directory built from segments 0..i and looks up segment i+1 in
            // it. For "C:\Program Files\My App", pass 0 runs dir /x "C:\" to shorten "Program
            // Files", and pass 1 runs dir /x "C:\Program Files" to shorten "My App". The separator
            // goes after the drive at i == 0, so i == 1 adds none.
            for (int i = 0; i < (saLongTokens.length - 1); i++) {
                if (i == 0)
                    sCmd = sCmd + saLongTokens[i] + fsc;
                else if (i == 1)
                    sCmd = sCmd + saLongTokens[i];
                else
                    sCmd = sCmd + fsc + saLongTokens[i];

                // The closing quote is added only to the written copy so sCmd can keep growing;
                // every pass overwrites the same batch file.
                makeBat(sCmd + "\"", sBatFile);
                RunExecResult reResults = re.execGetResults(sBatFile);
                saShortTokens[i + 1] = getShortSegment(reResults.stdOut, saLongTokens[i + 1]);
            }
        }

        StringBuffer sbOut = new StringBuffer();
        for (int i = 0; i < saShortTokens.length; i++) {
            sbOut.append(saShortTokens[i]);
            if (i < (saShortTokens.length - 1))
                sbOut.append(fsc);
        }
        if (bEndsWithSlash)
            sbOut.append(fsc);
        // The batch file is removed once, after all passes.
        File fileTemp = new File(sBatFile);
        fileTemp.delete();
        return sbOut.toString();
    }

    // Picks the short name listed just before the target in a "dir /x" listing.
    private static String getShortSegment(String sListing, String sTarget) {
        StringBuffer sbShort = new StringBuffer();

        // Both are upper-cased, so a segment with no short name comes back upper-cased too: "My
        // App" becomes "MY APP".
        sListing = sListing.toUpperCase();
        sTarget = sTarget.toUpperCase();

        try {
            // Skips matches that are only part of a longer name. A match at index 0 ends the
            // search because isListedName needs a preceding character.
            int iTargetIndex = sListing.indexOf(sTarget);
            while (iTargetIndex > 0 && !isListedName(sListing, iTargetIndex, sTarget.length()))
                iTargetIndex = sListing.indexOf(sTarget, iTargetIndex + 1);
            // When the target is absent the index is -1 and substring throws; the catch below
            // leaves sbShort empty, so the target is returned.
            sListing = sListing.substring(0, iTargetIndex).trim();

            // Walks back from the end of the text before the name to the previous whitespace,
            // collecting the token just before it. In dir /x output that token is the short-name
            // column when one exists.
            int iShortStart = sListing.length() - 1;
            while (!Character.isWhitespace(sListing.charAt(iShortStart))) {
                sbShort.insert(0, sListing.charAt(iShortStart));
                iShortStart--;
            }
        } catch (StringIndexOutOfBoundsException sie) {
            MessageTrace
                    .trace("Exception in getShortSegment: " + sie.toString());
            MessageTrace.trace("Target= " + sTarget + "; Listing: " + sListing);
            MessageTrace.traceException(sie);
        }

        String sOut = sbShort.toString();
        // Only a token containing "~" counts as a short name. Otherwise the token was another
        // column, such as a size or "<DIR>", and the target is used.
        if (sOut.indexOf("~") == -1)
            return sTarget;
        return sOut;
    }

    // True when the text at iStart follows whitespace and runs to the end of its line.
    private static boolean isListedName(String sListing, int iStart, int iLength) {
        // The caller only passes iStart > 0, so the charAt(iStart - 1) check is in range.
        int iEnd = iStart + iLength;
        if (!Character.isWhitespace(sListing.charAt(iStart - 1)))
            return false;
        // Requiring a line end or end of text after the match keeps "MY APP" from matching inside
        // "MY APP2".
        return iEnd == sListing.length() || sListing.charAt(iEnd) == '\r'
                || sListing.charAt(iEnd) == '\n';
    }

    private static void makeBat(String sContents, String sFilename) {
        try {
            FileWriter outFile = new FileWriter(sFilename);
            outFile.write("@echo OFF" + System.getProperty("line.separator"));
            outFile.write(sContents);
            outFile.close();
        } catch (IOException e) {
            MessageTrace.trace("Error creating temp batch file.");
            MessageTrace.traceException(e);
        }
    }

    /**
     * Any failure, including an OS400 service that was never set, is traced and yields null.
     */
    public static AS400 getAS400() {
        try {
            return m_OS400Service.getAS400();
        } catch (Exception e) {
            MessageTrace.trace("Error getting AS400 connection.");
            MessageTrace.traceException(e);
            return null;
        }
    }


    /**
     * valueType 1 takes the bean's options-template value string; any other value uses
     * propertyValue. Bean id "bean3", property "installDir" and value "/opt/app" give -W
     * bean3.installDir="/opt/app".
     */
    public static OptionsTemplateEntry createWizardOption(int valueType,
            WizardBean wb, String propertyName, String propertyValue,
            String optionTitle, String optionDoc) {
        String optVal = "";
        if (valueType == 1)
            optVal = wb.getOptionsFileTemplateValueStr();
        else
            optVal = propertyValue;
        String option = "-W " + wb.getBeanId() + "." + propertyName + "=" + "\"" + optVal + "\"";
        return new OptionsTemplateEntry( optionTitle, optionDoc, option);
    }

}
