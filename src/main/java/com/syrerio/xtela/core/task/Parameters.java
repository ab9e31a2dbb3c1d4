package com.syrerio.xtela.core.task;

/**
 * The parameters a task runs with.
 */
public interface Parameters
{
}
