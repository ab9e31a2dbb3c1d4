package com.syrerio.xtela.core.task;

/**
 * Thrown when a task or a parser service fails to run.
 */
public class ExecutionFailedException extends Exception
{
    public ExecutionFailedException()
    {
        super();
    }

    public ExecutionFailedException(String msg)
    {
        super(msg);
    }
}
