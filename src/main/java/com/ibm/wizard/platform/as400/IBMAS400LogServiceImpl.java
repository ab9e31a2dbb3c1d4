package com.ibm.wizard.platform.as400;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.AS400SecurityException;
import com.ibm.as400.access.IFSFile;
import com.ibm.as400.access.IFSFileOutputStream;
import com.ibm.as400.access.IFSTextFileInputStream;
import com.ibm.as400.access.IFSTextFileOutputStream;
import com.ibm.wizard.platform.as400.service.os400.OS400Service;
import com.installshield.wizard.service.AbstractServiceImplementor;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;
import com.installshield.wizard.service.file.FileService;
import com.installshield.wizard.service.log.LogServiceImplementor;
import com.installshield.wizard.service.log.PureJavaLogServiceImpl;
import com.installshield.wizard.service.system.SystemUtilService;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

public class IBMAS400LogServiceImpl extends PureJavaLogServiceImpl implements LogServiceImplementor{
    private static final String copyright = "(C) Copyright Sample Vendor 2000.";
    /**
     * Instance-level flag, set when the system property debug.IBMAS400LogServiceImpl exists.
     */
    private final boolean NOISY = System.getProperty("debug.IBMAS400LogServiceImpl") != null;

	/**
	 * Holds directories already checked so each is only looked up or created once per service
	 * instance.
	 */
	private Vector directoriesTested = new Vector();
	
    /**
     * sets the default log file
     * @throws ServiceException when the creation fails
     * @return the newly created log file
     */
    private String createDefaultLogOutput() throws ServiceException {
            WizardServices svcManager = getServices();
            SystemUtilService sysUtilSvc = (SystemUtilService) svcManager.getService("systemUtilService");
            FileService  fs = (FileService ) svcManager.getService("fileService");
            
            String logDir= "/tmp/InstallShield/";
            verifyDirectory(logDir);
            
            // The name uses month, day and 12-hour time, e.g. "03150230". Two logs made within the
            // same minute, or 12 hours apart on the same day, get the same file name.
            SimpleDateFormat sdf  = new SimpleDateFormat("MMddhhmm");
            String fname = sdf.format(new Date());
            String tempLogName = logDir + fname;
            // The default log is temporary and marked for deletion when the program exits.
            sysUtilSvc.deleteFileOnExit(tempLogName);
            
            if (NOISY) System.out.println("Default Logfile: " + tempLogName);
            
            return tempLogName;
    }

    /**
     * Return whether or not this service can be used on the current system.
     *
     * @return one of the following constants defined by SystemUtilService:
     *
     *      SystemUtilService.SYSTEM_COMPATIBILITY_UNKNOWN
     *      SystemUtilService.SYSTEM_COMPATIBLE
     *      SystemUtilService.SYSTEM_INCOMPATIBLE
     */
    public int getSystemCompatibility() {

		return IBMAS400PpkUtils.getSystemCompatibility();
    }

    /**
     * This method checks that an OS400Service is available and that its
     * installation type is not local.
     *
     * @return - true if this is a remote installation, false otherwise
     */
    private boolean isRemoteInstall() {
            boolean serviceLocated = false;
            int installType = 0;

            /* first we need to check that we have an OS400Service and then check the installType */
            try {
					OS400Service service = (OS400Service) getServices().getService("os400Service");
                    installType = service.installType();
                    serviceLocated = true;
            } catch (Exception se) {
                serviceLocated = false;
            }

            // Install type 0 means local; a service that is missing or fails also counts as local.
            return (serviceLocated && installType != 0);

    } 
    
	/**
	 * Resolves the given log file name and normalizes it to an AS/400 path.
	 *
	 * @param - name the log file name
	 * @return the resolved and normalized file name
	 */
	protected String processLogOutputName(String name) throws ServiceException {
		String returnName;
        
		// Only the exact token $TEMPFILE is swapped for a generated temp log name; the result is
		// then resolved and normalized to an AS/400 path.
		if (name != null && name.equals("$TEMPFILE")) {
            returnName = createDefaultLogOutput();
		}else{
			returnName = name;
        }

		//change relative path to an absolute path before we check the string
		returnName = getServices().resolveString(returnName);
		
		return IBMAS400PpkUtils.normalizePathToAS400(returnName);
	}

    private void writeString(String outfile, String s) throws ServiceException 
    {
        if (NOISY)
            System.out.println("Writing to file " +outfile);

        try {
            as400ObjectCoordinator aoc = new as400ObjectCoordinator();
            AS400 system400 = aoc.getAS400Object();
            /* verify that the directory exists and try to create it if it doesn't exist */
            verifyDirectory(outfile);
            // The file is opened in append mode with CCSID 819, so each call adds one line to the
            // end and the text is stored in that encoding.
            IFSTextFileOutputStream out = new IFSTextFileOutputStream(system400, outfile, -1,true, 819);

            out.write(s+'\n');
            out.flush();
            out.close();
        }
        catch(Exception exc) {
            throw new ServiceException(exc);
        }
    }

    public void writeToOptionalOutput(String s) throws ServiceException {

        // An unset or empty output name is replaced lazily by a default temp log before the first
        // write.
        if (getOptionalLogOutput() == null || getOptionalLogOutput().equals("")) 
            setOptionalLogOutput(createDefaultLogOutput());
        
        writeString(getOptionalLogOutput(), s);
    }

    public void writeToOutput(String s) throws ServiceException{

        if (getLogOutput() == null || getLogOutput().equals("")) 
            setLogOutput(createDefaultLogOutput());

        writeString(getLogOutput(), s);
    }

	/**
	 * verify that the directory portion of the given file exists
	 * if it does not then create the directory
	 */
	private void verifyDirectory(String targetFile){		
		// Paths with no '/' have no directory part and are skipped; the directory of "/a/b.log" is
		// "/a".
		if((targetFile == null) || (targetFile.indexOf('/') == -1 )) return;
		String directoryName = targetFile.substring(0,targetFile.lastIndexOf('/'));
		if (directoriesTested.indexOf(directoryName) != -1){
 		    return;
		}
		try{
			// This is a file so we need to check and/or create the directory.
			directoriesTested.add(directoryName);
			as400ObjectCoordinator aoc  = new as400ObjectCoordinator();
			AS400 system  = aoc.getAS400Object(); 
			IFSFile dirToTest = new IFSFile(system,directoryName);
			if(!dirToTest.exists()){
				if (NOISY)
					System.out.println("Creating directory " +dirToTest + " for log file...");
				dirToTest.mkdirs();
			}
		}catch (Exception exc){
			if (NOISY) {
				System.out.println(exc.getLocalizedMessage());
				exc.printStackTrace();
			}
		}
	}

    /**
     * This method handles the case when the install is remote.  If the desired location of the
     * log copy is different from the current location, then we take the data at the current
     * location and copy it to the new location on the AS/400.  Otherwise the superclass handles the copy.
     *
     * @param - targetName new location for the log file if any
     * @param - append whether to append to this file or not
     */
    public void copyLogOutput(String targetName,boolean append) throws ServiceException
	{
		if (NOISY) 
		    System.out.println("IBMAS400LogServiceImpl: copyLogOutput...");

		if (targetName == null)
			throw new IllegalArgumentException("log file cannot be null");

		if (isRemoteInstall()) {

			String newLogName = IBMAS400PpkUtils.normalizePathToAS400(targetName);
			String outputLogName = IBMAS400PpkUtils.normalizePathToAS400(getLogOutput());

			FileService service = (FileService)getServices().getService("fileService");

			// Copying only happens when the paths differ; copying a file onto itself could
			// truncate it.
			if(!service.comparePaths(newLogName,outputLogName)) {
				try {
					copyLogContents(getLogOutput(),newLogName,append);
				}
				catch (Exception e) {
					if(NOISY) e.printStackTrace();
					throw new ServiceException(399, "could not copy log output "+e.getMessage());
				}
			}
		} else {
			super.copyLogOutput(targetName,append);
		}
	}

    /**
     * This method handles the case when the install is remote.  If the desired location of the
     * optional log copy is different from the current location, then we take the data at the current
     * location and copy it to the new location on the AS/400.  Otherwise the superclass handles the copy.
     *
     * @param - targetName new location for the log file if any
     * @param - append whether to append to this file or not
     */
    public void copyOptionalLogOutput(String targetName,boolean append) throws ServiceException
	{
		if (NOISY) 
		    System.out.println("IBMAS400LogServiceImpl: copyOptionalLogOutput...");
		
		if (targetName == null)
			throw new IllegalArgumentException("optional log file cannot be null");
		
		if (isRemoteInstall()) {
			String newLogName = IBMAS400PpkUtils.normalizePathToAS400(targetName);
			String outputLogName = IBMAS400PpkUtils.normalizePathToAS400(getOptionalLogOutput());

			FileService service = (FileService)getServices().getService("fileService");

			if(!service.comparePaths(newLogName,outputLogName)) {
				try {
					copyLogContents(getOptionalLogOutput(), newLogName, append);
				}
				catch (Exception e) { 
					if(NOISY) e.printStackTrace();  
					throw new ServiceException(399, "could not copy optional log output "+e.getMessage());
				}
			}
		}
		
		else {
			super.copyOptionalLogOutput(targetName,append);
		}
	}
	
	/** 
	 * Copies a text file on the as400 file system to another location on the as400 file system
	 *
	 * @param srcName the file to copy from
	 * @param targetName the file to copy to
	 * @param append whether to append to the target file or not
	 */
	public void copyLogContents(String srcName, String targetName,boolean append) throws IOException, ServiceException, AS400SecurityException{
		if (NOISY) 	
			System.out.println("IBMAS400ProductServiceImpl: entering copyLogContents()...");
		
		// A null target, or a null or blank source, does nothing and throws nothing.
		if(targetName == null || srcName == null || srcName.trim().length() <= 0)
			return;

		as400ObjectCoordinator aoc = new as400ObjectCoordinator();
		AS400 system = aoc.getAS400Object();
		
		srcName = IBMAS400PpkUtils.normalizePathToAS400(srcName);
		targetName = IBMAS400PpkUtils.normalizePathToAS400(targetName);
		if (NOISY) {
			System.out.println("copyLogContents() source: "+srcName);
			System.out.println("copyLogContents() target: "+targetName );
		}
		
		IFSFile srcFile = new IFSFile(system,srcName);
		
		// A missing or empty source file gives no copy and no target file is created.
		if(srcFile.exists() && srcFile.length() != 0){
			verifyDirectory(targetName);
			IFSTextFileInputStream fis = null;
			BufferedReader in = null;
			IFSFileOutputStream fos = null;
			PrintWriter writer = null;
			
			try {
				// The text streams convert through CCSID 819 on output; the data is copied line by
				// line, so line endings are rewritten by println.
				fis = new IFSTextFileInputStream(system,srcFile,-4);
				in = new BufferedReader(new InputStreamReader(fis));
				fos = new IFSFileOutputStream(system,targetName,-4,append, 819);
				writer = new PrintWriter(fos);

				String nextLine=null;

				while( (nextLine = in.readLine()) != null)
					writer.println(nextLine);
				writer.flush();
			} finally {
				// Each close is guarded on its own, so one failure does not skip the rest; the
				// underlying streams are closed before their wrappers.
				if(fis != null)
					try{fis.close();}catch(Exception genErr){}
				if(in != null)
					try{in.close();}catch(Exception genErr){}
				if(writer != null)
					try{writer.close();}catch(Exception genErr){}
				if(fos != null)
					try{fos.close();}catch(Exception genErr){}
			}
		}
	}
}
