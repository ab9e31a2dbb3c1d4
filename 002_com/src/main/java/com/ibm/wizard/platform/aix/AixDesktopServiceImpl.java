package com.ibm.wizard.platform.aix;

import com.installshield.product.service.desktop.DesktopService;
import com.installshield.product.service.desktop.DesktopServiceImplementor;
import com.installshield.product.service.desktop.PureJavaDesktopServiceImpl;
import com.installshield.util.FileAttributes;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

import java.io.File;

/** Service implementation for platform-specific desktop actions.
*/
public class AixDesktopServiceImpl
	extends PureJavaDesktopServiceImpl
	implements DesktopServiceImplementor
{
	/**
	 * Never read. It only embeds the notice text in the class.
	 */
	private static final String copyright = "(C) Copyright IBM Corporation 2000.";

	/**
	 * Fetched lazily from the "fileService" service by the first method that needs it, then
	 * reused.
	 */
	private FileService fs;

	// rpm packages queried to detect Gnome and KDE
	private static String gnomeCheck = "gnome-core";
	private static String kdeCheck = "kdebase";


/* Public and package protected methods */

	/** Returns the platform identifier of this service implementor.
	*/
	public String getPlatformId()
  { return ("aixppk"); }

	/**
	Creates a desktop folder with the given folderName on every installed
	desktop (CDE, Gnome, KDE).

	@param folderName String value that represents the folder name.
	@exception ServiceException Thrown on file service problems.
	*/
	public void createDesktopFolder(String folderName)
	 throws ServiceException
	{
		// Null folder names are passed on untrimmed. Each installed desktop is handled
		// independently, so a machine with CDE and KDE gets both folders.
		AixPlatformTools.aixDebugLog(128,"In createDesktopFolder("+folderName+") in AixDesktopServiceImpl");
	  if( folderName != null)
			folderName = folderName.trim();

		if(fs == null)
			fs = getFileService();

		if( isCDEInstalled() )
			AixDesktopUtils.createDesktopFolderForAix(folderName,fs);

		if( isGnomeInstalled() )
			AixDesktopUtils.createDesktopFolderForGnome(folderName,fs);

		if( isKdeInstalled() )
			AixDesktopUtils.createDesktopFolderForKde(folderName,fs);
	}

	/** Creates a desktop item on every installed desktop (CDE, Gnome, KDE).
	If the target file does not exist yet, the item is saved and created
	during cleanup.
	@param folderName The name of the folder where you want this item to
	be located.
	<p>@param itemTitle The user friendly title that will be shown for the item.
	<p>@param targetPath Absolute path to the target file that will be used as
	the desktop link.
	<p>@param arguments Arguments string that is passed in when the item is launched.
	<p>@param workingPath Default start working path for an executable link.
	<p>@param iconName Name of icon file that will be shown with the item.
	<p>@throws ServiceException If a creation error occurs.
	@see #createDesktopFolder
	@see #removeDesktopItem
	*/
	public void createDesktopItem(
		String folderName,
		String itemTitle,
		String targetPath,
		String arguments,
		String workingPath,
		String iconName
	) throws ServiceException {
		// Log level 128 is used for all trace messages in this class.
		AixPlatformTools.aixDebugLog( 128,	"In createDesktopItem("+folderName+","+itemTitle+","+targetPath+","+arguments+","+workingPath+","+iconName+") in AixDesktopServiceImpl");

		if( folderName != null) {
			folderName = folderName.trim();
		}
		if( itemTitle != null) {
			itemTitle = itemTitle.trim();
		}
		if( targetPath != null) {
			targetPath = targetPath.trim();
		}
		if( arguments != null) {
			arguments = arguments.trim();
		}
		if( workingPath != null) {
			workingPath = workingPath.trim();
		}
		if( iconName != null) {
			iconName = iconName.trim();
		}	

		// Marks that an item was requested; raised to 2 below when at least one desktop exists.
		// With no desktop detected the call does nothing else.
		AixPlatformTools.desktopInstalled=1;

		if (isCDEInstalled() || isGnomeInstalled() || isKdeInstalled())
		{
			AixPlatformTools.desktopInstalled=2;
			// create desktop item
			if(fs == null)
				fs = getFileService();

			// A null targetPath makes this File constructor throw NullPointerException.
			File f = new File(targetPath);
			if(!f.exists()) {
				// Once cleanup is running, a missing target is final. The pending entry is dropped
				// and error 314 is raised, so cleanup() can tell this case from other failures.
				if(AixDesktopUtils.IN_CLEANUP ==true){
					// remove the item from hashtable eventhough its not created.
					AixDesktopUtils.removeItemFromHashtable(folderName,itemTitle);
					throw new ServiceException(314,"Could not create desktop item -- target file :"+f.getAbsolutePath() + " does not exist");
				}

				// target does not exist yet; save the item so it is created during cleanup
				AixDesktopUtils.saveDesktopItemInfo(targetPath,folderName,itemTitle,arguments,workingPath,iconName);
				AixPlatformTools.aixDebugLog(128,"Leaving createDesktopItem after saveDesktopItemInfo in AixDesktopServiceImpl");
				// The item is deferred, not failed. cleanup() retries it once the install has laid
				// down the target file.
				return;
			}
			else {

				if ( isCDEInstalled() )
					AixDesktopUtils.createDesktopItemForAix(folderName,itemTitle,targetPath,arguments,workingPath,iconName,getServices());

				if ( isGnomeInstalled() )
					AixDesktopUtils.createDesktopItemForGnome(folderName,itemTitle,targetPath,arguments,workingPath,iconName,fs);
				
				if (isKdeInstalled() )
				{
					AixDesktopUtils.createDesktopItemForKde(folderName,itemTitle,targetPath,arguments,workingPath,iconName,fs);
				}
			}

		}

	}



	/**
	Gets the attributes of the CDE application manager entry that
	represents the given desktop folder.

	@param folderName The name of the desktop folder to target.
	@exception ServiceException Thrown if the folder name is empty,
	or if there is an attribute get error.
	*/
	public FileAttributes getDesktopFolderAttributes(String folderName)
		throws ServiceException
	{
		AixPlatformTools.aixDebugLog(128,"getDesktopFolderAttributes("+folderName+") in AixDesktopServiceImpl");
		if ((folderName == null) || (folderName.trim().length() == 0))
			throw new ServiceException(314, "Could not return attributes for empty folder name value");

		// CDE entries store spaces as underscores, so "My Apps" is looked up as
		// .../appmanager/C/My_Apps.
		if ( folderName.indexOf(" ") != -1 ) {
			folderName = folderName.replace(' ','_');
		}
		AixPlatformTools.aixDebugLog(128,"Leaving getDesktopFolderAttributes("+folderName+") in AixDesktopServiceImpl");
		// Only the CDE entry is inspected, even when Gnome or KDE is installed.
		return getFileService().getFileAttributes("/opt/ISMP/dt/appconfig/appmanager/C/" + folderName);
	}

	/**
	Gets the owner of the CDE application manager entry that represents
	the given desktop folder.

	@param folderName The name of the desktop folder to target.
	@exception ServiceException Thrown if the folder name is empty,
	or if there is an owner get error.
	*/
	public String getDesktopFolderOwner(String folderName)
		throws ServiceException
	{
		AixPlatformTools.aixDebugLog(128,"getDesktopFolderOwner("+folderName+") in AixDesktopServiceImpl");
		if ((folderName == null) || (folderName.trim().length() == 0))
			throw new ServiceException(314, "Could not return owner for empty folder name value");

		if ( folderName.indexOf(" ") != -1 ) {
			folderName = folderName.replace(' ','_');
		}
		AixPlatformTools.aixDebugLog(128,"Leaving getDesktopFolderOwner("+folderName+") in AixDesktopServiceImpl");
		return getFileService().getFileOwner("/opt/ISMP/dt/appconfig/appmanager/C/" + folderName);
	}

	/**
	Gets the group owner of the CDE application manager entry that
	represents the given desktop folder.

	@param folderName The name of the desktop folder to target.
	@exception ServiceException Thrown if the folder name is empty,
	or if there is an owner get error.
	*/
	public String getDesktopFolderOwnerGroup(String folderName)
		throws ServiceException
	{
		AixPlatformTools.aixDebugLog(128,"getDesktopFolderOwnerGroup("+folderName+") in AixDesktopServiceImpl");
		if ((folderName == null) || (folderName.trim().length() == 0))
			throw new ServiceException(314, "Could not return group owner for empty folder name value");

			if ( folderName.indexOf(" ") != -1 ) {
				folderName = folderName.replace(' ','_');
			}
			AixPlatformTools.aixDebugLog(128,"Leaving getDesktopFolderOwnerGroup("+folderName+") in AixDesktopServiceImpl");
			return getFileService().getFileOwnerGroup("/opt/ISMP/dt/appconfig/appmanager/C/" + folderName);
	}

	/** Gets the attributes of the CDE type file for the specified desktop item.
	<br>@param folderName The name of the desktop folder that contains the specified item.
	<br>@param itemTitle The title of the desktop item whose attributes you want.
	<br>@exception ServiceException Thrown if the title is empty or on an
	attribute IO error.
	@see #setDesktopItemAttributes
	*/
	public FileAttributes getDesktopItemAttributes(String folderName,
																								 String itemTitle)
		throws ServiceException
	{
		AixPlatformTools.aixDebugLog(128,"getDesktopItemAttributes(" + folderName + "," + itemTitle + ") in AixDesktopServiceImpl");


			if ((itemTitle == null) || (itemTitle.trim().length() == 0))
				throw new ServiceException(314, "Could not return item attributes for empty title value");

			// Dots and spaces both become underscores before ".dt" is appended. "App v1.2" maps to
			// .../types/C/App_v1_2.dt.
			if ( itemTitle.indexOf(".") != -1)
				itemTitle = itemTitle.replace('.','_');

			if ( itemTitle.indexOf(" ") != -1)
				itemTitle = itemTitle.replace(' ','_');

			FileAttributes fa = getFileService().getFileAttributes( "/opt/ISMP/dt/appconfig/types/C/" + itemTitle + ".dt");
			// A null FileAttributes from the file service would throw here, in the log call.
			AixPlatformTools.aixDebugLog(128,"Leaving getDesktopItemAttributes(" + folderName + "," + itemTitle + ") in AixDesktopServiceImpl\nReturning: " + fa.toString());
			return fa;
	}


	/** Gets the owner of the CDE type file for the specified desktop item.
	<br>@param folderName The name of the desktop folder that contains the specified item.
	<br>@param itemTitle The title of the desktop item whose owner you want.
	<br>@exception ServiceException Thrown if the title is empty or on a
	get owner IO error.
	@see #setDesktopItemOwner
	*/
	public String getDesktopItemOwner(String folderName,String itemTitle)
		 throws ServiceException
	{
		AixPlatformTools.aixDebugLog(128,"getDesktopItemOwner(" + folderName + "," + itemTitle + ") in AixDesktopServiceImpl");

			if ((itemTitle == null) || (itemTitle.trim().length() == 0))
				throw new ServiceException(314, "Could not return item owner for empty title value");

			if ( itemTitle.indexOf(".") != -1)
				itemTitle = itemTitle.replace('.','_');

			if ( itemTitle.indexOf(" ") != -1)
				itemTitle = itemTitle.replace(' ','_');

			String owner = getFileService().getFileOwner( "/opt/ISMP/dt/appconfig/types/C/" + itemTitle + ".dt");
			AixPlatformTools.aixDebugLog(128,"Leaving getDesktopItemOwner(" + folderName + "," + itemTitle + ") in AixDesktopServiceImpl\nReturning: " + owner);
			return owner;

	}



	/** Gets the group owner of the CDE type file for the specified
	desktop item.
	<br>@param folderName The name of the desktop folder that contains the specified item.
	<br>@param itemTitle The title of the desktop item whose group owner you want.
	<br>@exception ServiceException Thrown if the title is empty or on a
	get group owner IO error.
	@see #setDesktopItemOwnerGroup
	*/
	public String getDesktopItemOwnerGroup(String folderName,String itemTitle)
		 throws ServiceException
	{
		AixPlatformTools.aixDebugLog(128,"getDesktopItemOwnerGroup(" + folderName + "," + itemTitle + ") in AixDesktopServiceImpl");

			if ((itemTitle == null) || (itemTitle.trim().length() == 0))
				throw new ServiceException(314, "Could not return item group owner for empty title value");

			if ( itemTitle.indexOf(".") != -1)
				itemTitle = itemTitle.replace('.','_');

			if ( itemTitle.indexOf(" ") != -1)
				itemTitle = itemTitle.replace(' ','_');

			String group = getFileService().getFileOwnerGroup( "/opt/ISMP/dt/appconfig/types/C/" + itemTitle + ".dt");
			AixPlatformTools.aixDebugLog(128,"Leaving getDesktopItemOwnerGroup(" + folderName + "," + itemTitle + ") in AixDesktopServiceImpl\nReturning: " + group);
			return group;
	}


	/**
	 * Reports 5 when AixPlatformTools judges the system compatible, otherwise 0.
	 */
	public int getSystemCompatibility() {
		 int isExact = 0;

		if(AixPlatformTools.isCompatible()==true)
		 isExact=5;

		 AixPlatformTools.aixDebugLog(128,"getSystemCompatibility in DesktopService returning: " + isExact);
		 return isExact;
	}

	/**
		Removes a folder and its contents from every installed desktop.

		@param folderName String value that represents the folder name.
		@exception ServiceException Thrown on file service problems.
	*/
	public void removeDesktopFolder(String folderName)
		 throws ServiceException
	{
		AixPlatformTools.aixDebugLog(128,"In removeDesktopFolder("+folderName+") in AixDesktopServiceImpl");
	  if( folderName != null)
			folderName = folderName.trim();

		if(fs == null)
			fs = getFileService();

		if ( isCDEInstalled() )
			AixDesktopUtils.removeDesktopFolderForAix(folderName,fs);

		if ( isGnomeInstalled() )
			AixDesktopUtils.removeDesktopFolderForGnome(folderName,fs);

		if ( isKdeInstalled() )
			AixDesktopUtils.removeDesktopFolderForKde(folderName,fs);
	}

	/**
	Removes the given desktop item from the given folder on every installed desktop.
	<br>@param folderName The name of the folder that contains the item.
	<br>@param itemTitle The user friendly title that is shown for the item.
	<br>@exception ServiceException If a removal error occurs.
	@see #createDesktopItem
	@see #createDesktopFolder
	*/
	public void removeDesktopItem(
		String folderName,
		String itemTitle
	) throws ServiceException {
		AixPlatformTools.aixDebugLog(128,"removeDesktopItem(" + folderName + "," + itemTitle + ") in AixDesktopServiceImpl");
	  if( folderName != null)
			folderName = folderName.trim();

	  if( itemTitle != null)
			itemTitle = itemTitle.trim();

		if(fs == null)
			fs =	getFileService();

		if (isCDEInstalled() )
			AixDesktopUtils.removeDesktopItemForAix(folderName,itemTitle,fs);

		if (isGnomeInstalled() )
			AixDesktopUtils.removeDesktopItemForGnome(folderName,itemTitle,fs);

		if (isKdeInstalled() )
		{
			AixDesktopUtils.removeDesktopItemForKde(folderName,itemTitle,fs);
		}
	}

	/** Sets the attributes of the CDE application manager entry for the
	specified desktop folder.
	<br>@param folderName The name of the desktop folder.
	<br>@param attributes The attributes you want to set for the desktop folder.
	<br>@exception ServiceException Thrown if the folder name is empty or on a
	set attribute IO error.
	@see #getDesktopFolderAttributes
	*/
	public void setDesktopFolderAttributes(String folderName,
																				 FileAttributes	attributes)
		 throws ServiceException
	{
		 // attributes.toString() runs before any check, so null attributes throw
		 // NullPointerException rather than ServiceException.
		 AixPlatformTools.aixDebugLog(128,"setDesktopFolderAttributes(" + folderName + "," + attributes.toString() + ") in AixDesktopServiceImpl");


			if ((folderName == null) || (folderName.trim().length() == 0))
				throw new ServiceException(314, "Empty foldername value.");

			if ( folderName.indexOf(" ") != -1 ) {
				folderName = folderName.replace(' ','_');
			}

			// The set methods write through a fresh AixFileServiceImpl instead of the file service
			// obtained through getServices().
			new AixFileServiceImpl().setFileAttributes("/opt/ISMP/dt/appconfig/appmanager/C/" + folderName,attributes);

			AixPlatformTools.aixDebugLog(128,"Leaving setDesktopFolderAttributes(" + folderName + "," + attributes.toString() + ") in AixDesktopServiceImpl");
	}


	/** Sets the owner of the CDE application manager entry for the
	specified desktop folder.
	<br>@param folderName The name of the desktop folder.
	<br>@param userId The userid you want to set as owner.
	<br>@exception ServiceException Thrown if the folder name is empty or on a
	set owner IO error.
	@see #getDesktopFolderOwner
	*/
	public void setDesktopFolderOwner(String folderName,
																		String userId)
		 throws ServiceException
	{
		AixPlatformTools.aixDebugLog(128,"setDesktopFolderOwner(" + folderName + "," + userId + ") in AixDesktopServiceImpl");

			if ((folderName == null) || (folderName.trim().length() == 0))
				throw new ServiceException(314, "Empty foldername value.");

			if ( folderName.indexOf(" ") != -1 ) {
				folderName = folderName.replace(' ','_');
			}
			new AixFileServiceImpl().setFileOwner("/opt/ISMP/dt/appconfig/appmanager/C/" + folderName, userId);
			AixPlatformTools.aixDebugLog(128,"Leaving setDesktopFolderOwner(" + folderName + "," + userId + ") in AixDesktopServiceImpl");

	}

	/** Sets the group owner of the CDE application manager entry for the
	specified desktop folder.
	<br>@param folderName The name of the desktop folder.
	<br>@param groupId The groupId you want to set as group owner.
	<br>@exception ServiceException Thrown if the folder name is empty or on a
	set group owner IO error.
	@see #getDesktopFolderOwnerGroup
	*/
	public void setDesktopFolderOwnerGroup(String folderName,
																				 String groupId)
		 throws ServiceException
	{
		AixPlatformTools.aixDebugLog(128,"setDesktopFolderOwnerGroup(" + folderName + "," + groupId + ") in AixDesktopServiceImpl");

			if ((folderName == null) || (folderName.trim().length() == 0))
				throw new ServiceException(314, "Empty foldername value.");

			if ( folderName.indexOf(" ") != -1 ) {
				folderName = folderName.replace(' ','_');
			}
			new AixFileServiceImpl().setFileOwnerGroup("/opt/ISMP/dt/appconfig/appmanager/C/" + folderName, groupId);
			AixPlatformTools.aixDebugLog(128,"Leaving setDesktopFolderOwnerGroup(" + folderName + "," + groupId + ") in AixDesktopServiceImpl");
	}

	/** Sets the attributes of the CDE type file for the specified desktop item.
	<br>@param folderName The name of the desktop folder that contains the specified item.
	<br>@param itemTitle The title of the desktop item.
	<br>@param attributes The attributes you want to set for the desktop item.
	<br>@exception ServiceException Thrown if the title or attributes are empty
	or on a set attribute IO error.
	@see #getDesktopItemAttributes
	*/
	public void setDesktopItemAttributes(String folderName,
																			 String itemTitle,
																			 FileAttributes attributes)
		 throws ServiceException
	{
		AixPlatformTools.aixDebugLog(128,"setDesktopItemAttributes(" + folderName + "," + itemTitle + ","	+ attributes + ") in AixDesktopServiceImpl");

			// Unlike the folder setters, the item setters also reject empty attributes, userId or
			// groupId.
			if ((itemTitle == null) || (itemTitle.trim().length() == 0))
				throw new ServiceException(314, "Empty title value");

			if (attributes==null)
				throw new ServiceException(314, "Empty attributes value");

			if ( itemTitle.indexOf(".") != -1)
				itemTitle = itemTitle.replace('.','_');

			if ( itemTitle.indexOf(" ") != -1)
				itemTitle = itemTitle.replace(' ','_');

			new AixFileServiceImpl().setFileAttributes("/opt/ISMP/dt/appconfig/types/C/" + itemTitle + ".dt", attributes);
			AixPlatformTools.aixDebugLog(128,"Leaving setDesktopItemAttributes(" + folderName + "," + itemTitle + "," + attributes.toString() + ") in AixDesktopServiceImpl");

	}

	/** Sets the owner of the CDE type file for the specified desktop item.
	<br>@param folderName The name of the desktop folder that contains the specified item.
	<br>@param itemTitle The title of the desktop item.
	<br>@param userId The userid you want to set as owner.
	<br>@exception ServiceException Thrown if the title or userid is empty
	or on a set owner IO error.
	@see #getDesktopItemOwner
	*/
	public void setDesktopItemOwner(String folderName,
																  String itemTitle,
																	String userId)
		 throws ServiceException
	{
		AixPlatformTools.aixDebugLog(128,"setDesktopItemOwner(" + folderName + "," + itemTitle + ","	+ userId + ") in AixDesktopServiceImpl");

			if ((itemTitle == null) || (itemTitle.trim().length() == 0))
				throw new ServiceException(314, "Empty title value");

			if ((userId == null) || (userId.trim().length() == 0))
				throw new ServiceException(314, "Empty userid value");

			if ( itemTitle.indexOf(".") != -1)
				itemTitle = itemTitle.replace('.','_');

			if ( itemTitle.indexOf(" ") != -1)
				itemTitle = itemTitle.replace(' ','_');

			new AixFileServiceImpl().setFileOwner( "/opt/ISMP/dt/appconfig/types/C/" + itemTitle + ".dt", userId);
			AixPlatformTools.aixDebugLog(128,"Leaving setDesktopItemOwner(" + folderName + "," + itemTitle + "," + userId + ") in AixDesktopServiceImpl");

	}

	/** Sets the group owner of the CDE type file for the specified
	desktop item.
	<br>@param folderName The name of the desktop folder that contains the specified item.
	<br>@param itemTitle The title of the desktop item.
	<br>@param groupId The groupId you want to set as group owner.
	<br>@exception ServiceException Thrown if the title or groupid is empty
	or on a set group owner IO error.
	@see #getDesktopItemOwnerGroup
	*/
	public void setDesktopItemOwnerGroup(String folderName,
																			 String itemTitle,
																			 String groupId)
		 throws ServiceException
	{
		AixPlatformTools.aixDebugLog(128,"setDesktopItemOwnerGroup(" + folderName + "," + itemTitle + ","	+ groupId + ") in AixDesktopServiceImpl");

			if ((itemTitle == null) || (itemTitle.trim().length() == 0))
				throw new ServiceException(314, "Empty title value");

			if ((groupId == null) || (groupId.trim().length() == 0))
				throw new ServiceException(314, "Empty groupid value");

			if ( itemTitle.indexOf(".") != -1)
				itemTitle = itemTitle.replace('.','_');

			if ( itemTitle.indexOf(" ") != -1)
				itemTitle = itemTitle.replace(' ','_');

			new AixFileServiceImpl().setFileOwnerGroup( "/opt/ISMP/dt/appconfig/types/C/" + itemTitle + ".dt", groupId);
			AixPlatformTools.aixDebugLog(128,"Leaving setDesktopItemOwnerGroup(" + folderName + "," + itemTitle + "," + groupId + ") in AixDesktopServiceImpl");

    }

/* Private methods */

	private FileService getFileService() throws ServiceException{
		AixPlatformTools.aixDebugLog(128,"getFileService(fileService) in AixDesktopServiceImpl");
		return (FileService) getServices().getService( "fileService" );

	}

	// CDE is detected via lslpp; Gnome and KDE via rpm queries
	private static boolean isCDEInstalled() {

		// Runs lslpp on every call and caches nothing. Exit code 0 from the package query means
		// CDE (X11.Dt.rte) is present.
		AixPlatformTools.aixDebugLog(128,"Entering isCDEInstalled in Desktop Service Impl");
		AixExecCmd cmd = null;
		boolean success = true;

    String cmdargs[] = {"lslpp", "-l", "X11.Dt.rte"};
    cmd = new AixExecCmd(cmdargs);
    if (cmd.getResult() == 0) {
      success = true;
    }
    else {
      success = false;
    }

		AixPlatformTools.aixDebugLog(128,"Leaving isCDEInstalled in Desktop Service Impl");
		return success;

	}



	private static boolean isGnomeInstalled() {

		AixPlatformTools.aixDebugLog(128,"isGnomeInstalled in Desktop Service Impl");

		boolean success = true;
		if ( isRpmInstalled() == false)
			success = false;
    else
    {
			// The result of the rpm lookup is cached in the shared AixDesktopUtils field. Only
			// null or blank triggers a new query.
			if (AixDesktopUtils.gnomePresent == null ||
          	AixDesktopUtils.gnomePresent.trim().length() == 0)
			{
				AixDesktopUtils.gnomePresent = locateExecutableForGnome(gnomeCheck);
			}

			// Reference comparison only works because the lookup returns the literal "NOT_FOUND".
			// An equal string built elsewhere would count as installed. A null result, when the
			// package lists no /gnome/apps path, also counts as installed.
			if (AixDesktopUtils.gnomePresent == "NOT_FOUND")
				success = false;
			else
				success = true;

			AixPlatformTools.aixDebugLog(128,"Leaving isGnomeInstalled in Desktop Service Impl");
    }

		return success;

	}
	private static boolean isKdeInstalled() {
		AixPlatformTools.aixDebugLog(128,"Entering isKdeInstalled in Desktop Service Impl");

		boolean success = true;
		// KDE checking mirrors the Gnome case and is cached in AixDesktopUtils.kdePresent under
		// the same rules.
		if ( isRpmInstalled() == false)
			success = false;
    else
    {
      if (AixDesktopUtils.kdePresent == null ||
				AixDesktopUtils.kdePresent.trim().length() == 0)
			{
				AixDesktopUtils.kdePresent = locateExecutableForKde(kdeCheck);
			}

			if (AixDesktopUtils.kdePresent == "NOT_FOUND")
				success = false;
			else
				success = true;
			AixPlatformTools.aixDebugLog(128,"Leaving isKdeInstalled in Desktop Service Impl");
		}

		return success;
	}

	/**
	 * Creates the desktop items whose targets did not exist when they were
	 * requested, then runs the inherited cleanup.
	 */
 	public void cleanup() throws ServiceException
	{
		AixPlatformTools.aixDebugLog(128,"cleanup() in AixDesktopServiceImpl");

 		// Work only happens when createDesktopItem deferred items.
 		if( AixPlatformTools.toDoAtCleanup.size() > 0)
 		{
			DesktopService ds = null;
			try
			{
			   	AixDesktopUtils.createDesktopItemsAfterCleanup((DesktopService)getServices().getService("desktopService") );
			}
			catch ( ServiceException e )
			{
			  try
			  {
				// Error 314 is the missing-target failure from createDesktopItem. It is logged and
				// rethrown, but the inner catch swallows the rethrow. Either way super.cleanup()
				// still runs.
				if (e.getErrorCode() == 314)
				{
					log( this, "wrn", e.getMessage() );
					throw new ServiceException(e);
				}
				else
					log( this, "wrn", "Could not get desktop service to add missing desktop items." );
			  }
			  catch( Exception e2 )
			  {
				AixPlatformTools.aixDebugLog(1,"Caught exception in cleanup: "+e2.toString());
			  }
			}
        }

		super.cleanup();
	}


	// Returns the path prefix before "/gnome/apps" in the package's file list,
	// or "NOT_FOUND" if the rpm query fails.
	private static String locateExecutableForGnome(String filename) {
		AixPlatformTools.aixDebugLog(128,"Entering locateExecutableForGnome("+filename+")");

		String filePath=null;

		String cmdargs[] = {"rpm", "-ql", filename};
		AixExecCmd cmd = new AixExecCmd(cmdargs);
		// Output is read before the exit code is checked; on failure the result is the "NOT_FOUND"
		// sentinel.
		String listOfFiles = cmd.getOutput().trim();

		if (cmd.getResult() == 0)
		{

			// Split string into an array with the start of each
			// list item (new lines delimit the list items) as an index
			String filepathfull[] = AixPlatformTools.createStringArray( listOfFiles, "\n");

			for ( int i = 0; i < filepathfull.length; i++ )
			{
				int indexStart = filepathfull[i].indexOf("/gnome/apps");
				if( indexStart != -1 )
				{
					// Keeps the prefix before the marker. The line "/opt/freeware/gnome/apps/x"
					// yields "/opt/freeware". Only the first matching line is used.
					filePath = filepathfull[i].substring(0,indexStart);
					break;
				}
			}
		}
		else
		{
			filePath= "NOT_FOUND";
		}
		AixPlatformTools.aixDebugLog(128,"Leaving locateExecutableForGnome in Desktop Service Impl");
		// Returns null when the query succeeds but no line contains the marker.
		return filePath;
	}



	// Returns the path prefix before "/kde/share/applnk" in the package's file list,
	// or "NOT_FOUND" if the rpm query fails.
	private static String locateExecutableForKde(String filename) {
		AixPlatformTools.aixDebugLog(128,"Entering locateExecutableForKde("+filename+")");

		String filePath=null;

		String cmdargs[] = {"rpm", "-ql", filename};
		AixExecCmd cmd = new AixExecCmd(cmdargs);
		String listOfFiles = cmd.getOutput().trim();

		if (cmd.getResult() == 0)
		{

			// Split string into an array with the start of each
			// list item (new lines delimit the list items) as an index
			String filepathfull[] = AixPlatformTools.createStringArray( listOfFiles, "\n");

			for ( int i = 0; i < filepathfull.length; i++ )
			{
				int indexStart = filepathfull[i].indexOf("/kde/share/applnk");
				if( indexStart != -1 )
				{
					// Same prefix rule as for Gnome. "/usr/kde/share/applnk/a" yields "/usr".
					filePath = filepathfull[i].substring(0,indexStart);
					break;
				}
			}
		}
		else
		{
			filePath= "NOT_FOUND";
		}
		AixPlatformTools.aixDebugLog(128,"Leaving locateExecutableForKde in Desktop Service Impl");
		return filePath;
	}

	/**
	 * Gnome and KDE detection both need rpm, so a missing rpm.rte fileset means neither desktop is
	 * found. No rpm query runs in that case.
	 */
	private static boolean isRpmInstalled() {
		AixPlatformTools.aixDebugLog(128,"Entering isRpmInstalled");

		boolean success = true;

    AixExecCmd cmd = null;
    String cmdargs[] = {"lslpp", "-l", "rpm.rte"};
    cmd = new AixExecCmd(cmdargs);
    if (cmd.getResult() == 0) {
      success = true;
    }
    else {
      success = false;
    }

		return success;
   }


}
