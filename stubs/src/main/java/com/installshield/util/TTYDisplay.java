// Stand-in for the installer engine: the console: prints text and reads answers from standard input (its end cancels the run).
package com.installshield.util;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.IOError;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Prints to standard output; queryValue reads a line, end of input throws IOError, and an empty
 * answer yields the shown default.
 */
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
            if (s == null) throw new EOFException("end of console input: the run is cancelled");
            return s;
        } catch (IOException e) {
            throw new IOError(e);
        }
    }
    public static String queryValue(String caption, String text, String defaultValue) {
        String s = queryValue(caption + " [" + (text == null || text.length() == 0 ? defaultValue : text) + "] ");
        return s.length() == 0 ? (text == null || text.length() == 0 ? defaultValue : text) : s;
    }
}
