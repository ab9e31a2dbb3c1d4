package com.ibm.it.rome.slm.install.product.consumables;

import com.ibm.it.rome.slm.install.product.actions.SetPropertyProductAction;
import com.syrerio.cmismp.consumer.model.Consumable;
import com.syrerio.cmismp.consumer.model.ProductItem;

import java.util.ResourceBundle;

/**
 * Set PROPERTY to file
 *
 * @see com.syrerio.cmismp.consumer.model.Consumable
 */
public class ConsumeSetProperty extends ProductItem implements Consumable {

    public static final String CR = "(C) Copyright IBM Corporation 2005. All rights reserved.";

    /**
     * Creates a new instance of ConsumeSetProperty
     */
    public ConsumeSetProperty( ) {
        super();
        try {
            // Unlike the TME consumables this loads the "InstallMessage" bundle; a lookup failure
            // leaves iBundle unset and records the message.
            iBundle = ResourceBundle.getBundle("InstallMessage");
        } catch (RuntimeException re) {
            exMsg = re.getMessage();
        }
    }

    /**
     * Creates a new instance of ConsumeSetProperty
     * @param key The key to be found
     * @param fileName file to be changed
     * @param value value associated with key
     */
    public ConsumeSetProperty( String key, String fileName, String value ) {
        this();
        options.setProperty("execclass", SetPropertyProductAction.class.getName());
        // Relies on the constructor above having loaded the bundle; the text comes from key
        // "step_setProperty".
        String description = getString("step_setProperty");
        options.setProperty("description", description);
        // A null key, fileName or value throws NullPointerException from the Hashtable put.
        options.put("key", key);
        options.put("file.name", fileName);
        options.put("value",value);
    }

    /**
     * To instruct the custom consumable with the new JCMA model
     * In this way the consumable will populate the specific property of the
     * underlaying custom action with the JCMA data model.
     * @throws Exception raise an exception if an inconsistent entry is detected
     * in the JCMA data model.
     */

    public void setActionProperties() throws Exception {
        // exec must already be a SetPropertyProductAction; otherwise ClassCastException is thrown.
        SetPropertyProductAction myAction = (SetPropertyProductAction)exec;
        myAction.setKey(options.getProperty("key", "NONE"));
        myAction.setPropertiesFile(options.getProperty("file.name", "NONE"));
        myAction.setValue(options.getProperty("value", "NONE"));
    } //setActionProperties

    /**
     * In this second version of cmismp handle two phase of execution of a consumable
     * the first phase could be the "preview phase" in witch we show to the user
     * all the best representative property about the consumable...
     * @return array of string for the generation of event console records.
     */
    public String[] getPreviewDetails() {
        // Each entry pairs a localized label with the stored option, for example "key = port"; a
        // missing option prints "null".
        String[] details = new String[3];
        
        details[0] =  getString("key")+" = "+options.getProperty("key");
        details[1] =  getString("file.name")+" = "+options.getProperty("file.name");
        details[2] =  getString("value")+" = "+options.getProperty("value");
        return details;
    } //getPreviewDetails

} //ConsumeSetProperty
