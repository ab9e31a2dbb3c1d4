/*
 * Decides whether the running JVM is on Linux for PowerPC and offers a small command-line
 * diagnostic tool. isCompatibleWith reads the os.name and os.arch system properties, and the file,
 * JVM and launcher distribution services call it to rate their compatibility. isLinuxPPCByUname
 * runs uname through sh as a second check, which the JVM service uses. The static debug flags are
 * set once at class load. main prints release data, system properties or uname output, depending
 * on its first argument.
 */
package com.ibm.wizard.platform.linuxppc;

import com.installshield.util.CommandResult;
import com.installshield.util.CommandUtils;

import java.io.File;

public class LinuxPPCPlatform 
{
   private static final String copyright = "(C) Copyright IBM Corporation 2000-2003.";
   public static final String CVS_VERSION = "$Header: /home/cvs/d3029/ismp/IS_X_UI_ismp5/linuxppc/java/src/com/ibm/wizard/platform/linuxppc/LinuxPPCPlatform.java,v 1.1 2004/06/22 09:22:34 builder Exp $";
   
   public static boolean debugEnabled = false;
   public static boolean debugLinuxPPCEnabled = false;
   
   static
   {
      // debugLinuxPPCEnabled is also on whenever is.debug is set, so the general flag implies the
      // platform one.
      debugEnabled = ( System.getProperty("is.debug" ) != null );
      debugLinuxPPCEnabled = ( debugEnabled || ( System.getProperty("is.debug.linuxppc" ) != null ));
   }
   
   /**
    * This is the only OS constant; isCompatibleWith compares nOS to it with ==, so no other value
    * or combination passes the OS check.
    */
   public static final int LINUX_ANY	          = 0x0001;

   // architecture-specific attributes
   public static final int ARCH_ANY          = 0x0000;
   
/**
 * Each new instance prints a release banner to standard output, plus version details when is.debug
 * is set.
 */
public LinuxPPCPlatform()
   {
    System.out.println("-------------------------------");   
    System.out.println("Linux/POWER Platform Pack for InstallShield X Universal Installer, rel. 0.9, " + "20040622");
    System.out.println("-------------------------------");     
   if ( System.getProperty("is.debug" ) != null )
   {
      VersionInfo.printVersionInfo();
   }
  }

   /**
    * Tells if this platform is compatible with certain suite of operating
    * systems and architectures.
    *
    * @param nOS one or more constants from the OS family, e.g. LINUX_ANY
    * @param nArch one or more constants from the Architectures family, e.g. ARCH_PPC
    *
    * @return returns true if compatible or false otherwise
    */
   public static boolean isCompatibleWith( int nOS, int nArch )
   {
      boolean osCompatibility   = false;
      boolean archCompatibility = false;

	  String osName = System.getProperty("os.name");
      String checkName = "Linux";
      
      // This is a case-insensitive prefix test: an os.name that starts with "Linux" matches, while
      // one that names Linux only later does not.
      if( ( osName.length() >= checkName.length() ) && 
          osName.substring( 0, checkName.length() ).equalsIgnoreCase( checkName ) &&
          nOS == LINUX_ANY )
      {
         osCompatibility = true;
      }

      // The architecture check decides too, unless the caller asks for ARCH_ANY, as the generic
      // Linux pack does.
      if ( System.getProperty( "os.arch" ).indexOf( "ppc" ) != -1 )
      {
         archCompatibility = true;
      }
      // Example: on Linux, os.arch "ppc64" with ARCH_PPC gives true; os.arch "amd64" gives true
      // only if nArch is ARCH_ANY, or ARCH_X86, which has the same value 0.
      return osCompatibility && ( archCompatibility || nArch == ARCH_ANY );
   }

    public static boolean isLinuxPPCByUname()
    {
      try
      {
        String unameCmd = "uname";
        // Prefers the absolute /usr/bin/uname when it exists; otherwise sh must find uname on the
        // PATH.
        if((new File("/usr/bin/uname")).exists())
        {
          unameCmd = "/usr/bin/uname";
        }
        CommandResult info = CommandUtils.executeCommand("sh", new String[] { "-c", unameCmd });
        if (info.getExitCode() == 0)
        {
          // Only checks for "linux" anywhere in the lower-cased output, without looking at the
          // processor, so the JVM service pairs it with isCompatibleWith.
          if(info.getStdout().toLowerCase().indexOf("linux") >= 0)
          {
            return true;
          }
          else
          {
            return false;
          }
        }
      }
      catch (Exception e)
      {
      }
      // A nonzero exit or any exception, such as sh failing to start, yields false.
      return false;
    }
   
   private static String[] getCommandArray(String command)
   {
    // Builds the argument array that runs the command line through sh -c.
    String localcmded[];
    localcmded = new String[3];
    localcmded[0] = "sh";
    localcmded[1] = "-c";
    localcmded[2] = command;
    return(localcmded);
  }

  public static void main( String[] args )
  {
    // Only args[0] is read; an unknown option returns with no output, while no arguments print the
    // usage text below.
    if ( (args != null) && (args.length > 0) )
    {
      if ( args[0].equalsIgnoreCase( "--cvsversion" ) )
      {
        System.out.println( "CVS Version: $Header: /home/cvs/d3029/ismp/IS_X_UI_ismp5/linuxppc/java/src/com/ibm/wizard/platform/linuxppc/VersionInfo.java,v 1.1 2004/06/22 09:22:34 builder Exp $" );
        return;
      }
      if ( args[0].equalsIgnoreCase( "--release" ) )
      {
        System.out.println( "PPK Release: Linux/POWER Platform Pack for InstallShield X Universal Installer, rel. 0.9, 20040622" );
        return;
      }
      if ( args[0].equalsIgnoreCase( "--systemproperties" ) )
      {
        System.out.println( "System Properties: " );
        System.getProperties().list( System.out );
        System.out.println( "End of System Properties" );
        return;
      }
      
      if ( args[0].equalsIgnoreCase( "--uname" ) )
      {
        String unameCmd = "uname";
        if((new File("/usr/bin/uname")).exists())
        {
          unameCmd = "/usr/bin/uname";
        }
        try
        {
          // Runs uname through sh -c, using the SH and C constants declared at the end of the
          // class.
          CommandResult info = CommandUtils.executeCommand(LinuxPPCPlatform.SH,
          new String[] { C, unameCmd });
          if (info.getExitCode() == 0)
          {
            System.out.println("uname: " + info.getStdout());
          }
          else
          {
            System.out.println("uname exitcode :" + info.getExitCode());
          }
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }

        return;
      }


      return;
    }
    System.out.println( "PPK Release: Linux/POWER Platform Pack for InstallShield X Universal Installer, rel. 0.9, 20040622" );
    System.out.println( "The following options are supported:" );
    System.out.println( "    --cvsversion         : Prints the CVS header tag" );
    System.out.println( "    --release            : Prints the current release information of the PPK" );
    System.out.println( "    --systemproperties   : Printe the Java System Properties" );
      System.out.println( "    --uname              : Prints the uname information" );
  }


    /**
     * Shares the value 0 with ARCH_ANY, so passing it to isCompatibleWith skips the os.arch test.
     */
    public static final int ARCH_X86              = 0x0000;

	public static final int ARCH_PPC          	  = 0x03E9;
    private static final String SH                = "sh";
    private static final String C                 = "-c";
    private static final String QUERY             = "rpm -q --queryformat '%VERSION'";

    private static final String __greetings__    = "Greetings from Alex Example ;-)";

}
