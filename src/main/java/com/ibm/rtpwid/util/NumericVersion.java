/*
 * Holds a version as a sequence of integer fields of any length, built from ints, an array or a
 * dotted string, and orders versions field by field. A null field array stands for an empty
 * version: length() and every getter report 0 and toString gives "". Missing trailing fields
 * compare as zeros, so "4.72" equals "4.72.0".
 */
package com.ibm.rtpwid.util;

public class NumericVersion
{
	protected int[] _fields;

	public NumericVersion()
	{
		_fields = null;
	}

	public NumericVersion(int major, int minor)
	{
		set(major,minor);
	}

	public NumericVersion(int major, int minor, int build)
	{
		set(major,minor,build);
	}

	public NumericVersion(int major, int minor, int build, int ship)
	{
		set(major,minor,build,ship);
	}

	public NumericVersion(int[] fields)
	{
		set(fields);
	}

	public NumericVersion(String s)
	{
		set(s);
	}

	public void finalize()
	{
		_fields = null;
	}

	public void empty()
	{
		_fields = null;
	}

	public void set(int major, int minor)
	{
		_fields = new int[2];
		_fields[0] = major;
		_fields[1] = minor;
	}

	public void set(int major, int minor, int build)
	{
		_fields = new int[3];
		_fields[0] = major;
		_fields[1] = minor;
		_fields[2] = build;
	}

	public void set(int major, int minor, int build, int ship)
	{
		_fields = new int[4];
		_fields[0] = major;
		_fields[1] = minor;
		_fields[2] = build;
		_fields[3] = ship;
	}

	public void set(int[] fields)
	{
		// The array is copied, so later changes to the caller's array do not affect this version;
		// null or empty input gives the empty version.
		if (fields == null || fields.length == 0)
			_fields = null;
		else
		{
			_fields = new int[fields.length];
			for (int i = 0; i < fields.length; ++i)
				_fields[i] = fields[i];
		}
	}

	public void set(String s)
	{
		if (s == null || s.length() == 0)
			_fields = null;
		else
		{
			int len = 0;

			// commas are accepted as field separators too
			s = s.replace(',','.');
			// First pass counts dots, and len ends as dots plus one: "4.72,3110" becomes
			// "4.72.3110", with two dots, so len is 3.
			for (int i = 0, j; i < s.length(); ++len, i = j + 1)
			{
				j = s.indexOf('.',i);
				if (j == -1) break;
			}
			++len;

			_fields = new int[len];

			int i = 0;
			int j;
			// Empty fields become 0, so "4..5" gives 4, 0, 5 and "4." gives 4, 0; a non-numeric
			// field such as "4a" makes Integer.parseInt throw NumberFormatException.
			for (int index = 0; index < len; ++index)
			{
				j = s.indexOf('.',i);
				if (j > i)
				{
					_fields[index] = Integer.parseInt(s.substring(i,j));
					i = j + 1;
				}
				else if (j == i)
				{
					_fields[index] = 0;
					i = j + 1;
				}
				else if (i < s.length())
					_fields[index] = Integer.parseInt(s.substring(i));
				else
					_fields[index] = 0;
			}
		}
	}

	public final int length()
	{
		return _fields != null ? _fields.length : 0;
	}

	public final int getMajor()
	{
		// Every set method leaves either null or at least one field, so index 0 exists here.
		return _fields != null ? _fields[0] : 0;
	}

	public final int getMinor()
	{
		return _fields != null && _fields.length > 1 ? _fields[1] : 0;
	}

	public final int getBuild()
	{
		return _fields != null && _fields.length > 2 ? _fields[2] : 0;
	}

	public final int getField(int number)
	{
		// An index at or past the end yields 0 rather than an exception.
		return _fields != null && _fields.length > number ? _fields[number] : 0;
	}

	public String toString()
	{
		if (_fields == null || _fields.length == 0)
			return "";
		else
		{
			StringBuffer buffer = new StringBuffer();
			buffer.append(_fields[0]);

			for (short i = 1; i < _fields.length; ++i)
			{
				buffer.append('.');
				buffer.append(_fields[i]);
			}
			return buffer.toString();
		}
	}

	/**
	 * An empty version sorts below any non-empty one and equals another empty one; a non-empty
	 * version sorts above a null argument.
	 */
	public int compareTo(NumericVersion v)
	{
		if (_fields == null)
		{
			if (v != null && v._fields != null)
				return -1;
			else
				return 0;
		}
		else
		{
			if (v != null && v._fields != null)
			{
				int commonLen = _fields.length;
				int i = v._fields.length;

				if (commonLen > i)
					commonLen = i;

				for (i = 0; i < commonLen; ++i)
				{
					if (_fields[i] < v._fields[i])
						return -1;
					else if (_fields[i] > v._fields[i])
						return 1;
				}

				// trailing fields only count when they are non-zero
				if (_fields.length > commonLen)
				{
					// For example 4.72.1 against 4.72 returns 1, while 4.72.0 against 4.72 returns
					// 0.
					for (int j = commonLen; j < _fields.length; ++j)
					{
						if (_fields[j] != 0)
							return 1;
					}
					return 0;
				}
				else if (v._fields.length > commonLen)
				{
					for (int j = commonLen; j < v._fields.length; ++j)
					{
						if (v._fields[j] != 0)
							return -1;
					}
					return 0;
				}
				else
					return 0;
			}
			else
				return 1;
		}
	}

	public static void main(String[] args)
	{
		switch (args.length)
		{
			case 0:
				// The third fields differ, 2106 being less than 3110, so this prints -1.
				System.out.println(new NumericVersion(4,72,2106).compareTo(new NumericVersion(4,72,3110)));
				break;
			case 1:
				System.out.println(new NumericVersion(args[0]).compareTo(new NumericVersion("4.72,3110")));
				break;
			default:
				System.out.println(new NumericVersion(args[0]).compareTo(new NumericVersion(args[1])));
				break;
		}
	}
}
