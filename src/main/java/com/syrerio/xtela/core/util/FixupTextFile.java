package com.syrerio.xtela.core.util;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;

/** Rewrites a text file with this system's line ends.
 */
public class FixupTextFile
{
    /** Reads in whole, then writes its lines to out (which may be the same file).
     */
    public static void localizeEndLines(String in, String out) throws IOException
    {
        Vector lines = new Vector();
        BufferedReader reader = new BufferedReader(new FileReader(in));
        try
        {
            String line;
            while ((line = reader.readLine()) != null)
            {
                lines.addElement(line);
            }
        }
        finally
        {
            reader.close();
        }
        PrintWriter writer = new PrintWriter(new FileWriter(out));
        for (int i = 0; i < lines.size(); i++)
        {
            writer.print((String) lines.elementAt(i));
            writer.print(System.getProperty("line.separator"));
        }
        boolean failed = writer.checkError();
        writer.close();
        if (failed)
        {
            throw new IOException("Error writing " + out);
        }
    }
}
