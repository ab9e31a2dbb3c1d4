/*
 * Lists and deletes a remote application's log files through a servlet on the management server,
 * exchanging Java-serialized Vectors via ServletUtil. requestLogFiles sends command, extension and
 * application acronym as properties and reads back a Vector. deleteLogFiles posts a Vector of
 * FileDesc entries and reads back another. Both read replies through openObjectStream, which
 * limits the classes that may be deserialized. File names returned by delete replies are kept in a
 * shared static table and sent again with every later delete request.
 */
package com.syrerio.cswa.controller;

import com.syrerio.cswa.util.logfiles.ServletUtil;
import com.syrerio.cswa.util.trace.CSWATraceService;
import com.syrerio.xtela.core.security.LocalDomain;
import com.syrerio.xtela.core.util.FileDesc;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.PrintStream;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.TimeZone;
import java.util.Vector;

//This class is responsible for executing all necessary log files 
//  get and put operations.
public class LogFileController {
  private static com.syrerio.xtela.core.util.TraceService traceService = null;
  private static LocalDomain myLocalDomain = LocalDomain.instance();
  /**
   * Maps a file name to the GMT time in milliseconds when it first came back in a delete reply;
   * this class only adds to it, so each later deleteLogFiles call re-sends every name.
   */
  private static Hashtable oldFilenames = new Hashtable();
  private static long filenameTimeout = 1296000000L;
  public final static String appParam = "appAcronymn";
  public final static String pathParam = "prefix";
  public final static String commandParam = "command";
  public final static String extensionParam = "extension";
  public final static String readFiles = "readFiles";
  private static final String logFileServlet = "/com.syrerio.xtela.core.appsupport.LogFileQueryServlet";
  private static final String GMT = "GMT";
  private static final String defaultExtension = "arc";
  private static final String badExtension = "log";
  /**
   * Servlet path appended to the management server URL; String.valueOf turns a null URL into the
   * text "null" instead of failing.
   */
  private static final String myURL = new StringBuffer(String.valueOf(myLocalDomain.getManagementServerUrlString())).append(logFileServlet).toString();
  
  static
  {
    traceService = CSWATraceService.getTraceService("CSWADWPersist");
  }
  
  private static final String className = "LogFileController: ";
  private static final String requestLogFiles = "requestLogFiles(): ";
  private static final String deleteLogFiles = "deleteLogFiles(): ";
  private static final String e_closingFile = "error closing file stream";
  private static final String e_retreiveFailed = "AN ERROR OCCURRED RETRIEVING FILES FROM THE SERVER";
  private static final String e_deleteFailed = "AN ERROR OCCURRED DELETING FILES ON THE SERVER";
  private static final String e_classNotFound = "failed on ClassNotFoundException";
  private static final String e_io = "failed on IOException";

  public static Vector requestLogFiles(String AppAcronymn)
  {
    // Uses the default "arc" extension.
    return requestLogFiles(AppAcronymn,defaultExtension);
  }

  //Opens an object stream that only resolves the types a log file response holds.
  private static ObjectInputStream openObjectStream(InputStream in) throws IOException
  {
    return new ObjectInputStream(in) {
      protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException
      {
        String name = desc.getName();
        // Counts the leading '[' so an array is checked by its element type; for example
        // "[[Ljava.util.Vector;" gives dims 2 and strips down to "java.util.Vector".
        int dims = 0;
        while (dims < name.length() && name.charAt(dims) == '[')
        {
          dims++;
        }
        if (dims > 0)
        {
          // Primitive arrays such as "[I" have no class name and are resolved as they are.
          if (!(name.length() > dims && name.charAt(dims) == 'L' && name.endsWith(";")))
          {
            return super.resolveClass(desc);
          }
          name = name.substring(dims + 1, name.length() - 1);
        }
        int dot = name.lastIndexOf('.');
        // The package must match exactly, so subpackages such as java.util.concurrent are refused,
        // and a name with no dot gets the empty package and is refused.
        String pkg = (dot < 0) ? "" : name.substring(0, dot);
        if (pkg.equals("java.lang") || pkg.equals("java.util") || name.equals(FileDesc.class.getName()))
        {
          return super.resolveClass(desc);
        }
        // InvalidClassException is an IOException, so callers handle a refused class like any
        // other stream failure.
        throw new InvalidClassException(desc.getName(), "unexpected class in log file response");
      }
    };
  }
  /**
   *
   *@param appAcronymn an unique identifier for the remote application whom's logfiles are being
   * interrogated.
   *@param extension the file extension to use in the file list request or an empty string if all
   * files are desired.
   */
  public static Vector requestLogFiles(String appAcronymn, String extension)
  {
    // Returned unchanged for the "log" extension or after a failed read, so callers get an empty
    // Vector instead of null.
    Vector v = new Vector();

    //
    //  we use .log, so don't try to simply read it
    //
    if(extension.equalsIgnoreCase(badExtension))
    {
      return v;
    }
    Properties properties = new Properties();
    
    properties.put(commandParam,readFiles);
    properties.put(extensionParam,extension);
    // Properties is a Hashtable, so a null appAcronymn makes put throw NullPointerException.
    properties.put(appParam,appAcronymn);

    InputStream is = null;
    ObjectInputStream ois = null;
    
    try
    {
      is = ServletUtil.getInputStream(myURL,properties);
      ois = openObjectStream(is);
      v = (Vector)ois.readObject();
    }
    catch (IOException e)
    {
      e.printStackTrace();
      System.out.println(className + e_io);
    }
    catch (ClassNotFoundException e)
    {
      e.printStackTrace();
      System.out.println(className + e_classNotFound);
    }
    finally
    {
      try
      {
        // The streams are closed only when both were opened; otherwise only the failure message is
        // printed.
        if(ois == null || is == null)
        {
          System.out.println(className + requestLogFiles + e_retreiveFailed ); 
        }
        else
        {
          ois.close();
          is.close();
        }
      }
      catch (IOException e1)
      {
        traceService.log(9, 1, "Error closing:" + requestLogFiles + e_closingFile);
        ByteArrayOutputStream baos = new ByteArrayOutputStream(1024);
        e1.printStackTrace(new PrintStream(baos));
        traceService.log(9, 1, baos.toString());
      }
    }
    return v;
  }
  
  /**
   *
   *@param deleteList a list of files (in the form of FileDesc)
   */
  public static void deleteLogFiles(Vector deleteList)
  {
    Calendar now = Calendar.getInstance(TimeZone.getTimeZone(GMT));
    // Taken once, so every name first seen during this call gets the same timestamp.
    java.lang.Long nowLong = new java.lang.Long(now.getTime().getTime());
    InputStream is = null;
    ObjectInputStream ois = null;
    java.util.Vector v = new Vector();
    // Vector.clone makes a shallow copy, so adding the remembered names leaves the caller's Vector
    // unchanged.
    Vector localList = (Vector)deleteList.clone();
    FileDesc fd = new FileDesc(null,0L,0L);
    Enumeration keys = oldFilenames.keys();

    while(keys.hasMoreElements())
    {
      // Each remembered name gets its own FileDesc with only the file name set, because the list
      // holds the object itself.
      fd = new FileDesc(null,0L,0L);
      fd.setFileName((String)keys.nextElement());
      localList.addElement(fd);
    }
    try
    {
      is = ServletUtil.sendPostMessage(myURL,localList);
      ois = openObjectStream(is);
      // The reply replaces the sent list, and each element is cast to FileDesc below.
      localList = (Vector)ois.readObject();
      for(int i = 0; i < localList.size(); i++)
      {
        fd = (FileDesc)localList.elementAt(i);
        // Only new names are stored, so a name keeps the time it was first returned; a name
        // returned in calls one and three keeps call one's time.
        if(!oldFilenames.containsKey(fd.getFileName()))
        {
          oldFilenames.put(fd.getFileName(),nowLong);
        }
      }
    }
    catch (IOException e)
    {
      e.printStackTrace();
      System.out.println(className + deleteLogFiles + e_io);
    }
    catch (ClassNotFoundException e)
    {
      e.printStackTrace();
      System.out.println(className + deleteLogFiles + e_classNotFound);
    }
    finally
    {
      try
      {
        // Only the raw input stream is closed here; a null stream means the post itself failed.
        if(is == null)
        {
          System.out.println(className + deleteLogFiles + e_deleteFailed ); 
        }
        else
        {
          is.close();
        }
      }
      catch (IOException e)
      {
        e.printStackTrace();
        System.out.println(className + deleteLogFiles + e_closingFile);
      }
    }
  }
}
