package unnamed;

import java.util.Hashtable;

/**
 * Message texts of the installer toolkit, looked up by key; an unknown key is returned as it is.
 */
public class TEXT {

	private static Hashtable texts = new Hashtable();
	static {
		texts.put("Error.LPPID", "Cannot read the lpp_id values of the software vital product data.");
		texts.put("Error.fixLPPID", "No lpp_id found in the control entry; searching all lpp entries.");
	}

	public static String get(String key) {
		String s = (String) texts.get(key);
		return s != null ? s : key;
	}
}
