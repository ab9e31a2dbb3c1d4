// Stand-in for the old doclet API (gone from JDK 17): the root of a javadoc run.
package com.sun.javadoc;

public interface RootDoc {
    ClassDoc[] classes();

    String[][] options();

    void printError(String msg);

    void printWarning(String msg);

    void printNotice(String msg);
}
