package com.syrerio.xtela.core.security;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Base64;

/**
 * The ciphers of the security layer: the same scheme as the package-private
 * Crypto classes of license, objectmodel.scripts.generic and endpoint (which
 * this package cannot reach): ARC4 keyed with the first 5 bytes of the key,
 * BASE64 text, and a SHA-1 one-way hash.
 */
class Crypto {

    private String digestAlgorithm = "SHA-1";

    Crypto() {
    }

    // Returns at most 5 bytes of the key; an empty key is one zero byte
    private byte[] getKey(String key) throws IOException {
        byte[] keyBytes = key.getBytes("UTF8");
        byte[] byteArray = new byte[keyBytes.length > 5 ? 5 : Math.max(keyBytes.length, 1)];
        System.arraycopy(keyBytes, 0, byteArray, 0, Math.min(keyBytes.length, byteArray.length));
        return byteArray;
    }

    // ARC4: the key schedules the state, whose stream is XORed with the data
    private byte[] arc4(byte[] data, String key) throws IOException {
        byte[] k = getKey(key);
        int[] state = new int[256];
        for (int i = 0; i < 256; i++) {
            state[i] = i;
        }
        for (int i = 0, j = 0; i < 256; i++) {
            j = (j + state[i] + (k[i % k.length] & 0xff)) & 0xff;
            int t = state[i];
            state[i] = state[j];
            state[j] = t;
        }
        byte[] out = new byte[data.length];
        for (int n = 0, x = 0, y = 0; n < data.length; n++) {
            x = (x + 1) & 0xff;
            y = (y + state[x]) & 0xff;
            int t = state[x];
            state[x] = state[y];
            state[y] = t;
            out[n] = (byte) (data[n] ^ state[(state[x] + state[y]) & 0xff]);
        }
        return out;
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
