/*
 * Filters a list of file descriptors down to those not yet recorded in the FILESPROCESSED table,
 * matching on name, size and creation date. checkForNewFiles walks the Vector and calls
 * checkDBFilename for each entry, which seizes a pooled connection, runs the lookup and then
 * releases it.
 */
package com.syrerio.cswa.util.logfiles;

import com.syrerio.cswa.connection.ConnectionPool;
import com.syrerio.cswa.connection.DBConnectionProxy;
import com.syrerio.xtela.core.util.FileDesc;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Vector;

public class SyncLogFiles
{

  /**
   * Any matching row means the file was already processed; the selected column itself is never
   * read.
   */
  private static final String sqlCommand1 = 
    "SELECT FILENAME FROM FILESPROCESSED WHERE FILENAME=? AND FILESIZE=? AND FILECREATEDATE=?";
  private static final String e_className = "SyncLogFiles: ";
  private static final String e_metaData = "Error converting ResultSet to Vector of Hashtables";
  private static final String e_closingResultsSet = "Error closing results set";

  public SyncLogFiles() {}

  /**
   * Every element of v must be a FileDesc or the cast throws; input order is kept, and an empty v
   * gives an empty Vector.
   */
  public Vector checkForNewFiles(Vector v) {
    Vector newFiles = new Vector();
    for(int i=0; i<v.size(); i++) {
      FileDesc fileDesc = (FileDesc)v.elementAt(i);
      if(!checkDBFilename(fileDesc.getFileName(), fileDesc.getFileDate(), fileDesc.getFileSize())) {
        newFiles.addElement(fileDesc);
      }
    }
    return newFiles;
  }

  protected boolean checkDBFilename(String filename, Timestamp fileDate, long fileSize) {
    boolean found = false;
    PreparedStatement ps = null;
    ResultSet rs = null;
    // Each call seizes its own connection, so n files cost n queries.
    DBConnectionProxy dbCon = ConnectionPool.seize();
    try {
      ps = dbCon.prepareStatement(sqlCommand1);
      ps.setString(1, filename);
      ps.setLong(2, fileSize);
      ps.setTimestamp(3, fileDate);
      rs = ps.executeQuery();
      if(rs.next()) {
        found = true;
      }
    } catch (SQLException e) {
      System.err.println(e.getMessage());
      e.printStackTrace();
    } finally {
      try {
        if (rs != null) {
          rs.close();
        }
      } catch (SQLException e) {
        e.printStackTrace();
        System.err.println(e.getMessage());
        System.out.println(e_className + e_closingResultsSet);
      }
    }
    ConnectionPool.release(dbCon);
    if(found) {
      return true;
    } else {
      return false;
    }
  }
}
