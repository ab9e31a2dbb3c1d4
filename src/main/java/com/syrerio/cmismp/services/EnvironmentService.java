/*
 * Reads, writes and restores system environment variables for an installer wizard, all through the
 * wizard's SystemUtilService. A caller first turns a stream into an EnvironmentVariableList with
 * convertEnvironmentSource. It then passes that list to setSystemVariableList, which writes each
 * variable and returns a list of the values the system held before the write. Handing that
 * returned list to restoreSystemVariableList puts those prior values back, or deletes variables
 * that had none. getSystemVariableList reads current values without changing anything, and build
 * packages the helper classes the service needs.
 */
package com.syrerio.cmismp.services;

import com.installshield.util.FileUtils;
import com.installshield.wizard.service.ServiceBuilderSupport;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.ServiceImplementorDef;
import com.installshield.wizard.service.WizardServices;
import com.installshield.wizard.service.custom.AbstractCustomService;
import com.installshield.wizard.service.system.SystemUtilService;
import com.syrerio.cmismp.util.EnvironmentVariable;
import com.syrerio.cmismp.util.EnvironmentVariableConstants;
import com.syrerio.cmismp.util.EnvironmentVariableList;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

/**
 * Holds no instance state; each method looks up SystemUtilService again through getServices(), so
 * the methods can be called in any order.
 */
public class EnvironmentService extends AbstractCustomService
{
   // Define the Custom Service name
   public static final String NAME = "EnvironmentService";

   public String getName()
   { 
      return NAME;
   }

   /**
    * A null stream gives a null list rather than an empty one; any parsing of a non-null stream is
    * done by the EnvironmentVariableList constructor.
    */
   public EnvironmentVariableList 
      convertEnvironmentSource(InputStream EnvironmentSource)
   {
      EnvironmentVariableList environmentList = null;      
  
      if (EnvironmentSource != null)
      {
         environmentList = new EnvironmentVariableList(EnvironmentSource);
      }
      
      return environmentList;
   }

   public EnvironmentVariableList 
      getSystemVariableList(EnvironmentVariableList environmentList)
   {
      // Stays null if the input is null or if the service lookup throws. If a ServiceException
      // comes later, mid-loop, the caller gets a partly filled list.
      EnvironmentVariableList returnedList = null;
      
      if (environmentList != null)
      {
         SystemUtilService s;
         
         try
         {   
            logEvent(this, "dbg", "Getting SystemUtilService");
            
            // A failed lookup throws ServiceException, which the catch below logs, so the method
            // returns instead of propagating the error.
            s = (SystemUtilService) 
               getServices().getService("systemUtilService");

            logEvent(this, "dbg", "Got SystemUtilService");
            
            returnedList = new EnvironmentVariableList();
            
            for (Iterator i = environmentList.iterator(); i.hasNext(); )
            {
               EnvironmentVariable oldVar = (EnvironmentVariable) i.next();

               logEvent(this, "dbg", "Getting variable: " + oldVar.getName());
               
               //Corner case: check for a null for system variable
               String varValue = "";
               
               //for a PATH variable, a null system value becomes ""
               String systemVarValue = s.getEnvironmentVariable(oldVar.getName());
               
               logEvent(this, "dbg", "Value: " + oldVar.getValue());
               
               // For a path-type variable, an absent system value stays "" and a present one is
               // canonized. Any other variable copies the system value as it is, which can be
               // null.
               if (EnvironmentVariableConstants.isPathType(oldVar))
               {
                  logEvent(this, "dbg", "Variable: " + 
                     oldVar.getName() + " is a PATH");
                  
                  if (systemVarValue != null)
                  {
                     varValue = FileUtils.canonizePath(systemVarValue);
    
                     logEvent(this, "dbg", "Path canonized!");
                  }
               }
               else
               {
                  varValue = systemVarValue;
               }
               //generate EnvironmentVariable object holding the system value
               EnvironmentVariable newVar = new EnvironmentVariable(
                  oldVar.getName(), varValue, oldVar.getType(), 
                  oldVar.getOption());
               
               returnedList.add(newVar);
      
               logEvent(this, "dbg", "Variable added to the env list...");
            }
            
         }
         catch (ServiceException x)
         {
            logEvent(this, "err", "ServiceException in getSystemVariableList");
            x.printStackTrace();
         }	
      }
      //returns either NULL or a list.  it is not up to us to determine whether the 
      //list of system variables are valid for the system, as we do not know the 
      //actual values that persist in the system
      
      return returnedList;
   }
   
   public EnvironmentVariableList 
      setSystemVariableList(EnvironmentVariableList environmentList)
   {
 
      // The returned list is the undo record. It is null only when the input is null or the
      // service lookup fails; a ServiceException during the loop leaves the entries recorded so
      // far.
      EnvironmentVariableList returnedList = null;
      
      if (environmentList != null)
      {
         SystemUtilService s;
         
         try
         {   
            logEvent(this, "dbg", "Getting SystemUtilService");
            
            s = (SystemUtilService) 
               getServices().getService("systemUtilService");

            logEvent(this, "dbg", "Got SystemUtilService");
            
            returnedList = new EnvironmentVariableList();
            
            for (Iterator i = environmentList.iterator(); i.hasNext(); )
            {
               //so we can determine if this is a PATH variable
               EnvironmentVariable oldVar = (EnvironmentVariable) i.next();
               
               logEvent(this, "dbg", "Getting variable: " + oldVar.getName());

               // The path-type flag decides canonization and which separator an append uses; the
               // append flag decides between appending and replacing.
               boolean pathVariable = EnvironmentVariableConstants.isPathType(oldVar);
               
               logEvent(this, "dbg", "Variable is a : " + (pathVariable?"PATH":"STRING"));
                  
               boolean updateOption = EnvironmentVariableConstants.isAppendOption(oldVar);
              
               logEvent(this, "dbg", "Variable opt : " + (updateOption?"UPDATE":"REPLACE"));
               
               // Set only for path-type variables. An append on a non-path variable passes a null
               // separator.
               String separator = null;
               String newVarValue = "";
               
               //in either case, we record the new value
               newVarValue = oldVar.getValue();
               
               logEvent(this, "dbg", "Value: " + newVarValue);
               
               //get the value of the system variable; for a PATH variable
               //a null value is recorded as an empty string
               String systemVarValue = s.getEnvironmentVariable(oldVar.getName());

               logEvent(this, "dbg", "called getEnvironmentVariable");
                  
               // Only path-type values are canonized and have null mapped to "". For other types,
               // both the system value and the new value may reach the service calls as null.
               if (pathVariable)
               {   
                  separator = File.pathSeparator;
      
                  if (systemVarValue != null)
                  {
                     logEvent(this, "dbg", 
                              "canonizing sysValue:" + systemVarValue);
                     
                     //canonize it as it may contain tokens which 
                     //may differ accross installation platforms
                     systemVarValue = FileUtils.canonizePath(systemVarValue);
                  }
                  else
                  {
                     // An absent path variable is recorded as "". restoreSystemVariableList treats
                     // that as empty and deletes the variable, which undoes a path variable this
                     // method created.
                     systemVarValue = "";
                  }
                  
                  logEvent(this, "dbg", 
                           "canonizing newValue: " + newVarValue);
                  
                  if (newVarValue != null)
                  {
                     newVarValue = FileUtils.canonizePath(newVarValue);
                     logEvent(this, "dbg", "Path canonized!");
                  }
                  else
                  {
                     newVarValue = "";
                  }
               }
                    
               //generate EnvironmentVariable object to add to list representing
               //the old variable, which contains the previous system value
               EnvironmentVariable newVar = new EnvironmentVariable(
                  oldVar.getName(), systemVarValue, 
                     oldVar.getType(), oldVar.getOption()); 
               
               // The entry is added before the write below. If that write throws, the list already
               // names this variable, so a later restore still covers it.
               returnedList.add(newVar);
               
               logEvent(this, "dbg", "Variable added to the env list...");
      
               //now set the variable
               if (updateOption)
               {
                  // Appends newVarValue to the current value using File.pathSeparator for path
                  // types. The final argument 2 matches the one passed to every other set and
                  // delete call in this class.
                  s.appendEnvironmentVariable(oldVar.getName(), newVarValue,
                     separator, 2);
               }
               else
               {
                  // Replace mode overwrites the whole value. Because the value read before the
                  // write was recorded above, restoring it later is still possible.
                  s.setEnvironmentVariable(oldVar.getName(), newVarValue, 
                     2);
               }
            }
         }
         catch (ServiceException x)
         {
            logEvent(this, "err", "ServiceException in setSystemVariableList");
            x.printStackTrace();
         }	 
      }
    //returns either NULL or the list representing the previous values
    //of the system variables.  This list is returned that the previous
    //list may be used to restore the env variables if desired
      return returnedList;
   }

   /**
    * Expects a list like the one setSystemVariableList returns, and applies its entries in
    * iteration order. A ServiceException stops the loop, leaving the remaining variables
    * untouched.
    */
   public void restoreSystemVariableList(EnvironmentVariableList environmentList)
   {
      if (environmentList != null)
      {
         SystemUtilService s;
         
         try
         {  
            logEvent(this, "dbg", "Getting SystemUtilService");
            
            s = (SystemUtilService) 
               getServices().getService("systemUtilService");

            logEvent(this, "dbg", "Got SystemUtilService");
                   
            for (Iterator i = environmentList.iterator(); i.hasNext(); )
            {
               EnvironmentVariable var = (EnvironmentVariable) i.next();

               // A value that is blank after trimming counts as empty. For example, a recorded
               // value of "  " or "" deletes the variable rather than setting it to whitespace.
               if ((var.getValue() != null) && (!var.getValue().trim().equals("")))
               {
                  s.setEnvironmentVariable(var.getName(), var.getValue(), 2);
                  
                  logEvent(this, "dbg", "Restored variable: " +
                     var.getName() + " to original value: " + var.getValue());
               }
               else // if the original value was empty....delete it
               {
                  s.deleteEnvironmentVariable(var.getName(), 2);
       
                  logEvent(this, "dbg", "Deleted variable: " + var.getName());               
               }
            }
         }
         catch (ServiceException x)
         {
            logEvent(this, "err", "ServiceException in restoreSystemVariableList");
            x.printStackTrace();
         }	  
      }
   }

   /**
    * Calls super.build first, then adds the three environment helper classes to the build so they
    * are available where the service runs.
    */
   public void build(ServiceImplementorDef sid, ServiceBuilderSupport sbs, 
      WizardServices ws)
   {
      super.build(sid, sbs, ws);
      
      try
      {   
         sbs.putClass(com.syrerio.cmismp.util.EnvironmentVariableConstants.class.getName());
         sbs.putClass(com.syrerio.cmismp.util.EnvironmentVariable.class.getName());
         sbs.putClass(com.syrerio.cmismp.util.EnvironmentVariableList.class.getName());
      }
      catch(IOException e)
      {
         // An IOException here is logged and printed but not rethrown, so the build goes on
         // without the classes that could not be added.
         sbs.logEvent(this, "err", "Unable to build " + 
            getClass().getName()); 
         e.printStackTrace();	
      }
   }
}
