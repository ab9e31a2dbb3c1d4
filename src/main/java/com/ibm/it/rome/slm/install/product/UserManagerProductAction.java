package com.ibm.it.rome.slm.install.product;

import com.ibm.it.rome.slm.install.util.OSInfo;
import com.ibm.it.rome.slm.install.util.UserManager;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductException;

/**
 * 
 * Creates the tlm user when the product is installed
 * and deletes it when the product is uninstalled.
 */
public class UserManagerProductAction extends ProductAction
    implements MessagesInterface {
    public static final String CR = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";    
    /**
     * Fixed account name used for both creation and deletion.
     */
    private static final String tlmUser	= "tlmsrv";
    
	private String password = null;


	/**
	 * Create the tlmuser
	 * 
	 * @param support
	 * @throws ProductException
	 */    
    public void install(ProductActionSupport support) throws ProductException {
        // interpreter type 3 is HP
        if (OSInfo.getInstance().getInterpType() != OSInfo.INTERP_HP) {
			// The configured value may hold a $ expression, so it is resolved just before use.
			String password = resolveString(this.password);
			UserManager um = new UserManager(tlmUser);
			logEvent(this, "msg2", "Going to create tlm user : " + tlmUser);
			um.createUser(password);
        } else {
            logEvent(this, "msg2", "This is an HP system, user will be not created this way");
        }
    }

	/**
	 * Deletes tlm user
	 * 
	 * @param support
	 * @throws ProductException
	 */
    public void uninstall(ProductActionSupport support) throws ProductException {
		UserManager um = new UserManager(tlmUser);
		um.deleteUser();
	}
    
	/**
	 * Setter
	 */
	public void setPassword(String password) {
		this.password = password;
	}        	
	/**
	 * Getter
	 */
	public String getPassword() {
		return password;
	}        
}
