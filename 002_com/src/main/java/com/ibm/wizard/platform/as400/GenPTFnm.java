package com.ibm.wizard.platform.as400;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.AS400Message;
import com.ibm.as400.data.ProgramCallDocument;

/**
 * Wraps one call of the pzgen program, described by a PCML document, which produces the file and
 * library names that hold a PTF. Retrieved names are kept in File and Library until the next
 * successful call.
 */
public class GenPTFnm {
    private String  productID;
    private String  PTFID;
    private String  VRM;
    private String  Library;
    private String  File;
    private boolean Generated;

    private String              pcmlFile = "com.ibm.wizard.platform.as400.pzgen";
    private ProgramCallDocument pcmlDoc;

    public GenPTFnm() {

    }



    /**
     * The argument order is ticket, product, release, not product first. Each setter upper-cases
     * its value, so a null argument throws NullPointerException.
     */
    public GenPTFnm(String ticket, String product, String Release) {
        this();
        setProductID(product);
        setPTFID(ticket);
        setRelease(Release);
    }

    /**
     * Call the OS/400 API to generate the name that will be used for
     * the file and library used to hold the supplied PTFs
     * @return boolean if the requested information was retrieved yet -
     *  	false if the information was not retrieved
     */
    public boolean Gennm() {
        try {
            // Generated is assigned only when the call returns without throwing. If an exception
            // is thrown, it keeps its previous value.
            Generated = makePZGennmCall();
        }
        catch (Exception e) {
            return false;
        }
        // True means the program call succeeded and File and Library were set. A program call
        // that fails with messages returns false here, and File and Library keep their earlier
        // values.
        return Generated;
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

    /**
     * Test driver: it generates a name, logs the PTF with that file and library, then prints the
     * PTFInfo status. Missing arguments fall back to the defaults below.
     */
    public static void main(String[] args) {
        GenPTFnm myInfo = new GenPTFnm();
        if (args.length > 0) {
            myInfo.setProductID(args[0]);
        }
        else {
            myInfo.setProductID("5722SS1");
        }
        if (args.length > 1) {
            myInfo.setPTFID(args[1]);
        }
        else {
            myInfo.setPTFID("BB00001");
        }
        if (args.length > 2) {
            myInfo.setRelease(args[2]);
        }
        else {
            myInfo.setRelease("V5R2M0");
        }
        System.out.println("Generating name for " + myInfo.getProductID() + " PTF Id " + myInfo.getPTFID()
                + " release " + myInfo.getRelease());
        if (myInfo.Gennm()) {
            PTFLog myPTFLog = new PTFLog();
            myPTFLog.setProductID(myInfo.getProductID());
            myPTFLog.setPTFID(myInfo.getPTFID());
            myPTFLog.setRelease(myInfo.getRelease());
            myPTFLog.setLibName(myInfo.getLibName());
            myPTFLog.setFileName(myInfo.getFileName());
            System.out.println("Checking for " + myPTFLog.getProductID() + " PTF Id " + myPTFLog.getPTFID()
                    + " release " + myPTFLog.getRelease());
            System.out.println("File for PTF" + myPTFLog.getFileName() + "library" + myPTFLog.getLibName());
            myPTFLog.LogPTF();
            // retrieveInfo is never called on this object, so isLoaded, SavfExists and
            // SupersedingPTF report the no-information results.
            PTFInfo myPTFInfo = new PTFInfo(myPTFLog.getPTFID(), myPTFLog.getProductID(), myPTFLog.getRelease());
            System.out.println("Loaded status " + myPTFInfo.isLoaded());
            System.out.println("Savefile status " + myPTFInfo.SavfExists());
            System.out.println("Superseding PTF " + myPTFInfo.SupersedingPTF());

        }
        else {
            System.out.println("Name was not generated");
        }
        // Exits explicitly so the process ends even if the AS400 connection keeps non-daemon
        // threads alive.
        System.exit(0);
    }

    private boolean makePZGennmCall() throws Exception {
        boolean result = false;
        try {
            as400ObjectCoordinator coordinator = new as400ObjectCoordinator();
            AS400 myAS400 = coordinator.getAS400Object();

            pcmlDoc = new ProgramCallDocument(myAS400, pcmlFile);
            // set the length of the receiver for the output
            int len = pcmlDoc.getOutputsize("pzgen.ReturnInfo");
            pcmlDoc.setIntValue("pzgen.LengthofReceiver", len);
            pcmlDoc.setValue("pzgen.PTFInformation.PID", productID);
            pcmlDoc.setValue("pzgen.PTFInformation.PTF_ID", PTFID);
            pcmlDoc.setValue("pzgen.PTFInformation.Rls", VRM);
            // NLV is a blank-padded four-character field; four spaces leave it unspecified.
            pcmlDoc.setValue("pzgen.PTFInformation.NLV", "    ");
            if (!pcmlDoc.callProgram("pzgen")) {
                AS400Message[] msgs = pcmlDoc.getMessageList("pzgen");
                for (int index = 0; index < msgs.length; index++) {
                    String msgid = msgs[index].getID();
                    // CPF0C1F is skipped when printing. A superseded PTF does not matter when only
                    // a file name is wanted.
                    if (!msgid.equals("CPF0C1F")) { // suppress messages about
                        // being superseded because
                        // we are only looking for even
                        // producing a file name
                        System.out.println(msgid + " - " + msgs[index].getText());
                    }
                }
                // On a failed call File and Library are left untouched and false is returned
                // without an exception.
                return result; // stop executing any further
            }
            //we have a return from the program call - set the output
            File = (String) pcmlDoc.getValue("pzgen.ReturnInfo.Fil_Nam");
            Library = (String) pcmlDoc.getValue("pzgen.ReturnInfo.Lib_Nam");
            result = true;
        }
        catch (Exception e) {
            // Logs and rethrows the exception, so Gennm turns it into a false return.
            System.out.println("Exception on pzlog " + e.getLocalizedMessage());
            e.printStackTrace();
            throw e;
        }
        return result;
    }

    public void setPTFID(String sPTFID) {
        // All identifiers are stored upper-case. Lower-case input is accepted, and null throws.
        PTFID = sPTFID.toUpperCase();
    }

    public void setProductID(String sProductID) {
        productID = sProductID.toUpperCase();
    }

    public void setRelease(String sRelease) {
        VRM = sRelease.toUpperCase();
    }

}
