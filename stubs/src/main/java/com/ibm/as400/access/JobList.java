// Stand-in for a job list of the midrange system: the jobs named in StandInHost's state.
package com.ibm.as400.access;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public class JobList {
    private String name = "*ALL";
    private String user = "*ALL";

    public JobList(AS400 system) {
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUser(String user) {
        this.user = user;
    }

    /** state key "jobs.<name>.<user>": the subsystem paths of the active jobs, comma separated */
    public Enumeration getJobs() throws AS400SecurityException, IOException {
        Vector<Job> v = new Vector<Job>();
        String s = StandInHost.state("jobs." + name + "." + user, "");
        for (String sbs : s.split(",")) {
            if (sbs.length() > 0) {
                v.add(new Job(sbs));
            }
        }
        return v.elements();
    }
}
