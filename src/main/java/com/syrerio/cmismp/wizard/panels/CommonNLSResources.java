/*
 * ListResourceBundle calls getContents once to load its key table, and a lookup returns the String
 * paired with its key. Several values are sentence pieces rather than whole sentences: the
 * VALIDATOR_ and LOCATOR_Instruction_ entries carry their own spaces and punctuation ("The file ",
 * ", ", " and "), so text built from them depends on those values as written. Each key must match
 * the lookups exactly.
 */
package com.syrerio.cmismp.wizard.panels;

import java.util.ListResourceBundle;

/**
 * Texts shared by the cmismp panels, validators and summary.
 */
public class CommonNLSResources extends ListResourceBundle {

    /**
     * This returns the shared static array itself, so a change to a row would show in every bundle
     * loaded from this class.
     */
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Neither a key nor a value may be null, because ListResourceBundle throws
     * NullPointerException when it loads such a row.
     */
    static final Object[][] contents = {
        { "BROWSE", "Browse..." },
        { "DESTINATION_DIRECTORY", "Destination directory" },
        { "OK", "OK" },
        { "installer", "Installer" },
        { "yes", "Yes" },
        { "no", "No" },
        { "AWTWizardUI.wantToExit", "Do you want to exit the installation?" },
        { "VALIDATOR_The_Field", "The field" },
        { "VALIDATOR_Is_Incorrect", "is incorrect." },
        { "VALIDATOR_Error_Title", "Error" },
        { "VALIDATOR_Warning_Title", "Warning" },
        { "VALIDATOR_Info_Title", "Information" },
        { "LOCATOR_Instruction_error", "The file " },
        { "LOCATOR_Instruction_1", "To continue the installation of " },
        { "LOCATOR_Instruction_2", ", " },
        { "LOCATOR_Instruction_3", "insert the CD " },
        { "LOCATOR_Instruction_4", " and " },
        { "LOCATOR_Instruction_5", "give the location of the file " },
        { "LOCATOR_Instruction_6", "give the location of the file " },
        { "LOCATOR_Instruction_7", "." },
        { "ERROR_SilentFailed", "The silent installation failed." },
        { "LABEL_FailedItem", "The following item failed to install:" },
        { "LABEL_FailedItemReason", "It failed for the following reason:" },
        { "MESSAGE_SuccessfulItems", "Successful items:" },
        { "MESSAGE_SuccessfulItemsBeforeCanceled", "Items installed before the installation was canceled:" },
        { "MESSAGE_Succeeded", "Installation succeeded" },
        { "MESSAGE_Failed", "Installation failed" },
        { "MESSAGE_Uninstalled", "Uninstallation succeeded" },
        { "MESSAGE_ErrorUninstalled", "Uninstallation failed" }
    };
}
