/*
 * Gives the launcher extra the platform id "linuxppc.platform" and the paths of the shell launcher
 * stub and Verify.jar, which the JVM service also uses.
 */
package com.ibm.wizard.platform.linuxppc;

import com.installshield.wizard.platform.common.launcher.AbstractLauncherExtra;

public class LinuxPPCLauncherExtra extends AbstractLauncherExtra
{
  protected String getPlatformIdImpl()
  {
    return "linuxppc.platform";
  }

  protected String getPlatformLauncherResource()
  {
    return "linuxppcppk/scriptlauncherstub.sh";
  }

  protected String getVerifyClassResource()
  {
    return "linuxppcppk/Verify.jar";
  }
}
