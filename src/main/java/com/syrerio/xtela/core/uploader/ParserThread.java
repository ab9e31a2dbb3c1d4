package com.syrerio.xtela.core.uploader;

import com.syrerio.xtela.core.util.TraceService;

import java.io.ByteArrayInputStream;
import java.util.Date;

/**
 * class wrapper for thread in which parser is executed
 */
public class ParserThread extends Thread {

  //=======  member variables ========================================
  protected Date startTime ;
  protected String parserName;
  protected ByteArrayInputStream bais ;

  // Trace service
  private static TraceService traceService = null;

  static { 
    traceService = UploaderTraceService.getTraceService("ParserThread");
  }
  //===============================================================================

  /**
   * Constructor for ParserThread
   * @param parserName class name of the parser service
   * @param bais data to parse
   */
  public ParserThread(String parserName, ByteArrayInputStream bais)  {
    this.parserName = parserName;
    this.bais = bais;
  }

  /**
   *  accessor method for parserName
   *  @return parserName
   */
  public String getParserName() {
    return parserName;
  }

  /**
   *  accessor method for startTime
   *  @return startTime
   */
  public Date getStartTime() {
    return startTime;
  }

  /**
   * overridden method for Thread
   */
  public void run() {
    // Every Throwable, including a failing parser, is traced and swallowed, so the thread always
    // ends normally and upload callers see no error.
    try {
      // Set when the thread starts; until then getStartTime returns null.
      startTime = new Date();

      // The class is checked to be a ParserService before it is instantiated, so no unrelated
      // class is constructed by name.
      Class svcClass = Class.forName(parserName, false, ParserThread.class.getClassLoader());
      if (!ParserService.class.isAssignableFrom(svcClass)) {
        throw new ClassCastException(parserName + " is not a ParserService");
      }
      Object svc = svcClass.newInstance();
      ((ParserService)svc).doService(bais);  
    }
    catch (Throwable e){
      traceService.log(2, 2, 
        "Error during the invocation of service " + e.getMessage());
    }
  }
}
