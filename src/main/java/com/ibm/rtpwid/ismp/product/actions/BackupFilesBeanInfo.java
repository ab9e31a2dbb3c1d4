/*
 * Describes the BackupFiles action to bean tools through a bean descriptor, built on first request
 * and then reused, and six property descriptors built once in the constructor. Each descriptor
 * binds a property name to the accessor pair that java.beans finds by naming convention on
 * BackupFiles, so these names must stay in step with that class's getters and setters.
 */
package com.ibm.rtpwid.ismp.product.actions;

import java.beans.PropertyDescriptor;

/**
 * This class implements the BeanInfo interface for the 
 * BackupFiles product action.
 *
 */
public class BackupFilesBeanInfo extends java.beans.SimpleBeanInfo
{
	/**
	 * Holds the BackupFiles Class object; the static initializer below fills it through class$
	 * when this class is loaded.
	 */
	static java.lang.Class class$com$ibm$rtpwid$ismp$product$actions$BackupFiles;
	/**
	 * The class of bean this BeanInfo describes.
	 */
	private static java.lang.Class beanClass = 
	(class$com$ibm$rtpwid$ismp$product$actions$BackupFiles == null)? 
	(class$com$ibm$rtpwid$ismp$product$actions$BackupFiles = 
	class$("com.ibm.rtpwid.ismp.product.actions.BackupFiles")):
	class$com$ibm$rtpwid$ismp$product$actions$BackupFiles;
	private java.beans.BeanDescriptor bd = null;
	private java.beans.PropertyDescriptor[] propertyDescriptor = null;

	public java.beans.BeanDescriptor getBeanDescriptor()
	{
		// The descriptor is built and given its two attributes only on the first call; later calls
		// return the cached object.
		if(bd == null)
		{
			bd = super.getBeanDescriptor();
			// SimpleBeanInfo returns null here, so a fresh descriptor for beanClass is what
			// actually gets used.
			if(bd == null)
				bd = new java.beans.BeanDescriptor(beanClass);
			bd.setValue("details","Backup Files from one directory to another");
			bd.setValue("categories","'/IBM Custom Beans/Product/Actions'");
		}
		return bd;
	}

	public java.beans.PropertyDescriptor[] getPropertyDescriptors()
	{
		return propertyDescriptor;
	}

	/**
	 * Constructor
	 */

	public BackupFilesBeanInfo()
	{
		try
		{
			// Slots follow the order they are filled below. An IntrospectionException stops
			// filling at the failing entry and leaves every later slot null.
			propertyDescriptor = new PropertyDescriptor[6];
			
			//++++++++++++++++ Begin runOnInstall +++++++++++++++++
			propertyDescriptor[0] = new PropertyDescriptor("runOnInstall",beanClass);
			propertyDescriptor[0].setDisplayName("Run On Install");
			// For example, runOnInstall resolves to isRunOnInstall and setRunOnInstall on
			// BackupFiles. Only the two run flags get a short description.
			propertyDescriptor[0].setShortDescription("Execute at install time?");
			propertyDescriptor[0].setHidden(false);
			//+++++++++++++++++ End runOnInstall ++++++++++++++++++
			
			//++++++++++++++ Begin runOnUninstall ++++++++++++++++
			propertyDescriptor[1] = new PropertyDescriptor("runOnUninstall",beanClass);
			propertyDescriptor[1].setDisplayName("Run On Uninstall");
			propertyDescriptor[1].setShortDescription("Execute at uninstall time?");
			propertyDescriptor[1].setHidden(false);
			//+++++++++++++++ End runOnUninstall +++++++++++++++++

			//++++++++++++++ Begin backupList ++++++++++++++++
			propertyDescriptor[2] = new PropertyDescriptor("backupList",beanClass);
			propertyDescriptor[2].setDisplayName("Backup List");
			propertyDescriptor[2].setHidden(false);
			//+++++++++++++++ End backupList +++++++++++++++++

			//++++++++++++++ Begin sourceDir ++++++++++++++++
			propertyDescriptor[3] = new PropertyDescriptor("sourceDir",beanClass);
			propertyDescriptor[3].setDisplayName("Source Directory");
			propertyDescriptor[3].setHidden(false);
			//+++++++++++++++ End sourceDir +++++++++++++++++

			//++++++++++++++ Begin destinationDir ++++++++++++++++
			propertyDescriptor[4] = new PropertyDescriptor("destinationDir",beanClass);
			propertyDescriptor[4].setDisplayName("Destination Directory");
			propertyDescriptor[4].setHidden(false);
			//+++++++++++++++ End destinationDir +++++++++++++++++

			// ++++ BEGIN performBackup +++-
			propertyDescriptor[5] = new PropertyDescriptor("performBackup",beanClass);
			// performBackup is a String rather than a boolean because BackupFiles resolves it as
			// text and skips the copy only when it equals false, ignoring case.
			propertyDescriptor[5].setDisplayName("Perform the backup or not?");
			propertyDescriptor[5].setHidden(false);
			// +++END performBackup+++++++++
		}
		catch(java.beans.IntrospectionException e)
		{
			// A failure is only printed to standard error; construction still completes, and
			// getPropertyDescriptors returns the partly filled array.
			System.err.println("Introspection Exception : "+e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Loads a class by name.
	 */

	static java.lang.Class class$(String className)
	{
		try
		{
			// A ClassNotFoundException becomes a NoClassDefFoundError, so a missing bean class
			// fails the static initializer instead of leaving beanClass null.
			return java.lang.Class.forName(className);
		}
		catch(java.lang.ClassNotFoundException classNotFoundException)
		{
			throw new java.lang.NoClassDefFoundError(classNotFoundException.getMessage());
		}
	}
}
