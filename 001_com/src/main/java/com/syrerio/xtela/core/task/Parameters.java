package com.syrerio.xtela.core.task;

/**
 * The parameters of a task.
 */
public interface Parameters
{
}
