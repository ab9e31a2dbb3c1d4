/*
 * Writes LogEvents to a file with Java object serialization and reads them all back as a Vector.
 * open, openFile and write share deviceLock, the open flag, and the current file, stream and
 * descriptor. write goes through open on every call, but a new stream is created only when the
 * handler is closed, or when more than one file is allowed and the file has reached its size
 * limit. Both open and readSerializedEvents run their work inside AccessController.doPrivileged
 * when a security manager is installed. Reading closes the output, so the next write reopens the
 * file.
 */
package com.ibm.log;

import java.io.EOFException;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.security.AccessControlException;
import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.util.Vector;

public class SerialFileHandler
	extends FileHandler
{
    private static final String CR = "(C) Copyright Sample Vendor 1999, 2001.";

    static final long serialVersionUID = -5708565483533134148L;

    private transient File outputFile = null;
    /**
     * Kept so that openFile can sync buffered bytes to disk before it measures the file length.
     */
    private transient FileDescriptor outputFileDesc = null;
    private transient ObjectOutputStream objectOutput = null;

    public SerialFileHandler()
    {
        super();
        // Defaults to one file, which turns off the size check and rotation in openFile.
        setMaxFiles(1);
    }

    public SerialFileHandler(String name)
    {
        super(name);
        setMaxFiles(1);
    }

    public SerialFileHandler(String name, String path)
    {
        super(name, path);
        setMaxFiles(1);
    }

    public void close()
    {
        synchronized (deviceLock) {
            try {
                if (objectOutput != null) {
                    objectOutput.close();
                }
            } catch (Exception e) {}
            outputFile = null;
            objectOutput = null;
            open = false;
        }
    }

    public void open()
        throws Exception, AccessControlException
    {
        if (System.getSecurityManager() == null) {
            openFile();
        } else {
            try {
                AccessController.doPrivileged(
                    new PrivilegedExceptionAction() {
                        public Object run() throws Exception
                        {
                            openFile();
                            return null;
                        }
                    });
            } catch (PrivilegedActionException e) {
                // Unwraps the checked exception so callers see the same exception type as they
                // would without a security manager.
                throw e.getException();
            }
        }
    }

    private void openFile()
        throws Exception
    {
        long fileLength = -1;
        // The size is configured in KB, so 512 gives 524288 bytes.
        long maxFileSizeBytes = getMaxFileSize() * 1024L;
        int maxFiles = getMaxFiles();
        synchronized(deviceLock) {
            // The length is measured only for a file already open when more than one file is
            // allowed; otherwise it stays -1. For example, with a limit of 512, a file of 524288
            // bytes rolls over.
            if ((maxFiles > 1) && (outputFile != null)) {
                outputFileDesc.sync();
                fileLength = outputFile.length();
            }
            boolean rollOver = ((maxFiles != 1) && (fileLength >= maxFileSizeBytes)) ? true : false;
            // A new stream is built only when the handler is closed or rolling over; otherwise
            // this call changes nothing, which is why write can call open every time.
            if (!open || rollOver) {
                close();
                // Use the default file name if none has been set yet
                if (workingName == null)
                    buildWorkingName();
                makePath(workingName);
                if (rollOver) {
                    // On rollover, surplus files are deleted and the remaining ones renamed before
                    // the working file is opened again.
                    renameFiles(deleteExtraFiles(getDirList(workingDir), workingDir), workingDir);
                }
                FileOutputStream fileOutput = new FileOutputStream(workingName, isAppending());
                if (fileOutput.getChannel().size() > 0) {
                    // Appending to a file that already holds a stream: a second stream header
                    // mid-file would stop readEvents, so a reset mark is written in its place.
                    objectOutput = new ObjectOutputStream(fileOutput) {
                        protected void writeStreamHeader() throws IOException
                        {
                            reset();
                        }
                    };
                } else {
                    objectOutput = new ObjectOutputStream(fileOutput);
                }
                setOutputStream(objectOutput);
                outputFile = new File(workingName);
                // This descriptor is what the next openFile syncs before it checks the size.
                outputFileDesc = fileOutput.getFD();
                open = true;
            }
        }
    }

    private Vector readEvents()
        throws ClassNotFoundException, FileNotFoundException, IOException, StreamCorruptedException
    {
        LogEvent event = null;
        boolean eof = true;
        Vector logEvents = new Vector();

        synchronized (deviceLock) {
            // Release the output stream before reading the files back.
            close();

            // The files from the directory listing are read first and the working file last; each
            // stream is read until EOFException, so events come back in file order.
            Vector dirList = getDirList(workingDir);
            for (int i = 0; i < dirList.size(); i++) {
                String filePath = workingDir + dirList.elementAt(i);
                // The constructor reads the header at the start of each file; reset marks written
                // in place of later headers in appended files are consumed by readObject.
                ObjectInputStream objectInput = new ObjectInputStream(new FileInputStream(filePath));
                eof = false;
                while (!eof) {
                    try {
                        event = (LogEvent) objectInput.readObject();
                        logEvents.addElement(event);
                    } catch (EOFException e) {
                        eof = true;
                    } 
                }
                objectInput.close();
            }

            ObjectInputStream objectInput = new ObjectInputStream(new FileInputStream(workingName));
            eof = false;
            while (!eof) {
                try {
                    event = (LogEvent) objectInput.readObject();
                    logEvents.addElement(event);
                } catch (EOFException e) {
                    eof = true;
                } 
            }
            objectInput.close();
        }
        return logEvents;
    }

    public Vector readSerializedEvents()
        throws Exception, AccessControlException
    {
        Vector logEvents = null;
        if (System.getSecurityManager() == null) {
            logEvents = readEvents();
        } else {
            try {
                logEvents = 
                    (Vector) AccessController.doPrivileged(
                     new PrivilegedExceptionAction() {
                         public Object run() throws Exception
                         {
                             return readEvents();
                         }
                     });
            } catch (PrivilegedActionException e) {
                throw e.getException();
            }
        }
        return logEvents;
    }

    public void write(LogEvent event)
        throws Exception
    {
        synchronized (deviceLock) {
            // Cheap unless a rollover is due, because openFile returns without change when the
            // file is already open.
            open();
            objectOutput.writeObject(event);
            // reset clears the stream's handle table, so each event is written in full rather than
            // as a back-reference and the table does not grow with every event.
            objectOutput.reset();
            // Flushing pushes each event to the file before the lock is released, so the size
            // check in openFile sees it.
            objectOutput.flush();
        }
    }
}
