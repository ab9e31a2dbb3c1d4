/*
 * Generates CL source for one ADDPRDDIR command that names a root directory and each subdirectory
 * below it, and writes that source to an IFS file on the AS400 host. setRootDir normalizes and
 * checks the root. execute then walks the tree depth-first through listDir with an IFSFileFilter
 * that keeps directories and drops names containing the exclude text, applies the include text
 * afterwards, logs the list and passes it to createFile, which builds the statements and writes
 * them through IfsUtils. main fills the fields from the command line and maps a false result or an
 * exception to exit code 1.
 */
package com.ibm.rtpwid.os400;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.IFSFile;
import com.ibm.as400.access.IFSFileFilter;

import java.io.IOException;
import java.util.Vector;


public class CreateAddPrdDir{
  private static final String COPYRIGHT = "Copyright:  Licensed Materials - Property of Example Corp (C) Copyright Example Corp. 1999, 2001 All rights reserved. "
        + "U.S. Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
  /**
   * Connection used for every IFS call; main disconnects it at the end.
   */
  private AS400 as400=null;
  private String rootDir=null;
  private String prodid="";
  private String vrm="";
  /**
   * Defaults passed to ADDPRDDIR when -option or -loadid is not given.
   */
  private String option="*BASE";
  private String loadid="*CODEDFT";
  /**
   * IFS path of the generated CL source; execute's log names the product only when this is set.
   */
  public  String fileName=null;
  /**
   * Both are case-ignored substring tests: the include text keeps only entries that contain it,
   * and the exclude text prunes directories whose name contains it.
   */
  public  String filterIncludeOnly=null;
  public  String filterExcludeAll=null;


  public CreateAddPrdDir(AS400 _as400) {
    as400=_as400;
  }
  public CreateAddPrdDir(AS400 _as400, String _rootDir) {
    this(_as400);
    setRootDir(_rootDir);
  }
  public CreateAddPrdDir(AS400 _as400, String _rootDir, String _fileName) {
    this(_as400, _rootDir);
    fileName = new String(_fileName);
  }

  public void setProdid(String _prodid) {
    prodid=_prodid;
  }
  public String getProdid() {
    return prodid;
  }
  public void setVrm(String _vrm) {
    vrm=_vrm;
  }
  public String getVrm() {
    return vrm;
  }
  public void setOption(String _option) {
    option=_option;
  }
  public String getOption() {
    return option;
  }
  public void setLoadid(String _loadid) {
    loadid=_loadid;
  }
  public String getLoadid() {
    return loadid;
  }
    private static void help()
{
  System.out.println(

"Help: java CreateAddPrdDir root_sub_directory_name  CL_pgm_IFS_path\n" +
"                           -prodid prodid -vrm VxRxMx -option n|*BASE -loadid nnnn|*CODEDFT\n"+
"                           [-i string] [-x string] [-q] \n"+
"    Function: Build an IFS file containing CL source to call ADDPRDDIR for a build.\n"+
"            Visit each subdir of the root dir and includes it as a subdir on the addprddir command."+
"    root_sub_directory_name: \n"+
"            required parm.  Only absolute names, those begining from the IFS root '/', are allowed.\n"+
"    prodid, vrm, option, loadid:\n"+
"            required parms, passed to ADDPRDDIR.\n"+
"    Switches:\n"+
"                    -i              arg that follows is an inclusive string used to filter node names.\n"+
"                                    Only node names containing this string (case ignored) will pass to command.\n"+
"                                    Default is include all nodes subordinate to the root name.\n"+
"                    -x      arg that follows is an exclusive string used to filter node names. Default is null string.\n"+
"                                    All node names containing this string (case ignored) will NOT pass to command.\n"+
"                    -q      quiet mode, however errors are always reported,\n"+ ""
  );
  System.exit(1);
}
  public boolean execute() throws Exception
  {
    // Local copy read by the anonymous filter, fixing the exclude text as it was when execute
    // began.
    String finalFilterExcludeAll = filterExcludeAll;
    IFSFileFilter filter = new IFSFileFilter()
    {
      // Accepts a child only if it is a directory and, when exclude text is set, its own name does
      // not contain that text in any case. A rejected directory is never visited, so its whole
      // subtree is left out. An IOException rejects the node after printing the stack trace.
      public boolean accept(IFSFile path)
      {
        try { if (finalFilterExcludeAll != null) {
		if (path.getName().toUpperCase().indexOf(finalFilterExcludeAll.toUpperCase()) == -1)
                                        return path.isDirectory();
	 	else
			return false;
              }
              else {
		return path.isDirectory();
              }
        }
        catch (IOException e)
        {
          e.printStackTrace();
          return false;
        }

      }};
    Vector dirTree = new Vector(200,0);
    String msg = "acc: Add '"+rootDir+"' and all its subdirectories";
    if (filterExcludeAll!=null) msg+="\n  filtering with ExcludeAll filter '"+ filterExcludeAll+ "'";
    if (filterIncludeOnly != null) msg+="\n  filtering with IncludeOnly filter '"+ filterIncludeOnly + "'";
    if (fileName !=null) msg+="\n  ... to the *prdlod for product " + prodid + " vrm " + vrm + " option " + option + " loadid " + loadid + ".";
    MsgLog.println(msg);
    MsgLog.println("acc: Scanning for the directory tree from node "+rootDir +", please wait...");
    // An empty node name starts the walk at rootDir itself.
    listDir( dirTree, "", filter);
    // The include text is tested against each whole stored entry after the walk, so it removes
    // entries without pruning: a non-matching directory is dropped, but its matching
    // subdirectories stay.
    if (filterIncludeOnly !=null) {
      for (int i=0; i<dirTree.size();i++)
        if (((String)dirTree.elementAt(i)).toUpperCase().indexOf(filterIncludeOnly.toUpperCase()) == -1 ) {
          // Stepping i back keeps the element that shifted into slot i from being skipped.
          dirTree.removeElementAt(i);  i--;
        }
    }
    MsgLog.println("acc: this *prdlod will include directory tree with "+ dirTree.size() +" nodes...");
    for (int i=0;i<dirTree.size();i++){

      MsgLog.println(  "  "+ i + ": " + (String)dirTree.elementAt(i)); }
    return createFile(dirTree);
  }

  public String getRootDir() { return rootDir; }

  /**
   * Adds thisNode before its children, which gives pre-order. The root is stored as *HOME, and
   * each other node as its path relative to rootDir in single quotes. Example: root /a holding b,
   * with b holding c, yields *HOME, 'b', 'b/c'. Recursion depth follows directory depth.
   */
  private void listDir(Vector   subDirTree, String thisNode,  IFSFileFilter filter) throws Exception {

    	String fqParentNode = "";
    	String relParentNode = "";
	if (thisNode.equals("")) {
   		subDirTree.addElement("*HOME");
  		fqParentNode = rootDir;
  		relParentNode =	thisNode;
	}
	else {
  		subDirTree.addElement(  "'"+ thisNode + "'");
  		fqParentNode = rootDir + "/" + thisNode;
  		relParentNode =	thisNode + "/";
  	}
  	 IFSFile node = new IFSFile(as400, fqParentNode);
  	 String[] childNodeList = null;
        childNodeList=node.list(filter);
  	 // A null child list ends this branch without adding children.
  	 if (childNodeList == null) return;
	 else {
	  for (int i=0; i< childNodeList.length; i++) {
		  String aNode = new String(relParentNode+childNodeList[i]);
		  listDir( subDirTree,  aNode ,  filter );
  	  }
    	 }

  }

  public static void main(String[] args){
    AS400 sys = new AS400();
    try
    {
      // A failure while setting connection options is printed, and the run continues.
      sys.setMustUseSockets(true);
      sys.setThreadUsed(false);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }

    CreateAddPrdDir recur = new CreateAddPrdDir(sys);
    boolean quiet = false;
    int exitcode = 0;
    // The first two arguments that are not -q, -i or -x become the root directory and the output
    // file. So -prodid, -vrm, -option and -loadid are recognized only after both; before that,
    // they would be taken as those paths. setRootDir can throw IllegalArgumentException here for a
    // relative or disallowed root.
    for (int i=0; i < args.length ; i++) {
        if (args[i].equalsIgnoreCase("-q")) {
        quiet = true;
        }
        else if (args[i].equalsIgnoreCase("-i")){
          ++i;
          if (i>=args.length){
              help();
          }
          recur.filterIncludeOnly = new String (args[i]);
        }
        else if (args[i].equalsIgnoreCase("-x")){
          ++i;
          if (i>=args.length) {
              help();
          }
          recur.filterExcludeAll = new String (args[i]);
        }
        else if (recur.getRootDir()==null) {
          recur.setRootDir(args[i]);
        }
        else if (recur.fileName==null) {
          recur.fileName = new String(args[i]);
        }
        else if (args[i].equalsIgnoreCase("-prodid")){
          ++i;
          if (i>=args.length) {
              help();
          }
          recur.setProdid(args[i]);
        }
        else if (args[i].equalsIgnoreCase("-vrm")){
          ++i;
          if (i>=args.length) {
              help();
          }
          recur.setVrm(args[i]);
        }
        else if (args[i].equalsIgnoreCase("-option")){
          ++i;
          if (i>=args.length) {
              help();
          }
          recur.setOption(args[i]);
        }
        else if (args[i].equalsIgnoreCase("-loadid")){
          ++i;
          if (i>=args.length) {
              help();
          }
          recur.setLoadid(args[i]);
        }
    else
      {
      help();
    }
  }
  // Without a root directory nothing can be scanned, so usage is shown.
  if (recur.getRootDir() == null) {
      help();
  }
    try
    {
      MsgLog.init(quiet);
      if (!recur.execute()) exitcode = 1;
    } catch (Exception e){
      MsgLog.traceException(e);
      exitcode = 1;
    } finally{
      MsgLog.dispose();
      sys.disconnectAllServices();
    }
    System.exit(exitcode);
  }

/**
 * Builds one ADDPRDDIR call in which each dirTree entry is one line ending in '+', the CL
 * continuation mark. Example for root /a with entries *HOME and 'b': "PRDDIR(('/a' (+", then
 * "*HOME +" and "'b' +", then ")))" closing the subdirectory list, the directory element and
 * PRDDIR. The result of IfsUtils.writeIFSTextFile is returned as is.
 */
protected boolean createFile(Vector dirTree) throws Exception {
    boolean returnCode = true;
    Vector statements = new Vector();
    statements.addElement("BEGIN:      PGM");
    statements.addElement(" ");
    statements.addElement("  ADDPRDDIR PRDID(" + prodid + ") RLS(" + vrm + ") OPTION(" + option + ") LODID(" + loadid + ") +");
    statements.addElement("            PRDDIR((" + "'" + rootDir + "'" + " (+");
    for (int i=0; i < dirTree.size(); i++){
	statements.addElement((String)dirTree.elementAt(i) + " +");
    }
    statements.addElement(")))");
    statements.addElement("ENDPGM");
    returnCode = IfsUtils.writeIFSTextFile( as400, fileName , statements);
    return returnCode;
}

/**
 * Normalizes the path before checking it: trims blanks, turns backslashes into slashes and drops
 * one trailing slash unless the path is just "/". Example: " \QIBM\ProdData\ " becomes
 * "/QIBM/ProdData", which matches "/qibm/proddata" ignoring case and is rejected. The field is
 * assigned before the checks, so after an exception it holds the rejected value.
 */
public void setRootDir(String path) throws IllegalArgumentException{
  String[] disallowedDirs={"/", "/qibm", "/qibm/proddata","/qibm/userdata" };
  boolean disallow = false;
  rootDir=path.trim().replace('\\','/');
  if(rootDir.endsWith("/")&&rootDir.length()>1)
  {
    rootDir=rootDir.substring(0,rootDir.length()-1);
  }
  // Only paths that start from the IFS root are accepted.
  if(!rootDir.startsWith("/"))
  {
    throw new IllegalArgumentException("Root subdirectory name must be absolute from IFS root, not relative to current directory");
  }
  for (int i=0; i<disallowedDirs.length; i++)
  {
    String s = disallowedDirs[i];
    // a trailing '*' disallows the whole subtree, otherwise only the exact directory
    if (s.endsWith("*"))
    {
      s=s.substring(0,s.length()-1);
      if (rootDir.toUpperCase().indexOf(s.toUpperCase())==0){
        disallow = true;
        break;
      }
    } else if (rootDir.equalsIgnoreCase(s)){
        disallow = true;
        break;
      }
  }
  if (disallow) throw new IllegalArgumentException("Root subdirectory name cannot be "+ rootDir);
}
}
