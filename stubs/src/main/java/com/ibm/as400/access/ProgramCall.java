// Stand-in for a program call: records the program and answers it as completed.
package com.ibm.as400.access;

import java.io.IOException;

public class ProgramCall {
    private String program;
    private AS400Message[] messages = new AS400Message[0];

    public ProgramCall(AS400 system) {
    }

    public void setProgram(String program, ProgramParameter[] parameters) {
        this.program = program;
    }

    public boolean run() throws AS400SecurityException, IOException, InterruptedException {
        StandInHost.record("CALL", program);
        messages = AS400Message.completed("Program");
        return true;
    }

    public AS400Message[] getMessageList() {
        return messages;
    }
}
