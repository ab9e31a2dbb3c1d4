// Stand-in for a job on the midrange system.
package com.ibm.as400.access;

public class Job {
    private String subsystem;

    Job(String subsystem) {
        this.subsystem = subsystem;
    }

    public String getSubsystem() {
        return subsystem;
    }
}
