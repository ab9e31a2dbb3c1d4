// Stand-in for the installer engine: the win32 registry kept in memory (keys by root and path, values by name), so that registry jobs run on any machine.
package com.installshield.wizard.platform.win32;

import com.installshield.wizard.service.AbstractServiceImplementor;
import com.installshield.wizard.service.ServiceException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.TreeSet;

public class MemoryWin32RegistryServiceImpl extends AbstractServiceImplementor implements Win32RegistryService {
    public static final int KEY_NOT_FOUND = 3101;
    /**
     * Keys live in this static table, which every instance shares and which is lost when the JVM
     * exits, whereas the Windows registry itself is a system store that keeps its keys across
     * runs.
     */
    private static Hashtable keys = new Hashtable();

    private static String id(int root, String key) { return root + ":" + key.replace('/', '\\').toLowerCase(); }
    private static Hashtable values(int root, String key) throws ServiceException {
        Hashtable v = (Hashtable) keys.get(id(root, key));
        if (v == null) throw new ServiceException(KEY_NOT_FOUND, "registry key not found: " + key);
        return v;
    }
    /**
     * Value names are looked up exactly as given, so names that differ only in case are distinct
     * here, whereas the Windows registry matches value names without regard to case.
     */
    private static Object value(int root, String key, String name) throws ServiceException {
        Object v = values(root, key).get(name);
        if (v == null) throw new ServiceException(KEY_NOT_FOUND, "registry value not found: " + key + "\\" + name);
        return v;
    }

    public boolean keyExists(int root, String key) { return keys.containsKey(id(root, key)); }
    public boolean isKeyEmpty(int root, String key) throws ServiceException { return values(root, key).isEmpty() && countSubKeys(root, key) == 0; }
    /** Creates a key and the keys above it. */
    public void createKey(int root, String parentKey, String newKey) {
        String path = parentKey == null || parentKey.length() == 0 ? newKey : parentKey + "\\" + newKey;
        String[] parts = path.replace('/', '\\').split("\\\\");
        String p = "";
        for (int i = 0; i < parts.length; i++) {
            p = i == 0 ? parts[0] : p + "\\" + parts[i];
            if (!keys.containsKey(id(root, p))) keys.put(id(root, p), new Hashtable());
        }
    }
    public void deleteKey(int root, String parentKey, String key, boolean recursive) throws ServiceException {
        String path = id(root, parentKey + "\\" + key);
        values(root, parentKey + "\\" + key);
        if (!recursive && countSubKeys(root, parentKey + "\\" + key) > 0) throw new ServiceException(KEY_NOT_FOUND, "key has subkeys: " + key);
        for (Enumeration e = keys.keys(); e.hasMoreElements();) {
            String k = (String) e.nextElement();
            if (k.equals(path) || k.startsWith(path + "\\")) keys.remove(k);
        }
    }
    public String[] getSubkeyNames(int root, String key) throws ServiceException {
        values(root, key);
        String prefix = id(root, key) + "\\";
        TreeSet names = new TreeSet();
        for (Enumeration e = keys.keys(); e.hasMoreElements();) {
            String k = (String) e.nextElement();
            if (k.startsWith(prefix) && k.indexOf('\\', prefix.length()) < 0) names.add(k.substring(prefix.length()));
        }
        return (String[]) names.toArray(new String[0]);
    }
    public int countSubKeys(int root, String key) throws ServiceException { return getSubkeyNames(root, key).length; }
    public boolean valueExists(int root, String key, String valueName) throws ServiceException {
        return keyExists(root, key) && values(root, key).containsKey(valueName);
    }
    public int getValueType(int root, String key, String valueName) throws ServiceException {
        Object v = value(root, key, valueName);
        return v instanceof Integer ? REG_DWORD : v instanceof byte[] ? REG_BINARY : v instanceof String[] ? REG_MULTI_SZ : REG_SZ;
    }
    public String getStringValue(int root, String key, String valueName, boolean expand) throws ServiceException {
        return value(root, key, valueName).toString();
    }
    /** Sets a value, creating its key when missing. */
    public void setStringValue(int root, String key, String valueName, boolean expandable, String value) throws ServiceException {
        if (!keyExists(root, key)) createKey(root, "", key);
        values(root, key).put(valueName, value);
    }
    public int get32BitValue(int root, String key, String valueName) throws ServiceException {
        return ((Integer) value(root, key, valueName)).intValue();
    }
    public byte[] getBinaryValue(int root, String key, String valueName) throws ServiceException { return (byte[]) value(root, key, valueName); }
    public String[] getMultiStringValue(int root, String key, String valueName) throws ServiceException { return (String[]) value(root, key, valueName); }
}
