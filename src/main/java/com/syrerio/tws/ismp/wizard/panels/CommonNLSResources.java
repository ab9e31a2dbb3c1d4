/*
 * Key/value texts for this package's ListResourceBundle. The VALIDATOR_ values are fragments
 * without spaces at either end, to be joined with a field name, a character or a limit.
 */
package com.syrerio.tws.ismp.wizard.panels;

import java.util.ListResourceBundle;

/**
 * Texts of the field validator (CMValidator).
 */
public class CommonNLSResources extends ListResourceBundle {

    /**
     * Returns the shared static array itself, not a copy.
     */
    public Object[][] getContents() {
        return contents;
    }

    static final Object[][] contents = {
        { "VALIDATOR_The_Field", "The field" },
        { "VALIDATOR_The_Char", "The character" },
        { "VALIDATOR_Is_Null", "is empty." },
        { "VALIDATOR_Is_Incorrect", "is not allowed." },
        { "VALIDATOR_Not_Match", "The values do not match." },
        { "VALIDATOR_Max_Lenght", "can be at most" },
        { "VALIDATOR_Chars", "characters long." },
        { "VALIDATOR_Out_Range", "must be in the range" },
        { "VALIDATOR_Error_Title", "Error" },
        { "VALIDATOR_Warning_Title", "Warning" },
        { "VALIDATOR_Info_Title", "Information" }
    };
}
