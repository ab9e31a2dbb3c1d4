/*
 * Holds the English texts of the licence agreement dialogs and console prompts, with font sizes
 * and assumed font metrics, as key and value pairs. ListResourceBundle reads them through
 * getContents.
 */
package com.ibm.lex.lap.res;

import java.util.ListResourceBundle;

/**
 * English resource bundle, the base of the LapResource bundles: a locale without its own
 * bundle gets these texts. Its keys are those of ResourceKeys.
 */
public class LapResource extends ListResourceBundle	{

	/**
	 * Each row is a key followed by its value. The font sizes and metrics are strings, so callers
	 * must parse them as numbers. The console prompts end with a line feed and the dialog texts do
	 * not. The last two rows are numbered entries of the console language list, which asks the
	 * user to enter a number.
	 */
	static final Object[][] contents = {
		{"winfontSize", "10"},
		{"unixfontSize", "12"},

		{"declinedMsgB", "Are you sure you do not want to accept the license agreement?"},
		{"declinedMsgA", "You chose not to accept the license agreement. The program is not installed. You can start the installation again later, or return the program to the party from whom you acquired it for a refund of the amount paid."},

		{"print", "Print"},
		{"accept", "Accept"},
		{"title", "Software License Agreement"},
		{"no", "No"},
		{"heading", "Please read the accompanying license agreement carefully before using the program. By selecting \"Accept\" below or by using the program, you agree to the terms of the agreement. If you select \"Decline\", the installation is not completed and you will not be able to use the program."},
		{"yes", "Yes"},
		{"language.toggle", "English"},
		{"decline", "Decline"},

		{"clilangmsg", "Software License Agreement\n"},
		{"clilang2msg", "Enter the number of the language you want.\n"},
		{"climsg1", "Software License Agreement"},
		{"climsg2", "Press Enter to display the license agreement. Read it carefully before installing the program. After reading it you can accept or decline its terms. If you decline, the installation is not completed and you will not be able to use the program.\n"},
		{"clicontmsg", "Press Enter to continue viewing the license agreement, or enter 1 to accept the agreement, 2 to decline it or 99 to go back to the previous screen.\n"},
		{"clicfmmsg", "You chose to decline the license agreement. The installation of the program will end. If you are sure that you want to decline, enter 2 again to confirm. Otherwise enter 1 to accept the agreement or press Enter to continue viewing it.\n"},
		{"cliaccmsg", "You have reached the end of the license agreement. Enter 1 to accept the agreement or 2 to decline it. If you decline, the installation is not completed and you will not be able to use the program.\n"},

		{"assumedFontWidth", "10"},
		{"assumedFontHeight", "16"},

		{"iswi_heading_key", "Please read the following license agreement carefully."},
		{"iswi_accept_key", "I accept the terms in the license agreement"},
		{"iswi_decline_key", "I do not accept the terms in the license agreement"},

		{"English", "1. English\n"},
		{"clilangname", "2. English\n"}
	};

	/**
	 * Returns the shared array itself, not a copy, so any change made through it alters the texts
	 * of every later lookup.
	 */
	public Object[][] getContents()	{
		return contents;
	}
}
