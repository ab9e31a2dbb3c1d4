package com.ibm.commerce.depchecker.common;

import java.util.NoSuchElementException;
import java.util.StringTokenizer;

public class VersionTool {

	private static final String COPYRIGHT = " Licensed Materials - Property of " + 
      "Sample Vendor (c) Copyright Sample Vendor 1997, 2002. " + 
      " All Rights Reserved. " + 
      "  US Government Users Restricted Rights - Use, " + 
      "duplication or  disclosure restricted by GSA ADP Schedule " + 
      "Contract with Sample Vendor.";

	private static final int S_LESS_THAN = -1;
	private static final int S_EQUAL_TO = 0;
	private static final int S_GREATER_THAN = 1;

	// Static method for outside interface to tool
	public static boolean compare( String v1, String op, String v2 ) {
		if ( op.equals( "!=" ) ) {
			op = "<>";
		}
		if ( op.indexOf( "=" ) < 0 && op.indexOf( "<" ) < 0 && op.indexOf( ">" ) < 0 ) {
			throw new RuntimeException( new StringBuffer().append( op ).append( " is an invalid comparison operator" ).toString() );
		}
		VersionTool tool = new VersionTool( v1, v2 );
		int relationship = tool.i_compare();
		String testOp = null;
		if ( relationship == 0 ) {
			testOp = "=";
		} else if ( relationship == S_LESS_THAN ) {
			testOp = "<";
		} else {
			testOp = ">";
		}
		if( op.indexOf(testOp) > -1 ) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * True only when both comparisons hold, for example ver ">=" v1 and "<" v2 for a range.
	 */
	public static boolean compareBetween( String ver, String op1, String v1, String op2, String v2 ) {
		return ( compare( ver, op1, v1 ) && compare( ver, op2, v2 ) );
	}

	/**
	 * Accepts one to four period-separated parts that parse as longs. Empty parts are skipped by
	 * StringTokenizer, so "1..2" counts as two parts.
	 */
	public static boolean isVersion( String ver ) {
		if( ver == null || ver.length() == 0 ) {
			return false;
		}
		// validate 1 to 4 numeric parts separated by periods
		StringTokenizer tokens = new StringTokenizer( ver, "." );
		int count = tokens.countTokens();
		if( count < 1 || count > 4 ) {
			return false;
		}
		while( tokens.hasMoreTokens() ) {
			try {
				Long.parseLong( tokens.nextToken() );
			} catch( NumberFormatException e ) {
				return false;
			}
		}
		return true;
	}

	// In case this method is confused with the method to clip a product-specific version from a string,
	// this method expects to receive a potential version NUMBER.  Given a string of digits, it will
	// insert periods (.) at the appropriate places to represent a version string.
	// Unless ver1 is set, a leading "1" keeps the first two digits together as the
	// first part.  The fourth part takes two digits when more than two digits remain.
	public static String parseVersion( String digits, boolean ver1 ) {
		if( digits == null || digits.length() == 0 ) {
			return "0";
		}
		StringBuffer version = new StringBuffer();
		int i = 0, len = digits.length();
		if ( !ver1 && digits.startsWith( "1" ) ) {
			for( int get = 2; i < len && get > 0; get--, i++ ) {
				version.append( digits.charAt( i ) );
			}
		} else {
			version.append( digits.charAt( i++ ) );
		}
		// Now do the period insertion
		for( int pos = 2; i < len; ) {
			version.append( '.' ).append( digits.charAt( i ) );
			if( pos == 4 && len-i > 2 ) {
				// Append on an extra digit
				version.append( digits.charAt( ++i ) );
			}
			i++;
			pos++;
		}
		return version.toString();
	}

	public static String parseVersion( String digits ) {
		return parseVersion( digits, false );
	}

	//********************************************************************
	//********************************************************************
	//    E N D     S T A T I C      M E T H O D S
	//********************************************************************
	//********************************************************************


	// Private constructor
	private VersionTool() {
		super();
	}

	private VersionTool( String v1, String v2 ) {
		super();
		d_v1 = v1;
		d_v2 = v2;
	}

	private String d_v1 = null;
	private String d_v2 = null;

	/**
	 * Compares part by part as numbers, so "1.10" is greater than "1.9". A missing part counts as
	 * 0, so "1.0" equals "1". A part that is not numeric throws NumberFormatException.
	 */
	private int i_compare() throws NumberFormatException {
		StringTokenizer v1Tokenizer = 
			new StringTokenizer( d_v1, "." );
		StringTokenizer v2Tokenizer = 
			new StringTokenizer( d_v2, "." );
		long v1val, v2val;
		while ( v1Tokenizer.hasMoreTokens() || v2Tokenizer.hasMoreTokens() ) {
			v1val = i_nextInt( v1Tokenizer );
			v2val = i_nextInt( v2Tokenizer );
			if ( v1val > v2val ) {
				return S_GREATER_THAN;
			} else if ( v1val < v2val ) {
				return S_LESS_THAN;
			}
		}
		return S_EQUAL_TO;
	}

	private long i_nextInt( final StringTokenizer valueTokenizer ) 
														 throws NumberFormatException {
		long ret = 0;
		try {
			ret = Long.parseLong( valueTokenizer.nextToken() );
		} catch ( NoSuchElementException e ) { 
			ret = 0;
		}
		return ret;
	}
}
