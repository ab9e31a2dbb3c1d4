/*
 * Describes the setuplinuxppc.bin launcher distribution, which matches target systems by Linux/ppc
 * OS properties and uses the same launcher stub and verifier resources as the other services here.
 * It claims full compatibility (5) when the running JVM is Linux on PPC, and 0 otherwise.
 */
package com.ibm.wizard.platform.linuxppc;

import com.installshield.util.jvm.JVMFile;
import com.installshield.wizard.platform.common.distribution.AbstractUnixDistribution;

import java.util.Properties;

public class LinuxPPCLauncherDistribution extends AbstractUnixDistribution
{
  public static String KEY = "linuxppc.launcher.distribution";

  public LinuxPPCLauncherDistribution()
  {
    setFileName( "setuplinuxppc.bin" );
    // Zero JVM file sources are registered for this distribution.
    setJVMFileSources( new JVMFile[ 0 ]);
  }

  protected String getDistributionKey()
  {
    return KEY;
  }

  protected String getJVMKeyImpl()
  {
    return "linuxppc";
  }

  protected java.util.Properties getOSCompatibilityPropertiesImpl()
  {
    Properties p = new Properties();
    p.put( "os.name", "Linux" );
    p.put( "os.version", " " );
    p.put( "os.arch", "ppc" );
    p.put( "os.chmod", "true" );
    return p;
  }

  protected String getPlatformLauncherResource()
  {
    return "linuxppcppk/scriptlauncherstub.sh";
  }

  protected String getVerifyClassResource()
  {
    return "linuxppcppk/Verify.jar";
  }

  public int getSystemCompatibility()
  {
    int result = 0;
    try
	{
		if (LinuxPPCPlatform.isCompatibleWith(LinuxPPCPlatform.LINUX_ANY,LinuxPPCPlatform.ARCH_PPC )) {
        result = 5;
      }
    }
    catch(Exception ex)
    {
      // Any exception from the check is printed, and the result stays 0.
      ex.printStackTrace();
    }
    return result;
  }
}
