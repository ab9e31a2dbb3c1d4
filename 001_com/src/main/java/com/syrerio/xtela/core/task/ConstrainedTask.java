package com.syrerio.xtela.core.task;

/**
 * A task whose results are checked against constraints (and raise events
 * when they are broken); its constraints type is given by the subclass.
 */
public abstract class ConstrainedTask extends Task
{
    private TaskConstraints m_taskConstraints;

    public ConstrainedTask()
    {
    }

    public ConstrainedTask(String UUID)
    {
        super(UUID);
    }

    /** The type of this task's constraints (TaskConstraints.*TASKCONSTRAINTS) */
    protected abstract String getTaskConstraintsType();

    /** The constraints, read when they are first asked for */
    public TaskConstraints getTaskConstraints()
    {
        if (m_taskConstraints == null && m_taskConstraintsID != null)
        {
            try
            {
                TaskConstraints constraints = TaskConstraintsFactory.createTaskConstraintsSubType(
                    m_taskConstraintsID, getTaskConstraintsType());
                constraints.sync();
                m_taskConstraints = constraints;
            }
            catch (Exception e)
            { e.printStackTrace(); }
        }
        return m_taskConstraints;
    }

    public void setTaskConstraints(TaskConstraints taskConstraints)
    {
        m_taskConstraints = taskConstraints;
        m_taskConstraintsID = taskConstraints.getUUID();
    }
}
