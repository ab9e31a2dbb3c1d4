/*
 * Base class for finding a platform's PDF reader command. Each constructor calls the subclass's
 * readerCommand once and caches the answer in readerPathname, treating NullPointerException as not
 * found (null). getReaderCommand returns the cached value. If that value is null and a parent
 * Frame was given, it first shows a warning dialog whose text comes from the UtilResources bundle,
 * which is loaded once per class with an English fallback.
 */
package com.ibm.rtpwid.util;

import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

public abstract class AcrobatReader {

      static final String copyright =
                                      "\n\n(C) Copyright IBM Corp. 2003.\n\n";


      protected String fs = System.getProperty("file.separator");
      protected String readerPathname;
      protected Frame parent;
      protected Toolkit toolKit;
   protected static ResourceBundle resources;
   static {
      try {
         resources = ResourceBundle.getBundle("UtilResources", Locale.getDefault());
      } catch (MissingResourceException mre) {
System.err.println("UtilResources.properties not found; defaulting to English");
         resources = ResourceBundle.getBundle("UtilResources", Locale.ENGLISH);
      }
   }


   /**
    * Implementations return the command or throw NullPointerException when no reader is found.
    */
   protected abstract String readerCommand() throws NullPointerException;

   public AcrobatReader(Frame parent) {

      this.toolKit = Toolkit.getDefaultToolkit();

      this.parent = parent;
      try {
         // This runs during base construction, before any subclass field initializers, so
         // implementations must not depend on their own instance fields.
         this.readerPathname = readerCommand();
      } catch (NullPointerException e) {
         // Error is handled by getReaderCommand
      }
   }

   public AcrobatReader(){
      this.toolKit = Toolkit.getDefaultToolkit();
      try {
         this.readerPathname = readerCommand();
      } catch (NullPointerException e) {
         // Error is handled by getReaderCommand
      }

   }

   public String getReaderCommand() {

         // With the no-argument constructor parent is null, so no dialog appears and the caller
         // just gets null. With a parent, the dialog is shown again on each call while the value
         // is null.
         if (this.readerPathname == null && parent != null) {
            // Didn't find Acrobat Reader
            this.readerErrorDialog();
         }

      return readerPathname;
   }

   protected void readerErrorDialog() {

      Image aImage = toolKit.getImage("warn_message.gif");
      Vector aVector = new Vector();
      aVector.addElement(getResourceString("message2a"));
      aVector.addElement(getResourceString("message2b"));
      aVector.addElement(getResourceString("message2c"));

      new PromptDialog(parent, getResourceString("subTitle"), getResourceString("okButton"), aVector, true, aImage);
   }
   /**
    * Returns null instead of throwing when the key is missing from the bundle.
    */
   protected String getResourceString(String nm)
   {
      String resourceString;
      try {
         resourceString = resources.getString(nm);
      } catch (MissingResourceException mre) {
         resourceString = null;
      }
      return resourceString;
   }

}
