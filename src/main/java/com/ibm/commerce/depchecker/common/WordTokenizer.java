package com.ibm.commerce.depchecker.common;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Vector;

/**
 * This word tokenizer can (at this point at least) handle tokenizing
 * rather complex structures.  It can define its own tokens (as opposed
 * to just character delimiters) and it can mark those tokens (as delimiters)
 * or not.
 */
public class WordTokenizer {
	private static final String COPYRIGHT =
		" Licensed Materials - Property of Examplesoft " +
		"(c) Copyright Examplesoft Inc. 1997, 2002. " + 
		" All Rights Reserved.  " + 
		" US Government Users Restricted Rights - " +
		"Use, duplication or " + 
		" disclosure restricted by GSA ADP Schedule "+
		"Contract with Examplesoft Inc.";

	private String d_str = null;
	private String[] d_delims = null;
	private boolean d_returnDelims = false;
	private int d_numTokens = 0;
	private Vector d_tokens = null;
	private int d_returnIndex = 0;
	
	/**
	 * Tokens are fully computed here; later calls only walk the list, so changing inputs
	 * afterwards has no effect.
	 */
	public WordTokenizer(String str, String[] delims, boolean returnDelims) {
		d_str = str;
		d_delims = delims;
		d_returnDelims = returnDelims;
		d_tokens = new Vector();
		i_parse();
		d_numTokens = d_tokens.size();
		d_returnIndex = 0;
	}
	
	/**
	 * Zero for an empty input string, since parsing then leaves the list empty.
	 */
	public int getTokenCount() {return d_numTokens;}
	
	public boolean hasMoreTokens() {
		if (d_returnIndex < d_tokens.size()) {
			return true;
		}
		return false;
	}
	
	/**
	 * No bounds check: calling past the last token throws ArrayIndexOutOfBoundsException, so check
	 * hasMoreTokens first.
	 */
	public String nextToken() {
		Token retTok = (Token)d_tokens.elementAt(d_returnIndex++);
		return retTok.getToken();
	}
	
	private void i_parse() {
		if (d_str.length() == 0) {
			// Something's wrong.  No valid tokens.  Set numTokens to 0
			// and return.
			d_numTokens = 0;
			return;
		}
		// Add all of the string as 1 giant "non-delim" token
		d_tokens.addElement(new Token(d_str, false));
		// Sort delims longest to shortest so that longer substrings matching
		// a token don't conflict with shorter substrings that also match
		i_sortDelims();
		// Now, parse the string
		for (int i = 0; i < d_delims.length; i++) {
			// Earlier delimiters win: text already marked as a delimiter is never re-split by a
			// later, shorter one.
			i_tokenizeOn(d_delims[i]);
		}
	}
	
	private void i_tokenizeOn(String delim) {
		int increment = 0;
		// The step skips over the tokens just inserted so they are not split again on the same
		// delimiter.
		for (int i = 0; i < d_tokens.size(); i += increment + 1) {
			increment = 0;
			Token token = (Token)d_tokens.elementAt(i);
			if (!token.isDelimiter()) {
				Vector newTokens = i_processToken(token, delim);
				if (newTokens != null) {
					// removeElement drops the first equal element, which is this token because
					// each Token is compared by identity.
					d_tokens.removeElement(token);
					for (int j = 0; j < newTokens.size(); j++) {
						d_tokens.insertElementAt(newTokens.elementAt(j), i+j);
					}
					increment = newTokens.size() - 1;
				}
			}
		}
	}
	
	/**
	 * Returns null when the delimiter does not occur, meaning the token stays as it is.
	 */
	private Vector i_processToken(Token token, String delim) {
		Vector newToks = new Vector();
	
		int pos = 0;
		int mark = token.getToken().indexOf(delim);
		while (mark != -1) {
			// When text precedes the delimiter, the next pass through the loop takes the else
			// branch, then returns here with pos equal to mark.
			if (pos == mark) {
				// this is a delim
				if (d_returnDelims) {
					newToks.addElement(new Token(
						token.getToken().substring(mark, mark+delim.length()),
						true));
				}
				// Consecutive delimiters produce no empty tokens between them.
				pos = mark + delim.length();
				mark = token.getToken().indexOf(delim, pos);
			} else {
				// this is a string on the left
				newToks.addElement(new Token(
					token.getToken().substring(pos,mark), false));
				pos = mark;
			}
		}
		// If pos is still 0 the delimiter never matched, so the whole token is left untouched
		// rather than copied.
		if (pos != 0) {
			// A trailing delimiter adds no empty token after it.
			if (pos < token.getToken().length()) {
				newToks.addElement(new Token(
					token.getToken().substring(pos), false));
			}
		} else {
			return null;
		}
		
		return newToks;
	}
	
	private void i_sortDelims() {
		// Only length matters; delimiters of equal length keep no defined relative order. The
		// caller's array is sorted in place.
		Arrays.sort(d_delims, new Comparator() {
			private static final String COPYRIGHT =
				" Licensed Materials - Property of Examplesoft " +
				"(c) Copyright Examplesoft Inc. 1997, 2002. " + 
				" All Rights Reserved.  " + 
				" US Government Users Restricted Rights - " +
				"Use, duplication or " + 
				" disclosure restricted by GSA ADP Schedule "+
				"Contract with Examplesoft Inc.";
			public int compare(Object o1, Object o2) {
				String s1 = (String)o1;
				String s2 = (String)o2;
				if (s1.length() > s2.length()) {
					return -1;
				} else if (s1.length() < s2.length()) {
					return 1;
				} else {
					return 0;
				}
			}
		});
	}
	
	private class Token {
		private static final String COPYRIGHT =
			" Licensed Materials - Property of Examplesoft " +
			"(c) Copyright Examplesoft Inc. 1997, 2002. " + 
			" All Rights Reserved.  " + 
			" US Government Users Restricted Rights - " +
			"Use, duplication or " + 
			" disclosure restricted by GSA ADP Schedule "+
			"Contract with Examplesoft Inc.";
		private String d_token;
		private boolean d_isDelim;
		Token(String token, boolean isDelim) {
			d_token = token;
			d_isDelim = isDelim;
		}
		public String getToken() {return d_token;}
		public boolean isDelimiter() {return d_isDelim;}
	}
}
