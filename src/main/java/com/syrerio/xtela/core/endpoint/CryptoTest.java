/*
 * Sets two system properties, then drives AgentPropertyCrypto end to end: encrypts and stores two
 * test values, writes the properties to agent.ini, and prints them decrypted with the stored
 * credentials.
 */
package com.syrerio.xtela.core.endpoint;

import java.util.Properties;

/**
	Simple test class for AgentPropertyCrypto.
	It sets the following system properties before running:
	<PRE>
xs.agentIDFromDriver=1cf4377porvp7
xs.user.dir=C:\PROGRA~1\Tivoli\CROSS-~1
	</PRE>
**/
public class CryptoTest
{
	/**
		Main method.  For testing encryption algorithms.
	**/	
	public static void main(String[] args)
	{
		try
		{
			// The new set keeps the current system properties as defaults, so other lookups still
			// resolve.
			Properties sysprops = new Properties(System.getProperties() );
			sysprops.put("xs.agentIDFromDriver", "1cf4377porvp7");
			sysprops.put("xs.user.dir", "C:\\PROGRA~1\\Tivoli\\CROSS-~1");
			// Must come before getInstance, which reads these when building a type B key.
			System.setProperties(sysprops);
			
			AgentPropertyCrypto props = AgentPropertyCrypto.getInstance();
			props.setPropertyEncrypt("TestProp", "encryptThis");
			props.setPropertyEncrypt("TestUsername", "tester@host.example");	
			// Writes under xs.user.dir; throws IOException if agent.ini cannot be renamed.
			props.persist();
			
			System.out.println("encrypted TestProp: " + props.getPropertyDecrypt("TestProp"));
			System.out.println("encrypted TestUsername: " + props.getPropertyDecrypt("TestUsername"));
			System.out.println("encrypted username: " + props.getPropertyDecrypt("EncryptedName"));
			System.out.println("encrypted password: " + props.getPropertyDecrypt("EncryptedPassword"));			
			
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
}
