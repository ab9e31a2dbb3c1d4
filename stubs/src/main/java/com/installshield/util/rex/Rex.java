// Stand-in for the installer engine: regular-expression matching.
package com.installshield.util.rex;

public class Rex {
    public static boolean matches(String s, String regex) throws RegExprSyntaxException {
        try {
            return s != null && s.matches(regex);
        } catch (java.util.regex.PatternSyntaxException e) {
            throw new RegExprSyntaxException(e.getMessage());
        }
    }
}
