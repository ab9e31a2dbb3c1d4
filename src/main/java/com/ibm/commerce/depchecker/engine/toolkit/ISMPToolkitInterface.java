/*
 * Implements the toolkit interface on top of installer wizard services for the Windows registry,
 * file system, security and environment. The four services are static fields shared by every
 * instance and must be injected through the static setters before any query; each private getter
 * throws a RuntimeException while its service is still null. Registry queries also need
 * registrySetRoot first, because every registry call passes this instance's root code to the
 * service. Key names with slashes or backslashes are split into a parent path and a last element,
 * and service failures are rethrown as unchecked RuntimeExceptions.
 */
package com.ibm.commerce.depchecker.engine.toolkit;

import com.installshield.wizard.WizardBean;
import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;
import com.installshield.wizard.service.security.SecurityService;
import com.installshield.wizard.service.system.SystemUtilService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Provides access to the various toolkit services available to the dependency
 * checker.
 */

public class ISMPToolkitInterface extends WizardBean implements
		ToolkitInterface {

	// -------------------------------------------------------------------------

	private static final String COPYRIGHT = " Licensed Materials - Property of IBM (c) Copyright IBM Corporation 1997, 2002.  All Rights Reserved.   US Government Users Restricted Rights - Use, duplication or  disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	// -------------------------------------------------------------------------

	private static final int HKCR = 1;
	private static final int HKCU = 3;
	private static final int HKLM = 4;
	private static final int HKUS = 5;

	/**
	 * Maps the four HKEY_* root names of ToolkitInterface to the root codes the registry service
	 * expects; registrySetRoot looks names up here.
	 */
	private static Hashtable hkeyMap = null;
	static {
		hkeyMap = new Hashtable();
		hkeyMap.put(ToolkitInterface.HKEY_CLASSES_ROOT, new Integer(
				ISMPToolkitInterface.HKCR));
		hkeyMap.put(ToolkitInterface.HKEY_CURRENT_USER, new Integer(
				ISMPToolkitInterface.HKCU));
		hkeyMap.put(ToolkitInterface.HKEY_LOCAL_MACHINE, new Integer(
				ISMPToolkitInterface.HKLM));
		hkeyMap.put(ToolkitInterface.HKEY_USERS, new Integer(
				ISMPToolkitInterface.HKUS));
	}

	/**
	 * Root code passed to every registry call; it stays -1 until registrySetRoot is called on this
	 * instance.
	 */
	private int registryRoot = -1;

	// -------------------------------------------------------------------------

	static public void setRegistryService(Win32RegistryService serv) {
		// The field is static, so this replaces the service for all instances at once; passing
		// null puts back the uninitialized state checked by the getter.
		ISMPToolkitInterface.regServ = serv;
	}

	static public void setFileService(FileService serv) {
		ISMPToolkitInterface.fileServ = serv;
	}

	static public void setSecurityService(SecurityService serv) {
		ISMPToolkitInterface.secServ = serv;
	}

	static public void setSystemService(SystemUtilService serv) {
		ISMPToolkitInterface.sysServ = serv;
	}

	// -------------------------------------------------------------------------

	static private Win32RegistryService regServ = null;

	/**
	 * Checked lookup used by every registry method, so a missing setup fails with a readable
	 * message instead of a NullPointerException.
	 */
	static private Win32RegistryService getRegistryService() {

		if (regServ == null)
			throw new RuntimeException(
					"Registry service needs to be initialized "
							+ "by calling setRegistry from an ISMP bean before the Depchecker starts");

		return regServ;
	}

	// -------------------------------------------------------------------------

	static private FileService fileServ = null;

	static private FileService getFileService() {

		if (fileServ == null)
			throw new RuntimeException(
					"File service needs to be initialized "
							+ "by calling setFileService from an ISMP bean before the Depchecker starts");

		return fileServ;
	}

	// -------------------------------------------------------------------------

	static private SecurityService secServ = null;

	static private SecurityService getSecurityService() {

		if (secServ == null)
			throw new RuntimeException(
					"Security service needs to be initialized "
							+ "by calling setSecurityService from an ISMP bean before the Depchecker starts");

		return secServ;
	}

	// -------------------------------------------------------------------------

	static private SystemUtilService sysServ = null;

	static private SystemUtilService getSystemService() {

		if (sysServ == null)
			throw new RuntimeException(
					"System service needs to be initialized "
							+ "by calling setSystemService from an ISMP bean before the Depchecker starts");

		return sysServ;
	}

	// -------------------------------------------------------------------------
	// private methods
	// -------------------------------------------------------------------------

	/**
	 * Gets the path element of the key name.
	 * 
	 * @param key
	 *            The registry key.
	 */

	private String getPath(String key) {

		if (key == null)
			return "";

		// Forward slashes are converted first, so "SOFTWARE/Foo/Bar" and "SOFTWARE\\Foo\\Bar" give
		// the same path.
		key = key.replace('/', '\\');

		// Keeps everything before the last backslash, e.g. "SOFTWARE\\Foo\\Bar" gives
		// "SOFTWARE\\Foo"; with no backslash lastIndexOf returns -1 and substring throws
		// StringIndexOutOfBoundsException.
		return key.substring(0, key.lastIndexOf("\\"));
	}

	// -------------------------------------------------------------------------

	/**
	 * Gets the key element of the key name.
	 * 
	 * @param key
	 *            The registry key.
	 */

	private String getKey(String key) {
		if (key == null)
			return "";

		key = key.replace('/', '\\');

		// Keeps everything after the last backslash, e.g. "SOFTWARE\\Foo\\Bar" gives "Bar"; with
		// no backslash the start index is -1 + 1 = 0, so the whole name is returned.
		return key.substring(key.lastIndexOf("\\") + 1);
	}

	// -------------------------------------------------------------------------
	// public interface
	// -------------------------------------------------------------------------

	/**
	 * @see ToolkitInterface#registrySetRoot(String)
	 */

	public void registrySetRoot(String root) {

		// An unknown root name gets null from the map, so the unboxing throws a
		// NullPointerException and the previous root stays in effect.
		registryRoot = ((Integer) hkeyMap.get(root)).intValue();
	}

	// -------------------------------------------------------------------------

	/**
	 * @see ToolkitInterface#registryGetValue(String)
	 */

	public Object registryGetValue(String key) {

		// Existence is checked first so a missing key gets a clear message; registryKeyExists also
		// accepts a subkey, but the code below reads the last element as a value name under the
		// parent path.
		if (registryKeyExists(key) == false)
			throw new RuntimeException("Key " + key + " doesn't exist");

		String value = null;
		String path = getPath(key);
		String valueName = getKey(key);

		try {
			Win32RegistryService reg = getRegistryService();

			String retVal = null;

			// The type code decides how the raw data is turned into the String returned on
			// success.
			int valueType = reg.getValueType(registryRoot, path, valueName);

			switch (valueType) {

			case 1: // REG_SZ
			case 2: // REG_EXPAND_SZ
				retVal = reg.getStringValue(registryRoot, path, valueName,
						true);
				break;

			case 7: // REG_MULTI_SZ
				String[] strings = reg.getMultiStringValue(registryRoot,
						path, valueName);
				// Joins the strings with single spaces and trims the trailing one, e.g. {"a", "b"}
				// becomes "a b"; an empty array gives "".
				retVal = "";
				for (int i = 0; i < strings.length; ++i)
					retVal += strings[i] + " ";
				retVal = retVal.trim();
				break;

			case 3: // REG_BINARY
				// byte Value
				byte[] binval = reg.getBinaryValue(registryRoot, path,
						valueName);
				// The bytes are decoded with the platform default charset.
				retVal = new String(binval);
				break;

			case 4: // REG_DWORD
				// int/double word value
				int int32Value = reg.get32BitValue(registryRoot, path,
						valueName);
				// The 32-bit value is written in signed decimal, so values above 0x7FFFFFFF come
				// out negative.
				retVal = Integer.toString(int32Value);
				break;

			default:
				throw new RuntimeException(
						"Unsupported registry value type: " + valueType);
			}

			value = retVal; // return string

		} catch (Exception e) {
			// Catches every failure in the block, including the unsupported-type exception above
			// and a missing service, and rethrows it with the key name, exception class and
			// message.
			throw new RuntimeException(
					"Exception while retrieving the value of registry key " + key + ": "
							+ e.getClass().getName() + ", " + e.getMessage());
		}

		return value;
	}

	// -------------------------------------------------------------------------

	/**
	 * @see ToolkitInterface#registryGetChildren(String)
	 */

	public Enumeration registryGetChildren(String key) {

		Vector children = new Vector();

		try {
			// Unlike the value methods, the full key is passed on as given, without splitting or
			// slash conversion.
			String[] subKeys = getRegistryService().getSubkeyNames(registryRoot, key);

			children.addAll(Arrays.asList(subKeys));
		} catch (Exception e) {
		}

		// Any exception, including one from a missing service, is swallowed, so a failure looks
		// the same as a key without children: an empty enumeration.
		return children.elements();
	}

	// -------------------------------------------------------------------------

	/**
	 * @see ToolkitInterface#registryKeyExists(String)
	 */

	public boolean registryKeyExists(String key) {

		boolean exists = false;

		try {
			Win32RegistryService reg = getRegistryService();

			String path = getPath(key);
			String valueName = getKey(key);
					
			// The parent path must exist and be non-empty; if the parent has no content, the
			// method returns false without checking the last element.
			if ((reg.keyExists(registryRoot, path) == true)
					&& (reg.isKeyEmpty(registryRoot, path) == false)) {

				// The last element is first tried as a value name under the parent path.
				if (reg.valueExists(registryRoot, path, valueName)) {
					
					exists = true;
				} else {
					
					// Otherwise the full key is tried as a subkey, so "SOFTWARE\\Foo" exists if
					// Foo is either a value or a subkey of SOFTWARE.
					if (reg.keyExists(registryRoot, key)) {
						
						exists = true;
					}
				}
			}

		} catch (Exception e) {

			// Failures, including the exception getPath throws for a name without a backslash, are
			// rethrown wrapped rather than reported as false.
			throw new RuntimeException(
					"Exception while checking for existence of registry key " + key + ": "
							+ e.getClass().getName() + ", " + e.getMessage());
		}

		return exists;
	}

	// -------------------------------------------------------------------------

	/**
	 * @see ToolkitInterface#filesystemGetNames()
	 */

	public synchronized String[] filesystemGetNames() {

		// This method and filesystemGetFreespace are synchronized on the instance, while
		// filesystemGetRemovable is not.
		try {
			FileService fs = getFileService();

			// All partitions are listed, then filtered by the type the service reports for each
			// one, so one service call is made per partition.
			String[] allFs = fs.getPartitionNames();
			ArrayList fixedFs = new ArrayList();

			for (int i = 0; i < allFs.length; i++) {
				// 1 = fixed partition
				if (fs.getPartitionType(allFs[i]) == 1)
					fixedFs.add(allFs[i]);
			}

			String[] fixed = new String[fixedFs.size()];
			fixedFs.toArray(fixed);
			return fixed;

		} catch (ServiceException e) {
			// Only ServiceException is wrapped here; the RuntimeException from an uninitialized
			// service passes through unchanged.
			throw new RuntimeException("file service exception: " + e.getMessage());
		}
	}

	// -------------------------------------------------------------------------

	/**
	 * @see ToolkitInterface#filesystemGetRemovable()
	 */

	public String[] filesystemGetRemovable() {

		try {
			FileService fs = getFileService();
			String[] allFs = fs.getPartitionNames();
			ArrayList removableFs = new ArrayList();

			for (int i = 0; i < allFs.length; i++) {
				// 2 = removable partition
				if (fs.getPartitionType(allFs[i]) == 2)
					removableFs.add(allFs[i]);
			}

			String[] removable = new String[removableFs.size()];
			removableFs.toArray(removable);
			return removable;

		} catch (ServiceException e) {
			throw new RuntimeException("file service exception: " + e.getMessage());
		}
	}

	// -------------------------------------------------------------------------

	/**
	 * @see ToolkitInterface#filesystemGetFreespace(String)
	 */

	public synchronized long filesystemGetFreespace(String fs) {

		try {
			// A ServiceException for the named partition becomes a RuntimeException that keeps
			// only its message.
			return getFileService().getPartitionFreeSpace(fs);
		} catch (ServiceException e) {
			throw new RuntimeException("file service exception: " + e.getMessage());
		}
	}

	// -------------------------------------------------------------------------

	/**
	 * @see ToolkitInterface#securityIsAdmin()
	 */

	public boolean securityIsAdmin() {

		try {
			// Needs setSecurityService to have been called; otherwise the getter throws before the
			// query.
			return getSecurityService().isCurrentUserAdmin();
		} catch (ServiceException e) {
			throw new RuntimeException("security service exception: " + e.getMessage());
		}
	}

	// -------------------------------------------------------------------------

	/**
	 * @see com.ibm.commerce.depchecker.engine.toolkit.ToolkitInterface#environmentGet(java.lang.String)
	 */
	public String environmentGet(String name) {

		try {
			// Needs setSystemService to have been called; a ServiceException is rethrown as a
			// RuntimeException with its message.
			return getSystemService().getEnvironmentVariable(name);
		} catch (ServiceException e) {
			throw new RuntimeException("system service exception: " + e.getMessage());
		}
	}

	// -------------------------------------------------------------------------
}
