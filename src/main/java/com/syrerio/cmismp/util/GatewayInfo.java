package com.syrerio.cmismp.util;

/**
 * Class for storing Gateway info information: Gateway TMR object and its Resource Host (additional information).
 */
public class GatewayInfo extends TMEObjectInfo
{
	/**
	 * Never assigned; the gateway is passed to the superclass instead.
	 */
	private Gateway gw;
	private String resourceHost;
	
	public GatewayInfo(Gateway gw)
	{
		super(gw);
	}
	/**
	 * Adds the resource host of the gateway.
	 */
	public GatewayInfo(Gateway gw, String resourceHost)
	{
		super(gw);
		this.resourceHost = resourceHost;
	}
	public String getResourceHost()
	{
		return resourceHost;
	}
	public String toString()
	{
		// Prints "null" in quotes when no resource host was given.
		return super.toString()+" \""+resourceHost+"\"";
	}
}
