package com.syrerio.cswa.connection;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;

public class DBConnectionProxy implements ConnectionInterface {
	private DBConnection conn;

    //Constructor
    //@param the connection.
	DBConnectionProxy(DBConnection conn)
	{
		this.conn = conn;
	}
	
    //delete conn pointer here 
	DBConnection delete() {
		try {
			return conn;
		} finally {
            conn = null;
        }
	}
	
    //Finalize
    protected void finalize()
    {
        if (conn != null) 
        {
            ConnectionPool.release(this);
        }
    }

	//Gets a prepared statement.
    public PreparedStatement prepareStatement(String sql) throws SQLException
	{
		return conn.prepareStatement(sql);
	}
    
	//Commit.
	public void commit() throws SQLException {
		conn.commit();
	}
	
	//Sets the auto commit property.
	public void setAutoCommit(boolean flag) throws SQLException {
		conn.setAutoCommit(flag);
	}
    
    //Gets a statement 
    public Statement createStatement() throws SQLException
    {
        return conn.createStatement();
    }
}
