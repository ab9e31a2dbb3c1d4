/*
 * Read-only view of one command row of an EXEC action, built inside the package from a row map,
 * with one typed getter per column; getOutput_log_path reads the OUTPUTLOG_PATH column.
 */
package com.syrerio.xtela.core.objectmodel.common;

import com.syrerio.xtela.core.objectmodel.kernel.DBManager;
import java.util.Map;

/**
 * A command that an EXEC action runs (ACTIONEXECDATA row).
 */
public class ActionExecData extends DBManager {
	ActionExecData( Map row ) {
		loaded( row );
	}

	public int getAction_ID() {
		return getInt( "ACTION_ID" );
	}

	public String getInstance_name() {
		return getString( "INSTANCE_NAME" );
	}

	public String getCommand_path() {
		return getString( "COMMAND_PATH" );
	}

	public String getOutput_log_path() {
		return getString( "OUTPUTLOG_PATH" );
	}

	public String getError_log_path() {
		return getString( "ERRORLOG_PATH" );
	}
}
