package com.ibm.wizard.platform.aix;

import com.installshield.product.GenericSoftwareObject;
import com.installshield.product.Product;
import com.installshield.product.ProductComponent;
import com.installshield.product.ProductFeature;
import com.installshield.product.ProductTree;
import com.installshield.product.SoftwareObject;
import com.installshield.product.SoftwareObjectKey;
import com.installshield.product.SoftwareObjectReference;
import com.installshield.product.SoftwareVersion;
import com.installshield.product.actions.UninstallerArchive;
import com.installshield.product.actions.UninstallerLauncher;
import com.installshield.util.FileUtils;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

import java.io.File;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Static helpers for AIX inventory (VPD) handling; all state is static, so every caller in the
 * process shares the flag and the three collections.
 */
public class AixRegistryUtils implements Serializable
{
    private static final String copyright = "(C) Copyright Sample Vendor 2000.";

    /**
     * Starts false; only setUseAixRegistry changes it.
     */
    private static boolean usingAixRegistry = false;
    
    public static Hashtable itemsToInventory         = new Hashtable();
    public static Vector    uninstallersToUpdate     = new Vector();
    public static Vector    installedFiles           = new Vector();

    public static void setUseAixRegistry(boolean useReg)
    {
        AixPlatformTools.aixDebugLog( 16,"Setting PlatformTools usingAixRegistry to " + useReg);
        usingAixRegistry = useReg;
    }

    public static boolean useAixRegistry()
    {
        return usingAixRegistry;
    }

    /**
     * Runs /usr/bin/sysck against the inventory file, with -i when addInfo is true and -u
     * otherwise, keyed by the component UID. A null name, a missing file or an empty file returns
     * without running anything.
     */
    public static void modifyInventoryOfVPD(ProductComponent registryThis, String inventoryFile, boolean addInfo)
    {
        AixPlatformTools.aixDebugLog( 4,"modifyInventoryOfVPD() in AixRegistryServiceImpl.");

        // If the file does not exist or the length of the file is 0 return.
        if(inventoryFile == null)
        {
            AixPlatformTools.aixDebugLog( 2,"modifyInventoryOfVPD: Couldn't determine inventory file name.");
            return;
        }

        File f = new File(inventoryFile);
        if((!f.exists()) || (f.length() == 0))
        {
            AixPlatformTools.aixDebugLog( 2,"modifyInventoryOfVPD: No files in the inventory file to modify the database.");
            return;
        }

        String cmd[] = new String[5];
        cmd[0] = new String("/usr/bin/sysck");
        if(addInfo)
            cmd[1] = new String("-i");
        else
            cmd[1] = new String("-u");
        cmd[2] = new String("-f");
        cmd[3] = inventoryFile;
        cmd[4] = registryThis.getKey().getUID();

        AixExecCmd executor = new AixExecCmd(cmd);

        // A nonzero sysck result is only logged, never thrown, so the removal below still runs
        // after a failed -u.
        if(executor.getResult()!=0)
            AixPlatformTools.aixDebugLog( 2,
                      "modifyInventoryOfVPD: failed in executing sysck, rc: "+executor.getResult()+"\n"+
                      "stdout:\n"+executor.getOutput()+"\n" +
                      "stderr:\n"+executor.getErrors()+"\n");
        // On removal the inventory file is deleted first, then its parent directory, so that the
        // directory delete does not meet the file.
        if(!addInfo)
        {
            // Have to delete the file and it's dir

            //  Use the FileService for deleting the directory.
            try
            {
                //if removing the info for this product, then we need to remove the actual 
                //inventory file itself and make certain the directory has been removed as well.
                FileService fileService = (FileService) registryThis.getServices().getService( "fileService");
                if (!f.delete()) 
                    AixPlatformTools.aixDebugLog( 2,"modifyInventoryOfVPD: Unable to remove inventory file..");

                // Both flags are passed as true; any nonzero result is only logged.
                int fdResult = fileService.deleteDirectory(fileService.getParent(f.getAbsolutePath()),true, true);
                if( fdResult != 0) 
                    AixPlatformTools.aixDebugLog( 2,"modifyInventoryOfVPD: Unable to remove inventory directory..");

            }
            catch(ServiceException serviceException)
            {
                AixPlatformTools.aixDebugLog( 1,"modifyInventoryOfVPD: caught exception: "+ serviceException);
            }
        }
    }

    /**
     * Path is <root install location>/deinstl/<uid>.inventory; for example, UID "abc" under /opt/p
     * gives /opt/p/deinstl/abc.inventory. Any service failure returns null instead of throwing.
     */
    public static String locateInventoryFile(ProductComponent registerThis, boolean recreateDir, boolean keepCurrent)
    {
        AixPlatformTools.aixDebugLog( 128,"locateInventoryFile("+registerThis.getBeanId()+","+ recreateDir+","+ keepCurrent+") called from AixProductServiceImpl");

        // This method builds the inventory file path inside the "deinstl"
        // directory of the product root.  An existing inventory file is
        // deleted unless keepCurrent is set, and the directory is created
        // when recreateDir is set and it is missing.  Returns null on failure.
        FileService fileService = null;
        ProductTree tree        = null;
        String      uid         = null;
        String      path        = null;

        uid = registerThis.getKey().getUID();

        try
        {
            fileService = (FileService) registerThis.getServices().getService( "fileService");
        }
        catch(ServiceException serviceException)
        {
            return null;
        }

        try
        {
            tree = registerThis.getProductTree();
            String vpdDirString = "";

            vpdDirString = tree.getInstallLocation( tree.getRoot()) + File.separatorChar + "deinstl";
            path = vpdDirString + File.separatorChar + uid + ".inventory";

            File f2 = new File(path);

            // An existing file is deleted only when keepCurrent is false; with keepCurrent the
            // path is returned and the file is left alone.
            if (f2.exists())
            {
                if (!keepCurrent)
                {
                    fileService.deleteFile(path);

                    AixPlatformTools.aixDebugLog( 4,"deleted: " + path);
                }
            }

            if(recreateDir)
            {
                if(!fileService.isDirectory(vpdDirString))
                {
                    try
                    {
                        fileService.createDirectory(vpdDirString);
                        // Checked again after creation, because createDirectory returning without
                        // an exception is not taken as proof that the directory exists.
                        if(!fileService.isDirectory(vpdDirString))
                            return null;
                    }
                    catch(ServiceException serviceException)
                    {
                        return null;
                    }
                    catch(Exception e)
                    {
                        return null;
                    }
                }
            }

            AixPlatformTools.aixDebugLog( 4,"locateInventoryFile:\tinventory file="+path);
        }
        catch(Exception e)
        {
            return null;
        }
        return path;
    }

    /*
    **  This method converts a product or feature or component object
    **  to a string.  The string (with the given delimiter) contains
    **  the UID followed by Version followed by instance ... all comprise
    **  the unique key to the installed item.  Type, install location,
    **  uninstaller location, the parent UID, the description and the
    **  list of required references follow.
    */
    public static String convertSOToString(SoftwareObject so, String dblm)
    {
        String sretVal   = "";
        String sType     = "";
        int    installed = 0;

        // ProductComponent is tested before ProductFeature and Product, so an object matching more
        // than one type is typed by the first match. Only "p" sets installed, which later skips
        // the parent UID field.
        if (so instanceof ProductComponent) {
            sType = "c";
        } else if (so instanceof ProductFeature) {
            sType = "f";
        } else if (so instanceof Product) {
            sType = "p";
            installed = 1;
        }


        sretVal  = sretVal + convertKeyToString(so.getKey(),dblm) + dblm;      // Key processing

        sretVal  = sretVal + sType  + dblm;      // Type string (c, f or p)
        sretVal   = sretVal + so.getInstallLocation() + dblm;

        // Unknown (null) values can make sysck fail, so an empty
        // string is used when no uninstaller location is found.
        String localUninstLoc = "";

        // The cast assumes every SoftwareObject passed in is a GenericSoftwareObject; any other
        // type throws ClassCastException.
        ProductTree pt = ((GenericSoftwareObject)so).getProductTree();
        if (null == pt)
        {
            localUninstLoc = so.getUninstaller();
            if (null == localUninstLoc)
                localUninstLoc = "";

            AixPlatformTools.aixDebugLog( 16," uninstaller launcher location: " + localUninstLoc);
        }
        else
        {
            UninstallerLauncher ul = pt.getUninstallerLauncher();
            if ( null != ul &&  ul.isActive() )
                localUninstLoc = ul.getInstalledFileName();

            // Falls back to the uninstaller archive when the launcher is missing, inactive or
            // gives a blank name; the result can still be empty.
            if ((null == localUninstLoc) || (0 == localUninstLoc.trim().length()) )
            {
                UninstallerArchive ua = pt.getUninstallerArchive();
                if ( null != ua )
                {
                    localUninstLoc = FileUtils.createFileName( pt.getInstallLocation( ua ), ua.getArchiveName() );
                } /* endif */

                                AixPlatformTools.aixDebugLog( 16," uninstaller archive location: " + localUninstLoc);

            } /* endif */

            // A relative location is resolved against the install location of the product
            if ((!localUninstLoc.startsWith("/")) && (!localUninstLoc.startsWith("\\")))
            {
                SoftwareObject sgo = so;
                // Walks up parents until a Product is found; a chain with no Product ancestor
                // would reach a null parent and fail.
                while (!(sgo instanceof Product))
                {
                    sgo = ((GenericSoftwareObject)sgo).getParent();
                }

                localUninstLoc = sgo.getInstallLocation() + File.separator + localUninstLoc;

                AixPlatformTools.aixDebugLog( 16," uninstaller loc phase(4): " + localUninstLoc);

            }
        }

        AixPlatformTools.aixDebugLog( 16," Attempting to add uninstaller 2nd try: " + localUninstLoc);
        sretVal  = sretVal + localUninstLoc + dblm;  // Uninstall launcher

        // Empty fields
        sretVal  = sretVal + dblm;

        sretVal  = sretVal + dblm;
        sretVal  = sretVal + dblm;

        //  If not product (see above) print parent id here

        if ( installed == 0 )
        {
            GenericSoftwareObject gso = (GenericSoftwareObject)so;
            Product[] myParents = gso.getParents();
            // Only the first parent is recorded; an empty parents array would throw here.
            sretVal  = sretVal + myParents[0].getUID();
        }

        sretVal  = sretVal + dblm;

        // A missing description is replaced by a default text.

        String desc = so.getDescription();

        if (desc != null && desc.trim().length() > 0)
            sretVal = sretVal + desc;
        else
            sretVal = sretVal + "ISMP installed entry";

        sretVal  = sretVal + dblm;

        // Here the count and the software object reference list are written.
        SoftwareObjectReference[] sgor;
        // The count field comes before the entries, and "0" is written when there are none, so the
        // field is never absent. Each entry is "<uid> <a.b.c.d>".
        if ((sgor = so.getRequired()) != null && sgor.length > 0)
        {
            sretVal = sretVal + sgor.length + dblm;

            // now lets write the prereqs to the file
            for (int i = 0; i < sgor.length; i++)
            {
                sretVal = sretVal + sgor[i].getKey().getUID() + " "
                                + convertVersionToString(sgor[i].getKey().getVersion()) + dblm;
                AixPlatformTools.aixDebugLog( 16," - added req: " + sgor[i].getKey().getUID());
            }
        }
        else
        {
            sretVal = sretVal + "0" + dblm;
        }

        // A closing empty field ends the record, so the string ends with two delimiters.
        sretVal  = sretVal + dblm;

        return sretVal;
    }

    /*
            Converts a software object key to a string delimited by
            the given delimiter. UID |Version | Instance
    */
    public static String convertKeyToString(SoftwareObjectKey sgok, String dblm)
    {
        String sretKey = "";        // uid version  instance  version is in dotted format

        sretKey = sretKey + sgok.getUID() + dblm;       // add the uid
        sretKey = sretKey + convertVersionToString(sgok.getVersion()) + dblm;
        sretKey = sretKey + sgok.getInstance();     // the instance

        return sretKey;
    }


    /*
            Display only key values
    */
    public static String convertKeyToString(SoftwareObjectKey sgok)
    {
        String sretKey = "(";                       	// open

        sretKey = sretKey + sgok.getUID() + ",";        // add the uid
        sretKey = sretKey + convertVersionToString(sgok.getVersion()) + ",";
        sretKey = sretKey + sgok.getInstance();   		// the instance

        sretKey = sretKey + ")"; 

        return sretKey;
    }

    /*
            Method reads in the software version object (from the key) and returns
            true software version in the form 1.1.1.1
    */
    public static String convertVersionToString(SoftwareVersion sgver)
    {
        String retVal = "0.0.0.0";

        if (sgver != null)
        {
            retVal = "";
            String version[] = new String[4];

            for (int i = 0; i < 4; i++)
            {
                switch (i)
                {
                    case 0:
                        version[i] = sgver.getMajor();
                        break;

                    case 1:
                        version[i] = sgver.getMinor();
                        break;

                    case 2:
                        version[i] = sgver.getMaintenance();
                        break;

                    case 3:
                        version[i] = sgver.getUpdate();
                        break;

                    default:
                        break;
                };        // end of switch

                if ( (version[i] != null) && (version[i].trim().length() != 0))
                    retVal = retVal + version[i];
                else
                    retVal = retVal + "0";

                // The dot is added only between parts, never after the fourth.
                if (i < 3)
                    retVal = retVal + ".";
            };        // end of for

        };        // end of if "get some version info" check

        return retVal;
    }

} //  end of class
