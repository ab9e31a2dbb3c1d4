package com.ibm.wizard.platform.as400;

import com.installshield.archive.ArchiveBuilderSupport;
import com.installshield.wizard.WizardBeanCondition;
import com.installshield.wizard.service.ServiceBuilderSupport;

import java.util.Dictionary;

public class as400PreRequisitePTFNotAppliedCondition extends WizardBeanCondition {
	
	private static final String copyright =
	"(C) Copyright IBM Corporation 2001.";
	
   private String ptfID = "";
   private String productID = "";
   private String releaseLvl ="";
   private final String perm = "NOT PERMANENTLY APPLIED";
   private final String temp = "NOT TEMPORARILY APPLIED";
   private String applyType = temp;
   private boolean noisy = false;
   private boolean met=false;
	private boolean ranCheck = false;

   /**
    * Evaluate the condition.  Defers to the PTFInfo class to access the system
    * @return boolean true if the requested PTF has not been applied
    * @see com.ibm.wizard.platform.as400.PTFInfo
    */
   

   public boolean evaluateTrueCondition() {
	
		// The PTF status is read once and cached in met for all later calls.
		if (!ranCheck){
			//get the PTF info
     		PTFInfo thisptf = new PTFInfo(ptfID, productID,releaseLvl);
			thisptf.retrieveInfo();
			// Any apply type other than the temporary text falls through to the permanent check.
			if (applyType.equals(temp)){
				if (noisy) System.out.println("entering temp apply check"+ applyType);
	  			//extracts the applied attribute from PTFinfo
	 			met = !thisptf.isTempPermApplied();

      	 		if (noisy) { System.out.println("Was condition met?" + met); }
			}
			else{
				 if (noisy) System.out.println("entering perm apply check"+ applyType);
  		 		
      		//extracts the applied attribute from PTFinfo
        		met = !thisptf.isPermApplied();
				if (noisy) { System.out.println("Was condition met?" + met); }
			}

			ranCheck = true;
		}

  // return true if the PTF has not been Temporarily or Permanently applied
		return met;
	
	}
	
	public void build(ServiceBuilderSupport abs) {
		try
      	{
         	com.ibm.wizard.platform.as400.IBMAS400PpkUtils.addDependentClasses(abs);
         	( (ArchiveBuilderSupport)abs).putClass( "com.ibm.wizard.platform.as400.as400PreRequisitePTFAppliedCondition" );
      	}
      	catch ( Exception exc )
      	{
         	( (ArchiveBuilderSupport)abs).logEvent( this, "err", exc.getLocalizedMessage() );
      	}

	}

   /**
    * Builds a string to display in the GUI
    * @return String describing what this condition is checking for.
    */
	public String describe() {
	
		String tempstring;
		// Ask the superclass for the positive/negative value (2 = evaluate false)
		tempstring = productID+" " + ptfID + " ";

		if(this.getEvaluate() == 2){
			tempstring = tempstring + "not ";
		}

		// setApplyType upper cases its input, so the compare is case insensitive either way.
		if ( applyType.equalsIgnoreCase(temp) ) {
			tempstring = tempstring + "NOT TEMPORARILY APPLIED applied.";
		}
		else {
			tempstring = tempstring + "NOT PERMANENTLY APPLIED applied.";
		}
		return tempstring;
	}

	public String defaultName() {
        return "OS/400 PTF";
    }

    public String toString() {
    return defaultName();
    }

	public void setProductID(String s){
		productID = s.toUpperCase();
	}

	public String getProductID(){
		return productID;
	}

	public void setPtfID(String s){
		ptfID = s.toUpperCase();
	}

	public String getPtfID(){
		return ptfID;
	}

	public void setReleaseLvl(String s){
		releaseLvl = s.toUpperCase();
	}
	public String getReleaseLvl(){
		return releaseLvl;
	}

	//used to determine what type of apply to check for
	public void setApplyType(String s){
		applyType = s.toUpperCase();
	}

	public String getApplyType(){
		return applyType;
	}


	/**
	 * Adds the OS/400 packaged product build category.
	 * @return java.util.Dictionary
	 */
	public java.util.Dictionary buildCategories() {
		
		Dictionary buildCategories = super.buildCategories();
		
		buildCategories.put(  "os400ppk", "" );	
		
		return buildCategories;
	}
}
