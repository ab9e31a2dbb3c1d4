/*
 * Runs a Java class on an IBM i system through JavaApplicationCall. It passes a classpath, system
 * properties taken from a blank separated string, and a table of parameters sent as "-key value"
 * pairs. While the remote call blocks, a second thread running this object's run method polls the
 * call's standard output and error into vStdout. Once the call returns, that thread is interrupted
 * and joined; on failure the call's messages are appended too. runEarCust must set jaCall before
 * run is started, since run reads it.
 */
package com.ibm.rtpwid.os400;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.AS400Message;
import com.ibm.as400.access.JavaApplicationCall;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/*Constructors:

EarCustomizerRemote (AS400 system)


Methods:

boolean runEarCust (String classPath, String systemProperties, Hashtable earCustParams)
specify the program call characteristics and make the call.

*/




public class EarCustomizerRemote implements Runnable {

    private static final String COPYRIGHT =
    "Copyright:  Licensed Materials - Property of Sample Vendor " +
    "(C) Copyright Sample Vendor 1999, 2001 All rights reserved. " +
    "U.S. Government Users Restricted Rights - Use, duplication or " +
    "disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";
		
    private AS400 as400 = null;
    /**
     * Holds output lines indented by three spaces plus message ID and text lines; each runEarCust
     * call replaces it with a new Vector.
     */
    public Vector vStdout;

    private JavaApplicationCall jaCall = null;

    public EarCustomizerRemote (AS400 _as400) {
        as400=_as400;
    }

    public boolean runEarCust (String classPath, String systemProperties,
        Hashtable earCustParams) 
        throws Exception
    {
        jaCall = new JavaApplicationCall(as400);
        jaCall.setFindPort(true);
        jaCall.setJavaApplication("com.ibm.rtpwid.util.EarCustomizer");
        jaCall.setClassPath(classPath);

        Properties p = new Properties();
        StringTokenizer tkzr = new StringTokenizer(systemProperties, " ", false);
        String propname, propval;
        int tokens;
        
        // systemProperties holds blank separated name/value pairs
        tokens = tkzr.countTokens();
        // Tokens are read two at a time, so "a 1 b 2" gives a='1' and b='2', each value wrapped in
        // single quotes.
        for (int i=0; i<tokens; i += 2) {
            propname = tkzr.nextToken();
            propval = tkzr.nextToken();
            p.put (propname,"'"+propval+"'");
        }
        jaCall.setProperties(p);
        
        vStdout = new Vector();
        Enumeration e = earCustParams.keys();

        // Two slots per key; the argument order follows the Hashtable's enumeration order.
        int nArgs = earCustParams.size()*2;
        String [] argArray = new String [nArgs];
        String key, value;

        int i=0;
        while (e.hasMoreElements()) {
            key = (String)e.nextElement();
            value = (String)earCustParams.get(key);
            // embedded single quotes are doubled for the remote call
            value=replaceInString(value, "'", "''");
            argArray[i]="-"+key;
            argArray[i+1]=value;
            i += 2;
        }
        jaCall.setParameters(argArray);

        // The reader starts before the call so output is drained while jaCall.run blocks.
        Thread outputThread = new Thread(this);
        outputThread.start();
        
    	boolean callSuccessful;
        try {
            callSuccessful = jaCall.run();
        } finally {
            outputThread.interrupt();
            outputThread.join();
        }

        if (!callSuccessful) {
            AS400Message[] messageList = jaCall.getMessageList();
            for (int msg=0; msg<messageList.length; ++msg) {
                String msgText = messageList[msg].getID()+" "+messageList[msg].getText();
                vStdout.add(msgText);
            }
            return callSuccessful;
        }
        return callSuccessful;
    }
    
    public void run() {
        String s;
        JavaApplicationCall call = jaCall;
        boolean done = false;
        // The loop polls every 100 ms until interrupted after the call returns, then drains once more.
        while (true) {
            s = call.getStandardOutString();
            while (s!=null) {
                vStdout.add("   "+s);
                s = call.getStandardOutString();
            }
            s = call.getStandardErrorString();
            while (s!=null) {
                vStdout.add("   "+s);
                s = call.getStandardErrorString();
            }
            if (done) {
                return;
            }
            // An interrupt, whether during sleep or before it, sets done, so the loop drains both
            // streams once more and then returns.
            try { Thread.sleep(100); } catch (Exception e) {
                done = true;
            }
        }
    }

    private String replaceInString (String sourceString, String searchText,
        String replaceText) {
        String newString=sourceString;
        int slen = searchText.length();
        int rlen = replaceText.length();
        // The search resumes past the inserted text: "a'b" becomes "a''b" and the search restarts
        // at index 3, so the new quotes are not matched again.
        int i = newString.indexOf(searchText, 0);
        while (i > -1) {
            String before = newString.substring(0,i);
            String after = newString.substring(i+slen);
            newString=before+replaceText+after;
            i = newString.indexOf(searchText, i+rlen);
        }
        return newString;
    }

}
