package com.ibm.it.rome.slm.install.wizardx.panels.upgrade;

import com.ibm.it.rome.slm.install.common.provider.ServiceProvider;
import com.ibm.it.rome.slm.install.util.OSInfo;
import com.ibm.it.rome.slm.install.wizardx.conditions.Validator;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.ibm.it.rome.slm.install.wizardx.panels.base.BaseUserInputPanel;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;
import com.installshield.wizardx.panels.UserInputField;

import java.io.File;

/**
 * Title: BackupDirectoryPanel
 * Description: Panel that allows the user to choose a backup directory
 * used during the upgrade installation.
 */
public class BackupDirectoryPanel extends BaseUserInputPanel implements MessagesInterface
{
	public static final String CR = "(C) Copyright IBM Corporation 2005. All rights reserved.";

	private final static String BK_DIR_EXISTS                 = "bkDirExists";
	private final static String BK_DIR_NOT_ALLOWED            = "bkDirNotAllowed";
	private final static String NOT_A_DIRECTORY               = "notADirectory";

	/**
	 * identifies the product for which
	 * the backup directory is asked: can be SLMRoot or tlmt
	 */
	private String productRootId  = "SLMRoot";
	private String patchName      = "";

	/**
	 * queryExit:  
	 * @param  evt not used
	 * @return true if the chosen directory is correct<br>false otherwise
	 */
	public boolean queryExit( WizardBeanEvent evt )
	{
		logEvent(this, "msg2", "Start queryExit()");

		UserInputField directoryField = getField( "backupDir" );
		String cRet = checkConstraints( directoryField );
		// A non-empty message keeps the wizard on this panel and shows the error in a dialog.
		if ( cRet != null && !cRet.equalsIgnoreCase( "" ) )
		{
			// Display error
			getWizard().getUI().displayUserMessage
			(
					LocalizedStringResolver.resolve( "com.installshield.wizardx.i18n.WizardXResources", "UserInputPanel.title" ),
					cRet,
					4
			);

			logEvent(this, "dbg", "Chosen backup dir (not valid) " + resolveString(directoryField.getValue()));
			logEvent(this, "msg2", "Stop queryExit()");
			// stay on the panel
			return false;
		}

		logEvent(this, "dbg", "Chosen backup dir "+resolveString(directoryField.getValue()));

		logEvent(this, "msg2", "Stop queryExit()");
		return true;
	}

	/**
	 * Execute method: executes the behavior of this panel. Checks that the chosen path is valid
	 *
	 * @param evt event
	 */
	public void execute( WizardBeanEvent evt )
	{
		logEvent(this, "msg2", "Start execute()");

		super.execute( evt );

		// An unknown id only gets a warning; it is still used to build the install-location
		// property name.
		if ( !"SLMRoot".equals(productRootId) && !"tlmt".equals(productRootId)  )
		{
			logEvent(this, "wrn", "Product root id unknown, nor catman or servers: " + productRootId);
		}

		UserInputField directoryField = getField( "backupDir" );
		String cRet = checkConstraints( directoryField );

		//if not a valid directory then exit
		if ( cRet!=null && !cRet.equalsIgnoreCase( "" ) )
		{
			// exits the program
			logEvent(this, "msg2", "MESSAGE  " + cRet);
			// In this path an invalid directory ends the whole process with code 1001, not just
			// the wizard.
			this.getWizard().exit(1001);
			System.exit(1001);
		}

		logEvent(this, "msg2", "Stop execute()");
	}

	/**
	 * checkConstraints:
	 * @return an empty string for a valid directory<div>An error message otherwise</div>
	 */
	private String checkConstraints( UserInputField dF )
	{
		// Empty buffer means valid; any non-empty text returned is the error shown to the user or
		// logged before exiting.
		StringBuffer errorMessage = new StringBuffer();

		String backupDir = resolveString(dF.getValue());
		// With a patch name set, the checked path is the chosen directory plus the patch name as a
		// subfolder, e.g. "/bk" and "p1" give "/bk/p1".
		if(patchName!=null && !patchName.equals(""))
			backupDir = backupDir+File.separator+resolveString(patchName);

		logEvent(this,"dbg", "Checking null value "+backupDir );
		// Check for null value
		if( !Validator.checkNotNullField( "", backupDir, errorMessage ) )
		{
			logEvent(this,"err", "The specified directory is null");
			return errorMessage.toString();
		}

		FileService fs = ServiceProvider.getFileService();

		try
		{
			logEvent(this,"dbg", "Checking dir existence "+backupDir );

			//a backup dir that already exists is not allowed
		    if( fs.fileExists( backupDir ) )
	        {
		    	logEvent(this,"err", "The specified directory already exist: "+backupDir );
			    errorMessage = new StringBuffer(LocalizedStringResolver.resolve("InstallMessageEWI", BK_DIR_EXISTS, new String[]{backupDir}));
		    	return errorMessage.toString();
	        }

		    //the backup dir cannot be the subdir of the install dir
	    	String backupDirStr = backupDir+File.separator;// Used to ensure that
	    	// we are dealing with a folder and not with a similar name (in case of a prefix and all exists a folder in the path)

	    	//checks that the backup folder is not a subfolder of the current
	    	//product root path.
        	String installLocation = resolveString( "$P("+productRootId+".installLocation)" );
        	// The trailing separator on both sides makes "/opt/tlm2/" not match root "/opt/tlm/",
        	// while "/opt/tlm" itself, as "/opt/tlm/", does match.
        	installLocation = installLocation+File.separator;
        	// interpreter type 0: Windows, compare case-insensitively
        	if ( OSInfo.getInstance().getInterpType() == OSInfo.INTERP_WINDOWS )
	        {
	        	// Windows paths are compared ignoring case, so "C:\TLM\bk" is caught under root
	        	// "c:\tlm".
	        	if ( backupDirStr.toUpperCase().startsWith( installLocation.toUpperCase() ) )
	        	{
	        		logEvent(this, "err", "The specified directory is contained in the root path"+backupDir);
	            	errorMessage = new StringBuffer(LocalizedStringResolver.resolve("InstallMessageEWI", BK_DIR_NOT_ALLOWED, new String[]{backupDir}));
	        	}
	        }
        	else
        	{
        		if ( backupDirStr.startsWith( installLocation ) )
        		{
	        		logEvent(this, "err", "The specified directory is contained in the root path"+backupDir);
	            	errorMessage = new StringBuffer(LocalizedStringResolver.resolve("InstallMessageEWI", BK_DIR_NOT_ALLOWED, new String[]{backupDir}));
        		}
        	}
		}
		catch (ServiceException e)
		{
			// If the file service fails, the error is only logged and whatever message was built
			// so far is returned, so the directory can pass as valid.
			logEvent(this, "err", "Service Exception caught");
		}

		return errorMessage.toString();
	}

	/**
	 * @param productRootId new product root id
	 */
	public void setProductRootId(String productRootId) {
		this.productRootId = productRootId;
	}

	/**
	 * @return product root id
	 */
	public String getProductRootId() {
		return productRootId;
	}

	public String getPatchName()
	{
		return patchName;
	}

	public void setPatchName( String patchName )
	{
		this.patchName = patchName;
	}
}
