package com.syrerio.xtela.core.objectmodel.resources;

import com.syrerio.xtela.core.objectmodel.kernel.DBManager;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;

/**
 * The users of the object model for the User_DBManagerServlet: rows go in and out as text
 * (DBManager.toText).
 */
public class User_DBManager extends DBManager {
	private static User_DBManager s_local = null;

	public static synchronized User_DBManager localinstance() {
		if ( s_local == null )
			s_local = new User_DBManager();
		return s_local;
	}

	/** The user's row without its password (the seeded ACL leaves readUser open to all) */
	public String readUser( String userID, String mgmtsrvID ) throws DBSyncException {
		return toTextWithoutPassword( rows( "USERTABLE.read", params( new Object[] { "userID", userID, "mgmtsrvID", mgmtsrvID } ) ) );
	}

	public void persistUser( String row ) throws DBPersistException {
		writeText( "USERTABLE.persist", row );
	}

	public void updateUser( String row ) throws DBPersistException {
		writeText( "USERTABLE.update", row );
	}

	public String readAllUsers(  ) throws DBSyncException {
		return toText( rows( "USERTABLE.readAll", params( new Object[0] ) ) );
	}
}
