/*
 * Drives one SPB fix-pack task (apply, commit or undo) from inside an installer wizard. The wizard
 * fills in string and timing properties through the setters, then calls execute. execute hands
 * this object to SPBPatchUtil.install, which can read the resolved values through the getSPB*
 * methods. Whether the run counts as a wizard run is decided on each execute by whether an event
 * was passed. In a wizard run, strings go through resolveString and progress is reported to the
 * bean's runnable state. A failure is stored in a Java system property and can send the wizard to
 * a named error bean, while build registers the helper classes the action uses.
 */
package com.ibm.tivoli.tws4apps.wizard.actions;

import com.ibm.tivoli.tws4apps.utils.ErrorFeedback;
import com.ibm.tivoli.tws4apps.utils.SPBPatchInfoProvider;
import com.ibm.tivoli.tws4apps.utils.SPBPatchUtil;
import com.installshield.wizard.ProgressRenderer;
import com.installshield.wizard.RunnableWizardBeanState;
import com.installshield.wizard.Wizard;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBean;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.WizardTree;
import com.installshield.wizard.WizardTreeIterator;
import com.installshield.wizard.awt.AWTProgressRenderer;
import com.installshield.wizard.awt.StandardAWTProgressRenderer;

import java.io.IOException;
import java.util.LinkedList;

/**
 *
 * This is a wizard action that applies, commits or undoes an SPB fix pack.
 *
 * Notice that the names are misleading.
 * The setter/getter for all properties with root name ESTIMATED_TIME_TO_ are used to store values
 * for the *times* of an operation (Install, Uninstall, Commit) and *NOT* for a calendar time.
 */
public class PatchSPBWizardAction extends WizardAction implements SPBPatchInfoProvider, ErrorFeedback {

    private String ivCliDir = "";
    private String ivInstallArgs = "";
    private String ivPackageName = "";
    private String ivPackageVersion = "";
    /**
     * Raw task string, possibly still holding wizard variables; ivResolvedTaskType holds its
     * resolved form, which setPercentComplete matches against.
     */
    private String ivTaskType = "APPLY";
    /**
     * Empty until setTaskType or getSPBResolvedTaskType fills it, so progress reports before then
     * show the unknown-operation text.
     */
    private String ivResolvedTaskType = "";
    private String ivTempRegistryFile = "";

    // Timing info placeholder
    private long ivEstimatedBytes = 0;
    /**
     * The three time defaults of 10 can only be replaced by positive values, because each setter
     * ignores zero and negatives.
     */
    private int ivEstimatedTimeToInstall = 10;
    private int ivEstimatedTimeToUninstall = 10;
    private int ivEstimatedTimeToCommit = 10;
    private String ivStatusDetail = "";

    private boolean ivForceUninstall = false;
    private boolean ivForceInstall = false;
    private boolean ivDebug = false;

    /**
     * Rebuilt from name and version on every call to getSPBFullResolvedPackageName; it holds no
     * value before that.
     */
    private String ivFullResolvedPackageName = "";
    private boolean ivInstalled = false;

    //Package list handed to SPBPatchUtil.install
    private LinkedList ivInstalledPackages = new LinkedList();


    /**
     * Starts true but is overwritten at the start of every execute, so before execute the getters
     * already assume wizard mode and call resolveString.
     */
    private boolean ivIsISMP = true;
    //Object used to set/get the status of the operation (message and %complete)
    private RunnableWizardBeanState ivOperationState = null;

    private Object ivId = new Object();

    /**
     * Default property name; setting it to a blank string makes execute skip storing the failure
     * message.
     */
    private String ivErrorMessageJavaProperty = "INSTALL_PATCH_ERROR";
    private String ivErrorBean = "";

    //Number of rounds
    private int ivRounds = 1;

    public PatchSPBWizardAction() {
        System.out.println("[PatchSPBWizardAction] <init> 3.0");
    }

    /**
     * isAssignableFrom is true when the requested class is AWTProgressRenderer itself or a type it
     * extends or implements. In that case a standard AWT renderer is created and started before it
     * is returned; any other request gets null.
     */
    public ProgressRenderer getProgressRendererImpl(Class rendererClass) {
        ProgressRenderer rtn = null;

        if (rendererClass.isAssignableFrom(AWTProgressRenderer.class)) {
            rtn = new StandardAWTProgressRenderer();
            rtn.startProgress();
            System.out.println("[AbstractPackagesDiscovery] getProgressRendererImpl - " + rtn);
        }

        return rtn;
    }

    /*
    * Indicates the percentage for an operation in progress.
    */
    public void setPercentComplete(int progressID, long percentComplete) {
        // Printed even outside the wizard, since the guard below covers only the state updates.
        System.out.print("" + percentComplete);
        // ivOperationState is only fetched by execute with a non-null event, and ivIsISMP keeps a
        // state left over from an earlier wizard run from being used after a run without an event.
        if (ivOperationState != null && ivIsISMP) {
            // The long is narrowed by a plain cast, so the value is expected to be a small
            // percentage.
            ivOperationState.setPercentComplete((int) percentComplete);
            // Matching is by upper-cased substring, tested in the order APPLY, COMMIT, UNDO. For
            // example, a resolved type "undo" becomes "UNDO" and shows "Undo fix pack...", and a
            // string containing both APPLY and COMMIT shows the install text.
            if (ivResolvedTaskType.toUpperCase().indexOf("APPLY") != -1) {
                ivOperationState.setStatusDescription("Install fix pack...");
            } else if (ivResolvedTaskType.toUpperCase().indexOf("COMMIT") != -1) {
                ivOperationState.setStatusDescription("Commit fix pack...");
            } else if (ivResolvedTaskType.toUpperCase().indexOf("UNDO") != -1) {
                ivOperationState.setStatusDescription("Undo fix pack...");
            } else {
                ivOperationState.setStatusDescription("Unknown operation...");
            }
            ivOperationState.setStatusDetail("... " + percentComplete);
        }
    }

    ////////////////////////////////////////////////////////////////////////////
    /*
    In case of error, the error message is stored in this Java system property.
    */
    public void setErrorMessageJavaProperty(String argJavaProperty) {
        // Read only when install throws; the name is trimmed and tested for blank there.
        ivErrorMessageJavaProperty = argJavaProperty;
    }

    public String getErrorMessageJavaProperty() {
        return ivErrorMessageJavaProperty;
    }

    /*
    In case of error, the wizard moves on to this bean.
    */
    public void setErrorBean(String argBean) {
        // Holds the bean name looked up in the wizard tree after a failure; a blank value means
        // the wizard is not redirected.
        ivErrorBean = argBean;
    }

    public String getErrorBean() {
        return ivErrorBean;
    }


    ////////////////////////////////////////////////////////////////////////////
    public void setEstimatedBytes(long argEstimatedBytes) {
        // Zero or a negative value leaves the previous estimate in place.
        if (argEstimatedBytes > 0L) {
            ivEstimatedBytes = argEstimatedBytes;
        }
    }

    public long getEstimatedBytes() {
        return ivEstimatedBytes;
    }

    public void setEstimatedTimeToInstall(int argTime) {
        if (argTime > 0) {
            ivEstimatedTimeToInstall = argTime;
        }
    }

    public int getEstimatedTimeToInstall() {
        return ivEstimatedTimeToInstall;
    }

    public void setEstimatedTimeToCommit(int argTime) {
        if (argTime > 0) {
            ivEstimatedTimeToCommit = argTime;
        }
    }

    public int getEstimatedTimeToCommit() {
        return ivEstimatedTimeToCommit;
    }

    public void setEstimatedTimeToUninstall(int argTime) {
        if (argTime > 0) {
            ivEstimatedTimeToUninstall = argTime;
        }
    }

    public int getEstimatedTimeToUninstall() {
        return ivEstimatedTimeToUninstall;
    }

    /**
     * A replace is timed as an install; no separate replace setting exists.
     */
    public int getEstimatedTimeToReplace() { /* Install time only */
        return ivEstimatedTimeToInstall;
    }

    public void setDebug(boolean argFlag) {
        ivDebug = argFlag;
    }

    public boolean isDebug() {
        return ivDebug;
    }

    public void setForceUninstall(boolean argForceUninstall) {
        ivForceUninstall = argForceUninstall;
    }

    public boolean isForceUninstall() {
        return ivForceUninstall;
    }

    public void setForceInstall(boolean forceInstall) {
        ivForceInstall = forceInstall;
    }

    public boolean isForceInstall() {
        return ivForceInstall;
    }

    ////////////////////////////////////////////////////////////////////////////
    public void setCliDir(String argCliDir) {
        ivCliDir = argCliDir;
    }

    public String getCliDir() {
        return ivCliDir;
    }

    public void setInstallArgs(String argInstallArgs) {
        ivInstallArgs = argInstallArgs;
    }

    public String getInstallArgs() {
        return ivInstallArgs;
    }


    public void setPackageName(String argPackageName) {
        ivPackageName = argPackageName;
    }

    public String getPackageName() {
        return ivPackageName;
    }

    public void setPackageVersion(String argPackageVersion) {
        ivPackageVersion = argPackageVersion;
    }

    public String getPackageVersion() {
        return ivPackageVersion;
    }

    public void setTaskType(String argTaskType) {
        // Both fields get the same unresolved text, so getTaskType returns it as given until
        // getSPBResolvedTaskType runs again and overwrites the resolved copy.
        ivResolvedTaskType = argTaskType;
        ivTaskType = argTaskType;
    }

    public String getTaskType() {
        // An empty resolved value triggers resolution, which stores its result in
        // ivResolvedTaskType as a side effect; the return value is discarded.
        if (ivResolvedTaskType.equals(""))
            getSPBResolvedTaskType();
        return ivResolvedTaskType;
    }

    public void setTempRegistryFile(String argRegFile) {
        ivTempRegistryFile = argRegFile;
    }

    public String getTempRegistryFile() {
        return ivTempRegistryFile;
    }


    ////////////////////////////////////////////////////////////////////////////
    /**
     * SPBPatchInfoProvider interface
     */
    public int getSPBEstimatedTimeToInstall() {
        return getEstimatedTimeToInstall();
    }

    public int getSPBEstimatedTimeToCommit() {
        return getEstimatedTimeToCommit();
    }

    public int getSPBEstimatedTimeToUninstall() {
        return getEstimatedTimeToUninstall();
    }

    public String getSPBFullResolvedPackageName() {
        // Name and version are joined with a dot before resolution, so name "pkg" and version
        // "1.2" give "pkg.1.2", and an empty version still leaves a trailing dot, as in "pkg.".
        ivFullResolvedPackageName = ivPackageName + "." + ivPackageVersion;
        if (ivIsISMP)
            ivFullResolvedPackageName = resolveString(ivFullResolvedPackageName);
        return ivFullResolvedPackageName;
    }

    public String getSPBResolvedPackageName() {
        if (ivIsISMP)
            return resolveString(ivPackageName);
        return ivPackageName;
    }

    public String getSPBResolvedPackageVersion() {
        if (ivIsISMP)
            return resolveString(ivPackageVersion);
        return ivPackageVersion;
    }

    public String getSPBResolvedInstallArgs() {
        if (ivIsISMP)
            return resolveString(ivInstallArgs);
        return ivInstallArgs;
    }

    public String getSPBResolvedCliDir() {
        if (ivIsISMP)
            return resolveString(ivCliDir);
        return ivCliDir;
    }

    public String getSPBResolvedTaskType() {
        // Besides returning the value, this refreshes the field that setPercentComplete reads, so
        // calling it changes later status texts.
        if (ivIsISMP)
            ivResolvedTaskType = resolveString(ivTaskType);
        else
            ivResolvedTaskType = ivTaskType;
        return ivResolvedTaskType;
    }

    public String getSPBResolvedTempRegistryFile() {
        if (ivIsISMP)
            return resolveString(ivTempRegistryFile);
        return ivTempRegistryFile;
    }

    /**
     * Set the number of rounds
     * @param roun
     */
    public void setNumberOfRounds(int roun) {

        // Stored as given, with no range check.
        ivRounds = roun;
    }

    ////////////////////////////////////////////////////////////////////////////
    /**
     * ErrorFeedback interface
     */

    public void error(String errorMessage) {
        if (ivIsISMP) {
            // Messages are written to the wizard log only in wizard mode; outside it they are
            // dropped.
            logEvent(this, "err", errorMessage);
        }

    }

    public void warning(String warningMessage) {
        if (ivIsISMP) {
            logEvent(this, "wrn", warningMessage);
        }

    }

    ////////////////////////////////////////////////////////////////////////////
    // Wizard specific (AWT Based) implementation methods
    //

    public void execute(WizardBeanEvent evt) {
        System.out.println("[PatchSPBWizardAction] - execute -");
        System.out.println("[PatchSPBWizardAction] this = " + this);

        // A null event marks a run outside the wizard, which turns off string resolution, progress
        // state and logging through error and warning.
        if (evt != null) {
            ivIsISMP = true;
            ivOperationState = getState();
        } else {
            ivIsISMP = false;
        }

        // The helper receives this object both at construction and in install, so it gets its
        // settings and feedback from the same instance.
        SPBPatchUtil helper = new SPBPatchUtil(this);
        try {
            helper.install(this, ivInstalledPackages);
        } catch (Exception e) {
            System.err.println("[PatchSPBWizardAction] EXCEPTION GOT DURING WIZARD EXECUTION: " + e);
            logEvent(this, "err", "[PatchSPBWizardAction] EXCEPTION GOT DURING WIZARD EXECUTION:" + e);

            //With the ivErrorMessageJavaProperty set, put the exception string
            //1st get the exception msg string (if any)
            if (!ivErrorMessageJavaProperty.trim().equals("")) {
                System.out.println("[PatchSPBWizardAction] PUTTING EXCEPTION MESSAGE IN THE JAVA PROPERTY " + ivErrorMessageJavaProperty);
                String exc_msg = e.getMessage();
                String old_value = System.getProperty(ivErrorMessageJavaProperty);
                // A null or blank exception message is replaced by fixed text, so the property is
                // never set to an empty value.
                if (exc_msg == null || exc_msg.trim().equals("")) exc_msg = "No message available";
                if (old_value != null)
                    System.err.println("[PatchSPBWizardAction] WARNING: JAVA PROPERTY " + ivErrorMessageJavaProperty + " ALREADY HAD A VALUE: " + old_value + ", IT WILL BE OVERWRITTEN.");
                // Any earlier value of the property is replaced; only the message of the latest
                // failure is kept.
                System.setProperty(ivErrorMessageJavaProperty, exc_msg);
            } else
                System.err.println("[PatchSPBWizardAction] NO JAVA PROPERTY USED FOR TO STORE THE EXCEPTION MESSAGE.");

            //If an error bean has been set, go there on next iteration.
            if (!ivErrorBean.trim().equals("")) {
                System.out.println("[PatchSPBWizardAction] EXCEPTION GOT DURING DISCOVERY, MOVING TO BEAN " + ivErrorBean);

                // The wizard, tree and iterator are all taken from the event passed to execute.
                Wizard wizard = evt.getWizard();
                WizardTree tree = wizard.getWizardTree();
                WizardTreeIterator iterator = evt.getWizard().getIterator();

                // The search starts at the tree root, so the error bean can be anywhere in the
                // wizard.
                WizardBean errorBean = tree.findWizardBean(tree.getRoot(), ivErrorBean);
                if (errorBean != null) {
                    WizardBean prev = iterator.getPrevious(errorBean);
                    // The current bean becomes the one before the error bean, so the wizard's next
                    // forward step lands on the error bean itself.
                    wizard.setCurrentBean(prev);
                } else {
                    System.err.println("[PatchSPBWizardAction] WARNING: COULD NOT FIND BEAN " + ivErrorBean);
                    logEvent(this, "wrn", "COULD NOT FIND BEAN " + ivErrorBean);
                }
            } else
                System.err.println("[PatchSPBWizardAction] NO ERROR BEAN TO GO TO.");
        }
    }

    public void build(WizardBuilderSupport support) {
        // The base build runs first. Each helper class is then added with putClass so it is
        // available when the action runs.
        super.build(support);

        try {
            support.putClass(com.ibm.tivoli.tws4apps.utils.CommandException.class.getName());
            support.putClass(com.ibm.tivoli.tws4apps.utils.CommandResult.class.getName());
            support.putClass(com.ibm.tivoli.tws4apps.utils.SWDCommand.class.getName());
            support.putClass(com.ibm.tivoli.tws4apps.utils.SPBPatchInfoProvider.class.getName());
            support.putClass(com.ibm.tivoli.tws4apps.utils.SPBPatchUtil.class.getName());
            support.putClass(com.ibm.tivoli.tws4apps.utils.ErrorFeedback.class.getName());
            support.putClass(com.ibm.tivoli.tws4apps.utils.ProgressFeedback.class.getName());
            support.putClass(com.ibm.tivoli.tws4apps.utils.JINSTSP.class.getName());
            support.putClass(com.ibm.tivoli.tws4apps.utils.JUNDOSP.class.getName());
            support.putClass(com.ibm.tivoli.tws4apps.utils.JACPTSP.class.getName());
            support.putClass(com.ibm.tivoli.tws4apps.utils.JRMVSP.class.getName());
            support.putClass(com.ibm.tivoli.tws4apps.utils.JEXPTSP.class.getName());
            support.putClass(com.ibm.tivoli.tws4apps.utils.SWDPackage.class.getName());
        } catch (IOException ioe) {
            // An IOException on any putClass ends the loop of registrations, so the classes after
            // the failing one are not added; only one error is logged.
            support.logEvent(this, "err", "Unable to build " + this.getClass().getName());
        }
    }

}
