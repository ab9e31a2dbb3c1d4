// Stand-in for a message queue of the midrange system: messages are recorded.
package com.ibm.as400.access;

import java.io.IOException;

public class MessageQueue {
    private String path;

    public MessageQueue(AS400 system, String path) {
        this.path = path;
    }

    public void sendInformational(String text) throws AS400SecurityException, IOException {
        StandInHost.record("MSG", path + " " + text);
    }
}
