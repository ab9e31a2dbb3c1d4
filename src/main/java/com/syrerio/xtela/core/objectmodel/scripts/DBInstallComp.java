/*
 * Runs SQL install steps: subclasses supply the bundle-driven install, while the array overload
 * executes each string in order on one Statement. The level and name fields back priority and
 * name, and the stop-on-errors and verbose flags shape the array run.
 */
package com.syrerio.xtela.core.objectmodel.scripts;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ResourceBundle;

public abstract class DBInstallComp
{
    /**
     * Priority reported by subclasses that leave level unchanged.
     */
    public static final int DEFAULT_LEVEL = 99;

    protected int       level      = DEFAULT_LEVEL;
    protected String    name       = "unknown";
    protected boolean   fStopOnErrors = true;
    protected boolean   fVerbose   = false;


    public int priority() 
    { return level; }

    public String name()
    { return name; }

    public void setStopOnErrors( boolean b )
    { this.fStopOnErrors = b; }

    public void setVerbose( boolean b )
    { this.fVerbose = b; }

    abstract public int install( Connection cn, ResourceBundle bund )
        throws SQLException;

    public int install( Connection cn, String[] strs )
        throws SQLException
    {
        int iResult = 0;

        // One Statement serves every string and is closed in finally, even when an error is
        // rethrown.
        Statement st = cn.createStatement();
	try
	{
	    for ( int i = 0; i < strs.length; i++ )
	    {
		try
		{
		    if ( fVerbose )
			System.out.println( "SQL [" + i + "] " + strs[i] );
		    // Null entries are skipped but still counted.
		    if ( strs[i] != null )
			st.execute( strs[i] );
		}
		catch ( SQLException ex )
		{
		    System.out.println( "SQL error processing: " + strs[i]
					+ "\nSQL ERROR: " + ex.getMessage() );
		    if ( fStopOnErrors )
			throw ex;
		}
		// Failed statements also count when errors don't stop the run, so three strings with one
		// failure return 3.
		iResult++;
	    }
	}
	finally
	{ st.close(); }

	return iResult;
    }
}
