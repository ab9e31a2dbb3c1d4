/*
 * Declares the four JDBC operations that both the pooled DBConnection and the DBConnectionProxy
 * handed out by ConnectionPool implement, so callers can use either the same way.
 */
package com.syrerio.cswa.connection;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;

public interface ConnectionInterface {
    public abstract PreparedStatement prepareStatement(String sql) throws SQLException;
    
    public abstract void setAutoCommit(boolean autoCommit) throws SQLException;
    
    public abstract void commit() throws SQLException;
    
    public abstract Statement createStatement() throws SQLException;
}
