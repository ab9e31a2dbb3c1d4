/*
 * Encrypts a password at install time and stores it in a passwd.properties file inside a
 * configurable directory, under a configurable name. Uninstall deletes that file. The name,
 * password and path properties are set on the bean and passed through resolveString before use, so
 * they can hold installer variable expressions. build packages the encryption and trace classes
 * into the installer so they can be loaded when install runs. Failures in install and uninstall
 * are logged and not rethrown, so the installation carries on.
 */
package com.ibm.it.rome.slm.install.product;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.access.EncryptionAlgorithm;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.wizard.service.file.FileService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

/**
 * This class performs password encryption using the User core (com.ibm.it.rome.slm.access).
 */
public class Encript extends ProductAction implements MessagesInterface {

	private String name		= null;
	private String password	= null;
	private String path		= null;

    /* (non-Javadoc)
     * @see com.installshield.product.ProductAction#build(com.installshield.product.ProductBuilderSupport)
     */
    public void build(ProductBuilderSupport s) {
    	try {
        	// Bundled because writePassword calls EncryptionAlgorithm at install time; the
        	// TraceHandler classes are packaged alongside it.
        	s.putClass(EncryptionAlgorithm.class.getName());
        	s.putClass(TraceHandler.class.getName());
        	s.putClass(TraceHandler.TraceFeeder.class.getName());
		} catch (Exception e) {
			s.logEvent( this, "err", "Unable to build "+ this.getClass().getName() );
		}
    }
    
	/* (non-Javadoc)
	* @see com.installshield.product.ProductAction#uninstall(com.installshield.product.ProductActionSupport)
	*/
	public void uninstall( ProductActionSupport s )throws ProductException {		
		try{ 
		  FileService fs = (FileService)getService("fileService");
	      // The path is built the same way as in install, so this removes the file that install
	      // wrote.
	      if (fs.fileExists(resolveString(path)+File.separator+"passwd.properties")) { 
			fs.deleteFile(resolveString(path)+File.separator+"passwd.properties");
			}
    	} catch(Exception ex) {
		  	logEvent(this, "err", "Unable to delete the passwd.properties file: "+ex);
        }  
	}
	
	/* (non-Javadoc)
	* @see com.installshield.product.ProductAction#install(com.installshield.product.ProductActionSupport)
	*/
	public void install( ProductActionSupport s ) throws ProductException    {
		try {
			File f = new File(resolveString(path)+File.separator+"passwd.properties");
			// An empty file is created first so that writePassword can load it; an existing file
			// keeps its other entries.
			if (!f.exists()) f.createNewFile(); 
			writePassword(f, resolveString(name), resolveString(password));
		} catch (Exception e) {
			logEvent(this, "err", "Unable to Encript the password: " + e);
		}

	}

  	/**Stores the given name with its encrypted password in the properties file.*/
  	public static void writePassword(File fFile, String name, String password) throws Exception{
    	// Existing entries are loaded first, so store rewrites the file with all of them plus this
    	// one. A name that is already present has its value replaced.
    	Properties fProperties 	= new Properties();
    	fProperties.load(new FileInputStream(fFile.getPath()));

    	//Encript the password
    	String	encPassword = EncryptionAlgorithm.encrypt(password, "TLMEncode");
		// Store the encrypted password under the given name
		fProperties.setProperty(name, encPassword);
		// The null argument writes no comment line, only the properties and the timestamp header.
		fProperties.store(new FileOutputStream(fFile.getPath()), null);
	}		
	public void setName(String name) 			{this.name 		= name;		}
  	public String getName() 					{return name;}
	public void setPassword(String password) 	{this.password 	= password;	}
  	public String getPassword() 				{return password;}
	public void setPath(String path) 			{this.path 		= path;		}
  	public String getPath() 					{return path;}
}
