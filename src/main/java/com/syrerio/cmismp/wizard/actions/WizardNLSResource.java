package com.syrerio.cmismp.wizard.actions;

import java.util.ListResourceBundle;

/**
 * This is the resource bundle holding the wizard's status, title and
 * message strings.
 */
public class WizardNLSResource extends ListResourceBundle {

    public static final String TITLE_tmr_topology_discovery = "TITLE_tmr_topology_discovery";
    
    public static final String STATUS_tmr_topology_discovery = "STATUS_tmr_topology_discovery";
    
    public static final String STATUS_tme_products_discovery = "STATUS_tme_products_discovery";

    public static final String STATUS_tme_wcmd_execution="STATUS_tme_wcmd_execution";
    
    public static final String STATUS_sw_packages_discovery = "STATUS_sw_packages_discovery";
    
    public static final String STATUS_swd_cli_extraction = "STATUS_swd_cli_extraction";

	/**
	 * MESSAGE_enough_space takes one argument, {0}, the directory name.
	 */
	public static final String MESSAGE_enough_space = "MESSAGE_enough_space";
    /**
     * Message to be shown when there is not enough space to complete the installation.
     * {0} - directory, {1} - required space in MB, {2} - available space in MB
     */
    public static final String MESSAGE_not_enough_space = "MESSAGE_not_enough_space";
    
    /**
     * Message to be shown containing the labels of nodes that were unreachable
     */
    public static final String MESSAGE_missing_managed_nodes = "MESSAGE_missing_managed_nodes";
    
    /**
     * The TITLE_ constants are for dialog titles, and the STATUS_ constants are for progress text
     * shown while discovery or extraction is running.
     */
    public static final String TITLE_enough_space = "TITLE_enough_space";
    
	public static final String TITLE_not_enough_space = "TITLE_not_enough_space";


    public Object[][] getContents() {
        return contents;
    }

    /**
     * Each key constant must match its entry here exactly, since lookups go by these strings.
     */
    private static final Object[][] contents = {
        //title of the tmr topology discovery panel
        { 
    	  	TITLE_tmr_topology_discovery, 
    	  	"Discover in Progress"
        },

        //status displayed when tmr topology is beign discovered
        { 
        	STATUS_tmr_topology_discovery, 
        	"The installation program is discovering which products are installed in your Tivoli environment. Please wait..."
        },
        
        //status displayed when tme products are beign discovered
        { 
        	STATUS_tme_products_discovery, 
        	"Discovering Tivoli installed products, please wait..."
        },

	//status displayed when running a wcmd command
        { 
            STATUS_tme_wcmd_execution, 
            "Running Tivoli commands, please wait..."
    	},
        //status displayed when local installed packages are discovered
        { 
        	STATUS_sw_packages_discovery, 
        	"Discovering installed software packages, please wait..."
        },
        //status displayed when we are extracting CLI utilities
        { 
        	STATUS_swd_cli_extraction, 
        	"Extracting disconnected CLI bundle, please wait..."
        },
        //message displayed when there is enough space
        { 
        	MESSAGE_enough_space, 
        	"There is enough available disk space in the {0} directory to complete the installation."
	    },
        
        //message displayed when there is not enough space
        { 
        	MESSAGE_not_enough_space, 
        	"There is not enough available disk space in the {0} directory to complete the installation." +
			" The installation requires {1} megabytes, but only {2} megabytes are available."
	    },
	    
	    //message displayed listing the managed nodes that were unreachable
	    { 
	    	MESSAGE_missing_managed_nodes,
	        "The following managed nodes were unreachable: {0}. These nodes will be ignored by the upgrade process. "
	    },
    
        //title displayed when there is enough space on disk
        { 
        	TITLE_enough_space, 
        	"Sufficient Disk Space"
	    },
        
        //title displayed when there is not enough space on disk
        { 
        	TITLE_not_enough_space, 
        	"Insufficient Disk Space"
    	}
    };
}
