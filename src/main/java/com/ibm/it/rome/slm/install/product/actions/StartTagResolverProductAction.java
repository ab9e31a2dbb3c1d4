package com.ibm.it.rome.slm.install.product.actions;

import com.ibm.it.rome.common.resolver.TagResolver;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.syrerio.cmismp.consumer.model.Executable;
import com.syrerio.cmismp.product.actions.CommonProductAction;
import com.syrerio.cmismp.util.ExceptionHelper;

import java.io.FileNotFoundException;

/**
 * This is the specialized product action class that runs the TagResolver on a tag file
 */
public class StartTagResolverProductAction extends CommonProductAction implements Executable {

	public static final String CR = "(C) Copyright Example Vendor 2005. All rights reserved.";

	private String tagFileName = null;
  
	private StringBuffer stdOut = new StringBuffer();
	private StringBuffer stdErr = new StringBuffer();

/**
 * The purpose of this method is to extend the install method of super
 * class, so this could be overridden for specific install behavior
 */
//******************************************************************************
public void install(ProductActionSupport ps) throws ProductException {

    logEvent(this, "dbg", "Enter install" );

    // Execute instructions
    executeCmd();
   	
	logEvent(this, "dbg", "Exit install" );
    
} // end of install
/**
 * Nothing is undone on uninstall.
 */
//******************************************************************************
public void uninstall(ProductActionSupport ps) throws ProductException {

} // end of uninstall
/**
 * Registers a "tag -f" command for display only; the resolver itself runs in-process.
 */
private void executeCmd() throws ProductException {	
	
	// reset stdout and stderr StringBuffer
	stdOut = new StringBuffer();
	stdErr = new StringBuffer();

	// register the real command
	registerInstallCommand("tag -f " + resolveString(tagFileName));	        
	
    // The executor attempts to execute the command
    try {

    	// The path is resolved on every use, so wizard variables inside tagFileName are expanded
    	// when the command runs.
    	new TagResolver(resolveString(tagFileName)).start();
    	
    } catch (FileNotFoundException fnfe) {
			logEvent(this, "err", ExceptionHelper.convertStackTraceToString(fnfe));
			stdErr.append(getResourceBundleString("InstallMessageEWI", "fileNotFound", new Object[] {tagFileName}));
        // Both failure paths throw ProductException 601 after filling stdErr, so install fails and
        // exec returns 8.
        throw new ProductException(601, "StartTagResolver executor threw a FileNotFoundException");
        
    } catch (Throwable e) {
		logEvent(this, "err", ExceptionHelper.convertStackTraceToString(e));
        // build a message to explain what happened
		stdErr.append(getResourceBundleString("InstallMessageEWI", "unexpectedException"));
		stdErr.append('\n' + ExceptionHelper.convertStackTraceToString(e));
        throw new ProductException(601, "StartTagResolver executor threw an Exception");
    } // end of try ... catch
	
} // end of executeCmd

//******************************************************************************
public void build(ProductBuilderSupport ps) {

	super.build(ps);
	
	try {
		// Packages ExceptionHelper with the built installer, since the error handling above needs
		// it at run time; a failure here is only logged.
		ps.putClass(ExceptionHelper.class.getName());
			
	} catch (Exception e) {
		logEvent(this, "err", ExceptionHelper.convertStackTraceToString(e));
	} // end of try..catch
		
} // end of build

/**
 * Runs the tag resolver; returns 0 on success, 8 when the command fails.
 */
//******************************************************************************
public int exec() {

    logEvent(this, "dbg", "Entering exec");

    // Execute instructions
    int returnCode = 0;

    try {
		    // The executor attempts to execute the command
		   	try {	   		
		   		
				// executeCmd resets stdOut, so the completion message is appended after that reset
				// and survives.
				executeCmd();				
				// we must set the exit value
				stdOut.append( '\n' + getString("MESSAGE_command_complete") );
				
			} catch (Exception e) {
				// we must set the exit value
				stdOut.append( '\n' + getString("ERROR_command_failed") );
				// Any exception from executeCmd gives 8; the outer Throwable catch keeps errors
				// out of the caller and returns the current code.
				returnCode = 8;
			} // end of try..catch
			
	} catch (Throwable e) {
		// errors are swallowed; the current return code is reported
	} // end of try..catch

	logEvent(this, "dbg", "Exit exec");
	return returnCode;
	
} // end of method exec
/**
 * This method is used to return the registered install command.
 *
 * @return java.lang.String
 */
//******************************************************************************
public String getCommand() {

	return getInstallCommand();
	
} // end of method getCommand
//******************************************************************************
public String getStdErr() {

	return stdErr.toString();
	
} // end of method getStdErr
//******************************************************************************
public String getStdOut() {
	
	return stdOut.toString();

} // end of method getStdOut

public String getTagFileName() {
	return tagFileName;
}

/**
 * @param string
 */
public void setTagFileName(String string) {
 	tagFileName = string;
}

} // end of class StartTagResolverProductAction
