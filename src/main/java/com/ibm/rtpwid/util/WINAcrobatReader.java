/*
 * Finds the reader executable on Windows by trying a fixed series of places and returning the
 * first built path where a file exists. readerCommand checks the version 5.0 and 4.0 InstallPath
 * registry keys, then a 4.0 uninstall entry's InstallLocation, then parses the UninstallString of
 * a 3.x entry chosen by the default locale. It then looks under the working directory. If nothing
 * is found, or a ServiceException comes from the registry services, it throws
 * NullPointerException. main is a manual check that prints the result of getReaderCommand.
 */
package com.ibm.rtpwid.util;

import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.platform.win32.Win32Service;
import com.installshield.wizard.service.ServiceException;

import java.awt.Frame;
import java.io.File;
import java.util.Locale;

public class WINAcrobatReader extends AcrobatReader {

    public WINAcrobatReader(Frame parent) {
        super(parent);
    }

    public WINAcrobatReader() {
    }

    /**
     * Callers must treat NullPointerException as "reader not found". Each registry candidate gets
     * the inherited separator fs appended only when missing, so with fs as a backslash both C:\R
     * and C:\R\ give C:\R\AcroRd32.exe.
     */
    public String readerCommand() throws NullPointerException {
        String sPath = null;
        String sFileName = "AcroRd32.exe";
        try {
            Win32RegistryService win32RegistryService = DGYUtil.getWin32RegistryService();
            Win32Service win32Service = DGYUtil.getWin32Service();
            // The empty value name reads the key's default value, unlike the InstallLocation
            // lookup below.
            sPath = win32RegistryService.getStringValue(4, "SOFTWARE\\Adobe\\Acrobat Reader\\5.0\\InstallPath", "", false);
            if (sPath != null) {
                if (!sPath.endsWith(fs))
                    sPath = sPath + fs;
                sPath = sPath + sFileName;
                if (fileExists(sPath))
                    return sPath;
            }
            sPath = win32RegistryService.getStringValue(4, "SOFTWARE\\Adobe\\Acrobat Reader\\4.0\\InstallPath", "", false);
            if (sPath != null) {
                if (!sPath.endsWith(fs))
                    sPath = sPath + fs;
                sPath = sPath + sFileName;
                if (fileExists(sPath))
                    return sPath;
            }
            sPath = win32RegistryService.getStringValue(4, "SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Uninstall\\Adobe Acrobat 4.0", "InstallLocation", false);
            if (sPath != null) {
                if (!sPath.endsWith(fs))
                    sPath = sPath + fs;
                // This location is one level above the executable, so the Reader folder is
                // inserted before the file name.
                sPath = sPath + "Reader" + fs + sFileName;
                if (fileExists(sPath))
                    return sPath;
            }
            String sAcro3Key = null;
            String sLang = Locale.getDefault().getLanguage();
            // Only a Japanese default language selects the 3.0J entry; every other language uses
            // 3.01.
            if (sLang.equals("ja"))
                sAcro3Key = "Adobe Acrobat Reader 3.0J";
            else
                sAcro3Key = "Adobe Acrobat Reader 3.01";
            sPath = null;
            String sUncmd = null;
            sUncmd = win32RegistryService.getStringValue(4, "SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Uninstall\\" + sAcro3Key, "UninstallString", false);
            if (sUncmd != null)
                try {
                    sPath = sUncmd.substring(sUncmd.indexOf(" -f") + 3, sUncmd.lastIndexOf(fs) + 1);
                    sPath = sPath + sFileName;
                    if (sPath.startsWith("\"")) {
                        sPath = sPath.substring(1);
                        // The short-path conversion is done only when the extracted value was
                        // quoted.
                        sPath = win32Service.getShortPath(sPath);
                    }
                    if(fileExists(sPath)) {
                        return sPath;
                    }
                }
                catch (Exception e) {
                }
            // May find the reader as part of the distr. also
            sPath = null;
            // The working directory's acrobat folder is tried first, then win\acrobat.
            sPath = System.getProperty("user.dir") + fs + "acrobat" + fs + sFileName;
            if(sPath != null) {
                if (fileExists(sPath)) {
                    return sPath;
                }
                else {
                    sPath = System.getProperty("user.dir") + fs + "win" + fs + "acrobat" + fs + sFileName;
                    if(sPath != null) {
                        if (fileExists(sPath)) {
                            return sPath;
                        }
                    }
                }
            }
            throw new NullPointerException("Error finding Acrobat Reader.");
        }
        catch (ServiceException se) {
            // Registry service failures are turned into the same exception as "not found", so
            // callers handle a single type.
            se.printStackTrace();
            throw new NullPointerException("Error finding Acrobat Reader.");
        }
    }

    /**
     * This only checks existence, not whether the path is a file.
     */
    private boolean fileExists(String path) {
        File file = new File(path);
        return file.exists();
    }


    public static void main(String args[]) {
        AcrobatReader rdr = new WINAcrobatReader();
        String command = new String();
        try {
            // If the lookup throws, command keeps its empty initial value and that is what gets
            // printed.
            command = rdr.getReaderCommand();
        } catch (NullPointerException e) {
            System.out.println(e);
        }

        System.out.println("Acrobat reader command = " + command);
        System.exit(0);

    }

}
