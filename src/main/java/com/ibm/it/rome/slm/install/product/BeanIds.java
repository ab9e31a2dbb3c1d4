package com.ibm.it.rome.slm.install.product;

/**
 * This interface collects the beanIds of wizard beans altered by the Silent Installer or 
 * used in any script to alter silent install result or conditions.
 */
public interface BeanIds {
	/**
	 * Constant text only; not a bean id.
	 */
	public static final String CR = "(C) Copyright IBM Corporation 2005. All rights reserved.";
		
	/** Catalog Manager Root element bean */
	public static final String	CATMAN_ROOT_ELEMENT 	= "tlmt";
	/** Severs root element bean */
	public static final String	SERVERS_ROOT_ELEMENT 	= "SLMRoot";
	
	/** Administration extra bean info bean */
	public static final String	ADMIN_EXTRA_BEAN_INFO 			= "admin";
	/** DB2 extra bean info bean */
	public static final String	ADMIN_DB_EXTRA_BEAN_INFO 		= "adminDB";
	/** Runtime extra bean info bean */
	public static final String	RUNTIME_EXTRA_BEAN_INFO		= "runtime";
	/** DB2 extra bean info bean */
	public static final String	RUNTIME_DB_EXTRA_BEAN_INFO	= "runtimeDB";
	
	/** Administration feature bean */
	public static final String	ADMIN_SUPER_FEATURE		= "adminComponent";
	/** Administration feature bean */
	public static final String	ADMIN_FEATURE			= "admin";
	/** DB2 feature bean */
	public static final String	ADMIN_DB_FEATURE		= "adminDB";
	/** Runtime feature bean */
	public static final String	RUNTIME_SUPER_FEATURE	= "runtimeComponent";
	/** Runtime feature bean */
	public static final String	RUNTIME_FEATURE			= "runtime";
	/** DB2 feature bean */
	public static final String	RUNTIME_DB_FEATURE		= "runtimeDB";

	/** The backup dir PP bean */
	public static final String	BACKUP_DIR_PANEL = "backupDirectoryPanel";

	/** The fresh install product/migration sequence */	
	public static final String	POST_INSTALL_FRESH_SEQUENCE = "postInstallFresh";
    // The upgrade product/migration sequence
	public static final String	POST_INSTALL_UPGRADE_SEQUENCE = "postInstallUpgrade";	
}
