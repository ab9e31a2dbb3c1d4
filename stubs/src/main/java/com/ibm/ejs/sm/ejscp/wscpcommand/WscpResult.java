// Stand-in for the result of an admin scripting command: always the failure that no server runs.
package com.ibm.ejs.sm.ejscp.wscpcommand;

public class WscpResult {
    private String errorInfo;

    WscpResult(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public boolean success() {
        return false;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String toString() {
        return "";
    }
}
