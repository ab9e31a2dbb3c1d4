// Stand-in for the installer engine: URL encoding helpers.
package com.installshield.util;

import java.net.URLDecoder;
import java.net.URLEncoder;

public class URLUtils {
    public static String encode(String s) { return URLEncoder.encode(s, java.nio.charset.StandardCharsets.UTF_8); }
    public static String decode(String s) { return URLDecoder.decode(s, java.nio.charset.StandardCharsets.UTF_8); }
}
