/*
 * Records installed components in the RPM database during a Linux install. Before a component is
 * installed, preInstallProductComponent registers this service as a product-action listener so
 * productActionPerformed collects the files it creates. When commandLineInterface reports rpmspec
 * as installed, it then writes an RPM spec file built from the component's version, vendor,
 * website and "linux" extended property. Spec paths build up in the static specFiles vector.
 * postInstallProduct runs rpmspec on each one, polls the RPM database until the package shows up,
 * and clears the list. On uninstall, uninstallProduct(String) stores the source so
 * postUninstallProduct can walk that product tree and remove each component's package; all of this
 * bookkeeping is static and shared by every instance.
 */
package com.ibm.wizard.platform.linux;

import com.ibm.wizard.platform.linuxppc.LinuxPPCPlatform;
import com.ibm.wizard.platform.linuxppc.LinuxPPCProductComponentExtra;
import com.ibm.wizard.platform.linuxppc.utils.RPM;
import com.installshield.product.GenericSoftwareObject;
import com.installshield.product.ProductActionEvent;
import com.installshield.product.ProductActionListener;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBean;
import com.installshield.product.ProductComponent;
import com.installshield.product.ProductTree;
import com.installshield.product.SoftwareVersion;
import com.installshield.product.StandardProductTreeIterator;
import com.installshield.product.actions.Files;
import com.installshield.product.iterators.ProductComponentTreeIterator;
import com.installshield.product.service.product.ProductServiceImplementor;
import com.installshield.product.service.product.PureJavaProductServiceImpl;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.service.OperationKey;
import com.installshield.wizard.service.ServiceException;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

public class LinuxProductServiceImpl extends PureJavaProductServiceImpl implements ProductServiceImplementor, ProductActionListener
{
	/* used for creating the SPEC file: a new private directory, made by getSpecFileDir */
	private static String specFileDir = null;
	/**
	 * postInstallProduct recovers the package name by cutting at the last '/' and the last '.', so
	 * this suffix's dot is what separates it from dots inside the version.
	 */
	private static String SPEC = ".spec";
	/**
	 * Holds the files reported by productActionPerformed for the component currently being
	 * pre-installed. It is replaced with a new vector at the start of each
	 * preInstallProductComponent and written as the %files section.
	 */
	private static Vector installedFiles = new Vector();
	/**
	 * Set by uninstallProduct(String) and read by postUninstallProduct to rebuild the product tree
	 * being removed.
	 */
	private static String uninstallSource = null;
	private static int nameCounter = 0;
	/**
	 * Set by getComponentInfo to "name-version-release" for the component being processed and read
	 * right afterwards by createSpecFile, so getComponentInfo must run first.
	 */
	private static String packageName = new String();
	private static String SUCCESS = "The installation completed without errors.";
	/**
	 * Spec file paths queued by createSpecFile, consumed and then cleared by postInstallProduct.
	 */
	private static Vector specFiles = new Vector();

	/**
	 * Wrapper through which every rpm and rpmspec query or change in this class is made.
	 */
	GenericLinuxCommands commandLineInterface = new GenericLinuxCommands();

	/**
	 * Writes the spec as specFileDir + packageName + ".spec", e.g.
	 * "/tmp/specFile1234/my_comp-1.0-1.spec". The path is queued in specFiles even when writing fails,
	 * so postInstallProduct still tries it.
	 */
	private void createSpecFile(ProductComponent component)
	{
		// Must come before the file name is built, because this call sets packageName.
		Vector commands = getComponentInfo(component);	

		String filesBegin = "\n%files";

		try
		{
			File file = new File(packageName);
			// Relies on getSpecFileDir having run, so specFileDir ends in "/". Concatenating the
			// File yields its path string, so the name is directory + packageName + ".spec".
			FileWriter fr = new FileWriter(specFileDir + file + SPEC);
			int i = 0;
			int k = 0;

			// Header lines are written one per line in the order getComponentInfo built them.
			while(i < commands.size())
			{
				fr.write((String)commands.elementAt(i));
				fr.write("\n");
				i++;
			}

			// The %files section is written only when the component created files; otherwise the
			// spec holds just the header tags and %description.
			if (installedFiles.size() != 0)
			{
				fr.write(filesBegin);
				fr.write("\n");
	
				while(k < installedFiles.size())
				{
					fr.write(((File)installedFiles.elementAt(k)).getAbsolutePath());
					fr.write("\n");
					k++;
				}
			}
			
			fr.close();
		}
		catch (IOException fnf)
		{
			getServices().logEvent(this, "wrn", "Could not create SPEC File");
		}
	
		specFiles.addElement(specFileDir + packageName + SPEC);
	}

	/**
	 * Lazily creates one temporary directory that every spec file in this JVM shares.
	 * createTempFile reserves a unique name, which is deleted and recreated as a directory,
	 * retrying with a new name whenever mkdir fails. Being synchronized keeps two first callers
	 * from making two directories, and the trailing "/" lets callers append file names directly.
	 */
	private static synchronized String getSpecFileDir() throws IOException
	{
		if (specFileDir == null)
		{
			File dir;
			do
			{
				dir = File.createTempFile("specFile", "");
				dir.delete();
			} while (!dir.mkdir());
			specFileDir = dir.getPath() + "/";
		}
		return specFileDir;
	}

	/**
	 * Builds the spec header lines and, as a side effect, sets packageName. The "linux" extended
	 * property supplies the RPM-specific fields; if it is absent, a default
	 * LinuxPPCProductComponentExtra is used instead.
	 */
	private Vector getComponentInfo(ProductComponent component)
	{
		Dictionary props = component.getExtendedProperties();
		LinuxPPCProductComponentExtra extra = new LinuxPPCProductComponentExtra();
		Enumeration e = props.keys();

		while (e.hasMoreElements()) 
		{
			Object key = e.nextElement();
			Object value = props.get(key);

			if (key.equals("linux") && value instanceof LinuxPPCProductComponentExtra)
				extra = (LinuxPPCProductComponentExtra) value;
		}
	
		// For example, UID "My Comp" with version major "2", minor "1" and maintenance "3" gives
		// "My_Comp-2.1-3".
		packageName = getFullPackageName(component) + "-" + getPackageVersion(component) + "-" + getPackageRelease(component);

		String vendor = getPackageVendor(component);

		String URL = getPackageWebsite(component);

		String nameLine = "Name: " + getFullPackageName(component);
		String versionLine = "Version: " + getPackageVersion(component);

		String releaseLine = "Release: " + getPackageRelease(component);

		String vendorLine = "Vendor: " + getPackageVendor(component);

		String URLLine = "URL: " + getPackageWebsite(component);
	
		String summaryLine; 

		if ((extra.getSummary() == null ) || extra.getSummary().equals("") || extra.getSummary().equals("Required"))
		{
			summaryLine = "Summary: NA";
		}
		else
		{
			summaryLine = "Summary: " + extra.getSummary();
		}

		String distributionLine;

		// For optional tags an empty string means "omit"; the checks after the vector is started
		// drop them.
		if ((extra.getDistribution() == null) || extra.getDistribution().equals(""))
			distributionLine = "";
		else
			distributionLine = "Distribution: " + extra.getDistribution(); 

		String copyrightLine;

		if ((extra.getCopyright() == null) || extra.getCopyright().equals("") || extra.getCopyright().equals("Required"))
		{
			copyrightLine = "Copyright: NA";
		}
		else
		{
			copyrightLine = "Copyright: " + extra.getCopyright();
		}

		String groupLine;

		if ((extra.getGroup() == null) || extra.getGroup().equals("") || extra.getGroup().equals("Required"))
		{
			groupLine = "Group: NA";
		}
		else
		{
			groupLine = "Group: " + extra.getGroup();
		}

		String packagerLine;

		if ((extra.getPackager() == null) || extra.getPackager().equals(""))
			packagerLine = "";
		else
			packagerLine = "Packager: " + extra.getPackager();

		String providesLine;

		if ((extra.getProvides() == null) || extra.getProvides().equals(""))
			providesLine = "";
		else
			providesLine = "Provides: " + extra.getProvides();

		String autoreqprovLine;

		if (extra.getAutoReqProv())
			autoreqprovLine = "AutoReqProv: Yes";
		else if (!extra.getAutoReqProv())
			autoreqprovLine = "AutoReqProv: No";
		else
			autoreqprovLine = "";	
	
		// %description is a section header, so it is added last, after all header tags.
		String descriptionLine = "\n%description" + "\n" + extra.getDescription();

		String sourceLine;

		if ((extra.getSource() == null) || extra.getSource().equals(""))
			sourceLine = "";
		else
			sourceLine = "Source: " + extra.getSource();


		String patchLine;

		if ((extra.getPatch() == null) || extra.getPatch().equals(""))
			patchLine = "";
		else
			patchLine = "Patch: " + extra.getPatch();
		
		Vector commandsVector = new Vector();
	 	commandsVector.addElement(nameLine);
		commandsVector.addElement(versionLine);
		commandsVector.addElement(releaseLine);

		commandsVector.addElement(summaryLine);
		commandsVector.addElement(copyrightLine);
		commandsVector.addElement(groupLine);
	
		if (!vendor.equals("") || vendor == null)
			commandsVector.addElement(vendorLine);
		if (!URL.equals("") || URL == null)
			commandsVector.addElement(URLLine);

		if (!distributionLine.equals(""))
			commandsVector.addElement(distributionLine);

		if (!packagerLine.equals(""))
				commandsVector.addElement(packagerLine);

		if (!providesLine.equals(""))
				commandsVector.addElement(providesLine);

		if (!autoreqprovLine.equals(""))
				commandsVector.addElement(autoreqprovLine);

		if (!sourceLine.equals(""))
				commandsVector.addElement(sourceLine);

		if (!patchLine.equals(""))
				commandsVector.addElement(patchLine);
	
		commandsVector.addElement(descriptionLine);

		return commandsVector;		
	}

	/**
	 * Returns only the UID-based name; callers append the version and release themselves.
	 */
	private String getFullPackageName(ProductComponent component)
	{
		Dictionary props = component.getExtendedProperties();
		LinuxPPCProductComponentExtra extra = new LinuxPPCProductComponentExtra();
		Enumeration e = props.keys();
	
		while (e.hasMoreElements())
		{
			Object key = e.nextElement();
			Object value = props.get(key);

			if (key.equals("linux") && value instanceof LinuxPPCProductComponentExtra)
				extra = (LinuxPPCProductComponentExtra) value;
		}

		getPackageVersion(component);
		
		String name = getPackageName(component);
		
		getPackageRelease(component);

		return name;
	}

	public String getName()
	{
		return "LinuxProductServiceImpl";
	}

	private String getPackageName(ProductComponent component)
	{
		// Spaces become underscores so the name stays a single token in the spec Name tag and in
		// rpm command lines, e.g. "My Comp" becomes "My_Comp".
		return component.getKey().getUID().replace(' ', '_');
	}

	/**
	 * Uses the maintenance part of the component's version, falling back to its parent and then
	 * its grandparent while the value is empty. For example, component "" and parent "2" give "2";
	 * if all three are empty, the result is "1".
	 */
	private String getPackageRelease(ProductComponent component)
	{
		SoftwareVersion version = component.getKey().getVersion();
		String maintenance = null;

		if (version.getMaintenance().equals(""))
		{
			GenericSoftwareObject parent = (GenericSoftwareObject)component.getParent();
			version = parent.getKey().getVersion();
		
			if (version.getMaintenance().equals(""))
			{
				parent = (GenericSoftwareObject)parent.getParent();

				if (parent != null)
				{
					version = parent.getKey().getVersion();
					
					if (!version.getMaintenance().equals(""))
						maintenance = version.getMaintenance();
				}
			}
			else
			{
				maintenance = version.getMaintenance();
			}
		
		}
		else
		{
			maintenance = version.getMaintenance();
		}

		if ( (maintenance == null) || (maintenance.equals("")) )
			maintenance = "1";
		
		return maintenance;
	}

	/**
	 * Falls back to the parent and then the grandparent only when the vendor is null; an empty
	 * string is kept as is. Returns "" when none is found, which getComponentInfo reads as "no
	 * Vendor tag".
	 */
	private String getPackageVendor(ProductComponent component)
	{
		String vendor = component.getVendor();
		if (vendor == null)
		{
			GenericSoftwareObject parent = (GenericSoftwareObject)component.getParent();
			vendor = parent.getVendor();
			if (vendor == null)
			{
				parent = (GenericSoftwareObject)parent.getParent();
				if (parent != null)
					vendor = parent.getVendor();
			}
		}
		if (vendor == null)
			vendor = "";

		return vendor;
	}

	/**
	 * Joins major and minor with a dot, looking at the parent only when both parts are empty, and
	 * at the grandparent only when the parent's are also both empty. For example, component "" ""
	 * with parent "3" "1" gives "3.1"; when nothing is found, the result is "1.0".
	 */
	private String getPackageVersion(ProductComponent component)
	{
		SoftwareVersion version = component.getKey().getVersion();
		String ver = null;

		if (version.getMajor().equals("") && version.getMinor().equals(""))
		{
			GenericSoftwareObject parent = (GenericSoftwareObject)component.getParent();
			version = parent.getKey().getVersion();
			if (version.getMajor().equals("") && version.getMinor().equals(""))
			{
				parent = (GenericSoftwareObject)parent.getParent();
				if (parent != null)
				{
					version = parent.getKey().getVersion();
					if (!version.getMajor().equals("") && !version.getMinor().equals(""))
					{
						ver = version.getMajor() + "." + version.getMinor();
					}
				}
			}
			else
			{
				ver = version.getMajor() + "." + version.getMinor();
			}
		}
		else 
		{
			ver = version.getMajor() + "." + version.getMinor();
		}

		if( (ver == null) || ( ver.equals("") ) )
			ver = "1.0";

		return ver;
	}

	/**
	 * Same null-only fallback as getPackageVendor; "" means no URL tag is written.
	 */
	private String getPackageWebsite(ProductComponent component)
	{
		String url = component.getVendorWebsite();
		if (url == null)
		{
			GenericSoftwareObject parent = (GenericSoftwareObject)component.getParent();
			url = parent.getVendorWebsite();
			if (url == null)
			{
				parent = (GenericSoftwareObject)parent.getParent();
				if (parent != null)
					url = parent.getVendorWebsite();
			}
		}
		if (url == null)
			url = "";

		return url;
	}

	/**
	* Returns an integer representing the platform's 
	* compatibility level. 
	* @return 5 if the platform and its RPM version are supported, 0 otherwise
	**/
	public int getSystemCompatibility()
	{
		// Minimum rpm version 3.0 that isHostRPMSupported checks the host against.
		RPM rpm = new RPM();
		rpm.major = Integer.toString(3);
		rpm.minor = Integer.toString(0);

		int level = 0;

        try 
		{
			if (LinuxPPCPlatform.isCompatibleWith(1,0) && commandLineInterface.isHostRPMSupported(rpm))
			{
				/*
				* Call to return the exact distribution of the platform
				* being used
				*/	
				commandLineInterface.returnCorrectDistribution();
				level = 5;
			}
		}
		catch (Exception e)
		{
			// Any failure leaves level at 0; the is.debug system property only controls whether
			// the trace is printed.
			if(System.getProperty("is.debug") != null)
				e.printStackTrace();
		}

		return level;
	}

	/**
	 * Returns the location-th token counting from 1, e.g. ("a-b-c", "-", 2) gives "b". Location 0
	 * returns null, and asking past the last token makes StringTokenizer throw
	 * NoSuchElementException.
	 */
	private String getToken(String line, String delims, int location)
	{
		StringTokenizer st = new StringTokenizer(line, delims);
		String token = null;

		for(int x = 0; x < location; x++)	
			token = st.nextToken();

		return token;
	}

	protected void postInstallProduct(ProductTree tree, ProductActionSupport support) throws ServiceException 
    {
        // The superclass work runs first, before the RPM database is touched.
        super.postInstallProduct(tree, support);
		boolean errorInstall = false;

		try
		{			
			if (commandLineInterface.isRPMSpecInstalled())
			{
				/* if we're creating a specfile then have to update the rpm db by calling rpmspec */
				support.getOperationState().setStatusDescription(LocalizedStringResolver.resolve("com.ibm.wizard.platform.linux.LinuxResources","LinuxProductServiceImpl.updatingRPMDatabase"));

				for (int count = 0; count != specFiles.size(); count++) 
				{
					boolean finished = false;
					int counter = 0;
					String current = (String)specFiles.elementAt(count);
					// For example, "/tmp/specFile1234/My_Comp-2.1-3.spec" gives "My_Comp-2.1-3".
					String parsedName = current.substring(current.lastIndexOf('/') + 1, current.lastIndexOf('.'));
					String tempInfo = commandLineInterface.findRPMPackage(parsedName);

					// A result containing '-' is taken to mean the package is already in the RPM
					// database, so rpmspec is only run for packages not yet found.
					if (tempInfo.indexOf('-') == -1)
					{
						while (!finished)
						{
							/* 
							* keep calling rpmspec until the package shows up in the rpm db,
							* giving up after a fixed number of tries
							*/
							commandLineInterface.runRpmspec(current);
							tempInfo = commandLineInterface.findRPMPackage(parsedName);

							// counter is checked before it is incremented, so rpmspec runs at most
							// 13 times (counter 0 through 12) with one-second sleeps between
							// tries.
							if (counter == 12)
							{
								String message = "The following RPM package could not be installed into RPM: " + parsedName;
								getServices().logEvent(this, "wrn", message);
								errorInstall = true;
								finished = true;
							}

							if (tempInfo.indexOf('-') != -1)
								finished = true;
							else
								Thread.sleep(1000);
							
							counter++;
						}
					}
				}
			}
		}
		catch (Exception e){
			if (System.getProperty("is.debug") != null) 
				e.printStackTrace(); 
		}

		if (errorInstall)
		{
			/* at least one package could not be added to the RPM DB */
			getServices().logEvent(this, "wrn", "The install could not successfully add the product information into the RPM database. Installation will continue as this is not critical to the installation of the product.");
		}

		// Cleared in every case so the next install starts with an empty queue.
		specFiles.removeAllElements();
	}

	protected void postUninstallProduct(ProductActionSupport support, String uninstallFrom) throws ServiceException 
    {
		// Depends on uninstallSource, so uninstallProduct(String) must have stored it first.
		support.getOperationState().setStatusDescription(LocalizedStringResolver.resolve("com.ibm.wizard.platform.linux.LinuxResources","LinuxProductServiceImpl.removingFromRPMDatabase"));

		try
		{
			StandardProductTreeIterator iter = new StandardProductTreeIterator(getProductTree(uninstallSource).getRoot());
			ProductComponentTreeIterator liter = new ProductComponentTreeIterator(iter);

			ProductBean current = liter.getNext(liter.begin());			

			while(current != liter.end())
			{	
				boolean finished = false;
				boolean errorUninstall = false;

				int counter = 0;

				// Builds the same name-version-release string that getComponentInfo used for
				// packageName, so it matches the package that was registered.
				String packName = getFullPackageName((ProductComponent)current) + "-" + getPackageVersion((ProductComponent)current) + "-" + getPackageRelease((ProductComponent)current);
				commandLineInterface.removeRPMPackage(packName);

				while(!finished)
				{		
					if (current instanceof ProductComponent)
					{
						boolean isFound = commandLineInterface.doesRPMPackageExist(packName);

						/* check if it was actually removed from the rpm db in which case it won't be found */
						if (!isFound)
						{
							finished = true;
						}
						else
						{
							// Polls once per second after the removal request. Trace: counter 0 to
							// 19 each sleep, and at 20 the loop gives up, so there are 21 checks
							// in all.
							if (counter >= 20)
							{
								String message = "The following RPM package could not be removed from RPM: " + packName;
								getServices().logEvent(this, "wrn", message);
								errorUninstall = true;
								finished = true;
							}
							else
							{
								Thread.sleep(1000);
							}
						}
						counter++;
					}
				}	
				current = liter.getNext(current);
			}
		}
		catch (ServiceException e)
		{
			getServices().logEvent(this, "wrn", "Error: Could not create tree iterator");
		}
		catch (Exception e)
		{
		}
	}

	protected boolean preInstallProductComponent(ProductBean bean, ProductActionSupport support) throws ServiceException 
    {
		// Order matters: the file list is reset and the listener is attached only around the
		// superclass call, so only files created by this component's install are captured. The
		// spec is written after that call returns, so the %files list is complete.
		installedFiles = new Vector();
		bean.getProductTree().addProductActionListener(this);
		boolean doInstall = super.preInstallProductComponent(bean, support);
		bean.getProductTree().removeProductActionListener(this);	

		if (bean instanceof ProductComponent)
		{
			if (commandLineInterface.isRPMSpecInstalled())
			{
				try
				{
					// Makes sure specFileDir exists before createSpecFile builds the path from it.
					getSpecFileDir();
					createSpecFile((ProductComponent)bean);
				}
				catch (IOException e)
				{
					getServices().logEvent(this, "wrn", "Could not create SPEC File");
				}
			}
		}

		return doInstall;
    }
	
	public void productActionPerformed(ProductActionEvent evt) 
    {
		// Only "createFile" commands from Files actions are recorded. createSpecFile casts each
		// stored value to File, so the event data must be a File.
		if (evt.getSource() instanceof Files)
		{
			if (evt.getCommand().equals("createFile"))
			{
				installedFiles.addElement(evt.getData());
			}
		}
    }

	protected OperationKey uninstallProduct(ProductTree productTree, ProductActionSupport support) throws ServiceException
	{
		return super.uninstallProduct(productTree, support);
	}
	

	public OperationKey uninstallProduct(String uninstallFromSource) throws ServiceException
	{
		// Stored so postUninstallProduct can rebuild the tree with getProductTree.
		uninstallSource = uninstallFromSource;
		return super.uninstallProduct(uninstallSource);
	}		
}
