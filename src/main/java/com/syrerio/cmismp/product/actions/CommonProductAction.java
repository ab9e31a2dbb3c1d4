package com.syrerio.cmismp.product.actions;

import com.installshield.product.ProductAction;
import com.installshield.product.ProductBuilderSupport;
import com.syrerio.cmismp.consumer.model.ConsumerStore;
import com.syrerio.cmismp.product.consumables.ConsumeNLSResources;
import com.syrerio.cmismp.util.ExceptionHelper;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Base of the product actions that a consumable runs: the command it runs (as logged)
 * and the texts of its messages.
 */
public class CommonProductAction extends ProductAction {

    private String installCommand = "";

    /**
     * Records the command the action runs (shown in the log and the summary).
     */
    public void registerInstallCommand(String command) {
        installCommand = command;
        logEvent(this, "msg1", "Command: " + command);
    }

    public String getInstallCommand() {
        return installCommand;
    }

    /**
     * A text of the consumables' bundle; the key itself when there is none.
     */
    public String getString(String key) {
        return getResourceBundleString(ConsumeNLSResources.class.getName(), key);
    }

    public String getResourceBundleString(String bundle, String key) {
        return getResourceBundleString(bundle, key, null);
    }

    /**
     * The text of key in the named bundle, its {n} filled from args; the key when there is none.
     */
    public String getResourceBundleString(String bundle, String key, Object[] args) {
        String text;
        try {
            text = ResourceBundle.getBundle(bundle).getString(key);
        } catch (MissingResourceException e) {
            text = key;
        }
        return args == null ? text : MessageFormat.format(text, args);
    }

    public void build(ProductBuilderSupport support) {
        super.build(support);
        try {
            support.putClass(ConsumeNLSResources.class.getName());
            support.putClass(ConsumerStore.class.getName());
            support.putClass(ExceptionHelper.class.getName());
        } catch (Exception e) {
            logEvent(this, "err", "Unable to build " + getClass().getName());
        }
    }
}
