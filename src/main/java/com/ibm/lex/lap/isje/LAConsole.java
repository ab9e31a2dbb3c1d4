package com.ibm.lex.lap.isje;

import com.ibm.lex.lap.lapimport.LicenseManager;
import com.ibm.lex.lap.lapimport.LocaleManager;
import com.ibm.lex.lap.lapimport.ResourceManager;
import com.ibm.lex.lap.lapimport.TextUtil;
import com.installshield.util.TTYDisplay;

import java.util.Locale;
import java.util.Vector;

/**
 * Class handles consoles for license agreement panel
 */
public class LAConsole extends LAPanel
{
    // Constants
    private static final int LINES_OF_TEXT = 35; // Number of lines per page
    /**
     * Continuation lines of a wrapped license paragraph are indented by this many columns.
     */
    private static final int INDENT = 5; // For wrapped lines
    private static final int TERM_WIDTH = 70; // Terminal display width in characters

    private ResourceManager _resourceManager = new ResourceManager();

    /**
     * Ask user to confirm if they decline out of the agreement
     *
     * This method handles decline confirmation and allows user to return
     * to agreement.
     *
     * @return choice User selection of choice.
     */
    private int confirmDecline()
    {
        int choice = -1;
        Vector message = TextUtil.breakText(_resourceManager.getText("clicfmmsg"), TERM_WIDTH);

        // Re-prompts until the answer is 0, 1 or 2; blank input counts as 0, so the caller goes
        // back to the agreement.
        while (choice != 0 && choice != 1 && choice != 2)
        {
            for (int i = 0; i < message.size(); i++)
            {
                TTYDisplay.print((String)message.elementAt(i));
            }
            choice = getUserInput(TTYDisplay.queryValue(""));
        }

        return choice;
    }

    /**
     * Translates user input into an integer.  This allows us to handle
     * non-numeric input without throwing run-time exceptions.
     *
     * @return i Integer choice made by user or -1 for non-numeric
     */
    private int getUserInput(String sResponse)
    {
        int i = -1;

        try
        {
            // A null response would throw NullPointerException here, which the
            // NumberFormatException handler does not catch.
            if (sResponse.trim().equals(""))
            {
                i = 0; // No input defaults to "next page"
            }
            else
            {
                i = Integer.parseInt(sResponse);
            }
        }

        catch(NumberFormatException e)
        {
        }

        return i;
    }

    /**
     * Allow user to change installation language.  This prepends the LA with
     * a language choice window when there is more than one language available.
     *
     */
    private void showLanguageSelection()
    {
        int choice = -1;
        int count = -1;

        if (LocaleManager.isMultiLocale() && LocaleManager.isSupportedInConsole()) // At least one L10N
        {
            // Switch away from the default language before showing the selection
            if (LocaleManager.getCurrentLocale().equals(LocaleManager.DEFAULT_LANGUAGE))
            {
                LocaleManager.doSwapLocales();
                _resourceManager = new ResourceManager();
            }
            // Saved before the user chooses, because the swap below depends on which locale was
            // active when the prompt was shown.
            Locale localLocale = LocaleManager.getCurrentLocale();

            // Translated text
            Vector message1 = TextUtil.breakText(_resourceManager.getText("clilangmsg"), TERM_WIDTH);
            Vector message2 = TextUtil.breakText(_resourceManager.getText("English"), TERM_WIDTH);
            Vector message3 = TextUtil.breakText(_resourceManager.getText("clilangname"), TERM_WIDTH);
            Vector message4 = TextUtil.breakText(_resourceManager.getText("clilang2msg"), TERM_WIDTH);

            // Blank input maps to 0, so the prompt repeats until the user enters 1 or 2.
            while (choice < 1 || choice > 2)
            {
                for (count = 0; count < message1.size(); count++) // Request language
                {
                    TTYDisplay.print((String)message1.elementAt(count));
                }

                System.out.println();

                for (count = 0; count < message2.size(); count++) // English language selection
                {
                    TTYDisplay.print((String)message2.elementAt(count));
                }

                for (count = 0; count < message3.size(); count++) // Local language selection
                {
                    TTYDisplay.print((String)message3.elementAt(count));
                }

                for (count = 0; count < message4.size(); count++)
                {
                    TTYDisplay.print((String)message4.elementAt(count));
                }

                choice = getUserInput(TTYDisplay.queryValue(""));
            }

            switch (choice)
            {
                // English choice
                case 1:
                    // doSwapLocales toggles between the two locales, so it is called only when the
                    // current one is not the chosen one.
                    if (!localLocale.equals(LocaleManager.DEFAULT_LANGUAGE))
                        LocaleManager.doSwapLocales();
                    break;

                // Local choice
                case 2:
                    if (localLocale.equals(LocaleManager.DEFAULT_LANGUAGE))
                        LocaleManager.doSwapLocales();
                    break;
            }

        } // isMultiLocale()

        // Rebuilt after any swap so that the texts below use the locale that was chosen.
        _resourceManager = new ResourceManager();

        Vector vLangMsg = TextUtil.breakText(_resourceManager.getText("climsg1"), TERM_WIDTH);

        for (int i = 0; i < vLangMsg.size(); i++)
        { TTYDisplay.print((String)vLangMsg.elementAt(i)); }

        vLangMsg = TextUtil.breakText(_resourceManager.getText("climsg2"), TERM_WIDTH);

        for (int i = 0; i < vLangMsg.size(); i++)
        { TTYDisplay.print((String)vLangMsg.elementAt(i)); }

        // Waits for the user to press Enter; the value entered is ignored.
        getUserInput(TTYDisplay.queryValue(""));

        return;
    }

    /**
     * Display the license agreement to the user on the console.  This method paginates
     * the agreement and handles user input to fulfill navigational requests.
     *
     */
    public int showLicenseAgreement()
    {
        int count = 0;
        int licensePageCount = 0;
        int choice = -1;
        int maxHeight = LINES_OF_TEXT;

        try
        {
            // First prepend with language selection
            showLanguageSelection();

            // Initial paging content
            String sPrepend = _resourceManager.getText("clicontmsg");
            Vector vPrepend = TextUtil.breakText(sPrepend, TERM_WIDTH);
            // The page is shortened by the prompt lines plus one blank line, e.g. a 3-line prompt
            // leaves 35 - 4 = 31 agreement lines per page.
            maxHeight -= (vPrepend.size() + 1); // Correct paging scheme

            // Get the license and parse into TERM_WIDTH-sized lines
            String sLicense = LicenseManager.getInstance().getLicense(LocaleManager.getCurrentLocale()).toString();
            Vector vAgreement = TextUtil.breakText(sLicense, TERM_WIDTH, INDENT);
            licensePageCount = vAgreement.size();

            // The outer loop can restart the paging from the top after a decline that the user
            // does not confirm.
            showAgreement:

            while (true)
            {
                // Runs while pages remain; an empty license goes straight to the accept prompt.
                while (licensePageCount > 0 && count < licensePageCount)
                {
                    for (int i = count; i < (count + maxHeight); i++)
                    {
                        if (i < licensePageCount)
                        {
                            TTYDisplay.print((String)vAgreement.elementAt(i));
                        }
                    }

                    choice = -1;

                    while (choice != 0 && choice != 1 && choice != 2 && choice != 99)
                    {
                        TTYDisplay.showNewline();

                        for (int i = 0; i < vPrepend.size(); i++)
                        {
                            TTYDisplay.print((String)vPrepend.elementAt(i));
                        }

                        choice = getUserInput(TTYDisplay.queryValue(""));
                    }

                    switch (choice)
                    {
                        // Agree
                        case 1:
                            return choice;

                        // Decline
                        case 2:
                            choice = confirmDecline();

                            if (choice == 1 || choice == 2)
                            {
                                return choice;
                            }

                            break;

                        // Previous
                        case 99:

                            // Choosing previous on the first page reopens language selection, then
                            // re-pages both the prompt and the license in the new locale.
                            if (count == 0) // First page
                            {
                                // Allow user to change language selection
                                showLanguageSelection();

                                // Update paging content
                                sPrepend = _resourceManager.getText("clicontmsg");
                                vPrepend = TextUtil.breakText(sPrepend, TERM_WIDTH);
                                maxHeight = LINES_OF_TEXT - (vPrepend.size() + 1);

                                // Update the license to the new language
                                sLicense = LicenseManager.getInstance().getLicense(LocaleManager.getCurrentLocale()).toString();
                                vAgreement = TextUtil.breakText(sLicense, TERM_WIDTH, INDENT);
                                licensePageCount = vAgreement.size();

                                count = 0;
                            } else { // Move back to the previous page
                                count -= maxHeight;

                                if (count < 0)
                                {
                                    count = 0; // Protect against going too far
                                }
                            }

                            break;

                        // Next
                        case 0:

                            if (count < licensePageCount) // Protect against going too far
                            {
                                // Advancing past the last line ends the paging loop and leads to
                                // the final accept prompt.
                                count += maxHeight;
                            }

                            break;
                    }
                }

                // Agreement loop
                Vector message = TextUtil.breakText(_resourceManager.getText("cliaccmsg"), TERM_WIDTH);
                choice = -1;

                while (choice != 1 && choice != 2)
                {
                    for (int i = 0; i < message.size(); i++)
                    {
                        TTYDisplay.print((String)message.elementAt(i));
                    }

                    choice = getUserInput(TTYDisplay.queryValue(""));
                }

                switch (choice)
                {
                    // Agree
                    case 1:
                        return choice;

                    // Decline
                    case 2:
                        choice = confirmDecline();
                        // Confirm returns 0 for back, so any positive answer ends the dialog.
                        if (choice > 0)
                            return choice;
                        count = 0; // Show the agreement again from the start
                        continue showAgreement;
                }
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
            // Any failure is reported as 0, the same value used for neither agree nor decline.
            return 0;
        }
    }
}
