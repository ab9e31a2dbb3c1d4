package com.ibm.wizard.platform.as400;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.AS400SecurityException;
import com.ibm.as400.access.IFSFile;
import com.ibm.as400.access.IFSFileInputStream;
import com.installshield.boot.CoreFileUtils;
import com.installshield.product.service.registry.PureJavaRegistryServiceImpl;
import com.installshield.product.service.registry.RegistryServiceImplementor;
import com.installshield.wizard.service.ServiceException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The IBM implementation of RegistryService. This class is meant to enable
 * product developers to manage the vital product data that is stored on the
 * system.
 */
public class IBMAS400RegistryServiceImpl extends PureJavaRegistryServiceImpl
												implements RegistryServiceImplementor {

	private final static boolean NOISY =
		System.getProperty("debug.as400RegistryService") != null;

	private static final String copyright =
	    "(C) Copyright IBM Corporation 2000.";

	// base directory of the vital product data
	private static final String VPD_BASE_DIR = "/InstallShield/VitalProductData/";

	// local temporary copy of the vpd
	private String localVPDBasePath = null;

	// where the vpd lives on the 400
	private String remoteVPDPath = null;

	// the version string which is important to the VPD gathered
	private String vpdVersionString = null;

	/**
	 * Returns a compatibility value based on the OS version. See RegistryService.
	 *
	 * @return Int
	 *
	 */
	public int getSystemCompatibility() {

		return IBMAS400PpkUtils.getSystemCompatibility();
	}

	/**
	 * When installing remotely to the 400, the VPD is first copied from the 400
	 * to a local temporary directory, where it is updated; finalizeRegistry()
	 * sends it back to the 400.
	 * @see PureJavaRegistryServiceImpl#initializeRegistry()
	 */
	public void initializeRegistry()
	throws ServiceException {

		if (NOISY) System.out.println("In IBMAS400RegistryService.initializeRegistry()");

		// The VPD must be copied to the local temp tree before the superclass initializes, because
		// vpdLocation then points at that copy.
		if(IBMAS400PpkUtils.isInstallRemote()){
			try{
				copyVPDFromAS400();
			}
			catch(Exception genErr){
				if (NOISY){
					System.out.println("Error copying VPD:");
					genErr.printStackTrace();
				}
				// Any copy failure, including a security error from the 400, stops initialization.
				throw new ServiceException(genErr);
			}
		}
		super.initializeRegistry();

		if (NOISY) System.out.println("Here is the vpd final directory \""+vpdLocation()+"\"");


	} //end initializeRegistry()


	public String getVPDBaseDirectory() throws ServiceException
	{
		return VPD_BASE_DIR;

	}


	/**
	 * Returns the current location of vital product data on the system.
	 *
	 * @return String - the location of the vpd, the local copy when installing remotely
	 */

	protected String vpdLocation (){

		if (IBMAS400PpkUtils.isInstallRemote()){
			try{
				String localVPDBaseGen = localVPDBasePath;
				vpdVersionString = "\\"+super.getVPDVersionString();
				localVPDBaseGen = localVPDBaseGen + vpdVersionString;
				return localVPDBaseGen;
			}
			catch(ServiceException genErr){
				if (NOISY) {
					System.out.println("Error Getting VPD location:");
					genErr.printStackTrace();
				}
				// Without a version, the base temp directory is returned unchanged.
				return localVPDBasePath;
			}
		}
		else {
			return super.vpdLocation();
		}
	}


	/**
	 * Sends the local vpd files to the 400
	 */
	public void finalizeRegistry() throws ServiceException{

		// The superclass writes the local VPD first, so the copies below send its final state.
		super.finalizeRegistry();

		if(! IBMAS400PpkUtils.isInstallRemote()){
			return;
		}

		// Both paths are set only by copyVPDFromAS400, so nothing is sent if the registry was not
		// initialized remotely.
		if ((localVPDBasePath == null) || (remoteVPDPath == null)){
			return;
		}

		String remoteFile;
		String localFile;
		String fileName;

		// resolve the absolute local vpd location
		String localVPDPath = PureJavaRegistryServiceImpl.obtainAbsoluteVPDLocation(vpdLocation());

		//Find the location of the vpd dir
		String localPath = CoreFileUtils.getParent(localVPDPath);

		if (NOISY) System.out.println("in finalizeRegistry : localPath "+localPath + " remoteVPDPath "+remoteVPDPath+"/"+super.getVPDVersionString());

		// send the VPD directory structure to the remote system
		File vpdDir = new File(localPath);
		// Only three directory levels below the VPD parent are walked; deeper directories are
		// never sent, and empty directories are not created on the 400.
		if(vpdDir.exists() && vpdDir.isDirectory()){
			String[] vpdFiles = new File(localPath).list();
			for (int i=0; vpdFiles!=null && i<vpdFiles.length; i++){
				// Backslash joins the local path pieces, which assumes a Windows host.
				File engDir = new File(""+vpdDir+"\\"+vpdFiles[i]);
				if(engDir.exists() && engDir.isDirectory()){
				   String[] engVerDir = new File(engDir.toString()).list();
				   String firstParent = "/"+vpdFiles[i]+"/";
					for(int j=0;engVerDir != null && j<engVerDir.length;j++){
					   String engVerFile=engVerDir[j];
					   File engVerChild = new File(""+engDir+"\\"+engVerFile);
					   if (engVerChild.exists() && engVerChild.isDirectory()){
						  String secondParent = engVerDir[j]+"/";
						  File engVerChildDir = new File(engVerChild.toString());
						  String[] engVerChildFiles = new File(engVerChildDir.toString()).list();
						  for (int k=0; engVerChildFiles!=null && k<engVerChildFiles.length; k++){
							 String engVerChildFile=engVerChildFiles[k];
						  File engLastChild = new File(""+engVerChildDir.toString()+"\\"+engVerChildFile);
						  if (engLastChild.exists() && engLastChild.isDirectory()){
							 String thirdParent = engVerChildFiles[k]+"/";
							 String[] engLastChildFiles = new File(engLastChild.toString()).list();
							 for (int l=0; engLastChildFiles!=null && l<engLastChildFiles.length; l++){
								String engLastChildFile=engLastChildFiles[l];
								if (engLastChildFile != null && engLastChildFile.trim().length() > 0){
								   localFile = CoreFileUtils.createFileName(engLastChild.toString(), engLastChildFile);
								   // The remote path adds the version string under remoteVPDPath
								   // and then the same relative directories, with forward slashes.
								   remoteFile = IBMAS400PpkUtils.normalizePathToAS400(CoreFileUtils.createFileName(remoteVPDPath+"/"+
														super.getVPDVersionString()+firstParent+secondParent+thirdParent, engLastChildFile));

								   IBMAS400PpkUtils.copyLocalTo400(new String[]{localFile},
																		 new String[] {remoteFile},
																		 getServices(),
																		 NOISY );
								   }
								}
							  }
							 else if (engLastChild.exists()){
								fileName = engVerChildFile;
								if (fileName != null && fileName.trim().length() > 0){
								   localFile = CoreFileUtils.createFileName(engVerChildDir.toString(), fileName);
								   remoteFile = IBMAS400PpkUtils.normalizePathToAS400(CoreFileUtils.createFileName(remoteVPDPath+
														"/"+super.getVPDVersionString()+firstParent+secondParent, fileName));
								   IBMAS400PpkUtils.copyLocalTo400(new String[]{localFile},
																		 new String[] {remoteFile},
																		 getServices(),
																		 NOISY );
								   }

							 	}//end of last if
							 }//end of k for loop

						}
						else if (engVerChild.exists()){
							fileName = engVerFile;
							if (fileName != null && fileName.trim().length() > 0){
							   localFile = CoreFileUtils.createFileName(engDir.toString(), fileName);
							   remoteFile = IBMAS400PpkUtils.normalizePathToAS400(CoreFileUtils.createFileName(remoteVPDPath+
													"/"+super.getVPDVersionString()+firstParent, fileName));
							   IBMAS400PpkUtils.copyLocalTo400(new String[] {localFile},
																	 new String[] {remoteFile},
																	 getServices(),
																	 NOISY );
							   }
							}//end of j if
					}//end of j for loop

					}
					else if (engDir.exists()){
					   fileName = vpdFiles[i];
					   if (fileName != null && fileName.trim().length() > 0){
							localFile = CoreFileUtils.createFileName(localPath, fileName);
							remoteFile = IBMAS400PpkUtils.normalizePathToAS400(CoreFileUtils.createFileName(remoteVPDPath+
					                          "/"+super.getVPDVersionString(), fileName));
							IBMAS400PpkUtils.copyLocalTo400(new String[]{localFile},
																	 new String[] {remoteFile},
																	 getServices(),
																	 NOISY );
					   }
					}// end of i if

				}//end of external for loop
			}
		}

	// localVPDBasePath is set here on the first call from initializeRegistry

	private void copyVPDFromAS400() throws java.io.IOException, AS400SecurityException, ServiceException{

		 String localFile;
		 String remoteFile;
		 String fileName;
		 IFSFile vpdFile;

		 // only copy if localVPDBasePath has not been set yet
		 if (localVPDBasePath == null || localVPDBasePath.trim().length() == 0){
			 // Get remote VPD path
		 	remoteVPDPath = IBMAS400PpkUtils.normalizePathToAS400(
				CoreFileUtils.getParent(
					super.vpdLocation()
				)
			); // end of remote
			// A new local temp directory; the VPD is placed under the path the superclass derives
			// from it.
			localVPDBasePath = CoreFileUtils.createTempDir();


			String localVPDPath = CoreFileUtils.getParent(
											PureJavaRegistryServiceImpl.obtainAbsoluteVPDLocation(
												localVPDBasePath));

			// send the vpd to the local location - create if necessary...
			CoreFileUtils.createDirs(new File(localVPDPath));

			as400ObjectCoordinator aoC = new as400ObjectCoordinator();
			AS400 system400 = aoC.getAS400Object();

			// walk the remote vpd tree, starting with the child directories
			   IFSFile vpdDir = new IFSFile(system400, remoteVPDPath);
			   // The remote walk starts one level above the local walk in finalizeRegistry, so
			   // vpdDirList[w] becomes part of every local path.
			   if(vpdDir.exists() && vpdDir.isDirectory()){
				   String[] vpdDirList = vpdDir.list();
				   for (int w=0; vpdDirList!=null && w<vpdDirList.length; w++){
						// then grandchild directories
					   vpdFile = new IFSFile(system400, remoteVPDPath+"/"+vpdDirList[w]);
					   String[] vpdFiles= vpdFile.list();
					   for (int i=0; vpdFiles!=null && i<vpdFiles.length; i++){
						   IFSFile engDir = new IFSFile(system400, remoteVPDPath+"/"+vpdDirList[w]+"/"+vpdFiles[i]);
						   if(engDir.exists() && engDir.isDirectory()){
							   String[] engVerDir = engDir.list();
							   // Local separators are backslashes; normalizePathToAS400 turns them
							   // into slashes for the remote name.
							   String firstParent = "\\"+vpdFiles[i]+"\\";
								for(int j=0;engVerDir != null && j<engVerDir.length;j++){
									String engVerFile=engVerDir[j];
								   IFSFile engVerChild = new IFSFile(system400, ""+engDir+"/"+engVerFile);
								   if (engVerChild.exists() && engVerChild.isDirectory()){
									  String secondParent = engVerDir[j]+"\\";
									  IFSFile engVerChildDir = new IFSFile(system400, engVerChild.toString());
									  String[] engVerChildFiles = engVerChild.list();
									  for (int k=0; engVerChildFiles!=null && k<engVerChildFiles.length; k++){
										 String engVerChildFile=engVerChildFiles[k];
									  IFSFile engLastChild = new IFSFile(system400, ""+engVerChildDir.toString()+"/"+engVerChildFile);
									  if (engLastChild.exists() && engLastChild.isDirectory()){
										 String thirdParent = engVerChildFiles[k]+"\\";
										 String[] engLastChildFiles = engLastChild.list();
										 for (int l=0; engLastChildFiles!=null && l<engLastChildFiles.length; l++){
											String engLastChildFile=engLastChildFiles[l];
											if (engLastChildFile != null && engLastChildFile.trim().length() > 0){
												// Each file's parent directories are created just
												// before the copy, so no empty local directories are
												// made.
												CoreFileUtils.createDirs(new File(localVPDPath+"/"+vpdDirList[w]+firstParent+secondParent+thirdParent));
												String localFile3 = CoreFileUtils.createFileName(""+localVPDPath+"/"+vpdDirList[w]+
																		 firstParent+secondParent+thirdParent, engLastChildFile);
												remoteFile = IBMAS400PpkUtils.normalizePathToAS400(CoreFileUtils.createFileName(vpdFile.toString()+
																				firstParent+secondParent+thirdParent,engLastChildFile));
												copyRemoteFileToLocal(system400, remoteFile, localFile3);
											}
										}
									}
									else if (engLastChild.exists()){
										fileName = engVerChildFile;
										if (fileName != null && fileName.trim().length() > 0){
										   CoreFileUtils.createDirs(new File(localVPDPath+"/"+vpdDirList[w]+firstParent+secondParent));
										   String localFile2 = CoreFileUtils.createFileName(""+localVPDPath+"/"+vpdDirList[w]+
																				 firstParent+secondParent, fileName);
										   remoteFile = IBMAS400PpkUtils.normalizePathToAS400(CoreFileUtils.createFileName(vpdFile.toString()+
																				firstParent+secondParent, fileName));
										   copyRemoteFileToLocal(system400, remoteFile, localFile2);
									   }
									 }
								  }
								  }
								  else if (engVerChild.exists()){
									// IFSFile.getName gives the last path element, the same name
									// as engVerFile.
									fileName = engVerChild.getName().toString();
									if (fileName != null && fileName.trim().length() > 0){
									   CoreFileUtils.createDirs(new File(localVPDPath+"/"+vpdDirList[w]+firstParent));
									   String localFile1 = CoreFileUtils.createFileName(""+localVPDPath+"/"+vpdDirList[w]+
																			 firstParent, fileName);
									   remoteFile = IBMAS400PpkUtils.normalizePathToAS400(CoreFileUtils.createFileName(vpdFile.toString()+
																			firstParent, fileName));
									   copyRemoteFileToLocal(system400, remoteFile, localFile1);
									}
								}
									}
								}
								else if (engDir.exists()){
									// A plain file directly under a top-level VPD directory is
									// copied without any subdirectory.
									fileName = vpdFiles[i];
								   if (fileName != null && fileName.trim().length() > 0){
									  CoreFileUtils.createDirs(new File(localVPDPath+"/"+vpdDirList[w]));
									  localFile = CoreFileUtils.createFileName(""+localVPDPath+"/"+vpdDirList[w], fileName);
									  remoteFile = IBMAS400PpkUtils.normalizePathToAS400(
														CoreFileUtils.createFileName(vpdFile.toString(), fileName));
									  copyRemoteFileToLocal(system400, remoteFile, localFile);
									}
								}
							}

						}
						}
		 }

	 } // end copyVPDFromAS400

	 /**
	 *	 Copies the specified remote file to the local file path.
	 *
	 *	 @param system400	the system to copy from
	 *	 @param remoteFile	the remote file name
	 *	 @param localFile  the local destination file
	 */
	private void copyRemoteFileToLocal(AS400 system400,
												  String remoteFile, String localFile)
	throws java.io.IOException,AS400SecurityException{

		if(NOISY) {
			System.out.println("Copying remote file \""+remoteFile+"\"");
			System.out.println("to local file: "+localFile);
		}

		// copy the data stream.
			IFSFileInputStream in = null;
			FileOutputStream out = null;

			// FileOutputStream overwrites any existing local file.
			try {
				in = new IFSFileInputStream(system400,remoteFile);
				out = new FileOutputStream(localFile);
				CoreFileUtils.copy(in, out);
			}
			finally {
				// close both streams.
				if (in != null) {
					try {
						in.close();
					}
					catch (Exception genErr) {
						// ignore errors on close.
					}
				}
				if (out != null) {
					try {
						out.close();
					}
					catch (Exception genErr) {
						// ignore errors on close.
					}
				}
			}


	}

	/**
	 * Returns the location of vital product data on the system, without attempting
	 * to resolve any symbolic information in the path.
	 *
	 * @return String - the location where the vps resides
	 */
	public String getUnresolvedVPDLocation()
	throws ServiceException{

		if(IBMAS400PpkUtils.isInstallRemote()){
			// The version directory under remoteVPDPath, as finalizeRegistry names it.
			return remoteVPDPath+"/"+super.getVPDVersionString();
		}
		else{
			return super.getUnresolvedVPDLocation();
		}
	}
}// end IBMAS400RegistryServiceImpl
