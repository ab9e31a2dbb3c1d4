package com.ibm.wizard.platform.as400;

import com.installshield.wizard.WizardBeanCondition;
import com.installshield.wizard.service.ServiceBuilderSupport;

import java.util.Dictionary;

public class as400PackagedProductInstalledCondition extends WizardBeanCondition {
	
	private static final String copyright =
   	"(C) Copyright IBM Corporation 2000.";

	private final String ANY = "*ANY";

   private String productID;
   private String option = "*BASE";
   private String minVRM = "*ANY";
   private boolean met=false;
   private boolean ranCheck = false;


   /**
    * Evaluate the condition.  Defers to the prodInfo class to access the system
    * @return boolean true if product is installed to or above specified VRM
    * @see com.ibm.wizard.platform.as400.prodInfo
    */
   public boolean evaluateTrueCondition() {

		// The system is queried once; later calls return the cached result even if properties
		// change.
		if (!ranCheck){
			//get the product info
     		prodInfo thisprod = new prodInfo(productID,option,minVRM);

			//fills in the status information in prodInfo
	  		thisprod.retrieveInfo();

	  		//extracts the installed attribute from prodInfo
	 		met = thisprod.isInstalled();
         ranCheck = true;
		}

		//return the comparison
		return met;
	}

	public void build(ServiceBuilderSupport abs) {
		com.ibm.wizard.platform.as400.IBMAS400PpkUtils.addDependentClasses(abs);
	}

   /**
    * Builds a string to display in the GUI
    * @return String describing what this condition is checking for.
    */
	public String describe() {

		// if evaluate, use "must be"
		String temp;
		String pos = " must be ";
      String neg = " must not be ";

		// Ask the superclass for the positive/negative value (1 = evaluate true)

		if(this.getEvaluate()==1){
			temp = productID + " option " + option + pos + "installed ";
		}
		else {
			temp = productID + " option " + option + neg + "installed ";
		}

		// minVRM is upper cased by its setter, so a lower case any value still matches.
		if ( minVRM.equals( ANY ) ) {
			temp = temp + "at any release.";
		}
		else {
			temp = temp + "at release " + minVRM + " or higher.";
		}
		return temp;
	}

      public String defaultName() {
        return "OS/400 Licensed Program Installed";
      }

      public String toString() {
         return this.defaultName();
      }

		public void setProductID(String s){
			// Throws on null; productID has no default, so describe shows null until this is set.
			productID = s.toUpperCase();
     }

		public String getProductID(){
		return productID;
     }

		public void setOption( String s ){
			option = s.toUpperCase();
		}

		public String getOption(){
		return option;
		}

	 public void setMinVRM(String s){
			minVRM = s.toUpperCase();
     }
	 

     public String getMinVRM() {
         return minVRM;
     }

	
	/**
	 * Adds the OS/400 packaged product build category.
	 * @return java.util.Dictionary
	 */
	public java.util.Dictionary buildCategories() {
		
		Dictionary buildCategories = super.buildCategories();
		
		// Tags the bean for the OS/400 packaged product build.
		buildCategories.put(  "os400ppk", "" );	
		
		return buildCategories;
	}
}
