// Stand-in for the old doclet API (gone from JDK 17): a documentation tag.
package com.sun.javadoc;

public interface Tag {
    String kind();

    String text();
}
