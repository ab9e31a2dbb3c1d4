/*
 * Holds six string attributes of a registered product component: product, feature, component,
 * release, instance and vendor. Every field starts as the NOTSET marker, and each setter maps null
 * back to that marker. Getters therefore never return null, and callers compare against NOTSET to
 * find an unset value.
 */
package com.ibm.wizard.platform.as400;

public class os400RegisteredApp {
    
    private static final String copyright = "(C) Copyright IBM Corporation 2002.";
    
    //Value set in a field to indicate it has not explicitly been set.
    public final String NOTSET = "$$unspecified$$";

	private String productName_;  //InstallShield for iSeries
	private String featureName_;  //Full / Applet Development SDK...
	private String componentName_;  //com.ibm.as400.vaccess....
	private String release_;  //<vvr1m1>
	private String instance_;  //A, B, C... etc.
	private String vendor_;    //vendor name

    
	public os400RegisteredApp() {
        clearAllMemberVariables();
	}

	/**
	 * Can also reset an instance for reuse; afterward every getter returns NOTSET.
	 */
	public void clearAllMemberVariables() {
		productName_ = NOTSET;  
        featureName_ = NOTSET;  
        componentName_ = NOTSET;  
        instance_ = NOTSET;  
        vendor_ = NOTSET;    
        release_ = NOTSET;  //<vvr1m1>
	}


	/**
	 * Null is stored as NOTSET, the same rule every setter below follows; any other value, even an
	 * empty string, is kept as given.
	 */
	public void setProductName(String s) {
		if (s== null)
			productName_ = NOTSET;
		else
			this.productName_ = s;
	}

	public String getProductName() {
		return productName_;
	}


	public void setFeatureName(String s) {
		if (s== null)
			featureName_ = NOTSET;
		else
			featureName_ = s;
	}

	public String getFeatureName() {
		return featureName_;
	}


	public void setComponentName(String s) {
		if (s== null)
			componentName_ = NOTSET;
		else
			this.componentName_ = s;
	}

	public String getComponentName() {
		return componentName_;
	}


	public void setInstance(String s) {
		if (s== null)
			instance_ = NOTSET;
		else
			this.instance_ = s;
	}

	public String getInstance() {
		return instance_;
	}


	public void setVendor(String s) {
		if (s== null)
			vendor_ = NOTSET;
		else
			this.vendor_ = s;
	}

	public String getVendor() {
		return vendor_;
	}



	public void setRelease(String s) {
		if (s== null)
			release_ = NOTSET;
		else
			this.release_ = s;
	}

	public String getRelease() {
		return release_;
	}

    
       
}
