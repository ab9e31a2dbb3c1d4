/*
 * Supplies the platform id and the launcher and verifier resource paths for the JVM service, and
 * reports full compatibility (5) only when the Java properties show Linux on PPC and uname also
 * reports Linux.
 */
package com.ibm.wizard.platform.linuxppc;

import com.installshield.wizard.platform.common.jvmservice.AbstractJVMServiceImpl;
import com.installshield.wizard.service.ServiceException;

public class LinuxPPCJVMServiceImpl extends AbstractJVMServiceImpl
{
	public String getPlatformId()
	{
		return "linuxppc.platform";
	}

	protected String getPlatformLauncherResource() throws ServiceException
	{
		return "linuxppcppk/scriptlauncherstub.sh";
	}
	
	public int getSystemCompatibility()
  	{
	   	int result = 0;

		// Both checks must pass; a failing or non-Linux uname leaves the result at 0.
		if (LinuxPPCPlatform.isCompatibleWith(LinuxPPCPlatform.LINUX_ANY,LinuxPPCPlatform.ARCH_PPC ) && LinuxPPCPlatform.isLinuxPPCByUname()) {
	  		result = 5;
		 }
	   	return result;
	}
	
	protected String getVerifyClassResource() throws ServiceException
	{
		return "linuxppcppk/Verify.jar";
	}	
}
