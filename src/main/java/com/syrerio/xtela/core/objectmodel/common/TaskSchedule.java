/*
 * Holds one TASKSCHEDULE row keyed by SCHEDULEID. The constructor sets the key, sync fills the
 * other columns, and the getters read them. Five setters change start, duration and repetition
 * fields before persist writes the row. The two constants give one stored value each for
 * INNERUNITTYPE and SCHEDTYPE.
 */
package com.syrerio.xtela.core.objectmodel.common;

import com.syrerio.xtela.core.objectmodel.kernel.DBManager;
import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;

/**
 * When a task runs (TASKSCHEDULE row).
 */
public class TaskSchedule extends DBManager {
	/** INNERUNITTYPE values */
	public static final String SECONDS = "seconds";
	/** SCHEDTYPE values */
	public static final String REPEATING_CONTINUOUS = "repeating_continuous";

	/**
	 * Only SCHEDULEID is set here, so call sync before relying on any other getter.
	 */
	public TaskSchedule( String scheduleID ) {
		set( "SCHEDULEID", scheduleID );
	}

	public void sync() throws DBSyncException, DBNoSuchElementException {
		// Unlike EventPriorityList.sync, this read also names TaskSchedule_DBManager, its
		// readTaskSchedule method and the schedule id; that method runs the same TASKSCHEDULE.read
		// query.
		read( "TASKSCHEDULE.read", TaskSchedule_DBManager.class, "readTaskSchedule", getScheduleID() );
	}

	public void persist() throws DBPersistException {
		// Passes the table name, where sync passes a query name.
		write( "TASKSCHEDULE" );
	}

	public String getScheduleID() {
		return getString( "SCHEDULEID" );
	}

	public String getName() {
		return getString( "NAME" );
	}

	public String getDescr() {
		return getString( "DESCR" );
	}

	public int getStartNow() {
		return getInt( "STARTNOW" );
	}

	public int getRunForever() {
		return getInt( "RUNFOREVER" );
	}

	public String getStartDateTime() {
		return getString( "STARTDATETIME" );
	}

	public String getEndDateTime() {
		return getString( "ENDDATETIME" );
	}

	public String getInnerUnitType() {
		return getString( "INNERUNITTYPE" );
	}

	public int getNumInnerUnits() {
		return getInt( "NUMINNERUNITS" );
	}

	public String getTimeZone() {
		return getString( "TIMEZONE" );
	}

	public String getSchedType() {
		return getString( "SCHEDTYPE" );
	}

	public String getStartTime() {
		return getString( "STARTTIME" );
	}

	public String getEndTime() {
		return getString( "ENDTIME" );
	}

	public int getRunSun() {
		return getInt( "RUNSUN" );
	}

	public int getRunMon() {
		return getInt( "RUNMON" );
	}

	public int getRunTue() {
		return getInt( "RUNTUE" );
	}

	public int getRunWed() {
		return getInt( "RUNWED" );
	}

	public int getRunThu() {
		return getInt( "RUNTHU" );
	}

	public int getRunFri() {
		return getInt( "RUNFRI" );
	}

	public int getRunSat() {
		return getInt( "RUNSAT" );
	}

	/**
	 * The day flags and run flags are ints, stored boxed as Integer like every int setter here.
	 */
	public void setStartNow( int value ) {
		set( "STARTNOW", new Integer( value ) );
	}

	public void setRunForever( int value ) {
		set( "RUNFOREVER", new Integer( value ) );
	}

	public void setInnerUnitType( String value ) {
		set( "INNERUNITTYPE", value );
	}

	public void setNumInnerUnits( int value ) {
		set( "NUMINNERUNITS", new Integer( value ) );
	}

	/**
	 * Example: setSchedType(REPEATING_CONTINUOUS), setInnerUnitType(SECONDS) and
	 * setNumInnerUnits(30) store those three values, and persist then writes them with the row.
	 */
	public void setSchedType( String value ) {
		set( "SCHEDTYPE", value );
	}
}
