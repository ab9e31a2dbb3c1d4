/*
 * Runs a command, as a Runnable so it can go on its own thread, and keeps the first line of its
 * standard output and its exit code for the getters. Output is read only after waitFor returns.
 */
package com.ibm.wizard.platform.linuxppc.utils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * NativeProcessProxy - runs a native command and keeps the first line
 * of its output and its exit value
 */
public class NativeProcessProxy implements Runnable {

    /**
     * Stays "" if run fails before reading; becomes null when the command prints nothing.
     */
    private String result = "";
    /**
     * Stays -1 when the command couldn't be started.
     */
    private int exitValue = -1;
    String[] command = null;

    public NativeProcessProxy(String[] command) {
        this.command = command;
    }

    public void run() {
        BufferedReader reader = null;
        Process process = null;
        try {
        	process = Runtime.getRuntime().exec(command, null);
	        process.waitFor();
	        InputStream in = process.getInputStream();
	        reader = new BufferedReader(new InputStreamReader(in));
	        result = reader.readLine();
        } catch (Exception e) {
            // Failures are silent unless the is.debug system property is set.
            if (System.getProperty("is.debug") != null) {
                e.printStackTrace();
            }
        } finally {
        	try {
        		// If exec failed, process is null; the NullPointerException is swallowed, and
        		// exitValue keeps -1.
        		exitValue = process.exitValue();
        		reader.close();
        	} catch (Throwable e) {
        	}
        	if (process != null) {
        		process.destroy();
        	}
        }     
    }

    public String getResult() {
        return result;
    }
    
    public int getExitValue() {
    	return exitValue;
    }
}
