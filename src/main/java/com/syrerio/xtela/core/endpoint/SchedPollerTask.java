/*
 * Runs as a repeating task that reconciles the task IDs assigned to one endpoint with the
 * TaskControllers it is running. Each execute call fetches the IDs, then stops controllers whose
 * IDs are gone and records finished tasks as completed or incomplete. It also restarts finished
 * system tasks that are still assigned, and builds and starts controllers for IDs that are not yet
 * running. currTasks is the state that execute, exists and stop share, and stop ends and joins
 * every controller it holds.
 */
package com.syrerio.xtela.core.endpoint;

import com.syrerio.xtela.core.objectmodel.common.TaskSchedule;
import com.syrerio.xtela.core.objectmodel.kernel.DBDeleteException;
import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.objectmodel.resources.EndPoint;
import com.syrerio.xtela.core.task.Parameters;
import com.syrerio.xtela.core.task.Task;
import com.syrerio.xtela.core.task.TaskConstraints;
import com.syrerio.xtela.core.task.TaskController;
import com.syrerio.xtela.core.task.TaskFactory;

import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 *	Periodically polls the tasks assigned to the endpoint, launches task threads
 *	for new tasks and stops or records the state of removed and finished ones.
 */

public class SchedPollerTask extends Task
{
	///////////////////////////////////////////////////////////////////////////
	///	DATA MEMBERS
	/////////////////////////////////////////////////////////////////////////////

	private EndPoint endpoint;							//    the endpoint whose tasks we will be managing
	private Hashtable currTasks = new Hashtable();		// Hashmap of TaskID (String) => controller (TaskController)

	///////////////////////////////////////////////////////////////////////////
	///	METHODS
	/////////////////////////////////////////////////////////////////////////////

	public SchedPollerTask(EndPoint endpoint)
	{
		this.endpoint = endpoint;
		this.setName("SchedPollerTask");
		this.setType("POLLERTASK");

		// Poll interval in seconds
		String intervalString = AgentStaticBundle.getInstance().getString("pollInterval");
		// pollInterval must parse as an integer, or the constructor throws NumberFormatException;
		// for example, "30" makes the poll repeat every 30 seconds.
		int interval = Integer.parseInt(intervalString);

		TaskSchedule schedule= new TaskSchedule("PollerSched");
		schedule.setInnerUnitType(TaskSchedule.SECONDS);
		schedule.setNumInnerUnits(interval);
		schedule.setSchedType(TaskSchedule.REPEATING_CONTINUOUS);

		//  start now and repeat forever
		schedule.setStartNow(1);
		schedule.setRunForever(1);
		this.setTaskSchedule(schedule);
	}

	/**
	 * The poller takes no parameters or constraints: the setters ignore their input and the
	 * getters return null.
	 */
	public void setParameters(Parameters parameters) { }

	public Parameters getParameters() { return null; }

	public void setTaskConstraints(TaskConstraints taskConstraints) { }

	public TaskConstraints getTaskConstraints() { return null; }

	public boolean exists( String taskId )
	{
		return ( currTasks.get( taskId ) != null ) ? true : false;
	}



	public boolean start()
	{
		return true;
	}

	public void stop( int returnStatus )
	{
		String taskId;
		TaskController task;

		System.out.println( new Date() + " Poller: SHUTTING DOWN ALL TASKS!");

		Enumeration i = currTasks.keys();     // enumerate currently running tasks
		while( i.hasMoreElements() )
		{
			taskId=(String) i.nextElement();
			task = (TaskController) currTasks.remove( taskId );
			// Each controller is removed first, then stopped with the given status and joined, so
			// a join that completes means that task's thread has exited. An interrupted join is
			// logged, and the loop moves on to the next task.
			task.stop( returnStatus );

			try
			{
				task.join();
				System.out.println( new Date() + " Poller: Task " + taskId + " has exited." );
			}
			catch( InterruptedException e )
			{
				System.out.println( new Date() + " Poller: Error joining task "+ taskId );
			}
		}
	}

	/**
	 * Returns true only for a CSWITASK whose UUID parses to an integer from 1 to 99. For example,
	 * "42" is a system task, while "100" and "abc" are not, because a non-numeric UUID leaves the
	 * value at 0.
	 */
	boolean isSystemTask( TaskController controller )
	{
	  	if (controller == null)
	  		return false;
        int uuidInt = 0;
        try {
             uuidInt = Integer.parseInt(controller.getTask().getUUID());
        } catch (NumberFormatException ex) {}
	  	if ( controller.getTask().getTaskTypeName().equalsIgnoreCase(Task.CSWITASK) && uuidInt > 0 && uuidInt < 100)
	  		return true;
	  	return false;
	}

	public void execute()
	{
		Hashtable tasks = new Hashtable();//HashMap of Task Map id (String) => Task Map Id
		TaskController theTask;	      // cur task instance
		String taskUUID;       		  // unique task ID

		try
		{
			// tasks is used as a set keyed by ID; only its keys are read later.
			String tmpArray[] = Task.getTaskIdsForEndpoint( endpoint.getUUID() );
			for( int i=0; i < tmpArray.length; i++ ) // copy into inner collection
			{
				tasks.put(tmpArray[i], tmpArray[i]);
			}
		}
		catch(DBSyncException e1)
		{
			e1.printStackTrace();
			return;
		}
		catch(Throwable e)
		{
			System.out.println("Poller: Error communicating with management server.");
			return;
		}

		// "Clean up": stop threads which have been stopped or no longer used
		Enumeration i = currTasks.keys();  // enumerate currently running tasks
		while( i.hasMoreElements() )
		{
			taskUUID = (String) i.nextElement();
			theTask  = (TaskController) currTasks.get( taskUUID );

			// A controller whose ID is no longer assigned is stopped with status 3 and removed. It
			// still reaches the finished check below in this same round.
			if( !tasks.containsKey( taskUUID ) )
			{
				currTasks.remove(  taskUUID );
				theTask.stop( 3 );
				System.out.println( new Date() + " Poller: Task " + taskUUID + " aborted by user." );
			}

			// A task counts as finished if its thread has ended or its controller reports it
			// finished.
			if(!theTask.isAlive() || theTask.isFinished())
			{
				//  a finished system task that is still assigned is started again below
				if ( tasks.containsKey( taskUUID ) && this.isSystemTask( theTask ) )
				{
				    // The old controller is dropped while the ID stays in tasks, so the start loop
				    // below creates a fresh controller for it in this round.
				    currTasks.remove( taskUUID );
				    tasks.put( taskUUID, theTask.getTask() );
				}
				else
				{
					// A controller that reports finished but whose thread is still alive is
					// stopped with status 1.
					if( theTask.isAlive() )
						theTask.stop( 1 );

					//  system tasks are only removed
					if ( !this.isSystemTask( theTask ) )
					{

						//
						// A task whose controller did not end with status 1 is recorded
						//  as incomplete, otherwise as completed.
						//
						if( theTask.getStatus() != 1 )
						{
							theTask.getTask().setState( Task.INCOMPLETE );
							System.out.println( new Date() + " Poller: Task " + taskUUID + " has been aborted." );
						}
						else
						{
							theTask.getTask().setState( Task.COMPLETED );
							System.out.println( new Date() + " Poller: Task " + taskUUID + " has completed." );
						}


						try
						{
							// If the update fails, the error is printed and the controller is
							// still removed, so this state is not written again later.
							theTask.getTask().updateTaskMap();
						}
						catch( DBPersistException e )
						{
							e.printStackTrace();
						}
					}
					else
					{
						System.out.println( new Date() + " Poller: Task " + taskUUID + " has been reassigned." );
					}

					// Removing the ID from tasks keeps the start loop from launching it again in
					// this round.
					currTasks.remove( taskUUID );
					tasks.remove( taskUUID );
				}
			}
		}

		// Start any new tasks created
		i = tasks.keys();
		while( i.hasMoreElements() )
		{
			taskUUID = (String) i.nextElement();

			// Only start tasks that are not already running
			if( !currTasks.containsKey( taskUUID ))
			{
				Task theTaskMap;

				theTaskMap = new Task( taskUUID );
				try
				{
					// If sync throws, execute returns at once, so any remaining new IDs wait for a
					// later poll.
					theTaskMap.sync();
				}
				catch(Exception e)
				{
					e.printStackTrace();
					return;
				}

				Task newTask = null;
				try
				{
					// The subtype is built from the synced task's UUID and type. The fields below
					// are then copied from the synced task, and the endpoint ID is set to this
					// poller's endpoint.
					newTask = TaskFactory.createTaskSubType(theTaskMap.getUUID(), theTaskMap.getType());
				}
				catch( DBSyncException e1 )
				{
					e1.printStackTrace();
					return;
				}
				

                newTask.setName( theTaskMap.getName() );
                newTask.setDescription( theTaskMap.getDescription() );

                newTask.setTaskConstraintsID( theTaskMap.getTaskConstraintsID() );
                newTask.setTaskParametersID( theTaskMap.getTaskParametersID() );
                newTask.setTaskScheduleID( theTaskMap.getTaskScheduleID() );
                newTask.setEndPointID( endpoint.getUUID() );
                newTask.setCreator( theTaskMap.getCreator() );
                newTask.setCreationTimestamp( theTaskMap.getCreationTimestamp() );
                
				newTask.setState(theTaskMap.getState());

			    theTask = new TaskController( newTask );
			    // The controller is registered before it starts, so exists and stop can see it as
			    // soon as its thread runs.
			    currTasks.put( taskUUID, theTask );

				theTask.start();
				System.out.println( new Date() + " Poller: Task " + taskUUID + " activated." );
			}
		}

		System.gc();	//////  force garbage collection
	}

	///////////////////////////////////////////////////////////////////////////
	///	PERSISTENCE METHODS
	/////////////////////////////////////////////////////////////////////////////

	public boolean isConcurrent()
    {return false;}

    public String getTaskTypeName()
    {
        return ("POLLERTASK");
    }

    /**
     * The poller has no stored form, so sync, persist and delete each throw an exception carrying
     * the task name.
     */
    public boolean sync()
    	throws DBSyncException, DBNoSuchElementException
    {
        throw( new DBSyncException( m_name + ": sync isn't supported." ));
    }

    public void persist() throws DBPersistException
    {
        throw ( new DBPersistException( m_name + ": persist isn't supported." ));
    }

    public void delete() throws DBDeleteException
    {
        throw ( new DBDeleteException( m_name + ": delete isn't supported." ));
    }

}   //  end class SchedPollerTask
