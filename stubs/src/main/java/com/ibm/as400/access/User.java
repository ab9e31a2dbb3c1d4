// Stand-in for a user profile of the midrange system: special authorities from StandInHost's state.
package com.ibm.as400.access;

import java.io.IOException;

public class User {
    private String name;

    public User(AS400 system, String name) {
        this.name = name.toUpperCase();
    }

    /** state key "user.<NAME>.specialAuthority", comma separated, e.g. *ALLOBJ,*SECADM */
    public String[] getSpecialAuthority() throws AS400SecurityException, IOException {
        String v = StandInHost.state("user." + name + ".specialAuthority", "");
        return v.length() == 0 ? new String[0] : v.split(",");
    }
}
