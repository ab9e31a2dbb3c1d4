// Stand-in for the installer engine: the attribute bits of a file.
package com.installshield.util;

public class FileAttributes {
    private int bits;

    public FileAttributes() { }
    public FileAttributes(int bits) { this.bits = bits; }
    public boolean getAttributeState(int attribute) { return (bits & attribute) != 0; }
    public void setAttributeState(int attribute, boolean on) { bits = on ? bits | attribute : bits & ~attribute; }
    public int getAttributes() { return bits; }
}
