package com.syrerio.xtela.report.adapter.common;

import java.util.StringTokenizer;

/** A filter read from its expression; with none, a SELECT of every column.
 */
public class DataFilter implements DataFilterMBean {
	private String expression;
	private String type;
	private String operator = "";
	private String[] values = new String[0];

	public DataFilter() {
		this("SELECT");
	}

	public DataFilter(String expression) {
		this.expression = expression.trim();
		StringTokenizer st = new StringTokenizer(this.expression);
		type = st.nextToken();
		if (type.equals("SELECT")) {
			if (st.hasMoreTokens())
				values = st.nextToken("").trim().split("\\s*,\\s*");
			return;
		}
		if (st.countTokens() < 3)
			return;
		operator = st.nextToken();
		st.nextToken(); // the column, read by the handlers
		String rest = st.nextToken("").trim();
		if (type.equals("RANGE")) {
			// the low and the high bound, each of one or more words (a date and a time)
			String[] words = rest.split("\\s+");
			int half = words.length / 2;
			values = new String[] { join(words, 0, half), join(words, half, words.length) };
		} else
			values = new String[] { rest };
	}

	private static String join(String[] words, int from, int to) {
		StringBuffer sb = new StringBuffer();
		for (int i = from; i < to; i++)
			sb.append(i > from ? " " : "").append(words[i]);
		return sb.toString();
	}

	public String getType() {
		return type;
	}

	public String getFilterExpression() {
		return expression;
	}

	public boolean isResultSetMember(String value) {
		if (type.equals("SELECT")) {
			if (values.length == 0)
				return true;
			for (int i = 0; i < values.length; i++)
				if (values[i].equals(value))
					return true;
			return false;
		}
		if (value == null || values.length == 0)
			return false;
		if (type.equals("RANGE"))
			return values.length == 2 && compare(values[0], value) <= 0 && compare(value, values[1]) <= 0;
		if (operator.equals("EQUALS"))
			return value.equals(values[0]);
		if (operator.equals("STARTS_WITH"))
			return value.startsWith(values[0]);
		return false;
	}

	// numbers compare as numbers, other values (dates) as text
	private static int compare(String a, String b) {
		try {
			return Double.compare(Double.parseDouble(a), Double.parseDouble(b));
		} catch (NumberFormatException e) {
			return a.compareTo(b);
		}
	}
}
