/*
 * Describes an AIX platform pack to the installer framework: it reports fixed identity strings,
 * and it maps string keys and action classes to the AIX builder, distribution, extended-property
 * and service implementation classes. Each class is resolved by name through classForName the
 * first time a method needs it and is then held in a static field, so later calls from any
 * instance reuse the stored Class without another lookup. getRegisteredObjects builds its list
 * once per instance and returns the same array afterwards. The object acts as its own extended
 * properties manager. Its three extended-property methods agree on one set of keys: "aixppk" for
 * desktop icons, and "aixppk.power" and "aixppk.ia64" for launcher and JVM resolution actions.
 */
package com.ibm.wizard.platform.aix;

import java.util.Enumeration;
import java.util.Vector;

public class AixPlatformPack extends com.installshield.isje.product.AbstractPlatformPack
{
	private static final String copyright = "(C) Copyright Acme Software Inc. 2000.";

	/**
	 * Built on the first getRegisteredObjects call and returned as the same array afterwards; it
	 * belongs to each instance, unlike the static class caches.
	 */
	private Object[] registered;


	//-------------------------------------------------------------------------
	//
	// Platform Pack info
	//
	//-------------------------------------------------------------------------

	public String getAPIVersion()
	{
		// API version reported to the framework, kept separate from the pack's own version
		// returned by getVersion.
		return "1.0";
	}


	public String getDisplayName()
	{
		return "AIX Platform Pack";
	}


	public String getVendorName()
	{
		return "Acme Software Inc.";
	}


	public String getVersion()
	{
		return "1.01";
	}


	public String getVendorWebsite()
	{
		return "http://www.vendor.example";
	}


	public String getCopyrightNotice()
	{
		return "Copyright \u00A9 2000 Acme Software Inc.";
	}



	
	//-------------------------------------------------------------------------
	//
	// Platform Pack Builder
	//
	//-------------------------------------------------------------------------

	public String[] getPlatformPackBuilderKeys()
	{
		// The only builder key; it matches the single branch in getPlatformPackBuilderClass.
		return new String[] { "aixppk" };
	}


	/**
	 * Shared by all instances; stays null until the first lookup with key "aixppk".
	 */
	static Class aixBuilderClass;


	/**
	 * Only "aixppk" yields a class, loaded once and reused afterwards; any other key returns null,
	 * and a null key throws NullPointerException from equals.
	 */
	public Class getPlatformPackBuilderClass( String beanKey )
	{
		if ( beanKey.equals( "aixppk" ) )
		{
			if ( aixBuilderClass != null )
				return aixBuilderClass;

			aixBuilderClass = classForName( "com.ibm.wizard.platform.aix.AixBuilder" );
			return aixBuilderClass;
		}
		else
			return null;
	}



	//-------------------------------------------------------------------------
	//
	// Product i9n
	//
	//-------------------------------------------------------------------------

	static Class aixInstallpImageClass;
	/**
	 * Caches for the two classes placed in the registered list; each is filled by the assignment
	 * inside its conditional expression on first use.
	 */
	static Class aixODMAddClass;
	


	public Object[] getRegisteredObjects()
	{
		if ( registered == null )
		{
			// Entries go in a fixed order: the installp image class, three AIX Platform
			// descriptors, the ODM add class, then the JVM files for aix_power followed by those
			// for aix_ia64.
			Vector v = new Vector();
			v.addElement(
				aixInstallpImageClass != null ?
					aixInstallpImageClass :
					( aixInstallpImageClass = classForName( "com.ibm.wizard.platform.aix.AixInstallpImage" ) ) );
			v.addElement( new com.installshield.util.Platform( "AIX", null, null, "AIX Platform" ) );
			// The three descriptors share the OS name "AIX"; the second and third add a third
			// argument listing alternative names separated by an escaped bar, and each has its own
			// description.
			v.addElement( new com.installshield.util.Platform( "AIX", null, "POWER_RS\\|POWER_PC\\|ppc", "AIX Power Platform" ) );
			v.addElement( new com.installshield.util.Platform( "AIX", null, "IA64\\|ia64", "AIX IA64 Platform" ) );
			v.addElement(
				aixODMAddClass != null ?
					aixODMAddClass :
					( aixODMAddClass = classForName( "com.ibm.wizard.platform.aix.AixODMAdd" ) ) );
			// The total length depends on the JVM file counts; for example, two aix_power files
			// and one aix_ia64 file give 5 + 2 + 1 = 8 entries.
			com.installshield.util.jvm.JVMFile[] jvmFiles = getJVMFiles( "aix_power" );
			for ( int i = 0; i < jvmFiles.length; i++ )
				v.addElement( jvmFiles[ i ] );
                        jvmFiles = getJVMFiles( "aix_ia64" );
                        for ( int i = 0; i < jvmFiles.length; i++ )
                                v.addElement( jvmFiles[ i ] );

			// The array is sized to the vector, so copyInto fills it exactly with no trailing
			// nulls.
			registered = new Object[ v.size() ];
			v.copyInto( registered );
		}

		return registered;
	}



	//-------------------------------------------------------------------------
	//
	// Distributions
	//
	//-------------------------------------------------------------------------

	static Class aixLauncherDistributionClass;
	/**
	 * Separate caches for the two distribution keys, so resolving one never loads the other.
	 */
	static Class aixIA64LauncherDistributionClass;



	public String[] getDistributionKeys()
	{
		// Each key here is resolved by a branch of getDistributionClass.
		return new String[] { "aix_launcher" , "aix_ia64_launcher" };
	}


	/**
	 * Each of the two keys maps to its own launcher distribution class, which is loaded on first
	 * use; unknown keys return null, and a null key throws NullPointerException.
	 */
	public Class getDistributionClass( String key )
	{
		if ( key.equals( "aix_launcher" ) )
		{
			if ( aixLauncherDistributionClass != null )
				return aixLauncherDistributionClass;

			aixLauncherDistributionClass = classForName( "com.ibm.wizard.platform.aix.AixLauncherDistribution" );
			return aixLauncherDistributionClass;
		}
		else if ( key.equals( "aix_ia64_launcher" ) )
                {
                        if ( aixIA64LauncherDistributionClass != null )
                                return aixIA64LauncherDistributionClass;

                        aixIA64LauncherDistributionClass = classForName( "com.ibm.wizard.platform.aix.AixIA64LauncherDistribution" );
                        return aixIA64LauncherDistributionClass;
                }
		else
			return null;
	}



	//-------------------------------------------------------------------------
	//
	// Extended properties
	//
	//-------------------------------------------------------------------------

	public com.installshield.beans.ExtendedPropertiesManager getExtendedPropertiesManager()
	{
		// Returning this compiles only because the class itself is an ExtendedPropertiesManager;
		// the three methods below carry out that role.
		return this;
	}


	/**
	 * Framework action classes used as lookup targets by all three extended-property methods;
	 * whichever method reaches a comparison first fills the cache.
	 */
	static Class desktopIconClass;
	static Class launcherClass;
	static Class uninstallerLauncherClass;
	static Class jvmResolutionClass;
	static Class uninstallerJvmResolutionClass;



	/**
	 * Classes are compared by identity. Each conditional loads and caches its class only when
	 * evaluation reaches it, so a DesktopIcon match leaves the four later lookups untouched.
	 * Unrelated classes get an empty enumeration rather than null.
	 */
	public Enumeration extendedPropertiesKeys( Class clazz )
	{
		if ( clazz == ( desktopIconClass != null ? desktopIconClass : ( desktopIconClass = classForName( "com.installshield.product.actions.DesktopIcon" ) ) ) )
			return new com.installshield.util.StringArrayEnumeration( new String[] {
				"aixppk"
			} );
		else if ( clazz == ( launcherClass != null ? launcherClass : ( launcherClass = classForName( "com.installshield.product.actions.Launcher" ) ) )
			|| clazz == ( uninstallerLauncherClass != null ? uninstallerLauncherClass : ( uninstallerLauncherClass = classForName( "com.installshield.product.actions.UninstallerLauncher" ) ) )
			|| clazz == ( jvmResolutionClass != null ? jvmResolutionClass : ( jvmResolutionClass = classForName( "com.installshield.product.actions.JVMResolution" ) ) )
			|| clazz == ( uninstallerJvmResolutionClass != null ? uninstallerJvmResolutionClass : ( uninstallerJvmResolutionClass = classForName( "com.installshield.product.actions.UninstallerJVMResolution" ) ) ) )
			return new com.installshield.util.StringArrayEnumeration( new String[] { "aixppk.ia64" , "aixppk.power" } );
		else
			return new com.installshield.util.StringArrayEnumeration( new String[] { } );
	}


	/**
	 * The "aixppk" key gets its name whatever the class. The two suffixed keys get a launcher name
	 * for Launcher and UninstallerLauncher, and a platform name for the two JVM resolution
	 * classes. A class and key pair that matches none of these falls through the inner branches to
	 * the exception.
	 */
	public String getExtendedPropertiesDisplayName( Class clazz, Object key ) throws com.installshield.beans.NoSuchExtendedPropertiesException
	{
		if ( key == ( "aixppk" ) )
			return "AIX Platform Properties";
		else if ( clazz == ( launcherClass != null ? launcherClass : ( launcherClass = classForName( "com.installshield.product.actions.Launcher" ) ) )
			|| clazz == ( uninstallerLauncherClass != null ? uninstallerLauncherClass : ( uninstallerLauncherClass = classForName( "com.installshield.product.actions.UninstallerLauncher" ) ) ) )
		{
			if ( key == "aixppk.ia64" )
				return "AIX Launcher Properties for IA64";
			else if ( key == "aixppk.power" )
				return "AIX Launcher Properties for Power";
		}
		else if ( clazz == ( jvmResolutionClass != null ? jvmResolutionClass : ( jvmResolutionClass = classForName( "com.installshield.product.actions.JVMResolution" ) ) )
			|| clazz == ( uninstallerJvmResolutionClass != null ? uninstallerJvmResolutionClass : ( uninstallerJvmResolutionClass = classForName( "com.installshield.product.actions.UninstallerJVMResolution" ) ) ) )
		{
			if ( key == "aixppk.ia64" )
				return "AIX Platform Properties for IA64";
			else if ( key == "aixppk.power" )
				return "AIX Platform Properties for Power";
		}
		throw new com.installshield.beans.NoSuchExtendedPropertiesException( clazz, key );
	}


	/**
	 * Caches for the extra property types, one for each class group and key, filled by
	 * getExtendedPropertiesType.
	 */
	static Class aixLauncherExtraClass;
	static Class aixIA64LauncherExtraClass;
	static Class aixJVMResolutionExtraClass;
	static Class aixIA64JVMResolutionExtraClass;
	static Class aixDesktopIconExtraClass;



	/**
	 * Note: 'key' is the extended properties key.
	 */
	public Class getExtendedPropertiesType( Class clazz, Object key ) throws com.installshield.beans.NoSuchExtendedPropertiesException
	{
		// Launcher actions map to launcher extras and JVM resolution actions to JVM resolution
		// extras, each split by the power or ia64 key; for example, JVMResolution with
		// "aixppk.ia64" returns AixIA64JVMResolutionExtra. An unrecognised key inside a matched
		// group goes to the final throw instead of returning null.
		if ( clazz == ( launcherClass != null ? launcherClass : ( launcherClass = classForName( "com.installshield.product.actions.Launcher" ) ) )
			|| clazz == ( uninstallerLauncherClass != null ? uninstallerLauncherClass : ( uninstallerLauncherClass = classForName( "com.installshield.product.actions.UninstallerLauncher" ) ) ) )
		{
			// Once the class matches, a null key throws NullPointerException here rather than the
			// framework exception.
			if ( key.equals( "aixppk.power" ) )
			{
				if ( aixLauncherExtraClass != null )
					return aixLauncherExtraClass;

				aixLauncherExtraClass = classForName( "com.ibm.wizard.platform.aix.AixLauncherExtra" );
				return aixLauncherExtraClass;
			}
			else if ( key.equals( "aixppk.ia64" ) )
			{
				if ( aixIA64LauncherExtraClass != null )
					return aixIA64LauncherExtraClass;

				aixIA64LauncherExtraClass = classForName( "com.ibm.wizard.platform.aix.AixIA64LauncherExtra" );
				return aixIA64LauncherExtraClass;
			}
		}
		else if ( clazz == ( jvmResolutionClass != null ? jvmResolutionClass : ( jvmResolutionClass = classForName( "com.installshield.product.actions.JVMResolution" ) ) )
			|| clazz == ( uninstallerJvmResolutionClass != null ? uninstallerJvmResolutionClass : ( uninstallerJvmResolutionClass = classForName( "com.installshield.product.actions.UninstallerJVMResolution" ) ) ) )
		{
			if ( key.equals( "aixppk.power" ) )
			{
				if ( aixJVMResolutionExtraClass != null )
					return aixJVMResolutionExtraClass;

				aixJVMResolutionExtraClass = classForName( "com.ibm.wizard.platform.aix.AixJVMResolutionExtra" );
				return aixJVMResolutionExtraClass;
			}
			else if ( key.equals( "aixppk.ia64" ) )
			{
				if ( aixIA64JVMResolutionExtraClass != null )
					return aixIA64JVMResolutionExtraClass;

				aixIA64JVMResolutionExtraClass = classForName( "com.ibm.wizard.platform.aix.AixIA64JVMResolutionExtra" );
				return aixIA64JVMResolutionExtraClass;
			}
		}
		else if ( clazz == ( desktopIconClass != null ? desktopIconClass : ( desktopIconClass = classForName( "com.installshield.product.actions.DesktopIcon" ) ) )
			&& key.equals( "aixppk" ) )
		{
			// This branch is reached only when the class is DesktopIcon and the key is "aixppk";
			// DesktopIcon with a suffixed key reaches the throw.
			if ( aixDesktopIconExtraClass != null )
				return aixDesktopIconExtraClass;

			aixDesktopIconExtraClass = classForName( "com.ibm.wizard.platform.aix.AixDesktopIconExtra" );
			return aixDesktopIconExtraClass;
		}

		throw new com.installshield.beans.NoSuchExtendedPropertiesException( clazz, key );
	}


	//-------------------------------------------------------------------------
	//
	// Resource dependencies/i9n
	//
	//-------------------------------------------------------------------------
	
	static Class aixFileServiceImplClass;
	/**
	 * One cache for each service id handled in getBuildtimeImpls, shared by all instances.
	 */
	static Class aixJVMServiceImplClass;
        static Class aixSecurityServiceImplClass;
        static Class aixSystemUtilServiceImplClass;
        static Class aixProductServiceImplClass;
        static Class aixDesktopServiceImplClass;
        static Class aixRegistryServiceImplClass;
        static Class aixWizardInitializeServiceImplClass;





	/**
	 * Maps a service id to the class names of its AIX implementations,
	 * or null if this pack has none for that service.
	 */
	public String[] getBuildtimeImpls( String serviceId )
	{
		// Each recognised id yields a one-element array holding the implementation's class name.
		// Because the class is loaded before getName is called, an absent class raises
		// NoClassDefFoundError here rather than returning its name. Unknown ids return null, and a
		// null id throws NullPointerException.
		if ( serviceId.equals( "fileService" ) )
			return new String[] {
				( aixFileServiceImplClass != null ?
					aixFileServiceImplClass :
					( aixFileServiceImplClass = classForName( "com.ibm.wizard.platform.aix.AixFileServiceImpl" ) ) ).getName()
			};
		else if ( serviceId.equals( "jvmService" ) )
			return new String[] {
				( aixJVMServiceImplClass != null ?
					aixJVMServiceImplClass :
					( aixJVMServiceImplClass = classForName( "com.ibm.wizard.platform.aix.AixJVMServiceImpl" ) ) ).getName()
			};
		else if ( serviceId.equals( "securityService" ) )
                        return new String[] {
                                ( aixSecurityServiceImplClass != null ?
                                        aixSecurityServiceImplClass :
                                        ( aixSecurityServiceImplClass = classForName( "com.ibm.wizard.platform.aix.AixSecurityServiceImpl" ) ) ).getName()
                        };
		else if ( serviceId.equals( "systemUtilService" ) )
                        return new String[] {
                                ( aixSystemUtilServiceImplClass != null ?
                                        aixSystemUtilServiceImplClass :
                                        ( aixSystemUtilServiceImplClass = classForName( "com.ibm.wizard.platform.aix.AixSystemUtilServiceImpl" ) ) ).getName()
                        };
		else if ( serviceId.equals( "productService" ) )
                        return new String[] {
                                ( aixProductServiceImplClass != null ?
                                        aixProductServiceImplClass :
                                        ( aixProductServiceImplClass = classForName( "com.ibm.wizard.platform.aix.AixProductServiceImpl" ) ) ).getName()
                        };
		else if ( serviceId.equals( "desktopService" ) )
                        return new String[] {
                                ( aixDesktopServiceImplClass != null ?
                                        aixDesktopServiceImplClass :
                                        ( aixDesktopServiceImplClass = classForName( "com.ibm.wizard.platform.aix.AixDesktopServiceImpl" ) ) ).getName()
                        };
		else if ( serviceId.equals( "registryService" ) )
                        return new String[] {
                                ( aixRegistryServiceImplClass != null ?
                                        aixRegistryServiceImplClass :
                                        ( aixRegistryServiceImplClass = classForName( "com.ibm.wizard.platform.aix.AixRegistryServiceImpl" ) ) ).getName()
                        };
		else if ( serviceId.equals( "wizardInitializeService" ) )
                        return new String[] {
                                ( aixWizardInitializeServiceImplClass != null ?
                                        aixWizardInitializeServiceImplClass :
                                        ( aixWizardInitializeServiceImplClass = classForName( "com.ibm.wizard.platform.aix.AixWizardInitializeServiceImpl" ) ) ).getName()
                        };
		else
			return null;
	}


	public com.installshield.wizard.service.ServicesDefinition getServicesDefinition()
	{
		// Returns null, so the pack supplies no services definition beyond the implementation
		// names above.
		return null;
	}


	// Loads a class by name; a missing class surfaces as NoClassDefFoundError.
	static Class classForName( String className )
	{
		try
		{
			// With a single argument, Class.forName loads and initialises the class through the
			// loader that defined this class.
			return Class.forName( className );
		}
		catch ( ClassNotFoundException e )
		{
			// Turning the checked exception into an Error lets the lazy lookups sit inside
			// conditional expressions and in methods without a throws clause; only the message is
			// carried over, not the exception as its cause.
			throw new NoClassDefFoundError( e.getMessage() );
		}
	}
}
