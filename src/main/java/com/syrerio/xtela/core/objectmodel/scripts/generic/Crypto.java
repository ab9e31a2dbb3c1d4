/*
 * Encrypts and decrypts strings with a password-keyed byte stream and makes Base64 one-way hashes.
 * encrypt turns the text into UTF-8 bytes, builds a fresh Pregen from at most five password bytes,
 * lets Postgen XOR the bytes with its stream, then Base64-encodes them. decrypt undoes the Base64
 * step and runs the identical stream, which restores the bytes. oneWayHash digests with the
 * algorithm fixed at construction.
 */
package com.syrerio.xtela.core.objectmodel.scripts.generic;

import com.syrerio.xtela.core.util.BASE64Decoder;
import com.syrerio.xtela.core.util.BASE64Encoder;
import com.syrerio.xtela.core.util.CharacterDecoder;
import com.syrerio.xtela.core.util.CharacterEncoder;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

class Crypto 
{
	String digestAlgorithm;

	// Returns at most 5 bytes of the incoming password key
	private final byte[] getKey(String key) throws IOException {
		byte keyBytes [] = null;
		keyBytes = key.getBytes("UTF8");
		
		int keyLength = keyBytes.length > 5 ? 5 : keyBytes.length;
		if ( keyLength > 0 ) {
			byte byteArray[] = new byte[keyLength];
			for ( int i = 0; i < keyLength; i++ )
				byteArray[i] = keyBytes[i];
			return byteArray;
		} else {
			byte byteArray[] = new byte[1];
			byteArray[0] = 0;
			return byteArray;
		}
	}

	Crypto () {
		this.digestAlgorithm = "SHA-1";
	}

	Crypto (String password, String username, String digestAlgorithm) {
		// Only a case-insensitive "sha1" becomes "SHA-1"; any other name is kept and checked only
		// in oneWayHash.
		this.digestAlgorithm = digestAlgorithm.toLowerCase().equals("sha1") ? "SHA-1" : digestAlgorithm;
	}

	final byte[] encryptByteArray(byte[] cleartext, String password) throws IOException {
		return Postgen.postgen(new Pregen(getKey(password)), cleartext);
	}

	final byte[] decryptByteArray(byte[] ciphertext, String password) throws IOException {
		// Each new Pregen restarts the stream, so the same password reverses encryptByteArray.
		return Postgen.postgen(new Pregen(getKey(password)), ciphertext);
	}
  
	final String encrypt(String cleartext, String password) throws IOException {
		byte[] byteArray = encryptByteArray(cleartext.getBytes("UTF8"), password);
		// base64 encode the resulting byte array
		CharacterEncoder encoder = new BASE64Encoder();
		
		return encoder.encodeBuffer(byteArray).trim();
	}

	final String decrypt(String ciphertext, String password) throws IOException {
		// base64 decode to get byte array of ciphertext
		CharacterDecoder decoder = new BASE64Decoder();
		
		byte[] byteArray = decryptByteArray(decoder.decodeBuffer(ciphertext), password);	
		// trim also drops any whitespace that began or ended the original cleartext.
		return new String(byteArray,"UTF8").trim();
	}

	final String oneWayHash(String data) throws IOException
	{
		// hash the string
		MessageDigest md = null;
		byte byteArray[] = null;
		try {
			md = MessageDigest.getInstance(digestAlgorithm);
		} catch (NoSuchAlgorithmException nsa) {
			// An unknown algorithm becomes an IOException with no message.
			throw new IOException();
		}
		byteArray = data.getBytes("UTF8");
		md.update(byteArray, 0, byteArray.length);
		byteArray = md.digest();

		// generate a base64 encoded hash
		CharacterEncoder encoder = new BASE64Encoder();
		
		// A 20-byte SHA-1 digest encodes to 28 characters.
		return encoder.encodeBuffer(byteArray).trim();
	}
}
