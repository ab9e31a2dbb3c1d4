// Stand-in for the installer engine: enumerates an array of strings.
package com.installshield.util;

import java.util.Enumeration;

public class StringArrayEnumeration implements Enumeration {
    private String[] values;
    private int next;

    public StringArrayEnumeration(String[] values) { this.values = values; }
    public boolean hasMoreElements() { return next < values.length; }
    public Object nextElement() { return values[next++]; }
}
