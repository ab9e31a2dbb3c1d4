/*
 * Implements the toolkit interface with native helper objects: a RegistryObject for registry
 * access, and the object from Jfile.getCPP() for drives, the administrator check and environment
 * variables. One static RegistryObject is shared by all instances, and each registry method first
 * sets its key name on it, so the root and the key name carry over between calls and between
 * instances. registrySetRoot has to run before key lookups to choose the root. Failures from the
 * helpers are not wrapped here, and registryKeyExists combines several lookups whose errors it
 * ignores.
 */
package com.ibm.commerce.depchecker.engine.toolkit;

import com.ibm.commerce.depchecker.common.StringUtils;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import unnamed.DriveObject;
import unnamed.Jfile;
import unnamed.RegistryObject;

/**
 * Provides access to the various toolkit services available to the dependency
 * checker.
 */

public class ITJToolkitInterface implements ToolkitInterface {

	// -------------------------------------------------------------------------

	private static final String COPYRIGHT = " Licensed Materials - Property of IBM (c) Copyright IBM Corporation 1997, 2002.  All Rights Reserved.   US Government Users Restricted Rights - Use, duplication or  disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	// -------------------------------------------------------------------------

	private static final int HKCR = 0x80000000;
	private static final int HKCU = 0x80000001;
	private static final int HKLM = 0x80000002;
	private static final int HKUS = 0x80000003;

	/**
	 * Holds the current root and key name for every instance; no method here is synchronized, and
	 * each registry call resets the key name.
	 */
	private static RegistryObject registry = new RegistryObject();

	/**
	 * Maps the HKEY_* names to the root codes passed to RegistryObject.setKeyRoot.
	 */
	private static Hashtable hkeyMap = null;
	static {
		hkeyMap = new Hashtable();
		hkeyMap.put(ToolkitInterface.HKEY_CLASSES_ROOT, new Integer(
				ITJToolkitInterface.HKCR));
		hkeyMap.put(ToolkitInterface.HKEY_CURRENT_USER, new Integer(
				ITJToolkitInterface.HKCU));
		hkeyMap.put(ToolkitInterface.HKEY_LOCAL_MACHINE, new Integer(
				ITJToolkitInterface.HKLM));
		hkeyMap.put(ToolkitInterface.HKEY_USERS, new Integer(
				ITJToolkitInterface.HKUS));
	}

	// =========================================================================
	// public interface
	// =========================================================================

	/**
	 * @see ToolkitInterface#registrySetRoot(String)
	 */

	public void registrySetRoot(String root) {

		// An unknown root name gets null from the map, so the unboxing throws a
		// NullPointerException before setKeyRoot is reached.
		registry.setKeyRoot(((Integer) hkeyMap.get(root)).intValue());
	}

	// -------------------------------------------------------------------------

	/**
	 * @see ToolkitInterface#registryGetValue(String)
	 */

	public Object registryGetValue(String key) {

		// The key name has to be set on the shared object before getValue, which reads that key
		// under the current root.
		registry.setKeyName(key);

		Object value = registry.getValue();

		// A null result stands for both a missing key and a key without a value.
		if (value == null)
			throw new RuntimeException("Key " + key
					+ " has no value or doesn't exist");

		return value;
	}

	// -------------------------------------------------------------------------

	/**
	 * @see ToolkitInterface#registryGetChildren(String)
	 */

	public Enumeration registryGetChildren(String key) {

		registry.setKeyName(key);

		Vector children = registry.enumerate();

		// A null result from enumerate becomes an empty enumeration, as the interface requires.
		if (children == null)
			children = new Vector();

		return children.elements();
	}

	// -------------------------------------------------------------------------

	/**
	 * @see ToolkitInterface#registryKeyExists(String)
	 */

	public boolean registryKeyExists(String key) {

		boolean exists = false;

		// First test: the key has a value that is not empty; a value that is not a String makes
		// the cast throw, and the test is skipped.
		try {
			if (StringUtils.isEmptyString((String) registryGetValue(key)) == false)
				return true;
		} catch (Exception e) {
		}

		try {
			// Second test: the key has at least one child.
			if (registryGetChildren(key).hasMoreElements())
				return true;
		} catch (Exception e) {
		}

		try {
			// Third test: the last element is looked up among the parent's children by exact,
			// case-sensitive match, e.g. "SOFTWARE\\Foo" looks for "Foo" under "SOFTWARE"; only
			// backslashes split the name, so a name without one returns false.
			int idx = key.lastIndexOf("\\");

			if (idx >= 0) {
				String parent = key.substring(0, idx);
				String child = key.substring(idx + 1);

				for (Enumeration children = registryGetChildren(parent); children
						.hasMoreElements();) {

					String kid = (String) children.nextElement();

					if (child.equals(kid)) {
						exists = true;
						break;
					}
				}
			}
		} catch (Exception e) {
		}

		return exists;
	}

	// -------------------------------------------------------------------------

	/**
	 * @see ToolkitInterface#filesystemGetNames()
	 */

	public String[] filesystemGetNames() {

		// Drive type 3 is kept here and 5 in filesystemGetRemovable; these codes differ from the
		// partition codes used by the other implementation.
		Vector drives = Jfile.getCPP().getDrives();
		DriveObject[] allFs = new DriveObject[drives.size()];
		ArrayList fixedFs = new ArrayList();

		drives.toArray(allFs);

		for (int i = 0; i < allFs.length; i++) {
			// 3 = fixed drive
			if (allFs[i].getType() == 3)
				fixedFs.add(allFs[i].getName());
		}

		String[] names = new String[fixedFs.size()];
		fixedFs.toArray(names);
		return names;
	}

	// -------------------------------------------------------------------------

	/**
	 * @see ToolkitInterface#filesystemGetRemovable()
	 */

	public String[] filesystemGetRemovable() {

		Vector drives = Jfile.getCPP().getDrives();
		DriveObject[] allFs = new DriveObject[drives.size()];
		ArrayList removableFs = new ArrayList();

		drives.toArray(allFs);

		for (int i = 0; i < allFs.length; i++) {
			// 5 = removable drive
			if (allFs[i].getType() == 5)
				removableFs.add(allFs[i].getName());
		}

		String[] names = new String[removableFs.size()];
		removableFs.toArray(names);
		return names;
	}

	// -------------------------------------------------------------------------

	/**
	 * @see ToolkitInterface#filesystemGetFreespace(String)
	 */

	public long filesystemGetFreespace(String fs) {

		// The helper's result is cast to long, and any exception from the helper reaches the
		// caller unwrapped.
		return (long) Jfile.getCPP().getDiskFreeSpace(fs);
	}

	// -------------------------------------------------------------------------

	/**
	 * @see ToolkitInterface#securityIsAdmin()
	 */

	public boolean securityIsAdmin() {

		return Jfile.getCPP().isAdministrator();
	}

	// -------------------------------------------------------------------------

	/**
	 * @see com.ibm.commerce.depchecker.engine.toolkit.ToolkitInterface#environmentGet(java.lang.String)
	 */
	public String environmentGet(String var) {

		return Jfile.getCPP().getEnvironmentVariable(var);
	}

}
