/*
 * Runs a dependency check. The constructor loads a toolkit class by name, and check() passes the
 * input stream, tracer, toolkit and a new CheckResults to a ParserThread. It then waits for that
 * thread to end and either rethrows the exception the thread recorded or returns the filled
 * results.
 */
package com.ibm.commerce.depchecker.engine;

import com.ibm.commerce.depchecker.engine.toolkit.ToolkitInterface;
import com.ibm.commerce.depchecker.trace.Tracer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class DepCheck {
    private static final String COPYRIGHT =
        " Licensed Materials - Property of Examplesoft " +
        "(c) Copyright Examplesoft Inc. 1997, 2002. " + 
        " All Rights Reserved.  " + 
        " US Government Users Restricted Rights - " +
        "Use, duplication or " + 
        " disclosure restricted by GSA ADP Schedule "+
        "Contract with Examplesoft Inc.";
    /**
     * Number of milliseconds in Thread.sleep call.
     */
    private static final int THREAD_SLEEP = 1000;
    
    private InputStream d_input;
    
    private Tracer d_log;
    
    private ToolkitInterface d_toolkit;
    
    public DepCheck(InputStream src, Tracer log, String interfaceClassname)
    throws DepCheckException{
        d_input = src;
        d_log = log;
        
        try {
            // Loading by name needs a no-argument constructor. A missing class, a failed
            // instantiation or a class that is not a ToolkitInterface (a ClassCastException) all
            // reach the catch and are rethrown wrapped.
            d_toolkit = (ToolkitInterface)
                Class.forName(interfaceClassname).newInstance();
        } catch (Exception e) {
            throw new DepCheckException(e);
        }
    }
    
    public DepCheck(File src, Tracer log, String interfaceClassname)
    throws DepCheckException, FileNotFoundException {
        this(new FileInputStream(src), log, interfaceClassname);
    }
    
    public CheckResults check() throws DepCheckException {
        CheckResults results = new CheckResults(d_log);
        ParserThread pthread =
            new ParserThread(d_input, d_log, d_toolkit, results);
        pthread.start();
        
        // This polls every THREAD_SLEEP milliseconds instead of joining. An interrupt only cuts
        // one sleep short, so check() keeps blocking until the parser thread ends.
        while (pthread.isAlive()) {
            try {
                Thread.sleep(THREAD_SLEEP);
            } catch (InterruptedException e) {
                // Keep waiting for the parser thread
            }
        }
        if (pthread.foundException()) {
            throw pthread.getException();
        }
        
        return results;
    }
}
