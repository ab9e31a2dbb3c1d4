package com.syrerio.xtela.core.endpoint;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Provides methods for setting and getting encrypted properties, deals with keeping
 * the EncryptionType property in sync with encrypted properties, and automatically
 * handles determing the correct encryption/decryption algorithm based on the EncryptionType.
 */
class AgentPropertyCrypto 
{


	// Singleton pattern implementation
	private static AgentPropertyCrypto m_theInstance = null;
	
	private static String DEFAULT_ENCRYPTIONTYPE="C";
	
	
	// Instance Variables
	private Crypto m_crypt;
	private AgentPropertyManagerMutable m_props;
	
	private String m_cryptKey; 
	
	private String m_encryptType;
	private int m_cryptoScheme = UNKNOWN_SCHEME;
	private boolean m_noExistingEncType = false;
	
	// Constants
	private static final int UNKNOWN_SCHEME = 0;
	private static final int ROT13_SCHEME = 1;
	private static final int REALCRYPTO_SCHEME = 2;
	
	
	/**
		get an instance of the AgentPropertyCrypto
	 **/	
	static synchronized AgentPropertyCrypto getInstance() throws IOException, FileNotFoundException,
		AgentPropertyCryptoException
	{
		
		if (m_theInstance == null)
		{
			m_theInstance = new AgentPropertyCrypto();
		}	
		return m_theInstance;
	}
	
	
	/**
		get an instance of the AgentPropertyCrypto
	**/
	private AgentPropertyCrypto() throws IOException, FileNotFoundException,
		AgentPropertyCryptoException
	{
		m_props = AgentPropertyManagerFactory.getInstanceMutable();
		determineEncyptionType();
	}
		
	/**
		Look at the EncryptType agent property and setup cryptoScheme, cryptKey
	 **/	 
	private void determineEncyptionType() throws AgentPropertyCryptoException
	{
		// Get EncryptionType (A = ROT13, B=RealCrypt-agentKey, C=RealCrypt-contantKey)
		m_noExistingEncType = false;
		m_encryptType= m_props.getProperty("EncryptionType");
		if (m_encryptType == null)
		{
			// always use encrypttype C
			m_noExistingEncType = true;
			m_encryptType =  DEFAULT_ENCRYPTIONTYPE;
		}
		
		m_cryptoScheme = UNKNOWN_SCHEME;
		m_cryptKey = "";
		
		if (m_encryptType.equals("A"))
		{
			m_cryptoScheme = ROT13_SCHEME;
		}
		else if (m_encryptType.equals("B"))
		{
			// .ini file encryption, key built from agent id and directory
			m_cryptoScheme = REALCRYPTO_SCHEME;
			m_cryptKey = System.getProperty("xs.agentIDFromDriver", "")+
				System.getProperty("xs.user.dir", "");
		}
		else if (m_encryptType.equals("C"))
		{
			// .ini file encryption 
			m_cryptoScheme = REALCRYPTO_SCHEME;
			m_cryptKey = "ROT13_SCHEME" + " " + "8753249871348723418" + " " + "AgentProperty.class";
		}
		else
		{
			throw new AgentPropertyCryptoException("Unknown encryption type: " + m_encryptType);
		}

		if (m_cryptoScheme == REALCRYPTO_SCHEME)
		{
			// Create an instance of the crypt utility here so we don't recreate it 
			// every time encrypt/decrypt is called.
			m_crypt = new Crypto();
		}
		
	}

	
	/** 
		Set the key to use for encryption-decryption
	**/	
	void setKey(String key)
	{
		m_cryptKey = key;
	}

	
	/** 
		Encrypts _pval and sets a property in the properties via setProperty
	**/	
	String setPropertyEncrypt(String _property, String _pval) throws IOException
	{
		String encpval = encrypt(_pval, m_cryptKey);
		
		// make sure we set EncryptionType if it was not set yet
		if (m_noExistingEncType) 
		{
			m_props.setProperty("EncryptionType", m_encryptType);
			m_noExistingEncType = false;
		}
		
		return m_props.setProperty(_property, encpval);
	}

	/** 
		Get and decrypt a property
	**/	
	String getPropertyDecrypt(String _property) throws IOException
	{
		return getPropertyDecrypt(_property, null);
	}

	/** 
		Get and decrypt a property, return _default if property is not set
	**/	
	String getPropertyDecrypt(String _property, String _default) throws IOException
	{
		String encpval = m_props.getProperty(_property);
		if (encpval == null)
			return _default;
		
		return decrypt(encpval, m_cryptKey);
	}

	
	void persist() throws IOException
	{
		m_props.persist();
	}
	

	String encrypt(String _input, String _key) throws IOException
	{
		String ret=null;
		switch (m_cryptoScheme)
		{
			case ROT13_SCHEME:
				char[] charset = new char[_input.length()];
				_input.getChars(0, charset.length, charset, 0);
				for(int i=0;i<charset.length;++i) 
					charset[i]+=13;
				ret = new String( charset );
				break;
				
			case REALCRYPTO_SCHEME:
				ret = m_crypt.encrypt(_input, _key);
				break;
				
			default:
				throw new IllegalStateException("Unknown m_cryptoScheme: " + m_cryptoScheme);
		}
		return ret;
	}
	

	String decrypt(String _encrypted, String _key) throws IOException
	{
		String ret=null;
		switch (m_cryptoScheme)
		{
			case ROT13_SCHEME:
				char[] charset = new char[_encrypted.length()];
				_encrypted.getChars(0, charset.length, charset, 0);
				for(int i=0;i<charset.length;++i) 
					charset[i]-=13;
				ret = new String( charset );
				break;
				
			case REALCRYPTO_SCHEME:
				ret = m_crypt.decrypt(_encrypted, _key);
				break;
				
			default:
				throw new IllegalStateException("Unknown m_cryptoScheme: " + m_cryptoScheme);
		}
		return ret;
	}
}
