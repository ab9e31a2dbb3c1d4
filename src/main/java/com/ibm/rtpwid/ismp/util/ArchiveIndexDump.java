/*
 * Command-line tool that prints every entry of an installer archive index, either into a read-only
 * text window or into a file. main registers the instance as the process-wide URL stream handler
 * factory so that archive and compressed URLs can be opened. It then builds the index URL from a
 * wizard home or a plain file path and gets a reader for it. performDump chooses the output, and
 * dumpIndexData walks the entries from number 0 until the reader rejects a number. Temp files that
 * could not be deleted are listed afterwards, and closing the window ends the process.
 */
package com.ibm.rtpwid.ismp.util;

import com.installshield.archive.ArchiveURLStreamHandler;
import com.installshield.archive.index.ArchiveIndex;
import com.installshield.archive.index.ArchiveIndexReader;
import com.installshield.archive.index.CompressedURLStreamHandler;
import com.installshield.util.FileUtils;
import com.installshield.wizard.WizardInf;
import com.installshield.wizard.WizardLoader;

import java.awt.Frame;
import java.awt.TextArea;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URL;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;
import java.util.Date;

/**
 * Display a dump of an ArchiveIndex file.
 */
public class ArchiveIndexDump extends WindowAdapter implements URLStreamHandlerFactory {
     
    private URLStreamHandler archiveURLStreamHandler = null;
    private URLStreamHandler compressedURLStreamHandler = null;
    /**
     * Static so the finally block in main can close it; null means output goes to the window.
     */
    private static FileOutputStream fileOut = null;
    private Frame frame;
      
  /**
   * Application entry to the ArchiveIndex Dump program.
   */
  public static void main(String[] args) {
      
    ArchiveIndexDump indexDump = new ArchiveIndexDump();
    
    // set the URLStreamHandlerFactory, will return a URLStreamHandler for the
    // protocol defined in the URL
    URL.setURLStreamHandlerFactory(indexDump);
    
    // Accepts two or three arguments, for example -file index.dat out.txt; with only two, the dump
    // goes to a window.
    if (args.length < 2 || args.length > 3) {
      System.out.println("ArchiveIndexDump -wizard <wizard home> <optional output file name>");
      System.out.println("ArchiveIndexDump -file <index file> <optional output file name>");
      System.exit(-1);       
    }
    
    try {
      
      URL indexURL;
      String loadType = args[0];
      
      if (loadType.equals("-wizard")) {
        String wizardHome = args[1];
        WizardInf inf = WizardLoader.createWizardInf(wizardHome);
        // For wizard home setup.jar and resource id r, the path becomes setup.jar+/r/index, and
        // the archive protocol makes it use the handler from createURLStreamHandler.
        String indexName = wizardHome + "+/" + inf.getResId() + "/" + "index";
        indexURL = new URL("archive", "", -1, indexName);
      
      } else {
        // Any first argument other than -wizard ends up here, so it is read as an index file path.
        String indexFileName = args[1];
        indexURL = new URL("file", "", -1, indexFileName);
      }
      
      ArchiveIndexReader reader = ArchiveIndex.getReader(indexURL);
      
      if (args.length == 3) {
        fileOut = new FileOutputStream(args[2]);
      }
      // fileOut is still null when there are two arguments, which makes performDump open the
      // window.
      indexDump.performDump(reader, fileOut);
      String[] unremovedTempFiles = FileUtils.deleteTempFiles();
      for (int i = 0; i < unremovedTempFiles.length; i++) {
        System.out.println("unremovedFile = " + unremovedTempFiles[i]);
      }
        
      System.out.println("Done!"); 
      
    } catch (Exception err) {
      err.printStackTrace();
    }
    finally {
      try {
        if (fileOut != null) {
          fileOut.close();
        }
      }
      catch (Exception err) {}
      finally {
        // Reset even when close fails, so the static field does not keep a closed stream.
        fileOut = null;
      }
    }
  }

  /**
   * Displays a dump of the index file.
   *
   * @param reader ArchiveIndexReader to dump.
   * @param fileOut FileOutputStream to write data to. If file is null then output is written in textview
   */
  public void performDump(ArchiveIndexReader reader, FileOutputStream fileOut) throws Exception {
    /* by default this dumps the contents of the index to a GUI textview */
    StringWriter textBuffer = null;
    PrintWriter printOut;
    int i = 0;
    
    // The window is filled from a StringWriter after the whole dump is written, so the text
    // arrives in one append.
    if (fileOut == null) {
       frame = new Frame("Archive Index Dump");
       frame.setSize(400,400);
       TextArea txtIndexDump = new TextArea();
       txtIndexDump.setEditable(false);
       frame.add(txtIndexDump);
       frame.addWindowListener(this);
              
       textBuffer = new StringWriter();
       printOut = new PrintWriter(textBuffer, true);
       
       dumpIndexData(reader, printOut);
       
       printOut.close();
       txtIndexDump.append(textBuffer.toString());
       // main goes on to print Done and return while the window stays open; the process exits
       // through windowClosing.
       frame.show();
       
    } else {
      
      printOut = new PrintWriter(fileOut, true);
      dumpIndexData(reader, printOut);
      // Closing the PrintWriter also closes fileOut, and main closes it again in its finally
      // block.
      printOut.close();
    }
  }
  
  public boolean isIndexInBounds(ArchiveIndexReader reader, int indexNumber) throws IOException {
    boolean isInBounds = true;
    
    try {
      // The entry count is not queried: an index is in bounds when getFileName does not throw
      // ArrayIndexOutOfBoundsException, and other exceptions propagate.
      reader.getFileName(indexNumber);
    } catch (ArrayIndexOutOfBoundsException err) {
      isInBounds = false;
    }
    
    return isInBounds;
  }
  
  /**
   * Dump the ArchiveIndex data to a PrintWriter stream.
   *
   * @param reader ArchiveIndexReader to dump
   * @param out PrintWriter to write dump data to
   */
  public void dumpIndexData(ArchiveIndexReader reader, PrintWriter out) throws IOException {
    
    int indexNumber = 0;
    
    // The loop stops at the first number the reader rejects, so an index with no entries prints
    // nothing.
    while (isIndexInBounds(reader, indexNumber)) {
      out.println("***************************************");
      out.println("ArchiveIndex(" + indexNumber + "):");
      out.println("file name: " + reader.getFileName(indexNumber));
      out.println("MD5 name: " + reader.getMD5Name(indexNumber));
      
      String typeString;
      switch(reader.getType(indexNumber)) {
        case 0:
            typeString = "ASCII_LF_DELIMITER";
            break;
        case 1:
            typeString = "ASCII_CRLF_DELIMITER";
            break;
        default:
            typeString = "BINARY";
            break;
      }
      
      out.println("type: " + typeString);
      out.println("digest: " + reader.getDigest(indexNumber));
      out.println("lastModified: " + new Date(reader.getLastModified(indexNumber)));
      out.println("size: " + reader.getSize(indexNumber));
      out.println("start media number: " + reader.getStartMediaNumber(indexNumber));
      out.println("end media number: " + reader.getEndMediaNumber(indexNumber));
      out.println("attributes: " + reader.getAttributes(indexNumber));
      
      byte[] extra = reader.getExtra(indexNumber);
      
      if (extra.length == 0) {
        out.println("extra: <none>");
      }
      else {
        out.println ("extra: " + new String(reader.getExtra(indexNumber), "UTF8"));
      }
      out.println("MD5 name: " + reader.getMD5Name(indexNumber));
      out.println("resource type: " + reader.getResourceType(indexNumber));
      out.println("source: " + reader.getSource(indexNumber));
      out.println("duplicate: " + reader.isDuplicateResource(indexNumber));
      
      indexNumber++;
    }
	}
  
  /**
   * Creates an URL stream handler for the "archive" and "compressed" protocols.
   */
  public URLStreamHandler createURLStreamHandler(String protocol) {
    // Handlers are created lazily and reused per protocol; returning null for other protocols lets
    // the JVM use its built-in handlers, such as the one for file.
    if (protocol.equals("archive")) {
      if (archiveURLStreamHandler == null) {
        archiveURLStreamHandler = new ArchiveURLStreamHandler();
      }
      return archiveURLStreamHandler;
    } else if (protocol.equals("compressed")) {
      if (compressedURLStreamHandler == null) {
        compressedURLStreamHandler = new CompressedURLStreamHandler();
      }
      return compressedURLStreamHandler;
    } else {
      return null;
    }
  }
  
  /**
   * Exits the whole process with status 0 when the dump window is closed.
   */
  public void windowClosing(WindowEvent event) {
    if (frame != null) {
      frame.dispose();
    } 
    System.exit(0);
  }
}
