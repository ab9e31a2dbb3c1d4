/*
 * Reads plain-text files from a fixed path given at construction and pulls one value out of them.
 * findServicePort scans whitespace- and slash-separated lines for a service name and returns the
 * token after it. parseWasProductFile takes the text between version tags. Both methods reopen the
 * file on every call and log through the logger obtained in the constructor. Both report failure
 * through their return value rather than by throwing: null for a port, "No" for a version.
 */
package com.ibm.it.rome.slm.install.util.prerequisites;

import com.ibm.it.rome.slm.install.common.provider.ServiceProvider;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.wizard.WizardBean;
import com.installshield.wizard.service.WizardLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.StringTokenizer;

public class FileParseUtility extends WizardLog implements MessagesInterface {
	
    private File fileToParse;
	
    private WizardBean logger = null;
    /**
     * @param aFileToParse The filename to parse
     */
    public FileParseUtility(String aFileToParse)
    {
        logger = ServiceProvider.getLogger();
        logger.logEvent(this, "msg2", "FileParseUtility created");
        logger.logEvent(this, "msg1", "fileToParse: "+aFileToParse);
        // Only the path is fixed here, and the file is not opened yet, so a missing file surfaces
        // later, inside each parse method's catch block.
        fileToParse=new File(aFileToParse);
    }
    
    public String findServicePort(String serviceName) {   
    	String returnPort = null;
    	logger.logEvent(this, "msg2", "Start findActiveService()");
    	try{
	        BufferedReader in = new BufferedReader(new FileReader(fileToParse));
	        String s;
	        while ((s = in.readLine()) != null) {
	        	s = s.trim();
	        	// Splitting on '/' as well as blanks turns "http 80/tcp" into http, 80, tcp, so
	        	// the port comes out as a token of its own.
	        	StringTokenizer st = new StringTokenizer(s, " \t/");
	        	boolean isComment = false;
	        	while (st.hasMoreTokens()) {
	        		if (isComment)
	        			break;
	        		String token = st.nextToken();
	        		// Only a standalone "#" starts a comment; tokens before it on the same line
	        		// are still checked, and "#http" is neither a comment marker nor a match.
	        		if (token.equals("#")) {
	        			isComment = true;
	        			continue;
	        		}
	        		// A match in any position counts, not only the first token; e.g. "http 80/tcp"
	        		// searched for "http" returns "80".
	        		if (token.equals(serviceName)) {
	        			logger.logEvent(this, "msg1", "Line is: "+ s);
	        			// If the match is the last token, this throws, and the catch ends the
	        			// whole search with null, so later lines are not examined.
	        			String port = st.nextToken();
	        			logger.logEvent(this, "msg1", serviceName+" port is: "+ port);
	        			return port;
	        		}
	        	}
	        }
	        logger.logEvent(this, "msg2", "Stop findActiveService()");
		} catch (Exception e) {
			logger.logEvent(this, "err", "Exception in"
					+ " findActiveService(): " + e);
		}
		logger.logEvent(this, "msg1","Service not found or not active");
    	return returnPort;
    }
    	
	public String parseWasProductFile() {
		// Returned unchanged when the file can't be read or has no version line.
		String versionTag = "No";
		logger.logEvent(this, "msg2", "Start parseWasProductFile()");
		try {
			BufferedReader wasProductFileIterator = new BufferedReader(new FileReader(fileToParse));
			String nextLine = null;
			String startTag="<version>";
			String endTag="</version>";
			while ((nextLine = wasProductFileIterator.readLine())!=null) 
			{
				if (nextLine.trim().startsWith(startTag)) {
					versionTag = nextLine.substring(nextLine.indexOf(startTag)+startTag.length(), nextLine.indexOf(endTag));
					logger.logEvent(this, "msg1", "WAS version: "+ versionTag);
				}
			}
		} catch (Exception e) {
			logger.logEvent(this, "err", "Exception in"
					+ " parseWasProductFile(): " + e);
			return versionTag;
		}
		logger.logEvent(this, "msg2", "Stop parseWasProductFile()");
		return versionTag;
	}
}
