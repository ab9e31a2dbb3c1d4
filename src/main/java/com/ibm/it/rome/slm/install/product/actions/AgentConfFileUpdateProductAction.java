package com.ibm.it.rome.slm.install.product.actions;

import com.ibm.it.rome.slm.tools.ItlmAgentConfFileUpdate;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.syrerio.cmismp.consumer.model.Executable;
import com.syrerio.cmismp.product.actions.CommonProductAction;
import com.syrerio.cmismp.util.ExceptionHelper;

import java.io.FileNotFoundException;

/**
 * This class execute the updating of an agent conf file.
 * 
 */
public class AgentConfFileUpdateProductAction extends CommonProductAction
        implements Executable {
    public static final String CR = "(C) Copyright IBM Corporation 2005. All rights reserved.";
    private String xmlFileLocation = null;

    private String confFileName = null;

    private StringBuffer stdOut = new StringBuffer();

    private StringBuffer stdErr = new StringBuffer();

    /**
     * Default constructor
     */
    public AgentConfFileUpdateProductAction() {
        super();
    }

    /**
     * Execute the install method
     * 
     * @param ps
     *            ProductActionSupport
     */
    public void install(ProductActionSupport ps) throws ProductException {
        logEvent(this, "dbg", "Enter install");
        executeCmd();
        logEvent(this, "dbg", "Exit install");
    }

    /**
     * Execute the uninstall method
     * 
     * @param ps
     *            ProductActionSupport
     */
    public void uninstall(ProductActionSupport ps) throws ProductException {
    }

    /**
     * Executes the agent conf file update logic
     * 
     * @throws ProductException
     */
    private void executeCmd() throws ProductException {
        // Both buffers are reset per run so getStdOut and getStdErr report only the latest
        // execution, not earlier ones.
        stdOut = new StringBuffer();
        stdErr = new StringBuffer();

        registerInstallCommand("Update conf files from "
                + resolveString(confFileName));

        ItlmAgentConfFileUpdate itlmAgentConfFileUpdate = new ItlmAgentConfFileUpdate(
                resolveString(xmlFileLocation), resolveString(confFileName));
        // setting the general TMA installation type
        itlmAgentConfFileUpdate.setInstallationType(1);

        // executing the conf properties file update
        try {
            // The loaded properties are parsed and applied in one step, so any failure in either
            // load or parse reaches the handlers below.
            itlmAgentConfFileUpdate.parseConfProperties(itlmAgentConfFileUpdate
                    .loadConfProperties());
        } catch (FileNotFoundException fne) {
            logEvent(this, "err", ExceptionHelper
                    .convertStackTraceToString(fne));
            stdErr.append(getResourceBundleString("InstallMessageEWI",
                    "fileNotFound", new Object[] { resolveString(confFileName) }));
            throw new ProductException(601,
                    "ItlmAgentConfFileUpdate executor threw a FileNotFoundException");
        } catch (Throwable e) {
            logEvent(this, "err", ExceptionHelper
                    .convertStackTraceToString(e));
            stdErr.append(getResourceBundleString("InstallMessageEWI",
                    "unexpectedException"));
            stdErr.append('\n' + ExceptionHelper.convertStackTraceToString(e));
            throw new ProductException(601,
                    "ItlmAgentConfFileUpdate executor threw an Exception");
        }
    }

    /**
     * @see com.installshield.product.ProductAction#build(ProductBuilderSupport)
     */
    public void build(ProductBuilderSupport productBuilderSupport) {
        super.build(productBuilderSupport);
        try {
            // ExceptionHelper is packaged into the build because the runtime error paths depend on
            // it.
            productBuilderSupport.putClass(ExceptionHelper.class.getName());
        } catch (Exception e) {
            // can't tolerate exception here
            logEvent(this, "err", ExceptionHelper
                    .convertStackTraceToString(e));
        }
    }

    /**
     * Runs the agent conf file update.
     * 
     * @return 0 on success, 8 on failure.
     */
    public int exec() {
        logEvent(this, "dbg", "Entering exec");
        int status = 0;
        try {
            // Any failure is mapped to status 8 and the exception is not rethrown, so callers of
            // exec see only the return code and stdOut.
            executeCmd();
            this.stdOut.append('\n'
                    + getString("MESSAGE_command_complete"));
        } catch (Exception excp) {
            stdOut.append('\n' + getString("ERROR_command_failed"));
            status = 8;
        } finally {
            logEvent(this, "dbg", "Exit exec");
        }
        return status;
    }

    /**
     * Returns the command that will be executed by this implementation during
     * an install.
     * 
     * @return cmd.
     */
    public String getCommand() {
        return getInstallCommand();
    }

    /**
     * If is called after the execution this can be used to know the content
     * of the "classic" standard output pipe
     * 
     * @return a String logging the standard output message
     */
    public String getStdOut() {
        return stdOut.toString();
    }

    /**
     * If is called after the execution this can be used to know the content
     * of the "classic" standard error pipe
     * 
     * @return a String logging the standard error message
     */
    public String getStdErr() {
        return stdErr.toString();
    }

    /**
     * Gets the name of the conf properties file of which we want to update the
     * content
     */
    public String getConfFileName() {
        return confFileName;
    }

    /**
     * Gets the location of the commands XML file to which we refer
     */
    public String getXmlFileLocation() {
        return xmlFileLocation;
    }

    /**
     * Sets the name of the conf properties file of which we want to update the
     * content
     * 
     * @param confFileName
     *            The name of the conf properties file
     */
    public void setConfFileName(String confFileName) {
        this.confFileName = confFileName;
    }

    /**
     * Sets the location of the commands XML file to which we refer
     * 
     * @param xmlFileLocation
     *            The location of the commands file
     */
    public void setXmlFileLocation(String xmlFileLocation) {
        this.xmlFileLocation = xmlFileLocation;
    }

}
