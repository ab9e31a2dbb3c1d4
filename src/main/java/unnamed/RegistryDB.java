package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

/**
 * The registry of platforms that have none: keys and values in the properties file
 * named by itj.registry (default: .itjregistry in the user's home directory).
 * A key is stored as its root handle in hex, a backslash and its name.
 */
class RegistryDB {

	private File file = new File(System.getProperty("itj.registry",
			System.getProperty("user.home") + File.separator + ".itjregistry"));

	private boolean unreadable;

	private Properties load() {
		Properties p = new Properties();
		unreadable = false;
		if (file.exists()) {
			try (InputStream in = new FileInputStream(file)) {
				p.load(in);
			} catch (Exception e) {
				Jfile.logError("Cannot read registry " + file + ": " + e);
				unreadable = true;
			}
		}
		return p;
	}

	private boolean store(Properties p) {
		if (unreadable)
			return false;
		try (OutputStream out = new FileOutputStream(file)) {
			p.store(out, null);
			return true;
		} catch (Exception e) {
			Jfile.logError("Cannot write registry " + file + ": " + e);
			return false;
		}
	}

	private static String key(RegistryObject reg) {
		return Integer.toHexString(reg.keyRoot) + "\\" + reg.keyName;
	}

	Object getRegKeyValue(RegistryObject reg) {
		return load().getProperty(key(reg));
	}

	boolean setRegKeyValue(RegistryObject reg) {
		Properties p = load();
		p.setProperty(key(reg), String.valueOf(reg.value));
		return store(p);
	}

	boolean deleteRegKey(RegistryObject reg) {
		Properties p = load();
		String k = key(reg);
		boolean found = p.remove(k) != null;
		for (Enumeration e = p.propertyNames(); e.hasMoreElements();) {
			String n = (String) e.nextElement();
			if (n.startsWith(k + "\\"))
				found |= p.remove(n) != null;
		}
		return found && store(p);
	}

	/**
	 * The names of the key's direct subkeys.
	 */
	Vector getRegKeyEnumerate(RegistryObject reg) {
		Vector children = new Vector();
		String prefix = key(reg) + "\\";
		for (Enumeration e = load().propertyNames(); e.hasMoreElements();) {
			String n = (String) e.nextElement();
			if (n.startsWith(prefix)) {
				String child = n.substring(prefix.length());
				int i = child.indexOf('\\');
				if (i >= 0)
					child = child.substring(0, i);
				if (!children.contains(child))
					children.add(child);
			}
		}
		return children;
	}
}
