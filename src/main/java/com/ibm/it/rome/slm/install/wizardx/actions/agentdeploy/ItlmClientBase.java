package com.ibm.it.rome.slm.install.wizardx.actions.agentdeploy;

import com.ibm.it.rome.common.io.FileUtils;
import com.ibm.it.rome.common.util.CommonParametersInterface;
import com.ibm.it.rome.common.util.SlmEncoder;
import com.ibm.it.rome.slm.applet.util.SlmEnvironment;
import com.ibm.it.rome.slm.install.util.commondeploy.ItlmAgentPropertiesRepository;
import com.ibm.it.rome.slm.install.util.commondeploy.ItlmXmlTransformer;
import com.ibm.it.rome.slm.install.util.commondeploy.UnableToParseException;
import com.ibm.it.rome.slm.install.wizardx.actions.manualdeploy.DetectPlatformInfo;
import com.ibm.tivoli.remoteaccess.RemoteAccess;
import com.ibm.tivoli.remoteaccess.RemoteInputStream;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeSet;

import javax.xml.transform.TransformerException;
import javax.xml.transform.stream.StreamSource;

public abstract class ItlmClientBase implements CommonParametersInterface {

	public static final String COPYRIGHT =  "(C) Copyright IBM Corporation 2002-2005. All rights reserved.";
	
	protected File localRep = null;
	protected String gskitName = null;
	protected String scannerName = null;
	protected String remoteDir = null;
	protected static final String EMPTY_STRING = "";
	public static Map supportedOS = null;
	/**
	 * Both sets are filled once in the static block and shared by all callers through their
	 * getters.
	 */
	public static final Set supportedSecLevel;
	public static final Set supportedProcessorType;
	
	//Security level possible values.
	public static final int SECLEVEL_MIN = 0;
	public static final int SECLEVEL_MED = 1;
	public static final int SECLEVEL_MAX = 2;
	
	//String representation of above levels
	public static final String SECLEVEL_MIN_STRING = "MIN";
	public static final String SECLEVEL_MED_STRING = "MED";
	public static final String SECLEVEL_MAX_STRING = "MAX";
	public static final String CP_STRING = "CP";
	public static final String IFL_STRING = "IFL";
	public static final String UNIX_SEPARATOR = "/";
	
	protected static final String UTF_8_ENCODING = "UTF8";
	
	private static String myCertPath = null;

	static {
		supportedSecLevel = new TreeSet();
		supportedSecLevel.add(SECLEVEL_MIN_STRING);
		supportedSecLevel.add(SECLEVEL_MED_STRING);
		supportedSecLevel.add(SECLEVEL_MAX_STRING);

		supportedProcessorType = new TreeSet();
		supportedProcessorType.add(CP_STRING);
		supportedProcessorType.add(IFL_STRING);
	}

	/**
	 * Returns the supported Security levels.
	 */
	public static Set getSupportedSecurLevel() {
		return supportedSecLevel;
	}

	/**
	 * Returns the supported processor type.
	 */
	public static Set getSupportedProcessorType() {
		return supportedProcessorType;
	}

	protected String os;
	protected String tempDir = null;

	private static final String BATCH_FILE = "tryRsh_";
	private static final String BATCH_FILE_Extension = ".bat";
	private static final String SHELL_FILE_Extension = ".sh";
	private static final String CONFIG_FILE = "agent_";
	private static final String CONFIG_FILE_EXTENSION = ".txt";
	
	protected static final String NOT_AVAILABLE_STRING = "NOTAVAILABLE";
	protected static final String KEY_VALUE_SEPARATOR = " = ";
	
	/**
	 * Sentinel meaning that no return code is known yet; getExitValue waits for as long as
	 * returnCode holds it.
	 */
	protected static final int NOT_AVAILABLE = 2000;
	protected int returnCode = NOT_AVAILABLE;
	
	/**
	 * Upper bound on the number of one second polls of the remote return code file, so about 30
	 * minutes.
	 */
	protected final static int maxTimeout = 1800;

	protected final static int DELAY_SECONDS = 6;

	protected SlmEnvironment env = null;
	
	protected String localDir = null;
	protected String confFileName = null;
	protected String confFileNameAbsolutePath = null;
	protected Properties transformedProp = null;
	
	protected boolean isUnix = false;
	protected boolean isSecure = false;
	
	protected RemoteAccess ra;
	
	protected String separator = null;
	protected boolean isWindows = false;
	
	protected String[] keys = null;
	protected final String[] keys390= { "processorType",
                "systemActiveProcessors",
                "sharedPoolCapacity"
                };
	protected String[] generalKeys= {"divisionName",
	"runtimeAddress",
	"port","secure_port",
	"organization",
	"security_level"
	};

  /**
   * An empty or blank string gives NOT_AVAILABLE; any other text must be a plain integer, or
   * NumberFormatException is thrown.
   */
  protected int parseReturnCode(String stringReturnCode) throws IOException {
  	if (stringReturnCode.trim().equals(EMPTY_STRING)) {
  		return NOT_AVAILABLE;
  	}
  	return Integer.parseInt(stringReturnCode);
  }

	
	/**
	 * Static utility method to transform from Unix to 
	 * Windows notation.
	 */
	public static final String unix2Dos(String path)
	{
		return path.replace('/','\\');
	}
	
	/**
	 * Static utility method to transform from Dos to 
	 * Unix notation.
	 */

	public static final String dos2Unix(String path)
	{
		return path.replace('\\','/');
	}

	/**
	 * Utility method to extract filename from a notation that could
	 * contain a path like slmcoll\pkg01\file.mdl. The expected output for the
	 * example is "file.mdl".
	 */

	
	protected String getRelativeFileName(String fileName){
		String tmpFileName = unix2Dos(fileName);
		tmpFileName = tmpFileName.substring(tmpFileName.lastIndexOf("\\") + 1);
		return tmpFileName;
	}
	
	/**
	 * Also sets isUnix from the local file separator and refreshes the shared supportedOS map as
	 * side effects.
	 */
	protected final void getAuxiliaryFileNames() {
		    int tmpId = ItlmClient.getNextFileId();
		    
		    isUnix = (System.getProperty("file.separator").equals(UNIX_SEPARATOR));
		 
		    confFileName = CONFIG_FILE.concat(String.valueOf(tmpId)).concat(CONFIG_FILE_EXTENSION);
		    supportedOS = ItlmAgentPropertiesRepository.getInstance().getPlatformList();
		    return;
		  }

	//reads the return code from the first line of the stream
	//and closes the stream
	protected String parseReturnCodeAsString(InputStream stream) throws IOException {
	  	BufferedReader exitValueReader = new BufferedReader(new InputStreamReader(stream));
	    String stringReturnCode = exitValueReader.readLine();
	    exitValueReader.close();
	    return stringReturnCode;
	}
	
	/**
	 * Return the absolute path of the certificate.
	 * @return the certificate path
	 */
	public static String getCertPath() {
		return myCertPath;
	}

	/**
	 * Set the absolute path name of the certificate.
	 * @param path the certificate path
	 */
	public static void setCertPath(String path) {
		myCertPath = path;
	}

	/**
	 * This is the core method for creating the right configuration file for
	 * the agent. It reads the properties from the appropriate .prop file (installation 
	 * of configuration) and it merges it with the environment properties passed as arguments.
	 * Then it writes the final configuration file to the local directory where this object
	 * is running.
	 */
	
	protected void prepareAgentConfigurationFile(
	String organization, String division,
	String runtimeAddress, int port, int securePort, int security,
	String processorType, int sharedPool, int systemActive,
	String privateCertificate,
	String installPath
	) throws UnableToParseException {
		
	  // For linux390 the three s390 keys are appended after the six general keys, so keys holds 9
	  // entries; otherwise it holds 6.
	  boolean is390 = os.equalsIgnoreCase("linux390");
	  if (is390) {
	      keys = new String[generalKeys.length + keys390.length];
	      System.arraycopy(generalKeys,0,keys,0,generalKeys.length);
	      System.arraycopy(keys390,0,keys,generalKeys.length,keys390.length);
	  }
	  else{
	      keys = generalKeys;
	      // generalKeys is nulled on the non 390 path, so a second call on this instance would
	      // throw a NullPointerException.
	      generalKeys = null;
	  }
	  int n = keys.length;	
	  String[] ppStr = new String[n];
		String str_port = String.valueOf(port);
		String str_port_secure = String.valueOf(securePort);
		String str_sec_level = String.valueOf(security);
		String str_sys_act_proc = String.valueOf(systemActive);
		String str_shared_pool = String.valueOf(sharedPool);

		try {
			// The first six ppStr entries must stay in the same order as generalKeys, and entries
			// 6 to 8 in the order of keys390.
			ppStr[0] = SlmEncoder.encode(division, UTF_8_ENCODING);
	    ppStr[1] = SlmEncoder.encode(runtimeAddress, UTF_8_ENCODING);
	    ppStr[2] = str_port;
	    ppStr[3] = str_port_secure;
	    ppStr[4] = SlmEncoder.encode(organization, UTF_8_ENCODING);
	    ppStr[5] = str_sec_level;
	  }
		catch(UnsupportedEncodingException e){
			throw new UnableToParseException(e.getMessage());
		}
	  if (is390) {
	    ppStr[6] = processorType;
	    ppStr[7] = str_sys_act_proc;
	    ppStr[8] = str_shared_pool;
	  }

	  for (int index = 0; index < n; index++) {
	    transformedProp.setProperty(keys[index], ppStr[index]);
	  }
		
		ItlmAgentPropertiesRepository rep = ItlmAgentPropertiesRepository.getInstance();
		
		Properties agentInstallProps = rep.loadAgentConfigurationProperties(
			"agent_install.properties", 
			null
		);
		// Must run before the loop over "parameters" below, which reads its values from these
		// properties.
		agentInstallProps = rep.modifyInstallProperties(agentInstallProps);
				
		// Comma separated list of the keys the agent needs; the StringTokenizer below throws a
		// NullPointerException if the property is missing.
		String propertyParameter = transformedProp.getProperty("parameters");
		
		transformedProp.setProperty("agt_pkg_dir", remoteDir);
		transformedProp.setProperty("agt_temp_dir", remoteDir);
		
		transformedProp.setProperty("agt_install_path", installPath);
		transformedProp.setProperty("agt_tmp_path", this.tempDir);

		
		//We set the privateCertificate here because one step before 
		//this attribute could be set to the name of the file on the local
		//file system. In this way we set the correct remote file name.
		if(!privateCertificate.equals("")) {
			  transformedProp.setProperty("privateCertificate", getRelativeFileName(privateCertificate));
		}
		
		StringTokenizer token = new StringTokenizer(propertyParameter, ",");
		while (token.hasMoreTokens()) {
			String key = token.nextToken();
			String actualValue = agentInstallProps.getProperty(key);
			// A value from the install properties takes precedence; otherwise the key must already
			// have been set by the transform or by the code above.
			if (actualValue != null) {
				transformedProp.put(key, actualValue);
			}
			else {
				if (transformedProp.getProperty(key) == null) {
					throw new UnableToParseException("The parameter " + key + " has not been inizialized ");
				}
			}
		}
		try {
			confFileNameAbsolutePath = localDir.concat(File.separator).concat(confFileName);
			writeOnFile(confFileNameAbsolutePath);	
		}
		catch(Exception e) {
			throw new UnableToParseException(e.getMessage());
		}
	}
	
	
	/**
	 * Writes every property as "key = value" in UTF-8; the order of the lines follows Properties
	 * enumeration and is not fixed.
	 */
	protected void writeOnFile(
	String fullFileName
	) throws UnsupportedEncodingException, FileNotFoundException, UnableToParseException {

		FileOutputStream fos = new FileOutputStream(fullFileName);
		PrintWriter out = new PrintWriter(new OutputStreamWriter(fos, UTF_8_ENCODING)); 
		Enumeration keys = transformedProp.keys();
		while(keys.hasMoreElements()) {
			String key = (String) keys.nextElement();
			String value = transformedProp.getProperty(key);
			out.println(key + KEY_VALUE_SEPARATOR + value);
		}
		FileUtils.closeStream(out);
	}
	
	/**
	 * This method will verify the platform and set the operating system
	 * variable in this way: OPERATING_SYSTEM=operating_system_name.
	 * If the platform is unsupported, an exception is thrown.
	*/
	protected void parsePlatformReturnCode(String platform, String libStdCpp) throws TransformerException, IOException, UnsupportedPlatformException {
	  // libStdCpp is a comma separated "name[,version[,arch]]"; an empty string makes nextToken
	  // throw NoSuchElementException.
	  StringTokenizer token = new StringTokenizer(libStdCpp, ",");

	  String osname = null;
	  String osversion = null;
	  String osarch = null;
	  Object defaultPath = null;

	  osname = token.nextToken().trim();
	  if (token.hasMoreTokens()) {
	    osversion = token.nextToken().trim();
	  }

	  if (token.hasMoreTokens()) {
	    osarch = token.nextToken().trim();
	  }

	  String homeDir = getInstallPath();
	  env = new SlmEnvironment(osname,
	                             osversion,
	                             osarch,
	                             "/");
	    env.setUserHome(homeDir);

	    //The xml directory is set according to platform
	    String xmlDir = getXmlPathDir(platform, osversion, osarch);

	    String source = ItlmAgentPropertiesRepository.getAgentInstallXmlFileName(null, localDir, xmlDir);
	    String xsl = ItlmAgentPropertiesRepository.getAgentInstallXslFileName(null, localDir);

	    HashMap operatingSystem = new HashMap(4);
	    operatingSystem.put("osname", osname);
	    operatingSystem.put("osversion", osversion);
	    operatingSystem.put("osarch", osarch);
	    String base_dir = DetectPlatformInfo.dos2Unix(homeDir).trim();
		operatingSystem.put("base_dir", base_dir);
	    
	    //Note: here we must create the transformer passing some xsl
	    //parameters
	    ItlmXmlTransformer transformer = new ItlmXmlTransformer(xsl, operatingSystem);
	    transformer.setAuxiliaryDir(localDir);
	    transformer.transform(new StreamSource(source));
	    transformedProp = transformer.getXslResult();

	   // the properties values list is produced , we have to verify the ret code
	    if (transformedProp != null && transformedProp.size() != 0) {
	        return;
	    }
	    else {
	        // An empty or null transform result means the platform is not supported.
	        throw new UnsupportedPlatformException(platform);
	    }

	}

	/**
	 * This method returns the name of the directory for a particular
	 * platform as string.
	 * This directory is used to locate the transformed xml and the list of resources.
	*/
	public String getXmlPathDir(
	String osname, String osversion, String osarch) {
		
	    String resultDir = null;
	    if (osname.equalsIgnoreCase("sun")) {
	        if ("sparc".equalsIgnoreCase(osarch)) {
	            resultDir = "sun32";
	        }
	        else {
	            resultDir = "sun64";
	        }
	    }
	    else {
	    	if (osname.equalsIgnoreCase("linux")) {
	        	if ("Red Hat release 2.1".equalsIgnoreCase(osversion)) {
		    		resultDir = "linux21";
				}
				else {
					resultDir = "linux";
				}
	    	}
			else {
	        	resultDir = osname;
	    	}
	    }
	    return resultDir;
	}

	/**
	 * 	Methods to be implemented by subclasses.
	 */
	public abstract int exec(String cmd) throws IOException, UnableToExecuteException;

	public abstract String getInstallPath();
	
	public abstract void waitFor() throws UnableToExecuteException, InterruptedException;

	public synchronized void setExitValue(int returnCode) {
	  this.returnCode = returnCode;
	  notifyAll();
	}
	
	public synchronized int getExitValue() {

	
	  // Blocks until setExitValue stores a value other than NOT_AVAILABLE; interrupts are
	  // swallowed, so this can wait forever.
	  while (returnCode == NOT_AVAILABLE) {
	    try {
	      wait();
	    }
	    catch (InterruptedException ie) {}
	  }
	  
	  return returnCode;
	}
	
	public int completeProcess(
	final ItlmClientBase proc, int timeout
	) {
		if (null == proc) {
			throw new IllegalArgumentException("null process");
		}

		// This test can never be true for an int; a large timeout can still overflow when it is
		// multiplied by 1000 below.
		if (Integer.MAX_VALUE < timeout) {
			throw new IllegalArgumentException(new StringBuffer().append("invalid time: ").append(timeout).toString());
		}
		Exception thrown = null;
		int retCode = -1;

		TimerTask watchdog = null;
		java.util.Timer timer = new java.util.Timer(true);
		// After the delay, polls the remote slmrc file once a second for up to maxTimeout tries,
		// then publishes what it read; if nothing usable was read it publishes -1, so
		// getExitValue returns.
		watchdog = new java.util.TimerTask() {
			public void run() {
				int time = 0;
				int retCode = NOT_AVAILABLE;
				String retCodeString = null;
				do {
					try {
						RemoteInputStream ris = ra.getRemoteInputStream(remoteDir.concat(separator).concat("slmrc"));
						BufferedReader in = new BufferedReader(new InputStreamReader(ris));
						retCodeString = in.readLine();
						retCode = parseReturnCode(retCodeString);
					}
					catch(FileNotFoundException ex) {
						//this exception is simply discarded
						//because it's not a terminal error.
						//The file slmrc may be not existing if the collecting process is
						//starting.
						//After a time the file should be existing and we should be able
						//to read the content.
					}
					catch(Exception e){
					    e.printStackTrace();
					    break;
					}
					if (retCode == NOT_AVAILABLE) {
						try {
							Thread.sleep(1000);
						}
						catch (InterruptedException ie) {}
					}
					else {
						break;
					}
					++time;
				} while (time != maxTimeout);
				setExitValue(retCode == NOT_AVAILABLE ? -1 : retCode);
			}
		};
		// The timeout is in seconds; the Timer is a daemon, so it does not keep the JVM alive.
		timer.schedule(watchdog, timeout * 1000);

		try {
			proc.waitFor();
			retCode = getExitValue();
		}
		catch (Exception te) {
			// Even when waitFor fails, the result still comes from the watchdog, through
			// getExitValue.
			retCode = getExitValue();
		}
		finally {
			if (null != watchdog) {
				watchdog.cancel();
			}
		}
		return retCode;
	}

}
