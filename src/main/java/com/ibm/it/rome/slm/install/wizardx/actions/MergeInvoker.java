package com.ibm.it.rome.slm.install.wizardx.actions;

import com.ibm.it.rome.slm.install.util.PropertiesMerger;
import com.ibm.it.rome.slm.install.util.StringToArrayTokenizer;
import com.ibm.it.rome.slm.install.util.StructureMigrator;
import com.ibm.it.rome.slm.install.util.VersionTokenizer;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Invokes PropertiesMerger objects, merging the backed up old .properties
 * files into the new ones, but only if the backup was executed.
 * Inputs: "pathnames", comma-separated list of pathnames;
 * Outputs: backup files, modified properties files.
 * 
 *  
 */
public class MergeInvoker extends WizardAction implements MessagesInterface
{
  String pathnames;

  private String component = "";

  private String sourceDirectory = "";

  public MergeInvoker()
  {
    super();
  }

  /**
   * Runs only when the system property PropertiesBackupperExecuted.<component> is set; otherwise
   * no file is touched.
   */
  public void execute(WizardBeanEvent ev)
  {
    logEvent( this, "msg2", "Start execute()" );
    super.execute(ev);
    String[] pathnameArry;
    FileOutputStream destWriter = null;

    if (System.getProperty("PropertiesBackupperExecuted." + getComponent()) != null)
    { // ho effettivamente eseguito il backup dei
      // .properties
      pathnameArry = StringToArrayTokenizer.convert(getWizard()
                  .getServices().resolveString(getPathnames()), ",");
      for (int i = 0; i < pathnameArry.length; i++)
      { // qui faccio ogni file

        // installedVersion is parsed for every pathname even though it does not change inside the
        // loop.
        VersionTokenizer minVersion = 
                    new VersionTokenizer(System.getProperty("installedVersion"));
        VersionTokenizer threshold = new VersionTokenizer("1.2");
        logEvent( this, "msg1", 
                    System.getProperty("installedVersion"));
         
        // Older than 1.2 installs get communication.properties rebuilt from scp.properties in the
        // same directory and written over its backup before merging.
        if ( pathnameArry[i].indexOf("communication.properties") != -1 
                 && minVersion.isLowerThan( threshold ) )
        {
            try
            {
              // deve effettuare la migrazione di
              // communication.properties

              // a) migrare alla nuova struttura
            	String scpFile = pathnameArry[i]
            	        .substring( 0, pathnameArry[i].indexOf( "communication.properties") ) + "scp.properties"; 
              		
              Properties newRemoteDB = 
                StructureMigrator.migrateScp( 
                          new File( scpFile),
                          System.getProperty("installedVersion"),
                          "1.2" );

              // b) metterla in backup (salvarlo in
              // file)
              File outProp = new File( backedup(pathnameArry[i]) );
              destWriter = new FileOutputStream( outProp );
              newRemoteDB.store( destWriter, null );
            }
            catch ( IOException e )
            {
                logEvent( this, 
                          "err", 
                          "Cannot create file " 
                                + backedup(pathnameArry[i]) 
                                + ".\n Exception: " + e );
            }
            finally
            {
              // destWriter is shared across iterations, so an earlier stream may be closed again
              // here; closing twice is harmless for FileOutputStream.
              try
                  {
                    if ( destWriter != null )
                      destWriter.close();
                  }
                  catch ( IOException e )
                  {
                      logEvent( this, 
                              "err", 
                              "An I/O error occurred while closing file "
                                    + backedup(pathnameArry[i]) 
                                    + ".\n Exception: " + e );
                  }
            }
        }
          try
          {
            
            // Every pathname, migrated or not, merges its backup into the original file, which is
            // overwritten because merged returns the same path.
            PropertiesMerger merger = 
                        new PropertiesMerger(backedup(pathnameArry[i]), pathnameArry[i]);
            merger.writeMergedStringBuffer(merged(pathnameArry[i]));
          }
          catch (FileNotFoundException e)
          {
            logEvent( this, 
                        "wrn", 
                        "File "
                        + pathnameArry[i] 
                        + " cannot be migrated.\n Exception: " + e );
          }

        }
    }
    logEvent( this, "msg2", "Stop execute()" );
}


  /**
   * Builds the backup path in sourceDirectory from the file name up to the first "properties" plus
   * "bak": "/a/b/x.properties" gives "<source>/x.bak".
   */
  private String backedup(String pathname)
  {
    int pos = Math.max(pathname.lastIndexOf('\\'), pathname.lastIndexOf('/'));
    // "properties" is looked for in the file name only, not in the directories before it.
    int pos2 = pathname.indexOf("properties", pos + 1);
    String filename = pathname.substring(pos + 1, pos2 != -1 ? pos2 : pathname
                .length())
                + "bak";
    String returnPathname = 
                resolveString(sourceDirectory)+ File.separator + filename;
    return returnPathname;
  } 

  /**
   * Returns the pathname the merged file is written to; currently the
   * original pathname itself.
   */
  private String merged(String originalPathname)
  {
    
    return originalPathname;
  }

  // getter and setter methods

  /**
   * Returns the pathnames.
   * 
   * @return String
   */
  public String getPathnames()
  {
    return pathnames;
  }

  /**
   * Sets the pathnames.
   * 
   * @param pathnames
   *          The pathnames to set
   */
  public void setPathnames(String pathnames)
  {
    this.pathnames = pathnames;
  }

  public String getComponent()
  {
    return component;
  }

  public void setComponent(String string)
  {
    component = string;
  }

  public String getSourceDirectory()
  {
    return sourceDirectory;
  }

  public void setSourceDirectory(String string)
  {
    sourceDirectory = string;
  }

}
