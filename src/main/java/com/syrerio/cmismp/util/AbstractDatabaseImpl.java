package com.syrerio.cmismp.util;

import com.installshield.wizard.service.WizardServices;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.HashSet;
import java.util.Set;

/**
* Utility class that implements some of the common DBInterface methods and adds some
* ease of use methods.
 */
public abstract class AbstractDatabaseImpl implements DBInterface {

    public AbstractDatabaseImpl() {
   }

    /**
     * Sets the logger to use to log actions from ISMP.
     */
    public void setLogger(WizardServices ws) {
        wservice = ws;
    }

    /**
     * Augments a file with the specified text. This is a convenience method
     * to augment a file with a single line of text.
     *
     * @param fileName the path of the file to augment
     * @param before string to place at the beginning of the file
     * @param after string to place at the end of the file
     * @return the contents of the augmented file as a string
     * @exception IOException if an I/O exception occurs
     * @see #augmentScriptFile(String, String[], String[])
     */
    protected String augmentScriptFile(String fileName, String before, String after)
        throws IOException {
        String[] beforeA = null;
        if (before != null) {
            beforeA = new String[] { before };
        }
        String[] afterA = null;
        if (after != null) {
            afterA = new String[] { after };
        }
        return augmentScriptFile(fileName, beforeA, afterA);
    }

    /**
     * Augments a file with the specified text.
     *
     * @param fileName the path of the file to augment
     * @param before array of strings to place at the beginning of the file
     * @param after array of strings to place at the end of the file
     * @return the contents of the augmented file as a string
     * @exception IOException if an I/O exception occurs
     */
    protected String augmentScriptFile(String fileName, String[] before, String[] after)
        throws IOException {
        BufferedReader freader = new BufferedReader(new FileReader(fileName));
        StringWriter swriter = new StringWriter();
        PrintWriter pwriter = new PrintWriter(swriter);
        int cnt = 0;
        if (before != null) {
            for (cnt = 0; cnt < before.length; cnt++) {
                pwriter.println(before[cnt]);
            }
        }
        int cc;
        while ((cc = freader.read()) >= 0) {
            pwriter.write(cc);
        }
        freader.close();
        if (after != null) {
            pwriter.println();
            for (cnt = 0; cnt < after.length; cnt++) {
                pwriter.println(after[cnt]);
            }
        }
        pwriter.flush();
        pwriter.close();
        return swriter.toString();
    }

    /**
     * Validates a list of object names. This is a convenience method to
     * validate a list of objects that uses a result string to extract
     * the names of the objects found in the database.
     *
     * @param result results of the run script or run CLI command
     * @param names set of object names to validate
     *
     * @return valid names found in the result
     *
     * @exception IOException if an I/O exception occurs
     */
    protected Set validateObjects(String result, Set names) throws IOException {
        Set matches = new HashSet();
        BufferedReader bReader = new BufferedReader(new StringReader(result));

        String currentLine = null;
        while ((currentLine = bReader.readLine()) != null) {
            String name = currentLine.trim().toUpperCase();

            if (name.length() > 0) {
                if (names.contains(name)) {
                    matches.add(name);
                }
            }
        }

        return matches;
    }

    protected CLIExecutor getCLI() {
        if (cli == null) {
            cli = new CLIExecutor();
        }

        return cli;
    }

    /**
     * Logs a message using the current WizardService instance.
     *
     * @param msg text to log as an event
     */
    protected void logEvent(String msg) {
        if (wservice != null) {
            wservice.logEvent(this, "dbg", msg);
        }
    }

    /**
     * Validates a set of object names against the specified database schema.
     *
     * @param port the database port number
     * @param names set of object names to validate
     * @param host the host name
     * @param user the user id
     * @param password the password
     * @param schema the database schema
     *
     * @return valid names found in the schema
     *
     * @exception IOException if an I/O exception occurs
     * @exception InterruptedException if the current thread is interrupted
     * @exception SQLScriptException if a SQL error occurs
     */
    abstract public Set validateObjects(int port, Set names, String host, String user,
                                        String password, String schema)
        throws IOException, InterruptedException, SQLScriptException;

    abstract public Set validateObjects(int port, Set names, String host, String user, String password)
        throws IOException, InterruptedException, SQLScriptException;

    /**
     * Runs the specified script file on a database.
     *
     * @param port the database port number
     * @param scriptLocation the file path of the script file
     * @param host the host name
     * @param user the user id
     * @param password the password
     * @param msgsOnly if true then only messages are returned
     *
     * @return the output of running the script
     *
     * @exception IOException if an I/O exception occurs
     * @exception InterruptedException if the current thread is interrupted
     * @exception SQLScriptException if a SQL error occurs
     */
    abstract public String runScript(String port, String scriptLocation, String host,
                                     String user, String password, boolean msgsOnly)
        throws IOException, InterruptedException, SQLScriptException;

    abstract public String runScript(String port, String scriptLocation, String user,
                                     String password, boolean msgsOnly)
        throws IOException, InterruptedException, SQLScriptException;

    /**
     * Runs the DB connect command to verify that a database is accessible
     */
    abstract public boolean runConnect(String port, String host, String user, String password) throws IOException,
                                                                        InterruptedException;

    /**
     * Runs the DB connect command to verify that a database is accessible
     */
    abstract public boolean runConnect(String host, String user, String password) throws IOException,
                                                                        InterruptedException;

    /**
     * Validates the installation
     */
    abstract public boolean validateInstall();

    private CLIExecutor cli;
    private WizardServices wservice;
}
