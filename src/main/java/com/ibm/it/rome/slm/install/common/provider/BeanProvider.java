package com.ibm.it.rome.slm.install.common.provider;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.product.ProductBean;
import com.installshield.product.ProductTree;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBean;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardTree;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardLog;

/**
 * This service provides a REAL tree structure and find a specified product bean.
 * <p>
 * Look at install tree: <I>this.getProductTree()</I><p>
 * Look at install tree: <I>AbstractProductTree.printTree(this.getRoot())</I>
 * 
 */
public class BeanProvider extends WizardAction implements MessagesInterface {
	/**
	 * Static state shared by every instance; it is set only when execute() runs, so the static
	 * getters depend on this action having executed first.
	 */
	private static WizardLog log = null;
    private static WizardTree wizardTree = null;
    private static ProductTree tree = null;
    
    /* (non-Javadoc)
     * @see com.installshield.wizard.WizardAction#execute(com.installshield.wizard.WizardBeanEvent)
     */
    public void execute( WizardBeanEvent evt )
    {
        super.execute(evt);
        log = new WizardLog();
        wizardTree = getWizardTree();
    }
    
    /**
     * Return the product tree: an ordered structure of all product beans. 
     * 
     * @return tree: an ordered structure of all product beans.
     */
	public static ProductTree getProductTree() {

		// The tree is loaded once and cached; later calls return the same object even if
		// product.xml changes.
		if (tree != null) return tree;
    	
    	try {
    		// Relies on ServiceProvider having executed, otherwise getProductService() returns
    		// null and this throws a NullPointerException.
    		tree =  ServiceProvider.getProductService().
		    					getSoftwareObjectTree("/product.xml");
    	} catch (ServiceException e) {
    		// On failure tree stays null, so the next call retries the load and callers must
    		// handle a null return.
    		log.logEvent(ProductBean.class, "err", e);
    	}
    	
        return tree;
    }       

	/**
	 * Find the requested bean in the product tree, and return it.
	 * 
	 * @param nameOfBean	name of the bean to find
	 * @return				the requested bean
	 * 
	 * @see BeanProvider#getProductTree()
	 */
	public static ProductBean getProductBean(String nameOfBean) {
        // Throws NullPointerException when the product tree could not be loaded.
        return getProductTree().getBean( nameOfBean );       
    }            
	
	public static ProductBean getRoot() {
        return getProductTree().getRoot();       
    }            
	
	/**
	 * Return the <i>WizardBean</i> with the name requested.
	 * 
	 * @param nameOfBean
	 * @return the <i>WizardBean</i> founded
	 * @example <CODE>BeanProvider.getwizardBean("detectDB2InstallDir");</CODE>
	 */
	public static WizardBean getwizardBean(String nameOfBean) {
		// wizardTree is null until execute() has run on some BeanProvider instance.
		return wizardTree.findWizardBean(nameOfBean);
	}
}
