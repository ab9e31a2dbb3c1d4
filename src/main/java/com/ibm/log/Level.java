package com.ibm.log;

import com.ibm.log.util.LogUtil;

import java.io.Serializable;

/**
 * The severity of a <TT>LogEvent</TT>. A logger logs the events whose value is at least its own
 * level's value: the three debug levels come first (DEBUG_MAX is the most detailed), then INFO,
 * WARN, ERROR and FATAL. ALL lets everything through, OFF nothing.
 */
public class Level implements Serializable {

    static final long serialVersionUID = -3719679801898376448L;

    public static final Level ALL = new Level("ALL", 0, "LEVEL_ALL");
    public static final Level DEBUG_MAX = new Level("DEBUG_MAX", 1000, "LEVEL_DEBUG_MAX");
    public static final Level DEBUG_MID = new Level("DEBUG_MID", 2000, "LEVEL_DEBUG_MID");
    public static final Level DEBUG_MIN = new Level("DEBUG_MIN", 3000, "LEVEL_DEBUG_MIN");
    public static final Level INFO = new Level("INFO", 4000, "LEVEL_INFO");
    public static final Level WARN = new Level("WARN", 5000, "LEVEL_WARNING");
    public static final Level ERROR = new Level("ERROR", 6000, "LEVEL_ERROR");
    public static final Level FATAL = new Level("FATAL", 7000, "LEVEL_FATAL");
    public static final Level OFF = new Level("OFF", Integer.MAX_VALUE, "LEVEL_OFF");

    private static final Level[] LEVELS = { ALL, DEBUG_MAX, DEBUG_MID, DEBUG_MIN, INFO, WARN, ERROR, FATAL, OFF };

    private String name;
    private int value;
    private String msgKey;

    protected Level(String name, int value, String msgKey) {
        this.name = name;
        this.value = value;
        this.msgKey = msgKey;
    }

    /**
     * The level named by a configuration value: a constant's name (e.g. DEBUG_MIN) or its
     * number. Null if it names none.
     */
    public static Level parse(String name) {
        String s = name.trim();
        for (int i = 0; i < LEVELS.length; i++) {
            if (LEVELS[i].name.equalsIgnoreCase(s) || String.valueOf(LEVELS[i].value).equals(s)) {
                return LEVELS[i];
            }
        }
        return null;
    }

    public boolean equals(Object o) {
        return (o instanceof Level) && ((Level) o).value == value;
    }

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }

    public int hashCode() {
        return value;
    }

    /** The localized level text, e.g. "Information". */
    public String toString() {
        return LogUtil.getLogMsg(msgKey);
    }
}
