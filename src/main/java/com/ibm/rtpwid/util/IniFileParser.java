package com.ibm.rtpwid.util;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;

/**
 * Reads and updates an INI file: "[subject]" section lines followed by "variable=value" lines.
 * The file's other lines (comments, blank lines) are kept as they are.
 */
public class IniFileParser
{
    private String fileName;
    private Vector lines = new Vector();

    public IniFileParser(String fileName) throws IOException
    {
        this.fileName = fileName;
        BufferedReader in = new BufferedReader(new FileReader(fileName));
        try
        {
            for (String line = in.readLine(); line != null; line = in.readLine())
                lines.addElement(line);
        }
        finally
        {
            in.close();
        }
    }

    /** The value of a variable in a subject, or null when it is not there. */
    public String getValue(String subject, String variable)
    {
        int i = findVariable(subject, variable);
        if (i < 0)
            return null;
        String line = (String)lines.elementAt(i);
        return line.substring(line.indexOf('=') + 1).trim();
    }

    /** Sets a variable in a subject, adding the variable (and the subject) when missing. */
    public void setValue(String subject, String variable, String value)
    {
        int i = findVariable(subject, variable);
        if (i >= 0)
        {
            lines.setElementAt(variable + "=" + value, i);
            return;
        }
        int s = findSubject(subject);
        if (s < 0)
        {
            lines.addElement("[" + subject + "]");
            lines.addElement(variable + "=" + value);
            return;
        }
        int end = s + 1;
        while (end < lines.size() && !isSubject((String)lines.elementAt(end)))
            end++;
        // after the subject's last non-blank line
        while (end > s + 1 && ((String)lines.elementAt(end - 1)).trim().length() == 0)
            end--;
        lines.insertElementAt(variable + "=" + value, end);
    }

    public void saveFile() throws IOException
    {
        PrintWriter out = new PrintWriter(new FileWriter(fileName));
        for (int i = 0; i < lines.size(); i++)
            out.println(lines.elementAt(i));
        out.close();
        if (out.checkError())
            throw new IOException("Unable to write " + fileName);
    }

    private static boolean isSubject(String line)
    {
        String t = line.trim();
        return t.startsWith("[") && t.endsWith("]");
    }

    private int findSubject(String subject)
    {
        for (int i = 0; i < lines.size(); i++)
        {
            String t = ((String)lines.elementAt(i)).trim();
            if (isSubject(t) && t.substring(1, t.length() - 1).trim().equalsIgnoreCase(subject))
                return i;
        }
        return -1;
    }

    private int findVariable(String subject, String variable)
    {
        int s = findSubject(subject);
        if (s < 0)
            return -1;
        for (int i = s + 1; i < lines.size() && !isSubject((String)lines.elementAt(i)); i++)
        {
            String line = (String)lines.elementAt(i);
            int eq = line.indexOf('=');
            if (eq > 0 && line.substring(0, eq).trim().equalsIgnoreCase(variable))
                return i;
        }
        return -1;
    }
}
