package com.syrerio.xtela.core.security;

import java.io.IOException;

/**
 * Encrypts and decrypts strings (e.g. a stored database password) with a
 * fixed key given by the caller.
 */
public class ClientCrypto {

    private String key;

    public ClientCrypto(String key) {
        this.key = key;
    }

    public String encrypt(String cleartext) throws IOException {
        return new Crypto().encrypt(cleartext, key);
    }

    public String decrypt(String ciphertext) throws IOException {
        return new Crypto().decrypt(ciphertext, key);
    }
}
