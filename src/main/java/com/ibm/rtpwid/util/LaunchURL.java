/*
 * Command-line entry that passes its first argument to BrowserLauncher.openURL, printing an error
 * when no argument is given and the exception with its stack trace on failure.
 */
package com.ibm.rtpwid.util;

public class LaunchURL
{
    public static void main(String args[])
    {
        if(args.length < 1)
        {
            System.out.println("ERROR:  " + "Need to pass in URL");
        }
        else
        {
            try
            {
                System.out.println("args=" + args[0]);
                BrowserLauncher.openURL(args[0]);
            }
            catch(Exception e)
            {
                System.err.println("Exception : " + e.getMessage());
                e.printStackTrace();
            }
        }
    }
}
