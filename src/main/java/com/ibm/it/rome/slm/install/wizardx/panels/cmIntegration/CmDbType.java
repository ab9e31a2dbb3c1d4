/*
 * Collects and validates the configuration-management database settings: type (DB2 or Oracle),
 * version, remote flag, host, port and Oracle home. In interactive use, queryExit pulls the values
 * from the CmDbTypeImpl UI through setPanelValues, checks them with checkParameters, shows any
 * collected messages and publishes the type and remote flag as system properties. In silent use,
 * execute validates the fields already filled through the setters, rewrites the type to its code
 * and ends the process with 1001 on any invalid field. getOptionsTemplateEntries writes the six
 * fields back as -W options.
 */
package com.ibm.it.rome.slm.install.wizardx.panels.cmIntegration;

import com.ibm.it.rome.slm.install.product.consumables.ConsumeTLMNLSResources;
import com.ibm.it.rome.slm.install.util.OSInfo;
import com.ibm.it.rome.slm.install.wizardx.conditions.Validator;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.OptionsTemplateEntry;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardPanel;

public class CmDbType extends WizardPanel implements MessagesInterface {

	public final static String CR = "(C) Copyright Example Vendor 2003-2005. All rights reserved.";
	
	/**
	 * Row positions shared by cmDbTypeString, cmDbTypeValue and supportedVersion; execute uses
	 * them to choose the DB2 or Oracle branch.
	 */
	public final static int INDEX_DB2= 0;
	public final static int INDEX_ORACLE= 1;
	
	/**
	 * Codes that execute stores in cmDbType, whether the input was the name or the code.
	 */
	public final static String TYPE_DB2= "1";
	public final static String TYPE_ORACLE= "2";
	
	//Supported versions for DB2 and Oracle.
	public final static String SUPP_DB2_VER[]= {"8.1", "8.2"};
	/**
	 * execute matches these ignoring case, so "10G" is accepted for Oracle while "9i" is rejected
	 * for DB2.
	 */
	public final static String SUPP_ORACLE_VER[]={"9i", "10", "10g"};
	
	/**
	 * Values a local DB2 gets in place of anything entered; the port is a marker, not a number.
	 */
	private String DEFAULT_DB_HOST="localhost";//Constant
	private String DEFAULT_DB_PORT="NA";//Constant
	
	/**
	 * queryExit publishes this inverted: "0" in cmdb.remote when remote, "1" when local.
	 */
	private boolean cmDbRemote=false;
	
	
	private String cmDbType=null;
	private String cmDbVersion=null;
	
	
	private String dbHost=null;
	private String dbPort=null;
	private String dbOraHome=null;
	
	
	
	/**
	 * Parallel to cmDbTypeValue: the name at index i maps to the code at index i, so "Oracle" or
	 * "2" both become "2".
	 */
	private String cmDbTypeString[]={"db2","oracle"};
	private String cmDbTypeValue[]={TYPE_DB2,TYPE_ORACLE};
	/**
	 * Supported versions, indexed in the same order as cmDbTypeValue.
	 */
	private String supportedVersion[][]={SUPP_DB2_VER,SUPP_ORACLE_VER};

	/**
	 * The cast assumes the panel's UI implementation implements CmDbTypeImpl.
	 */
	private CmDbTypeImpl getUIImplementor() {
	    return (CmDbTypeImpl) getWizardPanelImpl();
	}
	/* (non-Javadoc)
	 * @see com.installshield.wizard.WizardBean#queryExit(com.installshield.wizard.WizardBeanEvent)
	 */
	public boolean queryExit(WizardBeanEvent evt) {
		// The return value is the checkParameters result; a false result leaves the listeners
		// enabled so the user can correct the fields.
		logEvent(this, "msg2", "Start queryExit()");
		CmDbTypeImpl  impl=getUIImplementor();
		 //Get Values from panel and Check them
		setPanelValues(impl);
		
		// Validator calls append their messages here; any text is shown in a dialog, whether or
		// not validation passed.
		StringBuffer strbuff = new StringBuffer();
		boolean result = checkParameters(impl, strbuff);
		
		
		if(strbuff.length() != 0)
			getWizard().getUI().displayUserMessage(
				LocalizedStringResolver.resolve(
					"com.installshield.wizardx.i18n.WizardXResources", "UserInputPanel.title"),
				strbuff.toString(),
				4);
		
		
		// Set even when validation failed; System.setProperty throws NullPointerException on a
		// null value, so this relies on the UI returning a type.
		System.setProperty("cmdb.type", cmDbType);
		if (cmDbRemote)
			System.setProperty("cmdb.remote", "0");
		else 
			System.setProperty("cmdb.remote", "1");
		
		
		
//		Disabled the listener of the panel
		if (result)
		{
			// Listeners are disabled only after a successful check.
			impl=getUIImplementor();
			if (impl!=null)
				impl.disableListeners();
		}
		logEvent(this, "msg2", "Stopt queryExit()");
		return result;
		
	}

	
	/* (non-Javadoc)
	 * @see com.installshield.wizard.WizardBean#execute(com.installshield.wizard.WizardBeanEvent)
	 */
	public void execute(WizardBeanEvent evt) {
		// Validates the values set before a silent run and exits the process on the first class of
		// failure found, rather than returning.
		logEvent(this, "msg2", "Start execute()");
		boolean error = false;

		boolean dbFind=false;
		boolean verFind=false;
		StringBuffer strbuff = new StringBuffer();

		//Check null object
		if (Validator.checkNotNullField(true,cmDbType, strbuff))
		{
			for (int i=0;i<cmDbTypeString.length;i++)
			{
				// Accepts the name ignoring case or the exact code; e.g. "DB2" matches index 0 and
				// cmDbType becomes "1".
				if (cmDbType.equalsIgnoreCase(cmDbTypeString[i]) || cmDbType.equals(cmDbTypeValue[i]))
				{
					cmDbType=cmDbTypeValue[i];
					logEvent(this, "dbg", "cmDbType = " + cmDbType);
					dbFind=true;
					break;
				}
				
			}
		}
		else{
			logEvent(this, "err", "Cm Db Type is missing");
			error=true;

		}
		
		// A missing type also leaves dbFind false, so it exits here with 1001 before any version
		// check.
		if (!dbFind)
		{
			logEvent(this, "err", "Cm Db Type invalid value");
			getWizard().exit(1001);
			System.exit(1001);
		}
		
		if (Validator.checkNotNullField("cmDBType.cmDbVersion", cmDbVersion, strbuff))
		{
			for (int i=0;i<cmDbTypeValue.length;i++)
			{
				// Finds the row for the normalised code; the inner break stops at the first
				// matching version and the outer break ends the search, since only one row can
				// match.
				if (cmDbType.equalsIgnoreCase(cmDbTypeValue[i]))
				{
					for (int j=0;j<supportedVersion[i].length;j++)
					{
						if (cmDbVersion.equalsIgnoreCase(supportedVersion[i][j]))
						{
							logEvent(this, "dbg", "cmDbVersion = " + cmDbVersion);
							verFind=true;
							break;
						}
					}
					break;
				}
			}
			// Unlike checkParameters, the version must be in the supported list for the type, not
			// just present.
			if (!verFind)
			{
				logEvent(this, "err", "Cm Db Version not valid");
				error=true;
			}
		}
		else{
			logEvent(this, "err", "Cm Db Version is missing");
			error=true;
		}
		
		// Errors below are accumulated rather than returned, so all invalid fields end up in
		// strbuff before the single exit.
		if (cmDbType.equalsIgnoreCase(cmDbTypeValue[INDEX_DB2]))//In this case is DB2
		{
			//Host and port are checked only for a remote DB2, a local one uses the defaults
			if (cmDbRemote)
			{
				if(Validator.checkNotNullField("cmDBType.dbHost", dbHost, strbuff) == false){
					logEvent(this, "err", "Missing DB Host Name.");
					error = true;
				} else {
					if (Validator.checkHostName(dbHost, strbuff) == false){
						logEvent(this, "err", "Error Invalid Character.");
						error = true;
					}				
				}
				if(Validator.checkNotNullField("cmDBType.dbPort", dbPort, strbuff) == false){
					logEvent(this, "err", "Missing DB Port Name.");
					error = true;
				} else {
					if (Validator.checkPort(dbPort, strbuff) == false){
						logEvent(this, "err", "Wrong port number.");
						error = true;
					}
				}
			}
			else
			{
				// A local DB2 replaces any supplied host and port with the defaults.
				dbHost=DEFAULT_DB_HOST;
				dbPort=DEFAULT_DB_PORT;
			}
		}
		else if (cmDbType.equalsIgnoreCase(cmDbTypeValue[INDEX_ORACLE]))
		{
			// The Oracle home is required only when the interpreter type reported by OSInfo is not
			// INTERP_WINDOWS; it is read under the same condition in setPanelValues.
			if (OSInfo.getInstance().getInterpType() != OSInfo.INTERP_WINDOWS) 
			{
				if(Validator.checkNotNullField("cmDBType.dbOraHome", dbOraHome, strbuff) == false){
					logEvent(this, "err", "Cm Db Oracle home directory is missing");
					error = true;
				}
			}
		}
		
		// Exit code 1001 is the same as for an invalid type.
		if(error){
			logEvent(this, "err", "Fatal Error - Field(s) not valid for silent installation: " + strbuff) ;
			getWizard().exit(1001);
			System.exit(1001);
		}

		logEvent(this, "msg2", "Stop execute()");
	}

	/**
	 * Type and remote flag are read first because choosing defaults or UI host and port depends on
	 * them.
	 */
	private void setPanelValues(CmDbTypeImpl impl)
	{

		cmDbType=impl.getCmDbType();
		logEvent(this, "msg1", "cmDbType = " + cmDbType);
		
		cmDbVersion=impl.getCmDbVersion();
		logEvent(this, "msg1", "cmDbVersion = " + cmDbVersion);
		
		cmDbRemote=impl.getCmDbRemote();
		logEvent(this, "msg1", "cmDbRemote = " + cmDbRemote);
		
		// Local DB2 gets the defaults; remote DB2 and Oracle read host and port from the UI.
		if (cmDbType==CmDbType.TYPE_DB2 && cmDbRemote==false)
		{
			dbHost=DEFAULT_DB_HOST;
			dbPort=DEFAULT_DB_PORT;	
		}
		else
		{
			dbHost=impl.getDbHostField();
			dbPort=impl.getDbPortField();
		}
		logEvent(this, "msg1", "dbHost = " + dbHost);
		logEvent(this, "msg1", "dbPort = " + dbPort);		
			
		// On a Windows interpreter dbOraHome is not read and keeps its previous value.
		if (OSInfo.getInstance().getInterpType() != OSInfo.INTERP_WINDOWS) 
		{
			dbOraHome=impl.getOraHomeField();	
			logEvent(this, "msg1", "dbOraHome = " + dbOraHome);
		}
	}
	
	public OptionsTemplateEntry[] getOptionsTemplateEntries(int mode) {
		
		// Six fixed entries; mode 1 puts the template placeholder in every entry, any other mode
		// writes the current values.
		OptionsTemplateEntry[] optionsTemplate = new OptionsTemplateEntry[6];
		String optionsFileTemplateValueStr = getOptionsFileTemplateValueStr();
		String str;

		// The type is written without resolveString, unlike the string fields below.
		str = (mode == 1) ? (optionsFileTemplateValueStr) : getCmDbType();
		optionsTemplate[0] = new OptionsTemplateEntry(
			 ConsumeTLMNLSResources.getSTRString("dbType.label"),
			" ",
			"-W " + getBeanId() + ".cmDbType="
				+ '"'
				+ str
				+ '"') ;

		// The boolean is written as "true" or "false".
		str = (mode == 1) ? (optionsFileTemplateValueStr) : String.valueOf(getCmDbRemote());
		optionsTemplate[1] = new OptionsTemplateEntry(
			 ConsumeTLMNLSResources.getSTRString("dbType.remote.label"),
			" ",
			"-W " + getBeanId() + ".cmDbRemote="
				+ '"'
				+ str
				+ '"') ;		
		str = (mode == 1) ? (optionsFileTemplateValueStr) : resolveString(getCmDbVersion());
		optionsTemplate[2] = new OptionsTemplateEntry(
			 ConsumeTLMNLSResources.getSTRString("dbVersion.label"),
			" ",
			"-W " + getBeanId() + ".cmDbVersion="
				+ '"'
				+ str
				+ '"') ;
		str = (mode == 1) ? (optionsFileTemplateValueStr) : resolveString(getDbHost());
		optionsTemplate[3] = new OptionsTemplateEntry(
			 ConsumeTLMNLSResources.getSTRString("dbInstall.hostName"),
			" ",
			"-W " + getBeanId() + ".dbHost="
				+ '"'
				+ str
				+ '"') ;		
		str = (mode == 1) ? (optionsFileTemplateValueStr) : resolveString(getDbPort());
		optionsTemplate[4] = new OptionsTemplateEntry(
			 ConsumeTLMNLSResources.getSTRString("dbInstall.portNumber"),
			" ",
			"-W " + getBeanId() + ".dbPort="
				+ '"'
				+ str
				+ '"') ;
		str = (mode == 1) ? (optionsFileTemplateValueStr) : resolveString(getDbOraHome());
		optionsTemplate[5] = new OptionsTemplateEntry(
			 ConsumeTLMNLSResources.getSTRString("dbType.oraPath.label"),
			" ",
			"-W " + getBeanId() + ".dbOraHome="
				+ '"'
				+ str
				+ '"') ;

		return optionsTemplate;
	}
	
	/**
	 * checkParameters function, check if the params are valid.
	 * The parameters are cmDbVersion, dbHost, dbPort, dbOraHome. 
	 * If any one of these is wrong you receive false  
	 * @param impl
	 * @param strbuff
	 * @return bool
	 * 
	 */
	private boolean checkParameters(CmDbTypeImpl impl,StringBuffer strbuff)
	{
		// Returns at the first failure, so strbuff holds messages only up to that check; the
		// version is checked for presence only.
		if(Validator.checkNotNullField("cmDBType.cmDbVersion", cmDbVersion, strbuff)==false)
		{
			logEvent(this, "err", "Cm Db Version is missing");
			return false;
		}
		// A local DB2 skips the host and port checks, since setPanelValues already gave it the
		// defaults.
		if(cmDbType==TYPE_DB2)
		{
			logEvent(this, "msg1", "is DB2");
			if(cmDbRemote)
			{
				logEvent(this, "msg1", "is DB remote");
				if( Validator.checkNotNullField("cmDBType.dbHost", dbHost, strbuff) == false)
				{
					logEvent(this, "err", "Missing DB Host Name.");
					return false;
				}
				if (Validator.checkHostName(dbHost, strbuff) == false)
				{
					logEvent(this, "err", "Error Invalid Character.");
					return false;
				}
				if(Validator.checkNotNullField("cmDBType.dbPort", dbPort, strbuff) == false)
				{
					logEvent(this, "err", "Missing DB Port Name.");
					return false;
				}

				if (Validator.checkPort(dbPort, strbuff) == false)
				{
					logEvent(this, "err", "Wrong port number.");
					return false;
				}
			}
		}
		if(cmDbType==TYPE_ORACLE)
		{
			// Oracle home is required only off Windows, the same condition under which
			// setPanelValues reads it.
			if (OSInfo.getInstance().getInterpType() != OSInfo.INTERP_WINDOWS) 
			{
				if(Validator.checkNotNullField("cmDBType.dbOraHome", dbOraHome, strbuff) == false)
				{
					logEvent(this, "err", "Missing Oracle home path.");
					return false;
				}
			}
		}
		return true;
	}
	
	
	/**
	 * @return Returns the dbPort.
	 */
	public String getDbPort() {
		return dbPort;
	}
	
	/**
	 * @param dbPort The dbPort to set.
	 */
	public void setDbPort(String dbPort) {
		this.dbPort = dbPort;
	}
	
	/**
	 * @return Returns the dbHost.
	 */
	public String getDbHost() {
		return dbHost;
	}
	
	/**
	 * @param dbHost The dbHost to set.
	 */
	public void setDbHost(String dbHost) {
		this.dbHost = dbHost;
	}
	
	/**
	 * @return Returns the dbOraHome.
	 */
	public String getDbOraHome() {
		return dbOraHome;
	}
	
	/**
	 * @param dbOraHome The dbOraHome to set.
	 */
	public void setDbOraHome(String dbOraHome) {
		this.dbOraHome = dbOraHome;
	}
	
	/**
	 * @return Returns the cmDbVersion.
	 */
	public String getCmDbVersion() {
		return cmDbVersion;
	}
	
	/**
	 * @param cmDbVersion The cmDbVersion to set.
	 */
	public void setCmDbVersion(String cmDbVersion) {
		this.cmDbVersion = cmDbVersion;
	}
	
	/**
	 * @return Returns the cmDbType.
	 */
	public String getCmDbType() {
		return cmDbType;
	}
	
	/**
	 * @param cmDbType The cmDbType to set.
	 */ 
	public void setCmDbType(String cmDbType) {
		// execute later replaces a name with its code, so "oracle" becomes "2".
		this.cmDbType = cmDbType;
	}
	/**
	 * @return Returns the cmDbRemote.
	 */
	public boolean getCmDbRemote() {
		return cmDbRemote;
	}
	/**
	 * @param cmDbRemote The cmDbRemote to set.
	 */
	public void setCmDbRemote(boolean cmDbRemote) {
		this.cmDbRemote = cmDbRemote;
	}
	
}
