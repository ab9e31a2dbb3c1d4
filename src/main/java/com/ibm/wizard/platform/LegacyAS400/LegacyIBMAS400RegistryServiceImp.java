package com.ibm.wizard.platform.LegacyAS400;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.AS400SecurityException;
import com.ibm.as400.access.IFSFile;
import com.ibm.as400.access.IFSFileInputStream;
import com.ibm.wizard.platform.as400.IBMAS400PpkUtils;
import com.ibm.wizard.platform.as400.as400ObjectCoordinator;
import com.installshield.boot.CoreFileUtils;
import com.installshield.product.LegacySoftwareObject;
import com.installshield.product.service.legacyregistry.LegacyPureJavaRegistryServiceImpl;
import com.installshield.product.service.legacyregistry.LegacyRegistryServiceImplementor;
import com.installshield.product.service.product.UninstallerInfo;
import com.installshield.wizard.service.AbstractServiceImplementor;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** 
 * This class extends the com.installshield.product.service.legacyregistry.LegacyPureJavaRegistryServiceImpl class
 * which provides a registry implementation for dealing with legacy based objects.  It implements the com.installshield.product.
 * service.legacyregistry.LegacyRegistryServiceImplementor interface.
 * @see com.installshield.product.service.legacyregistry.LegacyRegistryServiceImplementor
 * @see com.installshield.product.service.legacyregistry.LegacyPureJavaRegistryServiceImpl
 */
public class LegacyIBMAS400RegistryServiceImp extends LegacyPureJavaRegistryServiceImpl implements LegacyRegistryServiceImplementor {
	/**
	 * Debug tracing is on whenever the system property debug.LegacyIBMAS400RegistryService is set
	 * to any value; the property is read once, when the class loads.
	 */
	private static final boolean NOISY = System.getProperty("debug.LegacyIBMAS400RegistryService") != null;
	
	private static final String copyright = "(C) Copyright Sample Vendor 2000.";
	
	protected static final String os400VpdFile = "/InstallShield/VitalProductData/vpd.properties";

	/**
	 * Starts empty so the first remote initializeRegistry copies the VPD file; once set to a local
	 * path, later calls reuse that copy.
	 */
	private String localVPD = "";
	private String localVPDBasePath = null;
	
	private String remoteVPDPath = null;
	
	/** local directory where the remote uninstaller files are copied into */
	private String tempUninstallerFolder;
	

	/**
	 * Returns an indication of this service's ability to run on the	*
	 * current system.	*
	 * @return one of SystemUtilService.SYSTEM_COMPATIBLE, SYSTEM_INCOMPATIBLE, 	*
	 * 	 * or SYSTEM_COMPATIBILITY_UNKNOWN	*/
	public int getSystemCompatibility() {
		return IBMAS400PpkUtils.getSystemCompatibility();
	}

	/**
	 * This method initializes the registry.  When running locally it creates the directory where the installshield supporting file vpd.properties resides;
	 * when running remote it copies the vpd file from the AS/400.  It then calls the method provided by this class's superclass - method initializeRegistry()
	 * @see com.installshield.product.service.legacyregistry.LegacyPureJavaRegistryServiceImpl#initializeRegistry()
	 */
	public void initializeRegistry() throws ServiceException {
		
		if(NOISY)
			System.out.println("In LegacyIBMAS400RegistryServiceImp.initializeRegistry()");
		
		// Local installs use the OS/400 VPD path directly and only need its parent directory to
		// exist; remote installs work on a local copy instead.
		if (!IBMAS400PpkUtils.isInstallRemote()) {
			String vpdDirectory;
			FileService fileSvc = (FileService)getServices().getService("fileService");
	
			vpdDirectory = fileSvc.getParent(os400VpdFile);
			if (NOISY)
				System.out.println("Creating vpd directory \"" + vpdDirectory + "\"");
	
			fileSvc.createDirectory(vpdDirectory);
		}
        else {
            try {
                copyVPDFromAS400();
            } catch (Exception genErr) {
                if(NOISY){
                    System.out.println("Error copying VPD:");
                    genErr.printStackTrace();
                }
                throw new ServiceException(genErr);
            }
        }
		// The superclass runs last so it reads the VPD file that getVPDFileName now points at,
		// local or copied.
		super.initializeRegistry();
	}
	
	/**
	 * Returns the name of the vital product data file when running local.  Returns <code>/InstallShield/VitalProductData/vpd.properties</code>
	 * when the install is running local, otherwise if the install is running remote then it will return the location of a copy of the product's VPD file.
	 */	
	public String getVPDFileName() throws ServiceException{
		
		if (NOISY)
			System.out.println("In LegacyIBMAS400RegistryServiceImp getVPDFileName()");
		
		// The result must agree with the branch taken in initializeRegistry: in remote mode
		// localVPD is empty until that method has run.
		if(!IBMAS400PpkUtils.isInstallRemote()){
			if(NOISY)
				System.out.println("    Local:  Returning vpd file = " + os400VpdFile);
			return os400VpdFile;
		}
		else{
			if(NOISY)
				System.out.println("    Remote:  Returning vpd file = " + localVPD);
			return localVPD;
		}
	}
	
	/**
	 * Copies the host VPD file into a new local temp file, but only once per instance, since
	 * localVPD guards re-entry.
	 */
	private void copyVPDFromAS400() throws IOException, AS400SecurityException, ServiceException{
		
		if(localVPD == null || localVPD.equals("")){
			File localVPDFile = new File(CoreFileUtils.createTempFile());
			FileOutputStream vpdOut;
			IFSFileInputStream vpdIn;
			IFSFile vpdFile;
						
            as400ObjectCoordinator aoc = new as400ObjectCoordinator();
			AS400 system400 = aoc.getAS400Object();
			vpdFile = new IFSFile(system400, os400VpdFile);
			
			boolean vpdFileExists = vpdFile.exists();
			if(NOISY) System.out.println("\tvpdFile.exists() = " + vpdFileExists);
			
			// When the host has no VPD file, localVPD still gets the empty temp file's path, so
			// the registry starts empty and a second copy is not attempted.
			if(vpdFileExists){
				if(NOISY)
					System.out.println("Copying vpd file \"" + os400VpdFile + "\"");
					
				vpdIn = new IFSFileInputStream(system400, os400VpdFile);
				vpdOut = new FileOutputStream(localVPDFile);
				byte[] buffer = new byte[65536];
				
				// A read result of 0 or -1 ends the copy; the 64 KB buffer only sets the chunk
				// size, not a limit on file size.
				int bytesRead = vpdIn.read(buffer);
				
				while(bytesRead > 0){
					vpdOut.write(buffer, 0, bytesRead);
					bytesRead = vpdIn.read(buffer);
				}
				
				// Streams are closed only on the success path; an exception from read or write
				// leaves them open and is wrapped by initializeRegistry.
				vpdIn.close();
				vpdOut.close();
			}
			
			localVPD = localVPDFile.getAbsolutePath();
		}
	}
	
	
	/**
	 * provide method to return a local file from which we may read
	 * the product's .jar archive.
	 *
	 * @param legSoftObj the <code>LegacySoftwareObject</code> to query
	 * for the archive location.
	 */
	public String getUninstallArchiveLocation(LegacySoftwareObject legSoftObj){

		String localPath = "";
		
		if (NOISY)
			System.out.println("In LegacyIBMAS400RegistryServiceImp getUninstallArchiveLocation()");

        UninstallerInfo info = new UninstallerInfo();
        info.decodeRegistryValue(legSoftObj.getUninstaller());
        
		
        if (IBMAS400PpkUtils.isInstallRemote()){
			
			try{
                if(NOISY) System.out.println("in LegacyIBMAS400RegistryServiceImp & setting install location :" + legSoftObj.getInstallLocation());
                
                tempUninstallerFolder = CoreFileUtils.createTempDir();
                  
    
                String remoteUninstallFolder = legSoftObj.getInstallLocation()+info.getAbsoluteArchiveFileName().substring(0,info.getAbsoluteArchiveFileName().lastIndexOf("\\") );
                System.out.println("absolute archivefilename : "+info.getAbsoluteArchiveFileName());
                if(NOISY) System.out.println("in LegacyIBMAS400RegistryServiceImp: remoteUninstallerFolder : "+remoteUninstallFolder);
                IFSFile remoteJARDir;
                String[] fileLs;
        
                File localJARFile = new File(CoreFileUtils.createTempFile());
                
                as400ObjectCoordinator aoc = new as400ObjectCoordinator();
                AS400 system400 = aoc.getAS400Object();
                // The joined path mixes separators, so it is normalized before being used as an
                // IFS path.
                remoteJARDir = new IFSFile(system400, IBMAS400PpkUtils.normalizePathToAS400(remoteUninstallFolder));
                
                fileLs = remoteJARDir.list();
               
                boolean remoteJARDirExists = remoteJARDir.exists();
                if(NOISY) System.out.println("\tremoteJARFile.exists() = " + remoteJARDirExists);
                if(NOISY) System.out.println("\tgetInstallLocation = " + remoteJARDir.getAbsolutePath());
                
                    
                if(remoteJARDirExists){
                
                    // list() may return null for a missing or unreadable directory; the null check
                    // inside the loop condition covers that.
                    for(int i = 0;  fileLs != null && i < fileLs.length; i++){       
                        
                        if(NOISY) System.out.println("Copying remoteJARFile file \"" + fileLs[i] + "\"");
                        String fileName = fileLs[i];
                        if(fileName != null && fileName.trim().length() > 0){
                            
                            String localFile = CoreFileUtils.createFileName(tempUninstallerFolder,fileName);
                           String remoteFile = IBMAS400PpkUtils.normalizePathToAS400(CoreFileUtils.createFileName(remoteUninstallFolder,fileName));
                            IBMAS400PpkUtils.copy400ToLocal(new String[]{remoteFile},new String[]{localFile},getServices(),NOISY);
                        }
                    }
                }    
                
                // Uses the plain archive file name, not the absolute one, because the files were
                // flattened into the temp folder. The path is returned even if nothing was copied.
                localPath = CoreFileUtils.createFileName(tempUninstallerFolder, info.getArchiveFileName());
                
            
                if(NOISY) System.out.println("localPath for uninstall files: "+localPath);
                
            }
            catch(IOException ioErr){
                logEvent(this, "err", ioErr);
            }
            
            catch(ServiceException svcErr){
                logEvent(this, "err", svcErr);
            }
        }
        else{
           
            localPath = legSoftObj.getInstallLocation() + info.getAbsoluteArchiveFileName();
			
        }
            
        return localPath;
    }
}
