package com.ibm.rtpwid.util;

import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.service.ServiceException;

import java.io.File;

public class WINBrowser extends Browser
{
	private static final String copyright = "\n\n(C) Copyright IBM Corp. 2003.\n\n";
	private static final String fsc = System.getProperty("file.separator");
	private Win32RegistryService m_regservice = null;

    public WINBrowser()
    {
    }

    public String browserCommand()
        throws NullPointerException
    {
		String sBrowserCmd = null;

		m_regservice = DGYUtil.getWin32RegistryService();
		if(m_regservice == null)
		{
		}

        //get the reg string of .html file file type and retrieve the windows association
		String subRegKey1 = "SOFTWARE\\Classes\\.html";
		try
		{
			String regValue1 = m_regservice.getStringValue(4, subRegKey1, "", false);
			if(regValue1 != null)
			{
				String subRegKey2 = "SOFTWARE\\Classes\\" + regValue1 + "\\shell\\open\\command";
				String regValue2 = m_regservice.getStringValue(4, subRegKey2, "", false);
				sBrowserCmd = parseRegValue(regValue2);
			}
		}
		catch(ServiceException se)
		{
		}
		catch(Exception anyotherexception)
		{
		}
		if(sBrowserCmd == null)
		{
				// Is Communicator installed?
			String CM = "c:" + fsc + "program files" + fsc + "netscape" + fsc + "communicator" + fsc + "program" + fsc + "netscape.exe";
			if(fileExists(CM))
				sBrowserCmd = CM;
	  			// Is Netscape Navigator installed?
			String NS = new String("c:" + fsc + "program files" + fsc + "netscape" + fsc + "navigator" + fsc + "program" + fsc + "netscape.exe");
			if(fileExists(NS))
				sBrowserCmd = NS;
			 	// Is Internet Explorer installed?
			String IE = "c:" + fsc + "program files" + fsc + "internet explorer" + fsc + "iexplore.exe";
			if(fileExists(IE))
				sBrowserCmd = IE;
		}
		if(sBrowserCmd == null)
			throw new NullPointerException("Error finding default internet browser!!");
		else
			return sBrowserCmd;
	}


	private String parseRegValue(String sRegValue)
	{
		String browserPathname = new String();
		String[] saNames = {"iexplore.exe", "IEXPLORE.EXE", "netscape.exe", "NETSCAPE.EXE", "NETSCP6.EXE"};
		try
		{
			for(int i = 0; i < saNames.length; i++)
			{
				String sExeName = saNames[i];
				if(sRegValue.indexOf( sExeName ) != -1)
				{
					browserPathname = sRegValue.substring(0, sRegValue.indexOf( sExeName ) + (sExeName.length() + 1)).trim();
					// remove leading " if it exists
					if(browserPathname.startsWith("\""))
						browserPathname = browserPathname.substring(1);
					// remove trailing " if it exists
					if(browserPathname.endsWith("\""))
						browserPathname = browserPathname.substring(0, browserPathname.length() - 1);
					// if the parsed value has a valid filepath  then return it
					if(fileExists(browserPathname))
						return browserPathname;
				}
			}
		}
		catch(Exception e)
		{
			MessageTrace.traceException(e);
		}
		return null;
	}

	/**
	 * This method returns true if the filename passed to it exists
	 */
   private boolean fileExists(String path)
   {
     File file = new File(path);
     return file.exists();
   }

}
