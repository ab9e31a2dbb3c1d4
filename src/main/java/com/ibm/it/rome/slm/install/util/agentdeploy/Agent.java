/*
 * Holds the settings for one remote agent installation and performs that installation when run as
 * a Runnable. setValue and getValue map attribute indexes 0 to 14 to fields, converting the
 * security level and the two processor counts between their text forms and int codes. run creates
 * an ItlmClient, hands it every field through deploy, and reports the outcome twice to the
 * DeployAgentAction given by setOriginator: first with a message, then with a success flag. The
 * originator must be set before run, since run calls it on every outcome. Equality and hashing use
 * only the agent id.
 */
package com.ibm.it.rome.slm.install.util.agentdeploy;

import com.ibm.it.rome.common.util.CommonParametersInterface;
import com.ibm.it.rome.slm.install.common.provider.ServiceProvider;
import com.ibm.it.rome.slm.install.product.actions.DeployAgentAction;
import com.ibm.it.rome.slm.install.util.InstallLog;
import com.ibm.it.rome.slm.install.wizardx.actions.agentdeploy.ItlmClient;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.ibm.log.Level;
import com.installshield.product.ProductActionSupport;
import com.installshield.util.LocalizedStringResolver;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Iterator;

public class Agent implements Runnable, CommonParametersInterface, MessagesInterface {
	//----- success 
	public static final int SUCCEDED = 0;
	/**
	 * Sentinel stored in sharedPoolCapacity and systemActiveProcessors when the text value is
	 * NOT_AVAILABLE; NOT_INITIALIZED marks an empty value, and the string getters turn both back
	 * into text.
	 */
	private final int NOT_SUPPORTED = -100;
	private final int NOT_INITIALIZED = -10;	
	/**
	 * A win32 deploy that returns this code is counted as a success that needs a reboot.
	 */
	private final int WINDOWS_REBOOT_NEEDED = 30;
		
	//---- empty string 
	public static final String EMPTY_STRING = "";
	/**
	 * Resolved from the resource bundle when the class loads; setValue matches it with equals, so
	 * the text passed in must equal it exactly.
	 */
	public static final String NOT_AVAILABLE = LocalizedStringResolver.resolve("AgentDeployResources", "NotAvailable");	
	
	public static final String DEFAULT_INSTALLATION_PATH = "/var/itlm";
	public static final String WINDOWS_INSTALLATION_PATH = "c:/windows/itlm";
	
	public static final String ADMINISTRATOR_USER = "administrator";
	public static final String ROOT_USER = "root";
	
	
	
	
	private String endpoint      = EMPTY_STRING;
    private String customer      = EMPTY_STRING;
    private String division      = EMPTY_STRING;
    private String runtime       = EMPTY_STRING;
    private String agtInstallPath  = DEFAULT_INSTALLATION_PATH;
    private int    port          = 80;
    private int    sslPort       = 443;
    private int    securLev      = 0;
    private String os            = "aix";
    private String password      = EMPTY_STRING;
    /**
     * Until set, processorType and both counts read back as NOT_AVAILABLE through getValue 11 to
     * 13.
     */
    private String processorType = NOT_AVAILABLE;
    private int sharedPoolCapacity = NOT_SUPPORTED;
    private int systemActiveProcessors = NOT_SUPPORTED;
    /**
     * installPath and userName stay null until set, and a null userName makes
     * checkAllAttributesAvailable return false.
     */
    private String installPath  = null;
    private String userName = null;
    private ProductActionSupport support = null;
    private DeployAgentAction originator = null;
    /**
     * Stays at INTERNAL_ERROR_CODE until run stores the deploy result.
     */
    private int  returnCode = INTERNAL_ERROR_CODE;
    private String exceptionMessage = "";
    
    /**
     * Number of indexes that setValue and getValue handle, 0 to 14.
     */
    public static final int numberOfAttributes = 15;
    public static final int INTERNAL_ERROR_CODE = -999;
    
    /**
     * Created anew on each run, so interrupt has no effect before run starts.
     */
    private ItlmClient client = null;
    private String privateCertificatePath = EMPTY_STRING;
	
    public Agent(String endpoint, String customer, String division,
    		           String runtime, int port,  int sslPort, int securLev,
    		               String os, String password) {
    	this.endpoint = endpoint;
    	this.customer = customer;
    	this.division = division;
    	this.runtime = runtime;
    	this.port = port;
    	this.sslPort = sslPort;
    	this.securLev      = securLev;
    	this.os            = os;
    	this.password      = password;
    }
    
    public Agent(String customer, String division,
               String runtime) {
	this.customer = customer;
	this.division = division;
	this.runtime = runtime;
	}
    
    public Agent(){}
    
    
    /** two agents are equal when they share the same agent id */
	public boolean equals(Object source)
	{
		if(!(source instanceof Agent))
			return false;
		Agent rhs = (Agent)source;
		return this.getAgentId() == rhs.getAgentId();
	}
	
	public void setAgentId(int key)
	{
		// agentID defaults to -1, so two agents that never received an id are equal.
		this.agentID = key;
	}
	
	public int getAgentId()
	{
		return this.agentID;
	}
	
	public String getAgentIdString()
	{
		return String.valueOf(this.agentID);
	}
	
	public int hashCode()
	{
		// Uses only the agent id, matching equals().
		int hashcode = getAgentIdString().hashCode();
		// Example: id 5 gives "5".hashCode() = 53, and 53 * 39 = 2067.
		hashcode = hashcode * 39;
		return hashcode;
	}
    
    
    public void interrupt()
    {
    	if(client != null)
    		client.interrupt();
    }
    
	public void run() {
		
		// The two outcome messages are resolved each time run is called.
		msgFailed = LocalizedStringResolver.resolve("AgentDeployResources", "msgFailed");
		msgSucceded = LocalizedStringResolver.resolve("AgentDeployResources", "msgSucceded");
		
		String msg;
    	ArrayList msgBuf = null;
    	
    	client = new ItlmClient();
	
    	try{  		 
    		// deploy appends its messages to msgBuf; the finally block logs each one with the
    		// endpoint prefix.
    		msgBuf = new ArrayList();
    		returnCode = client.deploy(installPath,endpoint, userName,password,os, division, runtime, customer,
                                                     port, sslPort, securLev, processorType,sharedPoolCapacity, systemActiveProcessors, this.privateCertificatePath, this.agtInstallPath, msgBuf);
    	}
    	catch(Exception e){
    		// An exception from deploy is recorded as INTERNAL_ERROR_CODE, and its message is
    		// logged with the others.
    		returnCode = INTERNAL_ERROR_CODE;
    		msgBuf.add(e.getMessage());
    	}
    	finally{
    		
    		// Solo se windows e il codice di ritorno == 30 allora e' un exit con reboot
    		boolean rebootNeeded = os.equals("win32") && returnCode == WINDOWS_REBOOT_NEEDED;
    		
    		// Example: os "win32" with code 30 gives the success message; os "aix" with code 30
    		// gives the failure message.
    		if (returnCode != SUCCEDED && !rebootNeeded)
    			msg = msgFailed;
    		else 
    			msg = msgSucceded;

    		// The originator receives the message before any logging or cleanup.
    		originator.agentInstallationPerformed(endpoint, msg);

    		for (Iterator it = msgBuf.iterator(); it.hasNext();)
    		{
    			ServiceProvider.getLogger().logEvent(this, "err", "[" + endpoint + "] " + it.next());
    		}

            // Cleanup runs once, after the buffered messages are logged.
            if (client.getClientInterface() != null)
                client.getClientInterface().cleanupEnvironment();

            if (returnCode != SUCCEDED && !rebootNeeded)
    		{				
    			String errorMsg = "[" + endpoint + "] " + msg;
    			// Example: code 5 logs "[host] " + msgFailed + " Return Code: 5".
    			if (returnCode != INTERNAL_ERROR_CODE)  //no exception was encountered: report the return code
    				errorMsg += " Return Code: " + returnCode;

    			ServiceProvider.getLogger().logEvent(this, "err", errorMsg);

    			InstallLog.getInstance().logMessage(Level.ERROR, this, "run", "agtDeploy.msgFailed", endpoint);
    		}
    		else
    		{
    			ServiceProvider.getLogger().logEvent(this, "msg1", "[" + endpoint + "] " + msg);
    			if (rebootNeeded) {
    				InstallLog.getInstance().logMessage(Level.WARN, this, "run", "Install.Agent.Reboot", endpoint);
    			}
    		}

    		// Reports success for code 0, or for the win32 reboot case.
    		originator.agentInstalled(this, returnCode == SUCCEDED || rebootNeeded);
	
    		
    	}
	}/* end run method*/
	
	
	

	
	/**
	 * Any index outside 0 to 14 is ignored. Ports and counts throw NumberFormatException on text
	 * that is not a number, and index 14 throws FileNotFoundException for a path that does not
	 * exist.
	 */
	public void setValue(int index, Object value) throws NumberFormatException, FileNotFoundException {
		
 		switch (index){
			case 0: endpoint = value.toString();          break;
			case 1: customer = value.toString();          break;
			case 2: division = value.toString();          break;
			case 3: runtime  = value.toString();          break;
			case 4: port     = Integer.parseInt(value.toString()); 
			        break;
			case 5: sslPort  = Integer.parseInt(value.toString());  
			        break;
			case 6: agtInstallPath = value.toString();      break;
			// Case-sensitive: "MAX" gives 2, "MED" gives 1 and any other value gives 0;
			// setSecurityLevelFromString ignores case.
			case 7: securLev = (value.equals("MAX") ? 2 : (value.equals("MED") ? 1 : 0));  	
					break;
			
			case 8: os       = value.toString();          break;
			case 9: userName = value.toString();		              break;
			case 10: password = value.toString();		              break;
			case 11: processorType = value.toString();
			         break;
			// Example: "" gives -10, NOT_AVAILABLE gives -100 and "4" gives 4; getValue 12 turns
			// each back into its text.
			case 12: sharedPoolCapacity = (value.equals(EMPTY_STRING)? NOT_INITIALIZED : (value.equals(NOT_AVAILABLE) ? NOT_SUPPORTED : Integer.parseInt(value.toString())));
					 break;
			case 13: systemActiveProcessors = (value.equals(EMPTY_STRING)? NOT_INITIALIZED : (value.equals(NOT_AVAILABLE) ? NOT_SUPPORTED : Integer.parseInt(value.toString())));
			 		 break;
			 case 14: setPrivateCertificatePath(value.toString());
			 		 break;
			
 		}
	}

    public ItlmClient getClient(){
	return client;
    }
    
	/**
	 * Returns null for an index outside 0 to 14, and for index 9 while userName is unset.
	 */
	public String getValue(int index){
		
		String str=null;
		
 		switch (index)
 		{
			case 0:  str = endpoint;       break;
			case 1:  str = customer;       break;
			case 2:  str = division;       break;
			case 3:  str = runtime;        break;
			case 4:  str = String.valueOf(port);     
			         break;
			case 5:  str = String.valueOf(sslPort);   
			         break;
			case 6:  str = agtInstallPath; break;
			// Any level other than 2 or 1 reads as "MIN".
			case 7:  str = (securLev == 2 ? "MAX" : (securLev == 1 ? "MED" : "MIN" ));   
		             break;
			case 8:	 str = os;            break;
			case 9:     str = userName;		              break;
			case 10:    str = password;		              break;
			case 11:    str = processorType;
			            break;
			case 12:	str = getSharedPoolCapacityString(); 
						break;
			case 13:	str = getSystemActiveProcessorsString();	
						break;
			case 14:    str = getPrivateCertificatePath();		
						break;
					
		}
	    
	    return str;	
	}
	
	
	/**
	 * Index 14, the certificate path, is skipped, so an empty path is allowed. userName is null
	 * until it is set, which counts as not available.
	 */
	public boolean checkAllAttributesAvailable() {
		for (int index=0 ; index < (numberOfAttributes-1) ; index ++)
			if (getValue(index) == null || getValue(index).equals(EMPTY_STRING))
				return false;
		return true;
	}
	
	
	public void setProductActionSupport(ProductActionSupport support)
	{
		this.support = support;		
	}
	
	public void setOriginator(DeployAgentAction originator)
	{
		this.originator = originator;
		
	}
	
	public String toString()
	{
		// The password is always masked, and the processor fields appear only when os equals
		// "linux390", ignoring case.
		StringBuffer buffer = new StringBuffer();
		
		buffer.append("endpoint= " + endpoint);
		buffer.append(":customer= " + customer);
		buffer.append(":division= " + division);
		buffer.append(":runtime= " + runtime);
		buffer.append(":port= " + port);
		buffer.append(":sslPort= " + sslPort);
		buffer.append(":securLev= " + securLev);
		buffer.append(":os= " + os);
		buffer.append(":password= ********");
		if (os.equalsIgnoreCase("linux390"))
		{
			buffer.append(":processorTpe= " + processorType);
			buffer.append(":shared Capacity= " + sharedPoolCapacity);
			buffer.append(":system Active Processors= " + systemActiveProcessors);
		}
		
		return buffer.toString();
		
	}
	
	public String getCustomer() {
		return customer;
	}

	public void setCustomer(String customer) {
		this.customer = customer;
	}

	public String getDivision() {
		return division;
	}

	public void setDivision(String division) {
		this.division = division;
	}

	public String getEndpoint() {
		return endpoint;
	}

	public void setEndpoint(String endpoint) {
		this.endpoint = endpoint;
	}

	public String getOs() {
		return os;
	}

	public void setOs(String os) {
		this.os = os;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public String getRuntime() {
		return runtime;
	}

	public void setRuntime(String runtime) {
		this.runtime = runtime;
	}

	public int getSecurLev() {
		return securLev;
	}
	
	
    public String getSecurityLevelString()
    {
    	return (securLev == 2 ? "MAX" : (securLev == 1 ? "MED" : "MIN" ));   		            	
    }
	
	public void setSecurityLevelFromString(String securityLevel){
		// Ignores case, and any value other than MAX or MED gives level 0.
		securLev = (securityLevel.equalsIgnoreCase("MAX") ? 2 : (securityLevel.equalsIgnoreCase("MED") ? 1 : 0));
		
	}
	
	/**
	 * Inverse of setValue index 12: -10 gives "", -100 gives NOT_AVAILABLE, and any other value
	 * gives its decimal text.
	 */
	public String getSharedPoolCapacityString() {		
		return ((sharedPoolCapacity == NOT_INITIALIZED) ? EMPTY_STRING 
									: (sharedPoolCapacity == NOT_SUPPORTED) ? NOT_AVAILABLE : String.valueOf(sharedPoolCapacity) );
	}
	
	public String getSystemActiveProcessorsString() {
		return ((systemActiveProcessors == NOT_INITIALIZED) ? EMPTY_STRING 
									: (systemActiveProcessors == NOT_SUPPORTED) ? NOT_AVAILABLE : Integer.toString(systemActiveProcessors) );
	}

	public void setSecurLev(int securLev) {
		this.securLev = securLev;
	}

	public int getSslPort() {
		return sslPort;
	}

	public void setSslPort(int sslPort) {
		this.sslPort = sslPort;
	}
	
	public int getReturnCode() {
		return returnCode;
	}
	
	public String getExceptionMessage() {
		return exceptionMessage;
	}
	
	public void setInstallPath(String path) 
	{
		this.installPath = path;
	}

	public String getProcessorType() {
		return processorType;
	}

	public int getSharedPoolCapacity() {
		return sharedPoolCapacity;
	}

	public int getSystemActiveProcessors() {
		return systemActiveProcessors;
	}

	public void setProcessorType(String processorType) {
		this.processorType = processorType;
	}

	public void setSharedPoolCapacity(int sharedPoolCapacity) {
		this.sharedPoolCapacity = sharedPoolCapacity;
	}

	public void setSystemActiveProcessors(int activeProcessors) {
		this.systemActiveProcessors = activeProcessors;
	}

	public String getPrivateCertificatePath() {
		return privateCertificatePath;	
		
	}

	/**
	 * The path is stored before it is checked, so it stays set even when the exception is thrown;
	 * an empty path skips the check.
	 */
	public void setPrivateCertificatePath(String privateCertificate) throws FileNotFoundException {
		this.privateCertificatePath = privateCertificate;
		if (!this.privateCertificatePath.equals("")) {
			File f = new File(this.privateCertificatePath);
			if (!f.exists())
				throw new FileNotFoundException();
		}
	}


	public String getAgtInstallPath() {
		return agtInstallPath;
	}

	public void setAgtInstallPath(String string) {
		agtInstallPath = string;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String s) {
		userName = s;
	}

	

	
	/**
	 * Filled in by run from the resource bundle; null before the first run.
	 */
	String msgFailed  = null;
	String msgSucceded = null;
	
	
	private int agentID = -1;
	
}
