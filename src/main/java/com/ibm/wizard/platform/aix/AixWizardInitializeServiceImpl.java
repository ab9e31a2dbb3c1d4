package com.ibm.wizard.platform.aix;

import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.initialize.PureJavaWizardInitializeServiceImpl;
import com.installshield.wizard.service.initialize.WizardInitializeServiceImplementor;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
* AIX-specific implementation of wizard initialize service.
*/
public class AixWizardInitializeServiceImpl extends PureJavaWizardInitializeServiceImpl implements WizardInitializeServiceImplementor
{
    private static final String copyright = "(C) Copyright Sample Vendor 2000.";

    
    /**
    Lock the vpd file.
    If return value indicates precense of lock, the user is informed.
    @return 0 when the lock was acquired, -999 or -1 on error,
            otherwise the PID of the process holding the lock
    */
    private native long nativeLockFile();

    
    /**
    Unlock the vpd file.
    */
    private native int nativeUnlockFile();
    
    /**
    Returns 5 on a compatible AIX system, otherwise 0.
    */
    public int getSystemCompatibility()
    {
        int compat = 0;
        
        // 5 is returned only when AixPlatformTools.isCompatible() is true; otherwise 0.
        if (AixPlatformTools.isCompatible())
            compat = 5;
        
        AixPlatformTools.aixDebugLog( 128,"getSystemCompatibility in WizardInitializeService returning: " + compat);
        return compat;
    }
    
    public void wizardInitializing() throws ServiceException
    {
        boolean tryLock = true;                 // Assume we'll attempt to acquire the lock.
        boolean returnValue = false;

        AixPlatformTools.aixDebugLog( 128,"wizardInitializing() in AixWizardInitializeServiceImpl.java");
        
        super.wizardInitializing();
        
        /*
         * Try to lock the vpd file.  If another process holds the lock,
         * the wizard must not continue.
         */
        long returnInt = (long) -999;         // preset return to device problem

        try
        {
            AixPlatformTools.loadJNILibrary( getServices());
        }
        catch (Exception e)
        {
            AixPlatformTools.aixDebugLog( 1,"initialized: failed to call loadJNILibrary()" + e);
        }
        // Without the native library no lock is tried and startup is not blocked.
        if (AixPlatformTools.AixJNILoaded)      
        {
            // If this class knows how to perform standard locking functions,
            // this try block will work.
            try
            {
                returnInt = nativeLockFile();
                
                if ( 0L == returnInt )
                {
                    tryLock = true;             // Lock acquired.
                    returnValue = false;
                }
                else if ( -999L == returnInt )
                {
                    tryLock = false;             // Bad value or system error
                    returnValue = false;
                }
                else if ( -1L == returnInt )
                {
                    tryLock = false;             // Bad value or system error
                    returnValue = false;
                }
                else                            // Lock not acquired and user notified.
                {
                    tryLock = true;
                    returnValue = true;

                    AixPlatformTools.aixDebugLog( 64,"File is locked by process " + returnInt);
                }   
            } 
            catch (Exception e) {
                tryLock = false; 
            }
        }
            
        // Any error path forces returnValue false, so only a reported holder PID stops the wizard.
        if ( tryLock == false )
            returnValue = false;


        if ( returnValue == true )
        {
            // The holder PID is passed as the message argument.
            String msg = LocalizedStringResolver.resolve( AixResources.class.getName(), "wizardRunning", new String[]
                    {
                        String.valueOf( returnInt)
                    });
            
            ServiceException se = new ServiceException( 399, msg );
            se.setSeverity( 3);
            throw se;
        }

        /*
         * Check to see if the user is root.  If not, we need to see if the project has installable 
         * products involved.  If so, the user is not allowed to continue.
         * A non-root install can be requested through the AIX_ISMP_SUPPORT environment variable.
         */
        {
            boolean amAIXRoot = true;        // assume we have everything in order.

            AixPlatformTools.aixDebugLog( 4, "- time to determine if this user is Admin");
            do 
            {
                // Need to know if the particular var is set.  If it includes the
                // string NONROOT the root check is skipped.
                java.lang.String isInstallSupported = ""; 
                try
                {
                    String[] cmd = new String[3];
                    
                    cmd[0] = new String("/bin/sh");
                    cmd[1] = new String("-c");
                    cmd[2] = new String("echo \"$AIX_ISMP_SUPPORT\"");

                    Process p1 = Runtime.getRuntime().exec( cmd );

                    // Set up to read from p1 (is that an exec'ed process).
                    InputStreamReader isr = new InputStreamReader(p1.getInputStream());
                    BufferedReader    bufReader  = new BufferedReader(isr);

                    isInstallSupported = bufReader.readLine();
                    if ( isInstallSupported != null )
                    {
                        AixPlatformTools.aixDebugLog( 4, "Checked AIX_ISMP_SUPPORT.  Set to : " + isInstallSupported);

                        // Either NONROOT or nonroot anywhere in the value skips the root check and
                        // returns at once.
                        if ((isInstallSupported.trim().indexOf("NONROOT") != -1) || (isInstallSupported.trim().indexOf("nonroot") != -1)) 
                        {
                            //  non-root install requested, no further checks
                            AixPlatformTools.aixDebugLog( 4, "Requested NONROOT install");
                            
                            return;
                        }
                    }
                    else
                    {
                        //  variable not set
                        AixPlatformTools.aixDebugLog( 4, "Value for AIX_ISMP_SUPPORT is null");
                    }
                }
                catch ( Exception e )
                {
                //  ignored, continue with the root check
                }
            
            // Only the user.name property is checked, not the effective user id.
            if (!System.getProperty("user.name").equals("root"))
            {
                    amAIXRoot = false;              // Not running as root
                }
            } while ( false );
            
            do {
                if ( amAIXRoot )                       // Is installing as root 
                {
                    AixPlatformTools.aixDebugLog( 4, "- User is admin, lets continue.");
                }
                else
                {
                    AixPlatformTools.aixDebugLog( 4, "- User is NOT admin, lets see if there is a product involved.");
                    
                    String purpose = (String)getServices().getValue("wizard.purpose");
                    // A non-root user is refused only when wizard.purpose starts with "product.";
                    // other wizards go on.
                    if (purpose != null && purpose.startsWith("product."))
                    {
                        AixPlatformTools.aixDebugLog( 1, "- Attempting to install product and user is not root.  Permission denied.");
                        
                        String msg = LocalizedStringResolver.resolve( AixResources.class.getName(), "userNoPermission");
                        ServiceException se = new ServiceException(399, msg);
                        se.setSeverity( 3);
                        throw se;
                    }
                    else
                    {
                        AixPlatformTools.aixDebugLog( 4, "- Project has NO product.  Lets continue.");
                    }
                }
                // The loop runs once; break is its only exit apart from the throw.
                break;
            } while ( true );
    
        }
    }

    public void cleanup() throws ServiceException
    {
        AixPlatformTools.aixDebugLog( 128,"cleanup() in AixWizardInitializeServiceImpl");
        // Unlock only where the native library (and so the lock) was there.
        if (AixPlatformTools.AixJNILoaded)
            nativeUnlockFile();
        super.cleanup();
    }

}
