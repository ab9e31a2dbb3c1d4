// Stand-in for a message that the midrange system returns for a command or program call.
package com.ibm.as400.access;

public class AS400Message {
    public static final int COMPLETION = 1, INFORMATIONAL = 4, ESCAPE = 15;
    private String id;
    private String text;
    private int type;

    public AS400Message(String id, String text, int type) {
        this.id = id;
        this.text = text;
        this.type = type;
    }

    static AS400Message[] completed(String what) {
        return new AS400Message[] { new AS400Message("CPC0000", what + " completed.", COMPLETION) };
    }

    public String getID() {
        return id;
    }

    public String getText() {
        return text;
    }

    /**
     * This is always empty here; the real message can carry help text from the system.
     */
    public String getHelp() {
        return "";
    }

    public int getType() {
        return type;
    }

    public byte[] getSubstitutionData() {
        return new byte[0];
    }

    public String toString() {
        return id + " " + text;
    }
}
