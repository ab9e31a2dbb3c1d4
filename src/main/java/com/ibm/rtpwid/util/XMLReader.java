/*
 * Loads a DOM Document from a file written with Java serialization. getDocument uses the name
 * given to setFileName, or otherwise the xmlConfigExportFilename system property. If that file
 * exists it deserializes the Document. Failures are only traced.
 */
package com.ibm.rtpwid.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;

import org.w3c.dom.Document;

public class XMLReader {

  private String fileName = null;
  private Document document  = null;

  public XMLReader() {

  }


  public Document getDocument() {

    if(null == fileName)
      {
      // The fallback name is stored in the field, so later calls reuse it.
      fileName = System.getProperty("xmlConfigExportFilename");
    }

    ////Check to see if file exists
    File aFile = null;
    try {
      // If no name is available, File throws NullPointerException; it is traced here and aFile
      // stays null, so nothing is read.
      aFile = new File(fileName);

    }
    catch(Exception e)
      {
      trace("Error finding exported file");
      MessageTrace.traceException(e);
    }

    if(aFile != null && aFile.exists())
      {
      // read the serialized document from the file
      try
        {
        trace("Reading Document");
        ObjectInputStream in = new ObjectInputStream(new FileInputStream(fileName));
        document = (Document)in.readObject();
        trace("Finished Reading Document");
      }
      catch(Exception e)
        {
        trace("Error reading document");
        MessageTrace.traceException(e);
      }
    }
    // Returns the last document that was read successfully, or null if no read has succeeded.
    return document;
  }


  //// Accessors +modifiers


  public String getFileName() {
    return fileName;
  }

  public void setFileName(String f) {
    fileName = f;
  }

  private void trace(String s) {
    MessageTrace.trace("XMLReader : " + s);
  }

}
