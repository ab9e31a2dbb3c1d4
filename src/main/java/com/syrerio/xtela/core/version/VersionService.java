package com.syrerio.xtela.core.version;

import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

/**
 * Implementation of the Version interface.  Allows the version
 * information on xSite to be gathered through a non-Java interface.
 */
public class VersionService implements Version
{
  // Our version bundle
  PropertyResourceBundle versionBundle;

  /**
   * Constructor for this class<br>
   * gets the version bundle for xSite
   */
  public VersionService()
  {
    try
    {
      // The cast assumes the bundle is backed by a properties file; a class-based bundle named
      // xsversion would throw ClassCastException here.
      versionBundle = ((PropertyResourceBundle) ResourceBundle.getBundle("xsversion"));
    }
    catch (MissingResourceException mre)
    {
      // Construction still succeeds without the bundle, leaving versionBundle null, so every
      // getter called with 0 then throws NullPointerException.
      System.out.println("Couldn't find xsversion.properties!");
    }
  }

  /**
   * Returns the major version number of the current installation of xSite
   *
   * @param j it doesn't matter what this parameter is.  Included for backwards compatibility
   * @return The version.ms.major entry from the xsversion.properties file
   */
  public int getMajorVersion(int j)
  {
    int retval = -1;
    // Any argument other than 0 skips the bundle and returns -1.
    if (j == 0)
    {
      String vers = versionBundle.getString("xsite.version.ms.major");
      // A non-numeric entry throws NumberFormatException, and a missing key throws
      // MissingResourceException.
      retval = new Integer(vers).intValue();
    }
    return retval;
  }

  /**
   * Returns the minor version number of the current installation of xSite
   *
   * @param j it doesn't matter what this parameter is.  Included for backwards compatibility
   * @return The version.ms.minor entry from the xsversion.properties file
   */
  public int getMinorVersion(int j)
  {
    int retval = -1;
    if (j == 0)
    {
      String vers = versionBundle.getString("xsite.version.ms.minor");
      retval = new Integer(vers).intValue();
    }
    return retval;
  }

  /**
   * Returns the revision version number of the current installation of xSite
   *
   * @param j it doesn't matter what this parameter is.  Included for backwards compatibility
   * @return The <code>version.ms.revision</code> entry from the xsversion.properties file
   */
  public int getRevisionVersion(int j)
  {
    int retval = -1;
    if (j == 0)
    {
      String vers = "";

      // The revision key is preferred; the patch key is read only when the revision key is absent,
      // and if both are absent the exception from the second lookup propagates.
      try
      {
        vers = versionBundle.getString("xsite.version.ms.revision");
      }
      catch (MissingResourceException mre)
      {
        vers = versionBundle.getString("xsite.version.ms.patch");
      }
      retval = new Integer(vers).intValue();
    }
    return retval;
  }

  /**
   * Returns the revision version number of the current installation of xSite
   *
   * @param j it doesn't matter what this parameter is.  Included for backwards compatibility
   * @return The same value as getRevisionVersion
   */
  public int getPatchVersion(int j)
  {
    // Patch and revision are the same value, so getVersion packs the revision into bits 4 to 7.
    return getRevisionVersion(j);
  }

  /**
   * Returns the patch level of the current installation of xSite
   *
   * @param j it doesn't matter what this parameter is.  Included for backwards compatibility
   * @return The version.ms.patchlevel entry from the xsversion.properties file, or
   * the empty string if this cannot be found
   */
  public String getPatchLevel(int j)
  {
    // Unlike the other getters, a non-zero argument or a missing key gives the empty string here
    // rather than -1, null or an exception.
    String retval = "";

    if (j == 0)
    {
      try
      {
        retval = versionBundle.getString("xsite.version.ms.patchlevel");
      }
      catch (MissingResourceException mre)
      {
        // Do nothing
      }
    }
    return retval;
  }

  /**
   * Returns the "display string" of the current installation of xSite
   *
   * @param j it doesn't matter what this parameter is.  Included for backwards compatibility
   * @return The version.ms.displaystring entry from the xsversion.properties file
   */
  public String getDisplayString(int j)
  {
    // Stays null for any argument other than 0.
    String ds = null;

    if (j == 0)
    {
      // An export installation gets an "e" appended, so "2.1" becomes "2.1e"; domestic or
      // unrecognised types get the entry unchanged.
      if (this.getSecType(0) == 1)
      {
	// Overwrite the display string with the existing one + "e"
	String displayString = versionBundle.getString("xsite.version.ms.displaystring");
	StringBuffer sbDisplay = new StringBuffer(displayString);
	sbDisplay.append('e');
	ds = sbDisplay.toString();
      }
      else
      {
	ds = versionBundle.getString("xsite.version.ms.displaystring");
      }
    }
    return ds;
  }

  /**
   * Returns the build of the current installation of xSite
   *
   * @param j it doesn't matter what this parameter is.  Included for backwards compatibility
   *
   * @return The version.ms.build entry from the xsversion.properties file
   */
  public String getBuild(int j)
  {
    if (j == 0)
    {
      return versionBundle.getString("xsite.version.ms.build");
    }
    else
    {
      return null;
    }

  }

   /**
    * Returns the SecType of the current installation of xSite
   *
   *   @return 0 for domestic, 1 for export, or -1 if neither is found
    */
  public int getSecType( int version )
  {
     int ret = -1;
 
     if ( version == 0 )
     {
       String secType = versionBundle.getString( "xsite.version.ms.secType" );
       // The match ignores case; any other value, including blank, leaves -1.
       if ( secType.equalsIgnoreCase( "domestic" ) )
       {
           ret = 0;
       }
       else if ( secType.equalsIgnoreCase( "export" ) )
       {
           ret = 1;
       }
     }
   
     return ret;
   }

  /**
   * Returns the overall version of the current installation of xSite
   * <br>This value is generated by the overall formula:<br>
   * <code>secType | patch &lt;&lt; 4 | minor &lt;&lt; 8 | major &lt;&lt; 12</code>
   *
   * @param j it doesn't matter what this parameter is.  Included for backwards compatibility
   * @return The value that represents the overall version of xSite
   */
  public int getVersion(int j)
  {
    if (j == 0)
    {
	  // Each field gets four bits, so values above 15 spill into the next field. Example: major 3,
	  // minor 1, patch 2, export gives 0x3121. A secType of -1 sets every bit, because OR with -1
	  // is -1.
	  return getSecType(0) |
		 getPatchVersion(0) << 4 |
		 getMinorVersion(0) << 8 |
		 getMajorVersion(0) << 12;
	 
    }
    else
    {
      return -1;
    }
  }
}
