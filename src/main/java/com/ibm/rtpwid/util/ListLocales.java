package com.ibm.rtpwid.util;

import java.util.Locale;

/**
 * ListLocale class lists all the Locales supported by this JVM.
 *
 */
public class ListLocales
{
    public ListLocales()
    {
        // retrieve all supported locales and list them out
        Locale[] jLocs = Locale.getAvailableLocales();
        String msg = "Locales supported by this JVM: \n\n";
        for (int i = 0; i < jLocs.length; i++)
        {
            Locale L = jLocs[i];
            msg += L.toString() + ": " + L.getDisplayName() + "\n";
        }
        System.out.println(msg);
    }

    public static void main(String[] args)
    {
        new ListLocales();
        // Printed after the list so it appears last in the output.
        System.out.println("Default Locale: " + Locale.getDefault());
    }
}
