// Stand-in for the installer engine: the attribute bits of a file.
package com.installshield.util;

public class FileAttributes {
    public static final int READ = 1;
    public static final int WRITE = 2;
    public static final int EXECUTE = 4;
    public static final int DIRECTORY = 8;
    private int bits;

    public FileAttributes() { }
    public FileAttributes(int bits) { this.bits = bits; }
    public boolean getAttributeState(int attribute) { return (bits & attribute) != 0; }
    public void setAttributeState(int attribute, boolean on) { bits = on ? bits | attribute : bits & ~attribute; }
    public int getAttributes() { return bits; }
}
