// Stand-in for the installer engine: a range of indexed resources.
package com.installshield.archive.index;

public class ResourceIndexRange {
    private int start, end;

    public ResourceIndexRange(int index) { this(index, index); }
    public ResourceIndexRange(int start, int end) {
        this.start = start;
        this.end = end;
    }
}
