/*
 * Finds a browser on Linux by asking the shell's which command for a fixed executable and checking
 * that the reported path exists. If it does, the bare command name is returned; otherwise the
 * failure is traced and a NullPointerException is thrown. main runs the lookup and prints the
 * result.
 */
package com.ibm.rtpwid.util;

import java.io.File;

/**
 * LINBrowser finds the default system browser on
 * an LINUX machine,
 *
 */

public class LINBrowser extends Browser
{

    public String browserCommand()throws NullPointerException
    {

        RunExec Exec = new RunExec();
		String sWork = Exec.execGetOutput("which netscape");
        String sNetscape;
        sWork.trim();
        StringBuffer sBuf = new StringBuffer();
        // Drops every whitespace character, including a trailing newline, so "/usr/bin/x\n"
        // becomes "/usr/bin/x" before the existence check.
        for(int i=0;i< sWork.length(); i++)
        {
            if (!Character.isWhitespace(sWork.charAt(i)))
                sBuf.append(sWork.charAt(i));
        }

        sNetscape = sBuf.toString();
        if (fileExists(sNetscape))
        {
            return "netscape";
        }
        MessageTrace.trace("Error - Browser not found !!");
        throw new NullPointerException("Error finding default internet browser!!");
    }

    private boolean fileExists(String path)
    {
        File file = new File(path);
        return file.exists();
    }

    public static void main(String[] args)
    {

        Browser browser = new LINBrowser();
        String  command = new String();

        try
        {
            command = browser.getBrowserCommand();
        }
        catch(NullPointerException e)
        {
            System.out.println(e);
        }

        System.out.println("Browser command = " + command);
    }
}
