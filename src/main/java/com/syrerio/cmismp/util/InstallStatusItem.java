/*
 * Holds one install or removal event with its description, message, command, event type code and
 * timestamp text. The getters replace blank text with placeholders and mask passwords in the
 * command, while the raw values stay stored. The onSystem flag starts false and is switched by
 * InstallStatusStore when the item is installed or later removed.
 */
package com.syrerio.cmismp.util;

/**
 * Installation status item: description, message, command, event type and time.
 */

public class InstallStatusItem {
    private String  description;
    private String  message;
    private String  command;
    private int     eventType;
    private String eventTime;
    private boolean onSystem;

    public InstallStatusItem(String desc, String fm, String cmd, int et, String ts) {
        description = desc;
        message = fm;
        command = cmd;
        eventType = et;
        eventTime = ts;
        onSystem = false;
    }

    // --- accessors  ---
    public String  getDescription()   {
        // Whitespace-only text counts as blank; the one-character "*" returned here is also what
        // toString shows and what the store uses as its key.
        if ( description != null && description.trim().length() > 0 ) {
            return description;
        } else {
            return "*";
        }
    }

    public String  getMessage()    {
        if ( message != null && message.trim().length() > 0 ) {
            return message;
        } else {
            return "-";
        }
    }

    public int getEventType()    {
        return eventType;
    }

    public String getEventTime()    {
        return eventTime;
    }

    public String   getCommand()   {
        if ( command != null && command.trim().length() > 0 ) {
            // Masking is applied on every read, so the stored command keeps the clear password.
            return makeSecure(command);
        } else {
            return "---";
        }
    }

    public boolean matchEventType(int type)  {
        if ( type == eventType ) {
            return true;
        } else {
            return false;
        }
    }

    public void onSystemYes() { onSystem = true;  }
    public void onSystemNot() { onSystem = false; }
    public boolean isOnSystem() { return onSystem;  }

    public String toString() {
        return getDescription();
    }

    // replaces the value following @Password@ or PD_ADMIN_PW with "..."
    public String makeSecure(String cmd) {
        String inst = cmd;
        int pos;
        int length;
        final String pwd1 = "@Password@";
        final int pwd1Length = pwd1.length();
        final String pwd2 = "PD_ADMIN_PW";
        final int pwd2Length = pwd2.length();

        pos = inst.indexOf(pwd1);
        if ( pos > 0 ) {
            // check if spaces after pwd
            length = inst.substring(pos+pwd1Length).indexOf(" ", 1);
            inst =
                inst.substring(0, Math.min(pos+pwd1Length+1, inst.length())) + "..."
                + (length < 0 ? "" : inst.substring(pos+pwd1Length+length+1));
        } else {
            pos = inst.indexOf(pwd2);
            if ( pos > 0 ) {
                length = inst.substring(pos+pwd2Length).indexOf(" ", 1);
                inst =
                    inst.substring(0, Math.min(pos+pwd2Length+1, inst.length())) + "..."
                    + (length < 0 ? "" : inst.substring(pos+pwd2Length+length+1));
            }
        }

        return inst;
    }
}
