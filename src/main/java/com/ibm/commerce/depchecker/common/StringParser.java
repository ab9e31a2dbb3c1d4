/*
 * Walks one line, with null taken as empty, using a cursor held in point. Each parse or skip
 * method reads from the cursor and moves it forward, so calls must follow the order of the text
 * being read. Mismatches or running past the end throw runtime exceptions.
 */
package com.ibm.commerce.depchecker.common;

public class StringParser {

	private static final String COPYRIGHT = " Licensed Materials - Property of " + 
      "Sample Vendor (c) Copyright Sample Vendor 1997, 2002. " + 
      " All Rights Reserved. " + 
      "  US Government Users Restricted Rights - Use, " + 
      "duplication or  disclosure restricted by GSA ADP Schedule " + 
      "Contract with Sample Vendor.";
	private String line;
	private int point;

	public StringParser(String line) {
		this.line = StringUtils.safeString(line);
		this.point = 0;
	}

	/**
	 * Example: on "  ab cd" from point 0 it skips to 2, stops at the space at 4, returns "ab" and
	 * leaves point at 4; at the end of the line it returns an empty string.
	 */
	public String nextWord() {
		skipWhitespace();

		int mark = point;
		while(mark < line.length() && !Character.isWhitespace(line.charAt(mark))) {
			mark++;
		}
		int oldPoint = point;
		point = mark;
		if(mark == line.length()) {
			return line.substring(oldPoint);
		} else {
			return line.substring(oldPoint, mark);
		}
	}

	public void skipWhitespace() {
		while(point < line.length() && Character.isWhitespace(line.charAt(point))) {
			point++;
		}
	}

	public String parseTo(String symbol) {
		// Leaves point on the symbol itself; if the symbol is absent, indexOf gives -1 and
		// substring throws.
		String ret = line.substring(point, line.indexOf(symbol, point));
		point += ret.length();
		return ret;
	}

	public void skipTo(String symbol) {
		int mark = line.indexOf(symbol, point);
		if(mark < 0) {
			throw new IndexOutOfBoundsException(new StringBuffer().append("Can't find ").append(symbol).toString());
		}
		point = mark;
	}

	public void skipOver(String symbol) {
		if(line.substring(point).length() < symbol.length()) {
			throw new RuntimeException(
				new StringBuffer().append("No room left for ").append(symbol).append( " in string").toString());
		}
		int ch = 0;
		// Compares character by character; the length check above keeps these reads in range.
		while(ch < symbol.length() && line.charAt(point + ch) == symbol.charAt(ch)) {
			ch++;
		}
		if(ch < symbol.length()) {
			throw new RuntimeException(
				new StringBuffer().append("Not at location of ").append(symbol).append( " in string").toString());
		}
		point += symbol.length();
	}

	public void skipOver(char ch) {
		if(line.substring(point).length() < 1) {
			throw new RuntimeException(
				new StringBuffer().append("No room left for ").append(ch).append( " in string").toString());
		}
		if(line.charAt(point) != ch) {
			throw new RuntimeException(
				new StringBuffer().append("Not at location of ").append(ch).append( " in string").toString());
		}
		if(point < line.length()) {
			point++;
		}
	}

	public String parseToEnd() {
		int oldPoint = point;
		point = line.length();
		return line.substring(oldPoint);
	}

	/**
	 * Peeks at the character under the cursor without advancing.
	 */
	public char nextChar() {
		try {
			return line.charAt(point);
		} catch(StringIndexOutOfBoundsException e) {
			throw new RuntimeException("No more characters");
		}
	}

	/**
	 * Returns the character just consumed, before the cursor.
	 */
	public char lastChar() {
		if(point < 1) {
			throw new RuntimeException("No last character");
		}
		return line.charAt(point-1);
	}

}
