/*
 * Runs a TagResolver on a component's master tag file when the product is installed. The file path
 * is made of the resolved install directory, the component subdirectory and the master file name,
 * which defaults to master.tag. A missing file or a read error is printed to standard output
 * rather than logged or thrown, so the installation continues.
 */
package com.ibm.it.rome.slm.install.product;

import com.ibm.it.rome.common.resolver.TagResolver;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 
 * This class starts the tag resolver on the master tag file of a component.
 *
 */
public class StartTagResolver extends ProductAction implements MessagesInterface {

	/**
	 * Installer variable expression, resolved in install; it defaults to the SLMRoot install
	 * location.
	 */
	private String installDir 	= "$P(SLMRoot.installLocation)";
	private String component;
	private String masterFile 	= "master.tag";

	private TagResolver tagResolver = null;

    /* (non-Javadoc)
     * @see com.installshield.product.ProductAction#install(com.installshield.product.ProductActionSupport)
     */
    public void install( ProductActionSupport s )throws ProductException{
		logEvent( this, "msg2", "Start install()");

		// For example, with component set to admin and the other defaults, the path is the
		// resolved install location followed by /admin/master.tag on a Unix-style system.
		String fPath = resolveString(installDir) + File.separator + component + File.separator + masterFile;
    	try{
    		tagResolver = new TagResolver(fPath);
    		tagResolver.start();
        } catch(FileNotFoundException e){
        	System.out.println("FileNotFoundException: "+e);
        } catch(IOException e){
        	System.out.println("IOException: "+e);
        }
		logEvent( this, "msg2", "Stop install()");
    }

    /*
     *  (non-Javadoc)
     * @see com.installshield.product.ProductAction#replace(com.installshield.product.ProductAction, com.installshield.product.ProductActionSupport)
     */
    public void replace( ProductAction ac, ProductActionSupport s ) throws ProductException {	
       // Replace runs uninstall and then install, so the tag resolver runs again on the master
       // file.
       uninstall( s );
       install( s );
    }

    /**
     * @return Returns the component.
     */
    public String getComponent() {
        return component;
    }
    /**
     * @param component The component to set.
     */
    public void setComponent(String component) {
        this.component = component;
    }
    /**
     * @return Returns the masterFile.
     */
    public String getMasterFile() {
        return masterFile;
    }
    /**
     * @param masterFile The masterFile to set.
     */
    public void setMasterFile(String masterFile) {
        this.masterFile = masterFile;
    }
}
