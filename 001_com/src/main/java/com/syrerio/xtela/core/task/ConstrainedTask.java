package com.syrerio.xtela.core.task;

/**
 * A task whose results are checked against constraints (and raise events
 * when they are broken).
 */
public interface ConstrainedTask
{
    public TaskConstraints getTaskConstraints();

    public void setTaskConstraints(TaskConstraints taskConstraints);
}
