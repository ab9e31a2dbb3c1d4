package com.ibm.it.rome.slm.install.product.actions;

import com.installshield.product.ProductException;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;
import com.syrerio.cmismp.consumer.model.Executable;
import com.syrerio.cmismp.product.actions.RunGenericCommandProductAction;
import com.syrerio.cmismp.util.ExceptionHelper;
import com.syrerio.cmismp.util.OSInfo;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Runs a silent installer from installerDir with responseFile; exec returns 0 only when every step
 * succeeds, else 8.
 */
public class SilentInstallProductAction extends RunGenericCommandProductAction implements Executable {

    public static final String CR = "(C) Copyright Example Vendor 2005. All rights reserved.";

    private String installerDir = null;
    private String responseFile = null;
    private String logoFilePath = null;

    /**
     * A single blank, so createRunningCommand takes the generic "install -silent -options" branch
     * unless set to "DB2V82".
     */
    private String what2Install = " ";


    private StringBuffer stdOut = new StringBuffer();
    private StringBuffer stdErr = new StringBuffer();

    private FileService fileService = null;

    /**
     * The path to the installer directory.
     * @param installerDir String
     */
    public void setInstallerDir(String installerDir) {
        this.installerDir = installerDir;
    }

    /**
     * The response file used for the silent installation.
     * @param responseFile String
     */
    public void setResponseFile(String responseFile) {
        this.responseFile = responseFile;
    }

    /**
     * The file deleted before the response file is verified.
     * @param logoFilePath String
     */
    public void setLogoFilePath(String logoFilePath) {
    	this.logoFilePath = logoFilePath;

    }

    /**
     * Runs the silent installation; returns 0 on success, 8 on failure.
     */
    public int exec() {

        logEvent(this, "dbg", "Entering exec");
        // Fresh buffers on each run, so getStdOut and getStdErr never carry messages from an
        // earlier exec.
        stdOut   = new StringBuffer();
        stdErr   = new StringBuffer();
        // Starts as failure; only the end of the try block sets 0, so any exception leaves 8.
        int returnCode = 8;
        // create the response file...yes, I know that the product action extends the
        // RunGenericCommandProductAction but I need to create the response file that I'll
        // use to configure the DB2
        try {
            fileService = (FileService) getService("fileService");
            // Makes a failing command surface as a ProductException, which the catch below turns
            // into return code 8.
            setStopOnError(true);
            registerInstallCommand(createLoggingCommand());
            // Order matters: the response file must exist before verifyResponseFile checks for it
            // and before the command runs.
            createResponseFile();
            // verify if the response file contains valid information for db2 setup
            verifyResponseFile();
            // execute commands that setup the database
            executeCmd();
            processLogFile();
            stdOut.append( getString("MESSAGE_command_complete"));
            returnCode = 0;
        } catch (java.io.FileNotFoundException fnfe) {
            // verifyResponseFile reports a missing file by throwing FileNotFoundException, which
            // lands here with 8 returned.
            stdOut.append( getString("ERROR_cli_execute_fail"));
            logEvent(this, "dbg", "Exiting exec");
            return returnCode;
        } catch (ProductException pe) {
            // we got some errors
            stdOut.append( getString("ERROR_command_failed") );
            // retrieve the RC
            if (getExitValue() != 0)
                stdOut.append(" RC:  " + getExitValue());
        } catch (Throwable e) {
            // Any other failure, including the logo file delete, is logged with its stack trace
            // and also added to stdErr.
            logEvent(this, "err", ExceptionHelper.convertStackTraceToString(e));
            // build a message to explain what happened
            stdErr.append(getResourceBundleString("InstallMessageEWI", "unexpectedException"));
            stdErr.append('\n' + ExceptionHelper.convertStackTraceToString(e));
        } // end of try

        logEvent(this, "dbg", "Exiting exec");
        return returnCode;

    } // end of method exec



    /**
     * create the running command for the silent installation
     * @return the command line to be executed
     */
    public String createRunningCommand() {
        String stdRes = null;
        // Exact, case-sensitive match; any other value, null included, uses the generic installer
        // command.
        if ("DB2V82".equals(what2Install)) {
            if (OSInfo.getInstance().isWindows()) {
                // For example, installer dir "C:\db2" gives C:\db2\setup /U followed by the
                // response file path.
                stdRes = addQuoteIfNeeded(installerDir.trim() + File.separator + "setup")
                    + " " + "/U" + " "
                    + addQuoteIfNeeded(responseFile);
            } else {
                stdRes = addQuoteIfNeeded(installerDir.trim() + File.separator + "db2setup")
                    + " " + "-r" + " "
                    + addQuoteIfNeeded(responseFile);
                // POSIXLY_CORRECT is cleared first on Linux, so db2setup runs with the shell's
                // default option parsing instead.
                if (OSInfo.getInstance().isLinux()) {
                    stdRes = "unset POSIXLY_CORRECT; " + stdRes;
                }

            }
        } else {
            stdRes = addQuoteIfNeeded(installerDir.trim() + File.separator + "install" ) +
			" " +
			"-silent" +
			" " +
			"-options" +
			" " +
			addQuoteIfNeeded(responseFile);
        }
        // on Windows the whole command is quoted again when both paths contain blanks
        if (OSInfo.getInstance().isWindows() && installerDir.trim().indexOf(" ") > 1 && responseFile.trim().indexOf(" ") > 1)
            stdRes = this.addQuoteToParameter(stdRes);

        logEvent(this, "msg1", "Resulting command: " + stdRes);
        return stdRes;
    } // end of method createRunningCommand

    private String addQuoteIfNeeded(String path) {
        // Same rule as above: a path is quoted only when a blank appears at index 2 or later.
        if (path.indexOf(" ") > 1) {
            return addQuoteToParameter(path);
        }
        return path;
    }

    /**
     * Hook for subclasses to write the response file; it does nothing here, so the file must
     * already exist.
     */
    protected void createResponseFile() {
    } // end of method createResponseFile

    protected void verifyResponseFile() throws Exception {
        try {

            // The logo file is optional; a null or blank path skips the delete.
            if (this.logoFilePath != null && this.logoFilePath.trim().length() > 0) {
                if (fileService.fileExists(logoFilePath))	fileService.deleteFile(logoFilePath);
            }

            if (!fileService.fileExists(this.responseFile)) {
                // add a user friendly message
                stdErr.append( getResourceBundleString("InstallMessageEWI", "fileNotFound", new Object[] {responseFile}));
                // Any missing response file or file service error comes out as
                // FileNotFoundException, which exec treats as a failure.
                throw new java.io.FileNotFoundException();
            }
        } catch (ServiceException e) {
            logEvent(this, "err", ExceptionHelper.convertStackTraceToString(e));
            // build a message to explain what happened
            stdErr.append(getResourceBundleString("InstallMessageEWI", "unexpectedException"));
            stdErr.append('\n' + ExceptionHelper.convertStackTraceToString(e));
            throw new java.io.FileNotFoundException();
        }

    } // end of method verifyResponseFile

    /**
     * Hook called after the command has been executed;
     * does nothing by default.
     */
    protected void processLogFile() {
    } // end of method processLogFile

    // getters and setters
    public String getStdOut() {
        // Output from this class comes first, then the parent's command output, separated by a
        // newline.
        return stdOut.toString() + '\n' + super.getStdOut();

    } // end of method getStdOut

    public String getStdErr() {
        // Errors from this class come first, then the parent's command errors, separated by a
        // newline.
        return stdErr.toString() + '\n' + super.getStdErr();
    } // end of method getStdErr

    /**
     * the path to the installer directory...
     * @return java.lang.String
     */
    public String getInstallerDir() {
        return installerDir;
    }

    /**
     * the response file that contains the information needed for silent installation
     * @return java.lang.String
     */
    public String getResponseFile() {
        return responseFile;
    }

    public String getLogoFilePath() {
    	return logoFilePath;
    }

    public String getWhat2Install() {
        return what2Install;
    }

    public void setWhat2Install(String string) {
        what2Install = string;
    }

} // end of class SilentInstallProductAction
