/*
 * Holds a version as an array of string fields, built from two to four explicit parts, from an
 * array, or by splitting a dotted string. The getters return "" for fields that are absent.
 * compareTo orders versions field by field with plain String comparison, so "10" sorts before "9".
 * main prints one such comparison, using command-line arguments when they are given.
 */
package com.ibm.rtpwid.util;

/**
 * Maintains the version in a object.
 * The version pattern is x.y.z... where each x,y,z.. is any String. This 
 * class is used to compare two similar Strings.
 *
 */
public class StringVersion {

	/**
	 * A null array stands for an empty version; set never stores a zero-length array, so getMajor
	 * can read index 0 whenever this is non-null.
	 */
	protected String[] _fields;

public StringVersion() {
	_fields = null;
}
public StringVersion(String major, String minor) {
	set(major, minor);
}
public StringVersion(String major, String minor, String build) {
	set(major, minor, build);
}
public StringVersion(String major, String minor, String build, String ship) {
	set(major, minor, build, ship);
}
public StringVersion(String[] fields) {
	set(fields);
}
public StringVersion(String s) {
	set(s);
}
public void finalize() {
	_fields = null;
}
public void empty() {
	_fields = null;
}
public void set(String major, String minor) {
	_fields = new String[2];
	_fields[0] = major;
	_fields[1] = minor;
}
public void set(String major, String minor, String build) {
	_fields = new String[3];
	_fields[0] = major;
	_fields[1] = minor;
	_fields[2] = build;
}
public void set(String major, String minor, String build, String ship) {
	_fields = new String[4];
	_fields[0] = major;
	_fields[1] = minor;
	_fields[2] = build;
	_fields[3] = ship;
}
public void set(String[] fields) {
	if (fields == null || fields.length == 0) {
		_fields = null;
		return;
	}
	
	_fields = new String[fields.length];
	for (int i = 0 ; i < fields.length ; ++i)
		_fields[i] = fields[i];
}
/**
 * Commas count as dots, so "4,5" yields the same fields as "4.5".
 */
public void set(String s) {
	if (s == null) {
		_fields = null;
		return;
	}

	// replace all commas (,) by dots (.)
	s = s.replace(',', '.');
	
	// The first pass only counts dots to size the array; "4.5.1" has two dots and so three fields.
	int fieldCount = 0;
	for (int beginIndex = 0 ; beginIndex < s.length();) {
		int endIndex = s.indexOf('.', beginIndex);
		if (endIndex == -1)
			break;
		++fieldCount;
		beginIndex = endIndex + 1;
	}
	// A trailing dot still adds a field, so "4." gives the fields "4" and "".
	++fieldCount; // after the last dot there is a field
	
	_fields = new String[fieldCount];
	int beginIndex = 0;
	for (int i = 0 ; i < fieldCount ; ++i) {
		int endIndex = s.indexOf('.', beginIndex);
		if (endIndex > beginIndex) {
			_fields[i] = s.substring(beginIndex, endIndex).trim();
			beginIndex = endIndex+1;
		}
		else if (endIndex == beginIndex) {
			_fields[i] = "";
			beginIndex = endIndex+1;
		}
		else if (beginIndex < s.length())
			_fields[i] = s.substring(beginIndex).trim();
		else
			_fields[i] = "";
	}
}
public final int length() {
	return (_fields != null ? _fields.length : 0);
}
public final String getMajor() {
	return (_fields != null ? _fields[0] : "");
}
public final String getMinor() {
	return (_fields != null && _fields.length > 1 ? _fields[1] : "");
}
public final String getBuild() {
	return (_fields != null && _fields.length > 2 ? _fields[2] : "");
}
public final String getField(int number) {
	return ((_fields != null && _fields.length > number) ?
			_fields[number] : "");
}

public String toString() {
	if (_fields == null || _fields.length == 0)
		return "";
	
	StringBuffer buffer = new StringBuffer();

	buffer.append(_fields[0]);
	for (short i = 1 ; i < _fields.length ; ++i) {
		buffer.append('.');
		buffer.append(_fields[i]);
	}
	
	return buffer.toString();
}

/**
 * Compares 2 string versions field by field.
 * @param v A string version to compare.
 * @return a negative value, zero or a positive value if this version is
 * less than, equal to or greater than v.
 */
public int compareTo(StringVersion v) {
	// A version with no fields equals another empty version and sorts before any version that has
	// fields.
	if (_fields == null)
		return (v != null && v._fields != null ? -1 : 0);
	else if (v == null || v._fields == null)
		return 1;

	int commonLen = _fields.length;
	int i = v._fields.length;
	if (commonLen > i)
		commonLen = i;

	for (i = 0 ; i < commonLen ; ++i) {
		// In main's default case, "4.06" against "4.5" compares "06" with "5"; '0' is below '5',
		// so the result is negative.
		int result = _fields[i].compareTo(v._fields[i]);
		if (result != 0)
			return result;
	}

	// When the shared fields match, the longer version is greater: "4.5.1" against "4.5" gives 3 -
	// 2 = 1.
	return (_fields.length - v._fields.length);
}
public static void main(String[] args) {
	switch (args.length) {
		case 0: System.out.println(
					new StringVersion("4.06").compareTo(
						new StringVersion("4.5")));
			break;
		case 1: System.out.println(
					new StringVersion(args[0]).compareTo(
						new StringVersion("4.5.1")));
			break;
		default: System.out.println(
					new StringVersion(args[0]).compareTo(
						new StringVersion(args[1])));
			break;
	}
}
}
