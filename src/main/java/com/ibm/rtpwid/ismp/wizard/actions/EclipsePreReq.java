/*
 * Detects an earlier development-environment install and stores the result in fields that other
 * wizard beans read. On Windows it looks for a 4.x base key through the wizard's registry service
 * and, for each subkey, reads the label and directory values into the static productList4x and
 * productPath4x arrays. A parallel block handles the 5.x key. On Linux it only checks whether
 * /opt/wsappdev/plugins exists and, if so, fills one fixed label and path. Most results live in
 * static fields, so every instance shares them and they persist between runs; sEclipseInstalled
 * holds "true" or "false" once a check completes.
 */
package com.ibm.rtpwid.ismp.wizard.actions;

import com.ibm.rtpwid.util.MessageTrace;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.service.ServiceException;

import java.io.File;

public class EclipsePreReq extends WizardAction {

    static final String copyright = "\n\n(C) Copyright IBM Corp. 2003.\n\n";
    
	// Win32 Registry Keys
	private static String c_sBaseKey4x = "SOFTWARE\\eclipse.org\\platforms\\1.0.0\\";
	private static String c_sBaseKey5x = "SOFTWARE\\eclipse.org\\platforms\\2.0.0\\";

	/**
	 * Static flags shared by all instances; execute sets base4x from the registry lookup.
	 */
	private static boolean base4x;
	private static boolean base5x;
    private static boolean eclipseInstalled;
    /**
     * Instance text form of the result, "true" or "false", made from eclipseInstalled with
     * Boolean.toString.
     */
    private String sEclipseInstalled;
    /**
     * Subkey counts from the last registry lookup, which size the product arrays.
     */
    private static int number4x;
    private static int number5x;
    private String[] version4xFound;
    private String[] version5xFound;
    /**
     * Parallel arrays: index i of the list holds the label value, and of the path the directory
     * value, of the same subkey.
     */
    private static String[] productList4x;
    private static String[] productPath4x;
    private static String[] productList5x;
    private static String[] productPath5x;
    private String verkey = null;
    private String wsLabel = null;
    private String wsPath = null;
    
    // Getters and Setters
    public static boolean getBase4xInstalled() {

        return base4x;
    }

    public static void setBase4xInstalled(boolean b4xInst) {

        base4x = b4xInst;
    }

    public static boolean getBase5xInstalled() {

        return base5x;
    }

    public static void setBase5xInstalled(boolean b5xInst) {

        base5x = b5xInst;
    }

    // returns a String True/False instead of boolean type
    public String getSEclipseInstalled() {

        return sEclipseInstalled;
    }

    public void setSEclipseInstalled(String sEclipseInst) {

        sEclipseInstalled = sEclipseInst;
    }

    // getters and setter for Eclipse 4X ws product field
    public static String[] getProductList4x() {

        return productList4x;
    }

    public static void setProductList4x(String[] Eclipse4x) {

        productList4x = Eclipse4x;
    }

    // getters and setter for Eclipse 5X ws product field
    public static String[] getProductList5x() {

        return productList5x;
    }

    public static void setProductList5x(String[] Eclipse5x) {

        productList5x = Eclipse5x;
    }

    // getters and setter for Eclipse 4X path field
    public static String[] getProductPath4x() {
        return productPath4x;
    }

    public static void setProductPath4x(String[] EclipsePath4x) {
        productPath4x = EclipsePath4x;
    }

    // getters and setter for Eclipse 5X path field
    public static String[] getProductPath5x() {

        return productPath5x;
    }

    public static void setProductPath5x(String[] EclipsePath5x) {

        productPath5x = EclipsePath5x;
    }
    
    /**
     * The os.name system property picks the path: any name containing Windows uses the registry,
     * exactly Linux in any case uses the directory check, and other systems change nothing.
     */
    public void execute(WizardBeanEvent event)
    {
		// Windows: check the registry for Eclipse
		if(System.getProperty("os.name").indexOf("Windows") != -1)
		{

			Win32RegistryService regserv = null;

			try {

				// Every lookup below passes registry root 4; a ServiceException from any of them
				// skips the remaining checks and is logged and traced.
				regserv = (Win32RegistryService) getService("win32RegistryService");

				// Check registry to determine if WS 4x or 5x or IBMEclipse 4X - 5X is installed

				base4x = regserv.keyExists(4, c_sBaseKey4x);
				base5x = false; // 5.x detection is disabled

				// The flag and text result are set before subkeys are counted, so a base key with
				// no subkeys still reports true and leaves the product arrays as they were.
				if((base4x))
				{
					eclipseInstalled = true;
					setSEclipseInstalled(new Boolean(eclipseInstalled).toString());
					setBase4xInstalled(base4x);

					logEvent(this, "dbg", "EclipseProperties, MSG, WebSphere Studio v4.x base key has been located");
					logEvent(this, "dbg", "EclipseProperties, MSG, EclipseInstalled = true ");

					number4x = regserv.countSubKeys(4, c_sBaseKey4x);

					if (number4x != 00)
					{
						productList4x = new String[number4x];
						productPath4x = new String[number4x];

						// The loop bound comes from countSubKeys, so this name array must hold at
						// least number4x entries; with two subkeys both arrays get length 2 and
						// are filled in the order the service returns the names.
						version4xFound = regserv.getSubkeyNames(4, c_sBaseKey4x);

						// loop through versions found and obtain product name and product path
						for (int i = 0; i < number4x; i++)
						{
							verkey = version4xFound[i];
							productList4x[i] = regserv.getStringValue(4, c_sBaseKey4x+verkey, "label", false);
							productPath4x[i] = regserv.getStringValue(4, c_sBaseKey4x+verkey, "directory", false);
							logEvent(this, "dbg", "EclipseProperties, MSG, Version Found = " + productList4x[i] + "Path Found = " + productPath4x[i]);
						}
						// productPath4x is assigned directly above, so only the list goes through
						// its setter.
						setProductList4x(productList4x);
					}
				}

				// Mirrors the 4.x block for the 5.x key, and also stores the path array through
				// its setter.
				if (base5x)
				{
                    eclipseInstalled = true;
                    setSEclipseInstalled(new Boolean(eclipseInstalled)
                            .toString());
                    setBase5xInstalled(base5x);

                    logEvent(this, "dbg",
                            "EclipseProperties, MSG, WebSphere Studio v5.x base key has been located");
                    logEvent(this, "dbg",
                            "EclipseProperties, MSG, eclipseInstalled = true ");

                    number5x = regserv
                            .countSubKeys(4,
                                    c_sBaseKey5x);

                    if (number5x != 00) {
                        productList5x = new String[number5x];
                        productPath5x = new String[number5x];

                        version5xFound = regserv.getSubkeyNames(
                                4, c_sBaseKey5x);

                        // Check version found and set product name and product
                        // path
                        for (int i = 0; i < number5x; i++) 
                        {
                            verkey = version5xFound[i];

                            productList5x[i] = regserv
                                    .getStringValue(
                                            4,
                                            c_sBaseKey5x + verkey, "label",
                                            false);
                            productPath5x[i] = regserv
                                    .getStringValue(
                                            4,
                                            c_sBaseKey5x + verkey, "directory",
                                            false);
                            logEvent(this, "dbg",
                                    "EclipseProperties, MSG, Version Found = "
                                            + productList5x[i] + "Path Found = "
                                            + productPath5x[i]);
                        }
                        setProductList5x(productList5x);
                        setProductPath5x(productPath5x);
                    }
				}

				// Only when neither key was found is the text result set to false; the static 4.x
				// arrays keep any earlier values.
				if (!(base4x) && !(base5x))
				{
					eclipseInstalled = false;
					setSEclipseInstalled(new Boolean(eclipseInstalled).toString());

					logEvent(this, "dbg", "EclipseProperties, DEBUG, eclipseInstalled is equal to " + eclipseInstalled);
					logEvent(this, "dbg", "EclipseProperties, DEBUG, WebSphere Developer was not located on target system");
				}
			}

			catch (ServiceException se)
			{
				logEvent(this, "dbg", "EclipseProperties, DEBUG, "+se.getMessage());
				MessageTrace.traceException(se);
			}

		}
		// Linux
		else if (System.getProperty("os.name").equalsIgnoreCase("Linux"))
		{
            // check for eclipse installation by simply checking for a directory
            // in a known place
            String eclipseInstallCheckPath = "/opt/wsappdev/plugins";
            // The directory's presence alone counts as an install; the product label and path
            // below are fixed one-element values, not read from the system.
            logEvent(this, "dbg",
                    "Checking for WSAD install directory "
                            + eclipseInstallCheckPath);
            File eclipseInstallDir = new File(eclipseInstallCheckPath);

            if (eclipseInstallDir.exists()) 
            {
                logEvent(this, "dbg",
                        "Found eclipse install directory "
                                + eclipseInstallCheckPath);
                eclipseInstalled = true;
                setSEclipseInstalled(new Boolean(eclipseInstalled)
                        .toString());
                // Setting the 4.x flag and arrays lets Linux results read the same as a Windows
                // 4.x find through getBase4xInstalled and the 4.x getters.
                setBase4xInstalled(true);

                productList4x = new String[1];
                productList4x[0] = "IBM WebSphere Studio Application Developer 4.0.x";
                productPath4x = new String[1];
                productPath4x[0] = "/opt/wsappdev";
            }
            else
            {
                // set it false;
                eclipseInstalled = false;
                setSEclipseInstalled(new Boolean(eclipseInstalled)
                        .toString());
                logEvent(this, "dbg",
                        "Did not find eclipse install directory "
                                + eclipseInstallCheckPath);
            }
		}
    }

	/**
	 * Declares the services the wizard must include; execute fetches only win32RegistryService
	 * directly by name.
	 */
	public void build( WizardBuilderSupport support )
	{
		super.build( support );
		support.putRequiredService("win32RegistryService");
		support.putRequiredService("fileService");
		support.putRequiredService("logService");
		support.putRequiredService("systemUtilService");
	}
}
