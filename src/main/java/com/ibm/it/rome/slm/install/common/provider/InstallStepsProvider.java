package com.ibm.it.rome.slm.install.common.provider;

import com.ibm.it.rome.slm.install.util.DisplayInstallSteps;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBean;
import com.installshield.wizard.WizardTree;

import java.util.ArrayList;

/**
 * The InstallStepsProvider class collects the list of installation
 * and uninstallation steps to be performed and returns them in a
 * readable format to be displayed to the user.
 *
 */
public class InstallStepsProvider implements MessagesInterface
{
	public static final String CR = "(C) Copyright IBM Corporation 2003-2005. All rights reserved.";
	
	/**
	 * Lazily created singleton with no synchronization; it assumes the wizard calls it from one
	 * thread.
	 */
	private static InstallStepsProvider instance = null;
	private WizardBean logger = null;	
	private StringBuffer msg = new StringBuffer("");	
	private ArrayList stepsList = new ArrayList();

	/**
	 * constructor
	 */
	private InstallStepsProvider(){
		// Captures the logger at first use, so ServiceProvider must have executed before
		// getInstance() is first called, or logger stays null for the life of the singleton.
		logger = ServiceProvider.getLogger();
	}

	
	/**
	 * Returns the singleton instance of InstallStepsProvider.
	 * 
	 * @return singleton instance of InstallStepsProvider
	 */
	public static InstallStepsProvider getInstance(){
		if ( instance == null ) {
			instance = new InstallStepsProvider();
		}

		return instance;
	}  	
	
	
	/**
	 * Returns a string containing the list of steps to be performed
	 * in order to install the product based on the user's earlier input
	 * or in the case of uninstall on what was detected on the machine.
	 * 
	 * @param bean the root bean for the product to be installed or uninstalled
	 * @return list of steps to be performed during the process
	 */
	public String getStepsMessage(WizardBean bean) {
		
		// Runs outside the try block, so a null bean or logger throws to the caller instead of
		// returning an empty string.
		logger.logEvent(this, "dbg", "Start of getStepsMessage(): the root bean is " + bean.getBeanId());
				
        try {

			/* initialize the message buffer and the list of steps */
        	msg.delete(0, msg.length());
        	stepsList.clear();
        	                  	
	        /* the title is common to all the operations */	        
        	msg.append(LocalizedStringResolver.resolve("InstallMessage", "installSteps.title") + "<br>");
        	// The file copy step is always listed, whatever else is selected.
        	msg.append("- " + LocalizedStringResolver.resolve("InstallMessage", "installSteps.fileCopy") + "<br>");
        	// A $P or $W value that resolves to anything but the exact words tested (ignoring
        	// case) counts as false, so a missing property suppresses the message.
        	boolean willDb2BeInstalled = false;
        	boolean willWasBeInstalled = false;
        	boolean backupPerformed = false;

			/* evaluate if db2 would get installed or not */
        	willDb2BeInstalled = 
        		/* if runtime or admin is selected for installation */
        		((bean.getServices().resolveString("$P(adminDB.active)").equalsIgnoreCase("true") ||
        		  bean.getServices().resolveString("$P(runtimeDB.active)").equalsIgnoreCase("true")) &&
        		/* and db2 does not currently exist */
            	  bean.getServices().resolveString("$W(db2.version)").equalsIgnoreCase("No")) &&
            	  /* and the current operation is not an upgrade */
            	  bean.getServices().resolveString("$W(SLMRoot.upgrade)").equalsIgnoreCase("false");

        	/* evaluate if websphere would get installed or not */
			willWasBeInstalled = 
				/* websphere does not currently exist on the machine */
				bean.getServices().resolveString("$W(websphere.version)").equalsIgnoreCase("No") &&
				/* and the current operation is not an upgrade */
				bean.getServices().resolveString("$W(SLMRoot.upgrade)").equalsIgnoreCase("false") &&	    
				/* and one of the packages is selected to be installed */
         	   (bean.getServices().resolveString("$P(admin.active)").equalsIgnoreCase("true") ||
	        	bean.getServices().resolveString("$P(runtime.active)").equalsIgnoreCase("true"));

			/* evaluate if a backup will be performed or not */ 
			backupPerformed = bean.getServices().resolveString("$P(backupAndCleanup.active)").equalsIgnoreCase("true");
        	
			/* write db2's installation message, if needed */
        	if ( willDb2BeInstalled ) {
			    msg.append(LocalizedStringResolver.resolve("InstallMessage", "db2ServerWillBeInstalled") + "<br>");
        	}

			/* write was's installation message, if needed */
			if ( willWasBeInstalled ) {
			    msg.append(LocalizedStringResolver.resolve("InstallMessage", "wasWillBeInstalled") + "<br>");
        	}
			
			/* write the backup and upgrade messages, if backup is selected */
			if ( backupPerformed ) {
			    msg.append(LocalizedStringResolver.resolve("InstallMessage", "backupWillBePerformed") + "<br>");
			    // Backup is always followed by an upgrade message, both shown only when backup is
			    // active.
			    msg.append(LocalizedStringResolver.resolve("InstallMessage", "upgradeWillBePerformed") + "<br>");
	        }	        	        		        
			        
			/* navigate the installation tree and extract the list of installation actions */ 
			getActiveActions(bean.getWizardTree(), bean.getBeanId());
			
          	return msg.toString();
        }
        catch (Exception e){  
        	logger.logEvent(this, "err", "Exception in getStepsMessage(): " + e);   
        	// Any failure, including one from the tree walk, yields an empty message rather than a
        	// partial list.
        	return "";
      	}
      	
      }

    
	/**
	 * Fills the message string with all the descriptions of active actions 
	 * taken from the wizard tree.
	 *  
	 * @param sourceTree The wizard tree on which the rule was applied
	 * 
	 * @param beanId the id of the root pf the branch of the tree that will 
	 * be taken into consideration
	 * @throws Exception
	 */
	private void getActiveActions(WizardTree sourceTree, String beanId) throws Exception {
	     
		try{
			int children = 0;
			WizardBean nextChild = null;
			WizardBean sourceBean = sourceTree.getBean(beanId);
		
			/* If the bean's action is active */
			try{
				String s = ((DisplayInstallSteps)sourceBean).getStepLabel();			
				// An empty label adds nothing; a repeated label is skipped so shared actions print
				// once.
				if ( s.length() > 0 && !stepsList.contains(s) ){
					msg.append("- " + LocalizedStringResolver.resolve("InstallMessage", s) + "<br>");
					stepsList.add(s);
				}
			}
			/* If this is not an action pass. */
			catch(ClassCastException e){
			}   
			
		    children = sourceTree.getChildCount(sourceBean);
		    
		    /* if bean is not a leaf */
		    if ( children != 0 ){
		    
				for ( int j = 0; j < children; j++ ) {
				    
					// Children are reached by first-child then next-sibling, so the loop count
					// must match getChildCount or the sibling chain runs out.
					if ( j == 0 ) {
				    	nextChild = sourceTree.getFirstChild(sourceBean);
					}
					else{
				        nextChild = sourceTree.getNextSibling(nextChild);
					}
                 	
				   
				    /* if the bean conditions are met continue navigating the branch */
				    if ( nextChild.conditionsMet() ) {			
				    	getActiveActions(sourceTree, nextChild.getBeanId());
					}
				}	
		    }
      	}
      	catch (Exception e){
        	logger.logEvent(this, "err", "Exception in getActiveActions(): " + e);
        	// Rethrown at every level of recursion, so one failure is logged once per ancestor and
        	// the message nests.
        	throw new Exception("Errors in getActiveActions: "+ e);
      	}
      
	} // getActiveActions
  
}
