package unnamed;

import java.util.Vector;

/**
 * A registry key (root handle and key name) and its value, read through the platform layer.
 */
public class RegistryObject {

	int keyRoot;
	String keyName;
	Object value;

	public void setKeyRoot(int root) {
		keyRoot = root;
	}

	public void setKeyName(String name) {
		keyName = name;
	}

	public Object getValue() {
		value = Jfile.getCPP().getRegKeyValue(this);
		return value;
	}

	public Vector enumerate() {
		return Jfile.getCPP().getRegKeyEnumerate(this);
	}
}
