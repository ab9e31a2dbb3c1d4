package com.ibm.commerce.depchecker.common;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;

// This is a class of static utilities
public class StringUtils {

	private static final String COPYRIGHT = " Licensed Materials - Property of " + 
      "Sample Vendor (c) Copyright Sample Vendor 1997, 2002. " + 
      " All Rights Reserved. " + 
      "  US Government Users Restricted Rights - Use, " + 
      "duplication or  disclosure restricted by GSA ADP Schedule " + 
      "Contract with Sample Vendor.";
	/**
	 * Maps null to an empty string so callers can use string methods on the result without a null
	 * check.
	 */
	public static String safeString( String s ) {
		return ( ( s != null ) ? s : "" );
	}
	// This method attempts to parse any string for potential product
	// version information.  Any string fed to this method will
	// have all non-digit characters removed up to the first
	// numeric value encountered.  All consecutive digits are then
	// appended until the next non-digit character.  If more than
	// one tuple of numbers appear before the next non-digit,
	// multiple tuples are separated by a single period.
	public static String clipVersion( String s ) {
		StringBuffer verBuf = new StringBuffer();
		boolean saving = false;
		String dot = ".";
		if ( s == null ) {
			return "0";
		}
		char lastCh = ' ';
		for( int i = 0; i < s.length(); i++ ) {
			char ch = s.charAt( i );
			if ( Character.isDigit( ch ) ) {
				verBuf.append( ch );
				lastCh = ch;
				saving = true;
			} else if ( saving && dot.indexOf( ch ) == 0 ) {
				// Two periods in a row end the version
				if ( dot.indexOf( lastCh ) == 0 ) {
					break;
				}
				verBuf.append( ch );
				lastCh = ch;
			} else if ( saving ) {
				break;
			}
		}
		// Remove a trailing period
		if ( dot.indexOf( lastCh ) == 0 ) {
			verBuf.setLength( verBuf.length() - 1 );
		}
		if ( verBuf.length() == 0 ) {
			verBuf.append( 0 );
		}
		return verBuf.toString();
	}

	public static String trim( String arg ) {
		if ( isEmptyString( arg ) ) {
			return "";
		}
		return arg.trim();
	}

	public static boolean equals( String s1, String s2 ) {
		if ( s1 == null ) {
			if ( s2 == null ) {
				return true;
			} else {
				return false;
			}
		} else {
			return s1.equals( s2 );
		}
	}

	/**
	 * Retrieve the substring of the string between the two points.
	 */
	public static String clipBetween( String src, String begin, String end ) {
		return clipBefore( clipAfter( src, begin ), end );
	}

	/**
	 * If the end string is in the src string, the method returns the</br> 
	 * substring of the src string before the end string.
	 */
	public static String clipBefore( String src, String end ) {
		if( isEmptyString( src ) ) {
			return "";
		}
		if( isEmptyString( end ) ) {
			return src;
		}
		// A bare "$" means end of line, so only trailing CR and LF characters are removed. An
		// escaped "\$" searches for a literal $.
		if( end.equals( "$" ) ) {
			for(; src.endsWith( "\n" ) || src.endsWith( "\r" ); src = src.substring( 0, src.length()-1 ) );
			return src;
		}
		if( end.equals( "\\$" ) ) {
			end = "$";
		} else if( end.equals( "\\\\$" ) ) {
			end = "\\$";
		}
		int idx = src.indexOf( end );
		// A match at index 0 yields an empty string, since nothing precedes the end string.
		if( idx >= 0 ) {
			src = src.substring( 0, idx );
		}
		return src;
	}

	/**
	 * If the begin string is in the src string the method returns the</br>
	 * substring of the src string after the begin string.
	 */
	public static String clipAfter( String src, String begin ) {
		if( isEmptyString( src ) ) {
			return "";
		}
		if( isEmptyString( begin ) ) {
			return src;
		}
		int idx = src.indexOf( begin );
		if( idx >= 0 ) {
			return src.substring( idx+begin.length() );
		} else {
			return src;
		}
	}

	/**
	 * Removes all occurences of the given string (str) from the src string.
	 */
	public static String removeAll( String src, String str ) {
		if( isEmptyString( src ) ) {
			return "";
		}
		if( isEmptyString( str ) ) {
			return src;
		}
		int idx = src.indexOf( str );
		if( idx == -1 ) {
			return src;
		} else {
			StringBuffer buff = new StringBuffer();
			int point = 0;
			while( idx != -1 ) {
				buff.append(src.substring( point, idx ));
				point = idx + str.length();
				idx = src.indexOf(str, point);
			}
			buff.append(src.substring( point ));
			return buff.toString();
		}
	}

	/**
	 * Replaces all occurences of the oldsub string with the newsub string in the src string.
	 */
	public static String replaceAll( String src, String oldsub, String newsub ) {
		if( isEmptyString( src ) ) {
			return "";
		}
		if( isEmptyString( oldsub ) ) {
			return src;
		}
		newsub = safeString( newsub );
		int idx = src.indexOf( oldsub );
		if( idx < 0 ) {
			return src;
		} else {
			StringBuffer buff = new StringBuffer();
			int point = 0;
			while( idx != -1 ) {
				buff.append( src.substring( point, idx ) ).append( newsub );
				point = idx + oldsub.length();
				idx = src.indexOf( oldsub, point );
			}
			buff.append( src.substring( point ) );
			return buff.toString();
		}
	}

	/** Isloates the digits in the string */
	public static String getDigits( String input ) {
		input = safeString( input );
		StringBuffer buff = new StringBuffer();
		for( int ch = 0; ch < input.length(); ch++ ) {
			if( Character.isDigit( input.charAt( ch ) ) ) {
				buff.append(input.charAt( ch ));
			}
		}
		return buff.toString();
	}

	/**
	 * Returns true if the string is null or has no characters.
	 */
	public static boolean isEmptyString( String s ) {
		return ( s == null || s.length() == 0 );
	}

	/**
	 * Returns true if the string is not null and has 1 or more characters.
	 */
	public static boolean isValidString( String s ) {
		return ( s != null && s.length() != 0 );
	}

	// Lightweight GREP
	// Returns the lines from buffer that include the key
	// Lines are returned delimited by the line separator
	public static String simpleGrep( String buffer, String key ) {
		if( buffer.length() < key.length() ) {
			return "";
		}
		GrepToken[] tokens = new GrepToken[1];
		tokens[0] = new GrepToken( key, false, false );
		return grep( buffer, tokens );
	}

	// Lightweight GREP
	// Returns the lines from buffer that include the key
	// Lines are returned delimited by the line separator
	// Only understands limited regular expressions, like:
	// KEY -- look for any embedded KEY anywhere in line
	//   *or:*
	// KEY1|KEY2 (logical OR)
	// *or:*
	// ^KEY -- look for KEY at beginning of line
	// *or:*
	// KEY$ -- look for KEY at end of line
	// Does not understand:
	// regular expressions with more than one special char -- e.g. ^.*,
	// grouping, "Kleene stars", etc.
	public static String grep( String buffer, String key ) {
		if( buffer.length() < key.length() ) {
			return "";
		}
		GrepToken[] tokens = tokenize( key );
		return grep( buffer, tokens );
	}

	// Lightweight GREP
	// Returns the lines from buffer that include *any* of the tokens
	// Lines are returned delimited by the line separator
	public static String grep( String buffer, GrepToken[] tokens ) {
		// Go through the lines in the buffer and see if the line matches
		// a given GREP item.  If so, add it to the output buffer.
		StringWriter ret = new StringWriter();
		PrintWriter pw = new PrintWriter( ret );
		BufferedReader reader;
		buffer = safeString( buffer );
		try {
			reader = new BufferedReader( new StringReader( buffer ) );
			String line = null;
			// The ready() check does no harm for a StringReader, and the loop actually ends when
			// readLine returns null.
			while ( reader.ready() && ( line = reader.readLine() ) != null ) {
				boolean lineMatches = false;
				for ( int i = 0; i < tokens.length; i++ ) {
					// Tokens that are null or have a null key are skipped. Matching stops at the
					// first token that matches.
					if ( tokens[i] != null && tokens[i].getKey() != null ) {
						String key = tokens[i].getKey();
						boolean start = tokens[i].getMatchStart();
						boolean end = tokens[i].getMatchEnd();
						if ( key == null ) {
							lineMatches = false;
						} else if ( start && end ) {
							lineMatches = line.equals( key );
						} else {
							if( start ) {
								lineMatches = line.startsWith( key );
							} else if ( end ) {
								lineMatches = line.endsWith( key );
							} else {
								lineMatches = ( line.indexOf( key ) >= 0 );
							}
						}
					}
					if ( lineMatches ) {
						break;
					}
				}
				if ( lineMatches ) {
					pw.println( line );
				}
			}
		} catch( IOException e ) {
			// Should never get here since source is a local string
		}
		return ret.toString();
	}

	// Method breaks a string into GREP tokens
	public static GrepToken[] tokenize( String key ) {
		boolean special = false;
		// Save the grep tokens
		java.util.ArrayList tokens = new java.util.ArrayList();
		StringBuffer currKey = new StringBuffer();
		boolean matchStart = false, matchEnd = false;

		// Translate the key value into the different items we search for
		for ( int i = 0; i < key.length(); i++ ) {
			String ch = key.substring( i, i + 1 );
			if ( special ) {
				// In special mode, only the escapable characters are added literally
				if ( ch.equals( "\\" ) || ch.equals( "|" ) || ch.equals( "^" ) || ch.equals( "$" ) ) {
					currKey.append( ch );
				}
				special = false; // reset
			} else if ( ch.equals( "\\" ) ) {
				// Special character..Turn on "special" mode to escape next char.
				special = true;
			} else if ( ch.equals( "|" ) ) {
				// Logical OR  -- need to check all strings.  Construct the new
				// GrepToken, and reset the matchers
				tokens.add( new GrepToken( currKey.toString(), matchStart, matchEnd )  );
				currKey.setLength( 0 );
				matchStart = false;
				matchEnd = false;
			} else if ( ch.equals( "^" ) ) {
				// This does mean "beginning of line."  If found somewhere else in the key,
				// assume literal "^"
				if ( currKey.length() == 0 ) {
					matchStart = true;
				} else {
					currKey.append( ch );
				}
			} else if ( ch.equals( "$" ) ) {
				// This does mean "end of line."  Anything after it, up to the
				// next "|", is ignored
				matchEnd = true;
			} else if ( matchEnd ) {
				// Found something after the $ sign.  Ignore it
			} else {
				// Anything else is a character we need to read.
				currKey.append( ch );
			}
		}
		// An empty trailing segment is dropped, so "a|" yields only the token for a.
		if ( currKey.length() > 0 ) {
			tokens.add( new GrepToken( currKey.toString(), matchStart, matchEnd ) );
		}
		GrepToken [] ret = new GrepToken[tokens.size()];
		tokens.toArray( ret );
		return ret;	
	}
}
