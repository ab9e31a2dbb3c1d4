/*
 * Wraps a string into indented lines no wider than a given length and returns them as a Vector of
 * strings. Each break goes after the last space or newline within the width, else after a slash,
 * else at the full width.
 */
package com.ibm.lex.lap.lapimport;

import java.util.Vector;

public class TextUtil
{

	public static Vector breakText(String s, int lineLength)
	{
		return breakText(s,lineLength,0);	
	}

	public static Vector breakText(String s, int lineLength, int indent)
	{
		Vector result = new Vector(1);

		String spaces;
		int lineNum;
		int wordCount;

		spaces = "";

		for(int i=0;i<indent;i++)
		{
			spaces=(new StringBuffer()).append(spaces).append(" ").toString();
		}
		// The width shrinks by twice the indent, so lineLength 80 with indent 2 leaves 76
		// characters.
		lineLength-=indent*2;
		// Short input comes back as one newline-terminated line, without the blank element that
		// the long path adds at the end.
		if(s.length()+indent<lineLength)
		{
			result.addElement((new StringBuffer()).append(spaces).append(s).append("\n").toString());
			return result;
		}
		lineNum = 0;
		wordCount = 0;
		for(int i=0;i<s.length();i++)
		{
			wordCount++;
			if(s.charAt(i) == '\n')
			{
				// An embedded newline ends the line early; the newline stays in the substring, so
				// no extra one is appended.
				result.addElement((new StringBuffer()).append(spaces).append(s.substring(lineNum,lineNum+wordCount)).toString());
				lineNum += wordCount;
				wordCount = 0;
			}
			// Example with width 5: for "aaa bbb", the count reaches 5 at the second b, steps back
			// to the space, and emits "aaa " and then "bbb".
			if(wordCount != lineLength)
				continue;
			int saveWC = wordCount;
			int saveI = i;
			// step back to the last space or newline
			while(s.charAt(i) != ' ' && s.charAt(i) != '\n' && i > lineNum)
			{
				i--;
				wordCount--;
			}

			if(i<0 || wordCount <= 1)
			{
				// no break point in this line, try a slash instead
				i = saveI;
				wordCount = saveWC;
				for(;s.charAt(i) != '/'; i--)
				{
					if(i <= lineNum)
						break;
					wordCount--;
				}
				if(s.charAt(i) != '/' || i == lineNum)
				{
					// no slash either, break at the full line length
					i = saveI;
					wordCount = saveWC;
				}
			}
			if(s.charAt(i) == '\n' || i == 0)
			{
				i+=lineLength;
				result.addElement((new StringBuffer()).append(spaces).append(s.substring(lineNum,lineNum+wordCount)).toString());
			}
			else
			{
				result.addElement((new StringBuffer()).append(spaces).append(s.substring(lineNum,lineNum+wordCount)).append("\n").toString());
			}
			lineNum += wordCount;
			wordCount = 0;
		}
		if(lineNum < s.length())
		{
			result.addElement((new StringBuffer()).append(spaces).append(s.substring(lineNum)).append("\n").toString());
		}
		result.addElement("\n");
		return result;
	}   
}
