package com.ibm.commerce.depchecker.engine.toolkit;

import java.util.Enumeration;

/**
 * Provides direct access to the various required toolkit services. This
 * interface is implemented slightly differently for the toolkit cases (ITJ and
 * ISMP).
 */

public interface ToolkitInterface {

	/*
	 * ========================================================================
	 * Class fields
	 * ========================================================================
	 */

	static final String COPYRIGHT = " Licensed Materials - Property of IBM (c) Copyright IBM Corporation 1997, 2002.  All Rights Reserved.   US Government Users Restricted Rights - Use, duplication or  disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * These exact strings are the lookup keys of both implementations' root maps; any other value
	 * passed to registrySetRoot fails.
	 */
	static final String HKEY_CLASSES_ROOT = "HKEY_CLASSES_ROOT";
	static final String HKEY_CURRENT_USER = "HKEY_CURRENT_USER";
	static final String HKEY_LOCAL_MACHINE = "HKEY_LOCAL_MACHINE";
	static final String HKEY_USERS = "HKEY_USERS";

	/*
	 * ------------------------------------------------------------------------
	 * registry methods
	 * ------------------------------------------------------------------------
	 */

	/**
	 * Attach to the registry root specified.
	 * 
	 * @param keyRoot
	 *            One of the HKEY_* constants defined by this interface.
	 */

	public void registrySetRoot(String keyRoot);

	/**
	 * Get the value of the given key.
	 * 
	 * @param key
	 *            The registry key.
	 * @return The value of the key as a Java type.
	 */

	public Object registryGetValue(String key);

	/**
	 * Get the names of the children of this key. If the given key has no
	 * children, an empty enumeration is returned.
	 * 
	 * @param key
	 *            A registry key.
	 * @return The names of the children of this key, or an empty enumeration
	 *         if it has none.
	 */

	public Enumeration registryGetChildren(String key);

	/**
	 * Indicates whether the given key exists or not. A key is considered
	 * existing if and only if
	 * <ul>
	 * <li>The key itself exists in the registry hierarchy
	 * <li>or, if it is a key with an associated value, it does have an
	 * associated value
	 * </ul>
	 * 
	 * @param key
	 *            A registry key.
	 * @return Whether the given key exists or not.
	 */

	public boolean registryKeyExists(String key);

	/*
	 * ------------------------------------------------------------------------
	 * filesystem (disk drive) methods
	 * ------------------------------------------------------------------------
	 */

	/**
	 * Get the names of the fixed disk drives for this Windows system.
	 * 
	 * @return The names of the fixed disk drives for this Windows system.
	 */

	public String[] filesystemGetNames();

	/**
	 * Get the names of the removable disk drives for this Windows system.
	 * 
	 * @return The names of the removable disk drives for this Windows system.
	 */

	public String[] filesystemGetRemovable();

	/**
	 * Get the free space on the given disk drive.
	 * 
	 * @param drvName
	 *            The name of the disk drive
	 * @return The free space on the disk drive.
	 */

	public long filesystemGetFreespace(String drvName);

	/*
	 * ------------------------------------------------------------------------
	 * security methods
	 * ------------------------------------------------------------------------
	 */

	/**
	 * Return whether the current user has Administrator privilege on this
	 * Windows platform.
	 * 
	 * @return Whether the current user has Administrator privilege on this
	 *         Windows platform.
	 */

	public boolean securityIsAdmin();

	/*
	 * ------------------------------------------------------------------------
	 * environment methods
	 * ------------------------------------------------------------------------
	 */

	/**
	 * Returns the value of the specified environment variable.
	 * 
	 * @param name
	 *            the name of the environment variable.
	 * @return the value of the environment variable.
	 */
	public String environmentGet(String name);
}
