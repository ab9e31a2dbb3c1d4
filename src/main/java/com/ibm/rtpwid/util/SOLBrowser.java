package com.ibm.rtpwid.util;

import java.io.File;

/** This implementation of the <code>Browser</code> class will
    return the path of the netscape browser if found on a SOL workstation
*/
public class SOLBrowser extends Browser {


    public String browserCommand() throws NullPointerException {
		RunExec Exec = new RunExec();
		// Trim's result is discarded. All whitespace is stripped by the loop below instead, which
		// also joins multiple lines of output into one string.
		String sWork = Exec.execGetOutput("which netscape"); 
		sWork.trim();
		// Strip out the newline from the output
		StringBuffer sBuf = new StringBuffer();
		for (int i=0; i < sWork.length(); i++) {
			if (false == (Character.isWhitespace(sWork.charAt(i)) )) {
				sBuf.append(sWork.charAt(i));
			}
		}
		String sNetscape = sBuf.toString();
		if (fileExists(sNetscape)) {
			// This returns the resolved full path, unlike the bare name the SCO version returns.
			return sNetscape;
		}
		else {
			MessageTrace.trace("Error - Browser not found !!");
			throw new NullPointerException("Error finding default internet browser!!");
		}
    }

	private boolean fileExists(String str) {
		File file = new File(str);
		return file.exists();
	}

	/*
		For internal testing only
	*/
    public static void main(String[] args) {
		Browser browser = new SOLBrowser();
		String command = new String();
		try {
			command = browser.getBrowserCommand();
		} catch (NullPointerException e) {
			System.out.println(e);
		}
		System.out.println("Browser command = " + command);
    }

}
