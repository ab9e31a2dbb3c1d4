/*
 * Wizard action that turns a long Windows path into its short form and publishes it as
 * shortPathName. On Windows it resolves longPathName. A path containing whitespace is passed to
 * the win32 service for conversion, and any other path is used unchanged. A directory that does
 * not yet exist is created first and deleted again afterwards. On other systems shortPathName is
 * set to an empty string.
 */
package com.ibm.rtpwid.ismp.wizard.actions;

import com.ibm.rtpwid.util.MessageTrace;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.platform.win32.Win32Service;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

public class GetShortPathName extends WizardAction
{
	static final String copyright = "\n\n(C) Copyright IBM Corp. 2003.\n\n";


	private String longPathName = null;
	
	public String getLongPathName() {
		return this.longPathName;		
	}
	
	public void setLongPathName( String sValue) {
		this.longPathName = sValue;
	}
	
	private String shortPathName = null;

	public String getShortPathName() {
		return this.shortPathName;		
	}
	
	public void setShortPathName( String sValue) {
		this.shortPathName = sValue;
	}


	public void execute( WizardBeanEvent event ) {
		String pathName  = "";
		//if we are running on a windows platform
		if (System.getProperty("os.name").startsWith("Windows")){
			try {
				// Both services are among those declared in build. A ServiceException from any
				// call below is only traced, leaving shortPathName at its previous value.
				Win32Service winService = (Win32Service)getService("win32Service");
				FileService fileService = (FileService)getService("fileService");
				if( ! fileService.fileExists(resolveString(getLongPathName())) ){
					// the directory must exist to obtain its short name; it is removed again afterwards
					fileService.createDirectory(resolveString(getLongPathName()));
					pathName = resolveString(getLongPathName());
					if( containsWhitespace(pathName)) {
						pathName = winService.getShortPath(resolveString(getLongPathName()));
						setShortPathName(pathName);
					}else{
						setShortPathName(pathName);
					}
					logEvent(this,"dbg","LongPathName = "+resolveString(getLongPathName()));
					logEvent(this,"dbg","ShortPathName = "+pathName);
					fileService.deleteDirectory(resolveString(getLongPathName()),false,true);
				}else{
					// The path already exists, so it is converted without creating or removing
					// anything.
					pathName = resolveString(getLongPathName());
					if( containsWhitespace(pathName)) {
						pathName = winService.getShortPath(resolveString(getLongPathName()));
						setShortPathName(pathName);
					}else{
						setShortPathName(pathName);
					}
					logEvent(this,"dbg","LongPathName = "+resolveString(getLongPathName()));
					logEvent(this,"dbg","ShortPathName = "+pathName);
				}
			} catch( ServiceException se ) {
				MessageTrace.traceException(se);
			}
		}else{
			// pathName is still the empty string set at the start, so non-Windows systems get an
			// empty short name.
			setShortPathName(pathName);
		}
		
	}
	  
/**
	Declares the services needed to perform this action.
*/

	public void build( WizardBuilderSupport support ) {
		super.build( support );
		support.putRequiredService( "win32Service" );
		support.putRequiredService("fileService");
		support.putRequiredService("securityService");
		support.putRequiredService("systemUtilService");
		support.putRequiredService("win32RegistryService");
	}

	public static boolean containsWhitespace(final String s)
	{
		boolean retValue=false;
		// Scans until the first character that Character.isWhitespace accepts. For example,
		// "C:\Program Files" stops at the space at index 10 and returns true, while "C:\IBM"
		// returns false. s must not be null.
		for(int index=0; index<s.length();index++)
		{
			if(Character.isWhitespace(s.charAt(index)))
			{
				retValue = true;
				break;
			}                     
		}

		return retValue;
	}


	
}
