package com.ibm.wizard.platform.as400;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.AS400Message;
import com.ibm.as400.access.CommandCall;
import com.ibm.as400.access.IFSFile;
import com.ibm.as400.access.IFSFileInputStream;
import com.ibm.as400.access.IFSFileOutputStream;
import com.ibm.wizard.platform.as400.service.os400.OS400Service;
import com.installshield.archive.ArchiveBuilderSupport;
import com.installshield.archive.index.ResourceIndexRange;
import com.installshield.boot.CoreFileUtils;
import com.installshield.database.DuplicateKeyException;
import com.installshield.database.IllegalKeyNameException;
import com.installshield.database.designtime.ISVariableDef;
import com.installshield.database.runtime.ISDatabase;
import com.installshield.database.runtime.ISVariable;
import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBean;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.product.ProductTree;
import com.installshield.product.RequiredBytesTable;
import com.installshield.product.SoftwareObject;
import com.installshield.product.SoftwareObjectKey;
import com.installshield.product.service.registry.ISLocalPersistedVariableDef;
import com.installshield.product.service.registry.RegistryService;
import com.installshield.wizard.service.MutableOperationState;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Date;
import java.util.Dictionary;
import java.util.StringTokenizer;

/**
 * Abstract superclass for all save file creation and usage.
 *
 */
public abstract class as400ProductActionAbstract01 extends ProductAction 
{
  private static final String copyright = "(C) Copyright Sample Company 2000.";
  private int ccsid=37;
  private String fileKey=null;
  /** Estimated value for time to install this (set at build time).
   */
  private int    estimatedTimeToInstall;
  /** Literal of override of library panel panel name */
  protected static final String IS_OVERRIDE_PANEL="IS_OS400_OVERRIDE_LIBS";
  /** Literal of default of library panel panel name */
  protected static final String IS_DEFAULT_PANEL="IS_OS400_DEFAULT_LIBS";
  /** Table of required bytes for this product action (set at build time)*/
  protected RequiredBytesTable requiredBytes;
  /* The variables representing factors of total installation time per operation */

  private int flushFactor;
  private int copyFactor;
  private int restoreFactor;
  private Date timerStart;
  protected static String TEMPFILENAMEQSYSFORMAT="QTEMP/ISJETEMP";
  protected static String TEMPFILENAMEIFSFORMAT="/QSYS.LIB/QTEMP.LIB/ISJETEMP.FILE";
  protected String[] moreSaveParms;
  protected String[] moreRestoreParms=null;
  protected boolean useTempFile=true;
  private String inputFileName;
  private int resourceIndex;
  private static final boolean NOISY=  
    (System.getProperty("debug.as400ProductActionAbstract")!=null) ;
  private static final boolean NOISY2=  
    (System.getProperty("debug.as400ProductActionAbstractDT")!=null) ;


  /**
   * Abstract generation of the save command (Must be overridden!!
   */
  public abstract String[] generateSaveCommand();
 
  public int getPositionofSaveCmd()
  {
  	// The default of 1 points at the first command after CRTSAVF. Subclasses that put the main
  	// save command elsewhere override this.
  	return 1;
  }
  /**
   * Formatter of the saving status message (Must be overridden!!
   */
  public abstract String generateSavingMessage(String systemName);
  /**
   * Abstract generation of the restore command (Must be overridden!!
   */
  public abstract String[] generateRestoreCommand();
  /**
   * Abstract generation of the delete command (Must be overridden!!
   */
  public abstract String[] generateDeleteCommand();
  /** 
   * string representation of this action 
   */
  public abstract String toString();
  /**
   * Set the resource index indicating the location of the save file in the jar.
   * @param resourceIndex The resource index.
   */
  public void setResourceIndex(int resourceIndex) { this.resourceIndex = resourceIndex; }
  public int getResourceIndex()
  {
  	return resourceIndex;
  }
  
/* Build this product action.
* @see ProductAction#build
* @param abs the product builder support object
*/
  public void build(ProductBuilderSupport abs)  {
  	if (NOISY){
  	  System.out.println("In productabstract build class");
  	  System.out.println("This is : " + this);
    }
    Date startTime = new Date();
    // Save the object to the File...
    if ((fileKey == null) ) fileKey = "QPAB" + IBMAS400PpkUtils.nextUniquifier();
    try {
      boolean canContinue = true;

      canContinue = validateProperties(abs); //Ensure properties were set and correct...
      // When validation fails, the build returns quietly with nothing saved and no resource added.
      if (!canContinue) return;
      
      performSave(abs);  //Create and copy file          

      Runtime rt=Runtime.getRuntime();
      // The collection runs after the save, so the buffer used for the download can be reclaimed
      // before archiving.
      rt.gc();

      //We always add this product action class
      IBMAS400PpkUtils.addDependentClasses( abs );
      ((ArchiveBuilderSupport)abs).putClass( "com.ibm.wizard.platform.as400.as400ProductActionAbstract01" );

     //Establish time to restore. Go in as 1/10th of second...
     Date endTime = new Date();
      
      try {
        // Milliseconds divided by 100 give tenths of a second. For example, 25,300 ms becomes 253.
        Long insMilli = new Long(endTime.getTime()-startTime.getTime());
        Long ins10thSec = new Long(insMilli.longValue()/100);
        estimatedTimeToInstall = ins10thSec.intValue();
      } catch ( Exception exc ) {//If exception estimate high...
        // On any failure the estimate falls back to 1000 tenths, which is 100 seconds.
        estimatedTimeToInstall = 1000;
      }
  
      super.build(abs);
      // Without a temp file, the archive resource is read straight from the path named by fileKey.
      if (!useTempFile) inputFileName=fileKey;
      // Save the resources that will be needed during install...
      if(requiredBytes==null)
      {
        //Add the data to the requiredBytes...
        File tf = new File(fileKey);
        requiredBytes=new RequiredBytesTable();
        Long rBytes = new Long( tf.length() );
        requiredBytes.addBytes(fileKey, rBytes);
      }
      // The entry number is kept so that install and replace can find the save file with
      // getNormalResource.
      resourceIndex=((ArchiveBuilderSupport)abs).putNormalResource(inputFileName,fileKey).entryNumber;
      abs.excludeUninstallerResource(fileKey);
    }
    catch (Exception exc) {
      String localizedmsg = exc.getLocalizedMessage();
      String msg= exc.getMessage();
      if (NOISY)
      {
        System.out.println("Exception occurred  :");
        System.out.println("   Localized message: " + localizedmsg);
        System.out.println("   Normal message   : " + msg);
      }
      if (localizedmsg==null)
      {
        if (msg==null)
        {
          ((ArchiveBuilderSupport)abs).logEvent(this, "err", "An exception occurred.");
        }
        else
        {
          ((ArchiveBuilderSupport)abs).logEvent(this, "err",msg);
        }
      }
      else
      {
        ((ArchiveBuilderSupport)abs).logEvent(this, "err", localizedmsg);
      }
    }
  }
  /* Install the product action.
   * @see ProductAction#install
   * @param pas the product action support object
   * @exception ProductException install exception
   */
  public void install(ProductActionSupport pas) throws ProductException {
  	if (NOISY) System.out.println("Entering Install in ProductAbstract");

    try {
      performRestore(pas);
      super.install(pas);
      Runtime rt=Runtime.getRuntime();
      rt.gc();

    } catch (ProductException pex) {
      // Install failures are logged and then rethrown to the wizard.
      pas.logEvent(this, "err", pex.getLocalizedMessage());
      throw pex;
    }
  }

  
/**
   * Uninstall this product action.
   *
   * @param pas the product action support object.
   * @exception ProductException an error occurred during the operation.
  */
  public void uninstall(ProductActionSupport pas) throws ProductException 
  {
    //Just get the delete command and run...
    
    String[] uninstallCommand=generateDeleteCommand();
    // A null delete command means there is nothing to undo.
    if (uninstallCommand ==null) return;
    try
    {
      OS400Service os = (OS400Service)getServices().getService("os400Service");
      for (int i=0;i<uninstallCommand.length;i++)
        handleMessages(os.runCLCommand(uninstallCommand[i]));
    }
    catch (Exception exc)
    {
      // Uninstall failures are only logged, never thrown.
      pas.logEvent(this, "err", exc.getLocalizedMessage());
    }
    return;
  }
  /* Initiate reading of the save file into a temporary save file.
   *  Complete the build by converting to a ifs file and copying to the archive build location.
   * Estimate time left factors.
   * @param abs the product builder support object
   * @exception copy exception
   */
  protected void performSave(ProductBuilderSupport abs) throws ServiceException  {
    
    try {
      new as400ObjectCoordinator(abs);
      AS400 this400 = as400ObjectCoordinator.getAS400Object();
      if (NOISY) System.out.println("In performSave before getting save commands");
      CommandCall cmd = new CommandCall( this400 );
      String[] SavCmds=generateSaveCommand();
      // The command list is CRTSAVF, then every save command, then CPYTOSTMF, then DLTF, so it has
      // three more slots than generateSaveCommand returns.
      String[] theCommand=new String[3+SavCmds.length];

      if (useTempFile) inputFileName=CoreFileUtils.createTempFile();
      else inputFileName=fileKey;
      if (NOISY) System.out.println("using tempfile " + inputFileName);

      // Clears any leftover QTEMP save file first, because CRTSAVF fails when the object already
      // exists.
      deleteTempfile();  //just in case the temp file was not cleaned up before.
      IFSFile ifsTempFile=IBMAS400PpkUtils.createIFSTempFile();
      String ifsTempFileName=ifsTempFile.getAbsolutePath();
      if (abs!=null)
        ((ArchiveBuilderSupport)abs).logEvent(this, "msg1", generateSavingMessage(this400.getSystemName()));

      theCommand[0]="CRTSAVF "+TEMPFILENAMEQSYSFORMAT;
      
      int k=1;
      for (int i=0;i<SavCmds.length;i++)
      {
        theCommand[k++]=SavCmds[i];
      }

      // The stream file is written with the same ccsid that performRestore passes to
      // IFSFileOutputStream, so both directions of the copy use one code page.
      theCommand[k]="CPYTOSTMF "+"FROMMBR('"+TEMPFILENAMEIFSFORMAT+"')"+" "+"TOSTMF('"+ifsTempFileName+"')"+" "+"STMFOPT(*REPLACE)"+" "+"STMFCODPAG("+ccsid+")";
      theCommand[k+1]="DLTF FILE("+TEMPFILENAMEQSYSFORMAT+")";
      String[] sParms=getMoreSaveParms();
      // Extra save parameters go onto the command at getPositionofSaveCmd(). The default of 1 is
      // the first save command, since slot 0 holds CRTSAVF.
      int position=getPositionofSaveCmd();
      for (int i=0;i<sParms.length;i++)
      {
        theCommand[position]=theCommand[position]+" "+sParms[i];
      }
      //Prep to save timers
      Long restoreTime= new Long(1000);
      Long flushTime= new Long(1000);
      Long copyTime= new Long(1000);

      for (int j=0;j<theCommand.length;j++)
      {
        startTimer();
        if (NOISY) System.out.println(theCommand[j]);

        cmd.run(theCommand[j]);
        // Only the readings after index 1 and index 2 are kept, as restore and copy time. With one
        // save command those are the save and the CPYTOSTMF; any other command's time is dropped.
        if (j==1) restoreTime=stopTimer();
        if (j==2)copyTime=stopTimer();
        // Any message that is not completion or informational, and not in the ignore list, aborts
        // the sequence with a ProductException.
        handleMessages(cmd.getMessageList());
      }
      if (abs!=null)
        ((ArchiveBuilderSupport)abs).logEvent(this, "msg1", "Copying savefile from system " + this400.getSystemName().toUpperCase() + "..." );

      //Add the data to the requiredBytes...
      requiredBytes=new RequiredBytesTable();
      Long rBytes = new Long( ifsTempFile.length() );
      requiredBytes.addBytes(fileKey, rBytes);
      startTimer();
      //SO off to copy the save file down
      IFSFileInputStream source=new IFSFileInputStream( this400,ifsTempFile,-4);
      java.io.FileOutputStream fos = new java.io.FileOutputStream(inputFileName);
      
      // The buffer is sized from the stream file length, so a small file gets a buffer no bigger
      // than itself.
      byte[] buffer = new byte[determineBufferSize(ifsTempFile.length())]; // use temp savf size, and total available memory
      int bytesRead = source.read(buffer);
      while (bytesRead > 0)
      {
        fos.write(buffer, 0, bytesRead);
        bytesRead = source.read(buffer);
      }
      fos.close();
      source.close();
      // The IFS copy is deleted only after the local file is complete. On failure, only the QTEMP
      // save file is removed by the catch.
      ifsTempFile.delete();
      flushTime=stopTimer();
      // The measured times become the progress weights that performRestore later reports in.
      establishTimeFactors(flushTime,copyTime,restoreTime);

        
    }
    catch(Exception e)
    {
      if (NOISY) System.out.println(e.getLocalizedMessage());
      deleteTempfile();  //just in case the temp file was not cleaned up
      // A ServiceException is rethrown as is; any other failure is wrapped with code 2 and its
      // localized message.
      if(e instanceof ServiceException)  throw (ServiceException)e;

      else throw new ServiceException(2,e.getLocalizedMessage());

    }

      return;

  }
 
  /**
   * Initiate recreation of the save file and restoration of the section.
   * @param pas the product action support object
   * @exception ProductException install exception
   */
  protected void performRestore(ProductActionSupport pas) throws ProductException {
  	if (NOISY) System.out.println("as400ProductActionAbstract01:: entering performRestore");
  	
  	try {
  	  new as400ObjectCoordinator();
  	  AS400 this400 = as400ObjectCoordinator.getAS400Object();
  	  OS400Service os = (OS400Service)getServices().getService("os400Service");
  	  int totalWork = flushFactor + copyFactor + restoreFactor;
  	  // If all three factors are zero, totalWork becomes 1 so progress updates never divide by
  	  // zero.
  	  if (totalWork == 0) totalWork = 1; //Avoid divide by 0 error
  	  MutableOperationState state = pas.getOperationState();

  	  deleteTempfile();  //just in case the temp file was not cleaned up
  	  URL url = getNormalResource( resourceIndex );

  	  InputStream is = url.openStream();
  	  int bufferSize = determineBufferSize(requiredBytes.getTotalBytes());  //establish max bufferSize

  	  byte[] buffer = new byte[bufferSize];
  	  //SO off to write temporary outstream
  	  IFSFile ifsTempFile=IBMAS400PpkUtils.createIFSTempFile();
  	  String ifsTempFileName=ifsTempFile.getAbsolutePath();
  	  if (NOISY) System.out.println("ifsTempFileName is : " + ifsTempFileName);
  	  IFSFileOutputStream  fos= new IFSFileOutputStream( this400, ifsTempFile,-4 , false, ccsid );
      // Counts buffer-sized transfers with one extra for the remainder. For example, 300,000 bytes
      // with a 131,072-byte buffer gives 2 + 1 = 3.
      Long readWriteOperations = new Long((requiredBytes.getTotalBytes()/bufferSize)+1);
      // The division is done in int before the Float is built, so the fraction is lost. For
      // example, a flushFactor of 50 over 3 operations gives 16.0, not 16.67.
      Float incrementAmount = new Float(flushFactor / readWriteOperations.intValue());
      int loggedPerc=0;
  	  startTimer();
  	  // For a remote install the whole resource is first written to a local temp file, and only
  	  // then pushed to the IFS file.
  	  if (IBMAS400PpkUtils.isInstallRemote())  //Remote install: stage the data through a local temp file first
  	  {
  	    File tempFile=new File(CoreFileUtils.createTempFile());
  	    FileOutputStream tempFileOut= new FileOutputStream(tempFile);
  	    if (NOISY) System.out.println("Remote install - temporary outputfile: " +
                                                 tempFile.getAbsolutePath());
        int bytesRead = is.read(buffer);
        int counter=0;
        while (bytesRead > 0)
        {
          if (NOISY2) System.out.println("writing temporary file data : " + bytesRead + " bytes");
          tempFileOut.write(buffer, 0, bytesRead);
          bytesRead = is.read(buffer);
        }
        is.close();
        tempFileOut.close();
      
        FileInputStream isTempFile=new FileInputStream(tempFile);
        bytesRead = isTempFile.read(buffer);
  	    int whenToUpdate=10;
  	    // One update covers ten writes, so it carries ten times the per-write increment. For
  	    // example, an increment of 16 gives a step of 160.
  	    Float percUpdateFloat= new Float(whenToUpdate*incrementAmount.floatValue());
  	    int percUpdate = percUpdateFloat.intValue();
        while (bytesRead > 0)
        {   
          fos.write(buffer, 0, bytesRead);
  	      if (NOISY2) System.out.println("Writing IFS data : " + bytesRead + " bytes");
       
          bytesRead = isTempFile.read(buffer);
  		  counter++;
  		  // Progress is reported on every tenth write only, and loggedPerc keeps the running total
  		  // sent.
  		  if ((counter % whenToUpdate) == 0)
  		  {
  		    state.updatePercentComplete(estimatedTimeToInstall, percUpdate, totalWork);
  		    loggedPerc=loggedPerc+percUpdate;
  		  }
        }
        isTempFile.close();
        fos.close();
  	  }
  	  else
  	  {
        int bytesRead = is.read(buffer);
        while (bytesRead > 0)
        {
       	  if (NOISY) System.out.println("Writing IFS file data : " + bytesRead + " bytes");
          fos.write(buffer, 0, bytesRead);
          bytesRead = is.read(buffer);
          
        }
        is.close();
        fos.close();
  	  }

  	  // Reports whatever part of the flush factor the loop did not already report. In the local
  	  // path nothing is logged, so the whole flushFactor is reported here.
  	  if ((flushFactor-loggedPerc) > 0) state.updatePercentComplete(estimatedTimeToInstall, (flushFactor-loggedPerc),  totalWork);
  	  //Restore here
  	  String[] RstCmds=generateRestoreCommand();
  	  // The restore list is CPYFRMSTMF into the QTEMP save file, then each restore command, then
  	  // DLTF, so it has two extra slots.
  	  String[] theCommand=new String[2+RstCmds.length];
      theCommand[0]="CPYFRMSTMF "+"FROMSTMF('"+ifsTempFileName+"')"+" "+"TOMBR('"+TEMPFILENAMEIFSFORMAT+"')";
      int k=1;
      for (int i=0;i<RstCmds.length;i++)
      {
        theCommand[k]=RstCmds[i];
        if (NOISY) System.out.println(theCommand[k]);
        k++;
      }
      theCommand[k]="DLTF FILE("+TEMPFILENAMEQSYSFORMAT+")";
      String[] rParms=getMoreRestoreParms();
      for (int i=0;i<rParms.length;i++)
      {
        // Restore parameters are always appended to index 1, the first restore command, whatever
        // getPositionofSaveCmd returns.
        theCommand[1]=theCommand[1]+" "+rParms[i];
      }
      if (NOISY) System.out.println(theCommand[1]);

      for (int j=0;j<theCommand.length;j++)
      {
      	startTimer();
      	os.runCLCommand(theCommand[j]);
      	// The copy factor is reported after index 0 (CPYFRMSTMF) and the restore factor after
      	// index 1. Later commands add no progress.
      	if (j==0) state.updatePercentComplete(estimatedTimeToInstall, copyFactor, totalWork);
      	if (j==1) state.updatePercentComplete(estimatedTimeToInstall, restoreFactor, totalWork);
      	handleMessages(os.getLastMessageArray());
  	  }
  	  ifsTempFile.delete();
  	  return;
  	}
  	catch (Exception exc)
  	{
  	  if (NOISY) System.out.println(exc.getLocalizedMessage());
  	  deleteTempfile();  //just in case the temp file was not cleaned up
  	  // A ProductException passes through unchanged; anything else becomes a ProductException with
  	  // code 601.
  	  if (exc instanceof ProductException )  throw (ProductException)exc;
  	  ProductException pe = new ProductException( 601, exc.getLocalizedMessage() );
  	  throw pe;
  	}
  }

  /**
   * Get the fileKey used for the save file resource.
   * @return the file key
   */
  public java.lang.String getFileKey() 
  {
    return fileKey;
  }
  /**
   * Set to a known fileKey used for the object.
   * @param aFileKey the fileKey being used for this object
   */
  public void setFileKey(java.lang.String aFileKey) 
  {
    fileKey = aFileKey;
  }

  /* Determine buffer size for copy or read operation.
  * 
  * @param maxSize 
  * @return int size for the buffer.
  */
  private int determineBufferSize(long maxSize)
  {
    // The buffer is one tenth of free memory when that lies between 10 KB and maxSize, and
    // otherwise it is maxSize. The result is capped at 128 KB. For example, maxSize 4,096 gives
    // 4,096, and maxSize 10 MB with 40 MB free gives 4 MB, capped to 131,072.
    int K=1024;
    int bufferSize=10 * K;
    int maxAlwSize=128 *K;
    Long maxSizeLong = new Long(maxSize);
    Runtime rt=Runtime.getRuntime();
    rt.gc();
    try
    {
      Long memAvail=new Long(rt.freeMemory() / 10);
      if (memAvail < maxSizeLong && memAvail.intValue() > bufferSize) bufferSize=memAvail.intValue(); //accepts 1 tenth of what is available
      else bufferSize = maxSizeLong.intValue();
    }
    catch (Exception exc){}  // keeps the current size
    // This cap also limits a maxSize larger than an int can hold, after intValue truncation.
    if (bufferSize > maxAlwSize ) bufferSize = maxAlwSize;
    return bufferSize;
  }
  /* Handle command messages--Checks for success and throws an exception..
  * 
  * @param array AS400messages.
  * @exception ProductException in case of messages other than completion or informational ones
  */
  private void handleMessages(AS400Message[] messageList) throws ProductException
  {
    // Messages with these IDs are treated as non-fatal even when their type is not completion or
    // informational.
    String[] ignore= {"CPD377B","CPF383E","CPF3848", "CPF3773","CPF2110"};
    for (int i=0;i<messageList.length;i++)
    {
      String msgID=messageList[i].getID();
      String msgText=messageList[i].getText();
      int msgType= messageList[i].getType();
      //Build an error string for this data...
      String msgInfoLine = msgID +" "+msgText;
      // Completion and informational messages are always accepted, whatever their ID.
      if (!(msgType==AS400Message.COMPLETION || msgType== AS400Message.INFORMATIONAL))
      {
        boolean hitError=true;
        for (int j=0;j<ignore.length;j++)
        {
          if (msgID.equals(ignore[j])) hitError=false;
        }
        if (hitError)
        {
          ProductException pe = new ProductException( 601,msgInfoLine);
          throw pe;
        }
      }
    }
  
  }
  /** 
   * Nuke the temp file ...  
   */
  private void deleteTempfile()
  {
    try
    {
      new as400ObjectCoordinator();
      AS400 this400 = as400ObjectCoordinator.getAS400Object();
      CommandCall cmd = new CommandCall( this400  );
      // This is called both before a save or restore and after a failure. The DLTF fails whenever
      // the file is absent, so that error is expected and ignored.
      cmd.run("DLTF "+TEMPFILENAMEQSYSFORMAT);
    }
    catch (Exception exc)
    {
      if (NOISY) System.out.println(exc.getLocalizedMessage());
      //Yes we know but because of the way we delete temp files this is
      //a eventuality. But we still function.
    }
   return;
  }
  /**
   * Update start time for timing
   */
  private void startTimer()
  {
  	timerStart=new Date();
  }
  private Long stopTimer()
  {
  	Date timeNow = new Date();
  	try
  	{
  	  // If startTimer was never called, the subtraction fails and the catch returns a default of
  	  // 1000 ms.
  	  Long insMilli = new Long(timeNow.getTime()-timerStart.getTime());
  	  return insMilli;
  	}
  	catch(Exception exc)
  	{
  	  return new Long(1000);
  	}		
  }
  /**
   * establish time for what is to be done relative to 100 so that
   * progress can be updated
   */
  private void establishTimeFactors(Long flushTime, Long copyTime, Long restoreTime)
  {
  	// Each factor is its time in tenths of a second. For example, 4,000 ms of flush time gives a
  	// flushFactor of 40. The three are later summed into the progress total.
  	int divTime	= 100;
  	
  	//If there is any chance to go over the integer Limit
  	long totalTime=flushTime+copyTime+restoreTime;
  	totalTime=totalTime/100;
  	//Flush factor
  	Long flushLong = new Long(flushTime.longValue()/100);
  	flushFactor = flushLong.intValue();
  	//Copy factor	
  	Long copyLong = new Long(copyTime.longValue()/100);
  	copyFactor = copyLong.intValue();
  	//Restore factor	
  	Long restoreLong = new Long(restoreTime.longValue()/100);
  	restoreFactor = restoreLong.intValue();	
  }
  /**
   * Get required bytes for product action.
   * @param pas the product action support object
   * @return RequiredBytesTable what is the requiredBytes
   */
  public RequiredBytesTable getRequiredBytes(ProductActionSupport pas) throws ProductException
  {
    return requiredBytes;
  }

  
  /**Return bytes used for this product action. Set at build time!
   * @return RequiredBytesTable the set required bytes
   */
  public RequiredBytesTable getRequiredBytes()
  {
    return requiredBytes;
  }
  
  /** Set required bytes for installation.
   * @param rbt the RequiredBytes table
   */
  public void setRequiredBytes(RequiredBytesTable rbt)
  {
    requiredBytes=rbt;
    return;
  }
  
    /** Set flush factor for installation.
   * @param i the flush factor.
   */
  public void setFlushFactor(int i)
  {
  	flushFactor = i;
  }	

  /** Get flush factor
   * @return flushFactor the flush factor.
   */
  public int getFlushFactor()
  {
  	return flushFactor;
  }

  /** Set copy Factor for installation.
   * @param i the copy factor
   */
  public void setCopyFactor(int i)
  {
  	copyFactor = i;
  }	

  /** Get copy Factor for installation...
   * @return copyFactor the copy factor.
   */
  public int getCopyFactor()
  {
  	return copyFactor;
  }
  /** Set restore factor for installation.
   * @param i the restore factor
   */
  public void setRestoreFactor(int i)
  {
  	restoreFactor = i;
  }	

  /** Get restore factor for installation...
   * @return restoreFactor the restore factor.
   */
  public int getRestoreFactor()
  {
  	return restoreFactor;
  }
  /** check for an override retrieve names if they exist
   * 
   *  @return String[] - array of overridden libraries.
   */
   
  public String[] getOverridePersist( )
  {
    // Lookup order: a persisted override variable first, then the first database variable whose
    // name starts with the default panel name. Otherwise the result is a one-element array holding
    // "".
    WizardServices ws = super.getServices();
    ProductTree tree = super.getProductTree();
    String[] values = new String[1];
    boolean override=false;

    values[0] = "";
    try
    {
      RegistryService regSvc = (RegistryService)ws.getService("registryService");
      ProductBean productRoot = tree.getRoot();
      SoftwareObjectKey softwarekey = ((SoftwareObject)productRoot).getKey();
      ISLocalPersistedVariableDef lpv = regSvc.getLocalPersistedVariableFromRegistry( softwarekey,
                                                                                    IS_OVERRIDE_PANEL);
      // A persisted override always wins, even when it holds no libraries.
      if (lpv != null) {
        return getLibsfromToken( lpv.getValue() );
      } 
      ISDatabase dataSvc = ws.getISDatabase();
      ISVariableDef[] vd = dataSvc.getVariables();
      for( int i=0; vd.length > i; i++)
      {
        if( vd[i].getName().startsWith(IS_DEFAULT_PANEL) )
        {
          return getLibsfromToken( vd[i].getValue() );
        }
      }
      return values;
    }
    catch( ServiceException se)
    {
      if (NOISY) System.out.println("ServiceException thrown : " + se.getLocalizedMessage() );
      return values;
    }
  }
  /** get Value and create persisted variable for override.
   *  If override is set force to use that value else try to default.
   *  If override is set then its value gets persisted.
   * return array of string with overriden names
   */
  public String[] createOverridePersist()
  {
    // Only a non-empty override is persisted, and then it is returned at once. The default
    // variable must match the name exactly, unlike the prefix match in getOverridePersist.
    WizardServices ws = getServices();
    String libName = null;
    String[] values = new String[1];
    boolean override=false;

    
    try
    {
      ISDatabase dataSvc = ws.getISDatabase();

      // look for persistence values in Variable Database.
      ISVariableDef[] vd = dataSvc.getVariables();
      // Persist the override value entered by the user
      for( int i=0; i<vd.length; i++)
      {  
        if (NOISY) System.out.println("in createOverridePersist vd: name / value  :" + vd[i].getName() + " / " + vd[i].getValue());
        if (vd[i].getName().compareTo(IS_OVERRIDE_PANEL) == 0)
        {
          //Do we have something in the override?
          libName=vd[i].getValue();
          if (libName != "" && libName != null && libName.length()!=0)
          {
            override=true; //set override
            ISVariable isVar = dataSvc.createLocalPersistedVariable(vd[i].getName());
            isVar.setValue(libName);
            return getLibsfromToken(libName);
          }
        }
      }
      //If no override, try defaults 
      if (override == false)  //no override so take defaults
      {
        for (int j=0;j<vd.length;j++)
        {
          if (vd[j].getName().compareTo(IS_DEFAULT_PANEL) == 0)
          {
            libName=vd[j].getValue();
            if (libName != "" && libName != null && libName.length()!=0 )
            {
              return getLibsfromToken(libName);
            } 
          }
        }
      }
    }    
    catch( ServiceException se)
    {
      if (NOISY) System.out.println("ServiceException thrown : " + se.getLocalizedMessage() );
      return getLibsfromToken(libName);
    }    
    catch( IllegalKeyNameException ikne)
    {
      if (NOISY) System.out.println("IllegalKeyNameException thrown : " + ikne.getLocalizedMessage() );
      // An illegal key name yields the one-element array, whose only element is still null at this
      // point.
      return values;
    }    
    catch( DuplicateKeyException dke)
    {
      if (NOISY) System.out.println("DuplicateKeyException thrown : " + dke.getLocalizedMessage() );
      return getLibsfromToken(libName);
    }
    values[0] = "";
    
    /* no values found */
    return values;
    
  }
  /**
   * Splits on ';' and skips empty tokens. For example, "LIBA;;LIBB;" gives {"LIBA","LIBB"}, and ""
   * gives an empty array.
   */
  public String[] getLibsfromToken( String catLibs)
  {
      StringTokenizer tokenizer = new StringTokenizer( catLibs, ";");
      String[] values = new String[tokenizer.countTokens()];
      int j =0;
      while (tokenizer.hasMoreElements())    
      {
        values[j] = tokenizer.nextToken();
        j++;
      }
      return values;
  }
  /**
   * Return installation estimated time.
   * @param pas the product action support object
   * @return estimatedTimeToInstall
   */  
  public int getEstimatedTimeToInstall(ProductActionSupport pas)	 
  {
    return estimatedTimeToInstall;
  }

  /**
   * Set installation estimated time to install.
   * @param e the estimated time to install.
   */
  public void setEstimatedTimeToInstall(int e)
  {
    estimatedTimeToInstall = e;
  }
  /**
   * Get installation estimated time to install.
   * @return estimatedTimeToInstall
   */
  public int getEstimatedTimeToInstall()
  {
    return estimatedTimeToInstall;
  }

  /**
   * Set moreSaveParms to be added to existing parameters on the save command
   *@param s String[] of parameters
   */
  
  public void setMoreSaveParms( String[] s )
  {
  	// The array is copied, so later changes by the caller do not alter the save parameters. Null
  	// becomes an empty array.
  	if (s==null) moreSaveParms = new String[0];
  	else
  	{
  	  String[] tempString=new String[s.length];
      System.arraycopy(s, 0, tempString,0, s.length);
      moreSaveParms = tempString;
    }
  }
  /** 
   * return parameters being added to save command for this object
   * @return String[] of parameters on save command
   */
  public String[] getMoreSaveParms()
  {
  	// A copy is returned so callers cannot change the stored parameters. Null reads as an empty
  	// array.
  	if (moreSaveParms == null) return new String[0];
  	else
  	{
  	  String[] tempString=new String[moreSaveParms.length];
  	  System.arraycopy(moreSaveParms, 0, tempString,0, moreSaveParms.length);
  	  return tempString;
  	}	
  }
  
  /**
   * Set moreRestoreParms to be used added to the existing parameters on the RESTORE command
   *@param s String[]
   */
  
  public void setMoreRestoreParms(String[] s)
  {
  	// Unlike the save parameters, this array is stored as given, without a copy.
  	if (s==null) moreRestoreParms = new String[0];
  	else moreRestoreParms = s;
  }
  /** 
   * return parameters being added to restore command for this object
   * @return a String[] of parameters used for restore command
   */
  public String[] getMoreRestoreParms()
  {
  	// The defaults are filled in lazily on first read and kept after that. Set an empty array to
  	// suppress them.
  	if (moreRestoreParms == null) moreRestoreParms=getDefaultRestoreParms();
  	return moreRestoreParms;
  }
  /** Default parameters added to the restore command.
   * @return String[] of default restore parameters, empty by default.
   */
  protected String[] getDefaultRestoreParms()
  {
  	return new String[0];   //empty implementation
  }
  /** build categories for this action.
   * Called by the action itself to construct the categories for itself
   * @return Dictionary containing categories.
   */
  public java.util.Dictionary buildCategories() 
  {
    Dictionary buildCategories = super.buildCategories();
    // The "os400ppk" category marks this action for the platform pack.
    buildCategories.put("os400ppk", "");
    return buildCategories;
  }
  /** validate properties
   *  @param p ProductBuilderSupport
   */
  public boolean validateProperties(ProductBuilderSupport p)
  {
    return true;	
  }


  
  /* 
   *  Return the Resource Indices of the save file resources.
   */
  public ResourceIndexRange[] getResourceIndicesForInstall() {
 	// A single resource, the save file stored at build, is all install needs.
 	return new ResourceIndexRange[] {new ResourceIndexRange(resourceIndex)};
  }
  /**
   *  We replace by installing again....
   */
  public void replace (ProductAction installedAction, ProductActionSupport ps)
    throws ProductException {
    if (NOISY) System.out.println("as400ProductActionAbstract: Replace entered...");
    // Replace reinstalls, so it uses the same restore commands and timing estimates as install.
    install( ps );
  }
  /**
   * Return the estimated time required to replace.
   * @return result of estimated time to replace
   */
  public int getEstimatedTimeToReplace() 
  {
    return estimatedTimeToInstall;
  }
  /**
   * Returns replacement required bytes, default for this action.
   * @return the bytes required for replacement tree of this product action.
   */
  public RequiredBytesTable getRequiredBytesForReplace() 
  {
    return requiredBytes;
  }
  /**Returns  resource indices to be used for replace.
   * @return  result of resource indices from replacement tree.
   */
  public ResourceIndexRange[] getResourceIndicesForReplace()
  {
  	return new ResourceIndexRange[] {new ResourceIndexRange(resourceIndex)};  
  }
}
