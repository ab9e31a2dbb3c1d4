package com.syrerio.xtela.core.task;

import com.syrerio.xtela.core.objectmodel.common.TaskSchedule;
import com.syrerio.xtela.core.util.Trace;
import com.syrerio.xtela.core.util.TraceService;

/**
 * Runs a task in its own thread: start, then execute once, or again and again
 * at the interval of a repeating schedule, until it is stopped. The status is
 * 1 when the task ran to its end, 2 when it failed, else the status it was
 * stopped with.
 */
public class TaskController extends Thread
{
    /** Configured by the "task" bundle if there is one */
    private static final TraceService fgTraceService = Trace.getTraceService("task", "TaskController");

    private Task m_task;
    private int m_status = 0;
    private boolean m_stopped = false;
    private boolean m_finished = false;

    public TaskController(Task task)
    {
        m_task = task;
        setName("Task " + task.getName());
    }

    public Task getTask()
    { return m_task; }

    public int getStatus()
    { return m_status; }

    public boolean isFinished()
    { return m_finished; }

    public void run()
    {
        try
        {
            if (!m_task.start())
            {
                m_status = 2;
                return;
            }
            long interval = interval(m_task.getTaskSchedule());
            do
            {
                m_task.execute();
                synchronized (this)
                {
                    if (!m_stopped && interval > 0)
                        wait(interval);
                }
            }
            while (!m_stopped && interval > 0);
            if (!m_stopped)
                m_status = 1;
        }
        catch (InterruptedException e)
        {
        }
        catch (Exception e)
        {
            fgTraceService.log(4, 2, "Task " + m_task.getUUID() + " failed: " + e.getMessage());
            m_status = 2;
        }
        finally
        {
            m_finished = true;
        }
    }

    /** Stops the task with the given status */
    public void stop(int returnStatus)
    {
        synchronized (this)
        {
            m_stopped = true;
            m_status = returnStatus;
            notifyAll();
        }
        m_task.stop(returnStatus);
    }

    /** The wait between runs of a repeating schedule in milliseconds, 0 to run once */
    private static long interval(TaskSchedule schedule)
    {
        if (schedule == null || !TaskSchedule.REPEATING_CONTINUOUS.equals(schedule.getSchedType()))
            return 0;
        long unit = 1000;
        String type = schedule.getInnerUnitType();
        if ("minutes".equalsIgnoreCase(type))
            unit = 60 * 1000L;
        else if ("hours".equalsIgnoreCase(type))
            unit = 60 * 60 * 1000L;
        else if ("days".equalsIgnoreCase(type))
            unit = 24 * 60 * 60 * 1000L;
        return Math.max(1, schedule.getNumInnerUnits()) * unit;
    }
}
