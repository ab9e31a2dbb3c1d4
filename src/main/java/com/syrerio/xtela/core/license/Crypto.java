package com.syrerio.xtela.core.license;

import com.syrerio.xtela.core.util.BASE64Decoder;
import com.syrerio.xtela.core.util.BASE64Encoder;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

class Crypto
{
    final private byte[] getKey( String key ) throws IOException
    {
        final byte[] keyBytes;
        
        // only the first 5 bytes of the key are used
        byte[] keybytes = key.getBytes( "UTF8" );
        int length = keybytes.length > 5 ? 5 : keybytes.length;

        if ( length > 0 )
        {
            keyBytes = new byte[length];
            for ( int index = 0; index < length; ++index )
                keyBytes[index] = keybytes[index];
        }
        else
        {
            keyBytes = new byte[1];
            keyBytes[0] = 0;
        }

        return keyBytes;
    }

    String digestAlgorithm;

    /**
        CTOR
    */
	Crypto()
	{
		digestAlgorithm = "SHA-1";
	}

    /**
        CTOR
    */
	Crypto( String spec, String format, String algorithm )
	{
		digestAlgorithm = algorithm.toLowerCase().equals("sha1") ? "SHA-1" : algorithm;
	}

	/**
        encrypts a byte array using a given key and returns a byte array.
    */
    final byte[] encryptByteArray( byte[] b, String key ) throws IOException
	{	
		Pregen r = new Pregen( getKey( key ) );
		return Postgen.postgen( r, b );
	}
	
    /**
        decrypts a byte array using a given key and returns a byte array.
    */
    final byte[] decryptByteArray( byte[] b, String key ) throws IOException
	{
		 Pregen r = new Pregen( getKey(key) );	
		 return Postgen.postgen( r, b );
	}

    /**
        encrypts a String using a given key and returns a
        BASE64 encoded string.
    */
    final String encrypt( String s, String key ) throws IOException
    {
        byte[] b = s.getBytes( "UTF8" );
		b = encryptByteArray( b, key );
		return new BASE64Encoder().encodeBuffer( b ).trim();
    }
    
    /**
        decrypts a BASE64 encoded String using a given key and returns
        the decoded UTF-8 String.
    */
    final String decrypt( String encodedString, String key ) throws IOException
	{
		byte[] b = new BASE64Decoder().decodeBuffer( encodedString );
		b = decryptByteArray( b, key );
		return new String( b, "UTF8" ).trim();
	}

    /**
        one-way hash of a String, using the configured digest algorithm,
        returning a BASE64 encoded string.
    */
    final String oneWayHash( String s ) throws IOException
    {
		MessageDigest md = null;
        
        try
        {
			md = MessageDigest.getInstance( digestAlgorithm );
		}
        catch( NoSuchAlgorithmException e )
        {
			throw new IOException();
		}

		byte[] b = s.getBytes( "UTF8" );
		md.update( b, 0, b.length );
		b = md.digest();
		return new BASE64Encoder().encodeBuffer( b ).trim();
	}

}
