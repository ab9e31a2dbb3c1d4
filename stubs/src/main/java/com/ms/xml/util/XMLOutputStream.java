// Stand-in for the legacy XML object model's output stream: passes the bytes of a saved document on.
package com.ms.xml.util;

import java.io.FilterOutputStream;
import java.io.OutputStream;

public class XMLOutputStream extends FilterOutputStream
{
    public XMLOutputStream(OutputStream out)
    {
        super(out);
    }
}
