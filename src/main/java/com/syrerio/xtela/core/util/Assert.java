package com.syrerio.xtela.core.util;

/** Checks a condition the code relies on and throws AssertionException when it does not hold.
 */
public class Assert
{
    public static void assert_(boolean condition, String message)
    {
        if (!condition)
        {
            throw new AssertionException(message);
        }
    }
}
