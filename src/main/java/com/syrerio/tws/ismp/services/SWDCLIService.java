package com.syrerio.tws.ismp.services;

import com.installshield.wizard.service.ServiceBuilderSupport;
import com.installshield.wizard.service.ServiceImplementorDef;
import com.installshield.wizard.service.WizardServices;
import com.installshield.wizard.service.custom.AbstractCustomService;
import com.syrerio.cmismp.services.WCmdFailedException;
import com.syrerio.cmismp.util.CLIExecutor;
import com.syrerio.cmismp.util.OSInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Runs the given commands after setting up the swd environment. The user needs to register the
 * directory that should be the working one for the executed commands (via registerCliDirectory
 * method). {@link SWDCLIService#build} adds the supporting classes to the build.
 */

public class SWDCLIService extends AbstractCustomService
{

    public SWDCLIService()
    {
        cliDirectory = null;
    }

    public String getName()
    {
        return "SWDCLIService";
    }

    public static final String NAME = "SWDCLIService";

    /**
     * Registers the directory that should be the working one when running commands.
     *
     * @param dir The directory that should be the working one when running commands.
     */
    public void registerCliDirectory(File dir)
    {
        cliDirectory = dir;
    }

    /**
     * Runs the given commands in the registered CLI directory, after the swd environment script.
     *
     * @param cmd List containing the commands to execute.
     * @param stdOut The given StringBuffer will hold after the execution the returned message
     * from the execution process on std out.
     * @param stdErr The given StringBuffer will hold after the execution the returned message
     * from the execution process on std err.
     * @param std_in The std in input to use for the process
     * @exception IOException if the directory is not set or
     * if any IO error occurs and the execution of the given command was not possible.
     * @exception InterruptedException if the thread of running the command is not granted to finish.
     * @exception WCmdFailedException if the command returns an exit code other than 0 and 7
     *
     */
    public void runCommand(List cmd, StringBuffer stdOut, StringBuffer stdErr, String std_in)
        throws IOException, InterruptedException, com.syrerio.cmismp.services.WCmdFailedException
    {
    	// This runs before the null check, so the err log shows the registered directory even when
    	// it is null.
    	logEvent(this, "dbg", "com.syrerio.tws.ismp.services.SWDCLIService-------------- ");
    	logEvent(this, "err", (new StringBuffer("TWS-GA debug-----------------------------------\ncliDirectory")).append(cliDirectory).append("\n").append("System.getProperty(user.dir)").append(System.getProperty("user.dir")).toString());
        if(cliDirectory == null)
            throw new IOException("CLI directory is not set");
        // Unlike the other services, a missing directory is only logged here. The executor is
        // still called with that directory.
        if(!cliDirectory.exists())
            logEvent(this, "dbg", (new StringBuffer("CLI directory does not exist: ")).append(cliDirectory).toString());
        // Slot 0 holds the environment script and slot 1 holds the marker echo. The caller's
        // commands start at index 2.
        String cmdArray[] = new String[cmd.size() + 2];
        // Windows uses "call" so that control returns to the batch. Elsewhere the script is
        // sourced with ".", so its variables stay in the same shell for the later commands.
        if(getOS().isWindows())
            cmdArray[0] = "call swd_env.bat";
        else
            cmdArray[0] = ". ./swd_env.sh";
        cmdArray[1] = "echo abcdefghijk";
        int i = 2;
        for(Iterator iter = cmd.iterator(); iter.hasNext();)
        {
            String tok = (String)iter.next();
            cmdArray[i++] = tok;
        }

        // Every "pwd=", "passwd=" and "password=" value, in any case, is masked. A quoted value ends
        // at its closing quote: [x pwd="abc" y] becomes [x pwd="****" y], and with no closing quote
        // the rest of the text is dropped. An unquoted value ends at a blank, ',' or ']'.
        String mysterious = Arrays.asList(cmdArray).toString()
            .replaceAll("(?i)(pwd|passwd|password)=(\"[^\"]*\"?|[^\\s,\\]]*)", "$1=\"****\"");
        logEvent(this, "dbg", (new StringBuffer("CLI command to execute: ")).append(mysterious).toString());
        // Stdin is logged masked whenever it is non-empty.
        if(std_in != null && std_in.length() > 0)
            logEvent(this, "dbg", (new StringBuffer("CLI stdin: ")).append("****").toString());
        // Passing null or empty stdin goes straight through to the executor.
        int exitVal = getCLI().runCLI(cmdArray, cliDirectory, stdOut, stdErr, std_in);
        logEvent(this, "dbg", (new StringBuffer("CLI returned exit value: ")).append(exitVal).toString());
        String strStdOut = cleanPasswords(stdOut.toString());
        String strStdErr = cleanPasswords(stdErr.toString());
        logEvent(this, "dbg", (new StringBuffer("CLI returned stdout: ")).append(strStdOut).toString());
        logEvent(this, "dbg", (new StringBuffer("CLI returned stderr: ")).append(strStdErr).toString());
        String sep = (new StringBuffer("abcdefghijk")).append(System.getProperty("line.separator")).toString();
        logEvent(this, "dbg", (new StringBuffer("Separator pattern: \"")).append(sep).append("\"").toString());
        // The marker is searched for in the cleaned copy, but the cut is made on the raw buffer.
        // If cleaning truncated the text before the marker, stdOut keeps the script's output.
        int sepIndex = strStdOut.indexOf(sep);
        if(sepIndex >= 0)
        {
            stdOut.delete(0, sepIndex + sep.length());
            logEvent(this, "dbg", (new StringBuffer("CLI modified stdout: ")).append(cleanPasswords(stdOut.toString())).toString());
        }
		// Exit code 7 is accepted as success in addition to 0. Any other code throws with the
		// cleaned stderr.
		if (exitVal != 0 && exitVal !=7)
		{
            logEvent(this, "err", "Run command returned non-zero exit code");
        	throw new WCmdFailedException(exitVal, strStdErr);		
		}
    }

    /**
     * Runs the given command in the registered CLI directory, without std in input.
     *
     * @param cmd cmd to execute and any of its parameters.
     * @param stdOut The given StringBuffer will hold after the execution the returned message
     * from the execution process on std out.
     * @param stdErr The given StringBuffer will hold after the execution the returned message
     * from the execution process on std err.
     * @exception IOException if the directory is not set or
     * if any IO error occurs and the execution of the given command was not possible.
     * @exception InterruptedException if the thread of running the command is not granted to finish.
     * @exception WCmdFailedException if the command returns an exit code other than 0 and 7
     */
    public void runCommand(String cmd, StringBuffer stdOut, StringBuffer stdErr)
        throws IOException, InterruptedException, com.syrerio.cmismp.services.WCmdFailedException
    {

        this.runCommand(cmd, stdOut, stdErr, null);
    }

    /**
     * Runs the given command in the registered CLI directory.
     *
     * @param cmd cmd to execute and any of its parameters.
     * @param stdOut The given StringBuffer will hold after the execution the returned message
     * from the execution process on std out.
     * @param stdErr The given StringBuffer will hold after the execution the returned message
     * from the execution process on std err.
     * @param std_in The std in input to use for the process
     * @exception IOException if the directory is not set or
     * if any IO error occurs and the execution of the given command was not possible.
     * @exception InterruptedException if the thread of running the command is not granted to finish.
     * @exception WCmdFailedException if the command returns an exit code other than 0 and 7
     */
    public void runCommand(String cmd, StringBuffer stdOut, StringBuffer stdErr, String std_in)
        throws IOException, InterruptedException, com.syrerio.cmismp.services.WCmdFailedException
    {
        // Wraps the single string as a one-element list, so the whole string becomes one line
        // after the script and marker lines.
        ArrayList cmdList = new ArrayList();
        cmdList.add(cmd);
        runCommand(cmdList, stdOut, stdErr, std_in);
    }

    /**
     * Runs the given commands in the registered CLI directory, without std in input.
     *
     * @param cmd List containing the commands to execute.
     * @param stdOut The given StringBuffer will hold after the execution the returned message
     * from the execution process on std out.
     * @param stdErr The given StringBuffer will hold after the execution the returned message
     * from the execution process on std err.
     * @exception IOException if the directory is not set or
     * if any IO error occurs and the execution of the given command was not possible.
     * @exception InterruptedException if the thread of running the command is not granted to finish.
     * @exception WCmdFailedException if the command returns an exit code other than 0 and 7
     */
    public void runCommand(List cmd, StringBuffer stdOut, StringBuffer stdErr)
        throws IOException, InterruptedException, com.syrerio.cmismp.services.WCmdFailedException
    {

        runCommand(cmd, stdOut, stdErr, null);
    }

    /**
     * Packs the cmismp helper classes this service uses at runtime into the wizard build. A
     * failure is only logged.
     */
    public void build(ServiceImplementorDef sid, ServiceBuilderSupport sbs, WizardServices ws)
    {
        super.build(sid, sbs, ws);
        try
        {
          sbs.putClass("com.syrerio.cmismp.services.WCmdFailedException");
          sbs.putClass("com.syrerio.cmismp.util.CLIExecutor");
          sbs.putClass("com.syrerio.cmismp.util.ProcessOutputReader");
          sbs.putClass("com.syrerio.cmismp.util.OSInfo");
        }
        catch(Exception e)
        {
            sbs.logEvent(this, "err", (new StringBuffer("Unable to build ")).append(getClass().getName()).toString());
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

	/**
	 * Keywords are matched against the upper-cased input, so matching is case-insensitive.
	 * "ISMPUTIL" causes truncation even when no password keyword is present.
	 */
	private static String alertKeywords[]= {"PWD", "PASSWORD", "PASSWD", "ISMPUTIL"};
    private File cliDirectory;
    private CLIExecutor cli;
    private OSInfo os;
    private static final String SEP_STRING = "abcdefghijk";

	/**
	 * Detect and remove passwords from the input string. Used to
	 * prevent passwords from showing up in log files.
	 *
	 * @param  toBeCleaned - string to be cleaned up. 
	 */
    public static String cleanPasswords (String toBeCleaned) {
		int index;
		int first = -1;
		String res = toBeCleaned;
		for (int i=0; i<alertKeywords.length; i++) {
			index = toBeCleaned.toUpperCase().indexOf(alertKeywords[i]);
			if (index != -1 && (first == -1 || index < first)) {
				first = index;
			}
		}
		if (first != -1) {
			res = toBeCleaned.substring(0, first) + "*************";
		}
        return res;
    }
}
