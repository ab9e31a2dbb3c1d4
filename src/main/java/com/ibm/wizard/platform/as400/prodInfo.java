package com.ibm.wizard.platform.as400;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.AS400Message;
import com.ibm.as400.data.ProgramCallDocument;

/**
 * This class uses PCML to call SZPRDINF on the target system via API.  In this call, a program 
 * can retrieve information about products such as whether the product is installed, the version,
 * release, modification level, etc...  
 */
public class prodInfo {
    
    /**
     * "*ANY" as the minimum level skips the release comparison.
     */
    private final String ANY = "*ANY";
    private String productID; 
    private String productOption; 
    private String minVRM = ANY;
    private boolean installed;
    private String installedVRM;
    private String primLang;
    private String pcmlFile = "com.ibm.wizard.platform.as400.prodInfo";  //high level view of class with dots
    private ProgramCallDocument pcmlDoc;
  
    
    // ------------------------------- // 
    public prodInfo() {
    }
    
    
    /**
     * Package constructor, for when only one parm is known
     * @param productID (any case)
     */
    public prodInfo(String prodID) {
        this();
        setProductID(prodID);
    }
    /**
     * Package constructor, for when two of 3 parms are known
     * @param productID (any case), 
     *        optionNumber must be supplied (the string '*base', anything less than 5 char.'s)
     */
    public prodInfo(String prodID, String optionNumber) {
        this(prodID);
        setProductOption(optionNumber);
    }
    /**
     * Package constructor, for when all 3 parms are known
     * @param productID (any case), 
     *        optionNumber must be supplied (the string '*base', anything less than 5 char.'s)
     *        minVRM
     */
    public prodInfo(String prodID, String optionNumber, String minimumVRM) {
        this(prodID, optionNumber);
        setMinVRM(minimumVRM);
    }
    
    // ------------------------------- //
    /**
     * Test entry point, checks two fixed products.
     * @param args not used
     */
    public static void main(String[] args) {
        try {
            prodInfo pt = new prodInfo("5722JV1", "*BASE");
            pt.retrieveInfo();
            System.out.println("Checking for "+pt.getProductID()+" option "+pt.getProductOption()+" release "+pt.getMinVRM());
            System.out.println( pt.isInstalled() );
            
            pt.setProductID("5733WA4");
            pt.setProductOption("*base");
            pt.setMinVRM("V4R0M0");
            System.out.println("Checking for "+pt.getProductID()+" option "+pt.getProductOption()+" release "+pt.getMinVRM());
            if (pt.retrieveInfo()) {
                System.out.println( pt.isInstalled() );
                if (pt.isInstalled())
                    System.out.println(pt.getInstalledVRM());
            }
            
            }catch (Throwable t) {
                t.printStackTrace();
            }
        System.exit(0);
    }
      // ------------------------------- //
      // giving users ability to call whatever method makes sense for them.  No real need for
      // fancy get/set syntax yet.
    /**
     * Return 'true' if the SZPRDINF program not only runs, but returns a succcessful status.  This method 
     * to be run after class constructor has been called and member variables populated
     * as well as before any accessors are called to get results.
     */
    public boolean retrieveInfo() {
        // True means the call ran without an exception, not that the product is installed; check
        // isInstalled afterwards.
        try {
            installed = makeSZCall();
            if (installed) {
                // no error will throw if all retrieved with no error
            }
            return true;
        }catch (Exception exc) {
            return false;
        }
    }
    
    // This is the method that does the calling and retrieving.  It's not likely users will be calling.
    private boolean makeSZCall() throws Exception {
        boolean returnVal = false;
        try {
            //have to make sure the AS400 object is up and running prior to asking the as400ObjectCoordinator for the reference to it.
            new as400ObjectCoordinator();
            AS400 system400 = as400ObjectCoordinator.getAS400Object();
            
            pcmlDoc = new ProgramCallDocument(system400, pcmlFile);
            
            // set needed inputs:
            pcmlDoc.setIntValue("szprdinf.lengthOfParm1", pcmlDoc.getOutputsize("szprdinf.returnedInfo")); 
            pcmlDoc.setValue("szprdinf.product.productID", productID); 
            // Asks for whatever release is installed; the minimum level is checked here afterward.
            pcmlDoc.setValue("szprdinf.product.vrm", "*ONLY"); 
            pcmlDoc.setValue("szprdinf.product.option", productOption);
            
            // call program (szprdinf)
            if (pcmlDoc.callProgram("szprdinf")) {
                
                installedVRM = (String) pcmlDoc.getValue("szprdinf.returnedInfo.vrm");
                primLang = (String) pcmlDoc.getValue("szprdinf.returnedInfo.primLang");
                // if minVRM is *ANY, then no additional comparison of release levels is needed
                if (minVRM.equals(ANY)) {
                    returnVal=true;
                } else {
                    // get rid of the implied decimals in installedVRM and minimum requested release:
                    String installed3char = installedVRM.substring(1,2) + 
                                      installedVRM.substring(3,4) + 
                                      installedVRM.substring(5,6);
                    String wanted3char = minVRM.substring(1,2) + 
                                      minVRM.substring(3,4) + 
                                      minVRM.substring(5,6); 
                    int compareVal = installed3char.compareTo(wanted3char);
                    // ok if equal or > ...
                    if (compareVal>=0)
                        returnVal = true;
                }               
            }else { //on this API, an error is a legitimate answer to the query.
            
                AS400Message[] msgs = pcmlDoc.getMessageList("szprdinf"); 
                for (int m = 0; m < msgs.length; ++m)  {
                    String msgID = msgs[m].getID();
                    // don't surface CPF0C1F ("Product xxxxxxx option xxxx release xx.xx was not found.")
                    if (!msgID.equals("CPF0C1F"))
                        System.out.println(msgID + " - " + msgs[m].getText()); 
                }
            }
            return returnVal;
            
        }catch (Exception exc) {
            System.out.println("Exception on szprdinf "+exc.getLocalizedMessage());
            exc.printStackTrace();
            throw exc;
        }   
    }

    //input product ID needs to be case insensitive
    public void setProductID(String s) {
        productID = s.toUpperCase();
    }
    
    //'*BASE' maps to option 0000, shorter options are padded with leading zeroes
    public void setProductOption(String s) {
        String sUpper = s.toUpperCase();

        // "*BASE" in any case maps to option 0000.
        if (sUpper.equals("*BASE")) {
            productOption = "0000";
            return;
        }
        
        if (s.length() == 4) {
            productOption = s;
        } else {
            // Pads on the left to four characters, so "1" becomes "0001"; values longer than four
            // are kept as given, and only "*BASE" is upper-cased.
            int zeroesToAdd = (4 - sUpper.length());
            for (int x = 0; x < zeroesToAdd; x++){
                s = "0" + s;
            }
        }
        productOption = s;
    }
    
    public void setMinVRM(String s) {
        minVRM = s.toUpperCase();
    }
    
    public String getProductID() { 
        return productID;
    }
    public String getProductOption() {
        return productOption;
    }
    public String getMinVRM() {
        return minVRM;
    }
    public boolean isInstalled() { 
        return installed; 
    }
    public String getInstalledVRM() {
        return installedVRM;
    }
    public String getPrimLang() {
        return primLang;
    }  
    
}
