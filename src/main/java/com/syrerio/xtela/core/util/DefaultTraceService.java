/*
 * Filters trace messages and prints them to standard output. setSwitches turns a text spec into a
 * set of enabled categories and a minimum level. isOn tests both, and each log call prints only
 * when isOn holds and returns whether it printed.
 */
package com.syrerio.xtela.core.util;

import java.io.PrintStream;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.BitSet;
import java.util.Date;
import java.util.StringTokenizer;

/** The trace service that writes its messages to standard output.
 */
public class DefaultTraceService implements TraceService
{
    /**
     * Bit n set means category n is traced.
     */
    private BitSet fSwitches = new BitSet();
    private int fLevel = 0;
    private boolean fTimestamp = false;
    private String fClass = "";

    public boolean log(int category, int level, String message)
    {
        if (!isOn(category, level))
        {
            return false;
        }
        StringBuffer line = new StringBuffer();
        if (fTimestamp)
        {
            line.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date())).append(' ');
        }
        // Printed form, e.g. "MyClass [4.2] failed", after the optional millisecond timestamp.
        line.append(fClass).append(" [").append(category).append('.').append(level).append("] ").append(message);
        PrintStream out = System.out;
        out.println(line.toString());
        return true;
    }

    public boolean log(int category, int level, String message, Object[] args)
    {
        // The isOn check comes first so the message is formatted only when it will be printed.
        return isOn(category, level) && log(category, level, MessageFormat.format(message, args));
    }

    /** True when the category is switched on and the level is at least the switches' level.
     */
    public boolean isOn(int category, int level)
    {
        // A negative category returns false before BitSet.get, which throws on a negative index.
        return category >= 0 && fSwitches.get(category) && level >= fLevel;
    }

    public boolean checkSwitchLevel(int category, int level)
    {
        return isOn(category, level);
    }

    public void setSwitches(String switches)
    {
        // Each call replaces the earlier switches and level; null leaves everything off.
        fSwitches.clear();
        fLevel = 0;
        if (switches == null)
        {
            return;
        }
        // The spec is "categories.level", e.g. "1,3-5.2": the parts are "1,3-5" and "2", so the
        // level is 2 and categories 1, 3, 4 and 5 are on.
        String[] parts = switches.trim().split("\\.");
        String categories = parts[0];
        if (parts.length > 1)
        {
            // A level that is not a number throws NumberFormatException after the switches were
            // already cleared.
            fLevel = Integer.parseInt(parts[1].trim());
        }
        StringTokenizer st = new StringTokenizer(categories, ",");
        while (st.hasMoreTokens())
        {
            String item = st.nextToken().trim();
            int dash = item.indexOf('-');
            if (dash > 0)
            {
                // BitSet.set excludes its end index, hence the +1, so "3-5" sets bits 3 through 5.
                fSwitches.set(Integer.parseInt(item.substring(0, dash).trim()),
                              Integer.parseInt(item.substring(dash + 1).trim()) + 1);
            }
            else if (item.length() > 0)
            {
                fSwitches.set(Integer.parseInt(item));
            }
        }
    }

    public void setTimestamp(boolean timestamp)
    {
        fTimestamp = timestamp;
    }

    public void setClass(String className)
    {
        fClass = className;
    }
}
