package com.ibm.rtpwid.util;

/**
 * The StringOperator class offers extra operations on a String
 */
public class StringOperator 
{
	
	String inputStr = "";

	/**
	 * Null constructor
	 */
    public StringOperator() {}

    /**
     * Constructor with String parameter
     * @param inputStr The string where the operations will be applied
     */
    public StringOperator(String inputStr)
    {
    	this.inputStr = inputStr;
    }

    /**
     * Change all instances of oldToken to newToken
     * @param oldToken String with the token for what we are in search
     * @param newToken String with the token of replacement
     * @return String with the operation result
     */
    public String replaceToken (String oldToken, String newToken)
    {
    	StringBuffer sBuffer = new StringBuffer();
    	String tempStr = new String();
    	int strLength = inputStr.length();
    	int tokLength = oldToken.length();

    	int beginIndex = 0;
    	// An empty oldToken would match at index 0 every time, so it is treated as not found.
    	int endIndex = (tokLength == 0) ? -1 : inputStr.indexOf(oldToken);

    	//There isn't oldToken in string
    	if (endIndex == -1)
    	{
    		return inputStr;
    	}
    	while (endIndex != -1)
    	{
    		tempStr = inputStr.substring (beginIndex, endIndex);
    		sBuffer.append (tempStr);
    		sBuffer.append (newToken);
    		// Searching resumes after the whole match, so replacements are never rescanned; "aaa"
    		// with "a"->"aa" gives "aaaaaa".
    		beginIndex = endIndex + tokLength;
    		endIndex = inputStr.indexOf (oldToken, beginIndex);
    		// The tail is appended only once no further match exists; if the token ends the
    		// string, there is no tail to add.
    		if (endIndex == -1 && beginIndex < strLength)
    		{
    			tempStr = inputStr.substring (beginIndex);
    			sBuffer.append (tempStr);
    		}
    	}
    	return sBuffer.toString();

    }
    
    /**
     * Change all instances of oldToken to newToken in the given text
     * @param inputStr String with the intended text to use in the operation
     * @param oldToken String with the token for what we are in search
     * @param newToken String with the token of replacement
     * @return String with the operation result
     */
    public String replaceToken (String inputStr, String oldToken, String newToken)
    {
    	// This overwrites the stored text, so later calls to the two-argument form work on this
    	// new text.
    	this.inputStr = inputStr;
    	return replaceToken (oldToken, newToken);
    }
}
