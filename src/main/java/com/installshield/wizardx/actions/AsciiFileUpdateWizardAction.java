package com.installshield.wizardx.actions;

import com.installshield.util.FileUtils;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.WizardException;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;
import com.installshield.wizard.service.system.SystemUtilService;
import com.installshield.wizardx.ascii.AsciiFileUpdateSupport;
import com.installshield.wizardx.ascii.ModifyFile;
import com.installshield.wizardx.ascii.Update;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Applies a list of Update actions to one text file during installation. The file is loaded,
 * optionally backed up, changed by each Update in list order, and written back only if some Update
 * reports a change. This action passes itself to ModifyFile and to each Update so they can call
 * back into it.
 */
public class AsciiFileUpdateWizardAction extends WizardAction implements AsciiFileUpdateSupport
{
  // the name of the ascii file to be updated
  private String asciiFile = "";

  // comment chars that will signal the start of a comment in the file
  private String commentChars = "";

  // the flag to say whether or not a reboot is required
  private boolean rebootRequired = false;

  /**
   * build and execute walk this Vector; the actions array is only a copy taken from it.
   */
  private Vector actionsList = new Vector();

  // the actions to perform on the file
  private Update[] actions = null;

  /**
   * On by default; the backup happens only when the file loads.
   */
  private boolean backupAsciiFile = true;
                                           
  /**
   * Off by default; handed to ModifyFile before the file is loaded.
   */
  private boolean overwriteExistingFile = false;

  public AsciiFileUpdateWizardAction()
  {
  }

  /**
   * Adds an action to the list of actions
   *
   * @param update the new element to add to the list
   */
  public void addAction( Update update )
  {
    actionsList.addElement( update );
  }

  /**
   * Translate visual entries in the build process to equivalent download time entries
   * and perform optional verification steps.
   *
   * @param support the build support class instance
   */
  public void build( WizardBuilderSupport support )
  {
    // make sure the classes are copied to the setup file
    try
    {
      // A failure to register any of these is only logged, and the verifications below still run.
      support.putPackage("com.installshield.wizardx.ascii");
      support.putClass( AsciiFileUpdateWizardActionBeanInfo.class.getName() );
      support.putRequiredService("fileService");
      support.putRequiredService("systemUtilService"); // need this to set the reboot required
    }
    catch (IOException e)
    {
      support.logEvent(this, "err", e);
    }

    // perform optional verifications of the properties

    // verify that the file name is valid
    if (asciiFile == null || asciiFile.trim().length() <= 0)
    {
      // A missing file name or an empty list only produces a warning; the build is not stopped.
      support.logEvent(
        this, "wrn", "Ascii File property is required for " + getDisplayName() + "."
      );
    }

    // check the actions list, and warn if it's empty
    if (actionsList.isEmpty())
    {
      support.logEvent(
        this, "wrn", "There must be at least one entry in the Actions list for " +
          getDisplayName() + "."
      );
    }

    // now run the build verifications for each entry in the actions list
    final Enumeration list = actionsList.elements();
    // Each Update checks its own settings against this action at build time.
    while (list.hasMoreElements())
    {
      ((Update)list.nextElement()).verify(this);
    }
  }

  /**
   * Updates the ascii file according to the Update objects in the actions list.
   *
   * @param event the <code>WizardBeanEvent</code> from whom the execute originated
   */
  public void execute(WizardBeanEvent event)
  {
    // Only ServiceException and WizardException are caught. Both are logged and execute returns
    // normally, with any later steps left undone.
    try
    {
      // create the object to do the file update process
      final ModifyFile modify = new ModifyFile(this);

      // set up how to find and how to log changes to the file
      modify.setFile(FileUtils.normalizeFileName(resolveString(getAsciiFile())));
      // Like the file name, the comment marker is resolved at run time, so it may hold variables.
      modify.setCommentChar(resolveString(getCommentChars()));     
      modify.setFileService((FileService)getService("fileService"));
      modify.setOverwriteExisting(getOverwriteExistingFile());

      // try to load the file
      if (modify.loadFile())
      {
        // loaded OK, see if they want a backup copy made
        if (getBackupAsciiFile())
        {
          // When loadFile returns false, no backup is made, but the actions below still run.
          modify.backupFile();
        }
      }

      boolean fileUpdated = false;
      // now perform each of the actions in the actions list
      final Enumeration list = actionsList.elements();
      while (list.hasMoreElements())
      {
        // execute is called before the ||, so every Update runs even after an earlier one has
        // reported a change. Swapping the operands would skip all later actions once fileUpdated
        // is true.
        fileUpdated = (((Update)list.nextElement()).execute(modify) || fileUpdated);
      }

      // now have the modify object log the changes it has made to the file
      modify.logChanges();           

      // now write the changes back out to the ascii file
      if (fileUpdated)
      {
        // Nothing is written when no Update reported a change, which includes an empty list.
        modify.writeFile();

        // they might want to reboot because of this change
        if (isRebootRequired())
        {
          // The reboot request is raised only when the file was actually written.
          SystemUtilService service =
            (SystemUtilService)getService("systemUtilService");
          service.setRebootRequired(true);
        }
      }
    }
    catch (ServiceException e)
    {
      // log the error
      logEvent(this, "err", e);
    }
    catch (WizardException e)
    {
      // log the error
      logEvent(this, "err", e);
    }
  }

  /**
   * Returns the actions list as an array.
   *
   * @return the actions to compile
   */
  public Update[] getActions()
  {
    // Rebuilt from the list on every call, so the array reflects the current list; changing the
    // array does not change the list.
    actions = getActionsFromList();
    return actions;
  }

  private Update[] getActionsFromList()
  {
    Update[] updates = new Update[actionsList.size()];
    for (int i = 0; i < actionsList.size(); i++)
    {
      updates[i] = (Update)actionsList.elementAt( i );
    }
    return updates;
  }

  /**
   * Returns the list of all actions to be performed on this file.
   *
   * @return the list of actions
   */
  public Vector getActionsList()
  {
    // Returns the live Vector, not a copy, so elements added through it are verified and executed.
    return actionsList;
  }

  /**
   * Gets the name of the ascii file to process.
   *
   * @return The file name.
   */
  public String getAsciiFile()
  {
    return asciiFile;
  }

  /**
   * This flag determines whether or not to backup the file before applying the updates.
   * The default is that it should be backed up.
   *
   * @return whether to backup the file before applying updates
   */
  public boolean getBackupAsciiFile()
  {
    return backupAsciiFile;
  }

  /**
   * Character or string of characters that denotes the start of a comment.
   *
   * @return the string indicating a comment
   */
  public String getCommentChars()
  {
    return commentChars;
  }

  /**
   * Flag indicating whether or not to overwrite the specified file if it exists.
   *
   * @return <code>true</code> if existing files should be overwritten
   */
  public boolean getOverwriteExistingFile()
  {
    return overwriteExistingFile;
  }

  /**
   * Getter method for the property that determines whether or not a reboot is required
   * after updating this ascii file.
   *
   * @return true if the file update requires the system to be rebooted
   */
  public boolean isRebootRequired()
  {
    return rebootRequired;
  }

  /**
   * Provides public access to WizardAction logEvent
   *
   * @param source the source of the error
   * @param type indicates a major or minor event
   * @param messageOrThrowable the message or throwable that occurred
   */
  public void logEvent(Object source, String type, Object messageOrThrowable)
  {
    // Widened to public so ModifyFile and each Update, which receive this action, can log through
    // it.
    super.logEvent( source, type, messageOrThrowable );
  }

  /**
   * Provides public access for the WizardAction resolveString
   *
   * @param text the string to resolve variables in
   * @return the string with all variables resolved
   */
  public String resolveString(String text)
  {
    // Widened to public so the same helpers can resolve variables through this action.
    return super.resolveString( text );
  }

  /**
   * Replaces the actions list with the given updates.
   *
   * @param updates the updates to set for this file.
   */
  public void setActions(Update[] updates)
  {
    // The list is cleared before copying, so a null array throws NullPointerException and leaves
    // the list empty.
    actionsList.removeAllElements();
    for (int i = 0; i < updates.length; i++)
    {
      actionsList.addElement( updates[i] );
    }
    actions = getActionsFromList();
  }

  /**
   * Sets the actions list using a vector
   *
   * @param actions the vector containing the new actions list
   */
  public void setActionsList( Vector actions )
  {
    // The given Vector is stored as is and becomes the live list; the actions array is not
    // refreshed until getActions or setActions runs.
    actionsList = actions;
  }

  /**
   * Sets the name of the ascii file to process.
   *
   * @param asciiFileName The new ascii file name.
   * @exception IllegalArgumentException If the specified parameter is null.
   */
  public void setAsciiFile( String asciiFileName )
  {
    // An empty name is accepted here; build only warns about it.
    if ( asciiFileName == null )
    {
      throw new IllegalArgumentException( "asciiFileName cannot be null" );
    }
    asciiFile = asciiFileName;
  }

  /**
   * This flag determines whether or not to backup this file before applying the updates.
   * The default is that it should be backed up.
   *
   * @param backup whether or not to back up this file
   */
  public void setBackupAsciiFile( boolean backup )
  {
    backupAsciiFile = backup;
  }

  /**
   * Sets the character or string of characters that denotes the start of a comment.
   *
   * @param chars The character or string of characters that denotes the start of a comment.
   * @exception IllegalArgumentException if the specified parameter is null.
   */
  public void setCommentChars( String chars )
  {
    if ( chars == null )
    {
      throw new IllegalArgumentException( "commentChars cannot be null" );
    }
    commentChars = chars;
  }

  /**
   * Sets the flag indicating whether or not to overwrite the specified file if it exists.
   *
   * @param overwrite set to <code>true</code> if existing files should be overwritten
   */
  public void setOverwriteExistingFile( boolean overwrite )
  {
    overwriteExistingFile = overwrite;
  }

  /**
   * Setter method for the property that determines whether or not a reboot is required
   * after updating this ascii file.
   *
   * @param reboot true if the file update requires the system to be rebooted
   */
  public void setRebootRequired( boolean reboot )
  {
    rebootRequired = reboot;
  }
}
