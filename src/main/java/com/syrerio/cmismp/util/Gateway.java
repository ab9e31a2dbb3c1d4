/*
 * A Gateway is a TMEObject whose constructors only forward the name and oid.
 */
package com.syrerio.cmismp.util;

public class Gateway extends TMEObject
{
	public Gateway(String name)
	{
		super(name);
	}
	public Gateway(String name, String oid)
	{
		super(name, oid);
	}
}
