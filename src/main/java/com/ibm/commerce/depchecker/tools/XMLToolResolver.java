package com.ibm.commerce.depchecker.tools;

import java.io.FileInputStream;
import java.io.StringReader;
import java.util.StringTokenizer;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * Helper class for resolving references to DTDs from a given directory.
 */

class XMLToolResolver implements EntityResolver
{
   private final static String COPYRIGHT = " Licensed Materials - Property of Sample Vendor (c) Copyright Sample Vendor 1997, 2002.  All Rights Reserved."
      + "   US Government Users Restricted Rights - "
      + "Use, duplication or  disclosure restricted by GSA ADP "
      + "Schedule Contract with Sample Vendor.";
   /**
    * Always ends with a separator, so a DTD file name can be appended directly.
    */
   private String dtdDir = "";
   
   /**
    * Create an entity resolver that looks for DTD entities in the given directory.
    * 
    * @param dir The directory in which to search for all resolved DTDs
    */
   XMLToolResolver(String dir)
   {
      dir = FSUtils.endWithSlash(dir);
      dtdDir = dir;
   }
   
   public InputSource resolveEntity(String publicId, String systemId)
   {
      // Only the last path component of a DTD reference is used, so DTDs are always looked up in
      // the XML file's directory.
      if (systemId.endsWith(".dtd"))
      {
         // Keep only the file name of the DTD
         String dtd = null;
         StringTokenizer st = new StringTokenizer(systemId, "/\\");
         while (st.hasMoreTokens())
            dtd = st.nextToken();
         InputSource is = null;
         try
         {
            String dtdPath = dtdDir + dtd;
            // Check if the dtd is in the directory
            is = new InputSource(new FileInputStream(dtdPath));
         }
         catch (Exception ex) {} // File was not found; fall back to an empty DTD
         // A missing DTD becomes empty input, so parsing continues without its declarations.
         if (is == null)
         {
            // Use an empty DTD so parsing can go on without it
            is = new InputSource(new StringReader(""));
         }
         return is;
      }
      else
      {
         // Other external entities are not fetched
         return new InputSource(new StringReader(""));
      }
   }
}
