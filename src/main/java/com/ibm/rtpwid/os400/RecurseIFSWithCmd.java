/*
 * Walks a directory tree in the AS400 integrated file system, collects directory paths, and can
 * run one command at each of them. main turns the arguments into the public fields and the root
 * directory, then calls execute. execute logs the settings and may ask for confirmation on stdin.
 * It then gathers paths through the recursive listDir, using a filter that drops non-directories
 * and names containing the exclude string. Next it removes paths that lack the include string,
 * prints the list, and passes it to runCmdInTree, which fills cmdTemplate in for each path.
 * rootDir must be set through setRootDir before execute runs, since listing starts from it.
 */
package com.ibm.rtpwid.os400;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.CommandCall;
import com.ibm.as400.access.IFSFile;
import com.ibm.as400.access.IFSFileFilter;
import com.ibm.rtpwid.util.MessageTrace;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.MessageFormat;
import java.util.StringTokenizer;
import java.util.Vector;

public class RecurseIFSWithCmd  {

 private static final String COPYRIGHT =
    "Copyright:  " +
    "Licensed Materials - Property of Acme Systems " +
    "(C) Copyright Acme Systems 1999, 2001 " +
    "All rights reserved. " +
    "U.S. Government Users Restricted Rights - " +
    "Use, duplication or disclosure restricted by GSA ADP " +
    "Schedule Contract with Acme Systems.";

	
	
    private AS400 as400 = null;
    private String rootDir = null;
    public String cmdTemplate = null;
    public String filterIncludeOnly = null;
    public String filterExcludeAll = null;
    /**
     * Message ids handed to every command run as acceptable. The -e switch fills it, and it stays
     * null when no ids are given.
     */
    public String[] okErrorIDs = null;
    /**
     * When true, execute reads a Y/N answer from stdin before scanning. The -c switch clears it.
     */
    public boolean confirm = true;

   
    public RecurseIFSWithCmd(AS400 _as400)   {
	    as400 = _as400;
    }
    public RecurseIFSWithCmd(AS400 _as400, String _rootDir)   {
	    this(_as400);
	    setRootDir(_rootDir);
    }

    public RecurseIFSWithCmd(AS400 _as400, String _rootDir, String _cmdTemplate)   {
	    this(_as400, _rootDir);
	    	// _cmdTemplate must not be null, because new String(null) throws a
	    	// NullPointerException.
	    	cmdTemplate = new String(_cmdTemplate);
    }


	private static void help()  {
	    System.out.println("Help: java RecurseIFSWithCmd root_sub_directory_name"
			+ "  [command_template]\n"
			+ "                                                               [-i string] [-x string] [-e string] [-c -q] \n"
			+ "    Function: Begin at root subdirectory name and recurse through all\n"
			+ "            qualifying subdirs while applying the given command at\n"
			+ "            each subdir node.\n"
			+ "    root_sub_directory_name: \n"
			+ "            required parm, enclose in quotes if name contains blanks. "
			+ "Only absolute names, those begining\n"
			+ "            from the IFS root '/', are allowed.\n"
			+ "       Optional parms:\n"
			+ "               command_template:\n"
			+ "                       AS/400 command to run at each directory node. "
			+ "Enter the command complete except for\n"
			+ "                       the IFS path or object name. In its place, "
			+ "use ''{0}'', to be substitued for the current\n"
			+ "                       directory node name when the command is issued. "
			+ "The two single quotes are significant.\n"
			+ "                       they cause the IFS path name to be quoted with "
			+ "one set of single quotes when the command is issued.\n"
			+ "                       Substitution token {1, number} may be used for the node name length. See JDK class\n"
			+ "                       java.text.Format for more number formatting options. Tip: Most AS/400 IFS commands\n"
			+ "                       take '*' as a wild card value in an object name. Use this to apply a command to all objects\n"
			+ "                       in a directory (at a node), so template is ''{0}/*'' in this case, or another variation could be\n"
			+ "                       ''{0}/*.jar'' for example. If no command_template is given, then only a list of directory node names\n"
			+ "                       is produced to std_out.\n"
			+ "    Switches:\n"
			+ "                    -i              arg that follows is an inclusive string used to filter node names.\n"
			+ "                                    Only node names containing this string (case ignored) will pass to command.\n"
			+ "                                    Default is include all nodes subordinate to the root name.\n"
			+ "                    -x      arg that follows is an exclusive string used to filter node names. Default is null string.\n"
			+ "                                    All node names containing this string (case ignored) will NOT pass to command.\n"
			+ "                    -e      arg that follows is a string of one or more AS/400 message ids that are ok to receive\n"
			+ "                                    and ignore when issuing the command. Any message ids received not of this list will\n"
			+ "                                    cause the node processing to end. When providing multiple message ids, use blank to\n"
			+ "                                    delimit and enclose the entire string in quotes. Default is null string."
			+ "                    -c      don't confirm before delete\n"
			+ "                    -q      quiet mode, however errors are always reported,\n");
		System.exit(1);
	}

	public boolean execute() throws Exception   {
		final String finalFilterExcludeAll = filterExcludeAll; // for use in nested class

		// make use of the filtering feature of IFSFile.list method
		class LocalIFSFileFilter implements IFSFileFilter   {
			/**
			 * Accepts only directories whose name does not contain the exclude string, ignoring
			 * case; for example, exclude "tmp" rejects "MyTmpDir". Since a rejected directory is
			 * never listed, its whole subtree is skipped too. An IOException from isDirectory also
			 * rejects the entry.
			 */
			public boolean accept(IFSFile path)   {
				try {
					if(finalFilterExcludeAll != null)   {
						if(path.getName().toUpperCase().indexOf(finalFilterExcludeAll.toUpperCase()) == -1)  {
							return path.isDirectory();
						} else {
							return false;
						}
					}
					return path.isDirectory();
				}  catch (IOException e) {
					MessageTrace.traceException(e);
					return false;
				}
			}
		}// end class definition
		IFSFileFilter filter = new LocalIFSFileFilter();  //get instance of local nested class

		// Capacity increment 0 makes the Vector double its capacity whenever it fills past 200.
		Vector dirTree = new Vector(200, 0);
		String msg = "acc: Recurse '" + rootDir + "' and all its subdirectories";
		if(filterExcludeAll != null)   {
			msg += "\n  filtering with ExcludeAll filter '" + filterExcludeAll + "'";
		}
		if(filterIncludeOnly != null)   {
			msg += "\n  filtering with IncludeOnly filter '" + filterIncludeOnly + "'";
		}
		if(cmdTemplate != null)   {
			msg += "\n  while running command '" + cmdTemplate + "' at each result node.";
		}
		MsgLog.println(msg);

		// get confirmation if we are going to delete or modify the IFS files
		if(confirm)   {
			BufferedReader kb = new BufferedReader(new InputStreamReader(System.in));
			if(MsgLog.getLogName() != "stdout")   {
				System.out.println(msg);
			}
			System.out.println(">>acc: Are you sure ? Y/N");
			String resp = kb.readLine();
			// Only an answer starting with N, in either case, cancels, and it returns true just
			// like a normal finish. Any other answer, including an empty line, goes on to the
			// scan.
			if(resp.toUpperCase().startsWith("N"))   {
				return true;
			}
		}

		MsgLog.println("acc: Scanning for the directory tree from node " + rootDir + ", please wait...");
		// listDir adds rootDir first, so the list is in depth-first preorder with parents before
		// children. The root is added without passing through the exclude filter.
		listDir(dirTree, rootDir, filter);

		// apply inclusive filter to results
		if(filterIncludeOnly != null)   {
			// Unlike the exclude filter, which tests only the final name, the include test runs on
			// the whole path. For example, include "lib" keeps "/home/lib/src" because an ancestor
			// matches.
			for(int i = 0; i < dirTree.size(); i++)   {
				if(((String)dirTree.elementAt(i)).toUpperCase().indexOf(
						filterIncludeOnly.toUpperCase()) == -1)   {
					dirTree.removeElementAt(i);
					// Removal shifts the next element down into index i, so i is stepped back to
					// test it instead of skipping it.
					i--;
				}
			}
		}

		MsgLog.println("acc: About to operate on directory tree with "
							+ dirTree.size()  + " nodes...");
		for(int i = 0; i < dirTree.size(); i++)   {
			MsgLog.println("  " + i + ": " + (String)dirTree.elementAt(i));
		}

		if(cmdTemplate != null)   {
			// A false result means a command reported cmdResult -1, and no later nodes were run.
			if(runCmdInTree(dirTree) != true)   {
				MsgLog.println("acc: Processing of Dir tree ended prematurely due to errors.");
				return false;
			}
		}

		MsgLog.println("acc: Processing of Dir tree completed normally.");
		return true;
	}

	public String getRootDir()   {
		return rootDir;
	}

	/**
	 * Appends parentNode, then recurses into every child the filter accepts, joining names with
	 * "/". setRootDir rejects "/", so paths never start with "//".
	 */
	private void listDir(Vector subDirTree, String parentNode, IFSFileFilter filter) throws Exception  {
		IFSFile aNodeDir = new IFSFile(as400, parentNode);
		// list may return null, for example when nothing can be listed; only a non-null array is
		// walked.
		String[] childNodeList = aNodeDir.list(filter);
		subDirTree.addElement(parentNode);
		if(childNodeList != null)   {
			for(int i = 0; i < childNodeList.length; i++)   {
				String aNode = new String(parentNode + "/" + childNodeList[i]);
				listDir(subDirTree, aNode, filter);
			}
		}
	}

	public static void main(String[] args)   {
		AS400 sys = new AS400();
		try   {
			sys.setMustUseSockets(true);
			sys.setThreadUsed(false);
		} catch (Exception e)   {
			MessageTrace.traceException(e);
		}

		RecurseIFSWithCmd recur = new RecurseIFSWithCmd(sys);

		boolean quiet = false;
		int exitcode = 0;

		// crack parms
		for(int i = 0; i < args.length; i++)   {
			if(args[i].equalsIgnoreCase("-q"))   {
				quiet = true;
			}
			else if(args[i].equalsIgnoreCase("-c"))   {
				recur.confirm = false;
			}
			else if(args[i].equalsIgnoreCase("-i"))   {
				i++;
				if(i >= args.length)   {
					// help exits the process with status 1, so args[i] is never read past the end.
					help();
				}
				recur.filterIncludeOnly = new String(args[i]);
			}
			else if(args[i].equalsIgnoreCase("-x"))   {
				i++;
				if(i >= args.length)   {
					help();
				}
				recur.filterExcludeAll = new String(args[i]);
			}
			else if(args[i].equalsIgnoreCase("-e"))   {
				i++;
				if(i >= args.length)   {
					help();
				}
				// Splits on whitespace, so "CPF1234 CPF5678" gives two ids. A blank string gives
				// zero tokens and leaves okErrorIDs null.
				StringTokenizer st = new StringTokenizer(args[i]);
				int ids = st.countTokens();
				if(ids != 0)   {
					recur.okErrorIDs = new String[ids];
					int k = 0;
					while(st.hasMoreTokens())  {
						recur.okErrorIDs[k] = st.nextToken();
						k++;
					}
				}
			}
			else if(recur.getRootDir() == null)   {
				// An IllegalArgumentException from setRootDir is thrown here, outside the try
				// below, so it ends main before MsgLog is set up.
				recur.setRootDir(args[i]);
			}
			else if(recur.cmdTemplate == null)   {
				recur.cmdTemplate = new String(args[i]);
			}
			else  {
				help();
			}
		}

		if(recur.getRootDir() == null)   {
			help();
		}

		// now start the real work
		try  {
			// MsgLog must be initialised before execute, because execute logs through it. The
			// finally block disposes of the log and disconnects even after an exception. The exit
			// code becomes 1 only on an exception, not when execute returns false.
			MsgLog.init(quiet);
			recur.execute();
		}  catch (Exception e)  {
			MsgLog.traceException(e);
			exitcode = 1;
		} finally  {
			MsgLog.dispose();
			sys.disconnectAllServices();
		}

		System.exit(exitcode);
	}

	protected boolean runCmdInTree(Vector dirTree) throws Exception   {
		Os400CmdCall aCmd = new Os400CmdCall(
					new CommandCall(as400), 3);

		for(int i = 0; i < dirTree.size(); i++)   {
			Object[] aNode = new Object[] { (String)dirTree.elementAt(i), new Integer(((String)dirTree.elementAt(i)).length()) };
			String cmdTxt = MessageFormat.format(cmdTemplate, aNode);
			aCmd.runCmd(cmdTxt, okErrorIDs);
			// Stops at the first node whose command gives -1, leaving the remaining nodes
			// untouched.
			if(aCmd.cmdResult == -1)   {
				return false;
			}
		}
		return true;
	}

	/**
	 * Normalises the path, then rejects relative paths and the listed system directories, ignoring
	 * case. For example, " \home\app\ " becomes "/home/app", while "/QIBM/" becomes "/QIBM" and is
	 * rejected. An entry ending in '*' would match as a prefix, but none of the current entries
	 * do.
	 */
	public void setRootDir(String path) throws IllegalArgumentException   {
		final String disallowedDirs[] =   {	"/",
						"/qibm",
						"/qibm/proddata",
						"/qibm/userdata" };
		boolean disallow = false;
		// rootDir is assigned before validation, so after an IllegalArgumentException it still
		// holds the rejected path.
		rootDir = path.trim().replace('\\', '/'); // normalize backslashes to forward slashes
		if(rootDir.endsWith("/") && rootDir.length() > 1)   {
			rootDir = rootDir.substring(0, rootDir.length() - 1);
		}
		if(!rootDir.startsWith("/"))   {
			throw new IllegalArgumentException("Root subdirectory name must be absolute from IFS root,"
								+ " not relative to current directory");
		}
		for(int i = 0; i < disallowedDirs.length; i++)   {
			String s = disallowedDirs[i];
			if(s.endsWith("*"))   {
				s = s.substring(0, s.length() - 1);  // shear off the '*'
				if(rootDir.toUpperCase().indexOf(s.toUpperCase()) == 0)   {
					disallow = true;
					break;
				}
			}
			else if(rootDir.equalsIgnoreCase(s))   {
				disallow = true;
				break;
			}
		}
		if(disallow)   {
			throw new IllegalArgumentException("Root subdirectory name"
								+ " cannot be " + rootDir );
		}
	}

}
