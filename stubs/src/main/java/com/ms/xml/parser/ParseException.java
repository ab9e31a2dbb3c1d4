// Stand-in for the legacy XML parser's error: the text could not be read as XML.
package com.ms.xml.parser;

public class ParseException extends Exception
{
    public ParseException(String message)
    {
        super(message);
    }
}
