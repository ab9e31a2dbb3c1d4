/*
 * Reads a DDL script into separate SQL statements. Whole lines that are blank or start with "--"
 * are dropped. The remaining lines are trimmed and joined with single spaces, and the joined text
 * is split on semicolons into trimmed, non-empty statements. The String overload only wraps the
 * path in a File and delegates.
 */
package com.ibm.rtpwid.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

public class DDLParser {
    public static final String DELIM = ";";

    // Splits a DDL file into statements, skipping blank lines and "--" comments.
    public Vector parseDDL(File f) throws FileNotFoundException {
        Vector stmts = new Vector();
        // Directories and missing paths both end in a FileNotFoundException with no message.
        if (f.isFile()) {
            BufferedReader in = new BufferedReader(new FileReader(f));
            StringBuffer ddlStringBuffer = new StringBuffer();
            String nextLine = null;

            try {
                nextLine = in.readLine();
                while (nextLine != null) {
                    nextLine = nextLine.trim();
                    // Only whole-line comments are removed; a "--" after code on the same line
                    // stays in the statement.
                    if (!nextLine.equals("") && !nextLine.startsWith("--"))
                        ddlStringBuffer.append(nextLine + " ");
                    nextLine = in.readLine();
                }
            } catch (IOException ioe) {
            }

            StringTokenizer stmtTokenizer = new StringTokenizer(ddlStringBuffer.toString(),
                    DELIM);
            String nextToken = null;
            while (stmtTokenizer.hasMoreTokens()) {
                nextToken = stmtTokenizer.nextToken().trim();
                // StringTokenizer already skips adjacent semicolons; this check drops pieces that
                // are only spaces, so "a; ;b" yields two statements.
                if (!nextToken.equals(""))
                    stmts.add(nextToken);
            }
            return stmts;
        } else
            throw new FileNotFoundException();
    }

    public Vector parseDDL(String s) throws FileNotFoundException {
        File f = new File(s);
        return parseDDL(f);
    }
}
