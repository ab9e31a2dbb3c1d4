package com.ibm.rtpwid.os400;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.AS400Message;
import com.ibm.as400.access.CommandCall;
import com.ibm.as400.access.IFSFile;
import com.ibm.as400.access.IFSFileFilter;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

/*Constructors:

DltIFSSubTree dist (AS400 system)

DltIFSSubTree dist (AS400 system, String dirname)


Methods:

void execute ()

String getRootDir ()

void setRootDir (String dirname)

main (String[] args)

private method static void help()
*/

public class DltIFSSubTree {

    private static final String COPYRIGHT =
    "Copyright:  Licensed Materials - Property of Sample Vendor " +
    "(C) Copyright Sample Vendor 1999, 2001 All rights reserved. " +
    "U.S. Government Users Restricted Rights - Use, duplication or " +
    "disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";

    private AS400 as400 = null;
    private String rootDir = null;
    
    public boolean quiet = false;
    public boolean confirm = true;
    public boolean dirmustexist = false;


    public DltIFSSubTree (AS400 _as400) {
        as400 = _as400;
    }
    
    public DltIFSSubTree (AS400 _as400, String _rootDir) {
        as400 = _as400;
        this.setRootDir(_rootDir);
    }

    // Doubles single quotes so a path can sit inside a quoted CL parameter
    private static String clQuote (String path) {
        // For example a path with a quote inside becomes a path with two quotes there, so the CL
        // parser reads one literal quote.
        return path.replace("'", "''");
    }
    
    private boolean dltDir (Vector subDirTree, String parentNode, 
        IFSFileFilter filter, CommandCall cmd)
        throws Exception
    {
    	
        IFSFile dirToDelete = null;
        String [] childNodeList;
        AS400Message [] messageList = null;
        
        // parentNode is a directory, find its child directories if any, delete them
        dirToDelete = new IFSFile (as400, parentNode);
        // Only directories are listed, so files are left for the wildcard RMVLNK below.
        childNodeList = dirToDelete.list(filter);
        
        if (childNodeList != null) {
            for (int i=0; i<childNodeList.length; i++) {
                
                //RMVLNK removes the node from its parent, but does not remove the object
                String aNode = new String (parentNode + "/" + childNodeList[i]);
                // A directory child cannot be unlinked this way; the CPFA0B1 messages that result
                // send the loop into recursion instead of failing, while a symbolic link to a
                // directory is removed here and recorded.
                if (!cmd.run("RMVLNK OBJLNK('" + clQuote(aNode) + "')")) {
                    //if failures were due to CPFA0B1...then child is not a leaf, keep looking
                    messageList = cmd.getMessageList();
                    // Every message in the list is checked, so the first non-CPFA0B1 message
                    // aborts the whole delete before any recursion for this node.
                    for (int k=0; k<messageList.length; k++) {
                        if (!messageList[k].getID().equals("CPFA0B1")) {
                            System.out.println ("acc: Error during RMVLNK on node: " + aNode);
                            System.out.println (messageList[k].getID() + " " + messageList[k].getText());
                            return false;
                        }
                    }
                    //node is not a leaf, dltDir recursively until leaf is found
                    if (!dltDir (subDirTree, aNode, filter, cmd) )
                        return false;
                }
                else { //successful RMVLNK on aNode, record this
                    subDirTree.addElement (aNode);
                }
            }
    	}
        
        // all child directories and directory links are removed now

        // rm all links and files in directory parentNode.
        if (!cmd.run("RMVLNK OBJLNK('"+clQuote(parentNode)+"/*')")) {
            messageList = cmd.getMessageList();
            for (int k=0; k<messageList.length; k++) {
                if (!messageList[k].getID().equals("CPFA093")) {
                    System.out.println ("acc: Error during RMVLNK  for file deletes on node: " + parentNode);
                    System.out.println (messageList[k].getID() + " " + messageList[k].getText());
                    return false;
                }
                //CPFA093 is the only failure tolerated here
            }
        }
            
        //No file with links, delete the directory
        if (!cmd.run("RMVDIR RMVLNK(*NO) DIR('"+clQuote(parentNode)+"')")) {
            messageList = cmd.getMessageList();
            System.out.println ("acc: Error during RMVDIR on node: " + parentNode);
            for (int k=0; k<messageList.length; k++) {
                System.out.println(messageList[k].getID() + " " + messageList[k].getText());
            }
            return false;
        }
        else { //successful RMVDIR on parentNode, record this
            // Directories are recorded after their children, so the list is in deletion order with
            // the root last.
            subDirTree.addElement (parentNode);
        }	
        
        return true;
    } //end dltDir method

    public void execute () throws Exception 
    {
        IFSFileFilter filter = new IFSFileFilter() 
        { 
            public boolean accept(IFSFile path) 
            {
                try
                {
                    // An entry whose type cannot be read is treated as a non-directory and left to
                    // the wildcard unlink.
                    return path.isDirectory();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                    return false;
                }
            } // accept
        }; // IFSFileFilter
        
        Vector dirTree = new Vector(200,0);
        String resp = null;
        CommandCall cmd = new CommandCall(as400);
        
        if (dirmustexist) {
            // check if the file exists else throw exception.
            IFSFile f = new IFSFile(as400, rootDir);
            if (!f.exists()) { 
                FileNotFoundException e = new  FileNotFoundException("Directory " + rootDir + " does not exist."); 
                throw e; 
            }
        }

        //danger, confirm the delete
        if (confirm) {
            BufferedReader kb = new BufferedReader( new InputStreamReader(System.in) );
            System.out.println ("Are you sure you want to delete " + rootDir + " and all its sub directories? Y/N");
            resp = kb.readLine();
            // Only an answer starting with Y goes ahead with the delete; any other reply, including
            // an empty line, cancels. A closed input stream gives null here and throws.
            if (!resp.toUpperCase().startsWith("Y")) return;
        }
        
        if (!quiet) System.out.println("Performing deletes, please wait...");
        // The summary is printed whenever a delete fails, even in quiet mode, so errors are always
        // reported; on success it prints only when not quiet.
        if (!dltDir (dirTree, rootDir, filter, cmd) || !quiet) {
            System.out.println ("Delete IFS Sub Tree completed, total dirs and dir softlinks removed: " + dirTree.size());
            if (dirTree.size() > 0) System.out.println ("  SubDir node names removed are...");
            for (int i=0; i<dirTree.size(); i++) {  
                System.out.println(i + ": " + (String)dirTree.elementAt(i));
            }
        } 
        
    }

    public String getRootDir() {
        return rootDir;
    }

    private static void help()
    {
        System.out.println( 
        "Help: java DltIFSSubTree [inclusive_root_sub_directory_name] [-confirm] [-quiet]\n" +
        "  Function: Deletes all soft links, files, and directories subordinate to\n" +
        "                    the sub directory name given. The name given is inclusive\n" +
        "                    to the delete.\n" +
        "  root_sub_directory_name: \n" +
        "     required parm, enclose in quotes if name contains blanks.\n" +
        "  Switches:\n" +
        "     -c     don't confirm before delete\n" +
        "     -q     quiet mode, however errors are always reported\n" +
        "     -e     fail if directory does not exist.\n"
        );
        System.exit(1);
    }

    public static void main (String args[]) 
    {
        AS400 sys = new AS400();
        DltIFSSubTree deleter = new DltIFSSubTree(sys);

        for (int i=0; i<args.length; i++) {
            if (args[i].equalsIgnoreCase("-q")) deleter.quiet = true;
            else if (args[i].equalsIgnoreCase("-c")) deleter.confirm = false;
            else if (args[i].equalsIgnoreCase("-e")) deleter.dirmustexist = true;
            else if (deleter.getRootDir()==null) deleter.setRootDir(args[i]);
            else help();
        }
        if (deleter.getRootDir()==null) help();

        
    	try {
          deleter.execute();
    	}
    	catch (Exception e) {
    		e.printStackTrace();
            // Services are disconnected before exit on both paths so the host connection is not
            // left open.
            sys.disconnectAllServices();
    		System.exit(2);
    	}
        sys.disconnectAllServices();

        System.exit(0);
    }


    public void setRootDir(String path)
        throws IllegalArgumentException
    {
        String[] disallowedDirs = {
                 "/",
                 "/qibm"
                ,"/qibm/proddata"
                ,"/qibm/userdata"
		};

        boolean disallow = false;
        // Backslashes become slashes and one trailing slash is dropped, except on "/" itself, so
        // "/a/b/" and "\a\b" both become "/a/b".
        rootDir = path.trim().replace('\\','/');
    	if (rootDir.endsWith("/") && rootDir.length() > 1) 
            rootDir = rootDir.substring(0,rootDir.length()-1);

        String s;
        if (!rootDir.startsWith("/"))
            throw new IllegalArgumentException("Root sub directory name must be absolute from IFS root, not relative to current directory");

        for (int i=0; i<disallowedDirs.length; i++) {
            s = disallowedDirs[i];
            // An entry ending in "*" blocks every path starting with it; entries without it block
            // only that exact path, case-insensitively, so subdirectories of "/qibm" stay allowed.
            if (s.endsWith("*")) {
                s = s.substring(0,s.length()-1);
                if ((rootDir.toUpperCase().indexOf(s.toUpperCase()) == 0)) {
                    disallow=true;
                    break;
                }
            }
            else if (rootDir.equalsIgnoreCase(s)) {
                disallow=true;
                break;
            }
        }
        if (disallow)
            throw new IllegalArgumentException("Root sub directory name cannot be " + rootDir);
        
    }  
}
