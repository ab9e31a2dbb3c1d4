package com.syrerio.xtela.core.util;

/** A trace sink. Switches take the form "a-b,c.level": the categories traced (single numbers or
 *  ranges, comma separated), then after the dot the highest level traced (0 traces every level).
 *  A message is written when its category is switched on and its level is within the limit.
 */
public interface TraceService
{
    public void log(int category, int level, String message);

    /** Logs the message with {0}, {1}, ... replaced by the arguments (java.text.MessageFormat). */
    public void log(int category, int level, String message, Object[] args);

    public void setSwitches(String switches);

    public void setTimestamp(boolean timestamp);

    public void setClass(String className);
}
