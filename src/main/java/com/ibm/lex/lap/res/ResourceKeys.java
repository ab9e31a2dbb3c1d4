/*
 * Defines the string keys used to look up entries in resource bundles, so each caller shares one
 * spelling per key. As interface fields, the constants are implicitly public, static and final,
 * and their values must match the keys in the bundle files exactly.
 */
package com.ibm.lex.lap.res;

/**
 * Resource bundle keys.
 */
public interface ResourceKeys {
	public static final String TITLE_KEY = "title";
	public static final String HEADING_KEY = "heading";
	public static final String FOOTING_KEY = "footing";	
	public static final String ACCEPT_KEY = "accept";	
	public static final String DECLINE_KEY = "decline";	
	public static final String PRINT_KEY = "print";	
	public static final String YES_KEY = "yes";	
	public static final String NO_KEY = "no";
	public static final String LANGUAGE_TOGGLE_KEY = "language.toggle";
	
	public static final String ACCEPTED_URL_KEY = "url.accepted";
	public static final String DECLINED_URL_KEY = "url.declined";
		
	/**
	 * Windows and Unix font sizes are kept under two separate keys, so a bundle can set each one
	 * independently.
	 */
	public static final String WIN_FONT_SIZE_KEY = "winfontSize";
	public static final String UNIX_FONT_SIZE_KEY = "unixfontSize";
	
	/**
	 * These constants resolve to keys spelled with "declined", so bundle entries must use those
	 * spellings rather than the constant names.
	 */
	public static final String CONFIRM_MESSAGE_KEY = "declinedMessage";
	public static final String CONFIRM_MSG_A_KEY = "declinedMsgA";
	public static final String CONFIRM_MSG_B_KEY = "declinedMsgB";
	
	public static final String ISWI_HEADING_KEY = "iswi_heading_key";
	public static final String ISWI_ACCEPT_KEY = "iswi_accept_key";
	public static final String ISWI_DECLINE_KEY = "iswi_decline_key";
	
	public static final String CLILANGMSG_KEY = "clilangmsg";
	public static final String CLILANG2MSG_KEY = "clilang2msg";
	public static final String CLIMSG1_KEY = "climsg1";
	public static final String CLIMSG2_KEY = "climsg2";
	public static final String CLICONTMSG_KEY = "clicontmsg";
	public static final String CLICFMMSG_KEY = "clicfmmsg";
	public static final String CLIACCMSG_KEY = "cliaccmsg";
	public static final String ASSUMED_FONT_WIDTH_KEY = "assumedFontWidth";
	public static final String ASSUMED_FONT_HEIGHT_KEY = "assumedFontHeight";
	/**
	 * Unlike the other constants, this value is capitalised and holds no dot or underscore.
	 */
	public static final String CLIDEFAULTLANGNAME_KEY = "English"; 
	public static final String CLILANGNAME_KEY = "clilangname";
	
}
