/*
 * Migrates the properties files and keystore of one component, "admin" or "runtime", from an older
 * install tree rooted at conf21Path into a newer one rooted at conf22Path. Both install() and
 * exec() run executeCmd, which picks the migration routine from component. Each properties file is
 * handled by its own migrator: the migrator is built with a source and destination path, then
 * migrateConfiguration runs, then storeNewConfiguration. Any Throwable from a step is logged with
 * its stack trace and rethrown as ProductException 601. exec turns that into status 8, while
 * install lets it propagate. The component and both root paths must be set before either entry
 * point runs.
 */
package com.ibm.it.rome.slm.install.product.actions;

import com.ibm.it.rome.slm.install.common.provider.ServiceProvider;
import com.ibm.it.rome.slm.install.util.upgrade.AgentConfigurationMigrator;
import com.ibm.it.rome.slm.install.util.upgrade.CommunicationConfigurationMigrator;
import com.ibm.it.rome.slm.install.util.upgrade.LogConfigurationMigrator;
import com.ibm.it.rome.slm.install.util.upgrade.SystemConfigurationMigrator;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.wizard.service.file.FileService;
import com.syrerio.cmismp.consumer.model.Executable;
import com.syrerio.cmismp.product.actions.CommonProductAction;
import com.syrerio.cmismp.util.ExceptionHelper;

/**
 * This action that performs the migration of the set of properties file that refers
 * to a given slm component
 */
public class ConfigurationMigratorProductAction extends CommonProductAction
		implements Executable {
	public static final String CR = "(C) Copyright IBM Corporation 2005. All rights reserved.";

	/**
	 * executeCmd replaces this buffer with a fresh one on every run, so after exec it holds only
	 * the newline and the completion or failure message that exec appends.
	 */
	private StringBuffer stdOut = new StringBuffer();

	private StringBuffer stdErr = new StringBuffer();

	/**
	 * Default for component, compared with equalsIgnoreCase, so "ADMIN" or "Admin" also select the
	 * admin migration.
	 */
	private final String ADMIN_COMPONENT = "admin";

	private final String RUNTIME_COMPONENT = "runtime";

	private final String SYSTEM_PROPERTY = "system.properties";

	private final String LOG_PROPERTY = "log.properties";

	private final String COMMUNICATION_PROPERTY = "communication.properties";

	private final String UNKNOWN_PROPERTY = "unknown.properties";

	private final String AGENT_PROPERTY = "agent_install.properties";
	
	private final String KEYSTORE_DIR = "keystore";
	
	/**
	 * Any value other than admin or runtime, ignoring case, makes executeCmd throw
	 * ProductException 601. A null value fails earlier, with a NullPointerException from
	 * equalsIgnoreCase.
	 */
	private String component = ADMIN_COMPONENT;

	/**
	 * Roots of the old and new install trees. They are joined directly to partial paths that begin
	 * with "/". For example, conf21Path "/opt/old" gives the source file
	 * "/opt/old/admin/SLM_Admin_Application.ear/slm_admin.war/WEB-INF/conf/system.properties".
	 * Both default to empty, which yields paths starting at "/admin" or "/runtime".
	 */
	private String conf21Path = "", conf22Path = "";

	/**
	 * Default constructor
	 */
	public ConfigurationMigratorProductAction() {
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
		// No catch here: a ProductException from any migration step reaches the installer
		// unchanged.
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
	 * @see com.installshield.product.ProductAction#build(ProductBuilderSupport)
	 */
	public void build(ProductBuilderSupport productBuilderSupport) {
		super.build(productBuilderSupport);
		try {
			productBuilderSupport.putClass(ExceptionHelper.class.getName());
		} catch (Exception e) {
			// can't tolerate exception here
			logEvent(this, "err", ExceptionHelper
					.convertStackTraceToString(e));
		}
	}

	/**
	 * Runs the configuration migration.
	 * 
	 * @return 0 on success, 8 on failure.
	 */
	public int exec() {
		logEvent(this, "dbg", "Entering exec");
		int status = 0;
		try {
			executeCmd();
			// The completion message is appended only when executeCmd returns normally. Any
			// Exception, including a ProductException 601 or a NullPointerException from a null
			// component, takes the catch branch and gives status 8.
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
	 * Executes the physical configuration migration on the properties file
	 * 
	 * @throws ProductException
	 */
	private void executeCmd() throws ProductException {
		logEvent(this, "msg2", "Start executeCmd()");
		// Resetting both buffers keeps output from an earlier run out of this one.
		stdErr = new StringBuffer();
		stdOut = new StringBuffer();

		if (component.equalsIgnoreCase(ADMIN_COMPONENT)) {
			logEvent(this, "msg2", "Admin component to be migrated");
			migrateAdmin();
		} else if (component.equalsIgnoreCase(RUNTIME_COMPONENT)) {
			logEvent(this, "msg2", "Runtime component to be migrated");
			migrateRuntime();
		} else
			throw new ProductException(601,
					"No supported component to be migrated " + component);
		logEvent(this, "msg2", "Start executeCmd()");
	}

	/**
	 * Admin migration covers only system.properties, then the keystore directory. If
	 * system.properties fails, the keystore is not copied at all.
	 */
	private void migrateAdmin() throws ProductException {

		String partialConfPath = "/admin/SLM_Admin_Application.ear/slm_admin.war/WEB-INF/conf/";
		String conf21Dir = conf21Path + partialConfPath;
		String conf22Dir = conf22Path + partialConfPath;

		// migrating system properties
		String destinationFile21;
		String destinationFile22;
		destinationFile21 = conf21Dir + SYSTEM_PROPERTY;
		destinationFile22 = conf22Dir + SYSTEM_PROPERTY;
		systemConfMigration(destinationFile21, destinationFile22, ADMIN_COMPONENT);

		String partialKeystorePath = "/admin/SLM_Admin_Application.ear/slm_admin.war/WEB-INF/keystore/";
		String keystore21Dir = conf21Path + partialKeystorePath;
		String keystore22Dir = conf22Path + partialKeystorePath;

		// FORCING copy the keystore folder from previous to new installation
		FileService fs = ServiceProvider.getFileService();
		try {
			// The whole old keystore directory is copied over the new one. The system properties
			// are already stored by this point, so a copy failure leaves the new tree partly
			// migrated.
			fs.copyDirectory(keystore21Dir, keystore22Dir, true, true);
		} catch (Throwable e) {
			logEvent(this, "err", ExceptionHelper
					.convertStackTraceToString(e));
			throw new ProductException(601,
					"Error overwriting keystore dir");
		}
	}

	/**
	 * Runtime steps run in a fixed order: system, communication, unknown.properties, keystore,
	 * then agent_install.properties. The first failure throws and skips all later steps.
	 */
	private void migrateRuntime() throws ProductException {

		String partialConfPath = "/runtime/SLM_Runtime_Application.ear/slm_runtime.war/WEB-INF/conf/";
		String conf21Dir = conf21Path + partialConfPath;
		String conf22Dir = conf22Path + partialConfPath;

		// migrating system properties
		String sourceFile = conf21Dir + SYSTEM_PROPERTY;
		String destinationFile = conf22Dir + SYSTEM_PROPERTY;
		systemConfMigration(sourceFile, destinationFile, RUNTIME_COMPONENT);

		// migrating communication properties
		sourceFile = conf21Dir + COMMUNICATION_PROPERTY;
		destinationFile = conf22Dir + COMMUNICATION_PROPERTY;
		communicationConfMigration(sourceFile, destinationFile);

		// FORCING the unknown.properties to overwrite that contained in the
		// distribution
		String unknownPropSrc = conf21Dir + UNKNOWN_PROPERTY;
		String unknownPropDest = conf22Dir + UNKNOWN_PROPERTY;
		FileService fs = ServiceProvider.getFileService();
		try {
			// An absent old unknown.properties is not an error. The file already in the new tree
			// is then kept as it is.
			if (fs.fileExists(unknownPropSrc))
				fs.copyFile(unknownPropSrc, unknownPropDest, true);
		} catch (Throwable e) {
			logEvent(this, "err", ExceptionHelper
					.convertStackTraceToString(e));
			throw new ProductException(601,
					"Error overwriting unkown properties");
		}

		String partialKeystorePath = "/runtime/SLM_Runtime_Application.ear/slm_runtime.war/WEB-INF/keystore/";
		String keystore21Dir = conf21Path + partialKeystorePath;
		String keystore22Dir = conf22Path + partialKeystorePath;

		// FORCING copy the keystore folder from previous to new installation
		try {
			fs.copyDirectory(keystore21Dir, keystore22Dir, true, true);
		} catch (Throwable e) {
			logEvent(this, "err", ExceptionHelper
					.convertStackTraceToString(e));
			throw new ProductException(601,
					"Error overwriting keystore dir");
		}

		// migrating agent properties
		sourceFile = conf21Dir + AGENT_PROPERTY;
		destinationFile = conf22Dir + AGENT_PROPERTY;
		// The agent properties are migrated last, after the keystore copy has succeeded.
		agentConfMigration(sourceFile, destinationFile, RUNTIME_COMPONENT);
	}

	private void logConfMigration(String sourceFileName, String destFileName)
			throws ProductException {
		logEvent(this, "dbg", "Old log.properties location: "
				+ sourceFileName);
		logEvent(this, "dbg", "New log.properties location: "
				+ destFileName);
		try {
			LogConfigurationMigrator logConfigurationMigrator = new LogConfigurationMigrator(
					sourceFileName, destFileName);
			logConfigurationMigrator.migrateConfiguration();
			logConfigurationMigrator.storeNewConfiguration();
		} catch (Throwable e) {
			logEvent(this, "err", ExceptionHelper
					.convertStackTraceToString(e));
			throw new ProductException(601,
					"Exception Migrating log.properties");
		}
	}

	/**
	 * The component is passed through to SystemConfigurationMigrator, so the admin and runtime
	 * calls use the same routine with a different component argument.
	 */
	private void systemConfMigration(String sourceFileName,
			String destFileName, String component) throws ProductException {
		logEvent(this, "dbg", "Old sys.properties location: "
				+ sourceFileName);
		logEvent(this, "dbg", "New sys.properties location: "
				+ destFileName);
		try {
			SystemConfigurationMigrator systemConfigurationMigrator = new SystemConfigurationMigrator(
					sourceFileName, destFileName, component);
			// storeNewConfiguration runs only after migrateConfiguration returns without throwing.
			// A failed migration therefore writes nothing through this migrator.
			systemConfigurationMigrator.migrateConfiguration();
			systemConfigurationMigrator.storeNewConfiguration();
		} catch (Throwable e) {
			// Throwable is caught, so Errors are also logged and turned into ProductException 601.
			logEvent(this, "err", ExceptionHelper
					.convertStackTraceToString(e));
			throw new ProductException(601,
					"Exception Migrating sys.properties");
		}
	}

	private void communicationConfMigration(String sourceFileName,
			String destFileName) throws ProductException {
		logEvent(this, "dbg",
				"Old communication.properties location: " + sourceFileName);
		logEvent(this, "dbg",
				"New communication.properties location: " + destFileName);
		try {
			// Unlike the system and agent migrators, this one takes no component argument, only
			// the two file paths.
			CommunicationConfigurationMigrator communicationConfigurationMigrator = new CommunicationConfigurationMigrator(
					sourceFileName, destFileName);
			communicationConfigurationMigrator.migrateConfiguration();
			communicationConfigurationMigrator.storeNewConfiguration();
		} catch (Throwable e) {
			logEvent(this, "err", ExceptionHelper
					.convertStackTraceToString(e));
			throw new ProductException(601,
					"Exception Migrating com.properties");
		}
	}

	private void agentConfMigration(String sourceFileName,
			String destFileName, String component) throws ProductException {
		logEvent(this, "dbg", "Old sys.properties location: "
				+ sourceFileName);
		logEvent(this, "dbg", "New sys.properties location: "
				+ destFileName);
		try {
			// Called only from migrateRuntime, always with RUNTIME_COMPONENT.
			AgentConfigurationMigrator agentConfigurationMigrator = new AgentConfigurationMigrator(
					sourceFileName, destFileName, component);
			agentConfigurationMigrator.migrateConfiguration();
			agentConfigurationMigrator.storeNewConfiguration();
		} catch (Throwable e) {
			logEvent(this, "err", ExceptionHelper
					.convertStackTraceToString(e));
			throw new ProductException(601,
					"Exception Migrating agent_install.properties");
		}
	}

	public String getComponent() {
		return component;
	}

	/**
	 * Read only when executeCmd runs, so setting it after install or exec has started has no
	 * effect on that run.
	 */
	public void setComponent(String component) {
		this.component = component;
	}

	public String getConf21Path() {
		return conf21Path;
	}

	public String getConf22Path() {
		return conf22Path;
	}

	public void setConf21Path(String conf21Path) {
		this.conf21Path = conf21Path;
	}

	public void setConf22Path(String conf22Path) {
		this.conf22Path = conf22Path;
	}
}
