package com.ibm.lex.lap.lapimport;

import java.util.Locale;

/**
 * This acts as a data class for the license text.  It will have the
 * license text for a specific locale.
 */
public class License {
	  
  /**
   * The license for the product.
   */
  private String licenseText;
	  
  /**
   * The locale associated with the license text.
   */
  private Locale locale;
  
  /**
   * The license agreement text for an installation.
   */
  private String[] laText;
  
  /**
   * Any license information text associated with the license agreement
   * text. Note, the text is optional.  If no text is available for the
   * license they will be omitted from the license.
   */
  private String[] liText;

  /**
   * Create a License for a particular locale.
   *
   * @param l - The locale for the license.
   */
  public License(Locale l) {
    setLocale(l);
  }
  
  /**
   * Returns the license agreement text.
   *
   * @return String[] - the license agreement text.
   */
  public String[] getLaText() {
    return laText;
  }

  /**
   * Returns the license information text.  If the information 
   * text has no content this will return null.
   *
   * @return String[] - the license information text.  Null if 
   *  there is not a license information.
   */
  public String[] getLiText() {
    return liText;
  }
  
  /**
   * Returns the locale associated with the license.
   *
   * @return the locale associated with the license.
   */
  public Locale getLocale() {
    return locale;
  }
  
  /**
   * Set the lines that make up the license agreement text.
   * 
   * @param lines String[] the lines of text for the license agreement text.
   */
  public void setLaText(String[] lines) {
    laText = lines;
  }  

  /**
   * Set the lines that make up the license information text.
   * 
   * @param lines String[] the lines of text for the license information text.
   */
  public void setLiText(String[] lines) {
    liText = lines;
  }

  /**
   * Set the license's locale.
   * 
   * @param l the locale of the license.
   */
  public void setLocale(Locale l) {
    locale = l;
  }
  
  /**
   * Returns the license text.
   *
   * @return a string containing the license text.
   */
  public String toString() {
    
    // The text is built once and cached, so later setLaText or setLiText calls do not change what
    // is returned.
    if (licenseText == null) {
      String lsep = System.getProperty("line.separator");
      StringBuffer bfr = new StringBuffer("");
      
      // Add the license agreement text.
      for(int i=0; i<laText.length; i++) {
        bfr.append(laText[i]);
        // Each line ends with the platform separator, so the result always ends with a separator
        // as well.
        bfr.append(lsep);
      }

      // Add the license information text.
      if (liText != null) {
        // License information is optional and is appended after the agreement text when present.
        for(int i=0; i<liText.length; i++) {
          bfr.append(liText[i]);
          bfr.append(lsep);
          }
      }

      licenseText = bfr.toString();
    }
    
    return licenseText;
    
  }

}
