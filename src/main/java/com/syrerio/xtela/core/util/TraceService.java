package com.syrerio.xtela.core.util;

/** A trace sink. Switches take the form "a-b,c.level": the categories traced (single numbers or
 *  ranges, comma separated), then after the dot the lowest level traced (0 traces every level;
 *  higher levels are the weightier messages). log tells whether the message was written.
 */
public interface TraceService
{
    public boolean log(int category, int level, String message);

    /** Logs the message with {0}, {1}, ... replaced by the arguments (java.text.MessageFormat). */
    public boolean log(int category, int level, String message, Object[] args);

    public void setSwitches(String switches);

    /** True when messages of the category at the level are traced */
    public boolean checkSwitchLevel(int category, int level);

    public void setTimestamp(boolean timestamp);

    public void setClass(String className);
}
