// Stand-in for a program call: records the program, answers it as completed and fills its output parameters
// from the stand-in host's state: output parameter N of program P is the key "call.P.N" (text, as AS400Text writes it).
package com.ibm.as400.access;

import java.io.IOException;

public class ProgramCall {
    private String program;
    private ProgramParameter[] parameters = new ProgramParameter[0];
    private AS400Message[] messages = new AS400Message[0];

    public ProgramCall(AS400 system) {
    }

    public void setProgram(String program, ProgramParameter[] parameters) {
        this.program = program;
        this.parameters = parameters;
    }

    public boolean run() throws AS400SecurityException, IOException, InterruptedException {
        StandInHost.record("CALL", program);
        for (int i = 0; i < parameters.length; i++) {
            parameters[i].setOutputData(StandInHost.state("call." + program + "." + i, ""));
        }
        messages = AS400Message.completed("Program");
        return true;
    }

    public AS400Message[] getMessageList() {
        return messages;
    }
}
