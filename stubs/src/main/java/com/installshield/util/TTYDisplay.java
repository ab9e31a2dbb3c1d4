// Stand-in for the installer engine: the console: prints text and reads answers from standard input.
package com.installshield.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class TTYDisplay {
    private static BufferedReader in = new BufferedReader(new InputStreamReader(System.in));

    public static void print(String s) { System.out.print(s); }
    public static void showText(String s) { System.out.println(s); }
    public static void showNewline() { System.out.println(); }
    public void printLine(String s) { System.out.println(s); }
    public static String queryValue(String prompt) {
        System.out.print(prompt);
        try {
            String s = in.readLine();
            return s == null ? "" : s;
        } catch (IOException e) {
            return "";
        }
    }
    public static String queryValue(String caption, String text, String defaultValue) {
        String s = queryValue(caption + " [" + (text == null || text.length() == 0 ? defaultValue : text) + "] ");
        return s.length() == 0 ? (text == null || text.length() == 0 ? defaultValue : text) : s;
    }
}
