package com.installshield.product.actions;

import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.product.RequiredBytesTable;
import com.installshield.util.FileUtils;
import com.installshield.util.ProcessExec;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

import java.io.File;
import java.io.IOException;
import java.net.URL;

/**
 * Instances of this class represent actions that execute external processes.
 * It serves as a wrapper for the <code>ProcessExec</code> class, providing
 * support for packaging, creating temp dirs, extraction, etc.
 *
 */
public class ExecAction extends ProductAction implements Runnable {

    /**
     * Runs the command at install time only.
     */
    public static final int INSTALLTIME = 0;

    /**
     * Runs the command at uninstall time only.
     */
    public static final int UNINSTALLTIME = 1;

    /**
     * Runs the command at both install and uninstall time.
     */
    public static final int INSTALLANDUNINSTALLTIME = 2;

    // command with no arguments
    private String command = "";

    // command arguments
    private String[] arguments = new String[0];

    // optional stdout destination
    private String stdoutDestination = "";

    // optional stderr destination
    private String stderrDestination = "";

    // the code will block while the command is running if this flag is true
    private boolean waitForCompletion = true;

    // specifies uninstall-time only, install-time only, or both.
    private int runtime = INSTALLTIME;

    // If true, the <command> will be extracted from our package file.
    private boolean bundleExecutable = false;

    /**
     * Paths reported by ProcessExec after install; uninstall deletes them last-first. The setter
     * ignores null so this is never null.
     */
    private String[] createdDirsAndFiles = new String[]{};

    private ProcessExec processExec = null;

    /**
     * Processes the EXECUTABLE field towards bundling, and registers a putResource()
     * with the build support.
     *
     * @param support the support for initiating the build process
     */
    public void build(ProductBuilderSupport support) {
        try {
            boolean build = true;

            if (bundleExecutable) {

                // Resolve any file-system properties used in the command field
                command = resolveString(command, "command", support);
                // A null resolution skips the resource but still registers the class below.
                if (command == null) {
                    build = false;
                }

                if (build) {
                    File exe = new File(command);

                    // make sure that the executable actually exists                   
                    if (!exe.exists()) {
                        support.logEvent(this, "err", "Executable: " + command + " does not exist.  " + "Unable to build" + getClass().getName());
                        // Returning here skips putClass, so the action class is not packaged
                        // either.
                        return;
                    }

                    // The resource key is the bean id plus the plain file name;
                    // getProcessRuntimeLocation and getRequiredBytes build the same key and must
                    // stay in step with this.
                    String resourceName = getBeanId() + "" + File.separator + "" + (new File(FileUtils.normalizeFileName(command))).getName();
                    support.putResource(command, resourceName);
                }
            }
            support.putClass(getClass().getName());
        } catch (Exception ex) {
            support.logEvent(this, "err", "Unable to build " + getClass().getName());
        }
    }

    /**
     * Creates and returns the ProcessExec object that will execute the file indicated in
     * the command field.  This is in the event that functionality needs to be extended; for
     * example, if files need to be fed input.
     *
     * @return A ProcessExec ready to execute the command.
     */
    protected ProcessExec createProcessExec() {
        try {

            String commandString = null;

            if (bundleExecutable) {
                commandString = getProcessRuntimeLocation();
            } else {
                commandString = resolveString(command);
            }

            for (int i = 0; i < arguments.length; i++) {
                // Resolution overwrites the arguments array in place, so a second run resolves the
                // already resolved values, and the array handed to setArguments is changed too.
                arguments[i] = resolveString(arguments[i]);
            }

            // Output destinations are passed only when waiting; a detached process is built
            // without them, so its stdout and stderr settings are ignored.
            if (waitForCompletion) {
                processExec = new ProcessExec(commandString, arguments, stdoutDestination, stderrDestination);
            } else {
                processExec = new ProcessExec(commandString, arguments);
            }
        } catch (ServiceException se) {
            // On failure the previous processExec, possibly null, is returned unchanged.
            logEvent(this, "err", se);
        }

        return processExec;
    }

    /**
     * Any failure is swallowed so one undeletable entry does not stop the rest of the cleanup.
     */
    private void delete(String file, FileService fs) {
        try {
            if (fs.isDirectory(file)) {
                fs.deleteDirectory(file);
            } else if (fs.fileExists(file)) {
                fs.deleteFile(file);
            }
        } catch (Exception e) {
            // ignore; there's nothing much we can do
        }
    }

    /**
     * Executes the command.  Use this in the event that functionality needs to be extended
     * to the ProcessExec; this is for times when methods such as sendInput() need to be called.
     *
     * @exception ProductException any error specific to products and product actions
     */
    private void executeProcess() throws ProductException {
        try {
            processExec = createProcessExec();
            // A null processExec from a failed create throws here; it is logged and raised as a
            // ProductException.
            processExec.executeProcess();
        } catch (Exception e) {
        	logEvent( this, "err", e);
        	throw new ProductException(e);
        }
    }

    /**
     * Returns the arguments field.
     *
     * @return The arguments.
     */
    public String[] getArguments() {
        return arguments;
    }

    /**
     * Returns the command field.
     *
     * @return The command.
     */
    public String getCommand() {
        return command;
    }

    /**
     * Return the created dirs and files
     *
     * @return created dirs and files
     */
    public String[] getCreatedDirsAndFiles() {
        return createdDirsAndFiles;
    }

    /**
     * Extracts the bundled executable to a temp file, marks it executable and
     * returns its location.
     */
    private String getProcessRuntimeLocation() throws ServiceException {

        String command = null;
        String exeName = FileUtils.normalizeFileName(this.command);
        String origName = new File(exeName).getName();

        try {
            String resourceName = getBeanId() + "" + File.separator + "" + origName;
            // The temp file keeps the original name so platform handling by name (such as an
            // extension) still applies.
            command = FileUtils.createTempFile(getResource(resourceName), FileUtils.getName(origName));
            FileService fs = (FileService) getServices().getService("fileService");
            fs.setFileExecutable(command);
        } catch (IOException e) {
            throw new ServiceException(315, "cannot extract executable " + origName + ": " + e);
        }

        return command;
    }

    /**
     * Report the number of bytes needed during installation.
     * This is the size of the bundled executable, if any.
     *
     * @exception ProductException any error specific to products and product actions
     */
    public RequiredBytesTable getRequiredBytes() throws ProductException {
        RequiredBytesTable table = new RequiredBytesTable();

        try {
            if (bundleExecutable) {
                String resourceName = getBeanId() + File.separator + new File(FileUtils.normalizeFileName(command)).getName();
                URL exe = getResource(resourceName);
                // Counts the bundled file's size against the install location; a missing resource
                // makes exe null and is only logged.
                table.addBytes(getProductTree().getInstallLocation(this), (new File(exe.getFile())).length());
            }
        } catch (Exception e) {
            logEvent(this,"err",e);
        }

        return table;
    }

    /**
     * Returns the value returned from the command (return code to standard shells).  The status
     * value is specific to the platform and environment being installed to.  Invoke this after
     * finishing but while the code is still in scope.
     * <br><br>
     * Be sure that you call <code>getStatus()</code> and verify that the process is FINISHED 
     * before trusting that the return code is correct.
     *
     * @return The return value of the command.
     */
    public int getReturnValue() {
        // Returns 0 before any process has been created, which cannot be told apart from a real
        // exit code of 0.
        return (processExec != null) ? processExec.getExitCode() : 0;
    }

    /**
     * Returns the runtime field.
     *
     * @return The runtime.
     */
    public int getRuntime() {
        return runtime;
    }

    /**
     * Returns the current status of the process as defined by the ProcessExec class.  Used
     * typically when the ExecAction is configured to run asynchronously.
     * <br><br>
     * In the event that the build support needs to determine whether the process has started,
     * it is recommended to first perform a loop such as the following:
     * <br><br>
     * <pre>
     * private boolean processStarted() {
     *     return (processExec != null) && (processExec.getProcessStarted());
     * }
     *
     * private void waitForProcessStart() throws ProductException {
     *     int loopCount = 0;
     *
     *     // wait until the process has actually started
     *     while (!processStarted()) {
     *         if (loopCount++ > 30) {
     *             throw new ProductException("Error - process never started");
     *         }
     *         try {
     *             Thread.sleep(300);
     *         } catch (InterruptedException e) {
     *             // do nothing
     *         }
     *     }
     * }
     * </pre>
     * <br><br>
     * This ensures that the process has begun before you check the status.
     *
     * @return The status of the process. This matches one of the STATUS constants defined in the 
     *         ProcessExec class.
     */
    public int getStatus() {
        // 0 is returned when no process exists yet, not a status read from ProcessExec.
        return (processExec != null) ? processExec.getStatus() : 0;
    }

    /**
     * Returns target of process execution STDERR output.
     */
    public String getStderrDestination() {
        return stderrDestination;
    }

    /**
     * Returns target of process execution STDOUT output.
     */
    public String getStdoutDestination() {
        return stdoutDestination;
    }

    /**
     * Executes the command at install time.
     *
     * @param support the support for initiating the installation process
     *
     * @exception ProductException any error specific to products and product actions
     */
    public void install(ProductActionSupport support) throws ProductException {
        // UNINSTALLTIME actions do nothing at install; both other values run the command.
        if (runtime == UNINSTALLTIME) {
            return;
        }

        // if we don't wait for the process to complete, we need to make sure it actually starts.
        if (!waitForCompletion) {

            // run the process in its own thread so that the install can continue
            Thread t = new Thread(this);
            // Install-time workers run at normal priority while uninstall-time workers use minimum
            // priority.
            t.setPriority(Thread.NORM_PRIORITY);
            t.start();

            // wait until the process has actually started
            int loopCount = 0;
            boolean processStarted = false;
            // check if the process is started - wait if necessary, unless its thread has ended
            while (!processStarted && t.isAlive()) {
                if (processExec != null) {
                    processStarted = processExec.getProcessStarted();
                } else {
                    processStarted = false;
                }

                if(!processStarted){
	                try {
	                    Thread.sleep(300);
	                } catch (InterruptedException e) {
	                    // do nothing
	                }
                }
            }
        } else {
            executeProcess();
        }


        // In the non-waiting path this reads processExec set by the worker thread; the start loop
        // above exits once the process has started or the thread has ended. processExec stays
        // null there if it could not be created, which run() only logs, so the install fails here.
        if (processExec == null) {
            throw new ProductException(601, "Unable to run " + command);
        }
        createdDirsAndFiles = processExec.getCreatedDirectories();
    }

    /**
     * Returns true if the build support will package the detached process in the
     * installation package.
     *
     * @return true if the executable is to be bundled; otherwise, false
     */
    public boolean isBundleExecutable() {
        return bundleExecutable;
    }

    /**
     * Returns true if the build support will wait for the detached process to finish.
     *
     * @return True if waiting; otherwise, false.
     */
    public boolean isWaitForCompletion() {
        return waitForCompletion;
    }

    /**
     * Runs the process.  Used as the thread body when not waiting for completion.
     */
    public void run() {
        try {
            executeProcess();
        } catch (ProductException e) {
            logEvent(this, "err",e);
        }
    }

    /**
     * Supplies arguments to be passed to the detached process during execution.
     *
     * @param arguments The arguments for the detached process.
     */
    public void setArguments(String[] arguments) {
        this.arguments = arguments;
    }

    /**
     * Specifies whether the build support will package the detached process in the
     * installation package.
     *
     * @param bundleExecutable True if the executable is to be bundled; otherwise, false.
     */
    public void setBundleExecutable(boolean bundleExecutable) {
        this.bundleExecutable = bundleExecutable;
    }

    /**
     * Specifies the process to be executed.
     *
     * @param command The process to execute.
     */
    public void setCommand(String command) {
        this.command = command;
    }

    /**
     * Sets the created dirs and files
     *
     * @param createdDirsAndFiles created dirs and files
     */
    public void setCreatedDirsAndFiles(String[] createdDirsAndFiles) {
        if (createdDirsAndFiles != null) {
            this.createdDirsAndFiles = createdDirsAndFiles;
        }
    }

    /**
     * Sets the runtime field.
     *
     * @param runtime The runtime.
     */
    public void setRuntime(int runtime) {
        this.runtime = runtime;
    }

    /**
     * Sets target of process execution STDERR output.
     *
     * @param stderrDestination a file name
     */
    public void setStderrDestination(String stderrDestination) {
        this.stderrDestination = stderrDestination;
    }

    /**
     * Sets target of process execution STDOUT output.
     *
     * @param stdoutDestination a file name
     */
    public void setStdoutDestination(String stdoutDestination) {
        this.stdoutDestination = stdoutDestination;
    }

    /**
     * Specifies whether the detached process is to be synchronous (blocking)
     * or asynchronous.
     *
     * @param waitForCompletion True if wait for completion; otherwise, false.
     */
    public void setWaitForCompletion(boolean waitForCompletion) {
        this.waitForCompletion = waitForCompletion;
    }

    /**
     * Deletes the files and directories created at install time and/or runs
     * the command at uninstall time, depending on the runtime field.
     *
     * @param support the support for initiating the uninstall process
     *
     * @exception ProductException any error specific to products and product actions
     */
    public void uninstall(ProductActionSupport support) throws ProductException {
        // clean up the files and directories that were created
        if ((runtime == INSTALLTIME) || (runtime == INSTALLANDUNINSTALLTIME)) {
            try {

                FileService fs = (FileService) getService("fileService");
                // Deletes in reverse order of creation so files and nested directories go before
                // the directories that hold them; an empty array deletes nothing.
                for (int i = createdDirsAndFiles.length; i > 0; i--) {
                    delete(createdDirsAndFiles[i - 1], fs);
                }
            } catch (ServiceException e) {
                throw new ProductException(e);
            }

            // INSTALLTIME only cleans up; INSTALLANDUNINSTALLTIME falls through to run the command
            // again.
            if (runtime == INSTALLTIME) {
                return;
            }
        }

        if (!waitForCompletion) {

            // run the process in its own thread so that the uninstall can continue
            Thread t = new Thread(this);
            t.setPriority(Thread.MIN_PRIORITY);
            t.start();

            // wait until the process has actually started
            int loopCount = 0;
            boolean processStarted = false;
            // check if the process is started - wait if necessary, unless its thread has ended
            while (!processStarted && t.isAlive()) {
                if (processExec != null) {
                    processStarted = processExec.getProcessStarted();
                } else {
                    processStarted = false;
                }

                if(!processStarted){
	                try {
	                    Thread.sleep(300);
	                } catch (InterruptedException e) {
	                    // do nothing
	                }
                }
            }
        } else {
            executeProcess();
        }
    }
}
