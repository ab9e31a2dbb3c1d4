package com.ibm.it.rome.slm.install.wizardx.producers;

import com.ibm.it.rome.slm.install.product.actions.SilentInstallProductAction;
import com.ibm.it.rome.slm.install.product.consumables.ConsumeSilentInstall;
import com.ibm.it.rome.slm.install.product.consumables.ConsumeTLMNLSResources;
import com.installshield.util.FileUtils;
import com.installshield.wizard.OptionsTemplateEntry;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.syrerio.cmismp.consumer.model.ConsumerStore;
import com.syrerio.cmismp.wizard.producers.CommonWizardProducer;

/**
 * Queues a silent-install consumable for the product named by what2Install, chained after the
 * previously queued consumable.
 */
public class SilentInstallProducer extends CommonWizardProducer {

    public static final String CR = "(C) Copyright Acme Corp. 2005. All rights reserved.";

    private String installerDir = null;

    private String responseFile = null;

    private String logoFilePath = null;

    private String what2Install = "DB2";

    private String description = null;

    public SilentInstallProducer() {
        super();
    }

    /**
     * Gets the options template entries for the installer directory
     * 
     * @return The optionsTemplateEntries value
     */
    public OptionsTemplateEntry[] getOptionsTemplateEntries(int entryIndex)

    {
        OptionsTemplateEntry entrys[] = new OptionsTemplateEntry[1];

        String optionsFileTemplateValueStr = this.getOptionsFileTemplateValueStr();

        // The DB2 string is the default; each later match on what2Install overrides it, and an
        // unknown value keeps DB2.
        String strType = ConsumeTLMNLSResources.getSTRString("recordDB2.images");
        if ("WASBASEV6".equals(this.getWhat2Install()))
            strType = ConsumeTLMNLSResources.getSTRString("recordWAS.images");
        if ("HTTPSRVV6".equals(this.getWhat2Install()))
            strType = ConsumeTLMNLSResources.getSTRString("recordISH.images");
        if ("WPLUGINV6".equals(this.getWhat2Install()))
            strType = ConsumeTLMNLSResources.getSTRString("recordPLG.images");

        String real = "";

        // Index 1 writes the options-file template value instead of the resolved installer
        // directory; any other index uses the real directory.
        if (entryIndex == 1)
            real = optionsFileTemplateValueStr;
        else
            real = getRealInstallerDir();

        // The option line is written as -W <beanId>.installerDir="<path>", with the path quoted so
        // spaces survive.
        entrys[0] = new OptionsTemplateEntry(" ", strType , "-W " + getBeanId() + ".installerDir=" + '\"' + real + '\"');

        return entrys;
    }

    public void execute(WizardBeanEvent ev) {
        consumable = new ConsumeSilentInstall(getRealDescription(), getRealResponseFile(), getRealWhatToInstall(),
                getRealInstallerDir());
        // The last key is taken before this bean is added, so the dependency points at the
        // previous entry and not at itself.
        String lastKey = null;
        if (ConsumerStore.getSize() > 0) {
            lastKey = ConsumerStore.getLastKey();
        }

        addToConsumerStore();

        if (lastKey != null) {
            ConsumerStore.addToItemDependFrom(this.getBeanId(), lastKey);
        }

    }

    /**
     * A null property becomes an empty string, so the consumable never receives null for it.
     */
    private String getRealWhatToInstall() {
        return (what2Install != null) ? resolveString(what2Install) : "";
    }

    /**
     * Gets the attribute realDescription
     * 
     * @return realDescription --> string
     */
    private String getRealDescription() {
        return (description != null) ? resolveString(description) : "";
    }

    /**
     * Gets the attribute realInstallerDir
     * 
     * @return realInstallerDir --> string
     */
    private String getRealInstallerDir() {
        // Null gives an empty string; otherwise the path is resolved and then canonized.
        return (installerDir != null) ? FileUtils.canonizePath(resolveString(installerDir)) : "";
    }

    /**
     * Gets the attribute realResponseFileName
     * 
     * @return realResponseFileName --> string
     */
    private String getRealResponseFile() {
        // Null gives an empty string, which is not canonized.
        return (responseFile != null) ? FileUtils.canonizePath(resolveString(responseFile)) : "";
    }

    public void build(WizardBuilderSupport support) {
        try {
            super.build(support);

            support.putClass(ConsumeSilentInstall.class.getName());

            support.putClass(SilentInstallProductAction.class.getName());
        } catch (Exception e) {
            logEvent(this, "err", e.toString());
        }

    }

    /**
     * Gets the attribute installerDir
     * 
     * @return installerDir --> string
     */
    public String getInstallerDir() {
        return installerDir;
    }

    /**
     * Gets the attribute logoFilePath
     * 
     * @return logoFilePath --> string
     */
    public String getLogoFilePath() {
        return logoFilePath;
    }

    /**
     * Gets the attribute responseFile
     * 
     * @return responseFile --> string
     */
    public String getResponseFile() {
        return responseFile;
    }

    /**
     * Gets the WhatToInstall property
     * 
     * @return WhatToInstall property
     */
    public String getWhat2Install() {
        return what2Install;
    }

    /**
     * Sets the attribute installerDir
     * 
     * @param installerDir
     *            The new installerDir value
     */
    public void setInstallerDir(String installerDir) {
        this.installerDir = installerDir;
    }

    /**
     * Sets the attribute logoFilePath
     * 
     * @param logoFilePath
     *            The new logoFilePath value
     */
    public void setLogoFilePath(String logoFilePath) {
        this.logoFilePath = logoFilePath;
    }

    /**
     * Sets the attribute responseFile
     * 
     * @param responseFile
     *            The new responseFile value
     */
    public void setResponseFile(String responseFile) {
        this.responseFile = responseFile;
    }

    /**
     * Sets the property what2Install
     * 
     * @param what2Install
     *            What to install
     */
    public void setWhat2Install(String what2Install) {
        this.what2Install = what2Install;
    }

    /**
     * Gets the description attribute
     * 
     * @return The description value
     */
    public String getDescription() {
        return description;
    }

    /**
     * Sets the description attribute
     * 
     * @param newDescription
     *            The new description value
     */
    public void setDescription(String newDescription) {
        description = newDescription;
    }

}
