package com.syrerio.cmismp.services;

import com.installshield.wizard.service.ServiceBuilderSupport;
import com.installshield.wizard.service.ServiceImplementorDef;
import com.installshield.wizard.service.WizardServices;
import com.installshield.wizard.service.custom.AbstractCustomService;
import com.syrerio.cmismp.util.AbstractDatabaseImpl;
import com.syrerio.cmismp.util.CLIExecutor;
import com.syrerio.cmismp.util.DB2Database;
import com.syrerio.cmismp.util.DBFactory;
import com.syrerio.cmismp.util.DBInterface;
import com.syrerio.cmismp.util.FileHelper;
import com.syrerio.cmismp.util.InformixDatabase;
import com.syrerio.cmismp.util.MSSQLDatabase;
import com.syrerio.cmismp.util.OSInfo;
import com.syrerio.cmismp.util.OracleDatabase;
import com.syrerio.cmismp.util.ProcessOutputReader;
import com.syrerio.cmismp.util.SQLScriptConnectionException;
import com.syrerio.cmismp.util.SQLScriptException;
import com.syrerio.cmismp.util.SybaseDatabase;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

public class DBService extends AbstractCustomService 
{
   public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n"
      + "5724-C06\n"
      + "(C)Copyright Example Vendor 2001, 2002. All Rights Reserved.\n"
      + "US Government Users Restricted Rights - Use, duplication or\n"
      + "disclosure restricted by GSA ADP Schedule Contract with Example Vendor\n"
      + "\n";

   private DBInterface database;
   private boolean is_installed = false; //flag set in registerDB
     
   // Define the Custom Service name
   public static final String NAME = "DBService";
   
   public String getName()
   { 
      return NAME;
   }
  
	public void registerDB(String db_name, String fullOracleHome) throws IllegalArgumentException
	{
       // The flag is cleared first so that a failure in fixDatabasePath, getDB or setLogger leaves
       // the service reporting not installed; it is set again only after all three succeed.
       is_installed = false; /* only goes true with the last line */
       logEvent(this, "dbg", "Register DB type: " + db_name);
       
       // A trailing separator is removed here, so "C:\ora\" and "C:\ora" reach the factory as the
       // same path.
       String nativeInstallPath = fixDatabasePath(fullOracleHome);
       
       logEvent(this, "dbg", "Register DB install directory: " + nativeInstallPath);
       
       // A second call replaces the previous database object, so every later call uses the last
       // registered type and path.
       database = com.syrerio.cmismp.util.DBFactory.getDB(db_name,nativeInstallPath); 
       database.setLogger(getServices()); //pass Wizard Services
       is_installed = true;	
	}
	
	public Boolean isDBInstalled()
	{	
	   return new Boolean(is_installed);
	}

  public Boolean isConnect(String db_URL, String user, String passwd, String db_service) 
     throws IOException, InterruptedException
  {
	 logEvent(this, "dbg", "Entering isConnect method");
	 //don't even bother going through the motions if
	 //database object not exist
	 boolean b_validConnect = false;
	 
     // Before a successful registerDB there is no database object, so this answers false without
     // trying to connect.
     if (is_installed == true)
     {
        b_validConnect = database.runConnect(db_URL, user, passwd, db_service);
     }
	 
     logEvent(this, "dbg", "Leaving isConnect method");
		 
	 return new Boolean(b_validConnect);	 
   }
   
  /**
   * This routine takes a script file name and passes it to the database, where
   *    depending on the type of database, the commands will be different.
   * 
   *@param db_path     Full path to script file
   *@param userName    Database user name
   *@param password    Database user password
   *@param instance    Current Database SID Name to be used
   *@param db_URL      Database URL
   *@param b_ddlOnly   Passed on to the database as a boolean flag
   */
	public String executeScript(String db_path , String userName , String password , 
	   String instance , String db_URL , Boolean b_ddlOnly)
	   throws IOException, InterruptedException, SQLScriptException
	{
	   if (is_installed == true)
	   {
	      String path = FileHelper.fixFileSeparators(db_path);	
	   
	      File db_script = new File(path);
	      // The check runs on the path with fixed separators, while runScript below receives
	      // db_path as given.
	      if (!(db_script.isFile() && db_script.canRead()))
		  {
			 throw new FileNotFoundException("SQL Script File Not Found");
		  }

		  return database.runScript( db_path , db_URL , userName , password , 
									 instance , b_ddlOnly.booleanValue());
	   }

	   // Reached only when registerDB has not completed, so callers can tell a missing client from
	   // a failed script.
	   throw new SQLScriptException("Database access software not installed");
	}
	
	public Set validateTables(Set tables, String userName, String password, 
	   String instance , String db_URL) 
	   throws IOException, InterruptedException, SQLScriptException
	{
	   Set badTables = new HashSet();
	   
	   // The number passed to validateObjects selects the object kind: 1 tables, 2 views, 3
	   // triggers.
	   if (is_installed == true)
	   {
	   	  // object type 1: tables
	   	  return database.validateObjects(1, tables, db_URL, userName, password, 
                   	   	  				  instance);
	   }
	   
	   //NOTE:  returns an empty set, not the tables passed in
	   return badTables;
	}


	public Set validateViews(Set views, String userName, String password, 
	   String instance, String db_URL) 
	   throws IOException, InterruptedException, SQLScriptException
	{
	   Set badViews = new HashSet();
	   
	   if (is_installed == true)
	   {   
		   // object type 2: views
		   return database.validateObjects(2, views, db_URL, userName, password, 
	                   	   			   				   instance);
	   }
	   
       //NOTE:  returns an empty set, not the views passed in
	   return badViews;
	}

	
	public Set validateTriggers(Set triggers, String userName, String password, 
	   String instance , String db_URL) 
	   throws IOException, InterruptedException, SQLScriptException
	{
	   Set badTriggers = new HashSet();
	   
	   if (is_installed == true)
	   {  
		  // object type 3: triggers
		  return database.validateObjects(3, triggers, db_URL, userName, password, 
	                   	   			   	  instance);
	   }
	   
       //NOTE:  returns an empty set, not the triggers passed in
	   return badTriggers;
	}

	
	public void build(ServiceImplementorDef sid, ServiceBuilderSupport sbs, 
	   WizardServices ws)
	{
		super.build(sid, sbs, ws);
        
		try
		{ 
           // Every helper class the service uses at run time is put into the built installer; a
           // class left out here is absent when the service runs.
           sbs.putClass(AbstractDatabaseImpl.class.getName());
           
		   sbs.putClass(CLIExecutor.class.getName());
 		   sbs.putClass(ProcessOutputReader.class.getName());
		   
		   sbs.putClass(OSInfo.class.getName());
		   sbs.putClass(DBFactory.class.getName());
		   sbs.putClass(DBInterface.class.getName());
		   sbs.putClass(DB2Database.class.getName());
		   sbs.putClass(InformixDatabase.class.getName());
		   sbs.putClass(MSSQLDatabase.class.getName());
		   sbs.putClass(SybaseDatabase.class.getName());
		   sbs.putClass(OracleDatabase.class.getName());
		   sbs.putClass(SQLScriptException.class.getName());
		   sbs.putClass(SQLScriptConnectionException.class.getName());
		   sbs.putClass(FileHelper.class.getName());
		}
		catch(IOException e)
		{
            // A failed copy is logged and not rethrown, so the build goes on without the service
            // classes.
            sbs.logEvent(this, "err", "Unable to build " + 
               getClass().getName()); 
            e.printStackTrace();	
		}
		
	}
		
	//fixes file separators and strips a trailing separator from the database path
	private String fixDatabasePath(String db_path)
	{
      String nativePath = FileHelper.fixFileSeparators(db_path);
      	  
      // Only one trailing separator is stripped, so "dir//" becomes "dir/".
      if (nativePath.endsWith(File.separator))
      {
         nativePath = nativePath.substring(0,nativePath.length() - 1);
      }
      
      return nativePath;
	}
	
}
