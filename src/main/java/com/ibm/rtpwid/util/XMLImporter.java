/*
 * Imports configuration from an XML file into an XMLConfig, with variable substitution.
 * importXMLFromFile sets the replacement pairs, runs the import, and traces every error the import
 * reports instead of throwing. A missing path or a directory only logs a warning, and no import is
 * done. main is a test driver that builds an XMLConfig for the local host on port 900.
 */
package com.ibm.rtpwid.util;

import com.ibm.websphere.xmlconfig.InvalidArgumentException;
import com.ibm.websphere.xmlconfig.XMLConfig;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Handles the importXML operation
 */
public class XMLImporter
{

  public void importXMLFromFile(String fileName, XMLConfig xmlc, Hashtable ht)
      throws InvalidArgumentException, Exception {
    //Check to see if file exists
    File f = new File(fileName);
    if(f.exists() && f.isFile()) {
      MessageTrace.trace("XMLImporter.importXMLFromFile -- File " + fileName + " exists.");
      // The setter is static, so the pairs are set at class level rather than on xmlc alone. They
      // are set before importFromFile runs.
      XMLConfig.setVariableReplacementPairs(ht);
      xmlc.importFromFile(f);
      int iErrors = xmlc.getNoOfErrors();
      // Import errors are only traced, and the method still returns normally.
      if(iErrors > 0) {
        MessageTrace.trace("XMLImporter.importXMLFromFile -- errors from import.");
        Vector vErrors = xmlc.getErrors();
        for(int i = 0; i < vErrors.size(); i++) {
          MessageTrace.trace(vErrors.elementAt(i).toString());
        }
      }
    }  else {
      MessageTrace.trace("XMLImporter.importXMLFromFile -- WARNING: File " +
                         fileName + " not found.");
    }
  }

  //FOR TESTING....
  public static void main(String args[]) {
    Hashtable pairsHashtable = new Hashtable();
    int adminPort = 900;
    XMLImporter xmli = new XMLImporter();
    try {
        // With no argument this throws ArrayIndexOutOfBoundsException, which the handler below
        // reports as a usage message.
        String fileName = args[0];
        System.out.println("Processing : "+fileName);
      InetAddress inet = InetAddress.getLocalHost();
      String hostname = inet.getHostName();
      hostname = hostname.trim() ;
      if( hostname.endsWith( "/" ) )
      {
        // Every slash becomes a space and trim then drops the trailing one, so "box/" becomes
        // "box".
        hostname = hostname.replace('/',' ');
        hostname = hostname.trim();
      }
      System.out.println("Hostname : "+hostname);
      XMLConfig xmlc = new XMLConfig(hostname, true, hostname, adminPort);
      String sub = "was.install.root";
      String replace = "C:\\WebSphere\\AppServer";
      pairsHashtable.put(sub,replace);
      xmli.importXMLFromFile(fileName, xmlc,pairsHashtable);
    } catch(UnknownHostException uhe) {
        uhe.printStackTrace();
    } catch(SecurityException se) {
        se.printStackTrace();
    } catch(ArrayIndexOutOfBoundsException obe) {
        System.out.println("Please enter the xml filename as a parameter");
    } catch(Exception e) {
        e.printStackTrace();
    }
  }
}
