/*
 * Loads the platform's JNI library, choosing between a 32-bit and a 64-bit build of it. The
 * is.linux390.data.model property wins when it is exactly "32" or "64" after trimming. Otherwise
 * sun.arch.data.model decides, and a value that is absent or unrecognised gives the 32-bit build.
 * If the chosen load throws anything, loadLibrary retries the 32-bit build and then the 64-bit
 * build, and raises an IOException only when every attempt fails. Tracing goes to standard output
 * when is.debug is set.
 */
package com.ibm.wizard.platform.linux390.utils;

import com.installshield.wizard.service.WizardServices;

import java.io.File;
import java.io.IOException;

public class LibraryLoader {    
    /**
     * Resource paths looked up through WizardServices.getResource, joined with the platform
     * separator, e.g. linux390ppk/liblinux390ppk.so on Linux.
     */
    private static final String nativeLibrary32=new StringBuffer("linux390ppk").append(File.separator).append("liblinux390ppk.so").toString();
    private static final String nativeLibrary64=new StringBuffer("linux390ppk").append(File.separator).append("liblinux390ppk64.so").toString();
    
    /**
     * Set once by the static block when the is.debug property exists with any value. It gates only
     * the tracing output, not the messages printed when a load fails.
     */
    public static volatile boolean debugEnabled = false;

    static{
        //enabling debug mode if is.debug is set
        debugEnabled=(System.getProperty("is.debug")!=null) ? true:false;
    }
    /**
     * Picks a library build, loads it and falls back to the other builds on failure. Throws
     * IOException carrying the last failure's message only when both fallback loads also fail.
     */
    public static final void loadLibrary(WizardServices wizardServices) throws IOException{
        try{
            if (debugEnabled){
                System.out.println("*****************************************************************");
                System.out.println("Library loader ...");
            }
                
            //read the java data model and the user specified data model
            String javaDataModelC=System.getProperty("sun.arch.data.model");                                    
            // Optional user override; when it is a recognised value it takes precedence over the
            // JVM's own data model.
            String linux390DataModelC = System.getProperty("is.linux390.data.model");


            if (javaDataModelC!= null){
                if (debugEnabled){
                    System.out.println(new StringBuffer("sun.arch.data.model=").append(javaDataModelC).toString());
                }
                // Trimming lets padded values such as " 64 " still match the checks below.
                javaDataModelC= javaDataModelC.trim();
            }else if (debugEnabled){
                System.out.println("sun.arch.data.model=<null>");
            }

            //if the user has provided user datamodel prefer it.
            if(linux390DataModelC != null){
                if(debugEnabled){
                    System.out.println(new StringBuffer("is.linux390.data.model=").append(linux390DataModelC).toString());
                }
                linux390DataModelC=linux390DataModelC.trim();
            }else if (debugEnabled){
                System.out.println("is.linux390.data.model=<null>");
            }            

            // The override must equal "64" or "32" exactly after trimming. Any other value, e.g.
            // "s390x", falls through to the JVM data model.
            if(linux390DataModelC!=null && linux390DataModelC.equals("64")){
                //load 64 bit library
                if (debugEnabled)
                    System.out.println(new StringBuffer("Loading 64-bit library: ").append(nativeLibrary64).toString());
                com.installshield.util.LibraryLoader.loadLibrary(wizardServices.getResource(nativeLibrary64));
            }else if(linux390DataModelC!=null && linux390DataModelC.equals("32")){
                    //load 32 bit library
                    if (debugEnabled)
                        System.out.println(new StringBuffer("Loading 32-bit library: ").append(nativeLibrary32).toString());
                com.installshield.util.LibraryLoader.loadLibrary(wizardServices.getResource(nativeLibrary32));
            }else{
                //If user has not specified platform data model, determine the data model from the java.
                if (javaDataModelC==null){
                    //load 32 bit
                    if (debugEnabled)
                        System.out.println(new StringBuffer("Loading 32-bit library: ").append(nativeLibrary32).toString());
                    // When neither property is present, the 32-bit build is the default.
                    com.installshield.util.LibraryLoader.loadLibrary(wizardServices.getResource(nativeLibrary32));
                }else if(javaDataModelC.indexOf("64")!= -1){
                    //load 64 bit
                    if (debugEnabled)
                        System.out.println(new StringBuffer("Loading 64-bit library: ").append(nativeLibrary64).toString());
                    // Substring match, so "64" selects the 64-bit build. Because it is checked
                    // before "32", a value containing both digits also picks 64-bit.
                    com.installshield.util.LibraryLoader.loadLibrary(wizardServices.getResource(nativeLibrary64));
                }else if(javaDataModelC.indexOf("32")!=-1){
                    //load 32 bit
                    if (debugEnabled)
                        System.out.println(new StringBuffer("Loading 32-bit library: ").append(nativeLibrary32).toString());
                    com.installshield.util.LibraryLoader.loadLibrary(wizardServices.getResource(nativeLibrary32));
                }else{
                    //load 32 bit
                    if (debugEnabled)
                        System.out.println(new StringBuffer("Loading 32-bit library: ").append(nativeLibrary32).toString());
                    // An unrecognised JVM data model, e.g. "unknown", defaults to 32-bit.
                    com.installshield.util.LibraryLoader.loadLibrary(wizardServices.getResource(nativeLibrary32));
                }
            }

        }catch(Throwable t1){
            // Any Throwable from the chosen load lands here. The fallback order is fixed, so the
            // 32-bit build is tried even when it was the one that just failed.
            System.out.println("A problem occured during loading the JNI library:");
            t1.printStackTrace();
            System.out.println(new StringBuffer("Trying to load library ").append(nativeLibrary32).toString());
            try{
                com.installshield.util.LibraryLoader.loadLibrary(wizardServices.getResource(nativeLibrary32));
            }catch(Throwable t2){
                System.out.println(new StringBuffer("Loading of ").append(nativeLibrary32).append(" failed:").toString());
                t2.printStackTrace();
                System.out.println(new StringBuffer("Trying to load library ").append(nativeLibrary64).toString());
                try{
                    // Reached only when the 32-bit retry also failed.
                    com.installshield.util.LibraryLoader.loadLibrary(wizardServices.getResource(nativeLibrary64));
                }catch(Throwable t3){
                    System.out.println(new StringBuffer("Loading of ").append(nativeLibrary64).append(" failed:").toString());
                    t3.printStackTrace();
                    //At this stage nothing more can be tried, report the failure
                    System.out.println("Unrecoverable error loading JNI library !!!");
                    // Only this final failure's message is kept; the earlier throwables are just
                    // printed.
                    throw new IOException(t3.getMessage());
                }
            }
        }

        if (debugEnabled)
            System.out.println("*****************************************************************");
    }
}
