package com.ibm.rtpwid.util;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;

/**
 * Opens an URL in the system's web browser.
 */
public class BrowserLauncher
{
    public static void openURL(String url) throws IOException
    {
        if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE))
        {
            Desktop.getDesktop().browse(URI.create(url));
            return;
        }
        String os = System.getProperty("os.name").toLowerCase();
        String[] cmd;
        if (os.startsWith("windows"))
            cmd = new String[] { "rundll32", "url.dll,FileProtocolHandler", url };
        else if (os.startsWith("mac"))
            cmd = new String[] { "open", url };
        else
            cmd = new String[] { "xdg-open", url };
        Runtime.getRuntime().exec(cmd);
    }
}
