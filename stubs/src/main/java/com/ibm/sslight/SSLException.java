// Stand-in for an SSL library's exception: one exception class.
package com.ibm.sslight;

public class SSLException extends java.io.IOException
{
}
