// Stand-in for the installer engine: string helpers.
package com.installshield.util;

public class StringUtils {
    public static String replace(String s, String from, String to) {
        return s == null || from == null || from.length() == 0 ? s : s.replace(from, to);
    }
}
