// Stand-in for a system value of the midrange system: read from StandInHost's state ("sysval.<name>").
package com.ibm.as400.access;

import java.io.IOException;

public class SystemValue {
    private String name;

    public SystemValue(AS400 system, String name) {
        this.name = name;
    }

    /** 1 = String, 4 = String[] (the state holds the elements comma separated). */
    public int getType() {
        return StandInHost.state("sysval." + name + ".list", null) != null ? 4 : 1;
    }

    public Object getValue() throws AS400SecurityException, IOException, ObjectDoesNotExistException {
        String list = StandInHost.state("sysval." + name + ".list", null);
        if (list != null) {
            return list.split(",");
        }
        String v = StandInHost.state("sysval." + name, null);
        if (v == null) {
            throw new ObjectDoesNotExistException("System value " + name + " not found.");
        }
        return v;
    }
}
