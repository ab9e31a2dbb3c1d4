package com.ibm.rtpwid.ismp.wizard.actions;

import com.installshield.product.SoftwareObject;
import com.installshield.product.service.registry.RegistryService;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

/**
 * This class definition is for an action to get information from 
 * the product registry's SoftwareObjects and optionally write it to a simple properties file.<br>
 * There are four different actions supported.
 * <OL>
 * <LI> Check if the product specified by the Universal Unique ID is installed using specified Universal Unique Identifier.
 * <LI> Get info on the newest installation of a certain prduct using the Universal Unique Identifier.
 * <LI> Get info on all installations of a certain products using the specified Universal Unique Identifier.
 * 		Write this info to the file name specified as input1, if one is given.
 * <LI> Get info on the installation of a certain product using the Universal Unique Identifier
 * 		and the install location specified as input1.
 * </OL>
 * <br>
 */
public class GetInfoFromVPDPropertiesFile extends WizardAction{

	// properties of the software object
	String uid ="";
	String input1 = "";
	String input2 = "";
	String input3 = "";
	String output1 = "";
	String output2 = "";
	
	/**
	 * Output fields below are reset at the start of every execute, so stale values from an earlier
	 * run never remain.
	 */
	int uidInstance = 0;
	String installLocation = "";
	String installStatus = "";
	String prodDisplayName = "";
	String productNumber = "";
	String productVersion = "";
	String productFormatted = "";
	String productMajorVersion = "";
	String productMinorVersion = "";
	String description = "";
	String uninstallCmd = "";
	
	// private variables, internal access only
	private int action;
	private RegistryService rs;
	private FileService fs;
	private SoftwareObject swo;
	private SoftwareObject[] swoa; 
	

	// statics
	public static final int ISKEYINSTALLED = 0;
	public static final int GETNEWESTKEYINFO = 1;
	public static final int GETINFO_UID = 2;
	public static final int GETINFO_UIDLOC = 3;
	
	/**
	 * Returns the uid for this action.
	 * This must be set.
	 * @return String uid
	 */
	public String getUid(){
		return uid;
	}
	/**
	 * Set the Uid for this action. This must be set.
	 * @param s
	 */
	public void setUid(String s){
		uid = s;
	}
	
	/**
	 * Returns the string for input 1 of this action.<br>
	 * Method depends on the action value.
	 * @return
	 */
	public String getInput1(){
		return input1;
	}
	/**
	 * Set the value for input 1 of this action.<br>
	 * Variable use depends on the value/action set.
	 * @param s
	 */
	public void setInput1(String s){
		input1 = s;
	}


	/**
	 * Returns the string value of input 2 for this action.<br>
	 * Method depends on the action value.
	 * @return
	 */
	public String getInput2(){
		return input2;
	}
	/**
	 * Set the value for input 2 for this action.<br>
	 * Internal method
	 * @param s
	 */
	public void setInput2(String s){
		input2 = s;
	}

	/**
	 * Returns the string value of input 3 for this action.<br>
	 * Method depends on the action value.
	 * @return
	 */
	public String getInput3(){
		return input3;
	}

	/**
	 * Sets the string value of input 3 for this action.<br>
	 * Internal method
	 * @param s
	 */
	public void setInput3(String s){
		input3 = s;
	}

	/**
	 * Returns the int value of the action.<br>
	 * @return
	 */
	public int getAction(){
		return action;
	}
	/**
	 * Sets the int value for the action.<br>
	 * This value can be one of the static ints.
	 * @param i
	 */
	public void setAction(int i){
		action = i;
	}
		
	/**
	 * Returns the string value of output 1 for this action.<br>
	 * Method depends on the action value.
	 * @return
	 */
	public String getOutput1(){
		return output1;
	}
	/**
	 * Set the value for output 1 for this action.
	 * Internal access only.
	 * @param s
	 */
	public void setOutput1(String s){
		output1 = s;
	}
	
	/**
	 * Returns the string value of output 2 for this action.
	 * Method depends on the action value.
	 * @return
	 */
	public String getOutput2(){
		return output2;
	}
	/**
	 * Set the value for output 2 for this action.
	 * Internal access only.
	 * @param s
	 */
	public void setOutput2(String s){
		output2 = s;
	}
	

	/**
	 * Returns the uid instance value in the registry.
	 * @return
	 */
	public int getUidInstance(){
		return uidInstance;
	}
	/**
	 * Internal only. Sets the value for the uid instance value.
	 * @param i
	 */
	public void setUidInstance(int i){
		uidInstance = i;
	}
	
	/**
	 * Returns the install location of the product.
	 * @return
	 */
	public String getInstallLocation(){
		return installLocation;
	}
	/**
	 * Internal only. Sets the value for the install location.
	 * @param s
	 */
	public void setInstallLocation(String s){
		installLocation = s;
	}
	
	/**
	 * Returns the install status of the product.
	 * @return
	 */
	public String getInstallStatus(){
		return installStatus;
	}
	/**
	 * Internal only. Sets the value for the install status.
	 * @param s
	 */
	public void setInstallStatus(String s){
		this.installStatus = s;
	}
	
	/**
	 * Returns the display name of the product.
	 * @return
	 */
	public String getProdDisplayName(){
		return prodDisplayName;
	}
	/**
	 * Internal only. Sets the value for the product display name.
	 * @param displayName
	 */
	public void setProdDisplayName(String displayName){
		this.prodDisplayName = displayName;
	}
	
	/**
	 * Returns the product number.
	 * @return
	 */
	public String getProductNumber(){
		return productNumber;
	}
	/**
	 * Internal only. Sets the value for the product number.
	 * @param productNumber
	 */
	public void setProductNumber(String productNumber){
		this.productNumber = productNumber;
	}
	
	/**
	 * Returns the product version.
	 * @return
	 */
	public String getProductVersion(){
		return productVersion;
	}
	/**
	 * Internal only. Sets the value for the product version.
	 * @param productVersion
	 */
	public void setProductVersion(String productVersion){
		this.productVersion = productVersion;
	}
	/**
	 * Returns the product's major version from the java call.
	 * @return String productMajorVersion
	 */
	public String getProductMajorVersion()
	{
		return this.productMajorVersion;
	}

	/**
	 * Set the product's major version.
	 * @param productMajorVersion
	 */
	public void setProductMajorVersion(String productMajorVersion)
	{
		this.productMajorVersion = productMajorVersion;
	}
	/**
	 * Returns the product's minor version from the java call.
	 * @return String productMinorVersion
	 */
	public String getProductMinorVersion()
	{
		return this.productMinorVersion;
	}

	/**
	 * Set the product's minor version.
	 * @param productMinorVersion
	 */
	public void setProductMinorVersion(String productMinorVersion)
	{
		this.productMinorVersion = productMinorVersion;
	}
	
	/**
	 * Returns the description of the product.
	 * @return
	 */
	public String getDescription(){
		return description;
	}
	/**
	 * Internal only. Sets the value for the product description.
	 * @param description
	 */
	public void setDescription(String description){
		this.description = description;
	}
	/**
	 * Returns the uninstall command of the product.
	 * @return
	 */
	public String getUninstallCmd(){
		return uninstallCmd;
	}
	
	/**
	 * Internal only. Sets the value for the uninstall command.
	 * @param cmd
	 */
	public void setUninstallCmd(String cmd){
		this.uninstallCmd = cmd;
	}
	
	/**
	 * Implements WizardBean Interface
	 * Does the actual work of this action
	 */
	public void execute(WizardBeanEvent wbEvent){
		try{
			// Resolved into locals, so the properties keep their variables for a later run.
			String uid = resolveString(this.uid);
			String input1 = resolveString(this.input1);
			// Reset before the null checks, so even an early return leaves blank outputs.
			output1 = ""; // make sure it is empty string for each run.
			output2 = ""; // make sure it is empty string for each run.
			uidInstance = 0; // int so make sure it is zero for each run.
					
			installLocation = ""; // make sure it is empty string for each run.
			installStatus = ""; // make sure it is empty string for each run.
			prodDisplayName = ""; // make sure it is empty string for each run.
			productNumber = ""; // make sure it is empty string for each run.
			productVersion = ""; // make sure it is empty string for each run.
			productMajorVersion = ""; // make sure it is empty string for each run.
			productMinorVersion = ""; // make sure it is empty string for each run.
			description = ""; // make sure it is empty string for each run.
			uninstallCmd = ""; // make sure it is empty string for each run.
			
			
			// Only a null uid stops here; an empty uid still goes on to the registry query.
			if ( uid == null ){
				return;	
			}
			if ( ( action == GETINFO_UIDLOC ) && (input1 == null) ) {
				return;
			}

			// get of access to registry and filesystem
			rs = (RegistryService) getService(RegistryService.NAME);
			fs = (FileService) getService(FileService.NAME);
			
			// On any branch a missing product sets installStatus to NOT FOUND and leaves other
			// outputs blank.
			switch (action){
				case ISKEYINSTALLED:
					swo = rs.getNewestSoftwareObject(uid);
					//Is it installed? 
					if (swo == null){
						installStatus = "NOT FOUND";
					} else {
						SWOUidInstance();
						SWOInstallStatus();
						
					}
					break;
				case GETNEWESTKEYINFO:
					swo = rs.getNewestSoftwareObject(uid);
					if (swo == null){
						installStatus = "NOT FOUND";
					} else {
						SWOUidInstance();
						SWOInstallLocation();
						SWOInstallStatus();
						SWOProdDisplayName();
						SWOProductNumber();
						SWOProductVersionInfo();
						SWODescription();
						SWOUninstallCmd();
					}
					break;
				case GETINFO_UID:
					swoa = rs.getSoftwareObjects(uid);
					// output1 holds the count as text, for example three installs give "3".
					if (swoa.length == 0) {
						installStatus = "NOT FOUND";
						output1 = "0";
					}else {
						output1 = swoa.length + "";
						// The file is removed first so only this run's records are appended by the
						// loop below.
						if ( !(input1.equals("")) ){
							//delete the file
							DeleteFile(input1);
						}
						//loop thru the objects of the same uid
						//then write to the file if, input1 has a file specified
						for (int i = 0; i < swoa.length; i++) {
							swo = swoa[i];
							SWOUidInstance();
							SWOInstallLocation();
							output2 = output2 + installLocation + ";";
							SWOInstallStatus();
							SWOProdDisplayName();
							SWOProductNumber();
							SWOProductVersionInfo();
							SWODescription();
							SWOUninstallCmd();
							// input 1 is the file name
							if ( !(input1.equals("")) ){
								WriteInfoToFile(input1);
							}
							//next one please
						}
					}
					break;
				case GETINFO_UIDLOC:
					swo = rs.getSoftwareObject(uid, input1);
					if (swo == null){
						installStatus = "NOT FOUND";
					} else {
						SWOUidInstance();
						SWOInstallLocation();
						SWOInstallStatus();
						SWOProdDisplayName();
						SWOProductNumber();
						SWOProductVersionInfo();
						SWODescription();
						SWOUninstallCmd();
					}
					
					
					break;
				default:
					break;
			}  // end switch


		} catch (Exception exception) {
			logEvent(this, "err", resolveString("$L(com.ibm.ws.install.resourcebundle.WSResourceBundle,install.INST0001E)" ) );
			exception.printStackTrace();
		}
	}  // end exec
	

		
	/**
     * Stores the instance number for this key.
     */
	public void SWOUidInstance() {
		if (swo == null) {
			return;
		}
    	// Every SWO helper returns without change when swo is null, keeping the reset value.
    	uidInstance = swo.getKey().getInstance();
	}
	
	/**
     * Stores the file system location where this product was installed.
     */
	public void SWOInstallLocation() {
		if (swo == null) {
			return;
		}
    	installLocation = swo.getInstallLocation();
	}
	
	/**
     * Stores the install status of this product as text:
     * FAILED (5), INSTALLED (3), INSTALLING (2) or UNKNOWN.
     */
	public void SWOInstallStatus() {
		// Tests run in order and codes are distinct, so at most one overrides UNKNOWN.
		int status = 0;
		if (swo == null) {
			return;
		}
		status = swo.getInstallStatus();
		installStatus = "UNKNOWN";
		if ( status == 5){
			installStatus = "FAILED";
		}
		if ( status == 3){
			installStatus = "INSTALLED";
		}
		if ( status == 2){
			installStatus = "INSTALLING";
		}
	}
	
	/**
     * Stores the display name of the product.
     */
	public void SWOProdDisplayName() {
		if (swo == null) {
			return;
		}
		prodDisplayName = swo.getDisplayName();
	}
	
	/**
     * Stores the product number of the product.
     */
	public void SWOProductNumber() {
		if (swo == null) {
			return;
		}
		productNumber = swo.getProductNumber();
	}

	/**
     * Stores the product version of the product.
     */
	public void SWOProductVersionInfo(){
		if (swo == null) {
			return;
		}
		// productFormatted is filled here but has no getter.
		productVersion = swo.getKey().getVersion().toString();
		productFormatted = swo.getKey().getVersion().getFormatted();
		productMajorVersion = swo.getKey().getVersion().getMajor();
		productMinorVersion = swo.getKey().getVersion().getMinor();
	}
	
	/**
     * Stores the description of the product.
     */
	public void SWODescription() {
		if (swo == null) {
			return;
		}
		description = swo.getDescription();
	}
	
	/**
     * Retrieves the command used to uninstall the product.
     */
	public void SWOUninstallCmd() {
		if (swo == null) {
			return;
		}
		uninstallCmd = swo.getUninstaller();
	}
	
	/**
	 * Call FileService to do the delete
	 * @param fileName
	 */
	public void DeleteFile(String fileName){
		// The delete result is translated but not returned or logged.
		String result = "";
		int ret = 0;
		try {
			if (fs.fileExists(fileName)){
				ret = fs.deleteFile(fileName);
				result = resolveStatus(ret);
			}
		} catch (Exception exception) {
			logEvent(this, "err", resolveString("$L(com.ibm.ws.install.resourcebundle.WSResourceBundle,install.INST0032E)" ));
			logEvent(this, "err", exception);
		}
	}
	
	/**
	 * Called to create a new file or append to an existing one and write all the info to that file.
	 * @see com.installshield.wizard.service.file.FileService
	 * @param fileName
	 */
	public void WriteInfoToFile(String fileName){
		// The info will be in this format
//		UID = name
//		instance = 2
//		installLocation = C\:\\Program Files
//		installStatus = INSTALLED
//		prodDisplayName = MQSeries Broker
//		productNumber = us
//		uninstallInfo = C\:\\Program Files\\WebSphere MQ\\Uninst\\MQBR\\Uninst
//		END
		try {
			// Eight lines per record ending with END, so appended records can be told apart.
			String[] info = new String[8]; // 8 rows includes END
			
			info[0] = "UID = " + resolveString(uid);
			info[1] = "instance = " + uidInstance;
			info[2] = "installLocation = " + installLocation;
			info[3] = "installStatus = " + installStatus;
			info[4] = "prodDisplayName = " + prodDisplayName;
			info[5] = "productNumber = " + productNumber;
			info[6] = "uninstallInfo = " + uninstallCmd;
			info[7] = "END";

			// Creates on first write and appends afterwards, so repeated calls accumulate records.
			if ( !(fs.fileExists(fileName))){			
				CreateAnAsciiFile(fileName, info);
			} else {
				fs.appendToAsciiFile(fileName, info);
			}
		}
		catch (ServiceException ex){
			logEvent(this, "err", resolveString("$L(com.ibm.ws.install.resourcebundle.WSResourceBundle,install.INST0002E)" ) );
			logEvent(this, "err", ex);
		}
	}
	
	/**
	 * This method is for use when a file is to be created for the first time
	 * and is passed an array containing the lines for the data file.
	 */
	public void CreateAnAsciiFile(String file, String[] contents) {
		try {
			// Checked again so an existing file is never overwritten.
			if(!fs.fileExists(file)) {
				fs.createAsciiFile(file, contents);
			}
		}
		catch (ServiceException ex) {
	        logEvent(this, "err", resolveString("$L(com.ibm.ws.install.resourcebundle.WSResourceBundle,install.INST0038E)") );
	        logEvent(this, "err", ex);		
		}
	}
	
	/**
	 * Internal method to translate into a more readable format.
	 * @param retVal
	 * @return
	 */
	public String resolveStatus(int retVal){
		// Only 0 and 1 have names; every other code becomes UNKNOWN.
		String result = "UNKNOWN";
		
		if ( retVal == 0 ){
			result = "SUCCESS";
		}
		if ( retVal == 1 ){
			result = "DEFERRED";			
		}
		return result;
	}
	

	/**
     * @see com.installshield.wizard.WizardBean#build
     */
	public void build(WizardBuilderSupport support){	
		super.build (support);
		// FileService is not requested here, although DeleteFile and WriteInfoToFile use it.
		support.putRequiredService(RegistryService.NAME);
	}
} // end class
