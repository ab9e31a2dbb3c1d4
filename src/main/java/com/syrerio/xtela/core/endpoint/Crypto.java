package com.syrerio.xtela.core.endpoint;

import com.syrerio.xtela.core.util.BASE64Decoder;
import com.syrerio.xtela.core.util.BASE64Encoder;
import com.syrerio.xtela.core.util.CharacterDecoder;
import com.syrerio.xtela.core.util.CharacterEncoder;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
	provides cryptographic functions which may be needing in the agent package
**/
class Crypto
{

	String digestAlgorithm;
	
	private final byte[] getKey( String _key )
			throws IOException
	{
		byte []key = _key.getBytes("UTF8");
		int len = ( key.length > 5 ) ? 5: key.length;
		if ( len > 0 )
		{
			byte []ret = new byte[len];
			for ( int i=0; i < len; ++i )
				ret[i] = key[i];
			return ret;
		}

		byte []ret = new byte[1];
		ret[0] = 0;
		return ret;
	}


	Crypto()
	{
		this.digestAlgorithm = "SHA-1";
	}


	/**
		construct a crypto object passing in the machineFingerPrint encrytionSalt, and
		one way hash algorithm
		@param  String machineFingerPrint uppercase hex 
		@param  String encryptionSaltBase64Str encryption salt
		@param 	String oneWayHashAlgName hash algorithm name
	**/
	Crypto(String machineFingerPrint, String encryptionSaltBase64Str,
		   String oneWayHashAlgName
	)
	{
		if (   oneWayHashAlgName.toLowerCase( ).equals( "sha1" )   )
		{
			oneWayHashAlgName = "SHA-1";
		}

		this.digestAlgorithm = oneWayHashAlgName;
	}


	/**
		encrypt the set of bytes and return encrypted data
		@param  bytes  byte array
		@param	passwd	used to generate encryption keys
		@returns byte[] encrypted byte array
	**/
	final byte[] encryptByteArray(byte []bytes, String passwd) throws IOException
	{
        return Postgen.postgen(new Pregen(getKey(passwd)), bytes);
	}


	
	/**
		decrypts and encrypted byte array using passwd
		@param  byte[] enc encrypted byte array
		@param 	String passwd password to use to decrypt
		@return byte[] decrypted byte array
	**/
	final byte[] decryptByteArray(byte []enc, String passwd) throws IOException
	{
        return Postgen.postgen(new Pregen(getKey(passwd)), enc);
	}




	/**
	 * Encryption method
	 * @param	clear	clear text
	 * @return	String	Base64 version of encrypted text in UTF8 format
	 */
	final String encrypt( String clear, String passwd ) throws IOException
	{
		byte[] clearbytes = clear.getBytes("UTF8");
		byte[] encbytes = encryptByteArray(clearbytes, passwd);
		CharacterEncoder encoder = new BASE64Encoder();
		String encbased = encoder.encodeBuffer( encbytes );
		return encbased.trim();
	}

	/**
	 * Decryption method
	 * @param	enc	Base64 version of encrypted text
	 * @return	String	clear text
	 */
	
	final String decrypt( String enc, String passwd ) throws IOException
	{
		CharacterDecoder decoder = new BASE64Decoder();
		byte[] encbytes = decoder.decodeBuffer(enc);

		byte[] clearbytes = decryptByteArray(encbytes,  passwd);
		String clear = new String (clearbytes, "UTF8");

		return clear.trim();
	}


	/**
	 * 1-way hash
	 * @param	clear	clear text
	 * @return	String	Base64 version of one-way hashed text in UTF8 format
	 */
	final String oneWayHash(String clear) throws IOException
	{
		byte []encbytes = null;
		MessageDigest digester = null;
		try
		{
			digester = MessageDigest.getInstance( this.digestAlgorithm );
		}
		catch ( NoSuchAlgorithmException ex )
		{
			throw new IOException();
		}

		byte []clearbytes = clear.getBytes("UTF8");

		digester.update(clearbytes, 0, clearbytes.length);
		encbytes = digester.digest();

		CharacterEncoder encoder = new BASE64Encoder();
		String ret = encoder.encodeBuffer(encbytes);
		
		return ret.trim();
	}
}
