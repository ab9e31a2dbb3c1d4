package com.ibm.rtpwid.os400;

import com.ibm.as400.access.IFSFile;
import com.ibm.rtpwid.util.MessageTrace;

import java.io.StreamTokenizer;
import java.util.Hashtable;
import java.util.Vector;

/**
   This class manages symbolic links (softlinks) on the OS400 system.

   @see Os400CmdCall   
*/
public class IFSLinkManager
{
  private static final String COPYRIGHT =
    "Copyright:  Licensed Materials - Property of Example Corp. (C) Copyright Example Corp. 1999, 2001 All rights reserved. U.S. Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

  private com.ibm.as400.access.AS400 as400 = null;

  // The name of the control file. This file must reside in the IFS AS/400 file system.
  private com.ibm.as400.access.IFSFile rteCtlFile = null;
  private String rteCtlFileName = null;

  private String rootDir = "/QIBM/UserData/";
  private Os400CmdCall aCmd = null;
  private Hashtable rootVars = new Hashtable();
  private String sIn = null; // content of input control file

  public boolean create = true; // set to false to delete softlinks

  public boolean quiet = false;

  // False will enable the rest of the
  // fix-up commands in the file to be
  // processed even if one command in the file
  // fails for some reason.
  public boolean stopOnFirstError = true;
  public boolean logToFile = false;

  public String hpProdInstallRoot = "/QIBM/ProdData/HostPublisher";

  public String hpLogFileName =
    hpProdInstallRoot
    + "/Install/HPInstall.log";

  public Vector symLinks = null;

// ctors ------------------------------------------------------------------------------

  /**   Constructs IFSLinkManager object.

        @param _as400 The AS400 object used to perform the work of creation. 
        @exception  java.io.IOException if a communications error occurs
        @exception  com.ibm.as400.access.AS400SecurityException
              if a security level violation is detected.
   */ 
  public IFSLinkManager (com.ibm.as400.access.AS400 _as400) 
    throws java.io.IOException, com.ibm.as400.access.AS400SecurityException
  {
    as400 = _as400;
    aCmd = new Os400CmdCall(new com.ibm.as400.access.CommandCall(as400),
                            3);
  } // IFSLinkManager

  /**   Constructs IFSLinkManager object.

        @param _as400 The AS400 object used to perform the work of creation. 
        @param _ctlFileName Rte control file name
        @param _rootDir Root directory name. Directory where we start processing.
        @exception  java.io.IOException if a communications error occurs
        @exception  com.ibm.as400.access.AS400SecurityException
              if a security level violation is detected.
   */ 
  public IFSLinkManager (com.ibm.as400.access.AS400 _as400, String _ctlFileName,
                         String _rootDir)
    throws java.io.IOException, com.ibm.as400.access.AS400SecurityException
  {
    this (_as400);
    setRootDir(_rootDir);
    setRteCtlFile (_ctlFileName);
  } // constructor

// general methods -----------------------------------------------------------------

/**
 * Return single string subdirectory combination used to locate file path
 * using the given root subdirectory and relPath parameter.
 *
 * If the root subdirectory ends with the first dir name
 * in the relPath then back up the root by one level.
 */
private String adjustPathName (String relPath, String root)
{
  // By default the relative path is simply appended to the root, which always ends with "/" when
  // set through setRootDir.
  String newPath = root + relPath;
  String rootLastSegName = null;
  String relPathFirstSegName = null;
  // Roots of one or two characters, such as "/", have no last segment worth comparing, so no
  // overlap check is done.
  if (root.length() > 2)
  {
    // Trim the last character of the root off
    int indexOfSecondToLastSlash =
      root.substring(0, root.length()-1)
      . lastIndexOf("/");
    // For root "/QIBM/UserData/HP/" this yields "HP"; the trailing slash is excluded.
    rootLastSegName =
      root.substring(indexOfSecondToLastSlash + 1,
                     root.length()-1);

    // Take the first segment of the relPath
    if (relPath.indexOf("/") != -1)
    {
      relPathFirstSegName = relPath.substring(0, relPath.indexOf("/"));
    }
    else
    {
      relPathFirstSegName = relPath;
    }

    // The comparison ignores case, so "hp/bin" under root ".../HP/" also counts as an overlap.
    if (rootLastSegName.equalsIgnoreCase(relPathFirstSegName))
    {
      // With root "/QIBM/UserData/HP/" and relPath "HP/bin", the result is "/QIBM/UserData/HP/bin"
      // rather than ".../HP/HP/bin".
      newPath = root.substring(0, indexOfSecondToLastSlash+1) + relPath;
    }
  }
  return newPath;

} // adjustPathName

private String adjustPathName (String relPath)
{
  return adjustPathName(relPath, rootDir);
}

/**
 * If the path starts with a "<...>" variable, it is replaced by
 * the path registered for that variable (or the root directory
 * if none is registered).
 */
private String adjustPathWithVarName (String inPath)
{
  String varName = "";
  String relPath = "";
  String varPath = "";
  // A variable must start the path and end at the first ">"; p > 0 requires at least one character
  // before it.
  int p = inPath.indexOf(">");
  if (p > 0)
  {
    // The key includes the closing ">", so setRootVariable must register names in the same
    // "<name>" form.
    varName = inPath.substring(0, p+1);
    relPath = inPath.substring(p+1);
    varPath = (String) rootVars.get(varName);
    if (varPath == null)
    {
      // An unregistered variable falls back to the root directory, and the variable text itself is
      // dropped.
      varPath = rootDir;
    }
    return adjustPathName(relPath, varPath);
  }
  else
  {
    return adjustPathName(inPath, rootDir);
  }
} // adjustPathWithVarName


/** Create a directory on the AS/400 IFS file system.
   
    @param path Absolute pathname of the directory.
    @return false if the CRTDIR command failed.
    @exception  java.lang.Exception
*/
public boolean createDir
( String path
) throws Exception

{
  // CPFA0A0 is passed as the accepted message, so a directory that already exists is not treated
  // as a failure.
  aCmd.runCmd( "CRTDIR DIR('" + path + "') DTAAUT(*INDIR) OBJAUT(*INDIR) CRTOBJAUD(*SYSVAL)",
               new String[] {"cpfa0a0"});

  // Success is judged only by cmdResult; any value other than -1 counts as success.
  return aCmd.cmdResult != -1;

} //..............................................................  createDir

/** Create a symbolic link (softlink) on the AS/400 IFS file system.

    @param path Absolute pathname of the symbolic link to create.
    @param refPath Absolute pathname of the object to be referenced by
          the symbolic link. A link can be created that references an object that
          does not exist.
    @return false if the ADDLNK command failed.
    @exception  java.lang.Exception
*/
public boolean createSoftLink
( String path
, String refPath
) throws Exception
{
  // The reference path is used as given, so a link may point at an object that does not exist yet.
  aCmd.runCmd("ADDLNK OBJ('" + refPath + "') NEWLNK('" + path +
              "') LNKTYPE(*SYMBOLIC)",
              new String[] {"cpfa0a0"});

  return aCmd.cmdResult != -1;

} //..............................................................  create softlink

/**  Decodes AS/400 data authority bits.  This method converts
 *   the read, write and execute bits of the rights value
 *   to a DTAAUT parameter value.
 *
 * @param dtaAut8 rights value converted from octal form
*/
private String decodeDtaAut (int dtaAut8)
{
  // The argument holds two octal digits; 32, 16 and 8 are the r, w and x bits of the high digit.
  // Octal 75 (61) gives "*RWX".
  String dtaAut = "*";  // beginning root of rights

  if ((dtaAut8 & 32) != 0)
	{  // indicates read authority on IFS
		dtaAut = dtaAut + "R";
	}
	if ((dtaAut8 & 16) != 0)
	{  // indicates write authority on IFS
		dtaAut = dtaAut + "W";
	}
	if ((dtaAut8 & 8) != 0)
	{  // indicates execute authority on IFS
		dtaAut = dtaAut + "X";
	}

	// If none of the r, w or x bits are set, the value becomes "*NONE", because "*" alone is not a
	// DTAAUT value.
	if (dtaAut.equals("*")) // nothing added, use default
  {
    dtaAut = "*NONE";
  }
  return dtaAut;

} //..............................................................................

/**  Decodes AS/400 object authority bits.  This method converts
 *   the low bits of the rights value to an OBJAUT parameter value.
 *
 * @param objAut8 rights value converted from octal form
*/
private String decodeObjAut (int objAut8)
{
	// The low octal digit maps 4, 2 and 1 to *OBJEXIST, *OBJMGT and *OBJALTER. Octal 75 (61) gives
	// "*OBJEXIST *OBJALTER ".
	String objAut = "";

	if ((objAut8 & 4) != 0)
	{
		objAut = objAut + "*OBJEXIST ";
	}
	if ((objAut8 & 2) != 0)
	{
		objAut = objAut + "*OBJMGT ";
	}
	if ((objAut8 & 1) != 0)
	{
		objAut = objAut + "*OBJALTER ";
	}

	// The identity comparison works only while objAut still refers to the initial "" literal; any
	// concatenation creates a new object.
	if (objAut == "")
	{
		objAut = "*NONE ";
	}

	return objAut;
}

/** Deletes a softlink to the specified path name.

    @param path Absolute pathname of the symbolic link to delete.
    @return false if the RMVLNK command failed.
    @exception  java.lang.Exception
*/
public boolean deleteSoftLink
( String path
) throws Exception
{
  // CPFA0A9 is passed as the accepted message, so removing a link that is already gone is not
  // treated as a failure.
  aCmd.runCmd( "RMVLNK OBJLNK('" + path + "'" + ")",
               new String[] {"cpfa0a9"});

  return aCmd.cmdResult != -1;

} // ............................................................  deleteSoftLink

/**  Processes the control string or control file.
 *   @return false if processing ended before the end of the input.
 */
public boolean execute()
throws Exception
{
  java.io.Reader in = null;
  // A control string set through setCtlString takes precedence over the control file.
  if (sIn != null)
  {
    in = new java.io.BufferedReader(new java.io.StringReader(sIn));
  }
  else
  {
    in = new java.io.BufferedReader(new java.io.InputStreamReader (new com
                                                                   .ibm
                                                                   .as400
                                                                   .access
                                                                   .IFSTextFileInputStream(as400,
    rteCtlFile, -3)));
  }

  String line;

  String action;
  String owner;
  String ownerAut;
  int owner8Aut;  // binary decimal value of the owner rights
  String group;
  String groupAut;
  int group8Aut;  // binary decimal value of the group rights
  String publicAut;
  int public8Aut;  // binary decimal value of the public rights
  String autl;
  String targetName;
  String referenceName;

  // Each record is: action owner ownerAut group groupAut publicAut autl target [reference]; the
  // reference is read only for "S".
  java.io.StreamTokenizer st = new java.io.StreamTokenizer(in);
  // symLinks is the list of created symlinks
  symLinks = new Vector();

  // The tokenizer treats "/" as a comment start by default; it is first made ordinary and then a
  // word character, so paths read as single words.
  st.ordinaryChar('/');
  // hash comments out of the way.
  st.commentChar('#');
  st.wordChars('/','/');
  st.wordChars('\\','\\');
  st.wordChars('*','*');
  st.wordChars('_','_');
  st.wordChars('-','-');
  // "<" and ">" are word characters, so a "<var>rel/path" token arrives whole for
  // adjustPathWithVarName.
  st.wordChars('<','<');
  st.wordChars('>','>');

  // Tokens that do not start a record are skipped one at a time, so the parser resynchronizes on
  // the next one-letter action.
  while (st.nextToken() != java.io.StreamTokenizer.TT_EOF)
  {
    // allowable subcommands:
    // SsDdFf
    if (st.ttype == java.io.StreamTokenizer.TT_WORD && st.sval.length() == 1 && "sSdDfF".indexOf(st.sval) != -1)
      {
          action = new String (st.sval);
          if (st.nextToken() == java.io.StreamTokenizer.TT_WORD)
          {
            owner = new String (st.sval);
            if (st.nextToken() == java.io.StreamTokenizer.TT_NUMBER)
            {
              // Authorities are written as octal digits but tokenized as decimals; "75" becomes
              // 75, and parsing its text in radix 8 gives 61. A digit 8 or 9 makes parseInt throw,
              // which ends execute.
              ownerAut = Integer.toString(new Double(st.nval).intValue());
              // owner octal aut 7=rwx  5=rx 0=none
              owner8Aut = Integer.parseInt(Integer.toString
                (new Double (st.nval).intValue()), 8); // convert string octal to decimal
              if (st.nextToken() == java.io.StreamTokenizer.TT_WORD)
              {
                group = new String (st.sval);
                if (st.nextToken() == java.io.StreamTokenizer.TT_NUMBER)
                {
                  groupAut = Integer.toString(new Double(st.nval).intValue());
                  // group octal aut 7=rwx  5=rx 0=none
                  group8Aut = Integer.parseInt(Integer.toString
                    (new Double (st.nval).intValue()), 8); // convert string octal to decimal
                  if (st.nextToken() == java.io.StreamTokenizer.TT_NUMBER)
                  {
                    publicAut = Integer.toString(new Double(st.nval).intValue());
                    // public octal aut 7=rwx  5=rx 0=none
                    public8Aut = Integer.parseInt(Integer.toString
                      (new Double (st.nval).intValue()), 8); // convert string octal to decimal
                    if (st.nextToken() == java.io.StreamTokenizer.TT_WORD)
                    {
                      autl = new String (st.sval);
                      // target object: a word or a quoted string
                      if ((st.nextToken() == java.io.StreamTokenizer.TT_WORD)
                        || (st.ttype == '"') || (st.ttype == '\''))
                      {
                        targetName = new String (st.sval);
                        // Targets starting with "<" go through variable lookup, and other paths
                        // not starting with "/" are resolved against the root directory.
                        if (targetName.startsWith("<"))
                        {
                          targetName = adjustPathWithVarName(targetName);
                        }
                        else if (!targetName.startsWith("/"))
                        {
                          targetName = adjustPathName(targetName);
                        }

                        if (create)
                            {
                            if (action.equalsIgnoreCase ("D"))
                              {
                              // The directory is created first, so the authority changes that
                              // follow have an object to act on.
                              if ((!createDir(targetName))
                              &&  (stopOnFirstError))
                              {
                                // First error is bad
                                break;
                              }
                              if ((!fixupLink( owner, owner8Aut
                                             , group, group8Aut, public8Aut
                                             , autl, targetName ) )
                              &&  (stopOnFirstError))
                                {
                                // First error is bad
                                break;
                                }
                              }
                            else if (action.equalsIgnoreCase ("F")) // File
                              {
                              if ((!fixupLink( owner, owner8Aut
                                             , group, group8Aut, public8Aut
                                             , autl, targetName ) )
                              &&  (stopOnFirstError))
                                {
                                // First error is bad
                                break;
                                }
                              }
                            else  // ("S") - Softlink
                              {
                              // this must have the ref name for the softlink!
                              if ((st.nextToken() == java.io.StreamTokenizer.TT_WORD)
                              || (st.ttype == '"') || (st.ttype == '\''))
                              {
                                referenceName = new String (st.sval);
                                if (referenceName.startsWith("<"))
                                {
                                  referenceName = adjustPathWithVarName(referenceName);
                                }
                                else if (!referenceName.startsWith("/"))
                                {
                                  referenceName = adjustPathName(referenceName);
                                }
                                if ((!createSoftLink( targetName, referenceName ) )
                                &&  (stopOnFirstError))
                                {
                                  // bad
                                  break;
                                }
                                if ((!fixupLink( owner, owner8Aut
                                               , group, group8Aut, public8Aut
                                               , autl, targetName ) )
                                &&  (stopOnFirstError))
                                {
                                  // First error is bad
                                  break;
                                }
                                // Only softlinks that were created are recorded, in the resolved
                                // form of the input record.
                                line = action + " " + owner
                                 + " " + ownerAut + " " + group + " "
                                 + groupAut + " " + publicAut + " "
                                 + autl + " " + targetName + " " + referenceName;
                                 symLinks.addElement (line);
                              }
                              else
                              {
                                // A failure to match pushes the token back so the outer loop can
                                // look at it again as a possible action.
                                pushBack( st);
                              }

                              }
                            }
                        else // not create
                          {
                          // In delete mode only "S" records act; the reference token is still read
                          // to consume the record, and "D" and "F" records are skipped.
                          if (action.equalsIgnoreCase ("S"))
                            {
                            // deleting a softlink
                            if ((st.nextToken() == java.io.StreamTokenizer.TT_WORD)
                            || (st.ttype == '"') || (st.ttype == '\''))
                              {
                              if ((!deleteSoftLink( targetName ) )
                              &&  (stopOnFirstError))
                                {
                                // bad
                                break;
                                }
                              }
                            else
                              {
                              pushBack( st);
                              }
                            }
                          }
                        }
                        else
                          {
                          pushBack( st);
                          }
                      }
                    else
                      {
                      pushBack( st);
                      }
                    }
                  else
                    {
                    pushBack( st);
                    }
                  }
              else
                {
                pushBack (st);
                }
              }
            else
              {
              pushBack (st);
              }
            }
          else
            {
            pushBack (st);
            }

      }
    }
  }

  // A break after a command failure leaves ttype at something other than EOF, so the check below
  // reports it as premature.
  in.close();

  // If ttype is not EOF then either the file wasn't formed
  // correctly or the processing of the file failed.
  if (st.ttype != StreamTokenizer.TT_EOF)
  {
    MessageTrace.trace ( "OS400 IFSLinkManager processing of file: '"
                            + rteCtlFileName
                            + "' ended prematurely at line "
                            + st.lineno() + ".");
    return false;
  }

  return ( true );
} // execute

/**
 * Sets owner, primary group, public and owner authorities and the
 * authorization list of an object on the IFS file system.
 */
 public boolean fixupLink(String ownerID, int owner8Aut,
                             String groupID, int group8Aut,
                             int public8Aut, String autl, String targetName)
  throws Exception
 {
    // RVKOLDAUT(*YES) removes the previous owner's authority. CPFA093 is passed as the accepted
    // message for each of these commands.
    aCmd.runCmd("CHGOWN OBJ('" + targetName + "') NEWOWN("
                      + ownerID + ") RVKOLDAUT(*YES) SYMLNK(*YES)",
                      new String[] {"cpfa093"});
    if (aCmd.cmdResult == -1)
    {
      return false;
    }

    aCmd.runCmd("CHGPGP OBJ('" + targetName + "') NEWPGP("
                      + groupID + ") DTAAUT("
                      + decodeDtaAut(group8Aut) + ") OBJAUT("
                      + decodeObjAut(group8Aut)
                      + ") RVKOLDAUT(*NO) SYMLNK(*YES)",
                      new String[] {"cpfa093"});
    if (aCmd.cmdResult == -1)
    {
      return false;
    }

    aCmd.runCmd("CHGAUT OBJ('" + targetName + "') USER(*PUBLIC) DTAAUT("
                      + decodeDtaAut(public8Aut) + ") OBJAUT("
                      + decodeObjAut(public8Aut)
                      + ")",
                      new String[] {"cpfa093"});
    if (aCmd.cmdResult == -1)
    {
      return false;
    }

    aCmd.runCmd("CHGAUT OBJ('" + targetName + "') "
                      + "AUTL(" + autl
                      + ")",
                      new String[] {"cpfa093"});
    if (aCmd.cmdResult == -1)
    {
      return false;
    }

    // Octal 77 (63) is full authority, so no explicit owner CHGAUT is issued; this step comes
    // last.
    if (owner8Aut != 63)  // owner authority other than octal 77
      {
      aCmd.runCmd("CHGAUT OBJ('" + targetName + "') USER("
                        + ownerID + ") DTAAUT("
                        + decodeDtaAut(owner8Aut) + ") OBJAUT("
                        + decodeObjAut(owner8Aut)
                        + ")",
                        new String[] {"cpfa093"});
      if (aCmd.cmdResult == -1)
      {
        return false;
      }
      }

    return true;


 } // fixupLink

public IFSFile getRteCtlFile ()
{
  return rteCtlFile;
}

public static void help()
{
  System.out.println
    ( "Help: java IFSLinkManager control_file_name "
    + "\n                                  "
    + "[-r string] [-s] [-d] [-q] "
    + "\n  "
    + "control_file_name ascii file with class specific formatted records "
    + "\n          "
    + "file must exist in the IFS AS/400 file system.\n"
    + "  Switches:\n"
    + "          -r      where string is root directory name.\n"
    + "          -s      stop on first error.\n"
    + "          -l      log output to hpinstall.log.\n"
    + "          -d      delete softlinks only.\n"
    + "          -q      quiet mode, however errors are always reported,\n"
    );
  // The process always exits with status 1, even when help is shown on request.
  System.exit(1);
}

/**
*  Rejected input line goes here...
*/
private void pushBack
( java.io.StreamTokenizer st
)
{
  MessageTrace.trace(
    "OS400 IFSLinkManager: Line " + st.lineno() + " ignored;"
    + " ttype: " + st.ttype + " sval: " + st.sval + " nval: " + st.nval);
  // The ignored token is logged before it is pushed back, and the line number refers to the
  // control input.
  st.pushBack();
} // pushBack

/**
 * @param path Path name prefix. Used to make sure  the path name always
               starts with an IFS root "/"
 */
public void setRootDir
( String path
) throws IllegalArgumentException
{
  // Backslashes become "/" and a trailing "/" is ensured, which adjustPathName relies on.
  rootDir = path.trim().replace ( '\\', '/' );
  if (!rootDir.endsWith("/"))
  {
    rootDir = rootDir + "/";
  }

  // Because the check runs after the assignment, rootDir already holds the rejected value when the
  // exception is thrown.
  if (!rootDir.startsWith("/"))
  {
    throw new IllegalArgumentException
      ("Root subdirectory name must be absolute from IFS root, not relative to current directory");
  }

} // setRootDir ...........................................................

/**
 * @param fileName Rte control file name. This file is processed
                   by this utility
 */
public void setRteCtlFile
( String fileName
)
{
  rteCtlFileName = new String( fileName );
  rteCtlFile = new com.ibm.as400.access.IFSFile (as400,fileName);
  symLinks = null;
} // setRteCtlFile .....................................................

public void setCtlString
( String _sIn
)
{
  // Setting a string clears the file name, so trace messages from execute show null for the file.
  sIn = new String( _sIn );
  rteCtlFileName = null;
  rteCtlFile = null;
  symLinks = null;
} // setCtlString .....................................................

public void setRootVariable
( String varName
, String path
) throws Exception
{
  rootVars.put(varName, path);
} // setRootVariable


} // end of class  .....................................................
