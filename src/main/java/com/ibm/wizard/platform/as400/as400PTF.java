package com.ibm.wizard.platform.as400;

import com.installshield.archive.ArchiveBuilderSupport;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;

public class as400PTF
	extends as400ProductActionAbstract01 {
		
	private static final String copyright =
	"(C) Copyright IBM Corporation 2001.";
	private String productId; //utility specific properties
	private String[] ptfID = new String[0];
	private String releaseLvl; //need in PTF info class

	private String targetLibrary = "QPPKPZLIB";
	//need for parent and save command generation

	private String targetRelease;
	
	private String[] ptfsWithsavf = new String[0];
	private String[] ptfsLoaded = new String[0];
	private String[] Savfname = new String[0];
	private String[] Libname = new String[0];
	private int NumberofCmds =0;
	private int NumberofPTFsCopied =0;
	private Boolean override;
	private boolean overrideBoolean;

	private final boolean NOISY= false;

	private String delayApply = "*NO";

	public as400PTF() {
		super();
		targetRelease = "*CURRENT";
		override= new Boolean(false);
	}

      public void build(ProductBuilderSupport abs) {
		
	// invoke the rest of the build support
		try {
			com.ibm.wizard.platform.as400.IBMAS400PpkUtils.addDependentClasses(abs);
			((ArchiveBuilderSupport) abs).putClass( "com.ibm.wizard.platform.as400.as400PTF" );
		}
		catch (Exception exc) {
			((ArchiveBuilderSupport) abs).logEvent(this, "err",exc.getLocalizedMessage());
	}

	int errors =0;
	if (ptfID.length > 300){
		((ArchiveBuilderSupport) abs).logEvent(this, "msg1", "Only 300 PTF IDs are allowed");
		errors++;
	}
	for (int i=0; i < ptfID.length; i++){
		if (ptfID[i].length() > 7){
		((ArchiveBuilderSupport) abs).logEvent(this, "msg1", "PTF ID "+ptfID[i] +" is too long. PTF IDs must be 7 characters.");
			errors++;
		}
	} // end for loop

	if (errors ==0){	
	  
	  	   super.build(abs);
	 }

	}

	public String[]
	generateRestoreCommand() {

		// Sized for the worst case: RSTLIB, then up to two commands per PTF (LODPTF and CPYPTF),
		// then APYPTF and DLTLIB; e.g. 3 PTFs give 9 slots.
		String[] cmds = new String[2 * ptfID.length + 3];
		PTFInfo pt = new PTFInfo();
		String[] PTFswithsavf = new String[ptfID.length];
		String[] PTFsLoaded = new String[ptfID.length];
		Savfname = new String[ptfID.length];
		Libname = new String[ptfID.length];
		pt.setProductID(productId);
		pt.setRelease(releaseLvl);
		GenPTFnm gn = new GenPTFnm();
		gn.setProductID(productId);
		gn.setRelease(releaseLvl);

		String ApyCmd = new String(
			"QSYS/APYPTF LICPGM("
				+ productId
				+ ") SELECT(");

		//this command extracts the savf from the main save file
	cmds[0] = "QSYS/RSTLIB SAVLIB("+targetLibrary+") "+
	"DEV(*SAVF) SAVF("+TEMPFILENAMEQSYSFORMAT+")";

	// Counters are reset so a repeated call does not index past the array or keep earlier counts.
	NumberofPTFsCopied=0;
	NumberofCmds=0;
	int NumberApplied =0; 
	// this loop brings in each save file to our internal library as Q##########
	for (int i=0; i < ptfID.length; i++){
		pt.setPTFID(ptfID[i]);
		pt.retrieveInfo();
		
         // A PTF that is not yet loaded gets a LODPTF from its save file Q plus the PTF ID in the
         // target library, and is queued for the apply.
         if (!(pt.isLoaded())){
			NumberofCmds++;
            	cmds[NumberofCmds] = "QSYS/LODPTF LICPGM("
               	+ productId
               	+ ") DEV(*SAVF)  SELECT("
               	+ ptfID[i]
               	+ ") SPRPTF(*APYPERM) RLS("
               	+ releaseLvl
               	+ ") SAVF("
               	+ targetLibrary
               	+ "/"
               	+ "Q"
               	+ ptfID[i]
               	+ ")";
			
     // A PTF that is not loaded and also passes CanbeApplied is added to PTFsLoaded twice, which
     // can push NumberApplied past ptfID.length.
     PTFsLoaded[NumberApplied] = ptfID[i];
			NumberApplied++;
        	ApyCmd = ApyCmd + " " + ptfID[i];
		}

	 // Only PTFs with no save file on the system are copied out, under a generated library and
	 // file name so existing files are not overwritten.
	 if (!(pt.SavfExists())){

			// no savf matches this ptf yet, so copy it out
			// with an auto generated name so that we don't overwrite it

			PTFswithsavf[NumberofPTFsCopied] = ptfID[i]; 
			
			//generate a save file name that works in Packaged Product and 
		   //this call to generate name needs to be cleaned up to only generate if it is needed
		   //this sets the ptf ID and then generates the library and file names
		gn.setPTFID(ptfID[i]);
		if (gn.Gennm()) {
			NumberofCmds++;
                   cmds[NumberofCmds] =
                   "QSYS/CPYPTF LICPGM("
                         + productId
                         + ") FROMDEV(*SAVF) TODEV(*SAVF) SELECT("
                         + ptfID[i]
                         + ") FROMSAVF("
                         + targetLibrary
                         + "/"
                         + "Q"
                         + ptfID[i]
			 			+ ") TOSAVF("
                         + gn.getLibName()
                         + "/"
			 + gn.getFileName()
                         + ") RLS("
                         + releaseLvl
                         + ")";
			 
//save the name of the SAVF and Library created to be copied from the temp library
			Savfname[NumberofPTFsCopied] = gn.getFileName();
			// Savfname, Libname and ptfsWithsavf share one index, which PostInstall relies on when
			// logging.
			Libname[NumberofPTFsCopied] = gn.getLibName();
			NumberofPTFsCopied++;
		}
	 }
			// now if can be applied add it to the apply string

			if (pt.CanbeApplied()){

				PTFsLoaded[NumberApplied] = ptfID[i];
				NumberApplied++;
    				 ApyCmd = ApyCmd + " " + ptfID[i];
			}
			
		} // end for loop bringing in individual save files

//set library of PTFs loaded variable
	if (NumberApplied > 0){
	// Only the PTFs actually applied are kept, so generateDeleteCommand removes just these.
	ptfsLoaded = new String[NumberApplied];
	System.arraycopy(PTFsLoaded,0,ptfsLoaded,0,NumberApplied);

		// The APYPTF command is added only when at least one PTF was selected; an empty SELECT
		// list is never emitted.
		ApyCmd =
        		ApyCmd + ") APY(*TEMP) DELAYED("+delayApply+") IPLAPY(*YES *APYPERM) RLS("
        		+ releaseLvl
        		+ ")";
		NumberofCmds++;
      cmds[NumberofCmds] = ApyCmd;
	}

	if (NumberofPTFsCopied > 0){
		ptfsWithsavf = new String[NumberofPTFsCopied];
		System.arraycopy(PTFswithsavf,0,ptfsWithsavf,0,NumberofPTFsCopied);
	}
      // The temporary library is always deleted last, even when no PTF needed loading or copying.
      NumberofCmds++;
        cmds[NumberofCmds] = "QSYS/DLTLIB " + targetLibrary;
		
		// Trims the unused worst case slots so callers see only the commands built.
		String[] totalcmds = new String[NumberofCmds+1];
		System.arraycopy(cmds,0,totalcmds,0,NumberofCmds+1);
		return totalcmds;
	}

	public String[] generateSaveCommand() {

		int i;
		
		// Holds DLTLIB, CRTLIB, one CPYPTF per PTF, SAVLIB and DLTLIB; e.g. 2 PTFs give 6
		// commands.
		String[] cmds = new String[getNumberSaveCmds()];
		
      // Deletes any leftover library first so the save holds only this run's save files.
      cmds[0] = "QSYS/DLTLIB " + targetLibrary;
      cmds[1] = "QSYS/CRTLIB " + targetLibrary + " ASP(1)";

		int j=2;
		for (i = 0; i < ptfID.length; i++){

			// Each save file is named Q plus the PTF ID, the name generateRestoreCommand later
			// loads from.
			cmds[j] =
                	"CPYPTF LICPGM("
                   +productId
                   +") FROMDEV(*SERVICE) TODEV(*SAVF) SELECT("
                   +ptfID[i]
                   +") TOSAVF("
                   +targetLibrary
                   +"/Q"
                   +ptfID[i]
                   +") COVER(*NO)";
         j++;
		}

      cmds[j] =
                  "SAVLIB LIB("
                  + targetLibrary
                  + ") TGTRLS("
                  + targetRelease
                  + ") DEV(*SAVF) SAVF("+TEMPFILENAMEQSYSFORMAT+")";
		j++;
		cmds[j] = "DLTLIB " + targetLibrary;

		return cmds;
	}

	public String[] generateDeleteCommand(){
	PTFInfo rt = new PTFInfo();
	// The RMVPTF text is only used when this count is above zero.
	int NumbertoRemove =0;

	String[] dltcmds= new String[0];

	rt.setProductID(productId);	
	rt.setRelease(releaseLvl);
	
	String rmv = new String(
      	  
            "QSYS/RMVPTF LICPGM("
            +productId
            +") RLS("
            +releaseLvl
            +") SELECT(");

	for (int i=0; i < ptfsLoaded.length; i++){

		rt.setPTFID(ptfsLoaded[i]);
		rt.retrieveInfo();
		if (rt.CanbeRemoved()){
			rmv = rmv + " " + ptfsLoaded[i];
			NumbertoRemove++;
		}

	} // end for loop

	if (NumbertoRemove > 0){
	rmv = rmv + ") RMV(*PERM) DELAYED("+delayApply+")";

	}
	int NumbertoDelete =0;
	String dlt = new String("DLTPTF PTF(");
	for (int i=0; i < ptfsWithsavf.length; i++){
		rt.setPTFID(ptfsWithsavf[i]);
		rt.retrieveInfo();
		// A DLTPTF is issued only for PTFs whose save file still exists at uninstall time.
		if (rt.SavfExists()){
			dlt = dlt+" "+ ptfsWithsavf[i];
			NumbertoDelete++;
		}
	}
	if (NumbertoDelete > 0){
		dlt = dlt+") LICPGM("+productId+") RLS("+releaseLvl+")";

	}

	// Returns RMVPTF before DLTPTF when both apply; an empty array when neither does.
	if (NumbertoRemove > 0 && NumbertoDelete > 0){
		dltcmds = new String[2];
		dltcmds[0] = rmv;
		dltcmds[1] = dlt;
	}
	else if (NumbertoRemove > 0){
		dltcmds = new String[1];
		dltcmds[0] = rmv;
	}
	else if (NumbertoDelete >0){
		dltcmds = new String[1];
		dltcmds[0] = dlt;
 	}

return dltcmds;
}

	

/***
    * Get a message to display while the saving is in progress.
    * @param systemName the name of the system that we are saving from
    * @return String a message showing that we are saving for a certain product from a machine
    */
 
public String generateSavingMessage(String systemName) {
   return ("Saving PTFs for Product " + productId + " from system "+ systemName.toUpperCase() + "...");
   }


	/**
	 * Runs the parent install and then logs any PTF save files that were copied.
	 */
	public void install(ProductActionSupport pas) throws com.installshield.product.ProductException{
		
		super.install(pas);

	// Logging happens only after the parent install succeeds, since super.install throws first on
	// failure.
	if(NumberofPTFsCopied > 0){
	 PostInstall();
	}

	}
	private void PostInstall(){
	int i;
	if ( 0 < NumberofPTFsCopied) {
      PTFLog lg = new PTFLog();
	  lg.setProductID(productId);
	  lg.setRelease(releaseLvl);
		 for (i=0; i < NumberofPTFsCopied; i++) {
			lg.setPTFID(ptfsWithsavf[i]);
			lg.setFileName(Savfname[i]);
			lg.setLibName(Libname[i]);
			lg.LogPTF();
      	}

		}

	}


	public void uninstall(ProductActionSupport pas) throws  com.installshield.product.ProductException

   {
      super.uninstall(pas);

   }

	 public String[] getDefaultRestoreParms(){
 	String[] rstParms = new String[2];
	 	rstParms[0] ="OPTION(*ALL)";
		rstParms[1] ="MBROPT(*MATCH)";

		return rstParms;
 }



	//get and set methods
	public void setProductId(String Product) {
		// A null value is stored as an empty string, which validateProperties then reports as not
		// specified.
		if (Product==null){
			productId="";
		}
		else productId = Product.toUpperCase();
	 }
	
	public String getProductId() {
		return productId;
	 } 

	public void setReleaseLvl(String Release) {
		if (Release==null){
			releaseLvl="";
		}
		else releaseLvl = Release.toUpperCase();
	 }
	
	public String getReleaseLvl() {
		return releaseLvl;
	 }
	
	public void setPtfID(String[] PTFID){
		if (PTFID == null){
			 ptfID = new String[0];
		}
		else{
			ptfID = new String[PTFID.length];
			System.arraycopy(PTFID,0,ptfID,0,PTFID.length);
		}
	}
	
	 public String[] getPtfID(){
		if (ptfID == null){
			return new String[0];
		}
		else{
			String[] tempString = new String[ptfID.length];
			System.arraycopy(ptfID,0,tempString,0,ptfID.length);		
			return tempString;
		}
	 }

	public void setPtfsLoaded(String[] PTFsLoaded){
		if (PTFsLoaded == null){
			 ptfsLoaded = new String[0];
		}
		else{
			ptfsLoaded = new String[PTFsLoaded.length];
			System.arraycopy(PTFsLoaded,0,ptfsLoaded,0,PTFsLoaded.length);
		}
	}

	 /**
	  * Unlike getPtfID this returns the live array, not a copy.
	  */
	 public String[] getPtfsLoaded(){
		return ptfsLoaded;
	 }

	public void setPtfsWithsavf(String[] PTFs){
		if (PTFs == null){
			 ptfsWithsavf = new String[0];
		}
		else{
			ptfsWithsavf = new String[PTFs.length];
			System.arraycopy(PTFs,0,ptfsWithsavf,0,PTFs.length);
		}
	}

	 public String[] getPtfsWithsavf(){
			return ptfsWithsavf;	 
	 }


	 public String getTargetLibrary(){
		 return targetLibrary;
	 }

	public void setDelayApply(String s){
		// Throws on null, unlike the id setters; the value is upper cased before going into
		// DELAYED().
		delayApply = s.toUpperCase();
	}

	public String getDelayApply(){
		return delayApply;
	}

	
   public void setTargetRelease(String s){
      targetRelease = s.toUpperCase();
   } 

	public String getTargetRelease(){
      return targetRelease;
   }

	public int getNumberSaveCmds ()	{
		// Four fixed commands plus one CPYPTF per PTF, matching generateSaveCommand.
		return (ptfID.length+4);
	}

	public String toString(){
		return "OS/400 PTF"; 	
		
	}

	public int getPositionofSaveCmd(){
      // The SAVLIB command is second to last, just before the final DLTLIB.
      return (getNumberSaveCmds() -1);
   }

	public boolean validateProperties(ProductBuilderSupport abs){
      boolean retCode= true;
      
//check of the calling method requires that specific parameters must be set
      if ( ptfID == null  || ptfID.length == 0)
         {
            retCode = false;
            ( (ArchiveBuilderSupport)abs).logEvent(this,
               "err",
               "PTF ID not specified");
         }

      if ( productId == null || productId.equals( "" ) )
         {
            retCode = false;
            ( (ArchiveBuilderSupport)abs).logEvent(this,
               "err",
               "Product ID not specified");
         }
	if (releaseLvl == null || releaseLvl.equals("")) 
	{
            retCode = false;
            ( (ArchiveBuilderSupport)abs).logEvent(this, "err",
          		"Release not specified");
         }
	if (targetRelease == null || targetRelease.equals("")) 
	{
            retCode = false;
            ( (ArchiveBuilderSupport)abs).logEvent(this, "err",
          		"Target release not specified");
	}

      

      return retCode;
	}



}
