/*
 * Reads an upload stream of headers and a body, and writes bodies to files under a base directory.
 * parse() reads a header block, then processContent() either walks the parts of a
 * multipart/form-data body, calling parse() again for each part, or copies exactly content-length
 * bytes into a file. The multipart headers are kept in a field, so that parts parsed later can
 * place their files in a subdirectory named by the task-id header. The target path is checked to
 * lie inside the base directory before any file is created.
 */
package com.syrerio.xtela.core.appsupport.parser;

import com.syrerio.xtela.core.util.CommonUUID;
import com.syrerio.xtela.core.util.FileUtilities;
import com.syrerio.xtela.core.util.MIMETranslator;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

public class MultipartMIMEParser {

    /**
     * Set when a multipart/form-data header block is read. It stays set for later parts, which
     * take their task-id subdirectory from it.
     */
    protected Hashtable m_enclosingHeaders;
    protected String m_basedir = "";

    public MultipartMIMEParser(String baseDir) {
        m_basedir = baseDir;
    }

    /**
     * Each call reads a fresh header block, so a nested part does not inherit the headers of an
     * earlier part.
     */
    public void parse(InputStream is) throws IOException {

        Hashtable headers = new Hashtable();
        readHeaders(is, headers);
        processContent(headers, is);
    }

    void readHeaders(InputStream is, Hashtable headers) throws IOException
    {
        DataInputStream dis = new DataInputStream(is);

        // Reading stops at the first empty line or at the end of the stream. Header names are
        // lower-cased so that later lookups use lower-case keys.
        String line;
        // DataInputStream.readLine reads from the same underlying stream, so the bytes after the
        // header block are left for processContent to read.
        while( (line = dis.readLine()) != null )
        {
            if( line.length() == 0 )
                break;

            // Parse the "field: value" on the line.
            int pos = line.indexOf(':');
            // A line with no colon, or with the colon first, is rejected. For example,
            // "Content-Length: 12" is stored as key "content-length" with value "12".
            if( pos <= 0 || pos == line.length() )
                throw new IOException("Malformed header: " + line);
            String field = line.substring(0,pos).trim();
            String value = line.substring(pos+1).trim();
            headers.put(field.toLowerCase(),value);
        }

    }

    void processContent(Hashtable headers, InputStream is)
    throws IOException {
        // Parse out the content type.
        String contentType = (String) headers.get("content-type");
        if( contentType == null || contentType.length() == 0 )
            throw new IOException("Content-Type missing");

        // Parse out the multipart delimiter.
        if( contentType.toLowerCase().startsWith("multipart/form-data") )
        {
            m_enclosingHeaders = headers;

            // Create a dataInputStream to read the superfluous CRLFs!
            DataInputStream dis = new DataInputStream(is);

            String line;
            // Each line here is a boundary line. An empty line is skipped by reading the next one,
            // a line ending in "--" or the end of the stream stops the loop, and any other line
            // starts a nested part read by parse(is).
            while( (line = dis.readLine()) != null )
            {
                if( line.length() == 0 )
                {
                    line = dis.readLine();
                }

                if( line == null || line.endsWith("--") )
                {
                    break;
                }

                parse(is);
            }
            // The multipart container itself is never written to a file; only its parts are.
            return;

        }

        // Parse out the RFC822 headers, if any.
        String contentDisposition = (String) headers.get("content-disposition");
        String fileName = "";

        if( contentDisposition != null && contentDisposition.length() > 0 )
        {
            String lowerDisposition=contentDisposition.toLowerCase();

            String whatToSearchFor = "filename=";
            // The search runs on the lower-cased header, but the name is cut from the original so
            // its case is kept. For example, `form-data; name="f"; filename="A.txt"` yields
            // `"A.txt"`, and the quote step gives A.txt.
            int start = lowerDisposition.indexOf(whatToSearchFor);
            if( start != -1 )
            {
                int end = 0;
                int behindTheStart = start + whatToSearchFor.length();
                end =  lowerDisposition.indexOf(';',behindTheStart);
                if( end == -1 )
                    fileName=contentDisposition.substring(behindTheStart).trim();
                else
                    fileName=contentDisposition.substring(behindTheStart,end).trim();

                if( fileName.startsWith("\"") )
                    fileName = fileName.substring(1, fileName.lastIndexOf("\""));

                String error[] = {""};
                // pathCheck reports its reason in error[0], which becomes the exception message.
                if( !FileUtilities.pathCheck(fileName, error ) )
                    throw new IOException( error[0] );
            }
        }

        if( fileName.length() == 0 )
            fileName = CommonUUID.newUUID() + (new MIMETranslator().getExtensionforMIMEType(contentType));

        String lengthHeader = (String) headers.get("content-length");
        if( lengthHeader == null || lengthHeader.length() == 0 )
            throw new IOException("Content-length not specified");

        // A non-numeric length makes parseInt throw NumberFormatException, which is not an
        // IOException.
        int length = Integer.parseInt(lengthHeader);
        String sessionDir;

        if (m_enclosingHeaders != null)
        {
            String taskID =
            (String)m_enclosingHeaders.get("x-tivoli-internet-mgmtserver-taskid");
            if( taskID == null )
                sessionDir = "";
            else
            {
                String error[] = {""};
                // The task ID becomes a directory name, so it passes the same path check as file
                // names.
                if( !FileUtilities.pathCheck(taskID, error ) )
                    throw new IOException( error[0] );
                sessionDir = taskID+File.separator;
            }
        }
        else
            sessionDir = "";

        File thisFile = new File(m_basedir+File.separator+sessionDir+fileName);
        // The full path is checked after joining, so a name or task ID that resolves outside the
        // base directory is refused before any directory or file is created.
        if( !isInside(new File(m_basedir+File.separator), thisFile) )
            throw new IOException("Invalid upload path: " + sessionDir + fileName);
        if( !( new File(thisFile.getParent()).exists() ) )
        {
            boolean success = new File(thisFile.getParent()).mkdirs();
            if( !success )
                throw new IOException("Unable to create upload directory");
        }

        BufferedOutputStream fos = null;

        try {
	    System.out.println("[MMP]Writing file: " + thisFile.getCanonicalPath());
            fos = new BufferedOutputStream(new FileOutputStream(thisFile));

            // The copy stops at the declared length; an early end of the stream is an error.
            while( length-- > 0 )
            {
                int b = is.read();
                if( b == -1 )
                    throw new IOException("Unexpected end of upload");
                fos.write(b);
            }

            fos.close();
        } catch (IOException e) {
            try {
                if (fos != null)
                    fos.close();
            } catch (IOException ex) {
            } finally {
                thisFile.delete();
            }
            throw e;
        }
    }

    public static boolean isInside(File base, File file) throws IOException {
        String basePath = base.getCanonicalPath();
        // The trailing separator stops a sibling from matching the base. For example, with base
        // /data/up, the path /data/upload2/x fails because it does not start with "/data/up/".
        if( !basePath.endsWith(File.separator) )
            basePath = basePath + File.separator;
        return file.getCanonicalPath().startsWith(basePath);
    }


}
