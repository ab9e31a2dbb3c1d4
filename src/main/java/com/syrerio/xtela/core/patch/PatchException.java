package com.syrerio.xtela.core.patch;

/** A patch step failed; holds the exception that made it fail, if any.
 */
public class PatchException extends Exception
{
    public PatchException(Exception cause, String message)
    {
        super(message, cause);
    }
}
