package com.syrerio.xtela.core.objectmodel.cswi;

import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.task.TaskParameters;

/**
 * The parameters of a log analysis task (TASKPARAMETERS and CSWITASKPARAMETERS rows): the log
 * template its logs are read with and the web server whose logs they are.
 */
public class CSWITaskParameters extends TaskParameters {
	public CSWITaskParameters( String uuid ) {
		super( uuid );
	}

	public void sync() throws DBSyncException, DBNoSuchElementException {
		super.sync();
		read( "CSWITASKPARAMETERS.read", CSWITaskParameters_DBManager.class, "readCSWITaskParameters", getUUID() );
	}

	public String getLogFileDescriptor() {
		return getString( "LOGFILEDESCRIPTOR" );
	}

	public String getServerHostname() {
		return getString( "SERVERHOSTNAME" );
	}

	public String getServerIpaddress() {
		return getString( "SERVERIPADDRESS" );
	}

	public String getServerHardwarePlatform() {
		return getString( "SERVERHARDWAREPLATFORM" );
	}

	public String getServerOperatingSystem() {
		return getString( "SERVEROPERATINGSYSTEM" );
	}

	public String getWebserverSoftware() {
		return getString( "WEBSERVERSOFTWARE" );
	}

	/** The URL of the directory index page that lists the logs */
	public String getUriLogFile() {
		return getString( "URILOGFILE" );
	}

	public String getSvrClusterDomainName() {
		return getString( "SVRCLUSTERDOMAINNAME" );
	}

	public String getLogicalServerCluster() {
		return getString( "LOGICALSERVERCLUSTER" );
	}

	public String getUsername() {
		return getString( "USERNAME" );
	}

	public String getPassword() {
		return getString( "PASSWORD" );
	}
}
