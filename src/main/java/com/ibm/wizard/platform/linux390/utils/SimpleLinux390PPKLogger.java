/*
 * Prints messages and stack traces to standard output only when the EnableLinux390PPKLogger system
 * property is set to any value; both methods are synchronized on the class.
 */
package com.ibm.wizard.platform.linux390.utils;

public class SimpleLinux390PPKLogger {
    private static String enableLog = "EnableLinux390PPKLogger";
    public static synchronized void log(String s){
        if(System.getProperty(enableLog)!=null){
            System.out.println(s);
        }        
    }
    
    public static synchronized void log(Throwable t){
        if(System.getProperty(enableLog)!=null){
            if (t!=null){
                t.printStackTrace();
            }
        }
    }
}
