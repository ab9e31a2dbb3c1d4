/*
 * Resolver method named SP that turns a path into its Windows short form when the path contains
 * whitespace, and returns it unchanged otherwise or on other systems. The services passed to
 * initialize supply the win32 and file services, so initialize must run before invoke.
 */
package com.ibm.rtpwid.ismp.util;

import com.installshield.util.StringResolver;
import com.installshield.util.StringResolverException;
import com.installshield.wizard.platform.win32.Win32Service;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.ServicesDependentStringResolverMethod;
import com.installshield.wizard.service.WizardServices;
import com.installshield.wizard.service.file.FileService;

public class ShortPathNameStringResolver extends ServicesDependentStringResolverMethod {
	
	private WizardServices services = null;
	
    public void initialize(WizardServices services) {
		this.services = services;
	}
    
    public String getName() {
		return "SP";
	}
    
    public String invokeWithValidation( String [] args ) throws StringResolverException {
	
		if (args.length==0) {
			return "";
		}
		// Only the first argument is used, after its variables are resolved; any further arguments
		// are ignored.
		String translateme = new StringResolver().resolve(args[0]);
		String pathName = "";
		
		if (System.getProperty("os.name").startsWith("Windows")) {
			// On a ServiceException the stack trace is printed and the empty string is returned.
			try {
				Win32Service winService= (Win32Service) services.getService("win32Service");
				FileService fileService = (FileService)services.getService("fileService");
				if (!fileService.fileExists(translateme)) {
					// the short path can only be looked up for an existing path, so create it temporarily
					fileService.createDirectory(translateme);
					// A path such as C:\Program Files\App is shortened because of its space, while
					// C:\App is returned as is.
					if (containsWhitespace(translateme)) {
						pathName =  winService.getShortPath(translateme);
					} else {
						pathName =  translateme;	
					}
					
					// Removes the directory created above once the short name has been read.
					fileService.deleteDirectory(translateme, false, true);
				}
				else {
					if (containsWhitespace(translateme)) {
						pathName =  winService.getShortPath(translateme);
					} else {
						pathName =  translateme;	
					}	
				}	
			} catch (ServiceException se) {
				se.printStackTrace();
			}
		}
		else {
			pathName = translateme;
		}
		return pathName;
		
	}
	
	public String invoke( String [] args ) {
        try {
            return invokeWithValidation( args );
        } catch( StringResolverException e ) {
            return "";
        }
	}
	
       public static boolean containsWhitespace( String s ) {
        for( int index = 0; index < s.length(); index++ ) {
            if( Character.isWhitespace( s.charAt( index ) ) )
                return true;
        }
        return false;
    }
}
