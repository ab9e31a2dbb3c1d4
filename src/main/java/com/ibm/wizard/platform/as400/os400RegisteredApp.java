/*
 * Registers and unregisters one application component by calling the QSZUPDRA and QSZLSTRA system
 * programs through PCML documents, passing each an XML file written to an IFS temp file. Six
 * identity properties (product, feature, component, instance, vendor, release) start as NOTSET,
 * and the setters store NOTSET for null. registerComponent and unregisterComponent run
 * invokeQSZUPDRA with an add or remove code. unregisterOldReleases asks QSZLSTRA for matching
 * entries, then removeComponentEntry unregisters selected ones through a fresh instance. Both
 * program paths call init, then isRAIRAvailable, then require product and feature, and finally
 * delete their temp files and disconnect all services.
 */
package com.ibm.wizard.platform.as400;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.AS400Message;
import com.ibm.as400.access.ConvTableReader;
import com.ibm.as400.access.IFSFile;
import com.ibm.as400.access.IFSFileInputStream;
import com.ibm.as400.access.IFSTextFileInputStream;
import com.ibm.as400.access.IFSTextFileOutputStream;
import com.ibm.as400.data.PcmlException;
import com.ibm.as400.data.ProgramCallDocument;
import com.installshield.wizard.service.ServiceException;

import java.beans.Beans;
import java.io.IOException;
import java.util.Vector;

public class os400RegisteredApp extends Beans {

	private static final String copyright = "(C) Copyright IBM Corporation 2002.";
	/**
	 * Sentinel for an unset property; every unset check compares by reference against this field,
	 * so only values assigned from it count as unset.
	 */
	public final String NOTSET = "$$unspecified$$";
	
	private String productName_;
	private String featureName_;
	private String componentName_;
	private String release_;
	private String instance_;
	private String vendor_;

	/**
	 * Written as the InstallerType attribute when adding; removeComponentEntry looks for
	 * "INSTALLSHIELD" in that attribute on listed entries.
	 */
	private String installerType_;
	
	/**
	 * Sent as qszupdra.functionCode; only RAIR_ADD adds the ExtendedData block, and only
	 * RAIR_REMOVE tolerates message CPF0CC7.
	 */
	private final int RAIR_ADD = 1;
	private final int RAIR_REMOVE = 2;

	// NOISY toggles on/off all the debug output on this bean.
	private static final boolean NOISY = (System.getProperty("debug.os400RegisteredApp")!=null);

	/**
	 * Written as the CCSID attribute of ExtendedData on add; unregisterOldReleases uses its own
	 * local ccsid_ of 819 instead.
	 */
	private String ccsid_ = "37";

	/**
	 * Obtained once by init and reused by later calls; the program paths disconnect its services
	 * in finally, but the reference is kept.
	 */
	private AS400 system400_ = null;
	private as400ObjectCoordinator aoc_ = null;

	/**
	 * Starts every identity property at NOTSET, so a property never set is left out of the
	 * optional XML attributes.
	 */
	public os400RegisteredApp() {
		super();
		clearAllMemberVariables();
		installerType_ = "InstallShield MultiPlatform 4.5 with iSeries/CIM Pack (4.5 with Service Pack 3 B171)"; //$NON-NLS$
	}

	/**
	 * Resets only the six identity properties; installerType_, ccsid_ and the connection are left
	 * as they are.
	 */
	public void clearAllMemberVariables() {
		productName_ = NOTSET;
		featureName_ = NOTSET;
		componentName_ = NOTSET;
		instance_ = NOTSET;
		vendor_ = NOTSET;
		release_ = NOTSET;
	}

	/**
	 * Builds the QSZLSTRA query from this bean's product, feature and component; Instance is added
	 * only when it is set.
	 */
	private String createXMLInputQSZLSTRA() {
		StringBuffer buff = new StringBuffer(500);
		buff.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
		buff.append("<!DOCTYPE RegAppInfoRepository SYSTEM \"/QIBM/XML/DTD/QszRegAppInfoRepository.dtd\">\n");
		buff.append("<RegAppInfoRepository DTDVersion=\"1.0\">\n");
		buff.append("<Component ProductName=\"" + getProductName() + "\"\n");
		buff.append("           FeatureName=\"" + getFeatureName() + "\"\n");
		buff.append("           ComponentName=\"" + getComponentName() + "\"\n");
		if (getInstance() != NOTSET) {
			buff.append("           Instance=\"" + getInstance() + "\"\n");
		}
		buff.append("           PackagedProduct=\"0\"\n");
		buff.append(">\n");
		buff.append("<ExtendedData>\n");
		buff.append("</ExtendedData>\n");
		buff.append("</Component>\n");
		buff.append("</RegAppInfoRepository>\n");
		return buff.toString();
	}

	/**
	 * Same query shape with empty name attributes instead of this bean's values; used when delApps
	 * is true, and the entries it returns are then filtered in removeComponentEntry.
	 */
	private String createXMLInputQSZLSTRADelApps() {
		StringBuffer buff = new StringBuffer(500);
		buff.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
		buff.append("<!DOCTYPE RegAppInfoRepository SYSTEM \"/QIBM/XML/DTD/QszRegAppInfoRepository.dtd\">\n");
		buff.append("<RegAppInfoRepository DTDVersion=\"1.0\">\n");
		buff.append("<Component ProductName=\"\"\n");
		buff.append("           FeatureName=\"\"\n");
		buff.append("           ComponentName=\"\"\n");
		buff.append("           PackagedProduct=\"0\"\n");
		buff.append(">\n");
		buff.append("<ExtendedData>\n");
		buff.append("</ExtendedData>\n");
		buff.append("</Component>\n");
		buff.append("</RegAppInfoRepository>\n");
		return buff.toString();
	}

	private void createXMLInputQSZUPDRA(int functionCode, String inputfile) throws ServiceException {
		try {
			IFSFile ifsFile = new IFSFile(system400_, inputfile);
			// Any earlier file at this path is deleted first, so the stream starts from an empty
			// file.
			if (ifsFile.exists()) {
				ifsFile.delete();
			}
			IFSTextFileOutputStream xmlOut = new IFSTextFileOutputStream(system400_, ifsFile, -4, false);
			xmlOut.write("<?xml version=\"1.0\" encoding='ucs-2'?>");
			xmlOut.write("<!DOCTYPE RegAppInfoRepository SYSTEM \"/QIBM/XML/DTD/QszRegAppInfoRepository.dtd\">");
			xmlOut.write("<RegAppInfoRepository DTDVersion=\"1.0\">");

			// The <Component> element is built from multiple vector entries.

			String quote = "\"";
			// Attributes are collected in order, then each is written followed by " \n". Product
			// and component are always written, even when NOTSET; feature, instance, vendor and
			// release only when set.
			Vector state = new Vector();
			state.add("<Component ");
			state.add("ProductName=" + quote + productName_ + quote);
			state.add("ComponentName=" + quote + componentName_ + quote);
			if (featureName_ != NOTSET) {
				state.add("FeatureName=" + quote + featureName_ + quote);
			}
			if (instance_ != NOTSET) {
				state.add("Instance=" + quote + instance_ + quote);
			}
			if (vendor_ != NOTSET) {
				state.add("ComponentVendor=" + quote + vendor_ + quote);
			}
			if (release_ != NOTSET) {
				state.add("ComponentVersion=" + quote + release_ + quote);
			}
			state.add("PackagedProduct=" + quote + "0" + quote);
			state.add(">");

			// Only an add carries ExtendedData, with the installer type and CCSID.
			if (functionCode == RAIR_ADD) {
				state.add("<ExtendedData ");
				state.add("InstallerType=" + quote + installerType_ + quote);
				state.add("CCSID=" + quote + ccsid_ + quote);
				state.add(">");
				state.add("</ExtendedData>");
			}
			state.add("</Component>");
			state.add("</RegAppInfoRepository>");

			// Output vector onto disk file.
			for (int k=0; k<state.size(); k++) {
				String s = (String)state.elementAt(k);
				if (NOISY) {
					System.out.println(s);
				}
				xmlOut.write(s + " \n");
			}

			xmlOut.close();
		}
		catch (Exception e) {
			if (NOISY) {
				System.out.println(e.getLocalizedMessage());
			}
			throw new ServiceException(e);
		}
	}

	public String getComponentName() {
		return componentName_;
	}

	public String getFeatureName() {
		return featureName_;
	}

	public String getInstance() {
		return instance_;
	}

	public String getProductName() {
		return productName_;
	}

	public String getRelease() {
		return release_;
	}

	public String getVendor() {
		return vendor_;
	}

	/**
	 * Connects lazily: the coordinator and AS400 object are fetched only while still null. A null
	 * connection raises an exception that, like any other here, becomes ServiceException code 315
	 * with its message.
	 */
	private void init() throws ServiceException {
		try {
			if (aoc_ == null) {
				aoc_ = new as400ObjectCoordinator();
			}
			if (system400_ == null) {
				system400_ = as400ObjectCoordinator.getAS400Object();
				if (system400_ == null) {
					throw new Exception("Connection could not be established with system.");
				}
			}
		}
		catch (Exception ex) {
			if (NOISY) {
				System.out.println("Exception occurred initializing system: " + ex.getLocalizedMessage());
			}
			throw new ServiceException(315, ex.getLocalizedMessage());
		}
	}

	/**
	 * Input and output descriptors both get CCSID 37 and zero country, language and unused fields.
	 * Each path length is the character count of the absolute path, so "/tmp/a.xml" gives 10.
	 */
	private void initPCMLInputQSZLSTRA(ProgramCallDocument pcml, IFSFile inFile, IFSFile outFile) throws PcmlException {
		pcml.setIntValue("qszlstra.inputXML.CCSID", 37);
		pcml.setIntValue("qszlstra.outputXML.CCSID", 37);
		pcml.setIntValue("qszlstra.inputXML.countryID", 0);
		pcml.setIntValue("qszlstra.outputXML.countryID", 0);
		pcml.setIntValue("qszlstra.inputXML.languageID", 0);
		pcml.setIntValue("qszlstra.outputXML.languageID", 0);
		pcml.setIntValue("qszlstra.inputXML.unused1", 0);
		pcml.setIntValue("qszlstra.outputXML.unused1", 0);
		pcml.setIntValue("qszlstra.inputXML.unused2", 0);
		pcml.setIntValue("qszlstra.outputXML.unused2", 0);
		pcml.setIntValue("qszlstra.inputXML.pathLength", inFile.getAbsolutePath().length());
		pcml.setIntValue("qszlstra.outputXML.pathLength", outFile.getAbsolutePath().length());
		pcml.setValue("qszlstra.inputXML.appInfoPathName", inFile.getAbsolutePath());
		pcml.setValue("qszlstra.outputXML.appInfoPathName", outFile.getAbsolutePath());
	}

	/**
	 * Describes the single XML path handed to QSZUPDRA, with CCSID 0 and the path length in
	 * characters.
	 */
	private void initPCMLInputQSZUPDRA(ProgramCallDocument pcml, String inputfile) throws PcmlException {
		pcml.setIntValue("qszupdra.appPath.CCSID", 0);
		pcml.setValue("qszupdra.appPath.countryID", "0x0000");
		pcml.setValue("qszupdra.appPath.languageID", "0x000000");
		pcml.setValue("qszupdra.appPath.unused1", "0x000000");
		pcml.setValue("qszupdra.appPath.unused2", "0x00000000000000000000");
		pcml.setIntValue("qszupdra.appPath.pathLength", inputfile.length());
		pcml.setValue("qszupdra.appPath.appInfoPathName", inputfile);
	}

	/**
	 * Order matters: init must connect before the availability check and the file writes. If the
	 * check fails the method returns quietly without error, and missing product or feature throws
	 * code 2 before any file is made.
	 */
	private void invokeQSZUPDRA(int functionCode) throws ServiceException {
		boolean registered = false;
		String inputDataFile = null;
		// Initialize system and PCML document
		init();
		if (!isRAIRAvailable()) {
			return;
		}
		if (productName_ == null || productName_ == NOTSET || featureName_ == null || featureName_ == NOTSET) {
			String msg = "QSZUPDRA requires ProductName and FeatureName.";
			throw new ServiceException(2, msg);
		}
		try {
			inputDataFile = IBMAS400PpkUtils.createIFSTempFile().getAbsolutePath();
			createXMLInputQSZUPDRA(functionCode, inputDataFile);
			ProgramCallDocument pcml = new ProgramCallDocument(system400_, "com.ibm.wizard.platform.as400.qszupdra");
			initPCMLInputQSZUPDRA(pcml, inputDataFile);
			pcml.setIntValue("qszupdra.functionCode", functionCode);
			// False means the program reported failure; its message list explains why.
			registered = pcml.callProgram("qszupdra");
			if (!registered) {
				AS400Message[] msgList = pcml.getMessageList("qszupdra");
				String tmpId = "";
				String tmpTxt = "";
				String msg = "";
				// msg is built only from the first message; it stays empty when the list is empty.
				if (msgList.length > 0) {
					tmpId = msgList[0].getID();
					tmpTxt = msgList[0].getText();
					msg = tmpId+" - "+tmpTxt;
					if (NOISY) {
						System.out.println(msg);	
					}
				}
				// When NOISY, this loop overwrites tmpId, so the CPF0CC7 test below sees the last
				// message's ID instead of the first.
				if (NOISY) {
					for (int i=1; i<msgList.length; i++) {
						tmpId = msgList[i].getID();
						tmpTxt = msgList[i].getText();
						System.out.println(tmpId+" - "+tmpTxt);
					}
				}
				// For a remove, CPF0CC7 returns normally instead of throwing; any other failure
				// throws code 2.
				if (functionCode == RAIR_REMOVE && tmpId.equals("CPF0CC7")) {
					// We will consider this a non-fatal rc
				}
				else {
					throw new ServiceException(2, msg);
				}
			}
		}
		catch (Exception ex) {
			throw new ServiceException(ex);
		}
		finally {
			// Cleanup errors are swallowed so they cannot replace the call's own result or
			// exception; services are disconnected after every call.
			try {
				new IFSFile(system400_, inputDataFile).delete();
				if (system400_ != null) {
					system400_.disconnectAllServices();
				}
			}
			catch (Exception ex1) {
			}
		}
	}

	/**
	 * Reports true only when the coordinator says so; any exception counts as unavailable, and
	 * callers then skip all work.
	 */
	private boolean isRAIRAvailable() {
		boolean result = false;
		try {
			if (aoc_ == null) {
				aoc_ = new as400ObjectCoordinator();
			}
			result = as400ObjectCoordinator.isRAIRAvailable();
			if (result == true) {
				return result;
			}
		}
		catch (Exception e) {
		}
		if (NOISY) {
			System.out.println("RAIR was not available on the system.");	
		}
		return false;
	}

	public void registerComponent() throws ServiceException {
		invokeQSZUPDRA(RAIR_ADD);
	}

	/**
	 * xml must start at or before a Component element; only the text up to the first closing
	 * Component tag is examined.
	 */
	private void removeComponentEntry(String xml, boolean delApps) throws ServiceException {

		// This method is responsible for reviewing the Component/ExtendedData block and 
		// extracting out the applications ProductName, FeatureName, and Instance attributes.
		// From there it can make a determination if the application needs to have its entry removed.

		String productNameIdentifier = "ProductName=";
		String featureNameIdentifier = "FeatureName=";
		String componentNameIdentifier = "ComponentName=";
		String instanceIdentifier = "Instance=";
		String vendorIdentifier = "ComponentVendor=";
		String versionIdentifier = "ComponentVersion=";
		String installerTypeIdentifier = "InstallerType=";

		String productName = NOTSET;
		String featureName = NOTSET;
		String componentName = NOTSET;
		String instance = NOTSET;
		String vendor = NOTSET;
		String version = NOTSET;
		String installerType = NOTSET;

		// Each value is read from the first occurrence of its attribute in this block.
		String busyWorkRemovalBlock = xml.substring(0, xml.indexOf("</Component>"));

		if (busyWorkRemovalBlock == null) {
			return;
		}

		// Attempt to extract out pertinent values
		int prodNameLocation = busyWorkRemovalBlock.indexOf(productNameIdentifier);
		int featNameLocation = busyWorkRemovalBlock.indexOf(featureNameIdentifier);
		int compNameLocation = busyWorkRemovalBlock.indexOf(componentNameIdentifier);
		int instNameLocation = busyWorkRemovalBlock.indexOf(instanceIdentifier);
		int vendLocation = busyWorkRemovalBlock.indexOf(vendorIdentifier);
		int versionLocation = busyWorkRemovalBlock.indexOf(versionIdentifier);
		int installerTypeLocation = busyWorkRemovalBlock.indexOf(installerTypeIdentifier);

		// A value starts one character past the name (skipping the opening quote) and ends at the
		// next quote. For ProductName="ABC" at index 0, the identifier length is 12, the start is
		// 13, and the result is "ABC".
		if (prodNameLocation != -1) {
			productName = busyWorkRemovalBlock.substring((prodNameLocation + productNameIdentifier.length() + 1),
													 busyWorkRemovalBlock.indexOf("\"", (prodNameLocation+productNameIdentifier.length()+1)));
		}
		if (featNameLocation != -1) {
			featureName = busyWorkRemovalBlock.substring((featNameLocation + featureNameIdentifier.length() + 1),
													 busyWorkRemovalBlock.indexOf("\"", (featNameLocation+featureNameIdentifier.length()+1)));
		}
		if (compNameLocation != -1) {
			componentName = busyWorkRemovalBlock.substring((compNameLocation + componentNameIdentifier.length() + 1),
														busyWorkRemovalBlock.indexOf("\"", (compNameLocation+componentNameIdentifier.length()+1)));
		}
		if (instNameLocation != -1) {
			instance = busyWorkRemovalBlock.substring((instNameLocation + instanceIdentifier.length() + 1),
												  busyWorkRemovalBlock.indexOf("\"", (instNameLocation+instanceIdentifier.length()+1)));
		}
		if (vendLocation != -1) {
			vendor = busyWorkRemovalBlock.substring((vendLocation + vendorIdentifier.length() + 1),
												busyWorkRemovalBlock.indexOf("\"", (vendLocation+vendorIdentifier.length()+1)));
		}
		if (versionLocation != -1) {
			version = busyWorkRemovalBlock.substring((versionLocation + versionIdentifier.length() + 1),
												  busyWorkRemovalBlock.indexOf("\"", (versionLocation+versionIdentifier.length()+1)));
		}
		if (installerTypeLocation != -1) {
			installerType = busyWorkRemovalBlock.substring((installerTypeLocation + installerTypeIdentifier.length() + 1),
															busyWorkRemovalBlock.indexOf("\"", (installerTypeLocation+installerTypeIdentifier.length()+1)));
		}

		if (NOISY) {
			System.out.println("removeComponentEntry():");
			System.out.println("Application component being reviewed for removal from RAIR...");
			System.out.println("Product   : " + productName);
			System.out.println("Feature   : " + featureName);
			System.out.println("Component : " + componentName);
			System.out.println("Instance  : " + instance);
			System.out.println("Vendor    : " + vendor);
			System.out.println("Release   : " + version);
		}

		// With delApps, an entry is removed if it matches this bean, or if it is
		// InstallShield-made and its install directory is gone. Without delApps, every listed
		// entry is removed.
		boolean finalCmp = false;

		if (delApps) {
			// Entry matching this bean's product, feature, component and instance
			if (productName.equalsIgnoreCase(this.getProductName()) && featureName.equalsIgnoreCase(this.getFeatureName()) &&
				componentName.equalsIgnoreCase(this.getComponentName()) && instance.equalsIgnoreCase(this.getInstance()) ) {
				if (NOISY) {
					System.out.println("CL:Match: application component marked for removal.");
				}
				finalCmp = true;
			}
			// InstallShield-managed entry: query the IFSFile to determine if the install location still exists.
			else if ((installerType!=null && installerType!=NOTSET && installerType.toUpperCase().indexOf("INSTALLSHIELD") != -1) &&
							(instance!=NOTSET)) {
				IFSFile ifsFile = new IFSFile(system400_, instance);
				try {
					if (ifsFile.exists() == false) {
						if (NOISY) {
							System.out.println("CL:Deleted: application component marked for removal.");
						}
						finalCmp = true;
					}	
				}
				catch (IOException ioe) {
					// No action.
				}
			}
		}
		else {
			// Delete RAIR devoid of status condition.
			if (NOISY) {
				System.out.println("Match: application component marked for removal.");
			}
			finalCmp = true;
		}
		// A separate instance performs the removal, so this bean's properties stay unchanged. That
		// instance runs its own init and checks; an entry without ProductName or FeatureName makes
		// it throw, which ends the whole scan.
		if (finalCmp == true) {
			os400RegisteredApp ora = new os400RegisteredApp();
			ora.setProductName(productName);
			ora.setFeatureName(featureName);
			ora.setComponentName(componentName);
			ora.setInstance(instance);
			ora.setVendor(vendor);
			ora.setRelease(version);
			ora.unregisterComponent();
		}
	}

	/**
	 * Each setter stores NOTSET for null, so the optional XML attributes are dropped again.
	 */
	public void setComponentName(String componentName) {
		if (componentName == null) {
			 componentName_ = NOTSET;
		}
		else {
			componentName_ = componentName;
		}
	}

	public void setFeatureName(String featureName) {
		if (featureName == null) {
			featureName_ = NOTSET;
		}
		else {
			featureName_ = featureName;
		}
	}

	public void setInstance(String instance) {
		if (instance == null) {
			instance_ = NOTSET;
		}
		else {
			instance_ = instance;
		}
	}

	public void setProductName(String productName) {
		if (productName == null) {
			productName_ = NOTSET;
		}
		else {
			productName_ = productName;
		}
	}

	public void setRelease(String release) {
		if (release == null) {
			release_ = NOTSET;
		}
		else {
			release_ = release;
		}
	}

	public void setVendor(String vendor) {
		if (vendor == null) {
			vendor_ = NOTSET;
		}
		else {
			vendor_ = vendor;
		}
	}

	public void unregisterComponent() throws ServiceException {
		invokeQSZUPDRA(RAIR_REMOVE);
	}

	/**
	 * Writes the query to one temp file, creates an empty output file, and calls QSZLSTRA with
	 * both paths. It then reads the returned XML and passes each Component block to
	 * removeComponentEntry. Preconditions and early return are the same as in invokeQSZUPDRA.
	 */
	public void unregisterOldReleases(boolean delApps) throws ServiceException {
		IFSFile inFile = null;
		IFSFile outFile = null;
		// Initialize system and PCML document
		init();
		if (!isRAIRAvailable()) {
			return;
		}
		if (productName_ == null || productName_ == NOTSET || featureName_ == null || featureName_ == NOTSET) {
			String msg = "QSZLSTRA requires ProductName and FeatureName.";
			throw new ServiceException(2, msg);
		}
		try {
			String inFileFQN;	
			String outFileFQN;
			inFile = IBMAS400PpkUtils.createIFSTempFile();
			inFileFQN = inFile.getAbsolutePath();
			// Shadows the ccsid_ field; both temp files are written with CCSID 819.
			int ccsid_ = 819;
			IFSTextFileOutputStream tempOut1 = new IFSTextFileOutputStream(system400_, inFileFQN, -4, false, ccsid_);
			if (delApps) {
				tempOut1.write(createXMLInputQSZLSTRADelApps());
			}
			else {
				tempOut1.write(createXMLInputQSZLSTRA());
			}
			tempOut1.close();
			// The output file is created empty so it exists before QSZLSTRA fills it.
			outFile = IBMAS400PpkUtils.createIFSTempFile();
			outFileFQN = outFile.getAbsolutePath();
			IFSTextFileOutputStream tempOut2 = new IFSTextFileOutputStream(system400_, outFileFQN, -4, false, ccsid_);
			tempOut2.close();
			ProgramCallDocument pcml = new ProgramCallDocument(system400_, "com.ibm.wizard.platform.as400.qszlstra");
			initPCMLInputQSZLSTRA(pcml, inFile, outFile);
			boolean registered = pcml.callProgram("qszlstra");
			if (!registered) {
				AS400Message[] msgList = pcml.getMessageList("qszlstra");
				String tmpId = "";
				String tmpTxt = "";
				String msg = "";
				if (msgList.length > 0) {
					tmpId = msgList[0].getID();
					tmpTxt = msgList[0].getText();
					msg = tmpId+" - "+tmpTxt;
					if (NOISY) {
						System.out.println(msg);	
					}
				}
				if (NOISY) {
					for (int i=1; i<msgList.length; i++) {
						tmpId = msgList[i].getID();
						tmpTxt = msgList[i].getText();
						System.out.println(tmpId+" - "+tmpTxt);	
					}
				}
				// Any program failure throws code 2 with the first message's ID and text; no
				// entries are removed.
				throw new ServiceException(2, msg);
			}
			else {
				// Read the contents of outFile as CCSID 13488, which is 2 bytes per char.
				IFSFileInputStream tempIn3 = new IFSTextFileInputStream(system400_, outFile.getAbsolutePath(), -3);
    		    ConvTableReader reader = new ConvTableReader(tempIn3, 13488);
    		    // available() counts bytes, so halving it gives the character count; 200 bytes
    		    // give 100 chars.
    		    String xml = reader.read(tempIn3.available()/2); // Only caters for 2 byte/char
    		    if (NOISY) {
	    		    System.out.println("Register Application Data: ");
	    		    System.out.println(xml);
    		    }
    		    // Text before the repository element is dropped; without that element, nothing is
    		    // removed.
    		    int regRepos = xml.indexOf("<RegAppInfoRepository");
    		    if (regRepos == -1) {
    		    	return;
    		    }
    		    xml = xml.substring(regRepos);
    		    // Perform a loop checking for <Component> tags
    		    while (xml.indexOf("<Component") != -1) {
				 	removeComponentEntry(xml, delApps);
				 	// Excise the block just evaluated and reassign to xml
				 	xml = xml.substring(xml.indexOf("</Component>")+"</Component>".length());
    		    }
    		}
		}
		catch (Exception ex) {
			if (NOISY) {
				ex.printStackTrace();
			}
			throw new ServiceException(2, ex.getLocalizedMessage());
		}
		finally {
			// Cleanup failures are ignored; services are disconnected after every run.
			try {
				inFile.delete();
				outFile.delete();
				if (system400_ != null) {
					system400_.disconnectAllServices();
				}
			}
			catch (Exception ex1) {
			}
		}
	}

}
