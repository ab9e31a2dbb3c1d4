package com.ibm.log.mgr;

import com.ibm.log.util.LogException;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.AccessControlException;
import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.util.Enumeration;
import java.util.Properties;

/**
 * <tt>PropertyFileDataStore</tt> is a <tt>PropertyDataStore</tt> that loads its
 * configuration from a properties file and can save it back to that file with
 * <tt>saveConfig(boolean)</tt>.
 * <p>
 * If the system property jlog.propertyFileDir is set, the properties file is
 * looked up in that directory.
 */
public class PropertyFileDataStore extends PropertyDataStore {
    private static final String CR = "(C) Copyright Example Corp. 2001.";

    /**
     * Creates an instance of <tt>PropertyFileDataStore</tt>.  The property file
     * specified with <tt>name</tt> is read from the file system, relative to the
     * directory named by jlog.propertyFileDir if that property is set.
     * @param name The name of the <tt>Properties</tt> file to load.
     * @throws IOException
     * @throws LogException
     */
    public PropertyFileDataStore(String name) throws IOException, LogException {
        super(name);
    }
    /*
     * getFileAndProperties first checks to see if propertyFileDir is set... if so, fileName points to this directory.
    */
    final void getFileAndProperties(String fileName, Properties properties) throws IOException {
        // default file name is just what is passed in.
        propFileName = fileName;
        // When a security manager is installed, this runs inside loadProperties's privileged
        // block.
        String directoryName = System.getProperty("jlog.propertyFileDir");
        if (directoryName != null) {
            String sepChar = File.separator;
            // The directory may be given with '/' on any platform. For example, on Windows
            // "C:/logs" with "app.properties" becomes "C:\logs\app.properties". A trailing
            // separator is added only if one is missing.
            String dir = directoryName.replace('/', sepChar.charAt(0));
            if (!dir.endsWith(sepChar))
                dir += sepChar;
            // dir + fileName
            propFileName = dir + fileName;
        }
        is = new BufferedInputStream(new FileInputStream(propFileName));
        properties.load(is);
    }
    /**
     * Loads the properties file defined by loadName.
     * @param loadName The name of the Properties file to load.
     * @return Properties The Properties object loaded from loadName for this application.
     * @throws IOException
     * @throws AccessControlException
     */
    protected Properties loadProperties(final String loadName) throws IOException, AccessControlException {
        final Properties p = new Properties();
        final String fileName = loadName;
        SecurityManager sm = System.getSecurityManager();
        if (sm == null)
            getFileAndProperties(fileName, p);
        else {
            //  Privileged code that might throw an IOException
            // Wraps the code in a try block and catches any PrivilegedActionException.
            try {
                AccessController.doPrivileged(
                    new PrivilegedExceptionAction() {
                        // run declares only IOException, so that is the only checked exception
                        // doPrivileged can wrap. This makes the cast at the catch hold. Runtime
                        // exceptions pass through unwrapped.
                        public Object run() throws IOException {
                            getFileAndProperties(fileName, p);
                            return null;
                        } // end of run()
                    } // end of PrivilegedExceptionAction()
                ); // end of doPrivileged

            } catch (PrivilegedActionException e) {
                throw (IOException) e.getException();
            }
        }
        is.close();
        return p;
    }
    /**
     * Saves loggers, handlers and other configurations (except root) to the properties file
     * this data store was loaded from, replacing its contents.  Each property is written
     * with the key "configName.propertyName".
     * @param save If true, all configuration data for the application is persisted, if false, only configurations loaded from the data store are persisted
     * @throws Exception
     * @throws AccessControlException
     */
    public void saveConfig(boolean save) throws Exception, AccessControlException {
        FileOutputStream fos;
        SecurityManager sm = System.getSecurityManager();
        if (sm == null)
            fos = new FileOutputStream(propFileName, false); // 2nd parm false means open w/ REPLACE options - i.e. no "append"
        else {
            try {
                fos = (FileOutputStream) AccessController.doPrivileged(
                    new PrivilegedExceptionAction() {
                        public Object run() throws IOException {
                            return new FileOutputStream(propFileName, false); // 2nd parm false means open w/ REPLACE options - i.e. no "append"
                        } // end of run()
                    } // end of PrivilegedExceptionAction()
                ); // end of doPrivileged
            } catch (PrivilegedActionException e) {
                throw (IOException) e.getException();
            }
        }
        // Every props.store call writes this header and a timestamp comment, so the file gets one
        // such block per saved config.
        String header = new StringBuffer("Written by ").append(this.getClass().getName()).toString();
        Enumeration e = this.getConfig();
        while (e.hasMoreElements()) {
            DataStoreConfig dsc = (DataStoreConfig) e.nextElement();
            String key = dsc.getProperty("name");
            // The root config is never written. With save false, only configs that came from the
            // data store are written.
            if (dsc != this.getRoot() && (save || dsc.isLoadedFromDataStore())) {
                Properties props = new Properties();
                // Each config is stored with its own Properties object and prefixed keys. For
                // example, config "trace" with className gives "trace.className", so the blocks do
                // not collide when the file is read back as one Properties.
                Enumeration keys = dsc.keys();
                while (keys.hasMoreElements()) {
                    String k = (String) keys.nextElement();
                    // "name" is not written as a property because it is already the key prefix.
                    if (!k.equals("name"))
                        props.setProperty(key + "." + k, (String) dsc.get(k));
                }
                props.store(fos, header);
            }
        }
        fos.close();
    }
}
