/*
 * Asks the server to generate a save file name and library for a PTF by calling the pzgen program
 * through a PCML ProgramCallDocument. Callers set the product ID, PTF ID and release, each
 * upper-cased, then call Gennm, which delegates to makePZGennmCall. On success the file and
 * library names are stored and read back with getFileName and getLibName. The main method runs
 * that sequence with argument or default values, then hands the names to PTFLog and PTFInfo.
 */
package com.ibm.wizard.platform.as400;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.AS400Message;
import com.ibm.as400.data.ProgramCallDocument;

/**
 * Informs the OS/400 server to generate a save
 * filename given a PTF Id, a product Id and a
 * VRM.  The server returns the name of a file
 * that will be used when sending the PTF through
 * getPTF service
 */
public class GenPTFnm{
    private String productID;
    private String PTFID;
    private String VRM;
    private String Library;
    private String File;
    /**
     * Holds the result of the last completed pzgen call; a call that throws leaves it unchanged,
     * because Gennm never reaches the assignment.
     */
    private boolean Generated;
    /**
     * Resource name from which ProgramCallDocument loads the pzgen program definition; each call
     * builds a fresh document from it.
     */
    private String pcmlFile = "com.ibm.wizard.platform.as400.pzgen";
    private ProgramCallDocument pcmlDoc;
    
    /**
     * Constructor with no arguments
     */
    public GenPTFnm(){}
    
    /**
     * Constructor taking the PTF Id, the product Id and the release
     */
    public GenPTFnm(String PTFID, String ProdID, String VRM){
        // Arguments arrive PTF Id first but are applied product first; each setter upper-cases its
        // value and throws NullPointerException on null.
        this();
        setProductID(ProdID);
        setPTFID(PTFID);
        setRelease(VRM);
    }
    
    /**
     * Main test method
     */
    public static void main(String[] args) {
        GenPTFnm gn = new GenPTFnm();
        
        // Each missing argument falls back to a default, so a run with no arguments uses 5722SS1,
        // BB00001 and V5R2M0.
        if (args.length > 0)
            gn.setProductID(args[0]);
        else
            gn.setProductID("5722SS1");
            
        if (args.length > 1)
            gn.setPTFID(args[1]);
        else
            gn.setPTFID("BB00001");
        
        if (args.length > 2)
            gn.setRelease(args[2]);
        else
            gn.setRelease("V5R2M0");
        
        System.out.println("Generating name for " + gn.getProductID() + 
                            " PTF Id " + gn.getPTFID() + 
                            " release " + gn.getRelease());
                            
        // Only a generated name is logged and checked; PTFInfo takes PTF Id, product Id and
        // release in that order.
        if (gn.Gennm()) {
            PTFLog lg = new PTFLog();
            lg.setProductID(gn.getProductID());
            lg.setPTFID(gn.getPTFID());
            lg.setRelease(gn.getRelease());
            lg.setLibName(gn.getLibName());
            lg.setFileName(gn.getFileName());
            
            System.out.println("Checking for " + lg.getProductID() + 
                            " PTF Id " + lg.getPTFID() + 
                            " release " + lg.getRelease());
                            
            System.out.println("File for PTF" + lg.getFileName() + "library" + lg.getLibName());
            
            lg.LogPTF();
            
            PTFInfo pt = new PTFInfo(lg.getPTFID(), lg.getProductID(), lg.getRelease());
            System.out.println("Loaded status " + pt.isLoaded());
            System.out.println("Savefile status " + pt.SavfExists());
            System.out.println("Superseding PTF " + pt.SupersedingPTF());
        }
        else
            System.out.println("Name was not generated");
            
        // Exits with status zero whether or not a name was generated.
        System.exit(0);
            
    }
    
    /**
     * Returns true when pzgen gave back a file and library name; false when it reported failure
     * or the call threw, and then getFileName and getLibName keep their earlier values.
     */
    public boolean Gennm() {
        try {
            Generated = makePZGennmCall();
            if (Generated) {
            }
            return Generated;
        }
        catch(Exception exc){
            return false;
        }
    }
    
    private boolean makePZGennmCall() throws Exception {
        boolean returnVal = false;
        try {
            as400ObjectCoordinator aoc = new as400ObjectCoordinator();
            AS400 system400               = aoc.getAS400Object();
            pcmlDoc = new ProgramCallDocument(system400, pcmlFile);
            // Tells the program how large its receiver is, using the PCML output size of
            // ReturnInfo, so it can fill that structure.
            pcmlDoc.setIntValue( "pzgen.LengthofReceiver", pcmlDoc.getOutputsize("pzgen.ReturnInfo"));
            pcmlDoc.setValue("pzgen.PTFInformation.PID", productID);
            pcmlDoc.setValue("pzgen.PTFInformation.PTF_ID", PTFID);
            pcmlDoc.setValue("pzgen.PTFInformation.Rls", VRM);
            // The NLV field is always sent as four blanks.
            pcmlDoc.setValue("pzgen.PTFInformation.NLV", "    ");
            if (pcmlDoc.callProgram("pzgen")) {
                File =    (String)pcmlDoc.getValue("pzgen.ReturnInfo.Fil_Nam");
                Library = (String)pcmlDoc.getValue("pzgen.ReturnInfo.Lib_Nam");
               returnVal = true;
            }
            else {
                // On failure the program's messages are printed, except any with ID CPF0C1F, and
                // false is returned with File and Library unchanged.
                AS400Message[] msgs = pcmlDoc.getMessageList("pzgen");
                
                // Display messages.
                for(int m=0; m < msgs.length; ++m){
                    String msgID = msgs[m].getID();
                    if (!msgID.equals("CPF0C1F"))
                        System.out.println( msgID + " - " + msgs[m].getText() );
                }
            }
            return returnVal;
        } catch(Exception exc){
            System.out.println("Exception on pzlog " + exc.getLocalizedMessage());
            exc.printStackTrace();
            // Rethrown after printing; Gennm catches it and returns false.
            throw exc;
        }    
    }
    
    
    public void setProductID(String s) {
        productID = s.toUpperCase();
    }
    
    public void setPTFID(String s) {
        PTFID = s.toUpperCase();
    }
    
    public void setRelease(String s) {
        VRM = s.toUpperCase();
    }
    
    public String getProductID() {
        return productID;
    }
    
    public String getPTFID() {
        return PTFID;
    }
    
    public String getRelease() {
        return VRM;
    }
    
    public String getLibName() {
        return Library;
    }
     
    public String getFileName() {
        return File;
    }
}
