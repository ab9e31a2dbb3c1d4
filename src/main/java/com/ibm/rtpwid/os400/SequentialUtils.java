package com.ibm.rtpwid.os400;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.AS400FileRecordDescription;
import com.ibm.as400.access.IFSFile;
import com.ibm.as400.access.Record;
import com.ibm.as400.access.RecordFormat;
import com.ibm.as400.access.SequentialFile;

import java.util.Vector;

public class SequentialUtils {

	private static final String COPYRIGHT =
    "Copyright:  " +
    "Licensed Materials - Property of Acme Systems " +
    "(C) Copyright Acme Systems 1999, 2001 " +
    "All rights reserved. " +
    "U.S. Government Users Restricted Rights - " +
    "Use, duplication or disclosure restricted by GSA ADP " +
    "Schedule Contract with Acme Systems.";

	
	
	/**
	 * One connection is shared by every static method. If nothing was set, a default AS400 is
	 * created lazily on first use and kept for later calls.
	 */
	private static AS400 as400 = null;
	
	public static void setAs400(AS400 _as400)
	{
		as400=_as400;
	}
	
	public static AS400 getAs400()
	{
		return as400;
	}

	/**********************************************************************************************
	 * read all records in a sequential file (flat file using Miscellaneous/Data/Text layout
	 * with content stored in full)
	 * @param filePathName e.g. "/QSYS.LIB/QUSRSYS.LIB/QAEZDESIGN.FILE/LOGCONT.MBR"
	 * @return Vector (size() == 0) if not able to open/process file
	 */
	public static Vector readSequentialFile(String filePathName )  {
		Vector v = new Vector();
		
		if(as400 == null) as400 = new AS400(); // !!!! this is bad to cause extra connection overhead

		try {
			// Service 5 is the record-level access service. It is opened before any file object
			// uses it and disconnected only on the success path.
			as400.connectService(5); // record-level access service
		} 	
		catch (Exception e)  {
			MsgLog.println("Unable to connect to OS/400 for record access.");
			MsgLog.traceException(e);
			return v;
		}

		try {
			SequentialFile theFile = new SequentialFile(as400, filePathName);
			// The following lines are used to determine the record format
			AS400FileRecordDescription recordDescription = new AS400FileRecordDescription(as400, filePathName);
			RecordFormat []format = recordDescription.retrieveRecordFormat();
			// Only the first record format is used, so a file with several formats is read through
			// format 0.
			theFile.setRecordFormat(format[0]);
			// The file is opened read-only with a blocking factor of 1. The remaining argument is
			// passed through as given.
			theFile.open(0, 1, 3);
			Record record = theFile.readNext();
			while ( record != null ) {
				v.add(record.toString());
				record = theFile.readNext();
			}
			theFile.close();
			as400.disconnectService(5);
			return v;
		}
		catch (Exception e)  {
			MsgLog.println("Exception reading sequential file " + filePathName);
			MsgLog.traceException(e);
		}

		return v;
	}

	/**********************************************************************************************
	 * replace all records in a sequential file (flat file using Miscellaneous/Data/Text layout
	 * with content stored in full)
	 * @param filePathName e.g. "/QSYS.LIB/QUSRSYS.LIB/QAEZDESIGN.FILE/LOGCONT.MBR"
	 * @return true if file exists, records deleted, and new record content written
	 * 	Deletes all existing records of the file.
	 * 	Writes one record per element of the inbound vector into the first field.
	 * 	Inbound vector should have same record structure as file.
	 */
	public static boolean replaceSequentialFile(String filePathName, Vector contents)  {
		
		if(as400 == null) as400 = new AS400(); // !!!! this is bad to cause extra connection overhead

		try {
			as400.connectService(5); // record-level access service
		} 	
		catch (Exception e)  {
			MsgLog.println("Unable to connect to OS/400 for record access.");
			MsgLog.traceException(e);
			return false;
		}

		try {
			IFSFile f = new IFSFile(as400, filePathName);
			if(!f.exists()) {
				MsgLog.println("SequentialUtils.replaceSequentialFile: File does not exist: " + filePathName);
				return false;
			}

			SequentialFile theFile = new SequentialFile(as400, filePathName);
		
			// The following lines are used to determine the record format
			AS400FileRecordDescription recordDescription = new AS400FileRecordDescription(as400, filePathName);
			RecordFormat []format = recordDescription.retrieveRecordFormat();
			theFile.setRecordFormat(format[0]);
			// All records are collected before the file is opened for writing, so their record
			// numbers are known before any delete happens.
			Record[] recs = theFile.readAll();
			theFile.open(1, 1, 1);
			// Every existing record is deleted before any new one is written. If an error occurs
			// partway, the file can be left partly emptied or partly rewritten.
			for(int i = 0; i < recs.length; i++)   {
				theFile.deleteRecord(recs[i].getRecordNumber());
			}
			// A single Record is reused: only field 0 is reset for each element, and every other
			// field keeps its initial value. Each element must be a String, or the cast throws and
			// the method returns false.
			Record rec = new Record(theFile.getRecordFormat());
			for(int i = 0; i < contents.size(); i++)   {
				rec.setField(0, (String)contents.elementAt(i));
				theFile.write(rec);
			}
			theFile.close();
			as400.disconnectService(5);
		}
		catch (Exception e)  {
			MsgLog.println("Exception writing sequential file " + filePathName);
			MsgLog.traceException(e);
			return false;
		}
		return true;
	}

}
