package com.ibm.wizard.platform.aix;

import com.installshield.archive.ArchiveBuilderSupport;
import com.installshield.product.ProductBean;
import com.installshield.product.ProductComponent;
import com.installshield.product.service.desktop.DesktopService;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;

/**
 * Shared state and helpers of the AIX platform pack: debug trace, platform test, the caches of
 * free space and of the work left for cleanup, string splitting, and the VPD inventory through
 * AixRegistryUtils.
 */
public class AixPlatformTools {

    /**
     * True once the JNI library of the pack is loaded; no such library ships, so the services
     * take their pure Java ways.
     */
    public static boolean AixJNILoaded = false;

    /** Required bytes per file system, as computed before the install ("installing" and mount points). */
    public static Hashtable adjustedFreeSpaceCache = new Hashtable();
    /** Free space per partition as last read. */
    public static Hashtable cachePartitionFreeSpace = new Hashtable();
    /** Work left for cleanup, e.g. "dt:addItem:n" desktop items whose target was not yet installed. */
    public static Hashtable toDoAtCleanup = new Hashtable();

    /**
     * Trace mask: the value of -Dis.debug.aix (e.g. 255), or all with -Dis.debug.
     * 1 errors, 2 warnings, 4 information, 8 desktop, 16 registry, 64 commands, 128 method calls.
     */
    private static int debugMask = System.getProperty("is.debug") != null ? -1 : Integer.getInteger("is.debug.aix", 0).intValue();

    public static void aixDebugLog(String message) {
        aixDebugLog(-1, message);
    }

    public static void aixDebugLog(int mask, String message) {
        if ((debugMask & mask) != 0) {
            System.out.println("[aix] " + message);
        }
    }

    public static boolean isCompatible() {
        return System.getProperty("os.name").startsWith("AIX");
    }

    public static void loadJNILibrary(WizardServices services) {
        aixDebugLog(2, "loadJNILibrary: no JNI library in this pack, the pure Java ways are taken.");
    }

    /**
     * Puts the helper classes that every AIX service uses into the archive.
     */
    public static void addHelperClassesToArchive(ArchiveBuilderSupport archive) throws IOException {
        archive.putClass(AixPlatformTools.class.getName());
        archive.putClass(AixExecCmd.class.getName());
        archive.putClass(AixRegistryUtils.class.getName());
        archive.putClass(AixResources.class.getName());
    }

    public static void addNativeSupportToArchive(ArchiveBuilderSupport support, WizardServices services) throws IOException {
        addNativeSupportToArchive(support, services, false);
    }

    public static void addNativeSupportToArchive(ArchiveBuilderSupport support, WizardServices services, boolean optional) throws IOException {
        aixDebugLog(2, "addNativeSupportToArchive: no JNI library to add.");
    }

    /**
     * Creates the desktop items that were put off until their targets were installed.
     */
    public static void createDesktopItemsAfterCleanup(DesktopService desktopService) throws ServiceException {
        AixDesktopServiceImpl.IN_CLEANUP = true;
        try {
            for (Enumeration keys = toDoAtCleanup.keys(); keys.hasMoreElements(); ) {
                String key = (String) keys.nextElement();
                if (key.startsWith("dt:addItem:")) {
                    Vector v = (Vector) toDoAtCleanup.remove(key);
                    desktopService.createDesktopItem((String) v.elementAt(0), (String) v.elementAt(1), (String) v.elementAt(2),
                        (String) v.elementAt(3), (String) v.elementAt(4), (String) v.elementAt(5));
                }
            }
        } finally {
            AixDesktopServiceImpl.IN_CLEANUP = false;
        }
    }

    public static Vector convertStringToVector(String s, String delims) {
        return convertStringToVector(s, delims, false);
    }

    /**
     * @param keepEmpty whether an empty field between two delimiters is kept, as in "0:bos:3::5.1"
     */
    public static Vector convertStringToVector(String s, String delims, boolean keepEmpty) {
        Vector v = new Vector();
        if (!keepEmpty) {
            for (StringTokenizer st = new StringTokenizer(s, delims); st.hasMoreTokens(); ) {
                v.addElement(st.nextToken());
            }
            return v;
        }
        int start = 0;
        for (int i = 0; i <= s.length(); i++) {
            if (i == s.length() || delims.indexOf(s.charAt(i)) >= 0) {
                v.addElement(s.substring(start, i));
                start = i + 1;
            }
        }
        return v;
    }

    public static String convertVectorToString(Vector v, String delim) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < v.size(); i++) {
            sb.append(i == 0 ? "" : delim).append(v.elementAt(i));
        }
        return sb.toString();
    }

    /**
     * @param delims the delimiters; null for white space
     */
    public static String[] createStringArray(String s, String delims) {
        Vector v = convertStringToVector(s, delims == null ? " \t\n\r\f" : delims);
        return (String[]) v.toArray(new String[v.size()]);
    }

    /**
     * @return the n-th (from 1) field of s, split at white space; null when there are fewer
     */
    public static String getFieldFromString(String s, int n) {
        return getFieldFromString(s, " \t\n\r\f", n);
    }

    public static String getFieldFromString(String s, String delims, int n) {
        String[] fields = createStringArray(s, delims);
        return (n >= 1 && n <= fields.length) ? fields[n - 1] : null;
    }

    /**
     * @return the lines that contain the pattern
     */
    public static Vector findLinesWithPattern(String[] lines, String pattern) {
        Vector v = new Vector();
        for (int i = 0; i < lines.length; i++) {
            if (lines[i].indexOf(pattern) >= 0) {
                v.addElement(lines[i]);
            }
        }
        return v;
    }

    /**
     * @return the time as AIX's user attribute "expires" takes it, MMddHHmmyy; "0" (never) for no time
     */
    public static String toAixDate(long time, boolean gmt) {
        if (time <= 0) {
            return "0";
        }
        SimpleDateFormat format = new SimpleDateFormat("MMddHHmmyy");
        if (gmt) {
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
        }
        return format.format(new Date(time));
    }

    public static boolean useAixRegistry() {
        return AixRegistryUtils.useAixRegistry();
    }

    public static String locateInventoryFile(ProductComponent component, boolean recreateDir, boolean keepCurrent) {
        return AixRegistryUtils.locateInventoryFile(component, recreateDir, keepCurrent);
    }

    /**
     * Adds (true) or removes the files of the component's inventory file to or from the VPD.
     */
    public static void modifyInventoryOfVPD(ProductBean bean, boolean addInfo) {
        if (bean instanceof ProductComponent) {
            ProductComponent component = (ProductComponent) bean;
            AixRegistryUtils.modifyInventoryOfVPD(component, locateInventoryFile(component, false, true), addInfo);
        }
    }
}
