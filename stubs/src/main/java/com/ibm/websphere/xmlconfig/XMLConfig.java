// Stand-in for the application server's XML configuration client: no server runs, so imports and exports fail.
package com.ibm.websphere.xmlconfig;

import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.util.Hashtable;
import java.util.Vector;
import org.w3c.dom.Document;

public class XMLConfig {
    private String target;
    private Vector errors = new Vector();

    public XMLConfig(String host, boolean b, String adminHost, int adminPort) {
        target = adminHost + ":" + adminPort;
    }

    public static void setVariableReplacementPairs(Hashtable pairs) {
    }

    public void importFromFile(File file) throws InvalidArgumentException {
        if (!file.isFile()) {
            throw new InvalidArgumentException("Not a file: " + file);
        }
        // An existing file is never imported; each call only adds one error, so getNoOfErrors
        // grows by one per call.
        errors.add("No application server is running at " + target + "; " + file + " not imported.");
    }

    public Document executeFullExport() throws IOException {
        throw new ConnectException("No application server is running at " + target + ".");
    }

    public int getNoOfErrors() {
        return errors.size();
    }

    public Vector getErrors() {
        return errors;
    }
}
