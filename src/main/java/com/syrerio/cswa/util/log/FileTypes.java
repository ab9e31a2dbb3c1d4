package com.syrerio.cswa.util.log;

import com.syrerio.cswa.util.trace.CSWATraceService;
import com.syrerio.xtela.core.util.TraceService;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Classifies a file type by looking it up in the bundle and searching the value for keywords.
 */
public class FileTypes {
	
	private static TraceService traceService = null; 
	
	static { 
		traceService = CSWATraceService.getTraceService("FileTypes"); 
	}
	
	private ResourceBundle mime; 

	public FileTypes(ResourceBundle mime){ 
		this.mime=mime; 
	}
	
	/**
	 * Looks up the page type of a file type in the mime resource bundle.
	 *
	 * Returns "unknown " if the file type is null or not listed
	 */
	private String getPageType(String fileType){
	
		// This default has a trailing space and contains none of the keywords, so every check
		// returns 0 for a null or unlisted type.
		String pageType = "unknown "; 
		
		try { 
			if (fileType != null) { 
				// An unlisted key throws MissingResourceException, which is caught below and
				// leaves the default in place.
				pageType = mime.getString(fileType); 
			}
		}catch (MissingResourceException E) { 
			traceService.log(8,1,fileType+" is not a valid type."); 
		}
			
		return pageType;
		
	}	
	
	/**
	 * Checks for downloads files
	 *
	 * @result Returns 0 or 1
	 */
	public int isDownload(String fileType){

		// This is a substring match, so a bundle value such as "download pageview" makes both
		// isDownload and isPageView return 1.
		if (getPageType(fileType).indexOf("download") >= 0 ){ 
			traceService.log(8,1,"File type "+fileType+" is a Download.");
			return 1;
		} else { 
			return 0; 
		}
		
	}
	
 	/**
	 * This method takes in a filetype accessed on the website and returns 0 or 1.
	 * 
	 */
	public int isPageView(String fileType){
	
		// Use the mime resource bundle to determine a page view
		if (getPageType(fileType).indexOf("pageview") >= 0 ){ 
			traceService.log(8,1,"FileType "+fileType+" is a page view");
			return 1;
		} else { 
			return 0; 
		}
		
	}

	/**
	 * Checks for document views
	 *
	 * @result Returns 0 or 1
	 */
	public int isDocView(String fileType){
	
		if (getPageType(fileType).indexOf("document") >= 0 ){ 
			traceService.log(8,1,"File type "+fileType+" is a Document view");
			return 1;
		} else { 
			return 0; 
		}
		
	}
	
	/**
	 * Checks for the entry URL for a session
	 *
	 * @result Returns 0 or 1
	 */
	public int isEntryURL(String refDomain, String reqDomain){
	
		traceService.log(8,1,"refDomain: "+refDomain); 
		traceService.log(8,1,"reqDomain: "+reqDomain); 
		// Returns 1 only when both domains are present and differ. equals is case sensitive, so
		// "A.org" and "a.org" count as different.
		if (refDomain != null && reqDomain != null) { 
			if (refDomain.equals(reqDomain)){
				return 0; 
			} else { 
				return 1; 
			}
		} else { 
			return 0; 
		}
		
	}
	
}
