package com.syrerio.cmismp.product.consumables;

import java.util.ListResourceBundle;

/**
 * Texts of the generic consumables and product actions (commands run at install time).
 */
public class ConsumeNLSResources extends ListResourceBundle {

    public Object[][] getContents() {
        return contents;
    }

    static final Object[][] contents = {
        { "Execute_TME_command", "Running command" },
        { "tmeCommand", "Command" },
        { "responseFileName", "Response file" },
        { "MESSAGE_command_complete", "The command completed successfully." },
        { "ERROR_command_failed", "The command failed." },
        { "ERROR_cli_execute_fail", "The command could not be run." }
    };
}
