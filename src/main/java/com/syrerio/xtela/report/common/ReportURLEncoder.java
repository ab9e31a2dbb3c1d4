package com.syrerio.xtela.report.common;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/** URL-encodes the text that the report adapters put into their XML result sets.
 */
public class ReportURLEncoder {
	public static String encode(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e.toString());
		}
	}
}
