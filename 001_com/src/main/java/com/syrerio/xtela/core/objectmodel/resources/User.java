package com.syrerio.xtela.core.objectmodel.resources;

import com.syrerio.xtela.core.objectmodel.kernel.DBDeleteException;
import com.syrerio.xtela.core.objectmodel.kernel.DBManager;
import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import java.sql.SQLException;

/**
 * A user (USERTABLE row) of a management server.
 */
public class User extends DBManager
{
    public User( String userID, String mgmtsrvID )
    {
        set( "USERID", userID );
        set( "MGMTSRVID", mgmtsrvID );
    }

    public void sync() throws DBSyncException, DBNoSuchElementException
    { read( "USERTABLE.read" ); }

    public void persist() throws DBPersistException
    { write( "USERTABLE" ); }

    public String getUserID()
    { return getString( "USERID" ); }

    public String getMgmtsrvID()
    { return getString( "MGMTSRVID" ); }

    public String getUsername()
    { return getString( "USERNAME" ); }

    public String getDescr()
    { return getString( "DESCR" ); }

    public String getPassword()
    { return getString( "PASSWORD" ); }

    public int getCertificateID()
    { return getInt( "CERTIFICATEID" ); }

    public void setUsername( String value )
    { set( "USERNAME", value ); }

    public void setDescr( String value )
    { set( "DESCR", value ); }

    public void setPassword( String value )
    { set( "PASSWORD", value ); }

    public void setCertificateID( int value )
    { set( "CERTIFICATEID", new Integer( value ) ); }

    public void delete() throws DBDeleteException
    {
        try
        { execSQL( "DELETE FROM USERTABLE WHERE USERID = ? AND MGMTSRVID = ?", new Object[] { getUserID(), getMgmtsrvID() } ); }
        catch ( SQLException e )
        { throw new DBDeleteException( e.getMessage() ); }
    }
}
