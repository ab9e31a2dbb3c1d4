/*
 * Runs a caller's command tokens as given through a CLIExecutor whose working directory is the
 * registered directory, with no environment step and no standard input. registerDirectory must
 * come before runCommand. The command and both outputs are logged after
 * SWDCLIService.cleanPasswords has cut them at their first password-like keyword. Afterwards
 * stdout is cut through a marker line if one appears, though this class echoes no marker itself.
 */
package com.syrerio.tws.ismp.services;

import com.installshield.wizard.service.ServiceBuilderSupport;
import com.installshield.wizard.service.ServiceImplementorDef;
import com.installshield.wizard.service.WizardServices;
import com.installshield.wizard.service.custom.AbstractCustomService;
import com.syrerio.cmismp.util.CLIExecutor;
import com.syrerio.cmismp.util.OSInfo;
import com.syrerio.tws.ismp.util.SupportBuilder;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class RunCommandService extends AbstractCustomService
{

    public RunCommandService()
    {
        directory = null;
    }

    public String getName()
    {
        return "RunCommandService";
    }

    public static final String NAME = "RunCommandService";

    /**
     * Registers the directory that should be the working one when running commands. The directory
     * must exist if not runCommand will throw an exception.
     *
     * @param dir The directory that should be the working one when running commands.
     */
    public void registerDirectory(File dir)
    {
        // The value is not checked here; runCommand checks for null and existence on every call.
        directory = dir;
    }

    public boolean getReturnCode()
    {
        return returnCode;
    }

    /**
     * The command and its output are logged with passwords cut off. The exit code is never
     * checked, so a failed command does not throw.
     */
    public void runCommand(List cmd, StringBuffer stdOut, StringBuffer stdErr)
        throws IOException, InterruptedException
    {
        if(directory == null)
            throw new IOException("Directory is not set");
        if(!directory.exists())
            throw new IOException((new StringBuffer("Directory does not exist: ")).append(directory).toString());
        // The array has exactly the list's size and keeps the token order; an element that is not
        // a String throws ClassCastException at the cast.
        String cmdArray[] = new String[cmd.size()];
        int i = 0;
        for(Iterator iter = cmd.iterator(); iter.hasNext();)
        {
            String tok = (String)iter.next();
            cmdArray[i++] = tok;
        }

        logEvent(this, "dbg", (new StringBuffer("Command to execute: ")).append(SWDCLIService.cleanPasswords(Arrays.asList(cmdArray).toString())).toString());
        // The null argument means the process gets no standard input.
        int exitVal = getCLI().runCLI(cmdArray, directory, stdOut, stdErr, null);
        logEvent(this, "dbg", (new StringBuffer("Returned exit value: ")).append(exitVal).toString());
        logEvent(this, "dbg", (new StringBuffer("Returned stdout: ")).append(SWDCLIService.cleanPasswords(stdOut.toString())).toString());
        logEvent(this, "dbg", (new StringBuffer("Returned stderr: ")).append(SWDCLIService.cleanPasswords(stdErr.toString())).toString());
        // On a system whose separator is \n, the marker line is 12 characters, so stdout
        // "x\nabcdefghijk\ny" has the marker at 2 and is cut to "y".
        String sep = (new StringBuffer("abcdefghijk")).append(System.getProperty("line.separator")).toString();
        // Unlike the logged copies, the search runs on the raw stdout, so the index matches the
        // buffer being cut.
        int sepIndex = stdOut.toString().indexOf(sep);
        if(sepIndex >= 0)
            stdOut.delete(0, sepIndex + sep.length());
    }

    public void build(ServiceImplementorDef sid, ServiceBuilderSupport sbs, WizardServices ws)
    {
        super.build(sid, sbs, ws);
        try
        {
            // A failure is logged and printed but not rethrown, so the build goes on.
            SupportBuilder.build();
        }
        catch(Exception e)
        {
            sbs.logEvent(this, "err", (new StringBuffer("Unable to build ")).append(getClass().getName()).toString());
            e.printStackTrace();
        }
    }

    private CLIExecutor getCLI()
    {
        // One executor is made on first use and reused by later runs of this instance.
        if(cli == null)
            cli = new CLIExecutor(getOS());
        return cli;
    }

    private OSInfo getOS()
    {
        // The OS details are created and logged once, on first use.
        if(os == null)
        {
            os = new OSInfo();
            logEvent(this, "dbg", (new StringBuffer("OS type: ")).append(os).toString());
        }
        return os;
    }

    private CLIExecutor cli;
    private OSInfo os;
    private static final String SEP_STRING = "abcdefghijk";
    private File directory;
    private boolean returnCode = true;
}
