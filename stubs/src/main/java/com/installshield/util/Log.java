// Stand-in for the installer engine: something that takes log events.
package com.installshield.util;

public interface Log {
    String ERROR = "err";
    String MSG1 = "msg1";
    String MSG2 = "msg2";
    String DBG = "dbg";

    void logEvent(Object source, String type, Object message);
}
