package com.syrerio.tws.ismp.resources;

import java.util.ListResourceBundle;

/**
 * English message bundle for the engine installation panels; ResourceBundle lookup finds entries
 * by the key in the first column of each pair.
 */
public class TWSEngineInstallationResources extends ListResourceBundle {

	 /**
	  * Revision marker string kept in the compiled class; not read by the code shown.
	  */
	 private static final String CLASS_REVISION 
	 			= "@(#)77 1.1 installer/src/project/com/syrerio/tws/ismp/resources/TWSEngineInstallationResources.java, JS_SERVICES, jss_dev, dev20021220 12/12/02 13:49:23";
	 
	 private static final String CLASS_NAME 
	 			= "TWSEngineInstallationResources";

	 // ISMP panel message bundle constants.
	 static final Object[][] contents = 
	 {
	 		// Twsuser pannel
	 		// OK button
	 		// OK
	 		{ "twsOkButton", "Ok" },
	 		
	 		// Account label
	 		// Account: 
	 		{ "twsAccountLabel", "Account: "},
	 		
	 		// Password label
	 		// Password:
	 		{ "twsPasswordLabel", "Password: "},
	 		
	 		// Confirm Password label
	 		// Confirm Password:
	 		{ "twsConfirmPasswordLabel", "Confirm Password: "},
	 		
	 		// Tws Account Description information
	 		{ "twsAccountDescriptionInformation", 
	 		  "Please enter the account name for which you want Tivoli Workload Scheduler to be installed. "
	 		+ "Files will be transferred to the home directory of this account."
	 		},
	 		
	 		// CPU panel
	 		// Engine options
	 		
	 		// twsAgentLabel
	 		// Tivoli Workload Scheduler Agent:
	 		{ "twsAgentLabel", "Tivoli Workload Scheduler Agent:" },
	 		
	 		// Firt choice
	 		// Standard Agent
	 		{ "twsChoice1", "Standard Agent" },
	 		
	 		// Second Choice
	 		// Fault Tollerant Agent
			{ "twsChoice2", "Fault Tollerant Agent" },
			
			// Third Choice
			// Master Domain Manager
			{ "twsChoice3", "Master Domain Manager" },
			
			// Optionl features
			// Optional Tws features:
			{ "twsOptionLabel", "Optional TWS features:" },
			
			// DB2 Support
			// DB2 Support Pack
			{ "optionChoice1", "DB2 Support Pack" },
			
			// TWS Plus Module
			{ "optionChoice2", "TWS Plus Module" },
			
			// TWS Connector
			{ "optionChoice3", "TWS Connector" },
			
			// Tivoli Management Framework
			{ "optionChoice4", "Tivoli Management Framework" },
			
			// TBSM Integration
			{ "optionChoice5", "TBSM Integration" },
			
			// SNMP Integration
			{ "optionChoice6", "SNMP Integration" },
			
			// Company 
			{ "twsCompanyLabel", "Company " },
			
			// This Cpu
			{ "twsCPULabel", "This CPU " },
			
			// Master CPU
			{ "twsMasterLabel", "Master CPU " },
			
			// TCP port number
			{ "twsPortNumberLabel", "TCP Port Number " },
			
			// SSL Port number
			{ "twsSSLPortNumberLabel", "SSL Port Number " },
			
			// CPU Panel description
			// Please enter required information
			{"twsCPUPanelDescriptionInformation", "Please enter required information:" },
			
	 		// Invalid confirm password message.
	 		// The passwords do not match.
	 		{ "twsInvalidConfirmPassword", "The passwords do not match." },
	 		
	 		// NO Empty field
	 		// The field is required.
	 		{ "twsNotNullText", "The field is required" },
	 		
	 		// No User
	 		// Account name is required.
			{ "twsNotNullUser", "Account name is required" },
			
			// No Password
			// Password field is required
			{ "twsNotNullPassword", "Password field is required" }
			
	 };
	 
	 public TWSEngineInstallationResources(){}
	 
	 /**
	  * Returns the shared static array itself, so entries must not be altered by callers.
	  */
	 public Object[][] getContents()
	 {
	 	return contents;
	 }
	
}
