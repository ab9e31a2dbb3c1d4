/*
 * Supplies the English texts for a fix pack install and uninstall wizard as a table of key and
 * text pairs, handed out through getContents, which overrides the superclass version. Each key
 * constant's value equals its own name, so code passes the constant and the table row is found
 * under the same string.
 */
package com.syrerio.tws.ismp.resources;

import com.ibm.tivoli.tws4apps.resource.TWSPatchBeansResources;

public class TWSEnginePatchBeansResources
     extends TWSPatchBeansResources
 {
 
 
     private static final String COPYRIGHT =  "Licensed Materials - Property of IBM (5698-FRA) (C) Copyright IBM Corp. (2000). All Rights Reserved US Government Users Restricted Rights - Use, duplication, or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; 
     
     /**
      * Holds the fully qualified class name as a string.
      */
     public static final String CLASS_NAME
 		= "com.syrerio.tws.ismp.resources.TWSEnginePatchBeansResources";
 
     public TWSEnginePatchBeansResources()
     {}
     
     /**
      * Returns the static table itself, so every instance shares it, and a change made through the
      * returned array is seen by all callers.
      */
     public Object[][] getContents()
     {
         return contents_;
      }
       
     public static final String TWS82_PATCH_TITLE = "TWS82_PATCH_TITLE";
     public static final String NO_ACTION = "NO_ACTION";
     public static final String TWS82_PATCH_SUBTITLE = "TWS82_PATCH_SUBTITLE";
     /**
      * The text has a {0} placeholder in the java.text.MessageFormat style, to be filled with the
      * path of the results file.
      */
     public static final String MESSAGE_ResultsOutputFile = "MESSAGE_ResultsOutputFile";
     public static final String LABEL_FailedItem = "LABEL_FailedItem";
     public static final String LABEL_FailedItemReason = "LABEL_FailedItemReason";
     public static final String MESSAGE_Succeeded = "MESSAGE_Succeeded";
     public static final String MESSAGE_SuccessfulItems = "MESSAGE_SuccessfulItems";
     public static final String MESSAGE_NothingDone = "MESSAGE_NothingDone";
     /**
      * MESSAGE_Failed has a key constant and a matching entry in the table.
      */
     public static final String MESSAGE_Failed = "MESSAGE_Failed";
     public static final String MESSAGE_Uninstalled = "MESSAGE_Uninstalled";
     public static final String MESSAGE_ErrorUninstalled = "MESSAGE_ErrorUninstalled";
     public static final String MESSAGE_Succesful_Item = "MESSAGE_Succesful_Item";
        
     /**
      * Each row pairs a key with its text. The subtitle and the final success text carry HTML tags
      * for bold, line breaks and a bulleted list, so they need a display that renders HTML.
      */
     private static final Object[][] contents_ = new Object[][]
     {
         { TWS82_PATCH_TITLE, "IBM Tivoli Workload Scheduler Fix Pack Installation" },
         { NO_ACTION, "No instances installed. Nothing to do." },
         { TWS82_PATCH_SUBTITLE, "<b>Welcome to the IBM Tivoli Workload Scheduler Version 8.2 Fix Pack Installation</b><br><br>" +
           "The installation program can perform the following operations:<br><br>" +
           "<ul>" +
           "<li><b>Apply</b> the IBM Tivoli Workload Scheduler Version 8.2 Fix Pack</li>" +
           "<li><b>Rollback</b> the IBM Tivoli Workload Scheduler Version 8.2 Fix Pack</li>" +
           "<li><b>Commit</b> the IBM Tivoli Workload Scheduler Version 8.2 Fix Pack</li>" +
           "<li><b>Repair</b> the IBM Tivoli Workload Scheduler Version 8.2 Fix Pack</li>" +
           "<br>Click <b>Next</b> to continue the installation. Click &nbsp;<b>Cancel</b> &nbsp;to quit." },

         { MESSAGE_ResultsOutputFile, "For more detail, see file {0}" },
         { LABEL_FailedItem, "The following item failed to install:" },
         { LABEL_FailedItemReason, "It failed for the following reason:" },
         { MESSAGE_Succeeded, "Installation Succeeded" },
         { MESSAGE_SuccessfulItems, "Successful Items:" },
         { MESSAGE_NothingDone, "No Items were installed" },
         { MESSAGE_Failed, "Installation Failed" },
         { MESSAGE_Uninstalled, "Uninstallation Succeeded" },
         { MESSAGE_ErrorUninstalled, "Uninstallation Failed" },
         { MESSAGE_Succesful_Item, "The InstallShield Wizard has succesfully performed the operation."
         + "<br> Choose <b> Finish </b> to exit the wizard." }
     };
 }
