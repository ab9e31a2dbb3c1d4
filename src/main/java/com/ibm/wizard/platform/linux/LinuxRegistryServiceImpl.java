/*
 * Answers registry lookups and, when the base registry has no entry, falls back to the RPM
 * database. Each rpm lookup builds an "rpm -q" command for "UID-major.minor-maintenance",
 * single-quotes the name, and runs it through "sh -c"; exit status 0 means installed.
 * getSoftwareObject then fills a GenericSoftwareObject using separate --queryformat queries for
 * name, vendor, URL and description.
 */
package com.ibm.wizard.platform.linux;

import com.ibm.wizard.platform.linuxppc.CommandLineListener;
import com.ibm.wizard.platform.linuxppc.JProcessCommand;
import com.ibm.wizard.platform.linuxppc.LinuxPPCPlatform;
import com.ibm.wizard.platform.linuxppc.utils.RPM;
import com.installshield.product.GenericSoftwareObject;
import com.installshield.product.SoftwareObject;
import com.installshield.product.SoftwareObjectKey;
import com.installshield.product.service.registry.PureJavaRegistryServiceImpl;
import com.installshield.product.service.registry.RegistryServiceImplementor;
import com.installshield.wizard.service.ServiceException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.StringTokenizer;

public class LinuxRegistryServiceImpl extends PureJavaRegistryServiceImpl implements RegistryServiceImplementor 
{
	private static final String copyright = 
		"(C) Copyright Example Corp 2000.";

	private static String SH = "sh";
	private static String C = "-c";
	private static String RPMQ = "rpm -q ";
	/**
	 * The query formats below are single-quoted so sh passes the %{...} tags to rpm unchanged.
	 */
	private static String RPMQUERY = "rpm -q --queryformat ";
	private static String NAME = "'%{NAME}-%{VERSION}-%{RELEASE}'";
	private static String VENDOR = "'%{VENDOR}'";
	private static String URL = "'%{URL}'";
	private static String DESCRIPTION = "'%{DESCRIPTION}'";

	GenericLinuxCommands commandLineInterface = new GenericLinuxCommands();


public LinuxRegistryServiceImpl() throws ServiceException
{
}

/**
 * Wraps the value in single quotes and turns each embedded quote into '\'' (close, escaped quote,
 * reopen), so the shell sees the whole value as one literal argument. For example, O'Neil becomes
 * 'O'\''Neil'.
 */
private String quoteArgument(String value)
{
        StringBuffer quoted = new StringBuffer("'");
        for (int i = 0; i < value.length(); i++)
        {
                char c = value.charAt(i);
                if (c == '\'')
                        quoted.append("'\\''");
                else
                        quoted.append(c);
        }
        quoted.append('\'');
        return quoted.toString();
}

/**
 * Running through "sh -c" lets the shell split the single command string and strip the quoting
 * added by quoteArgument.
 */
private String[] getCommandArray(String command) 
{
        String[] result = new String[3];
        result[0] = SH;
        result[1] = C;
        result[2] = command;
        return result;
}

/**
 * The base registry is asked first; only its -1 triggers the rpm query, and a zero exit code
 * yields 1 whatever instanceID was given. For example, UID "my_comp" at 1.0 with maintenance "2"
 * runs rpm -q 'my_comp-1.0-2'.
 */
public int getInstalledInstance(SoftwareObjectKey softwareObjectKey, String instanceID) throws ServiceException
{
	int result = super.getInstalledInstance(softwareObjectKey,instanceID);
	if (result == -1)
	{
		CommandLineListener listener = new CommandLineListener();
		String command = RPMQ + quoteArgument(softwareObjectKey.getUID()+ "-"+softwareObjectKey.getVersion().getMajor()+"."+
			softwareObjectKey.getVersion().getMinor()+
			"-"+softwareObjectKey.getVersion().getMaintenance());

		String[] cmdarray = getCommandArray(command);
		new JProcessCommand(listener,cmdarray,null,true);
		if (listener.getReturnCode() == 0)
	    		result = 1;
	}
	return result;
}

	public String getName()
	{
		return "LinuxRegistryServiceImpl";
	}

	/**
	 * Increments the instance number until a lookup returns -1 and returns the last one found. The
	 * rpm query ignores the instance, so later instances are looked up in the base registry only.
	 */
	public int getNewestInstance(SoftwareObjectKey softwareObjectKey) throws ServiceException
	{
		int result = getInstalledInstance(softwareObjectKey,"");
		if (result != -1)
		{
		    SoftwareObjectKey key = (SoftwareObjectKey)softwareObjectKey.clone();
		    int count = key.getInstance();
		    do
			{
			    count = count + 1; //increment instance
			    key.setInstance(count);
			}
		    while (super.getInstalledInstance(key,"") != -1);
		    // count is the first instance with no entry, so count-1 is the newest one found. For
		    // example, starting at 1 with entries for 2 but not 3 gives 2.
		    result = count-1;
		}
		return result;
	}
		
	/**
	 * Runs one rpm --queryformat query for the key's package and returns its output. A non-zero
	 * exit throws ServiceException 315 with rpm's output as the message.
	 */
	private String getPackageInfo(SoftwareObjectKey key, String queryinfo) throws ServiceException
	{
	    CommandLineListener listener = new CommandLineListener();
	    String command = RPMQUERY + queryinfo + " " + quoteArgument(key.getUID()+ "-"+key.getVersion().getMajor()+"."+key.getVersion().getMinor()+
		"-"+key.getVersion().getMaintenance());
		
	    String[] cmdarray = getCommandArray(command);
	    new JProcessCommand(listener,cmdarray,null,true);
	    int returncode = listener.getReturnCode();

	    if (returncode != 0)
		throw new ServiceException(315,listener.getOutput());

	    return listener.getOutput();
	}

	public SoftwareObject getSoftwareObject(SoftwareObjectKey softwareObjectKey) throws ServiceException
	{
		int returncode = 0;
		// A base-registry hit is returned directly, and rpm is consulted only on null.
		SoftwareObject result = super.getSoftwareObject(softwareObjectKey);
		if (result != null)
		    return result;
	    String command = RPMQ + quoteArgument(softwareObjectKey.getUID()+ "-"+softwareObjectKey.getVersion().getMajor()+"."+
			softwareObjectKey.getVersion().getMinor()+
				"-"+softwareObjectKey.getVersion().getMaintenance());
	    String[] cmdarray = getCommandArray(command);
		try
		{
			Process process = Runtime.getRuntime().exec(cmdarray);
			BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
			String line = reader.readLine();
			// The output is read to the end before waitFor, so the child process is not left
			// blocked on a full pipe.
			while (line != null)
			{
				//drain the output
				line = reader.readLine();							
			}
			process.waitFor();	
			returncode = process.exitValue();
			if (returncode != 0)
	    			return null;
		}
		catch (IOException e)
		{
			System.out.println("Error in rpm query process in getSoftwareObject");
		}
		catch (InterruptedException e)
		{
			System.out.println("Error in process.waitFor().");
		} 	

		// Four more rpm runs follow, and any of them failing throws ServiceException from
		// getPackageInfo.
		GenericSoftwareObject object = new GenericSoftwareObject();
		object.setKey(softwareObjectKey);
		object.setDisplayName(softwareObjectKey.getUID());
		object.setName(getPackageInfo(softwareObjectKey,NAME));
		object.setVendor(getPackageInfo(softwareObjectKey,VENDOR));
		object.setVendorWebsite(getPackageInfo(softwareObjectKey,URL));
		object.setDescription(getPackageInfo(softwareObjectKey,DESCRIPTION));
	    return object;
	}

    	/**
    	 * Returns 5 when the platform is compatible with 1.0 and the host rpm meets the 3.0
    	 * minimum, otherwise 0. Exceptions also give 0, with a trace printed only when is.debug is
    	 * set.
    	 */
    	public int getSystemCompatibility()
	{
		RPM rpm = new RPM();
		rpm.major = Integer.toString(3);
		rpm.minor = Integer.toString(0);

		int level = 0;

        try
		{
			if (LinuxPPCPlatform.isCompatibleWith(1,0) && commandLineInterface.isHostRPMSupported(rpm))
			{
				/* 
				* Call to return the exact distribution of the platform
				* being used 
				*/
				commandLineInterface.returnCorrectDistribution();
				level = 5;
			}
		}
		catch (Exception e)
		{
			if(System.getProperty("is.debug") != null)
				e.printStackTrace();
		}

		return level;
	}

	/**
	 * Returns the location-th token counting from 1; 0 gives null, and going past the last token
	 * throws NoSuchElementException.
	 */
	private String getToken(String line, String delims, int location)
	{
		StringTokenizer st = new StringTokenizer(line, delims);
		String token = null;

		for(int x = 0; x < location; x++)	
			token = st.nextToken();

		return token;
	}
}
