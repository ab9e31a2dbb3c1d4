/*
 * Resource bundle names for implementers' localized messages; Validator resolves every message
 * through EWIResourcesClass.
 */
package com.ibm.it.rome.slm.install.wizardx.i18n;

public interface MessagesInterface {

    /* Used for messages definitions */
    public static final String installMessageClass = "InstallMessage";
    public static final String AgentDeployResourcesClass = "AgentDeployResources";
    public static final String EWIResourcesClass = "InstallMessageEWI";
}
