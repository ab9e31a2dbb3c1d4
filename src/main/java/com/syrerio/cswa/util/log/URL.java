/*
 * Splits a URL string into protocol, user, password, host, port, file, search string and anchor,
 * all during construction. File type, last host label and last two host labels are derived on
 * demand. The one-argument constructor parses absolute URLs that contain "://", and the
 * two-argument one joins a path with a host. Fields start as a single space, or as "http" and
 * "80", and keep those values for any part not found. Each constructor ends with URLprint, which
 * traces the parts and, through the getters, also fills fileType, orgType and domain.
 */
package com.syrerio.cswa.util.log;

import com.syrerio.cswa.util.trace.CSWATraceService;
import com.syrerio.xtela.core.util.TraceService;

public class URL{

	private static TraceService traceService = null; 
	static {
		traceService = CSWATraceService.getTraceService("URL"); 
	} 	
	
	private String url = " ";            //full url
	private String urlPart = " ";          //url up to the search string or anchor
	private String searchString = " ";
	private String anchor = " ";
	private String fileType = " ";
	private String file = " ";
	/**
	 * orgType has no default and stays null until getOrgType finds a dot after position 0.
	 */
	private String orgType;
	/**
	 * protocol and portNumber are not linked to each other, so a parsed URL with no explicit port
	 * still reports "80" whatever its protocol.
	 */
	private String protocol = "http";
    private String hostName = " ";
    private String portNumber = "80";
    private String user = " ";
    private String password = " ";
    private String domain = " ";
    
    private static String question = "?";
    private static String pound = "#";
    private static String at = "@";
    private static String delim = "/";
	

	/**
	 * url must not be null, because startsWith is called on it.
	 */
	public URL(String url) {  
		
		this.url = url;
		
		/* Check to see if it's just a relative url without the protocol */
		if(url.startsWith(delim)) {
			traceService.log(8,1,"Cannot interpret a relative url using this constructor.");
		}
		else {
		/* Get the protocol if there is one. */

            int hostEnd = url.indexOf("://");
            if (hostEnd >= 0){
                    protocol = url.substring(0,hostEnd);

                    // parsedURL begins just after "://". Its indexes are therefore offset from
                    // url's indexes by loc = hostEnd + 3.
                    String parsedURL = url.substring(hostEnd+3,url.length());
                    /* Find the end of the host part */
                    int atStart = parsedURL.indexOf(delim);
                    if (atStart < 0) {
                            // No path: the host part ends at the search string, the anchor or the end.
                            atStart = parsedURL.length();
                            int q = parsedURL.indexOf(question);
                            if (q >= 0) atStart = q;
                            int p = parsedURL.indexOf(pound);
                            if (p >= 0 && p < atStart) atStart = p;
                    }
                    // atStart is never negative at this point, because the block above replaces -1
                    // with a real end index.
                    if (atStart >=0){
                            hostName = parsedURL.substring(0,atStart);
                            /* we have to remove the Username and password before we get the port number */
                            int pass = hostName.indexOf(at);
                            if (pass >=0) {
									String userPass = hostName.substring(0,pass);
                                    int userEnd = userPass.indexOf(":");
                                    if(userEnd >=0 ) {
										user = userPass.substring(0,userEnd);
                                        password = userPass.substring(userEnd+1,userPass.length());
									}
                                    else {
										user = userPass;
									}
                                    String temp = hostName.substring(pass+1,hostName.length());
                                    int port = temp.indexOf(":");
                                    if(port >=0){
                                            hostName = temp.substring(0,port);
                                            portNumber = temp.substring(port+1,temp.length());
                                    }else {   /* no port number */
                                            hostName = temp;
                                    }
                            }else{
                                    // Without credentials, the port is whatever follows the first
                                    // ':' in the host part.
                                    int port = hostName.indexOf(":");
                                    if(port >=0){
                                            portNumber = hostName.substring(port+1,hostName.length());
                                            hostName = hostName.substring(0,port);}
                            }
                            int searchStart= parsedURL.indexOf(question);
                            int anchorStart= parsedURL.indexOf(pound);
                            int loc=hostEnd+3;
                
                            if (searchStart >= 0 ){ 			// we have search string
                                    try {
                                            urlPart = url.substring(0,searchStart+loc);
                                            String tempURL = urlPart.lastIndexOf(delim) < loc ? "" : urlPart.substring(urlPart.lastIndexOf(delim)+1,urlPart.length());
																						file = tempURL;
                                            // Any '#' after the '?' stays inside searchString, and
                                            // anchor keeps its default.
                                            searchString=url.substring(searchStart+1+loc,url.length());
                                    }catch (StringIndexOutOfBoundsException E) {
                                            traceService.log(8,1,"Exception trying to parse url with search string.");
                                    }
                            }
                            else{
                                    if (anchorStart < 0){ 		// no anchor either 
	                                    // lastSlash is never -1 here; with no path it is the last character, leaving file empty.
	                                    int lastSlash = Math.max(parsedURL.lastIndexOf("/"), atStart - 1); 
	                                    urlPart=url;
                                            try {
	                                            file = parsedURL.substring(lastSlash+1,parsedURL.length());
                                            }catch (StringIndexOutOfBoundsException E) {
                                                    traceService.log(8,1,"Cannot determine the file type");
                                            }
                                    } else { 				// found anchor
                                            // anchorStart + loc is the '#' position in url. The
                                            // anchor is the text after it, and file is taken from
                                            // the text before it.
                                            urlPart = url.substring(0,anchorStart+loc);
                                            anchor= url.substring(anchorStart+loc+1,url.length());
                                            String tempURL = urlPart.lastIndexOf(delim) < loc ? "" : urlPart.substring(urlPart.lastIndexOf(delim)+1,urlPart.length());
                                            try {
	                                        	file = tempURL;
                                            }catch (StringIndexOutOfBoundsException E) {
                                                    traceService.log(8,1,"Cannot determine the file type");
                                            }
                                    }
                            }
                    }
            }
            else {
                    traceService.log(8,1,"No host name -- not a valid url");
            }
		}
		URLprint();	
	}

	/**
	 * Parsing happens only when file starts with '/'; otherwise every field keeps its default and
	 * url stays " ". The url is built as host + ":" + file, so host "h" and file "/d/a.html?q"
	 * give "h:/d/a.html?q". protocol and portNumber are left unchanged.
	 */
	public URL(String file,String host) {
            /* handle the case of just a FileName and Domain */
	    if (file.startsWith(delim)){
		url = host+":"+file;

		hostName = host;
                int search = url.indexOf(question);
                int anchor = url.indexOf(pound);
                int site = 0; 
                site = protocol.length();

				if (search < 0) {               // no searchString
                        if(anchor < 0){ // no anchor
                            // Because file starts with '/', url always contains a '/', and
                            // lastSlash is never -1.
                            int lastSlash = url.lastIndexOf(delim); 
                            urlPart=url;
                            try { 
                                this.file = url.substring(lastSlash+1,url.length());
                            }catch (StringIndexOutOfBoundsException E) { 
                                traceService.log(8,1,"Cannot determine the file type");
                            }
                        }
                        else {                  // anchor is present
                            urlPart = url.substring(0,anchor);
                            this.anchor= url.substring(anchor+1,url.length());
                            String tempURL = urlPart.substring(urlPart.lastIndexOf(delim)+1,urlPart.length());
                            try { 
                                this.file = tempURL;
                            }catch (StringIndexOutOfBoundsException E) { 
                                traceService.log(8,1,"Cannot determine the file type");
                            }
                        }
			}
			else {                          
			   // This is always true in this branch, since search < 0 was handled above.
			   if (search >= 0) {
				try { 
					urlPart = url.substring(0,search);
					String tempURL = urlPart.substring(urlPart.lastIndexOf(delim)+1,urlPart.length());
					this.file = tempURL;
					searchString = url.substring(search+1,url.length());
				}catch (StringIndexOutOfBoundsException E) { 
					traceService.log(8,1,"Exception trying to parse url with search string.");
				} //end catch
				} //end search >= 0
			}
	    }
	    URLprint();
	}
	

	public String getFullURL() { 
		return url;
	}
	public String getUrlPart(){
		return urlPart;
	}
	
	public String getSearchString() {
		return searchString;
	}

	public String getAnchor() { 
		return anchor;
	}
	
	/**
	 * Returns the lowercased text after the last '.', so "a.HTML" gives "html". With no dot, the
	 * field keeps its previous value, " " at first.
	 */
	public String getFileType() { 
		if(file == null) return " ";
		
		int dotSlashIndex = file.lastIndexOf("."); 
		if(dotSlashIndex >=0) {
			try {
				fileType = file.substring(dotSlashIndex+1,file.length()).toLowerCase();
			} catch (StringIndexOutOfBoundsException E) { 
				this.fileType = " ";
			}
		} 
	
    // The result is cut to at most 15 characters.
    if(fileType.length()> 15) fileType=fileType.substring(0,15);
    
		return fileType;
	}
	
	/**
	 * Returns the lowercased label after the last dot, so host "h.ex.org" gives "org". A host with
	 * no dot, or only a leading one, returns the earlier value, which is null the first time.
	 */
	public String getOrgType(){
		if((hostName == null)) return " ";
		try{
			int dotSlashIndex = hostName.lastIndexOf(".");
			if (dotSlashIndex > 0){
				this.orgType = hostName.substring(dotSlashIndex+1,hostName.length()).toLowerCase();
			}
		}
		catch (StringIndexOutOfBoundsException E){
			this.orgType = " ";
		}
		return orgType;
	}
	
	public String getHostName() { 
		return hostName;
	}
	
	public String getProtocol() { 
		return protocol;
	}
	
	public String getPortNumber() { 
		return portNumber;
	}
	
	public String getFile() { 
		return file;
	}
	
	public String getUser() { 
		return user;
	}
	
	public String getPassword() { 
		return password;
	}
	
		/**
		 * Keeps the last two dot-separated labels: "a.b.c" gives "b.c" and "b.c" stays "b.c". A
		 * host with no dot makes substring(0,-1) throw. The catch then resets orgType, not domain,
		 * so domain keeps its prior value.
		 */
		public String getDomain(){
		if(hostName == null) return " ";
		try{
			int dotSlashIndex = hostName.lastIndexOf(".");
			int dotSlashIndex2 = hostName.substring(0,dotSlashIndex).lastIndexOf(".");
			this.domain = hostName.substring(dotSlashIndex2+1,hostName.length());
		}
		catch (StringIndexOutOfBoundsException E){
			this.orgType = " ";
		}
		return this.domain;
	}
	
	/**
	 * Calling getFileType, getOrgType and getDomain here stores their results in fields as a side
	 * effect, so those fields are set once construction finishes.
	 */
	public void URLprint() { 
			traceService.log(8,1,"---------------------------------");
			traceService.log(8,1,"-url: "+url); 
			traceService.log(8,1,"-urlPart: "+urlPart);
			traceService.log(8,1,"-SearchString: "+searchString); 
			traceService.log(8,1,"-Anchor: "+anchor); 
			traceService.log(8,1,"-FileType: "+getFileType()); 
			traceService.log(8,1,"-OrgType: "+getOrgType()); 
			traceService.log(8,1,"-HostName: "+hostName); 
			traceService.log(8,1,"-File: "+file);
			traceService.log(8,1,"-Domain: "+getDomain());
			traceService.log(8,1,"---------------------------------");
	} 
	
}
