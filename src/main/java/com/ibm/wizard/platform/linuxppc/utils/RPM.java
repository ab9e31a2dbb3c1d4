package com.ibm.wizard.platform.linuxppc.utils;

import com.ibm.wizard.platform.linuxppc.GenericLinuxPPCCommands;
import com.installshield.util.CommandResult;
import com.installshield.util.CommandUtils;
import com.installshield.util.FileUtils;
import com.installshield.util.MemoryProcessOutputHandler;
import com.installshield.util.ProcessExec;
import com.installshield.util.ProcessExecException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

public class RPM 
{
    public static String RPM_VERSION = "RPM_VERSION";
    public static String RPMSPEC = "rpmspec";
    public static String RPMSPEC4 = "rpmspec4";
    
    /**
     * A single space character, used to separate command-line tokens.
     */
    private static final String spaceSeparator = new String(new byte[]{ (byte)32 });
    
    public String major = "";
    public String minor = "";
    public String update = "";
    public String arch = "";
    public String OS = "";
    
    public RPM() {
    }

    public RPM(String major, String minor) {
        this.major = major;
        this.minor = minor;
    }
    
    /**
     * queryRPMDB
     * Queries the RPM Data Base for the given RPM Package Name.
     *
     * @param rpmPackage the RPM package name.
     * @return String RPM Command Output.
     */
    public static String queryRPMDB(String rpmPackage)
    {
        // Every public operation logs failures and returns normally; callers cannot tell if rpm
        // ran or succeeded.
        String queryCommand = null;
        String queryOutput = ""; 
        try
        {
            queryCommand = formatRPMqueryCommand(rpmPackage);
            if (queryCommand != null) {
                queryOutput = RPMCommandLineInterface(queryCommand);
                GenericLinuxPPCCommands.linuxppcPPKDebugPrint(queryOutput);
            }
            else
                GenericLinuxPPCCommands.linuxppcPPKDebugPrint("Error creating RPMQuerycommand. RPMDB can not be queried.");
        }
        catch (Exception e)
        {
            GenericLinuxPPCCommands.linuxppcPPKDebugPrint("Process error while querying RPMDB. RPMDB can not be queried for the RPM Package " + rpmPackage);
            e.printStackTrace();
        }
        // Returns "" when the command could not be built or failed to run.
        return queryOutput;
    }
    
    /**
     * registerRPMPackage
     * Registers the RPM Package in the RPM Data Base.
     *
     * @param rpmPackage the RPM Package File.
     */ 
    public static void registerRPMPackage(String rpmPackage)
    {
        String installCommand = null;
        String output = null;    
        try
        {
            installCommand = formatRPMinstallCommand(rpmPackage);
            if (installCommand != null) {
                output = RPMCommandLineInterface(installCommand);
                GenericLinuxPPCCommands.linuxppcPPKDebugPrint(output);
            }
            else
                GenericLinuxPPCCommands.linuxppcPPKDebugPrint("Error creating RPMInstallcommand. ISMP Components will not be entered in RPM DB.");
        }
        catch (Exception e)
        {
            GenericLinuxPPCCommands.linuxppcPPKDebugPrint("Process error while installing RPM Package. ISMP Components is not entered in RPM DB.");
            e.printStackTrace();
        }
    }
    
    /**
     * createRPMPackage
     * Creates the RPM Package using the RPM Spec file.
     *
     * @param rpmSpec the RPM Spec File.
     * @param rpmPackage the RPM Package File.
     */
    public static void createRPMPackage(String rpmSpec, String rpmPackage)
    {
        String buildCommand = null;
        String output = null;
        try
        {   
            buildCommand = formatRPMBuildCommand(rpmSpec, rpmPackage);
            if (buildCommand != null) {
                output = RPMCommandLineInterface(buildCommand);
                GenericLinuxPPCCommands.linuxppcPPKDebugPrint(output);
            }
            else
                GenericLinuxPPCCommands.linuxppcPPKDebugPrint("Error creating RPMBuildcommand. RPM package can not be created ");
        }
        catch (Exception e)
        {
            GenericLinuxPPCCommands.linuxppcPPKDebugPrint("Process error while creating RPM Package. ISMP Components will not be registered in RPM DB.");
            e.printStackTrace();
        }
    }
    
     /**
     * removeRPMPackage
     * Removes the RPM Package from RPM DB.
     *
     * @param rpmPackage the RPM Package File.
     */
    public static void removeRPMPackage(String rpmPackage)
    {
        String removeCommand = null;
        String output = null;
        try
        {
            removeCommand = formatRPMRemoveCommand(rpmPackage);
            if (removeCommand != null) {
                output = RPMCommandLineInterface(removeCommand);
                GenericLinuxPPCCommands.linuxppcPPKDebugPrint(output);
            }
            else
                GenericLinuxPPCCommands.linuxppcPPKDebugPrint("Error creating rpm remove command. RPM package can not be removed.");
        }
        catch (Exception e)
        {
            GenericLinuxPPCCommands.linuxppcPPKDebugPrint("Process error while removing RPM Package. ISMP Components is not removed from RPM DB.");
            e.printStackTrace();
        }
    }
    
    /**
     * isHostRPMSupported
     * @return  True - if host supports RPMs
     *          False - otherwise
     */
    public static boolean isHostRPMSupported()
    {
        String queryOutput = null;
        boolean isHostSupported = false;
        
        // run a rpm --version and check if it can be executed
        try
        {   
            String cmd = "rpm --version";
            queryOutput = RPMCommandLineInterface(cmd);
            // Any stdout from "rpm --version" counts as support; the exit code is not checked.
            if (queryOutput != null && queryOutput.length() > 0) {
                isHostSupported = true;
            }
            GenericLinuxPPCCommands.linuxppcPPKDebugPrint(queryOutput);
        }
        catch (Exception e)
        {
            GenericLinuxPPCCommands.linuxppcPPKDebugPrint("Host RPM is not supported. ISMP Components will not be registered in RPM DB.");
            e.printStackTrace();
        }
        return isHostSupported;
    }
    
    //************************************************************
    //helper functions ...
    /**
     * formatRPMBuildCommand
     * Gets the command required to build the RPM package.
     *
     * @return String command required for the rpm.
     */
    private static String formatRPMBuildCommand(String rpmspec, String rpmPackage) throws IOException, Exception {
        //if rpmbuild exists then we return that
        //else rpm is returned.
        String rpmbuildCommand = "rpm";
        // Prefers rpmbuild when "rpmbuild --version" exits with 0; otherwise falls back to "rpm
        // -bb".
        CommandResult info = CommandUtils.executeCommand("sh", new String[]{"-c", "rpmbuild --version"});
        if (info.getExitCode() == 0)
            rpmbuildCommand = "rpmbuild";
        
        //first create the command line from above divided
        //in three sections
        //command and options: rpmbuildCommand
        //output rpm file: rpmPackage
        //rpm spec file: rpmspec
        File sf = new File(rpmspec);
        if (rpmspec != null && sf.exists()) {
            File f = new File(rpmPackage);
            StringBuffer buf = new StringBuffer();
            buf.append(rpmbuildCommand).append(RPM.spaceSeparator);
            buf.append("--define").append(RPM.spaceSeparator);
            // single quotes keep each macro definition as one shell argument
            buf.append(shellQuote("_rpmdir" + RPM.spaceSeparator + FileUtils.getParent(f.getAbsolutePath())));
            buf.append(RPM.spaceSeparator);
            buf.append("--define").append(RPM.spaceSeparator);
            buf.append(shellQuote("_rpmfilename" + RPM.spaceSeparator + FileUtils.getName(f.getAbsolutePath())));
            buf.append(RPM.spaceSeparator);
            buf.append("-bb").append(RPM.spaceSeparator);
            rpmspec = sf.getAbsolutePath();
            buf.append(shellQuote(rpmspec));
            rpmbuildCommand = buf.toString();
        } else
            rpmbuildCommand = null;
        GenericLinuxPPCCommands.linuxppcPPKDebugPrint(new StringBuffer("rpmbuildCommand = ").append(rpmbuildCommand).toString());
        return rpmbuildCommand;
    }
    
    /**
     * formatRPMinstallCommand
     * Gets the command required to install the RPM.
     *
     * @return String command required for the rpm.
     */
    private static String formatRPMinstallCommand(String rpmPackage) throws IOException {
        String rpminstallcmd = null;
        // new File(null) throws before the null test, so that test can never reject null.
        File rf = new File(rpmPackage);
        //rpmPackage should exist if not then error out!!!
        if (rpmPackage != null && rf.exists()) {
            StringBuffer buf = new StringBuffer();
            buf.append("rpm").append(RPM.spaceSeparator);
            buf.append("-i").append(RPM.spaceSeparator);
            rpmPackage = rf.getAbsolutePath();
            buf.append(shellQuote(rpmPackage));
            rpminstallcmd = buf.toString();
        }
        
        GenericLinuxPPCCommands.linuxppcPPKDebugPrint(new StringBuffer("rpminstallCommand = ").append(rpminstallcmd).toString());
        return rpminstallcmd;
    }
    
    /**
     * formatRPMqueryCommand
     * Gets the command required to query the RPM DB.
     *
     * @return String command required for the rpm.
     */
    private static String formatRPMqueryCommand(String rpmPackage) {
        String rpmqueryCommand = null;
        if (rpmPackage != null) {
            StringBuffer buf = new StringBuffer();
            buf.append("rpm").append(RPM.spaceSeparator);
            buf.append("-q").append(RPM.spaceSeparator);
            // The name is quoted but not checked to exist, unlike the build and install forms.
            buf.append(shellQuote(rpmPackage));
            rpmqueryCommand = buf.toString();
        }
        GenericLinuxPPCCommands.linuxppcPPKDebugPrint(new StringBuffer("rpmqueryCommand = ").append(rpmqueryCommand).toString());
        return rpmqueryCommand;
    }
    
    /**
     * formatRPMRemoveCommand
     * Gets the command required to remove the RPM package
     * info from the RPM DB.
     *
     * @return String command required for the rpm.
     */
    private static String formatRPMRemoveCommand(String rpmPackage) {
        String rpmremoveCommand = null;
        if (rpmPackage != null) {
            StringBuffer buf = new StringBuffer();
            buf.append("rpm").append(RPM.spaceSeparator);
            buf.append("-e").append(RPM.spaceSeparator);
            buf.append(shellQuote(rpmPackage));
            rpmremoveCommand = buf.toString();
        }
        GenericLinuxPPCCommands.linuxppcPPKDebugPrint(new StringBuffer("rpmRemoveCommand = ").append(rpmremoveCommand).toString());
        return rpmremoveCommand;
    }
    
    /**
     * Wraps the given value in single quotes so that sh treats it
     * as one literal argument.
     */
    private static String shellQuote(String arg) {
        StringBuffer quoted = new StringBuffer("'");
        // Each embedded quote is written as close quote, escaped quote, reopen quote. For example,
        // it's becomes 'it'\''s'.
        for (int i = 0; i < arg.length(); i++) {
            char c = arg.charAt(i);
            if (c == '\'')
                quoted.append("'\\''");
            else
                quoted.append(c);
        }
        quoted.append('\'');
        return quoted.toString();
    }
    
    /**
     * RPM Command Line Interface
     * Runs the given command line through sh -c and returns
     * its standard output.
     *
     * @param rpmLine the command line to run.
     */
    private static String RPMCommandLineInterface(String rpmLine) throws IOException, ProcessExecException
    {
        ProcessExec ps = null;
        // Runs through sh -c, so arguments must already be shell-quoted.
        ps = new ProcessExec("sh", new String []{"-c", rpmLine });
        ByteArrayOutputStream stdoutput = new ByteArrayOutputStream();
        ps.setProcessOutputHandler (new MemoryProcessOutputHandler(stdoutput,null));        
        ps.executeProcess();
        stdoutput.close();
        // Decoded with the platform default charset; stderr is not captured.
        return new String(stdoutput.toByteArray());
    }    
}
