package com.ibm.commerce.depchecker.tools;

import com.ibm.commerce.depchecker.common.ExceptionFormat;

/**
 * Small helpers shared by the probe tools.
 */
public class MiscTool {

    /**
     * The full stack trace of t as text.
     */
    public static String getStackTrace(Throwable t) {
        return new ExceptionFormat(t).toString();
    }
}
