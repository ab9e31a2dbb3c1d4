/*
 * Keeps a record in the FILESPROCESSED table of which files have been handled, keyed by file name
 * and size. The constructor prepares select, insert and delete statements on the given connection,
 * and every later call reuses them. processFile looks for a matching row and inserts one when none
 * exists, so a file counts as new only the first time. process applies this to a whole Vector, and
 * deleteFile removes a row so that file counts as new again.
 */
package com.syrerio.cswa.util.files;

import com.syrerio.cswa.connection.DBConnectionProxy;
import com.syrerio.cswa.util.trace.CSWATraceService;
import com.syrerio.xtela.core.util.FileDesc;
import com.syrerio.xtela.core.util.TraceService;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Vector;

public class FilesProcessed {
	private static TraceService traceService = null;

	static {
		traceService = CSWATraceService.getTraceService("FilesProcessed");
	}

	private PreparedStatement selectFiles;
	private PreparedStatement insertFiles;
	private PreparedStatement deleteFiles;
	/**
	 * A file is matched on both name and size, so the same name with a different size counts as a
	 * new file.
	 */
	private String select = "SELECT FILENAME " +
		"FROM FILESPROCESSED " +
		"WHERE FILENAME = ? AND FILESIZE = ?";
	private String delete = "DELETE FROM FILESPROCESSED " +
		"WHERE FILENAME = ? AND FILESIZE = ?";

	/**
	 * FILESEQ is always written as 1. The four parameters are the name, the size, the file's own
	 * date and the insertion time.
	 */
	private String insert = "INSERT INTO FILESPROCESSED( " +
		"	FILESEQ, " +
		" 	FILENAME, " +
		" 	FILESIZE, " +
		" 	FILECREATEDATE, " +
		" 	DWCREATEDATE) VALUES " +
		"\t(1, ?, ?, ?, ?)";

	public FilesProcessed(DBConnectionProxy connection) {
		try {
			selectFiles = connection.prepareStatement(select);

			insertFiles = connection.prepareStatement(insert);
                        deleteFiles = connection.prepareStatement(delete);
		} catch (SQLException ex) {
			System.out.println(ex.getMessage());
			ex.printStackTrace();
		}
	}

	/**
	 * Returns true when no row matched. insertFile catches and prints its own errors, so true does
	 * not prove that the row was stored. A select error returns false.
	 */
	public boolean processFile(FileDesc desc) {
		try {
			selectFiles.clearParameters();
			selectFiles.setString(1, desc.getFileName());
			selectFiles.setLong(2, desc.getFileSize());
			ResultSet rset = selectFiles.executeQuery();
			if(rset.next()) {
				traceService.log(8, 1, desc.getFileName() + " has already been processed.");
				rset.close();
				return false;
			} else {
				insertFile(desc);
				rset.close();
				return true;
			}
		} catch (SQLException ex) {
			System.out.println(ex.getMessage());
			ex.printStackTrace();
			return false;
		}
	}

	/**
	 * Keeps the input order and drops files already recorded; for example, [a, b] with b recorded
	 * returns [a], and a is now recorded too. Every element must be a FileDesc.
	 */
	public Vector process(Vector v) {
		Vector output = new Vector();
		for(int i=0; i<v.size(); i++) {
			FileDesc desc = (FileDesc)v.elementAt(i);
			if(processFile(desc)) {
				output.addElement(desc);
			}
		}
		return output;
	}

	private void insertFile(FileDesc desc) {
		try {
			insertFiles.clearParameters();
			insertFiles.setString(1, desc.getFileName());
			insertFiles.setLong(2, desc.getFileSize());
			insertFiles.setTimestamp(3, desc.getFileDate());
			// DWCREATEDATE receives the moment of insertion, not the file date.
			java.sql.Timestamp timestamp = new java.sql.Timestamp(System.currentTimeMillis());
			insertFiles.setTimestamp(4, timestamp);
			insertFiles.executeUpdate();
		} catch (SQLException ex) {
			System.out.println(ex.getMessage());
			ex.printStackTrace();
		}
	}

	public void close() {
		try {
			selectFiles.close();
			insertFiles.close();
		} catch (SQLException ex) {
			System.out.println(ex.getMessage());
			ex.printStackTrace();
		}
	}

	public void deleteFile(FileDesc desc) {
		try {
			deleteFiles.clearParameters();
			deleteFiles.setString(1, desc.getFileName());
			deleteFiles.setLong(2, desc.getFileSize());
			deleteFiles.executeUpdate();
		} catch (SQLException ex) {
			System.out.println(ex.getMessage());
			ex.printStackTrace();
		}
	}

}
