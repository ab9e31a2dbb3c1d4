package com.syrerio.xtela.report.adapter.si;

import com.syrerio.xtela.core.appsupport.parser.ParserBean;
import com.syrerio.xtela.core.util.StringtoStringArray;
import com.syrerio.xtela.core.util.TraceService;
import com.syrerio.xtela.report.adapter.common.DataExport;
import com.syrerio.xtela.report.adapter.common.DataSource;
import com.syrerio.xtela.report.common.ReportTraceService;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.StreamTokenizer;
import java.util.Vector;

/**
 * Class used to read SI log files and export the parsed records.
 */
public class SILogFileDataHandler implements PropertyChangeListener,
					     DataExport {

    // The data source currently being read.
    private DataSource ds;
    
    /**
     * The resultSet vector returned by getResultSet.
     */
    Vector resultSet;

	/**
	 * The exportTask parameter represents whether this class is currently
	 * exporting data.  This is used to determine how the property listener
	 * will operate.
	 */
	private boolean exportTask = false;

	/**
	 * The exportFileName represents the file used by this class to 
	 * store the exported data.
	 */
	private String exportFileName;

	/**
	 * The fw parameter is used to write out the exported data.
	 */
	private FileWriter fw;
  
  /**
   * Delimiter used to separate search tokens specified in a default
   * SI file.
   */
  private static String stringDelim = ",  ";

    //the trace service handle used to write trace
    private static TraceService traceService = null;

	//tab character - used to delimit output.
	private static final String delim = "\t";

    /**
     * Associated data source type.
     */
    private String dataSourceType;

    /**
     * InputStream used to read input file.
     */
    private InputStream inputStream;

  /**
   * Obtains the trace service handle.
   */
    static {
        traceService =
            ReportTraceService.getTraceService("SILogFileDataHandler");
    }

	/**
	 * The doExportOperation method is used to export data.
	 * Note that data is appended to the exportFile.  This allows data from
	 * multiple data sources to be easily exported to a single file.
	 * @param ds The Vector contains DataSource definitions which specifiy
   * the data locations to be exported.
	 * @param exportFileName The exportFileName String represents the name 
	 * of the file used to store the exported data.
	 * @exception java.io.IOException Thrown if a problem occurs whilst 
	 * exporting data.
	 */
	   public void doExportOperation (Vector ds, String exportFileName) 
				   throws IOException {			
		    this.exportFileName = exportFileName;	
			this.exportTask = true;		
	    
			//Note: Delete any old file with same name.
			FileOutputStream fout = new FileOutputStream(this.exportFileName);
			fout.close();

        // Iterate over the vector
		for (int i = 0; i < ds.size () ; i++) {
			this.ds = (DataSource)(ds.elementAt(i));
			// Records are written by propertyChange while the source is being parsed, so
			// exportTask must stay true until the loop ends.
			getResultSet();					
		}
		this.exportTask = false;	
	   }


    /**
     * Method used to obtain inputstream from the file system.
     * @return InputStream An inputstream is returned for the
     * parser to parse.
     * @exception java.io.IOException - error is thrown
     * if the input file cannot be found.
     */
    private InputStream getInputStream ()
				       throws IOException {
    try {
        // The data source type is used as the file path to open.
        inputStream = new FileInputStream (dataSourceType);
    }
    catch (FileNotFoundException fnfe) {
		fnfe.printStackTrace();
		throw new IOException ("the file " +
					   dataSourceType +
					   " was not found");
    }

    return inputStream;
    }


  /**
   * Parses the log file of the current data source and attaches the
   * listeners that receive the parsed records.
   */
  private Vector getResultSet() throws IOException {

      /**
       * The format string describing the layout of each log record.
       */
      String cf[] = new String[1];
      // The layout of each log line; it ends in the "EOL" tag that is added to every line passed
      // to the parser.
      cf[0] = "%R %t %H %n %u [%D] \"%E %r %v\" %c %b AS=%g&PN=%P&RU=\"%f\"&SSV=\"%C\"&SSA=\"%I\"\0EOL";
      try {
		  if(this.exportTask == true){
			// Opens in append mode so that each data source adds to the same export file rather
			// than replacing it.
			fw = new FileWriter(this.exportFileName,true);
		  }
		  this.dataSourceType = (String) ds.getDataSourceType();
          // Each token is one whole line; the setup below makes every character a word character
          // except the ones it leaves out.
          StreamTokenizer st = new StreamTokenizer(getInputStream());
          // Character 0 is set as the quote character so that quotes within the log text are read
          // as ordinary word characters.
          st.quoteChar(0);
          st.ordinaryChars(1, 255);
          st.wordChars(1, 255);
          
          ParserBean comLogFormatter = new ParserBean(cf);      
          CrawlerListener pcl = new CrawlerListener();     
          comLogFormatter.addPropertyChangeListener(pcl);
          pcl.addPropertyChangeListener(this);
          
          while (st.nextToken() != StreamTokenizer.TT_EOF) {
              // separate the record by this tag to enable the parser to see the 
              // end of line when it reads character by character.
			  comLogFormatter.parse("" + st.sval + "\0EOL");
          }
          
          // Removing this handler calls no done() on it, since it is not a NotifyDone.
          pcl.removePropertyChangeListener(this); 
          comLogFormatter.removePropertyChangeListener(pcl);
		  if(this.exportTask == true){
			fw.close();
		  }
      } catch (Exception e) {
          // Any failure is printed; I/O failures, including a missing input file, are passed on
          // to doExportOperation as its declared IOException.
          System.out.println(e.getMessage());
          e.printStackTrace();
          if (e instanceof IOException) {
              throw (IOException) e;
          }
      } finally {
          if (inputStream != null) {
              inputStream.close();
              inputStream = null;
          }
      }
      // resultSet is never assigned here, so the method returns null.
      return resultSet;
    }

  public void propertyChange(PropertyChangeEvent prop) {	  
	   // Only completed records are written, and only during an export; when no export is running,
	   // records are ignored.
	   if (prop.getPropertyName().equals("CrawlerStats")){
		System.out.println("im prop change: " + this.exportTask);
		CrawlerStatistics stat  = (CrawlerStatistics)(prop.getNewValue());
		//if the user had selected export, do this now		  
		if(this.exportTask == true){
		  try{
			// Writes one tab-separated line per record; the field order here sets the column order
			// of the export file.
			fw.write(stat.getRecordID() + this.delim);
			fw.write(stat.getTaskInfoID() + this.delim);
			fw.write(stat.getRequestIP() + this.delim);
			fw.write(stat.getUserName() + this.delim);
			fw.write(stat.getUserAuth() + this.delim);
			fw.write(stat.getDateStamp() + this.delim);
			fw.write(stat.getGMTOffset() + this.delim);
			fw.write(stat.getMethod() + this.delim);
			fw.write(stat.getURI() + this.delim);
			fw.write(stat.getProtocolVersion() + this.delim);
			fw.write(stat.getStatusCode() + this.delim);
			fw.write(stat.getContentLength() + this.delim);
			fw.write(stat.getReferringURL() + this.delim);
			fw.write(stat.getRequestPort() + this.delim);
			fw.write(stat.getAggregateSize() + this.delim);
			// The lists are written back with comma and two spaces, the delimiter the listener
			// split them on, so not-found comes before found.
			fw.write(StringtoStringArray.stringArraytoString(stat.getStringNotFound(),
			SILogFileDataHandler.stringDelim) + this.delim);
			fw.write(StringtoStringArray.stringArraytoString(stat.getStringFound(),
			SILogFileDataHandler.stringDelim) + "\n");
			// Flushed after each record so that the written lines are kept even if a later record
			// fails.
			fw.flush();
		  }catch (IOException e){
			e.printStackTrace();
		  }
		}
	   }
  }

  //**************************************************************** 
  // Private methods 
  //****************************************************************

    //Utility method for tracing
    private static void TRACE(String msg){
        System.out.println("TRACE: " + msg);
        System.out.flush();
    }

}
