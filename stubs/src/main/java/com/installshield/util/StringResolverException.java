// Stand-in for the installer engine: a string that cannot be resolved.
package com.installshield.util;

public class StringResolverException extends Exception {
    public StringResolverException() { super(); }
}
