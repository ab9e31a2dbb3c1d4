/*
 * Holds a user identified by USERID together with MGMTSRVID. delete matches on both, so a row with
 * the same USERID under another server is left alone.
 */
package com.syrerio.xtela.core.objectmodel.resources;

import com.syrerio.xtela.core.objectmodel.kernel.DBDeleteException;
import com.syrerio.xtela.core.objectmodel.kernel.DBManager;
import java.sql.SQLException;

/**
 * A user (USERTABLE row) of a management server.
 */
public class User extends DBManager {
	public User( String userID, String mgmtsrvID ) {
		set( "USERID", userID );
		set( "MGMTSRVID", mgmtsrvID );
	}

	public String getMgmtsrvID() {
		return getString( "MGMTSRVID" );
	}

	public void delete() throws DBDeleteException {
		try {
			execSQL( "DELETE FROM USERTABLE WHERE USERID = ? AND MGMTSRVID = ?", new Object[] { get( "USERID" ), getMgmtsrvID() } );
		} catch ( SQLException e ) {
			// Only the SQL message is kept.
			throw new DBDeleteException( e.getMessage() );
		}
	}
}
