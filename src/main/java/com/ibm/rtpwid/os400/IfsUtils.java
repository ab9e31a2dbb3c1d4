package com.ibm.rtpwid.os400;

import java.util.Vector;

/**
   Common utilities to work with the IFS (Integrated File System).
*/

public class IfsUtils
{
  private static final String COPYRIGHT =
    "Copyright:  Licensed Materials - Property of Example Corp. (C) Copyright Example Corp. 1999, 2001 All rights reserved. U.S. Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

  /**
   *  Authorization list name meaning that no authorization list is set.
   */
   public static final String NO_AUTL = "";

  public static boolean writeIFSTextFile (
    com.ibm.as400.access.AS400 as400,
    String fileName,
    Vector lines,
    int ccsid)
  {
    boolean returnCode =true;
    try
    {
      //create the file in the IFS
      com.ibm.as400.access.IFSFile txtfile = new com.ibm.as400.access.IFSFile
                        (as400, fileName);
       // Any existing file is deleted first, so the new file is created with the given CCSID
       // instead of keeping the old one.
       txtfile.delete();
      com.ibm.as400.access.IFSTextFileOutputStream file =
                 new com.ibm.as400.access.IFSTextFileOutputStream
                       (as400, txtfile,
                         -3, false,ccsid);
      //write out each line of text
      for (int i=0; i<lines.size(); i++)
      {
        String thisLine = (String)lines.elementAt(i);
        // A null element still produces an empty line, which keeps the line count equal to the
        // vector size.
        if ( thisLine  != null )
        {
          file.write(thisLine);
        }
        file.write("\n");
      }
      file.flush();
      file.close();
    }
    catch (Exception e)
    {
      MsgLog.traceException (e);
      returnCode = false;
    }
    return returnCode;
  }

  public static boolean writeIFSTextFile (
    com.ibm.as400.access.AS400 as400,
    String fileName,
    Vector lines)
  {
    // CCSID 819 is used by default.
    return writeIFSTextFile (as400, fileName, lines, 819);
  }


  /**
   *  This method reads the contents of an IFS text file into
   * a Vector of String objects.
   * Returns false if the file does not exist, is empty or cannot be read.
   */
  public static boolean readIFSTextFile (
      com.ibm.as400.access.AS400 as400,
      String fileName,
                        Vector lines)
  {
    try
    {
      com.ibm.as400.access.IFSFile theFile = new com.ibm.as400.access.IFSFile (as400, fileName);
      //if the file doesn't exist, we've got problems.
      if (! theFile.exists())
      {
          MsgLog.println ("File not found: " + fileName);
          return false;
      }

      java.io.BufferedReader in = null;
      com.ibm.as400.access.IFSTextFileInputStream tfis = null;
      java.io.StringReader reader = null;
      tfis = new com.ibm.as400.access.IFSTextFileInputStream
                        (as400, theFile, -3);
      // The whole file is read at once, using the size reported by available().
      String fileString;
      try
      {
        int size = tfis.available();
        fileString = tfis.read(size);
      }
      finally
      {
        tfis.close();
      }
      reader = new java.io.StringReader (fileString);
      in = new java.io.BufferedReader (reader);
      // prime the first line read with a test
      String line = in.readLine();
      // An empty file returns false and adds nothing, so callers cannot tell it apart from a
      // missing file.
      if ( line == null )
        {
        MsgLog.println("File is empty: " + fileName);
        return false;
        }
      while ( line != null )
      {
       lines.addElement(line);
       line = in.readLine();
      }
    }
    catch (Exception e)
    {
            MsgLog.traceException (e);
            return false;
    }

    return true;

  }

/**
*  Searches the lines for the first element containing targetString and
*   inserts insertString after it. If no element matches, insertString
*   is appended at the end.
*/
  public static boolean insertLine(Vector lines, String targetString,String insertString)
  {
    String thisline;
    for (int i=0; i<lines.size(); i++)
    {
      thisline = (String)lines.elementAt(i);
      int x=thisline.indexOf(targetString, 0);
      if (x > -1)
      {
         // Only the first matching line gets the insertion. The vector is changed in place, and
         // the method always returns true.
         lines.add(i+1, insertString);
         return true;
      }
    }//end of for loop
    lines.add(insertString);
    return true;
  }


  /*------------------------------------------------------------------
   * touch -- update modified time stamp of an existing file
   * --------------------------------------------------------------- */
  public static boolean as400touch( com.ibm.as400.access.AS400 as400, String filepath)
  {
      try
    {
      com.ibm.as400.access.IFSFile theFile = new com.ibm.as400.access.IFSFile (as400, filepath);
      if (!theFile.exists())
      {
        // A missing file is not created; it counts as success.
        return true;
      }
      theFile.setLastModified(System.currentTimeMillis());
      return true;
    }
    catch(Exception e)
    {
      e.printStackTrace();
      return false;
    }
  }

  public static boolean cleanupFile(com.ibm.as400.access.AS400 as400,
                String path, Os400CmdCall cmd)
  throws Exception
  {
    boolean result = true;
    com.ibm.as400.access.IFSFile theFile = new com.ibm.as400.access.IFSFile (as400, path);
    if(theFile.exists())
    {

      // The result is not checked, and result stays true on every path.
      cmd.runCmd("qsys/rmvlnk objlnk('" + path + "')", new String[] {}, 1);
    }
    return result;
  }

  /*------------------------------------------------------------------
   * Copy fromFile over toFile if fromFile exists.
   * --------------------------------------------------------------- */
  public static boolean copyFileIfFound(com.ibm.as400.access.AS400 as400, String fromFile, String toFile, Os400CmdCall cmd)
  {
    boolean result = true;

    try
    {
      com.ibm.as400.access.IFSFile theFile = new com.ibm.as400.access.IFSFile (as400, fromFile);
      if (theFile.exists())
      {
        // The target is removed first so that the copy can write to that name.
        cleanupFile(as400, toFile, cmd);
        cmd.runCmd("qsys/cpy obj('" + fromFile + "') toobj('"
          + toFile + "') "
          + "SYMLNK(*NO) FROMCODPAG(*OBJ) TOCODEPAGE(*OBJ) DTAFMT(*BINARY)");
        if (cmd.cmdResult == -1) return false;
      }
    } catch (Exception e)
    {
      result = false;
      MsgLog.traceException(e);
    }
    return result;
  } // end copyFileIfFound.

  /*------------------------------------------------------------------
   * backupFile -- create a backup copy of the file
   *******************************************************************************/
  public static boolean backupFile(com.ibm.as400.access.IFSFile originalFile,
    Os400CmdCall cmd)
  throws Exception
  {

    //if the original file doesn't exist, just return
    if (!originalFile.exists())
    {
      return true;
    }

    int i = 1;
    com.ibm.as400.access.IFSFile newcopy = null;

    //now we find the location to save the file...
    while (true)
    {
      newcopy = new com.ibm.as400.access.IFSFile (originalFile.getSystem(),
          originalFile.getAbsolutePath() + "." + i + ".bak");
      if (!newcopy.exists())
        {
        break;
        }
      i++;
    }

    //run cpy command to copy the file...
    cmd.runCmd("qsys/cpy obj('" + originalFile.getAbsolutePath() + "') "
             + "toobj('" + newcopy.getAbsolutePath() + "') "
             + "SYMLNK(*NO) FROMCODPAG(*OBJ) TOCODEPAGE(*OBJ) DTAFMT(*BINARY)");

    if (cmd.cmdResult == -1)
      {
          return false;
      }

    return true;
  } //backupFile............................

  /**
   * Renames the file to the first free name of the form name.N.bak.
   * @param originalFile IFSFile object of the original file.
   * @throws Exception
   */
  public static boolean renameFileForBackup(com.ibm.as400.access.IFSFile originalFile, Os400CmdCall cmd)
  throws Exception
  {
    //if the original file doesn't exist, just return
    if (!originalFile.exists())
    {
      return true;
    }

    int i = 1;
    com.ibm.as400.access.IFSFile newcopy = null;

    //now we find the location to save the file...
    while (true) {
      newcopy = new com.ibm.as400.access.IFSFile (originalFile.getSystem(), originalFile.getAbsolutePath() + "." + i + ".bak");
      if (!newcopy.exists())
        {
          break;
        }
      i++;
    }

    //run rnm command to rename the file...
    cmd.runCmd("qsys/rnm obj('" + originalFile.getAbsolutePath() + "') "
        + "newobj('" + newcopy.getName() + "')");
    if (cmd.cmdResult == -1)
    {
      return false;
    }
    return true;
  } //renameFileForBackup.....

  /*------------------------------------------------------------------
   * Update AUT values of a specified object
   * --------------------------------------------------------------- */
  public static boolean updateAut (String objectName, String autlName, Os400CmdCall cmd)
  {
    try
    {
      cmd.runCmd("QSYS/CHGAUT OBJ('" + objectName + "') "
            + "USER(*PUBLIC) DTAAUT(*RX) OBJAUT(*NONE)");
      if (cmd.cmdResult == -1)
      {
        return false;
      }

      // When NO_AUTL, the empty string, is passed, the authorization list step is skipped.
      if (!autlName.equals(NO_AUTL))
      {
        //Updating Authorization List
        cmd.runCmd("QSYS/CHGAUT OBJ('" + objectName + "') "
              + "AUTL(" + autlName + ")");
        if (cmd.cmdResult == -1)
        {
          return false;
        }
      }
        //Changing ownership
      cmd.runCmd("QSYS/CHGOWN OBJ('" + objectName + "') "
            + "NEWOWN(QSYS) RVKOLDAUT(*YES)");
      if (cmd.cmdResult == -1)
      {
            return false;
      }

          return true;
    }
    catch(Exception e)
    {
        MsgLog.traceException(e);
        return false;
    }
  }

}
