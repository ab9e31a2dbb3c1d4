// Stand-in for an object's authority of the midrange system: owner and group from StandInHost's state.
package com.ibm.as400.access;

public class Permission {
    private String path;

    public Permission(AS400 system, String path) {
        this.path = path;
    }

    /** state key "owner.<path>", default QSYS */
    public String getOwner() {
        return StandInHost.state("owner." + path, "QSYS");
    }

    /** state key "group.<path>", default *NONE */
    public String getPrimaryGroup() {
        return StandInHost.state("group." + path, "*NONE");
    }
}
