package com.ibm.wizard.platform.linux390.utils;

import com.installshield.util.FileUtils;
import com.installshield.wizard.service.ServiceException;

import java.io.IOException;
import java.net.URL;

/**
 * This is utility class that manages the life time of a shell script native functions.
 * 
 */
public class UnixShellInterface { 
    
    /**
     * The native object that wraps proxy to shell script function
     */
    private static NativeObject nativeObject = null;
    
    /**
     * used for distinguishing wheather the shell script is initialized or not.
     */
    private static boolean initialized = false;
        
    private UnixShellInterface(){
        
    }
    
    /**
     * this initializes the shell script for natve function access. The process of initialize 
     * is to copy the shell script into local disk and marking it as executable.
     * 
     *  @param scriptLocation
     *  @return boolean indicating whether the shell script has been successfully initialized
     *  @throws IOException
     *  @throws ServiceException
     */
    public static boolean initialize(URL scriptLocation) throws IOException, ServiceException {
  
        if(nativeObject == null){
            String script = FileUtils.createTempFile(scriptLocation);
            Process process = Runtime.getRuntime().exec(new String[] {"chmod","744", script});
            try {
                process.waitFor();
            } catch (InterruptedException e) {                
            }
            nativeObject = new NativeObjectImpl(script);
            SimpleLinux390PPKLogger.log(new StringBuffer("shell script is initialized at location =").append(script).toString());
            initialized =true;
        }
        return initialized;
    }
    
    /**
     * This returns the interface for invoking shell script functions.
     * 
     * Note:- Its mandatory to invoke the initialze method before using the native interface.
     */
    public static NativeObject getNativeObject(){
        return nativeObject;
    }
    
    /**
     * This method destroys the native object and all its resources.
     * 
     * Note: No predefinde action is defined when the nativeobject is destroyed.
     */
    public static void shutDown(){
        SimpleLinux390PPKLogger.log("native object is shutting down");
        nativeObject.destroy();
    }
    

}
