package com.ibm.lex.lap.archive;

import com.installshield.archive.index.ArchiveIndexAccessor;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Vector;

/**
 * Reads the files of an IJAR archive through the indexed resources of the wizard services.
 */
public class IJARArchiveHandler implements ArchiveHandler {

    /**
     * The archive reader and the index range are replaced together by setArchiveReader, so the
     * offset and length always describe entries of the current reader.
     */
    private ArchiveIndexAccessor _archiveReader = null;
    private WizardServices _wizardServ = null;
    private int _ijarOffset = -1;
    private int _ijarLength = -1 ;
    /**
     * Shared by every read in this instance, so a file larger than this buffer cannot be held and
     * concurrent reads would overwrite each other.
     */
    byte[] buf = new byte[202400]; // copy buffer

    public IJARArchiveHandler(ArchiveIndexAccessor archiveReader, WizardServices wizardServ, int ijarOffset, int ijarLength) {
         _archiveReader = archiveReader;
         _wizardServ = wizardServ;
         _ijarLength = ijarLength;
         _ijarOffset = ijarOffset;
    }

    /**
     * @param inStrm Input File
     * @return Byte array of all chars in the Input File 
     */
    private byte[] getByteArray(InputStream inStrm) throws IOException {
        byte[] inBuffer = null;
        if(inStrm!=null) {
            int totalBytes = 0, read = 0;
            // Only the offset advances; each read asks for at most 1024 bytes starting where the
            // previous read ended.
            int offset = 0, len = 1024; // params for InputStream.read
            while ((read = inStrm.read(buf, offset, len)) != -1) {
                totalBytes += read;
                offset +=read;
            }
            // The stream is closed here, so callers must not reuse it after this call.
            inStrm.close();
            // Copies exactly the bytes read, e.g. 3000 bytes read gives a 3000-byte array; an
            // empty file gives a zero-length array, while a null stream gives null.
            inBuffer = new byte[totalBytes];
            for(int i=0; i< totalBytes; i++) {
                inBuffer[i] = buf[i];
            }
        }
        return inBuffer;
    }

    /**
     * @param fileName Given file name to check the extracted data
     * @return inputStream Input Stream of required file
     */
    public InputStream getInputStream(String fileName) throws IOException {
        String fName = null;
        InputStream inputStream = null;
        URL resource = null ;

        // Searches only the entries from _ijarOffset up to but not including _ijarOffset +
        // _ijarLength, and stops at the first name that matches.
        for (int i = _ijarOffset; (i < (_ijarOffset + _ijarLength)); i++) {
            fName = _archiveReader.getFileName(i) ;
            if (fName.equals(fileName)) {
                try {
                    resource = _wizardServ.getIndexedResource(i);
                } catch (ServiceException e) {
                    System.out.print("IJARArchiveHandler.getInputStream ServiceException");
                    e.printStackTrace();
                 }
                 // When the indexed resource lookup throws, resource stays null here.
                 inputStream = resource.openStream();
                 break;
            }
        } /* end for */
        // Null when no entry in the range has the requested name.
        return inputStream;
    }

    /**
     * Decodes the buffer as Unicode text and returns it as the chunks read.
     * @param inputBuffer for the file whose data is being requested as text 
     * @return text of the contents of the inputBuffer
     */
    String[] getTextLines(byte[] inputBuffer) throws IOException {
        String[] sArray = null;  
        if (inputBuffer != null) {
            InputStream inStrm = new ByteArrayInputStream(inputBuffer);
            // The "Unicode" charset reads a byte-order mark to pick the byte order of the UTF-16
            // text.
            BufferedReader bReader = new BufferedReader(new InputStreamReader(inStrm, "Unicode"));
            // designed for unicode input stream, may pass encoding to constructor
            Vector vector = new Vector(1);
            int textLen = 0;
            // A decoded file never has more chars than it has bytes, so one read can fill at most
            // this buffer.
            char[] cBuffer = new char[Math.max(1, inputBuffer.length)];
            String s;
            // Each element holds one chunk returned by read, not one text line.
            while((textLen = bReader.read(cBuffer))>-1) {
                s = new String (cBuffer, 0, textLen);
                vector.addElement( s );
            }
            inStrm.close();
            bReader.close();

            vector.trimToSize();
            sArray = new String[vector.size()];
            vector.copyInto(sArray);
            return sArray;
        }
        return sArray;
    }

    /**
     * @param fileName Given file name to check the extracted data
     * @return the string array of the contents of the fileName
     */
    public String[] getTextLines(String fileName) throws IOException {
        byte[] inputBuffer = null;
        // A missing file leads to a null stream, then a null byte array, and finally a null result
        // instead of an exception.
        inputBuffer = getByteArray(getInputStream(fileName));
        return getTextLines(inputBuffer);
    }

    /**
     * @param fileName file name to check whether it is available in the IJAR file
     * @return true if file is available 
     */
    public boolean isFileAvailable(String fileName) {
        boolean result = false; 
        for (int i = _ijarOffset; (i < (_ijarOffset + _ijarLength)); i++) {  
            try {
                // An entry whose name cannot be read is logged and skipped, and the search goes on
                // with the next index.
                if (_archiveReader.getFileName(i).equals(fileName)) {
                    return true;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } /* end for */
        return result; 
    }

    /**
     * Reinitializes the archive reader and the offset and length of the IJAR contents
     * @param archiveReader ArchiveIndexAccessor for reading the contents of the archive
     * @param ijarOffset offset into the archive
     * @param ijarLength length of the IJAR contents in the archive
     */
	public void setArchiveReader(com.installshield.archive.index.ArchiveIndexAccessor archiveReader,
			int ijarOffset, int ijarLength) { 
		_archiveReader = archiveReader;
		_ijarLength = ijarLength;
		_ijarOffset = ijarOffset;     
	}
}
