package com.syrerio.xtela.core.util;

/** Thrown by Assert.assert_ when a condition does not hold.
 */
public class AssertionException extends RuntimeException
{
    public AssertionException(String message)
    {
        super(message);
    }
}
