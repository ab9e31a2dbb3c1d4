package com.syrerio.cmismp.consumer.model;

import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * Base of the consumables: the options handed to the product action ("execclass",
 * "description", ...), the secured options kept out of the preview, the bundle of
 * its texts and the product action instance (exec) once it is made.
 */
public abstract class ProductItem {

    protected Properties options = new Properties();

    protected Properties secured = new Properties();

    protected ResourceBundle iBundle = null;

    /** message of a failed bundle lookup */
    protected String exMsg = null;

    /** the product action, an instance of options "execclass" */
    protected Object exec = null;

    private String consumeTime = "1";

    public void setConsumeTime(String time) {
        consumeTime = time;
    }

    /**
     * The text of key in the item's bundle; the key itself when there is none.
     */
    public String getString(String key) {
        if (iBundle != null) {
            try {
                return iBundle.getString(key);
            } catch (MissingResourceException e) {
                // fall back to the key
            }
        }
        return key;
    }

    public String getDescription() {
        return options.getProperty("description");
    }

    public String getExecClass() {
        return options.getProperty("execclass");
    }
}
