package com.ibm.wizard.platform.as400;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.AS400SecurityException;
import com.ibm.as400.access.EnvironmentVariable;
import com.ibm.as400.access.IFSFile;
import com.ibm.as400.access.IFSTextFileOutputStream;
import com.ibm.as400.access.ObjectDoesNotExistException;
import com.installshield.boot.CoreFileUtils;
import com.installshield.util.FileUtils;
import com.installshield.util.LockedFilesHandler;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.system.PureJavaSystemUtilServiceImpl;
import com.installshield.wizard.service.system.SystemUtilServiceImplementor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

//==================================================================
/** 
* System utility service for OS/400: environment variables and
* deletion of files on exit.
*/
public class IBMAS400SystemUtilServiceImpl extends PureJavaSystemUtilServiceImpl implements SystemUtilServiceImplementor, LockedFilesHandler {

    private static final String copyright =
        "(C) Copyright Sample Vendor 2001.";
    
    /**
     * Debug tracing is switched on by defining this system property, whatever its value. The same
     * check is made once, at class load.
     */
    private static final boolean NOISY = System.getProperty("debug.as400SystemUtilService") != null;
    /**
     * When this property is set, the files left over at the end of deleteFilesAfterExit are
     * reported even if general tracing is off.
     */
    private static final boolean LOCKED_FILES = System.getProperty("debug.as400SystemUtilServiceLockedFiles") != null;
    
    /**
     * The platform id this service reports.
     */
    private static final String OS400KEY = "ibmas400";

    /**
     * Path of the most recently written rmlf.sh script. It is static, so every instance shares it,
     * and it is replaced each time a new script is built.
     */
    private static String rmlf="";
    

    public int getSystemCompatibility() {
        if ( NOISY )
            System.out.println( "In SystemUtil getSystemCompatibility returning " + IBMAS400PpkUtils.getSystemCompatibility() );
        // Compatibility is decided by IBMAS400PpkUtils. This method only passes the answer on.
        return IBMAS400PpkUtils.getSystemCompatibility();
    }
    
    public void initialized() {
        // The handler is registered before the superclass initializes, so file deletions routed
        // through FileUtils reach this class from the start.
        FileUtils.setLockedFilesHandler( this );
        super.initialized();
    }
    
       public String getPlatformIdImpl() {
                return OS400KEY;
        }
        
 
    /**
     * Sets the value of an environment variable.
     *
     * @param name the name of the environment variable.
     * @param value the value of the environment variable.
     * @exception ServiceException
     */
    public void setEnvironmentVariable(String name, String value) throws ServiceException {
        // name - name of variable
        // value - value of variable
        if ( NOISY )
            System.out.println( "in setEnvironmentVariable with name " + name + " value " + value );
        // get an instance of the environment variable obj  
        EnvironmentVariable ev = createEnvVarClass( name );
        // try to set the value
        try {
            // refreshValue re-reads the variable from the system after the set.
            ev.setValue( value );
            ev.refreshValue();
        } catch ( Exception exc ) {
            throw new ServiceException( exc );
        }
    }

    /**
     * Sets the value of an environment variable; the scope is ignored.
     * @param name the name of the environment variable
     * @param value the value of the environment variable
     * @param scope the scope in which the environment variable is created. See the
     *        {@link SystemUtilService} class for scope definitions
     * @exception ServiceException
     * @see SystemUtilService
     */
    public void setEnvironmentVariable(String name, String value, int scope) throws ServiceException {
        // name - name of variable scope - doesn't apply
        // value - value of variable      
        setEnvironmentVariable( name, value );
    }
    
    /**
     * Gets the value of an environment variable. If the environment
     * variable does not exist, this method should return null.
     *
     * @param name the name of the environment variable 
     * @exception ServiceException
     */
    public String getEnvironmentVariable(String name) throws ServiceException {   
        // name - name of variable
        String value = null;
        if ( NOISY )
            System.out.println( "in getEnvironmentVariable with " +name );
        // get an instance of the environment variable obj  
        EnvironmentVariable ev = createEnvVarClass( name );
        // try to retrieve the environment variable value
        value = retrieveEnvVarValue( ev );
        // retrieveEnvVarValue returns "" for a variable that does not exist. So a missing variable
        // and one holding "" both read as null.
        if ( value.equals("")) {
            return null;
        }
        return value;
    }
    
    /**
     * Gets the value of the specified environment variable; the scope is
     * ignored. If the environment variable does not exist, this method
     * should return null.
     * 
     * @param name the name of the environment variable
     * @param options the scope in which the environment variable is created. See 
     *        the {@link SystemUtilService} class for scope definitions.
     * @exception ServiceException
     * @see SystemUtilService
     */
    public String getRawEnvironmentVariable(String name, int options) throws ServiceException {
        return getEnvironmentVariable(name);
    }
    
    /**
     * Deletes the specified environment variable.
     * 
     * @param name the name of the environment variable
     * @exception ServiceException
     */
    public void deleteEnvironmentVariable(String name) throws ServiceException {
        // name - name of variable
        if ( NOISY )
            System.out.println( "in deleteEnvironmentVariable with " + name );
        try {
            // get an instance of the environment variable obj  
            EnvironmentVariable ev = createEnvVarClass( name );
            // The variable is looked up again on each call. A variable that is already gone is not
            // an error.
            ev.delete();
        }  catch ( ObjectDoesNotExistException odne ) {
            // nothing to do if the environ var does not exist
        }  catch ( Exception e ) {
            throw new ServiceException( e );
        }
    }
    
    public void deleteEnvironmentVariable(String name, int scope) throws ServiceException {
        // name - name of variable scope - doesn't apply
        deleteEnvironmentVariable( name );
    }
    

    /**
     * Adds the specified value to the end of an environment variable.
     * The scope is ignored.
     *
     * @param name the name of the environment variable
     * @param additionalValue the value to be added
     * @param delimiter the delimiter to use, if required
     * @param scope the scope in which the environment variable is created. See the 
     *        {@link SystemUtilService} class for scope definitions.
     * @exception ServiceException
     * @see SystemUtilService
     */
    public void appendEnvironmentVariable(String name, String additionalValue, String delimiter, int scope) throws ServiceException {
 
        // name - name of variable
        // value - value of variable - to append
        // delimiter - character between 2 variable vals

        String oldValue;
        String newValue;
        
        if ( NOISY ) {
            System.out.println( "in appendEnvironmentVariable with name " + name
                + " value " + additionalValue + " delimiter " + delimiter );
        }
        
        if ( delimiter == null ) {
            delimiter = ":";
        }
        // get an instance of the environment variable obj  
        EnvironmentVariable ev = createEnvVarClass( name );
        try {
            oldValue = retrieveEnvVarValue( ev );
            // When the variable is empty or missing, no delimiter is added. For example, appending
            // "/b" to "/a" with ":" gives "/a:/b", while appending to "" gives "/b".
            if (oldValue.equals("") || delimiter.equals( null ) ) {
                newValue = oldValue + additionalValue;
            } else {
                newValue = oldValue + delimiter + additionalValue;
            }
            ev.setValue( newValue );
            ev.refreshValue();
            if ( NOISY ) {
                System.out.println( name + " changed from " + oldValue + " to " + newValue );
            }
        } catch ( Exception exc ) {
            if ( NOISY ) {
                System.out.println( "exception thrown in append " + exc.getLocalizedMessage() );
            }
            throw new ServiceException( exc );
        }
    }
    
    /**
     * Adds the specified value to the front of an environment variable.
     * The scope is ignored.
     *
     * @param name the name of the environment variable
     * @param additionalValue the value to be added
     * @param delimiter the delimiter to use, if required
     * @param scope the scope in which the environment variable is created. See the 
     *        {@link SystemUtilService} class for scope definitions.
     * @exception ServiceException
     * @see SystemUtilService
     */
    public void prependEnvironmentVariable(String name, String additionalValue, String delimiter, int scope) throws ServiceException {
 
        // name - name of variable
        // value - value of variable - to prepend
        // delimiter - character used between variable val
           
        String oldValue;
        String newValue;

        if ( NOISY ) {
            System.out.println( "in prependEnvironmentVariable with name " + name
                + " value " + additionalValue + " delimiter " + delimiter );
        }
        
        if ( delimiter == null ) {
            delimiter = ":";
        }

        // get an instance of the environment variable obj  
        EnvironmentVariable ev = createEnvVarClass( name );
        try {
            oldValue = retrieveEnvVarValue( ev );
            // Same rule as append, mirrored. Prepending "/b" to "/a" with ":" gives "/b:/a".
            if ( oldValue.equals("") || delimiter.equals( null ) ) {
                newValue = additionalValue + oldValue;
            } else {
                newValue = additionalValue + delimiter + oldValue;
            }
            ev.setValue( newValue );
            ev.refreshValue();
            if ( NOISY ) {
                System.out.println( name + " changed from " + oldValue + " to " + newValue );
            }
        } catch (Exception exc) {
            throw new ServiceException( exc );
        }
    }
    
    
    /**
     * Reverses the effects of a previous appendEnvironmentVariable method call
     * on the specified variable. The scope is ignored.
     *
     * @param name the name of the environment variable
     * @param value the value to be unAppended
     * @param delimiter the delimiter to use, if required
     * @param scope the scope in which the environment variable is created. See the
     *        {@link SystemUtilService} class for scope definitions.
     * @exception ServiceException
     * @see SystemUtilService
     */
    
    public void unAppendEnvironmentVariable(String name, String value, String delimiter, int scope) throws ServiceException {
        // name - name of variable
        // value - value of variable - to unappend
        // delimiter - character between 2 variable vals

        String oldValue, leftSide, rightSide;
        int startPos;
        
        if (NOISY) {
            System.out.println( "in unAppendEnvironmentVariable with name " + name
                + " value " + value + " delimiter " + delimiter );
        }
        
        if ( delimiter == null ) {
            delimiter = ":";
        }

        // get an instance of the environment variable obj  
        EnvironmentVariable ev = createEnvVarClass( name );
        try {
            oldValue = retrieveEnvVarValue( ev );
            // When the whole value is the one to remove, the variable is deleted rather than left
            // empty.
            if ( oldValue.equals( value ) ) {
                ev.delete();
                return;
            }
            // if the old value is of the format vvv: then drop
            if ( !delimiter.equals( null ) && oldValue.equals(value + delimiter) ) {
                ev.delete();
                return;
            }
            // find the last occurrence of the value and remove it;
            // nothing is changed if the value is not found
            startPos = oldValue.lastIndexOf( value );
            // Matching is plain substring search. A value that is not found leaves the variable
            // unchanged.
            if ( startPos < 0 ) {
                return;
            }
            leftSide = oldValue.substring( 0, startPos ); 
            rightSide = oldValue.substring( startPos+ value.length(), oldValue.length() );
            if ( !delimiter.equals( null ) && leftSide.endsWith( delimiter ) ) {
                leftSide = leftSide.substring( 0, leftSide.length() - delimiter.length() );
            } else if ( !delimiter.equals( null ) && rightSide.startsWith( delimiter ) ) {
                rightSide = rightSide.substring( delimiter.length() );
            }
            ev.setValue( leftSide + rightSide );
            ev.refreshValue();
            if ( NOISY ) {
                System.out.println( name + " changed from " + oldValue + " to " + leftSide + rightSide );
            }
        } catch ( Exception exc ) {
            throw new ServiceException( exc );
        }
    }
    
    /**
    * Reverses the effects of a previous prependEnvironmentVariable method call on
    * the specified variable. The scope is ignored.
    *
    * @param name the name of the environment variable
    * @param value the value to be unPrepended
    * @param delimiter the delimiter to use, if required
    * @param scope the scope in which the environment variable is used. See the
    *        {@link SystemUtilService} class for scope definitions.
    * @exception ServiceException
    * @see SystemUtilService
    */
    
    public void unPrependEnvironmentVariable(String name, String value, String delimiter, int scope) throws ServiceException {
 
        String oldValue, leftSide, rightSide;
        int startPos;
        
        // name - name of variable
        // value - value of variable - to unprepend
        // delimiter - character between 2 variable vals
           
        if ( NOISY ) {
            System.out.println( "in unPrependEnvironmentVariable with name " + name
                + " value " + value + " delimiter " + delimiter );
        }
        
        if ( delimiter == null ) {
            delimiter = ":";
        }

        // get an instance of the environment variable obj  
        EnvironmentVariable ev = createEnvVarClass( name );
        try {
            oldValue = retrieveEnvVarValue( ev );
            
            if (oldValue.equals( value )) {
                ev.delete();
                return;
            }

            // if the old value is of the format VVV: then drop
            if ( !delimiter.equals( null ) && oldValue.equals(value + delimiter) ) {
                ev.delete();
                return;
            }
            // find the first occurrence of the value and remove it;
            // nothing is changed if the value is not found
            startPos = oldValue.indexOf( value );
            if ( startPos < 0 ) {
                return;
            }

            leftSide = oldValue.substring( 0, startPos ); 
            rightSide = oldValue.substring( startPos+ value.length(), oldValue.length() );
            // drop the delimiter next to the removed value
            if ( !delimiter.equals( null ) && rightSide.startsWith( delimiter ) ) {
                rightSide = rightSide.substring( delimiter.length() );
            } else if ( !delimiter.equals( null ) && leftSide.endsWith( delimiter ) ) {
                leftSide = leftSide.substring( 0, leftSide.length() - delimiter.length() );
            }
            ev.setValue( leftSide + rightSide );
            ev.refreshValue();
            if ( NOISY ) {
                System.out.println( name + " changed from " + oldValue + " to " + leftSide + rightSide );
            }
        } catch ( Exception exc ) {
            throw new ServiceException(exc);
        }
    }

    public String getOSServiceLevel() throws ServiceException {
        return "";
    }
    
    /**
     * Reboots are never reported as needed here, and setRebootRequired has no effect.
     */
    public boolean isRebootRequired() throws ServiceException {
        return false;
    }

    public void setRebootRequired(boolean rebootRequired) throws ServiceException {
        // not applicable
    }
    
    //returns properties for this platform
    public Properties getOSProperties() throws ServiceException {
        // these properties are set:
        // os.name - IBM OS/400
        // os.vendor - IBM
        // os.arch - PowerPC
        // os.version - e.g. V4R3M0

        String vrm;
        // os.name, os.vendor and os.arch are fixed values. Only os.version is read from the
        // system.
        Properties props = new Properties();

        if ( NOISY )
            System.out.println( "In SystemUtil getOSProperties" );
        props.put("os.name", "IBM OS/400");
        props.put("os.vendor", "IBM");
        props.put("os.arch", "PowerPC");

        try {
            // An instance is created before the static accessors are used, the same pattern
            // followed everywhere in this class.
            new as400ObjectCoordinator();
            vrm = "V" + as400ObjectCoordinator.getVersion() + "R"
                + as400ObjectCoordinator.getRelease() + "M"
                + as400ObjectCoordinator.getModification();
            props.put("os.version", vrm );
            return props;
        } catch ( Exception exc ) {
            throw new ServiceException( exc );
        }
    }
    

    public void installBundledJVM() throws ServiceException {
    }   
    
    /**
     * No bundled JVM is offered on this platform, and installBundledJVM does nothing.
     */
    public boolean isBundledJVMAvailable() throws ServiceException {
        return false;
    }
    
    /*
     * Writes the rmlf.sh cleanup script into the given directory
     * and returns its path.
     */
    private String buildRMLF(String path) throws ServiceException, IOException, AS400SecurityException {
        int ccsid = 37;
        new as400ObjectCoordinator();
        AS400 system400 = as400ObjectCoordinator.getAS400Object();
        String[] rmlfScript = RMLF_SCRIPT;
        // The script always has the name rmlf.sh inside the given directory.
        IFSFile tempFile = new IFSFile(system400, path + "/rmlf.sh");
        // append is false, so an existing rmlf.sh at this path is overwritten.
        IFSTextFileOutputStream out = new IFSTextFileOutputStream( system400, tempFile.getAbsolutePath(), -4
                   , false, ccsid );
 
        writeScript( out, rmlfScript );
        out.close();
        return tempFile.getAbsolutePath();
    }
    
    /*
     * Copies a stub resource to the specified location.
     */
    private void copyStub( String resourceName, String dest ) throws IOException {
        File destFile = null;
        destFile = new File ( dest );
        destFile.delete();
        InputStream in = getClass().getResourceAsStream(resourceName);
        FileOutputStream out = new FileOutputStream( destFile );
        CoreFileUtils.copy( in, out );
        in.close();
        out.close();
    }
    

    
    public void deleteFilesAfterExit() {
        if ( NOISY )
            System.out.println( "In deleteFilesAfterExit" );
        try {
            final Vector dirs = new Vector();
            // delete files only initially, saving dirs for later
            for ( Enumeration e = filesToDeleteOnExit(); e.hasMoreElements(); ) {
                try {
                    final String filename = (String) e.nextElement();
                    final String localPath;
                    // A null entry gets a null path. new File(null) then throws
                    // NullPointerException, which the empty catch absorbs. The entry stays on the
                    // list and is reported and dropped in the final loop.
                    if( filename == null ) {
                        localPath = null;
                    } else if( IBMAS400PpkUtils.isInstallRemote() ) {
                        localPath = filename;
                    } else {
                        localPath = IBMAS400PpkUtils.normalizePathToAS400( filename );
                    }
                    if ( NOISY )
                        System.out.println( "In deleteFilesAfterExit with " + localPath );
                    // Directories are set aside rather than deleted now. The files inside them
                    // must be removed first, or deleting the directory fails.
                    if ( isDirectoryLocalOrRemote( localPath ) ) {
                        dirs.addElement( localPath );
                        continue;
                    }
                    // An entry leaves the list only when its deletion succeeded. Failures stay on
                    // the list so the final loop reports them.
                    if ( deleteFileOrDirLocalOrRemote( localPath ) ) {
                        removeFileToDeleteOnExit( localPath );
                    }
                } catch ( Exception e1 ) {
                }
            }

            // recursively delete the registered directories, repeating
            // as long as one of them could be deleted
            for ( ;; ) {
                boolean deleted = false;
                // The list is read fresh on each pass. Removing one directory can let another
                // succeed, so passes repeat until a pass deletes nothing.
                for ( Enumeration e = directoriesToRecursivelyDeleteOnExit(); e.hasMoreElements(); ) {
                    try {
                        final String rmlfFileName = (String) e.nextElement();
                        if ( NOISY )
                            System.out.println( "In deleteFilesAfterExit recursively deleting " + rmlfFileName );
                        // With recurse set, the directory's contents are handled before the
                        // directory itself.
                        if ( deleteDirectory( rmlfFileName, true ) ) {
                            removeDirectoryToRecursivelyDeleteOnExit( rmlfFileName );
                            deleted = true;
                            continue;
                        }
                        // when installing locally, leave the cleanup to the rmlf.sh script
                        if ( !IBMAS400PpkUtils.isInstallRemote() ) {
                            // The previous script is dropped before a new one is built, so each
                            // directory that resists deletion gets its own rmlf.sh.
                            CoreFileUtils.clearTempFile( rmlf );
                            removeFileToDeleteOnExit( rmlf );
                            try {
                                CoreFileUtils.clearTempFile( rmlfFileName );
                                removeFileToDeleteOnExit( rmlfFileName );
                                if( isDirectoryLocalOrRemote( rmlfFileName ) ) {
                                    // The script goes into the directory itself when it exists,
                                    // and into a fresh temp directory otherwise. The script
                                    // removes its own parent directory when it ends.
                                    rmlf = buildRMLF( rmlfFileName );
                                } else {
                                    rmlf = buildRMLF( CoreFileUtils.createTempDir() );
                                }
                            } catch(Exception exc) {
                                if ( NOISY )
                                    System.out.println("Problem accessing buildRMLF in deleteFilesAfterExit");
                            }
                            
                            // write the remaining files to a list and run the script
                            Enumeration filesToDelete = filesToDeleteOnExit();
                            // A list file and a script run are only needed while files are still
                            // registered for deletion.
                            if ( filesToDelete.hasMoreElements() ) {
                                PrintWriter files = null;
                                try {
                                    int ccsid = 37;
                                    new as400ObjectCoordinator();
                                    AS400 system400 = as400ObjectCoordinator.getAS400Object();
                                   
                                    IFSFile tempname =
                                            IBMAS400PpkUtils.createIFSTempFile();
                                    
                                    IFSTextFileOutputStream out = new IFSTextFileOutputStream( system400, tempname.getAbsolutePath(), -4
                                                                , false, ccsid );
                                    files = new PrintWriter( out );
                                    while ( filesToDelete.hasMoreElements() ) {
                                        final String filename = (String) filesToDelete.nextElement();
                                        files.println( filename );
                                        // Each file is handed to the script and taken off this
                                        // service's list, so the final loop does not report it.
                                        removeFileToDeleteOnExit( filename );
                                    }
                                    // The script, the list file and the directory are added to the
                                    // list so the script removes them as well.
                                    files.println( rmlf );
                                    files.println( tempname );
                                    files.println( rmlfFileName );
                                    files.flush();
                                    files.close();
                                    files = null;
                                    
                                    Vector command = new Vector( 10 );
                                    command.addElement( "/bin/sh" );
                                    command.addElement( rmlf );
                                    command.addElement( "-F" );
                                    command.addElement( tempname.getAbsolutePath() );
                                    // -R is passed only for a non-empty directory name.
                                    if ( rmlfFileName != null && rmlfFileName.length() > 0 ) {
                                        command.addElement( "-R" );
                                        command.addElement( rmlfFileName );
                                    }
                                    if ( System.getProperty( "is.debug" ) != null ) {
                                        command.addElement( "-d" );
                                    }
                                    String[] commandArr = new String[command.size()];
                                    if ( NOISY )
                                        System.out.println( "running cmdArray:" );
                                    for ( int ii=0;ii<command.size();ii++ ) {
                                        commandArr[ii] = (String) command.elementAt( ii );
                                        if ( NOISY )
                                            System.out.println( "  " + commandArr[ii] );                       
                                    }
                                    // The script is started and not waited for. It runs on its own
                                    // after the installer goes on or exits.
                                    Runtime.getRuntime().exec( commandArr );
                                } catch (Exception exc) {
                                    exc.printStackTrace();
                                } finally {
                                    // Closes the writer only when an exception skipped the normal
                                    // close above; after success it is already null.
                                    if ( files != null ) files.close();
                                }
                            }
                        }
                    } catch ( IOException fnf ) {
                        if ( NOISY )
                            System.out.println( "Dir enum " + e.toString() + " could not be deleted." );
                    }
                }
                // Stops once a full pass deleted no directory.
                if ( !deleted ) break;

            }

            // now delete any directories, repeatedly
            // until we don't delete anything anymore!
            for ( ;; ) {
                boolean deleted = false;
                // The inner loop stops at the first successful deletion. removeElementAt shifts
                // the later indices, so the scan restarts from index 0 on the next outer pass.
                for ( int i = 0; !deleted && i < dirs.size(); i++ ) {
                    try {
                        final String filename = (String) dirs.elementAt( i );
                        // These directories were registered for plain deletion, so only empty ones
                        // are removed. A directory becomes empty once its children, deleted
                        // earlier in the list, are gone.
                        if ( deleteDirectory( filename, false ) ) {
                            dirs.removeElementAt( i );
                            removeFileToDeleteOnExit( filename );
                            deleted = true;
                        }
                    } catch ( IOException fnf ) {
                        if ( NOISY )
                            System.out.println( "Dir numbering " + dirs.size() + " could not be deleted." );
                    }
                }
                if ( !deleted )
                    break;
            }

        } catch ( Exception all ) {
            // ignore failures during cleanup
        }
        // report and forget the files that could not be deleted
        for ( Enumeration e = filesToDeleteOnExit(); e.hasMoreElements(); ) {
            // Everything still listed is reported and removed, so the list is always empty when
            // this method returns, even after a failure above.
            final String filename = (String) e.nextElement();
            if ( NOISY || LOCKED_FILES )
                System.out.println( "File " + filename + " could not be deleted." );
            removeFileToDeleteOnExit( filename );
        }

        
    }
    
    private boolean isDirectoryLocalOrRemote( String name ) throws Exception {
       File local = new File( name );
       if( local.exists() ) {
              return local.isDirectory();
        } else if( IBMAS400PpkUtils.isInstallRemote() ) {
            new as400ObjectCoordinator();
            AS400 as400 = as400ObjectCoordinator.getAS400Object();
            IFSFile remote = new IFSFile( as400, IBMAS400PpkUtils.normalizePathToAS400( name ) );
            if( remote.exists() ) {
                return remote.isDirectory();
            }
        }
        return false;
    }

    private boolean deleteFileOrDirLocalOrRemote( String name ) throws Exception {
       File local = new File( name );
       if( local.exists() ) {
               // A local root directory is never deleted. It counts as success so callers drop it
               // from their lists.
               if( local.isDirectory() && local.getParent() == null ) {
                   return true; // we don't remove root!
               } else {
                   if( local.delete() ) {
                       return true;
                   } else {
                       return false;
                   }
               }
        } else if( ! IBMAS400PpkUtils.isInstallRemote() ) {
            return true;
        } else {
            new as400ObjectCoordinator();
            AS400 as400 = as400ObjectCoordinator.getAS400Object();
            IFSFile remote = new IFSFile( as400, IBMAS400PpkUtils.normalizePathToAS400( name ) );
            if( remote.exists() ) {
                // The same root guard applies on the remote IFS side.
                if( remote.isDirectory() && remote.getParent() == null ) {
                    return true; // we don't remove root!
                } else {
                    return remote.delete();
                }
            }
        }
        // A remote path that does not exist counts as already deleted.
        return true;
    }

    private String[] directoryListLocalOrRemote( String name ) throws Exception {
       File local = new File( name );
       if( local.exists() && local.isDirectory() ) {
              // The names are relative to the directory. Callers join them to the directory path
              // with "/".
              return local.list();
        } else if( IBMAS400PpkUtils.isInstallRemote() ) {
            new as400ObjectCoordinator();
            AS400 as400 = as400ObjectCoordinator.getAS400Object();
            IFSFile remote = new IFSFile( as400, IBMAS400PpkUtils.normalizePathToAS400( name ) );
            if( remote.exists() && remote.isDirectory() ) {
                return remote.list();
            }
        }
        // A missing or non-directory path yields an empty array, never null.
        return new String[0];
    }
    
    private boolean deleteDirectory( String filename, boolean recurse ) throws Exception {
        // A path that is not a directory counts as done and is not touched here.
        if ( !isDirectoryLocalOrRemote( filename ) ) {
            return true;
        }

        // delete the contents first if recursiveness is requested
        if ( !recurse ) {
            return deleteFileOrDirLocalOrRemote( filename );
        }
        final String[] list = directoryListLocalOrRemote( filename );
        for ( int i = 0; i < list.length; i++ ) {
            // list entries are names relative to the directory
            final String child = filename + "/" + list[i];
            // The result for each child is not checked. A child that remains makes the final
            // delete of the parent fail, and that result is returned.
            deleteDirectory( child, isDirectoryLocalOrRemote( child ) );
        }
        // now delete the dir itself
        return deleteFileOrDirLocalOrRemote( filename );
    }
    

    /*
     * Creates the EnvironmentVariable obj for the
     * system method calls.
     */
    private EnvironmentVariable createEnvVarClass(String name) throws ServiceException {
        // A new EnvironmentVariable object is made on every call, bound to the shared AS400
        // connection. Any failure is wrapped in ServiceException.
        try {
            new as400ObjectCoordinator();
            AS400 system400 = as400ObjectCoordinator.getAS400Object();
            
            return new EnvironmentVariable( system400, name );
        } catch ( Exception exc ) {
            if ( NOISY )
                System.out.println( exc.getLocalizedMessage() ); 
            throw new ServiceException( exc );
        }
    }
    
    /*
     * Gets the value for an existing environment variable,
     * or "" if it does not exist.
     */
    private String retrieveEnvVarValue( EnvironmentVariable ev ) throws ServiceException {
        // Only a missing variable maps to "". Any other failure is rethrown wrapped in
        // ServiceException.
        try {
            return ev.getValue();
        } catch ( ObjectDoesNotExistException odne ) {
            return "";
        }  catch ( Exception e ) {
            throw new ServiceException( e );
        } 
    }
    
    private static void writeScript( IFSTextFileOutputStream out, String[] scriptLines ) throws IOException {
        // write it
        for ( int i = 0; i < scriptLines.length; i++ ) {
            // Every script line ends with "\n", including the last.
            out.write( scriptLines[ i ] + "\n" );
        }
    }
    
    private static final String[] RMLF_SCRIPT = new String[] {
        "#!/bin/sh -e",
        "                                                              ",
        " PATH=/usr/bin                                                ",
        " PROGNAME='basename $0'                                       ",
        " LISTNAME=\"\"                                                ",
        " RECURSELISTNAME=\"\"                                         ",
        " ATTEMPTS=10                                                  ",
        " DEBUG=0                                                      ",
        " DELAY=2                                                      ",
        " NFILES=0                                                     ",
        " NDIRS=0                                                      ",
        "                                                              ",
        " DbgPrint() {                                                 ",
        " if [[ $DEBUG != 0 ]] then                                    ",
        " echo \"$@\"                                                  ",
        " fi                                                           ",
        " }                                                            ",
        "                                                              ",
        " while getopts F:R:da:t: c ; do                               ",
        "                                                              ",
        " case $c in                                                   ",
        "         F) LISTNAME=\"$OPTARG\";;                            ",
        " \t  R) RECURSELISTNAME=\"$OPTARG\";;                         ",
        " \t  d) DEBUG=1;;                                             ",
        " \t  a) ATTEMPTS=\"$OPTARG\";;                                ",
        " \t  t) DELAY=\"$OPTARG\";;                                   ",
        "     esac                                                     ",
        " done                                                         ",
        "                                                              ",
        " if [[ $DEBUG != 0 ]] then                                    ",
        " cp $LISTNAME /tmp/rmlf.in                                    ",
        " if [[ -f $RECURSELISTNAME ]] then                            ",
        "         cp $RECURSELISTNAME /tmp/rmlf_recurse.in             ",
        " fi                                                           ",
        " exec 2>&1 1> /tmp/rmlf.out                                   ",
        " fi                                                           ",
        " if [[ $LISTNAME = \"\" ]] then                               ",
        " Usage                                                        ",
        " fi                                                           ",
        "                                                              ",
        " DbgPrint \"DEBUG    = $DEBUG\"                               ",
        " DbgPrint \"LISTNAME = $LISTNAME\"                            ",
        " DbgPrint \"RECURSELISTNAME = $RECURSELISTNAME\"              ",
        " DbgPrint \"ATTEMPTS = $ATTEMPTS\"                            ",
        " DbgPrint \"DELAY    = $DELAY\"                               ",
        "                                                              ",
        " # Sort the list of files to be deleted in reverse order so   ",
        " # that ordinary files appear before the directory that       ",
        " # contains them.  Then read in the sorted list.              ",
        "                                                              ",
        " if [ -f \"$LISTNAME\" ] ; then                               ",
        " FILESORT=$HOME/'basename $LISTNAME'.sorted                   ",
        " DbgPrint \"creating FILESORT($FILESORT)\"                    ",
        " sort -r \"$LISTNAME\" > \"$FILESORT\"                        ",
        "                                                              ",
        " fi                                                           ",
        "                                                              ",
        " # Sort the list of dirs to be deleted recursively in reverse ",
        " # order so that ordinary files appear before the directory   ",
        " # that contains them. Then read in the sorted list.          ",
        " if [ -f \"$RECURSELISTNAME\" ] ; then                        ",
        " DIRSORT=$HOME/'basename $RECURSELISTNAME'.sorted             ",
        " DbgPrint \"creating DIRSORT($DIRSORT)\"                      ",
        " sort -r \"$RECURSELISTNAME\" > \"$DIRSORT\"                  ",
        "                                                              ",
        " fi                                                           ",
        " cd /                                                         ",
        "                                                              ",
        " # Delete or attempt to delete the files.                     ",
        " i=0                                                          ",
        " STATUS=more                                                  ",
        " while [[ $STATUS = more ]]; do                               ",
        " STATUS=none                                                  ",
        "                                                              ",
        " # Attempt to recursively delete directories. We do this first",
        " # because some of these directories are likely subdirectories",
        " # of entries in the FILENAMES list (which can contain dirs   ",
        " # that are not recursively deleted). So, if we don't remove  ",
        " # these first, the directories in FILENAMES could likely not ",
        " # be uninstalled.                                            ",
        " while [ \"$STATUS\" != done ] ; do                           ",
        " STATUS=done                                                  ",
        " if [  -f \"$DIRSORT\" ] ; then                               ",
        " \t\tDbgPrint \"cleaning up DIRSORT\"                       ",
        " \t\tdirlistc=$(wc -l \"$DIRSORT\"| cut -d \\/ -f 1)        ",
        "      \tdirlistcc=1                                            ",
        " \t\twhile [ $dirlistcc -le $dirlistc ] ; do                ",
        " \t\t\tdirlistl=`sed -n -e \"${dirlistcc}p\" \"$DIRSORT\"`",
        "                         DbgPrint $dirlist1                   ",
        " \t\t\t\tif [ -d \"$dirlistl\" ] ; then                 ",
        " \t\t\t\t\tDbgPrint \"deleting $dirlistl\"            ",
        " \t\t\t\t\trm -fr \"$dirlistl\" > /dev/null 2>&1      ",
        " \t\t\t\t\tif [ $? -ne 0 ] ; then                     ",
        " \t\t\t\t\tDbgPrint \"could not delete dir $dirlistl\"",
        " \t\t\t\t\t\tSTATUS=more                            ",
        " \t\t\t\t\tfi                                         ",
        " \t\t\t\tfi                                             ",
        " \t\tdirlistcc=`expr $dirlistcc + 1`                        ",
        " \t\tdone                                                   ",
        " \t\tDbgPrint \"done cleaning up DIRSORT\"                  ",
        " \tfi                                                         ",
        "                                                              ",
        " \tif [  -f \"$FILESORT\" ] ; then                            ",
        " \t\tDbgPrint \"cleaning up FILESORT\"                      ",
        " \t\tfilelistc=$(wc -l \"$FILESORT\"| cut -d \\/ -f 1)      ",
        " \t\tDbgPrint $filelistc                                    ",
        " \t\tfilelistcc=1                                           ",
        " \t\twhile [ $filelistcc -le $filelistc ] ; do              ",
        " \t\t filelistl=`sed -n -e \"${filelistcc}p\" \"$FILESORT\"`",
        " \t\t\tif [ -d \"$filelistl\" ] ; then                    ",
        " \t\t\t DbgPrint \"deleting $filelistl (dir)\"            ",
        " \t\t\t\trmdir \"$filelistl\" > /dev/null 2>&1          ",
        " \t\t\t\tif [ $? -ne 0 ] ; then                         ",
        " \t\t\t\t\tSTATUS=more                                ",
        " \t\t\t\tfi                                             ",
        " \t\t\telif [ -f \"$filelistl\" ] ; then                  ",
        " \t\t\t\tDbgPrint \"deleting $filelistl (file)\"        ",
        " \t\t\t\trm -f \"$filelistl\" > /dev/null 2>&1          ",
        " \t\t\t\tif [ $? -ne 0 ] ; then                         ",
        " \t\t\t\t\tSTATUS=more                                ",
        " \t\t\t\tfi                                             ",
        " \t\t\tfi                                                 ",
        " \t\tfilelistcc=`expr $filelistcc +  1`                     ",
        " \t\tdone                                                   ",
        " \t\tDbgPrint \"done cleaning up FILESORT\"                 ",
        " \tfi                                                         ",
        " \t                                                           ",
        " \tif [ \"$STATUS\" =  more ] ; then                          ",
        " \t\tATTEMPTS=`expr $ATTEMPTS - 1`                          ",
        " \t\tDbgPrint \"no of attempts remaining = $ATTEMPTS\"      ",
        " \t\tif [ $ATTEMPTS -eq 0 ] ; then                          ",
        " \t\t\tSTATUS=done                                        ",
        " \t\telse                                                   ",
        " \t\t\tDbgPrint \"sleeping for $DELAY seconds\"           ",
        " \t\t\tsleep $DELAY                                       ",
        " \t\tfi                                                     ",
        " \tfi                                                         ",
        " done                                                         ",
        "                                                              ",
        " if [ \"$DEBUG\" -ne 1 ] ; then                               ",
        " \trm -f $FILESORT                                            ",
        " \trm -f $DIRSORT                                             ",
        " fi                                                           ",
        " PARENT=`dirname \"$0\"`                                      ",
        " if [ -f \"$0\" ] ; then                                      ",
        " \trm -f \"$0\"                                               ",
        " fi                                                           ",
        "                                                              ",
        " \t\tif [ -d \"$PARENT\" ] ; then                           ",
        " \t\t\trm -fr \"$PARENT\"                                 ",
        " \t\tfi                                                     ",
        "                                                              ",
        " done                                                         ",
        " _XPG=1                                                       ",
        " BIN_SH=xpg4                                                  ",
    };

}
