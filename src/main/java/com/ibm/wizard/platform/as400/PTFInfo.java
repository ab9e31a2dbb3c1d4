/*
 * Retrieves the status of one PTF from the system through the PCML program "pzrtv" and answers
 * yes/no questions about it. Callers set the product, PTF ID and release, then must call
 * retrieveInfo; until that succeeds, InfoAvailable is false, every boolean query returns false and
 * SupersedingPTF returns blanks. retrieveInfo stores the returned status strings in fields that
 * the query methods read. When the loaded status is "6", isLoaded, isPermApplied and
 * isTempPermApplied build a PTFInfo for the superseding PTF with the same product and release,
 * retrieve it, and ask it the same question, following the chain.
 */
package com.ibm.wizard.platform.as400;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.AS400Message;
import com.ibm.as400.data.ProgramCallDocument;

public class PTFInfo {
    private String productID;
    private String PTFID;
    private String VRM;
    private String Loaded_Status;
    private String Savf_Status;
    private String Superseding_PTF;
    private String IPL_Act;
    /**
     * Set only by retrieveInfo, from the result of the program call; every status query checks it
     * first.
     */
    private boolean InfoAvailable;
    private String Pending_Act;

    /**
     * Resource name handed to ProgramCallDocument; it defines program "pzrtv" and the parameter
     * paths set and read in makePZRTVCall.
     */
    private String pcmlFile   = "com.ibm.wizard.platform.as400.pzrtv";
    private ProgramCallDocument pcmlDoc;
    
    public PTFInfo() {
        
    }
    
        /**
         * The PTF ID comes first, then product, then release; no program call is made here, so
         * retrieveInfo must still be called.
         */
        public PTFInfo(String ticket, String product, String Release){
            this();
            setProductID(product);
            setPTFID(ticket);
            setRelease(Release);
        }

    /**
     * Unlike isLoaded, this does not follow a superseding PTF, so a loaded status of "6" gives
     * false.
     */
    public boolean CanbeApplied(){
        boolean result = false;
        if (InfoAvailable) {
            if (Loaded_Status.equals("1") && IPL_Act.equals("0")) {
                result = true;
            }
            else {
                result = false;
            }
        }
        else {
            result = false;
        }
        return result;
    }

    /**
     * Accepts loaded status "1" or "2", each only with IPL_Act "0"; like CanbeApplied, it does not
     * follow a superseding PTF.
     */
    public boolean CanbeRemoved(){
        boolean result = false;
        if (InfoAvailable) {
            if ((Loaded_Status.equals("1") | Loaded_Status.equals("2")) && IPL_Act.equals("0")) {
                result = true;
            }
            else {
                result = false;
            }
        }
        else {
            result = false;
        }
        return result;
    }


    
    /**
     * Any save-file status other than "0" counts as existing, including unexpected values.
     */
    public boolean SavfExists(){
        boolean result = false;
        if (InfoAvailable) {
            if (Savf_Status.equals("0")) {
                result = false;
            }
            else {
                result = true;
            }
        }
        else
            result = false;
        
        return result;
    }
    /**
     * Returns a string of seven spaces when no information was retrieved, otherwise the raw
     * returned field.
     */
    public String SupersedingPTF(){
        String result = "       ";
        if (InfoAvailable) {
            result = Superseding_PTF;
            }
        return result;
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

    /**
     * checks if PTF is loaded
     * @return boolean true if loaded, 
     * 			false if not loaded or if we have no information
     */
    public boolean isLoaded(){
        boolean result=false;
        if (InfoAvailable) {
            // Statuses "0", "4" and "5" give false; any other value except "6", including
            // unexpected codes, counts as loaded.
            if(Loaded_Status.equals("0")|Loaded_Status.equals("4")| Loaded_Status.equals("5")){
                result = false;
            }
            else if (Loaded_Status.equals("6")) {
            	// If the superseding PTF's retrieval fails, its InfoAvailable stays false, so its
            	// isLoaded is false and so is this result. Recursion continues while each PTF in
            	// the chain reports "6".
            	PTFInfo superseding = new PTFInfo(Superseding_PTF, productID, VRM);
            	superseding.retrieveInfo();
            	if (superseding.isLoaded()) {
            		result = true;
            	}
            }
            else{
                result=true;    
            }
            
        }
            return result;
    }

    /**
     * checks if PTF is permanently applied
     * @return boolean true if applied, 
     * 			false if not applied or if we have no information
     */
    public boolean isPermApplied(){
    	boolean result=false;
    	if(InfoAvailable){
    		// Status "3" with a pending action other than "0" gives false.
    		if( (Loaded_Status.equals("3") && Pending_Act.equals("0")) ){
    			result = true;
    		}
    		else if (Loaded_Status.equals("6")) {
            	PTFInfo superseding = new PTFInfo(Superseding_PTF, productID, VRM);
            	superseding.retrieveInfo();
            	if (superseding.isPermApplied()) {
            		result = true;
            	}
            }
    	}
    	return result;
    }
    
    /**
     * checks if PTF is temporarily OR permanently loaded
     * @return boolean true if applied temporarily or permanently 
     * 			false if not applied or if we have no information
     */
    public boolean isTempPermApplied(){
    	boolean result=false;
    	if(InfoAvailable){
    		// Status "2" or "3", each only with Pending_Act "0".
    		if ((Loaded_Status.equals("2") && Pending_Act.equals("0")) || 
    		    (Loaded_Status.equals("3") && Pending_Act.equals("0")) 
    		   ){
    			result = true;
    		}
    		else if (Loaded_Status.equals("6")) {
            	PTFInfo superseding = new PTFInfo(Superseding_PTF, productID, VRM);
            	superseding.retrieveInfo();
            	if (superseding.isTempPermApplied()) {
            		result = true;
            	}
            }
    	}
    	return result;
    }
    
    public static void main(String[] args){
        // Reads product, PTF ID and release from the first three arguments, in that order, with no
        // defaults.
        System.out.println("first arg "+args[1]);
        
        PTFInfo myInfo = new PTFInfo();
        myInfo.setProductID(args[0]);
        myInfo.setPTFID(args[1]);
        myInfo.setRelease(args[2]);
        System.out.println("Checking for "+myInfo.getProductID()+" PTF Id "+myInfo.getPTFID()+" release "+myInfo.getRelease());
        myInfo.retrieveInfo();
        System.out.println("Loaded status "+myInfo.isLoaded());
        System.out.println("Savefile status " + myInfo.SavfExists());
        System.out.println("Superseding PTF " + myInfo.SupersedingPTF());
        System.out.println("PTF is temp applied " + myInfo.isTempPermApplied());
        System.out.println("PTF is perm applied " + myInfo.isPermApplied());
        System.out.println("PTF can be applied " + myInfo.CanbeApplied());
        System.exit(0);    
    }
    

            
    /**
     * When the program call reports failure, every returned message except CPF0C1F is printed and
     * false is returned; the status fields then keep their earlier values. Exceptions are printed
     * and rethrown to retrieveInfo.
     */
    private boolean makePZRTVCall() throws Exception {
    		boolean result = false;   
    		try {
            as400ObjectCoordinator coordinator = new as400ObjectCoordinator();
         	AS400 myAS400 = coordinator.getAS400Object();   
                        
            //we must assume that the receiver is specified correctly
            //go ahead and just call the program
             pcmlDoc = new ProgramCallDocument(myAS400, pcmlFile);
             
             //set the length of the receiver for the output
             int len = pcmlDoc.getOutputsize("pzrtv.returnedInfo");
             // The receiver length is the size the PCML document defines for returnedInfo, so the
             // two stay in step if that structure changes.
             pcmlDoc.setIntValue("pzrtv.lengthofreceiver", len);
             pcmlDoc.setValue("pzrtv.PTFinfo.PID", productID);
             pcmlDoc.setValue("pzrtv.PTFinfo.PTF_ID", PTFID);
             pcmlDoc.setValue("pzrtv.PTFinfo.RLS_LVL", VRM);
             pcmlDoc.setIntValue("pzrtv.PTFinfo.CCSID", 65535);
             pcmlDoc.setValue("pzrtv.PTFinfo.Close_Files", "0");
            
             if (!pcmlDoc.callProgram("pzrtv")){
                  AS400Message[] msgs = pcmlDoc.getMessageList("pzrtv");
                  for (int index = 0; index < msgs.length; index++ ){
                  	String msgid=msgs[index].getID();
                  	if (!msgid.equals("CPF0C1F")){  //suppress messages about being superseded
                  		System.out.println(msgid +" - "+ msgs[index].getText());
                  	}
                  }
                  return result; //stop executing any further
             }
             else {
             	//we have a return from the program call - set the output
             	Loaded_Status = (String) pcmlDoc.getValue("pzrtv.returnedInfo.Loaded_Sts");
             	Savf_Status = (String) pcmlDoc.getValue("pzrtv.returnedInfo.Savf_Sts");
             	Superseding_PTF = (String) pcmlDoc.getValue("pzrtv.returnedInfo.Superseding_PTF");
             	IPL_Act = (String) pcmlDoc.getValue("pzrtv.returnedInfo.IPL_Act");
             	Pending_Act = (String) pcmlDoc.getValue("pzrtv.returnedInfo.Act_Pnd");
             	result = true;
             }
    	} catch (Exception e) {
    		e.printStackTrace();
    		throw e;
    	}
    	return result;
    }
    
    /**
     * calls the OS/400 API to retrieve information about the supplied PTF
     * @return boolean if the requested information was retrieved yet - 
     *  	false if the information was not retrieved
     */
    public boolean retrieveInfo(){
        // If makePZRTVCall throws, the assignment is skipped and InfoAvailable keeps its earlier
        // value, which is false before any successful call.
        try {
            InfoAvailable = makePZRTVCall();
        }
        catch (Exception e) {
            return false;
        }
        return InfoAvailable;
    }
    
    /**
     * Each setter uppercases its argument, so a null argument throws NullPointerException.
     */
    public void setPTFID(String sPTFID) {
        PTFID = sPTFID.toUpperCase();
    }
    
    public void setProductID(String sProductID) {
        productID = sProductID.toUpperCase();
    }
    
    public void setRelease(String sRelease) {
        VRM = sRelease.toUpperCase();
    }

    

}
