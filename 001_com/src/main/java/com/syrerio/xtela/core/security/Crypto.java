package com.syrerio.xtela.core.security;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The ciphers of the security layer: the same scheme as the package-private
 * Crypto classes of license, objectmodel.scripts.generic and endpoint (which
 * this package cannot reach): ARC4 keyed with the first 5 bytes of the key,
 * BASE64 text, and a SHA-1 one-way hash.  ARC4 and SHA-1 come from the JDK.
 */
class Crypto {

    private String digestAlgorithm = "SHA-1";

    Crypto() {
    }

    // Returns at most 5 bytes of the key
    private byte[] getKey(String key) throws IOException {
        byte[] keyBytes = key.getBytes("UTF8");
        byte[] byteArray = new byte[keyBytes.length > 5 ? 5 : keyBytes.length];
        System.arraycopy(keyBytes, 0, byteArray, 0, byteArray.length);
        return byteArray;
    }

    private byte[] arc4(byte[] data, String key) throws IOException {
        try {
            Cipher c = Cipher.getInstance("ARCFOUR");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(getKey(key), "ARCFOUR"));
            return c.doFinal(data);
        } catch (GeneralSecurityException x) {
            throw new IOException(x.toString());
        }
    }

    String encrypt(String cleartext, String key) throws IOException {
        return Base64.getEncoder().encodeToString(arc4(cleartext.getBytes("UTF8"), key));
    }

    String decrypt(String ciphertext, String key) throws IOException {
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(ciphertext.trim());
        } catch (IllegalArgumentException x) {
            throw new IOException(x.getMessage());
        }
        return new String(arc4(bytes, key), "UTF8").trim();
    }

    String oneWayHash(String data) throws IOException {
        try {
            MessageDigest md = MessageDigest.getInstance(digestAlgorithm);
            return Base64.getEncoder().encodeToString(md.digest(data.getBytes("UTF8")));
        } catch (GeneralSecurityException x) {
            throw new IOException(x.toString());
        }
    }
}
