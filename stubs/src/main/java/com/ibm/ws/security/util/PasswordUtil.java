// Stand-in for the application server's password helper: no server runs and no password is encoded, so the text comes back as given.
package com.ibm.ws.security.util;

public class PasswordUtil {
    public static String decode(String password) {
        return password;
    }
}
