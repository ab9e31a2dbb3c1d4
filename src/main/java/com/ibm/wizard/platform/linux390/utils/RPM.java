/*
 * Wraps the rpm command-line tool. Static methods build query, install (-i), erase (-e) and build
 * commands, quote each argument for the shell, and run the result through sh -c, returning or
 * debug-printing the captured standard output. Every public operation catches its own exceptions
 * and only logs them, so callers get an empty string, false or nothing instead of an exception.
 * Builds use rpmbuild when "rpmbuild --version" succeeds. The instance fields only hold version
 * parts, and the static methods do not use them.
 */
package com.ibm.wizard.platform.linux390.utils;

import com.ibm.wizard.platform.linux390.GenericLinux390Commands;
import com.installshield.util.CommandResult;
import com.installshield.util.CommandUtils;
import com.installshield.util.FileUtils;
import com.installshield.util.MemoryProcessOutputHandler;
import com.installshield.util.ProcessExec;
import com.installshield.util.ProcessExecException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

public class RPM {
    public static String RPM_VERSION = "RPM_VERSION";
    public static String RPMSPEC = "rpmspec";
    public static String RPMSPEC4 = "rpmspec4";
    
    /**
     * A one-space string placed between command tokens.
     */
    private static final String spaceSeparator = new String(new byte[]{ ' '});
    
    /**
     * Version parts; the constructor sets only major and minor, and the rest stay empty unless
     * assigned directly.
     */
    public String major = "";
    public String minor = "";
    public String update = "";
    public String arch = "";
    public String OS = "";       
    
    
    public RPM( String major, String minor )
    {
    	this.major = major;
    	this.minor = minor;
    }    
    
    /**
     * This function queries RPM DB to check whether a package is present or not in the 
     * RPMDB. The result returned by this function is the RPM output in string format..
     * @param packageName
     * @return String, containing the query result
     */
    public static String queryRPMDB(String packageName) {
        
        // Stays empty when the command cannot be built or run, so callers cannot tell a failure
        // from empty output.
        String queryOutput = "";
        try {
            String queryCommand = formatRPMqueryCommand(packageName);
            if (queryCommand != null) {
                // The rpm -q output is returned as is; callers must parse it to decide whether the
                // package is installed.
                queryOutput = RPMCommandLineInterface(queryCommand);
                GenericLinux390Commands.linux390PPKDebugPrint(queryOutput);
            } else {
                GenericLinux390Commands.linux390PPKDebugPrint("Error creating RPMQuerycommand. RPMDB can not be queried.");
            }
            
        } catch (Exception e) {
            GenericLinux390Commands.linux390PPKDebugPrint( new StringBuffer("Process error while querying RPMDB. RPMDB can not be queried for the RPM Package ").append(packageName).toString());
            e.printStackTrace();            
        }
        return queryOutput;
    }

    /**
     * This function invokes rpm service to register an rpm package with the rpm database.
     * 
     * @param rpmPackage, path of the rpm package to be registered
     */
    public static void registerRPMPackage(String rpmPackage){

        try {
            String installCommand = formatRPMinstallCommand(rpmPackage);
            if (installCommand != null){
                String result = RPMCommandLineInterface(installCommand);
                GenericLinux390Commands.linux390PPKDebugPrint(result);                
            } else {
                GenericLinux390Commands.linux390PPKDebugPrint("Error creating RPMInstallcommand. ISMP Components will not be entered in RPM DB.");
            }           
        } catch (Exception e){
            GenericLinux390Commands.linux390PPKDebugPrint("Process error while installing RPM Package. ISMP Components is not entered in RPM DB.");
            e.printStackTrace();
        }       
    }
    
    /**
     * This function creates an rpm package and stores in the specified location.
     * @param rpmSpecFile, spec file from which the rpm is to be created
     * @param rpmPackage, path of the rpm package to be created
     */
    public static void createRPMPackage(String rpmSpecFile, String rpmPackage) {

        try {
            String buildCommand = formatRPMBuildCommand(rpmSpecFile, rpmPackage);
            if (buildCommand != null){
                String result = RPMCommandLineInterface(buildCommand);
                GenericLinux390Commands.linux390PPKDebugPrint(result);                
            } else {
                GenericLinux390Commands.linux390PPKDebugPrint("Error creating RPMBuildcommand. RPM package can not be created ");
            }           
        } catch (Exception e){
            GenericLinux390Commands.linux390PPKDebugPrint("Process error while creating RPM Package. ISMP Components will not be registered in RPM DB.");
            e.printStackTrace();
        }       
    }
    
    /**
     * This function invokes rpm service to remove an rpm package from the rpm database.
     * 
     * @param rpmPackage, name of the rpm package to be removed
     */
    public static void removeRPMPackage(String rpmPackage){

        try {
            String removeCommand = formatRPMRemoveCommand(rpmPackage);
            if (removeCommand != null){
                String result = RPMCommandLineInterface(removeCommand);
                GenericLinux390Commands.linux390PPKDebugPrint(result);                
            } else {
                GenericLinux390Commands.linux390PPKDebugPrint("Error creating rpm remove command. RPM package can not be removed.");
            }           
        } catch (Exception e){
            GenericLinux390Commands.linux390PPKDebugPrint("Process error while removing RPM Package. ISMP Components is not removed from RPM DB.");
            e.printStackTrace();
        }       
    }
    
    
    /**
     * This returns whether RPM service is supported on the host platform.
     * @return true if "rpm --version" produced any output
     */
    public static boolean isHostRPMSupported() {
        
        boolean support = false;;
        try {
            String result = RPMCommandLineInterface("rpm --version");
            // Any non-empty output counts as support. A command that prints nothing gives false,
            // and an exception from running the shell is logged and also gives false.
            if(result != null && result.length() > 0) {
                support = true;
            }
            GenericLinux390Commands.linux390PPKDebugPrint(result);
        } catch (Exception e) {
            GenericLinux390Commands.linux390PPKDebugPrint("Host RPM is not supported. ISMP Components will not be registered in RPM DB.");
            e.printStackTrace();
        }
        return support;
    }
    
    
    private static String formatRPMBuildCommand(String specFile, String rpmPackageFile) throws IOException, Exception {
    	
        String command = "rpm";
        
    	// The probe runs through sh -c. Exit code 0 means rpmbuild ran, so it replaces the plain
    	// rpm default.
    	CommandResult info = CommandUtils.executeCommand("sh", new String[] {"-c", "rpmbuild --version"});
    	if (info.getExitCode() == 0) {
    		command = "rpmbuild";
    	}
    	
        File specFilePath = new File(specFile);
        // When the spec file does not exist, the result is just the tool name, not null.
        if (specFile != null && specFilePath.exists()){
            File rpmFile = new File(rpmPackageFile);
            StringBuffer buffer = new StringBuffer();
            buffer.append(command).append(spaceSeparator);
            buffer.append("--define").append(spaceSeparator);
            // Example: for rpmPackageFile /tmp/out/pkg.rpm and spec /work/a.spec the command
            // becomes rpmbuild --define '_rpmdir /tmp/out' --define '_rpmfilename pkg.rpm' -bb
            // '/work/a.spec'. Each define is quoted as one word, so a space in a path survives.
            buffer.append(shellQuote(new StringBuffer("_rpmdir").append(spaceSeparator).append(FileUtils.getParent(rpmFile.getAbsolutePath())).toString()));
            buffer.append(spaceSeparator);
            buffer.append("--define").append(spaceSeparator);
            buffer.append(shellQuote(new StringBuffer("_rpmfilename").append(spaceSeparator).append(FileUtils.getName(rpmFile.getAbsolutePath())).toString()));
            buffer.append(spaceSeparator);
            buffer.append("-bb").append(spaceSeparator);
            specFile = specFilePath.getAbsolutePath();            
            buffer.append(shellQuote(specFile));            
            command = buffer.toString();
        }
        GenericLinux390Commands.linux390PPKDebugPrint(new StringBuffer("rpmbuildCommand = ").append(command).toString());
        return command;
    }
    
    private static String formatRPMinstallCommand(String rpmPackage) throws IOException {
        String command = null;
        File rpmPackagePath = new File(rpmPackage);
        // Returns null when the package file does not exist, which makes registerRPMPackage log a
        // message and skip the install.
        if (rpmPackage != null && rpmPackagePath.exists()){
            StringBuffer buffer = new StringBuffer();
            buffer.append("rpm").append(spaceSeparator);
            buffer.append("-i").append(spaceSeparator);
            rpmPackage = rpmPackagePath.getAbsolutePath();            
            buffer.append(shellQuote(rpmPackage));            
            command = buffer.toString();
        }
        GenericLinux390Commands.linux390PPKDebugPrint(new StringBuffer("rpminstallCommand = ").append(command).toString());
        return command;
    }

    private static String formatRPMqueryCommand(String packageName) {
        String command = null;
        // The package name is quoted so rpm receives it as one argument, even when it has spaces
        // or shell metacharacters.
        if (packageName != null){
            StringBuffer buffer = new StringBuffer();
            buffer.append("rpm").append(spaceSeparator);
            buffer.append("-q").append(spaceSeparator);
            buffer.append(shellQuote(packageName));
            command = buffer.toString();
        }
        GenericLinux390Commands.linux390PPKDebugPrint(new StringBuffer("rpmqueryCommand = ").append(command).toString());
        return command;
    }

    private static String formatRPMRemoveCommand(String packageName) {
        String command = null;
        if (packageName != null){
            StringBuffer buffer = new StringBuffer();
            buffer.append("rpm").append(spaceSeparator);
            buffer.append("-e").append(spaceSeparator);
            buffer.append(shellQuote(packageName));
            command = buffer.toString();
        }
        GenericLinux390Commands.linux390PPKDebugPrint(new StringBuffer("rpmRemoveCommand = ").append(command).toString());
        return command;
    }

    
    /**
     * This function provides an application interface equivalent to a command line 
     * interface to invoke generic RPM commands with appropriate options
     * @param rpmCommand
     * @return the standard output of the command
     * @throws IOException,ProcessExecException
     */
    private static String RPMCommandLineInterface(String rpmCommand) throws IOException, ProcessExecException {
        
        // The whole command runs under sh -c, which is why every argument is built with
        // shellQuote.
        ProcessExec processExec = new ProcessExec("sh",new String []{"-c",rpmCommand});

        ByteArrayOutputStream stdoutput = new ByteArrayOutputStream();
        // Output is collected into the in-memory stream that is read back below.
        processExec.setProcessOutputHandler(new MemoryProcessOutputHandler(stdoutput,null));             
        processExec.executeProcess();
        stdoutput.close();
        // Decoded with the platform default charset; the exit code is not checked, so only the
        // text is returned.
        return new String(stdoutput.toByteArray());
        
    }

    /**
     * Wraps value in single quotes and turns each embedded quote into '\'' (close, escaped quote,
     * reopen), e.g. it's becomes 'it'\''s'. A null value throws NullPointerException.
     */
    private static String shellQuote(String value) {
        StringBuffer quoted = new StringBuffer("'");
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\'') {
                quoted.append("'\\''");
            } else {
                quoted.append(c);
            }
        }
        quoted.append('\'');
        return quoted.toString();
    }
    
     
}
