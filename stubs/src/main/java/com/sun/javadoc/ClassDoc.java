// Stand-in for the old doclet API (gone from JDK 17): a documented class.
package com.sun.javadoc;

public interface ClassDoc {
    String name();

    String qualifiedName();

    Tag[] tags();

    Tag[] tags(String name);

    ClassDoc[] innerClasses();
}
