// Stand-in for a CL command call: records the command and answers it as completed.
package com.ibm.as400.access;

import java.io.IOException;

public class CommandCall {
    private AS400 system;
    private String command;
    private AS400Message[] messages = new AS400Message[0];

    public CommandCall(AS400 system) {
        this.system = system;
    }

    public CommandCall(AS400 system, String command) {
        this.system = system;
        this.command = command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public String getCommand() {
        return command;
    }

    public void setThreadSafe(boolean b) {
    }

    /**
     * This only records the command and always reports success; the real call runs it on the host
     * and can fail.
     */
    public boolean run() throws AS400SecurityException, IOException, InterruptedException {
        StandInHost.record("CMD", command);
        messages = AS400Message.completed("Command");
        return true;
    }

    public boolean run(String command) throws AS400SecurityException, IOException, InterruptedException {
        setCommand(command);
        return run();
    }

    public AS400Message[] getMessageList() {
        return messages;
    }
}
