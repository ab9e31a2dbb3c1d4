package com.ibm.commerce.depchecker.common;

/**
 * Structure to hold info about each token (grep arg) when determining
 * if a line contains any of a set of tokens
 */
class GrepToken {

	private static final String COPYRIGHT = " Licensed Materials - Property of " + 
      "Sample Vendor (c) Copyright Sample Vendor 1997, 2002. " + 
      " All Rights Reserved. " + 
      "  US Government Users Restricted Rights - Use, " + 
      "duplication or  disclosure restricted by GSA ADP Schedule " + 
      "Contract with Sample Vendor.";
	private String  key = null;           // The string we are searching for
	/**
	 * Set by a leading ^ in the pattern.
	 */
	private boolean matchStart = false; // if true, require match at start of line
	/**
	 * Set by a $ in the pattern. Any text after the $ up to the next | is dropped.
	 */
	private boolean matchEnd = false;   // if true, require match at end of line

	GrepToken() {
		super();
	}

	/**
	 * The values are stored as passed, and a null key is allowed.
	 */
	GrepToken(String _key, boolean _matchStart, boolean _matchEnd) {
		super();
		setKey(_key);
		setMatchStart(_matchStart);
		setMatchEnd(_matchEnd);
	}

	/**
	 * Returns the key.
	 * @return String
	 */
	public String getKey() {
		return key;
	}

	/**
	 * Returns the matchStart.
	 * @return boolean
	 */
	public boolean getMatchStart() {
		return matchStart;
	}

	/**
	 * Returns the matchEnd.
	 * @return boolean
	 */
	public boolean getMatchEnd() {
		return matchEnd;
	}

	/**
	 * Sets the key.
	 * @param _key The key to set
	 */
	public void setKey(String _key) {
		key = _key;
	}

	/**
	 * Sets the matchStart.
	 * @param _matchStart The matchStart to set
	 */
	public void setMatchStart(boolean _matchStart) {
		matchStart = _matchStart;
	}

	/**
	 * Sets the matchEnd.
	 * @param _matchEnd The matchEnd to set
	 */
	public void setMatchEnd(boolean _matchEnd) {
		matchEnd = _matchEnd;
	}

}
