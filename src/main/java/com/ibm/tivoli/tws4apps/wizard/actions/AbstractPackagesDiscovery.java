package com.ibm.tivoli.tws4apps.wizard.actions;

import com.ibm.tivoli.tws4apps.utils.CommandException;
import com.ibm.tivoli.tws4apps.utils.CommandResult;
import com.ibm.tivoli.tws4apps.utils.JLSSP;
import com.ibm.tivoli.tws4apps.utils.ProgressFeedback;
import com.ibm.tivoli.tws4apps.utils.SWDCommand;
import com.ibm.tivoli.tws4apps.utils.SWDFeature;
import com.ibm.tivoli.tws4apps.utils.SWDInstallAction;
import com.ibm.tivoli.tws4apps.utils.SWDInstance;
import com.ibm.tivoli.tws4apps.utils.SWDInstances;
import com.ibm.tivoli.tws4apps.utils.SWDPackage;
import com.installshield.wizard.Wizard;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBean;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.WizardTree;
import com.installshield.wizard.WizardTreeIterator;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.Set;

public abstract class AbstractPackagesDiscovery extends WizardAction {

	public final static String GA_LEVEL = "GA";

	// debug flag
	protected boolean ivDebug = true;

	// indicates whether the current instance is run by ISMP
	protected boolean ivIsRunByISMP = false;

	/**
	 * flag indicating if the REPAIR action can be proposed. Default is true.
	 */
	private boolean ivAllowRepair = true;

	/**
	 * SWD CLI search filter. Default is "".
	 */
	private String ivFilter = "";

	/**
	 * SWD CLI directory.
	 */
	private String ivCliDir = "";

	/**
	 * SWD CLI directory as set, before variable resolution.
	 */
	private String ivCliDirSetting = "";

	/**
	 * SWD CLI temporary registry file.
	 */
	private String ivTempRegistryFile = "";

	/**
	 * name of the ISMP wizardBean that represents the "step back" point for the
	 * case in which the discovery fails.
	 */
	private String ivErrorBean = "";

	/**
	 * name of the ISMP global variable to use to store the SWDInstances object.
	 * Default is "SWD_INSTANCE".
	 */
	private String ivSoftwareInstanceProperty = "SWD_INSTANCE";

	/**
	 * target fix pack level that should be installed.
	 */
	protected String ivFixpackLevel = "01";

	/**
	 * status description shown while the discovery runs.
	 */
	private String ivStatusDescription = "Discovering installed instances...";

	/**
	 * name of the Java system property that receives the exception messages.
	 * Default is "DISCOVERY_ERROR".
	 */
	private String ivErrorMessageJavaProperty = "DISCOVERY_ERROR";

	/**
	 * SWDInstances object to build
	 */
	private SWDInstances ivInstances = new SWDInstances(this);

	/**
	 * This field is never read or written in the code shown.
	 */
	private int ivCurrentIntallationPosition = 0;

	// *********************** PROPERTIES GETTER\SETTERS *****************************

	public void build(WizardBuilderSupport builder) {
		super.build(builder);

		// The fix pack level is resolved at build time. It is resolved again in basicDiscovery
		// when run under ISMP.
		ivFixpackLevel = resolveString(ivFixpackLevel);

		// classes needed at install time:
		try {
			// These classes are bundled into the installer so they are present at install time. If
			// any of them fails, the failure is only logged, and the build goes on.
			builder.putClass(CommandException.class.getName());
			builder.putClass(CommandResult.class.getName());
			builder.putClass(SWDCommand.class.getName());
			builder.putClass(ProgressFeedback.class.getName());
			builder.putClass(SWDPackage.class.getName());
			builder.putClass(SWDInstances.class.getName());
			builder.putClass(SWDInstance.class.getName());
			builder.putClass(SWDFeature.class.getName());
			builder.putClass(SWDInstallAction.class.getName());
			builder.putClass(JLSSP.class.getName());
		} catch (IOException ioe) {
			builder.logEvent(this, "err", "Unable to build "+getClass().getName());
		}
	}

	/**
	 * @param ivErrorMessageProperty The errorMessageProperty to set.
	 */
	public void setErrorMessageJavaProperty(String ivErrorMessageProperty) {
		this.ivErrorMessageJavaProperty = ivErrorMessageProperty;
	}

	/**
	 * @return Returns the ivErrorMessageJavaProperty.
	 */
	public String getErrorMessageJavaProperty() {
		return ivErrorMessageJavaProperty;
	}

	/**
	 * @param ivErrorBean The errorBean to set.
	 */
	public void setErrorBean(String ivErrorBean) {
		this.ivErrorBean = ivErrorBean;
	}

	/**
	 * @return Returns the ivErrorBean.
	 */
	public String getErrorBean() {
		return ivErrorBean;
	}

	/**
	 * @param ivStatusDescriptionAttribute The statusDescription to set.
	 */
	public void setStatusDescription(String ivStatusDescriptionAttribute) {
		this.ivStatusDescription = ivStatusDescriptionAttribute;
	}

	/**
	 * @return Returns the ivStatusDescription.
	 */
	public String getStatusDescription() {
		return ivStatusDescription;
	}

	/**
	 * @param ivAllowRepair The allowRepair to set.
	 */
	public void setAllowRepair(boolean ivAllowRepair) {
		this.ivAllowRepair = ivAllowRepair;
	}

	/**
	 * @return Returns the ivAllowRepair.
	 */
	public boolean isAllowReapair() {
		return ivAllowRepair;
	}

	/**
	 * @param ivFixpackLevel The fixpackLevel to set.
	 */
	public void setFixpackLevel(String ivFixpackLevel) {
		this.ivFixpackLevel = ivFixpackLevel;
	}

	/**
	 * @return Returns the ivFixpackLevel.
	 */
	public String getFixpackLevel() {
		return ivFixpackLevel;
	}

	/**
	 * @param ivSoftwareInstanceProperty The softwareInstanceProperty to set.
	 */
	public void setSoftwareInstanceProperty(String ivSoftwareInstanceProperty) {
		this.ivSoftwareInstanceProperty = ivSoftwareInstanceProperty;
	}

	/**
	 * @return Returns the ivSoftwareInstanceProperty.
	 */
	public String getSoftwareInstanceProperty() {
		return ivSoftwareInstanceProperty;
	}

	/**
	 * @return Returns the debug.
	 */
	public boolean isDebug() {
		return ivDebug;
	}

	/**
	 * @param ivDebug The debug to set.
	 */
	public void setDebug(boolean ivDebug) {
		this.ivDebug = ivDebug;
	}

	/**
	 * @param ivTempRegistryFile The ivTempRegistryFile to set.
	 */
	public void setTempRegistryFile(String ivTempRegistryFile) {
		this.ivTempRegistryFile = ivTempRegistryFile;
	}

	/**
	 * @return Returns the ivTempRegistryFile.
	 */
	public String getTempRegistryFile() {
		return ivTempRegistryFile;
	}

	/**
	 * @param ivCliDir The cliDir to set.
	 */
	public void setCliDir(String ivCliDir) {
		this.ivCliDir = ivCliDir;
		this.ivCliDirSetting = ivCliDir;
	}

	/**
	 * @return Returns the cliDir.
	 */
	public String getCliDir() {
		return ivCliDir;
	}

	/**
	 * @return Returns the ivFilter.
	 */
	public String getFilter() {
		return ivFilter;
	}

	/**
	 * @param ivFilter The ivFilter to set.
	 */
	public void setFilter(String ivFilter) {
		this.ivFilter = ivFilter;
	}

	// *******************************************************************************
	// *********************** SPECIFIC INSTANCE\PACKAGE INFO ************************
	// ****************************** MUST BE OVERRIDDEN *****************************

	protected abstract String getInstanceName(SWDPackage current);

	protected abstract String getInstanceDisplayName(SWDPackage current);

	protected abstract String getInstanceVersion(SWDPackage current);

	protected abstract String getInstanceDescription(SWDPackage current);

	protected abstract String getInstanceInstallDir(SWDPackage current);

	protected abstract String getFeatureDisplayName(SWDPackage current);

	protected abstract String getFeatureDescription(SWDPackage current);

	protected abstract String getPackageFixpackLevel(SWDPackage current);

	protected abstract boolean isFeature(SWDPackage current);

	/**
	 * Returns null by default. A null or blank result leaves the instance's extended option unset.
	 */
	protected String getExtendedOption(SWDPackage current) {
		return null;
	}

	// *******************************************************************************
	// *************************** SPECIFIC VERSION\FIXPACK **************************
	// ********************** COMPARISON METHD\S MAY BE OVERRIDDEN ******************

	/**
	 * Compare 2 specific versions. Default is comparing 2 Strings.
	 */
	protected int compareInstanceVersions(
		String currentInstanceVersion,
		String providedInstanceVersion
	) {
		// This is a plain lexicographic comparison, and a null current version throws
		// NullPointerException. Override it for numeric versions, for example so that "10" sorts
		// above "9".
		return currentInstanceVersion.compareTo(providedInstanceVersion);
	}

	/**
	 * Compare 2 specific fixpack versions. Default is comparing 2 Strings.
	 */
	protected int compareFixpackVersions(
		String currentInstanceVersion,
		String providedInstanceVersion
	) {
		return currentInstanceVersion.compareTo(providedInstanceVersion);
	}

	/**
	 * MAIN METHOD:
	 * ***********************************************************************
	 * ***************** discovery routine, expected to... ******************
	 * ***********************************************************************
	 * - run the SWD CLI -
	 */
	protected final void basicDiscovery() throws Exception {
		// resolve all the possible Strings
		if (ivIsRunByISMP) {
			// ${...} style references are resolved only inside ISMP, because resolveString needs
			// the wizard services. A standalone run uses the values exactly as they were set.
			ivCliDir = resolveString(ivCliDirSetting);
			ivTempRegistryFile = resolveString(ivTempRegistryFile);
			ivFixpackLevel = resolveString(ivFixpackLevel);
		}

		// check all the properties value:
		System.out.println("[AbstractPackagesDiscovery] PROPERTIES: ");
		System.out.println("SWD CLI           = " + ivCliDir);
		System.out.println("TMP REGISTRY FILE = " + ivTempRegistryFile);
		System.out.println("DISCOVERY FILTER  = " + ivFilter);
		System.out.println("FIXPACK LEVEL     = " + ivFixpackLevel);
		System.out.println("ALLOW REPAIR      = " + ivAllowRepair);
		System.out.println("DEBUG             = " + ivDebug);
		System.out.println("RUN BY ISMP       = " + ivIsRunByISMP);

		// ... check CLI dir
		File f = new File(ivCliDir);
		// The CLI directory must exist, be a directory and be readable. Otherwise the discovery
		// stops here, before any command runs.
		if (!f.exists()) {
			String msg = "[AbstractPackagesDiscovery] ERROR: SWD CLI DIR "
				+ ivCliDir
				+ " DOES NOT EXIST.";
			System.out.println(msg);
			throw new Exception(msg);
		}
		if (!f.isDirectory()) {
			String msg = "[AbstractPackagesDiscovery] ERROR: SWD CLI DIR "
				+ ivCliDir
				+ " IS NOT A DIRECTORY.";
			System.out.println(msg);
			throw new Exception(msg);
		}
		if (!f.canRead()) {
			String msg = "[AbstractPackagesDiscovery] ERROR: SWD CLI DIR "
				+ ivCliDir
				+ " IS NOT READABLE.";
			System.out.println(msg);
			throw new Exception(msg);
		}

		// check tmp registry file...
		// ... skip this, will be created by serializing

		// now build SWDPackage set:
		Set set = null;
		String result = null;
		JLSSP jlssp = new JLSSP();
		CommandResult cr = null;
		try {
			System.out.println("[AbstractPackagesDiscovery] RUNNING WDLSSP COMMAND...");
			// A failure to launch the command is rethrown with the cause text in the message. The
			// stack trace is not kept.
			cr = jlssp.run("",ivCliDir, 100, jlssp);
			System.out.println("[AbstractPackagesDiscovery] WDLSSP COMMAND EXECUTED");
		} catch (Exception e) {
			String msg = "[AbstractPackagesDiscovery] ERROR RUNNING WDLSSP COMMAND: "+e;
			System.out.println(msg);
			throw new Exception(msg);
		}

		result = cr.getStdOut();
		String stdErr = cr.getStdErr();
		boolean isError = jlssp.isError(cr);
		int ret = cr.getReturnCode();

		System.out.println("is error? --> "+isError);
		// Only jlssp.isError decides failure. The return code and stderr are read but do not
		// affect the outcome.
		if (isError) {
			String msg = "[AbstractPackagesDiscovery] ERROR: WDLSSP COMMAND FALIED.";
			System.out.println(msg);
			throw new Exception(msg);
		}

		// now check filter (if not null)
		String currentFilter = null;
		// A null or blank filter is passed as null, which applies no filtering.
		if ((ivFilter != null) && (!ivFilter.trim().equals(""))) {
			currentFilter = ivFilter;
		}

		// build package set...
		set = SWDPackage.getPackages(result, currentFilter);

		// console log that will be written into ISMP log
		if (serializeSWDPackageSet(set))
			System.out.println("[AbstractPackagesDiscovery] INFO: SWDPACKAGES LIST HAS BEEN SUCCESSFULLY SERIALIZED");
		else
			System.err.println("[AbstractPackagesDiscovery] WARNING: SWDPACKAGES LIST HAS NOT BEEN SERIALIZED");

		// now build ivInstances
		buildInstances(set);

		if (ivIsRunByISMP) {
			// now set ISMP global variable with the provided one:
			System.out.println("[AbstractPackagesDiscovery] SETTING GLOBAL VARIABLE \""+ivSoftwareInstanceProperty+"\" WITH THE FOLLOWING CONTENTS:");
			System.out.println(ivInstances);
			getWizard().getServices().setValue(ivSoftwareInstanceProperty, ivInstances);
		} else {
			System.out.println("[AbstractPackagesDiscovery] DISCOVERED INSTANCES:");
			System.out.println(ivInstances);
		}
	}

	/**
	 * discovery is encapsulated into ISMP standard architecture...
	 */
	public void execute(WizardBeanEvent event) {
		// This must be set before basicDiscovery runs, so that strings get resolved and the result
		// is stored as a wizard variable.
		ivIsRunByISMP = true;

		ivSoftwareInstanceProperty = resolveString(ivSoftwareInstanceProperty);
		ivStatusDescription = resolveString(ivStatusDescription);
		ivErrorBean = resolveString(ivErrorBean);
		ivErrorMessageJavaProperty = resolveString(ivErrorMessageJavaProperty);

		// status is needed...
		getState().setStatusDescription(ivStatusDescription);

		try {
			// wrapped by try-catch to get control of configuration elements...
			basicDiscovery();
		} catch (Exception e) {
			// put exception message into JAVA property
			System.err.println("[AbstractPackagesDiscovery] EXCEPTION GOT DURING WIZARD EXECUTION: "+e);
			logEvent(this, "err", "[AbstractPackagesDiscovery] EXCEPTION GOT DURING WIZARD EXECUTION:"+e);
			// A blank property name turns off error reporting through system properties. Otherwise
			// any older value is overwritten, and a null exception message is replaced with fixed
			// text.
			if (!ivErrorMessageJavaProperty.trim().equals("")) {
				System.out.println("[AbstractPackagesDiscovery] PUTTING EXCEPTION MESSAGE IN THE JAVA PROPERTY "+ivErrorMessageJavaProperty);
				String msg = e.getMessage();
				String alreadyPresentMsg = System.getProperty(ivErrorMessageJavaProperty);
				if (msg == null)
					msg = "No message available";
				if (alreadyPresentMsg != null) {
					System.err.println("[AbstractPackagesDiscovery] WARNING: JAVA PROPERTY "+ivErrorMessageJavaProperty+" ALREADY HAD A VALUE: "+alreadyPresentMsg+", IT WILL BE OVERWRITTEN.");
				}
				System.setProperty(ivErrorMessageJavaProperty, msg);
			} else {
				System.err.println("[AbstractPackagesDiscovery] NO JAVA PROPERTY USED FOR TO STORE THE EXCEPTION MESSAGE.");
			}

			// moving back to configuration beans
			if (!ivErrorBean.trim().equals("")) {
				System.out.println("[AbstractPackagesDiscovery] EXCEPTION GOT DURING DISCOVERY, MOVING TO BEAN "+ivErrorBean);

				Wizard wiz = event.getWizard();
				WizardTree tree = wiz.getWizardTree();
				WizardTreeIterator it = event.getWizard().getIterator();
				WizardBean errorBean = tree.findWizardBean(tree.getRoot(), ivErrorBean);
				if (errorBean != null)
					wiz.setCurrentBean(it.getPrevious(errorBean));
				else {
					System.err.println("[AbstractPackagesDiscovery] WARNING: COULD NOT FIND BEAN "+ivErrorBean);
					logEvent(this, "wrn", "COULD NOT FIND BEAN "+ivErrorBean);
				}
			} else {
				System.err.println("[AbstractPackagesDiscovery] NO JAVA PROPERTY USED FOR TO STORE THE EXCEPTION MESSAGE.");
			}
		}
	}

	/**
	 * Returns false without throwing when the parent directory is missing or not writable, or an
	 * existing file is read-only. A path with no parent directory also fails, so
	 * ivTempRegistryFile must include a directory.
	 */
	private final boolean serializeSWDPackageSet(Set set) {
		boolean ret = false;
		File tmpRegFile = new File(ivTempRegistryFile);
		File tmpRegDir = tmpRegFile.getParentFile();
		// now check...
		if (tmpRegDir == null || !tmpRegDir.exists()) {
			String msg = "[AbstractPackagesDiscovery] TEMP REGISTRY REPOSITORY DIR "+tmpRegDir+" DOES NOT EXIST";
			System.err.println(msg);
			return false;
		}

		if (!tmpRegDir.isDirectory()) {
			String msg = "[AbstractPackagesDiscovery] TEMP REGISTRY REPOSITORY DIR "+tmpRegDir+" IS NOT A REGUAL DIRECTORY";
			System.err.println(msg);
			return false;
		}

		if (!tmpRegDir.canWrite()) {
			String msg = "[AbstractPackagesDiscovery] TEMP REGISTRY REPOSITORY DIR "+tmpRegDir+" IS NOT WRITEABLE";
			System.err.println(msg);
			return false;
		}

		if (tmpRegFile.exists() && !tmpRegFile.canWrite()) {
			String msg = "[AbstractPackagesDiscovery] TEMP REGISTRY REPOSITORY FILE "+tmpRegFile+" IS NOT WRITEABLE";
			System.err.println(msg);
			return false;
		}

		// now serialize
		try {
			SWDPackage.serializeSet(ivTempRegistryFile, set);
			ret = true;
		} catch (Exception e) {
			String msg = "[AbstractPackagesDiscovery] ERROR DURING SERIALIZATION: "+e;
			System.err.println(msg);
		}
		return ret;
	}

	/**
	 * build SWD instances object (ivInstances attribute) basing on the provided
	 * packages set.
	 * <p/>
	 * built basing on the following logics:
	 * <p/>
	 * 1) hidden packages and packages not belonging to any target instance are
	 * skipped
	 * <p/>
	 * 2) if an instance for the current package is not already present in the
	 * ivInstances object, the instance is created; otherwise it is updated
	 * when the current package has a higher version
	 *
	 * @param packageSet
	 */
	private final void buildInstances(Set packageSet) {
		// Walks the package set once, merging packages that share an instance name into one
		// SWDInstance. The result depends on iteration order, because version and action updates
		// happen only when a package is strictly newer than the instance already recorded.
		System.out.println("[AbstractPackagesDiscovery] - buildInstances - START");
		SWDInstance currentInstance = null;

		Iterator it = packageSet.iterator();
		while (it.hasNext()) {
			SWDPackage currentPackage = (SWDPackage) it.next();

			if (currentPackage == null) {
				System.out.println("[AbstractPackagesDiscovery] buildInstances - ERROR: CURRENT PACKAGE IS NULL");
				continue;
			}

			String fullPackageName = currentPackage.getFullName();
			String packageState = currentPackage.getState();

			System.out.println("[AbstractPackagesDiscovery] - buildInstances - CHECKING PACKAGE "+fullPackageName);

			// skip hidden packages
			int optionalState = currentPackage.getOptionalState();
			// An optional state of 10 marks a hidden package, which is never turned into an
			// instance or a feature.
			if (optionalState == 10) {
				System.out.println("[AbstractPackagesDiscovery] buildInstances - SKIP HIDDEN PAKCAGE "+fullPackageName+" (STATE = "+packageState+")");
				continue;
			}

			// check if this package belongs to the current logical instance
			// by asking the instance name:
			System.out.println("[AbstractPackagesDiscovery] - buildInstances - ASKING FOR INSTANCE NAME...");
			String pkgInstanceName = getInstanceName(currentPackage);
			System.out.println("[AbstractPackagesDiscovery] - buildInstances - ... GOT \""+pkgInstanceName+"\" (result could be \"null\")");

			// A null or blank instance name from the subclass means the package belongs to no
			// target instance.
			if (pkgInstanceName == null || pkgInstanceName.trim().equals("")) {
				System.out.println("[AbstractPackagesDiscovery] buildInstances - SKIPPING PAKCAGE "+fullPackageName+": IT DOENS NOT BELONG TO ANY TARGET INSTANCE");
				continue;
			}

			// ask if currentPackage is a feature
			System.out.println("[AbstractPackagesDiscovery] - buildInstances - ASKING IF IS FEATURE...");
			boolean pkgIsFeature = isFeature(currentPackage);
			System.out.println("[AbstractPackagesDiscovery] - buildInstances - ... GOT \""+pkgIsFeature+"\"");

			// currentP package belongs to an instance, check if it is known
			currentInstance = ivInstances.getInstance(pkgInstanceName);

			// if current instance is unknown, just add it to the current set
			// adding the feature (if currentPackage refers to it) and the
			// operation node
			if (currentInstance == null) {
				System.out.println("[AbstractPackagesDiscovery] - buildInstances - THIS INSTANCE IS UNKNOWN... ASKING FOR SOME INFO:");

				String displayName = getInstanceDisplayName(currentPackage);
				String description = getInstanceDescription(currentPackage);
				String installDir  = getInstanceInstallDir(currentPackage);
				String version     = getInstanceVersion(currentPackage);
				String option      = getExtendedOption(currentPackage);

				System.out.println("[AbstractPackagesDiscovery] - buildInstances - DISPLAY NAME = \""+displayName+"\"");
				System.out.println("[AbstractPackagesDiscovery] - buildInstances - DESCRIPTION  = \""+description+"\" (this could be \"null\")");
				System.out.println("[AbstractPackagesDiscovery] - buildInstances - INSTALL DIR  = \""+installDir+"\"");
				System.out.println("[AbstractPackagesDiscovery] - buildInstances - VERSION      = \""+version+"\"");
				System.out.println("[AbstractPackagesDiscovery] - buildInstances - EXTENDED OPT = \""+option+"\" (this could be \"null\")");

				// init the current instance
				currentInstance = new SWDInstance(
					pkgInstanceName,
					displayName,
					description,
					installDir,
					version
				);

				if ((option != null) && (!option.trim().equals("")))
					currentInstance.setExtendedOption(option);

				// The instance is added before its feature and actions are filled in, so they are
				// set on the object already held by ivInstances.
				ivInstances.add(currentInstance);

				if (pkgIsFeature) {
					System.out.println("[AbstractPackagesDiscovery] - buildInstances - CURRENT PACKAGE IS A FEATURE... ASKING FOR SOME INFO:");
					String fdn  = getFeatureDisplayName(currentPackage);
					String fdsc = getFeatureDescription(currentPackage);

					System.out.println("[AbstractPackagesDiscovery] - buildInstances - FEATURE DISPLAY NAME = \""+fdn+"\"");
					System.out.println("[AbstractPackagesDiscovery] - buildInstances - FEATURE DESCRIPTION  = \""+fdsc+"\" (this could be \"null\")");
					currentInstance.addFeature(new SWDFeature(fdn,fdsc));
				}

				// set the install actions for the current package
				setSWDInstallAction(currentInstance,currentPackage);
			} else {
				System.out.println("[AbstractPackagesDiscovery] - buildInstances - THIS INSTANCE IS ALREADY KNOWN... CHECKING VERSIONS:");

				String currentVersion = currentInstance.getVersion();
				String pkgVersion     = getInstanceVersion(currentPackage);

				System.out.println("[AbstractPackagesDiscovery] - buildInstances - KNOWN VERSION IS \""+currentVersion+"\", CURRENT PACKAGE VERSION IS \""+pkgVersion+"\"");

				// ask for version comparison
				System.out.println("[AbstractPackagesDiscovery] - buildInstances - ASKING FOR VERSION COMPARISON...");
				int comparison = compareInstanceVersions(currentVersion,pkgVersion);
				System.out.println("[AbstractPackagesDiscovery] - buildInstances - ... GOT \""+comparison+"\"");
				// compareInstanceVersions returns 0 or more when the known version is not lower
				// than this package's, so equal versions take this branch. Such a package can only
				// add a missing feature or withdraw COMMIT. It never changes the instance's
				// version, description or install actions.
				if (comparison >= 0) {
					System.out.println("[AbstractPackagesDiscovery] - buildInstances - THE ALREADY KNOWN INSTANCE HAS AN HIGER OR EQUAL VERSION");

					if (pkgIsFeature) {
						System.out.println("[AbstractPackagesDiscovery] - buildInstances - SINCE THIS PACKAGE IS A FETURE, CHECK IF IT IS ALREADY KNOWN");
						String fdn = getFeatureDisplayName(currentPackage);
						String fdsc = getFeatureDescription(currentPackage);
						System.out.println("[AbstractPackagesDiscovery] - buildInstances - GOT FEATURE DISPLAY NAME = \""+fdn+"\"");
						System.out.println("[AbstractPackagesDiscovery] - buildInstances - GOT FEATURE DESCRIPTION  = \""+fdsc+"\" (this could be \"null\")");

						SWDFeature feature = currentInstance.getFeature(fdn);
						if (feature == null) {
							System.out.println("[AbstractPackagesDiscovery] - buildInstances - EVEN IF THIS PACKAGE HAS A LOWER OR EQUAL VERSION, THE FEATURE WAS UNKNOWN... ADDING IT");
							feature = new SWDFeature(fdn,fdsc);
							feature.setDescription(fdsc);
							currentInstance.addFeature(feature);
						}
						// backup state 6 = undoable, operational flag 13 = error
						if ((currentPackage.getBackupState() == 6) &&
							(currentPackage.getOperationalFlag() == 13))
						{
							System.out.println("[AbstractPackagesDiscovery] - buildInstances - THE CURRENT PACKAGE IS UNDOABLE AND IN ERROR, DO NOT ALLOW THE COMMIT ACTION");
							currentInstance.setAction(2, null);
						}
					} else {
						System.out.println("[AbstractPackagesDiscovery] buildInstances - SKIPPING OLD PAKCAGE "+fullPackageName);
					}
					// that's all...
					continue;
				} else {
					// the already set instance has to be overwritten !
					System.out.println("[AbstractPackagesDiscovery] - buildInstances - THE CURRENT PACKAGE HAS AN HIGER VERSION THEN THE ALREADY KNOWN INSTANCE");

					System.out.println("[AbstractPackagesDiscovery] - buildInstances - ASKING FOR INSTANCE INFO...");
					String displayName = getInstanceDisplayName(currentPackage);
					String description = getInstanceDescription(currentPackage);
					String version     = pkgVersion;
					String option      = getExtendedOption(currentPackage);

					System.out.println("[AbstractPackagesDiscovery] - buildInstances - DISPLAY NAME = \""+displayName+"\"");
					System.out.println("[AbstractPackagesDiscovery] - buildInstances - DESCRIPTION  = \""+description+"\" (this could be \"null\")");
					System.out.println("[AbstractPackagesDiscovery] - buildInstances - EXTENDED OPT = \""+option+"\" (this could be \"null\")");

					// The install dir is not refreshed here. It stays as taken from the first
					// package seen for this instance.
					currentInstance.setDisplayName(displayName);
					currentInstance.setVersion(version);
					currentInstance.setDescription(description);

					// A blank option leaves any earlier extended option in place rather than
					// clearing it.
					if ((option != null) && (!option.trim().equals("")))
						currentInstance.setExtendedOption(option);

					// if current package is feature, check if it was already
					// added
					if (pkgIsFeature) {
						System.out.println("[AbstractPackagesDiscovery] - buildInstances - THE CURRENT PACKAGE IS A FEATURE, UPDATING ITS PROPERTIES...");
						String featureDisplayName = getFeatureDisplayName(currentPackage);
						String featureDescription = getFeatureDescription(currentPackage);
						System.out.println("[AbstractPackagesDiscovery] - buildInstances - GOT FEATURE DISPLAY NAME = \""+featureDisplayName+"\"");
						System.out.println("[AbstractPackagesDiscovery] - buildInstances - GOT FEATURE DESCRIPTION  = \""+featureDescription+"\" (this could be \"null\")");

						SWDFeature feature = currentInstance.getFeature(featureDisplayName);
						if (feature == null) {
							System.out.println("[AbstractPackagesDiscovery] - buildInstances - THIS FEATURE WAS UNKNOWN... ADDING IT");
							currentInstance.addFeature(new SWDFeature(featureDisplayName, featureDescription));
						} else {
							System.out.println("[AbstractPackagesDiscovery] - buildInstances - THIS FEATURE WAS ALREADY KNOWN... UPDATING ITS DESCRIPTION");
							feature.setDescription(featureDescription);
						}
					}

					// set the install actions for the current package
					setSWDInstallAction(currentInstance,currentPackage);
				}
			}
		}
		System.out.println("[AbstractPackagesDiscovery] - buildInstances - END");
	}

	/**
	 * Sets the instance's action slots from one package's fix pack level against the target
	 * ivFixpackLevel. It is called for the first package of an instance and for each strictly
	 * newer one, so later calls overwrite slots that earlier calls set.
	 */
	private final void setSWDInstallAction(SWDInstance currentInstance, SWDPackage currentPackage) {
		System.out.println("[AbstractPackagesDiscovery] - setSWDInstallAction - START");

		// ask for package fixpack level
		System.out.println("[AbstractPackagesDiscovery] - setSWDInstallAction - ASKING FOR FIXPACK LEVEL CORRESPONDING TO THE CURRENT PACKAGE...");
		// a null or GA level means the package is a GA release
		String currentFixpack = getPackageFixpackLevel(currentPackage);
		System.out.println("[AbstractPackagesDiscovery] - setSWDInstallAction - ... GOT \""+currentFixpack+"\" (this could be \"null\" for GA)");

		// actions: 0 = APPLY, 1 = ROLLBACK, 2 = COMMIT, 3 = REPAIR, 4 = NOT ALLOWED
		if ((currentFixpack == null) || currentFixpack.trim().equalsIgnoreCase(GA_LEVEL)) {
			System.out.println("CURRENT PACKAGE IS GA: "+currentPackage.getFullName());

			// GA releases should be always intalled
			System.out.println("[AbstractPackagesDiscovery] - setSWDInstallAction - SETTING ACTION: APPLY");
			currentInstance.setAction(0, ivFixpackLevel);
		} else {
			System.out.println("CURRENT PACKAGE IS A FIXPACK, ASKING FOR COMPARISON WITH THE PROVIDED FIXPACK LEVEL ("+ivFixpackLevel+")...");
			// The installed level comes first, so a negative result means the target level
			// ivFixpackLevel is higher. With the default String comparison, "01" against "02"
			// gives -1, which leads to APPLY. A non-padded "9" against "10" gives a positive
			// result, so unequal widths need an override.
			int comparisonResult = compareFixpackVersions(currentFixpack, ivFixpackLevel);
			System.out.println("[AbstractPackagesDiscovery] - setSWDInstallAction - ... GOT \""+comparisonResult+"\"");
			if (comparisonResult < 0) {
				System.out.println("[AbstractPackagesDiscovery] - setSWDInstallAction - THE PROVIDED FIXPACK LEVEL IS HIGER, SETTING ACTION: APPLY");
				currentInstance.setAction(0, ivFixpackLevel);
			} else if (comparisonResult == 0) {
				// equal versions: the user may want to repair that
				System.out.println("[AbstractPackagesDiscovery] - setSWDInstallAction - CURRENT PACKAGE AND PROVIDED FIXPACK LEVEL ARE EQUAL, REMOVING APPLY ACTION IF AVAILABLE");

				// remove the APPLY action
				currentInstance.setAction(0, null);

				// backup state 6 = undoable
				if ((ivAllowRepair) && (currentPackage.getBackupState() != 6)) {
					System.out.println("[AbstractPackagesDiscovery] - setSWDInstallAction - REPAIR ALLOWD AND PACKAGE NOT UNDOABLE, SETTING ACTION: REPAIR");
					currentInstance.setAction(3, ivFixpackLevel);
				}
			} else {
				System.out.println("[AbstractPackagesDiscovery] - setSWDInstallAction - THE PROVIDED FIXPACK IS LOWER THAN THE CURRENT PACKAGE, REMOVING APPLY ACTION");
				// cannot install this one: already installed one is better
				currentInstance.setAction(0, null);

				// set flag
				currentInstance.setAction(
					4,
					"A GREATHER FIXPACK ("+currentFixpack+") HAS BEEN ALREADY INSTALLED"
				);
			}

			// if current package is in UNDOABLE state, set it
			if (currentPackage.getBackupState() == 6) {
				System.out.println("[AbstractPackagesDiscovery] - setSWDInstallAction - CURRENT PACKAGE IS UNDOABLE, SETTING ROLLBACK ACTION AND CHECK IF COMMIT FITS TOO");
				currentInstance.setAction(1, currentFixpack);

				// now set COMMIT if needed (operational flag 13 = error)...
				if (currentPackage.getOperationalFlag() != 13) {
					System.out.println("[AbstractPackagesDiscovery] - setSWDInstallAction - CURRENT PACKAGE IS NOT IN ERROR, SETTING COMMIT ACTION");
					currentInstance.setAction(2, currentFixpack);
				} else {
					System.out.println("[AbstractPackagesDiscovery] - setSWDInstallAction - CURRENT PACKAGE IS IN ERROR, COMMIT ACTION SHOULD NOT BE ALLOWED");
					currentInstance.setAction(2, null);
				}
			}
		}
		System.out.println("[AbstractPackagesDiscovery] - setSWDInstallAction - END");
	}

}
