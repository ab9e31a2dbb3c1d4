/*
 * Runs one command when run is called and keeps the first line of its standard output and its exit
 * code, which callers read through getResult and getExitValue after run returns. Stderr is read
 * and discarded on a daemon thread, and the rest of stdout is read and dropped before waitFor, so
 * the child never stalls on a full pipe.
 */
package com.ibm.wizard.platform.linux390.utils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class NativeProcessProxy implements Runnable {
    
    String[] command;
    private String result ="";
    /**
     * Stays -1 if the process never started or had not exited by the time run ended.
     */
    private int exitValue=-1;
    
    public NativeProcessProxy(String[] cmd){
        command=cmd;        
    }
    
    public void run() {

        Process p = null;
        BufferedReader reader = null; 
        try {
            p = Runtime.getRuntime().exec(command,null); 
            final InputStream err = p.getErrorStream();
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
            InputStream in = p.getInputStream();
            reader = new BufferedReader(new InputStreamReader(in));
            // null when the command prints nothing.
            result=reader.readLine();
            while (reader.readLine() != null) {
            }
            p.waitFor();
        } catch (Exception e) {
            if(System.getProperty("is.debug")!=null){
                e.printStackTrace();
            }
        } finally {
            try {
                exitValue =p.exitValue();
                reader.close();                                                
            }catch(Throwable t){}
            if (p != null)
                p.destroy();
        }
    }
    /**
     * @return the result of the process execution
     */
    public String getResult() {        
        return result;
    }
    /**
     * @return Returns the exitValue.
     */
    public  int getExitValue() {
        return exitValue;
    }
    
}
