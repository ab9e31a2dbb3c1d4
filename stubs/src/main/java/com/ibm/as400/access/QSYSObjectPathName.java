// Stand-in for a library object path of the midrange system (/QSYS.LIB/LIB.LIB/OBJ.TYPE[/MBR.MBR]).
package com.ibm.as400.access;

public class QSYSObjectPathName {
    private String path;

    public QSYSObjectPathName(String library, String object, String type) {
        path = "/QSYS.LIB/" + library + ".LIB/" + object + "." + type;
    }

    public QSYSObjectPathName(String library, String object, String member, String type) {
        path = "/QSYS.LIB/" + library + ".LIB/" + object + ".FILE/" + member + "." + type;
    }

    public String getPath() {
        return path;
    }
}
