package com.ibm.commerce.depchecker.tools;

import com.ibm.commerce.depchecker.engine.toolkit.ToolkitInterface;

/**
 * Base class for classes which implement ToolInterface.
 */
public class AbstractTool implements ToolInterface {
    private static final String COPYRIGHT =
        " Licensed Materials - Property of Acme " +
        "(c) Copyright Acme 1997, 2002.  " +
        "All Rights Reserved.  " +
        " US Government Users Restricted Rights - " +
        "Use, duplication or " +
        " disclosure restricted by GSA ADP Schedule " +
        "Contract with Acme.";

    /**
     * The field is static, so setting the toolkit on any one tool changes it for every tool
     * instance at once.
     */
    protected static ToolkitInterface toolkit = null;

    /**
     * Set the toolkit which this tool should use to perform underlying
     * deployment procedures, such as querying and modifying the OS.
     * @param ti  ToolkitInterface to use.
     */
    public void setToolkit(ToolkitInterface ti) {
        // Null is accepted here and stored as it stands.
        toolkit = ti;
    }
}
