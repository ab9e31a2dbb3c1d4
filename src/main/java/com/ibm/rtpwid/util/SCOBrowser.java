package com.ibm.rtpwid.util;

import java.io.File;

/** This implementation of the <code>Browser</code> class will
    return the netscape browser if found on a SCO workstation
*/
public class SCOBrowser extends Browser {

    public String browserCommand() throws NullPointerException {
	
		RunExec Exec = new RunExec();
		// Output and whitespace are removed as a result. An empty result makes File("") fail the
		// exists check.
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
			// This returns the bare name, relying on PATH, not the resolved path.
			return "netscape";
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
		Browser browser = new SCOBrowser();
		String command = new String();
		try {
			command = browser.getBrowserCommand();
		} catch (NullPointerException e) {
			System.out.println(e);
		}
		System.out.println("Browser command = " + command);
    }		
}
