package com.ibm.wizard.platform.as400;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.AS400Message;
import com.ibm.as400.data.ProgramCallDocument;

/**
 * Wraps the pzlog program, which adds a PTF with its save-file name and library to the PTF request
 * log.
 */
public class PTFLog {
    private String productID;
    private String PTFID;
    private String VRM;
    private String Library;
    private String File;
    private boolean Logged;

    private String pcmlFile = "com.ibm.wizard.platform.as400.pzlog";
    private ProgramCallDocument pcmlDoc;
    
    public PTFLog(){
        
    }
    
    
    /**
     * Argument order is ticket, product, release, library, file. All values are upper-cased, so
     * none may be null.
     */
    public PTFLog(String ticket, String product, String Release, String Lib, String FileName) {
        this();
        setProductID(product);
        setPTFID(ticket);
        setRelease(Release);
        setLibName(Lib);
        setFileName(FileName);
    }
    
    /**
     * Call the OS/400 API to add the supplied PTF and required information to the
     * PTF request log
     * @return boolean if the requested information was stored in the log yet + 
     *  	false if the information was not stored
     */
    public boolean LogPTF(){
        try {
            // Logged keeps its old value if the call throws.
            Logged= makePZLOGCall();
        }
        catch (Exception e) {
            return false;
        }
        // True only if the program call succeeded. A failed program call with messages
        // returns false.
        return Logged;
    }

    
    public String getFileName() {
        return File;
    }

    public String getLibName() {
        return Library;
    }
    
    public String getPTFID() {
        return PTFID;
    }
    
    public String getProductID() {
        return productID;
    }
    
    public String getRelease() {
        return VRM;
    }
    
    public static void main(String[] args) {
        PTFLog myInfo = new PTFLog();
        if (args.length > 0){
            myInfo.setProductID(args[0]);
        } else {
            myInfo.setProductID("5769JV1");    
        }
        if (args.length > 1) {
            myInfo.setPTFID(args[1]);          
        } else {
            myInfo.setPTFID("BB00001");
        }
        if (args.length > 2) {
            myInfo.setRelease(args[2]);     
        } else {
            myInfo.setRelease("V5R2M0");
        }
        // QGPL and QBB00001 are fixed test values for the library and file.
        myInfo.setLibName("QGPL");
        myInfo.setFileName("QBB00001");
        System.out.println("Checking for "+myInfo.getProductID()+" PTF Id "+myInfo.getPTFID()+" release "+myInfo.getRelease());
        System.out.println("File for PTF"+myInfo.getFileName()+"library"+myInfo.getLibName());
        myInfo.LogPTF();
        PTFInfo myPTFInfo = new PTFInfo(myInfo.getPTFID(),myInfo.getProductID(), myInfo.getRelease());
        System.out.println("Loaded status "+myPTFInfo.isLoaded());
        System.out.println("Savefile status " + myPTFInfo.SavfExists());
        System.out.println("Superseding PTF " + myPTFInfo.SupersedingPTF());    
        System.exit(0);    
    }



    private boolean makePZLOGCall() throws Exception {
    		boolean result = false;   
    		try {
           as400ObjectCoordinator coordinator = new as400ObjectCoordinator();
           AS400 myAS400 = coordinator.getAS400Object();   
    	       
           //we must assume that the receiver is specified correctly & a save file exists
           //go ahead and just call the program
             pcmlDoc = new ProgramCallDocument(myAS400, pcmlFile);
            
             pcmlDoc.setValue("pzlog.PTFInformation.PID", productID); //what do we do if the product id is missing
             pcmlDoc.setValue("pzlog.PTFInformation.PTF_ID", PTFID); //what do we do if the ticket is absent
             pcmlDoc.setValue("pzlog.PTFInformation.Rls", VRM); //what if the release is absent - need to determine the current release
             // File and Library must be set before this call; their values are passed to the
             // program as given.
             pcmlDoc.setValue("pzlog.QaulName.filename", File);
             pcmlDoc.setValue("pzlog.QaulName.libname", Library);
             // Ten blanks fill the member-name field, so no member is specified.
             pcmlDoc.setValue("pzlog.MemberName", "          ");
            
             if (!pcmlDoc.callProgram("pzlog")){
                  AS400Message[] msgs = pcmlDoc.getMessageList("pzlog");
                  for (int index = 0; index < msgs.length; index++ ){
                  	String msgid=msgs[index].getID();
                  	if (!msgid.equals("CPF0C1F")){  //suppress messages about being superseded
                  		System.out.println(msgid +" - "+ msgs[index].getText());
                  	}
                  }
                  return result; //stop executing any further
             }
             else {
             	//we have a return from the program call 
             	result = true;
             }
    	} 
    	catch (Exception e) {
    		System.out.println("Exception on pzlog "+e.getLocalizedMessage());
    		e.printStackTrace();
    		throw e;
    	}
    	return result;
    }
    
    public void setFileName(String sFile) {
        this.File = sFile.toUpperCase();
    }
    
    public void setLibName(String sLibrary) {
        this.Library = sLibrary.toUpperCase();
    }
    
    public void setPTFID(String sPTFID) {
        this.PTFID = sPTFID.toUpperCase();
    }
    
    public void setProductID(String sProductID) {
        this.productID = sProductID.toUpperCase();
    }
    
    public void setRelease(String sRelease) {
        this.VRM = sRelease.toUpperCase();
    }
}
