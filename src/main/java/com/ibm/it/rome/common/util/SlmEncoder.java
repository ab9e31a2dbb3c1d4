package com.ibm.it.rome.common.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Escapes a free-text value (division, organization, address) so that it can be written as
 * one "key = value" line of an agent configuration file.
 */
public class SlmEncoder {

	public static String encode(String value, String encoding) throws UnsupportedEncodingException {
		if (value == null)
			return null;
		return URLEncoder.encode(value, encoding);
	}
}
