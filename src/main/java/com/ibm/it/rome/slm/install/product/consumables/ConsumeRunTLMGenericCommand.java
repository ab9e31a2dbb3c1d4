package com.ibm.it.rome.slm.install.product.consumables;

import com.ibm.it.rome.slm.install.product.actions.GeneratePasswordProductAction;
import com.ibm.it.rome.slm.install.product.actions.RunAndProbeRCCommandProductAction;
import com.ibm.it.rome.slm.install.product.actions.RunAndStoreResultCommandProductAction;
import com.syrerio.cmismp.consumer.model.Consumable;
import com.syrerio.cmismp.consumer.model.ProductItem;
import com.syrerio.cmismp.product.actions.RunGenericCommandProductAction;
import com.syrerio.cmismp.product.consumables.ConsumeNLSResources;

import java.util.ResourceBundle;

/**
 * Customized consumable to drive the TLM GenericCommand action.
 *
 * @see com.syrerio.cmismp.consumer.model.Consumable
 */
public class ConsumeRunTLMGenericCommand extends ProductItem implements Consumable {

	public static final String CR =
			"(C) Copyright IBM Corporation 2005. All rights reserved.";

	/**
	 * Creates a new ConsumeRunTLMGenericCommand instance.
	 */
	public ConsumeRunTLMGenericCommand() {
		super();
		try {
			// A missing bundle is not fatal here: the exception message is kept in exMsg and
			// construction continues with iBundle unset.
			iBundle = ResourceBundle.getBundle(ConsumeNLSResources.class.getName());
		} catch (RuntimeException re) {
			exMsg = re.getMessage();
		}
	}

	/**
	 * Creates a new ConsumeRunTLMGenericCommand instance.
	 * 
	 * @param tmeCommand is the TME command to execute
	 * @param description is the message to be displayed by the install cockpit
	 * @param fcode specifies the 'special' function to be executed in add-on to the TME command
	 * @param tlmreg specifies the TLM registration code for the TME command
	 * @param waitOut specifies if the process requires to wait for the command response
	 */
	public ConsumeRunTLMGenericCommand(String tmeCommand, String description, String fcode, String tlmreg, boolean waitOut) {
		// Chaining first sets execclass, description, tmeCommand, waitOut and fcode; only then is
		// the registration code added, to the secured properties rather than to options.
		this(tmeCommand, description, fcode, waitOut);
		
		// Put the information on the tlm registration code
		secured.setProperty("tlmreg", tlmreg);
		
	} //public ConsumeRunTLMGenericCommand (tmeCommand, description, fcode, tlmreg, waitOut)
	
	/**
	 * Creates a new ConsumeRunTLMGenericCommand instance.
	 * 
	 * @param tmeCommand is the TME command to execute
	 * @param description is the message to be displayed by the install cockpit
	 * @param fcode specifies the 'special' function to be executed in add-on to the TME command
	 * @param waitOut specifies if the process requires to wait for the command response
	 */
	public ConsumeRunTLMGenericCommand(String tmeCommand, String description, String fcode, boolean waitOut) {
		// The two-argument constructor has already set execclass to the generic command action and
		// waitOut to "true"; both may be overwritten below.
		this(tmeCommand, description);
		
		// ----------------------------------------------------------
		// Put the information on the 'waitOut' variable
		// ----------------------------------------------------------
		if (waitOut == false) {
			options.setProperty("waitOut", "false");
		} else {
			options.setProperty("waitOut", "true");
		} // if (waitOut == false)
			
			
		// ----------------------------------------------------------
		// Put the information on the 'fcode' variable and set the 
		// 'execclass' according to that
		// ----------------------------------------------------------
		if ((fcode != null) && (fcode.trim().length() > 0)) {
			// fcode is stored upper-cased, so setActionProperties matches it case-insensitively,
			// e.g. "genpwd" is handled as "GENPWD".
			options.setProperty("fcode", fcode.toUpperCase());
			if ("GENPWD".equals(fcode.toUpperCase())) {
				options.setProperty("execclass", GeneratePasswordProductAction.class.getName());
			} else {
				if ("TAGJVM".equals(fcode.toUpperCase())) {
					options.setProperty("execclass", RunAndStoreResultCommandProductAction.class.getName());
				} else {
					// Any other non-blank fcode, such as AUTO, RTMREG or DBFED, uses the probe
					// action; setActionProperties casts exec to the class chosen here, so the two
					// places must agree.
					options.setProperty("execclass", RunAndProbeRCCommandProductAction.class.getName());				
				} // if ("TAGJVM".equals(fcode.toUpperCase())
			} // if ("GENPWD".equals(fcode.toUpperCase())
		} // if ((fcode != null) && (fcode.trim().length() > 0))
		
	} //public ConsumeRunTLMGenericCommand (tmeCommand, description, fcode, waitOut)
	
	/**
	 * Creates a new ConsumeRunTLMGenericCommand instance.
	 * 
	 * @param tmeCommand is the TME command to execute
	 * @param description is the message to be displayed by the install cockpit
	 * @param waitOut specifies if the process requires to wait for the command response 
	 */
	public ConsumeRunTLMGenericCommand(String tmeCommand, String description, boolean waitOut) {
		this(tmeCommand, description);
		
		// Put the information on the 'waitOut' variable
		if (waitOut == false) {
			options.setProperty("waitOut", "false");
		} else {
			options.setProperty("waitOut", "true");
		} // if (waitOut == false)
		
	} //public ConsumeRunTLMGenericCommand (tmeCommand, description, waitOut)
	
	/**
	 * Creates a new ConsumeRunTLMGenericCommand instance.
	 * 
	 * @param tmeCommand is the TME command to execute
	 * @param description is the message to be displayed by the install cockpit
	 */
	public ConsumeRunTLMGenericCommand(String tmeCommand, String description) {
		// Runs the bundle lookup first, because getString below reads from iBundle.
		this();
		options.setProperty("execclass", RunGenericCommandProductAction.class.getName());
		if ((description != null) && (description.trim().length() != 0)) {
			options.setProperty("description", description.trim());
		} else {
			// A null, empty or all-blank description falls back to the localized
			// "Execute_TME_command" text.
			options.setProperty("description", getString("Execute_TME_command"));
		} // if ((description != null) && (description.trim().length() != 0))
		// Defaults to waiting for the command output; only the waitOut constructors change it.
		options.setProperty("waitOut", "true");
		// put is used instead of setProperty; a null tmeCommand makes the underlying Hashtable
		// throw NullPointerException.
		options.put("tmeCommand", tmeCommand);
	} //public ConsumeRunTLMGenericCommand (tmeCommand, description)		

	/**
	 * To instruct the custom consumable with the new JCMA model
	 * In this way the consumable will populate the specific property of the  
	 * underlaying custom action with the JCMA data model.
	 * 
	 * @exception Exception It is possible to raise an exception if an inconsistent entry is detected 
	 * in the JCMA data model. 
	 */
	public void setActionProperties() throws Exception  {

		try {
			// With no fcode stored, "NONE" falls through every test to the generic command branch.
			String fcode = options.getProperty("fcode", "NONE");
			
			// GENPWD fcode
			if ("GENPWD".equals(fcode)) {
				GeneratePasswordProductAction myAction = (GeneratePasswordProductAction)exec;
				myAction.setGenericCommand(options.getProperty("tmeCommand", "NONE"));
				myAction.setStopOnError(true);

			} else {
				if ("AUTO".equals(fcode)) { // AUTO fcode
					RunAndProbeRCCommandProductAction myAction = (RunAndProbeRCCommandProductAction)exec;
					myAction.setGenericCommand(options.getProperty("tmeCommand", "NONE"));
					// The probe is told which fcode it runs for, so AUTO, RTMREG and DBFED share
					// one action class but behave by code.
					myAction.setProbe(fcode);
					myAction.setStopOnError(true);
					
				} else {
					if ("RTMREG".equals(fcode)) { // RTMREG fcode
						RunAndProbeRCCommandProductAction myAction = (RunAndProbeRCCommandProductAction)exec;
						myAction.setGenericCommand(options.getProperty("tmeCommand", "NONE"));
						// "NONE" is passed when the constructor without tlmreg was used.
						myAction.setPassw(secured.getProperty("tlmreg", "NONE"));
						myAction.setProbe(fcode);
						myAction.setStopOnError(true);
						
					} else { //TAGJVM fcode
						if ("TAGJVM".equals(fcode)) {
							RunAndStoreResultCommandProductAction myAction = (RunAndStoreResultCommandProductAction)exec;
							myAction.setGenericCommand(options.getProperty("tmeCommand", "NONE"));
							myAction.setStopOnError(true);
						} else { // DBFED fcode
							if ("DBFED".equals(fcode)) {
								RunAndProbeRCCommandProductAction myAction = (RunAndProbeRCCommandProductAction)exec;
								myAction.setGenericCommand(options.getProperty("tmeCommand", "NONE"));
								myAction.setPassw(secured.getProperty("tlmreg", "NONE"));
								myAction.setProbe(fcode);
								myAction.setStopOnError(true);
							} else {
								// NONE return code fcode
								RunGenericCommandProductAction myAction = (RunGenericCommandProductAction)exec;
								myAction.setGenericCommand(options.getProperty("tmeCommand", "NONE"));
								myAction.setStopOnError(true);
								// Only the generic command action receives waitOut; the fcode
								// actions ignore it.
								myAction.setWaitOutput(options.getProperty("waitOut"));
							} // if ("DBFED".equals(fcode))							
						} // if ("TAGJVM".equals(fcode))
					} // if ("RTMREG".equals(fcode)
				} // if ("AUTO".equals(fcode)
			} // if ("GENPWD".equals(fcode)
			
		} //try
		catch (Exception e) {
			throw e;
		} //catch (Exception e)	
		
	} //public void setActionProperties()

	/**
	 * In this second version of cmismp handle two phase of execution of a consumable
	 * the first phase could be the "preview phase" in witch we show to the user
	 * all the best representative property about the consumable...
	 * @return array of string for the generation of event console records.
	 */
	public String[] getPreviewDetails() {
		String[] details = new String[1];
		details[0] =  getString("tmeCommand")+" = "+options.getProperty("tmeCommand");
		return details;
	} //getPreviewDetails
	
} //class ConsumeRunTLMGenericCommand
