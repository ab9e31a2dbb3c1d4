/*
 * Runs a caller's command tokens through a CLIExecutor, in a registered directory, after a fixed
 * "call swd_env.bat" step and an echo of a marker string, then cuts stdout through the marker
 * line. registerCliDirectory must be called before runCommand. The command, exit value and output
 * are logged only after SWDCLIService.cleanPasswords has cut each text at its first password-like
 * keyword. Any non-zero exit throws WCmdFailedException.
 */
package com.syrerio.tws.ismp.services;

import com.installshield.wizard.service.ServiceBuilderSupport;
import com.installshield.wizard.service.ServiceImplementorDef;
import com.installshield.wizard.service.WizardServices;
import com.installshield.wizard.service.custom.AbstractCustomService;
import com.syrerio.cmismp.services.WCmdFailedException;
import com.syrerio.cmismp.util.CLIExecutor;
import com.syrerio.cmismp.util.OSInfo;
import com.syrerio.tws.ismp.util.SupportBuilder;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class CheckUserService extends AbstractCustomService
{

    public CheckUserService()
    {
    }

    public String getName()
    {
        return "CheckUserService";
    }
    public static final String NAME = "CheckUserService";

    public void registerCliDirectory(File cliDirectory)
    {
        this.cliDirectory = cliDirectory;
    }

    public boolean getReturnCode()
    {
        return returnCode;
    }

    public void runCommand(List cmd, StringBuffer stdOut, StringBuffer stdErr)
        throws IOException, InterruptedException, com.syrerio.cmismp.services.WCmdFailedException
    {
        if(cliDirectory == null)
            throw new IOException("CLI directory is not set");
        if(!cliDirectory.exists())
            throw new IOException((new StringBuffer("CLI directory does not exist: ")).append(cliDirectory).toString());
        // Two extra slots hold the environment call and the marker echo ahead of the caller's
        // tokens, so a two-token list gives a four-element array; each element must be a String or
        // the cast below throws ClassCastException.
        String cmdArray[] = new String[cmd.size() + 2];
        cmdArray[0] = "call swd_env.bat";
        cmdArray[1] = "echo abcdefghijk";
        int i = 2;
        for(Iterator iter = cmd.iterator(); iter.hasNext();)
        {
            String tok = (String)iter.next();
            cmdArray[i++] = tok;
        }

        // Only the logged copy is cleaned, so "[a, PWD=x]" is logged as "[a, " followed by
        // asterisks while the command runs with its full text.
        String mysterious = SWDCLIService.cleanPasswords(Arrays.asList(cmdArray).toString());
        logEvent(this, "dbg", (new StringBuffer("CLI command to execute: ")).append(mysterious).toString());
        int exitVal = getCLI().runCLI(cmdArray, cliDirectory, stdOut, stdErr, null);
        logEvent(this, "dbg", (new StringBuffer("CLI returned exit value: ")).append(exitVal).toString());
        String strStdOut = SWDCLIService.cleanPasswords(stdOut.toString());
        String strStdErr = SWDCLIService.cleanPasswords(stdErr.toString());
        logEvent(this, "dbg", (new StringBuffer("CLI returned stdout: ")).append(strStdOut).toString());
        logEvent(this, "dbg", (new StringBuffer("CLI returned stderr: ")).append(strStdErr).toString());
        // Example: with separator \r\n and stdout "env\r\nabcdefghijk\r\nok", the marker line is
        // found at 5, and the first 5 + 13 characters are deleted, leaving "ok".
        String sep = (new StringBuffer("abcdefghijk")).append(System.getProperty("line.separator")).toString();
        int sepIndex = strStdOut.indexOf(sep);
        // If the marker is not found, for example when the environment call fails before the echo,
        // stdout is left whole.
        if(sepIndex >= 0)
            stdOut.delete(0, sepIndex + sep.length());
		// if exitVal is non-zero then an exception is thrown
		if (exitVal != 0)
		{
            logEvent(this, "err", "Run command returned non-zero exit code");
        	// stdOut has already been cut by this point, and the exception carries the cleaned
        	// stderr.
        	throw new WCmdFailedException(exitVal, strStdErr);		
		}
    }

    public void build(ServiceImplementorDef sid, ServiceBuilderSupport sbs, WizardServices ws)
    {
        super.build(sid, sbs, ws);
        try
        {
            // A failure is logged and printed but not rethrown, so the wizard build goes on.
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
        if(cli == null)
            cli = new CLIExecutor(getOS());
        return cli;
    }

    private OSInfo getOS()
    {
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
    private File cliDirectory;
    private boolean returnCode = true;
}
