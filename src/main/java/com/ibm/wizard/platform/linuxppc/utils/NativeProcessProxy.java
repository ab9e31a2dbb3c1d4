package com.ibm.wizard.platform.linuxppc.utils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * NativeProcessProxy - runs a native command and keeps the first line
 * of its output and its exit value
 */
public class NativeProcessProxy implements Runnable {

    private String result = "";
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
	        // Both output streams are read to the end before the process is waited for, so the
	        // child never blocks on a full pipe buffer.
	        final InputStream err = process.getErrorStream();
	        Thread errDrainer = new Thread() {
	            public void run() {
	                try {
	                    byte[] buf = new byte[1024];
	                    while (err.read(buf) != -1) {
	                    }
	                } catch (Exception ignored) {
	                }
	            }
	        };
	        errDrainer.setDaemon(true);
	        errDrainer.start();
	        InputStream in = process.getInputStream();
	        reader = new BufferedReader(new InputStreamReader(in));
	        // Keeps only the first line; it is null when there is no output, or still "" if exec
	        // failed.
	        result = reader.readLine();
	        while (reader.readLine() != null) {
	        }
	        process.waitFor();
        } catch (Exception e) {
            if (System.getProperty("is.debug") != null) {
                e.printStackTrace();
            }
        } finally {
        	try {
        		// If exec failed, process is null and this throws, which is swallowed; exitValue
        		// then stays -1.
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
