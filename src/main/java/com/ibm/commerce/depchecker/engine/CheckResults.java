package com.ibm.commerce.depchecker.engine;

import com.ibm.commerce.depchecker.trace.TraceEntry;
import com.ibm.commerce.depchecker.trace.Tracer;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

/**
 * Interface for reporting and storage of Depcheck Constraint 
 * acceptance criteria.
 */
public class CheckResults {
    private static final String COPYRIGHT =
        " Licensed Materials - Property of Examplesoft " +
        "(c) Copyright Examplesoft Inc. 1997, 2002. " + 
        " All Rights Reserved.  " + 
        " US Government Users Restricted Rights - " +
        "Use, duplication or " + 
        " disclosure restricted by GSA ADP Schedule "+
        "Contract with Examplesoft Inc.";
    
    /**
     * Used to detect multiline check values and to separate lines in exception trace messages.
     */
    private static final String LINESEP = System.getProperty("line.separator");

    /**
     * Structures keyed by product name: the properties still registered
     * for checking, the inspected property values, and the exceptions
     * raised per property.
     */
    private Hashtable d_registeredChecks = new Hashtable();
    /**
     * Product name to Properties of inspected values; an entry appears only after its first value
     * is set.
     */
    private Hashtable d_products = new Hashtable();
    /**
     * Product name to a Hashtable of property name to Throwable, for checks that failed.
     */
    private Hashtable d_exceptions = new Hashtable();
    private Tracer d_log;
    
    /**
     * Returns null for a product with no value set yet, including one whose checks all failed.
     */
    public Properties getProductProperties(String name) {
        return (Properties)d_products.get(name);
    }
    
    /**
     * Lists only products with at least one value, sorted by name.
     */
    public String[] getProducts() {
        ArrayList i_products = new ArrayList();
        Enumeration e = d_products.keys();
        while (e.hasMoreElements()) {
            String key = (String)e.nextElement();
            i_products.add(key);
        }
        String[] products= new String[i_products.size()];
        System.arraycopy(i_products.toArray(), 0, products, 0, products.length);
        Arrays.sort(products);
        return products;
    }
    
    public Hashtable getProductExceptions(String name) {
        return (Hashtable)d_exceptions.get(name);
    }

    /**
     * Constructor.
     * @param log A class that extends {@link Tracer Tracer}.
     */
    CheckResults(Tracer log) {
        d_log = log;
    }
    
    /**
     * Registers the product property to be checked and marks it
     * as enqueued.  This registration list will be used to determine
     * when the inspection is complete.
     * @param product  The product in which the property is to be checked.
     * @param property The property to be checked
     */
    synchronized void registerCheck(String product, String property) {
        d_log.trace(new TraceEntry("check registered for " + product + "," +
        property, 1));
        // Register every check before any result arrives; results for unregistered pairs throw.
        Vector props = (Vector)d_registeredChecks.get(product);
        if (props == null) {
            props = new Vector();
        }
        if (props.contains(property)) {
            // A duplicate registration is an error, so each product and property pair is checked
            // at most once at a time.
            throw new RuntimeException(
                "Duplicate check registration of property " + property +
                " for product " + product);
        }
        props.addElement(property);
        d_registeredChecks.put(product, props);
    }

    /**
     * Communicates to the calling class of Depcheck that a given Product
     * has been inspected and has been found to have the given value.
     * <p>
     * For each Product and Constraint, one of the
     * following two methods will only be called once.
     * <pre>setValue(String p, String c, String value)</pre>
     * or
     * <pre>setException(String p, String c, Throwable exception)</pre>
     *
     * @param product  The product in which the property is to be checked.
     * @param property The property to be checked.
     * @param value    The value of the property.
     */
    synchronized void setValue(String product, String property, String value) {
        String msg = null;
        // Only the first line is traced for multiline values; the full value is still stored.
        if (value.indexOf(LINESEP)>-1) {
            msg = "Check for " + product + "," + property +
            " returned multiline String beginning with: " + 
            value.substring(0, value.indexOf(LINESEP));
        } else {
            msg = "Check for " + product + "," + property +
            " returned : " + value;
        }
        TraceEntry entry = new TraceEntry(msg, 6);
        d_log.trace(entry);
        // Marks the parser as active before the value is stored.
        ParserThread.setActive();
        i_setValueForProduct(product, property, value);
        // Dequeue only after storing so isFinished cannot report completion before the result is
        // readable.
        i_checkComplete(product, property);
    }

    /**
     * Communicates to the calling class of Depcheck that a given product
     * has been inspected and and unexpected result has occurred.  Typically
     * the type of exception thrown will be expected to be an instance of 
     * DepCheckException, which can contain a nested exception from Java.
     * <p>
     * For each Product and Constraint, one of the
     * following two methods will only be called once.
     * <pre>setValue(String p, String c, String value)</pre>
     * or
     * <pre>setException(String p, String c, Throwable exception)</pre>
     *
     * @param product   The product where an exception occurred.
     * @param property  The property whose check failed.
     * @param exception The exception that occurred.
     */
    synchronized void setException(String product, String property,
    Throwable exception) {

        String msg = "Check for " + product + "," + property + 
        " threw an exception";
        // Only DepCheckException gets message and stack trace appended; other throwables are
        // traced with the summary line only.
        if (exception instanceof DepCheckException) {
            DepCheckException e = (DepCheckException)exception;
            Throwable t = exception;
            // The wrapped cause is reported when present, because a wrapping DepCheckException
            // carries no message of its own.
            if (e.isWrappedException()) {
                msg += LINESEP + e.getWrappedException().getMessage();
                t = e.getWrappedException();
            } else {
                msg += LINESEP + e.getMessage();
            }
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            t.printStackTrace(pw);
            msg += LINESEP + sw.toString();
        }
        TraceEntry entry = new TraceEntry(msg,
            exception, 10);
        d_log.trace(entry);
        i_setExceptionForProduct(product, property, exception);
        i_checkComplete(product, property);
    }

    /**
     * Communicates to the calling class of Depcheck whether or not the
     * inspection is complete.  This is determined by whether or not there
     * are any outstanding enqueued inspection attempts (tracked by the
     * registration mechanism).
     * @return <code>true</code> if the inspection is complete,
     * <code>false</code> otherwise.
     */
    synchronized boolean isFinished() {
        // Completion means no outstanding registrations; with nothing ever registered this is
        // already true.
        if (d_registeredChecks.isEmpty()) {
            return true;
        }
        
        return false;
    }
    
    /**
     * Returns true if the <b>p</b> contains the given property name,
     * false otherwise.
     * @param p The properties structure of interest.
     * @param property The property name of interest.
     * @return true if the <b>p</b> contains the given property.
     */
    private boolean i_propConstainsName(Properties p, String property) {
        // A property whose value is null counts as absent, which is how duplicate sets are
        // detected.
        if (p.getProperty(property) == null) {
            return false;
        }
        return true;
    }

    /**
     * Sets the value of the specified product property.  This will assume
     * that all of the entries have been validated (non-empty, containing
     * String value if not null, etc.).
     * @param product  The product associated with the property.
     * @param property The property name to set.
     * @param value    The value to set.
     */
    private void i_setValueForProduct(String product, String property,
        String value) {
    
        // first check to see if this is a registered check
        if (!i_isRegistered(product, property)) {
            // Rejects results for pairs never registered or already completed, since completion
            // removes the registration.
            throw new RuntimeException("Unregistered set on property " +
                property + " for product " + product + " requested");
        }

        // Next get the property structure for the product
        Properties values = getProductProperties(product);
        if (values == null) {
            values = new Properties();
        }
        // Test to see if the property is already set
        if (i_propConstainsName(values, property)) {
            throw new RuntimeException(
                "Duplicate attempt to set value for property " +
                property + " in product " + product);
        }
        
        // Insert this property value, and insert back into product structure
        values.put(property, value);
        // Put back because the Properties may be newly created for this product.
        d_products.put(product, values);
    }
    
    /**
     * Sets the exception associated with the specified product property.
     * Intended to be called when an exception occurs in the process of
     * evaluating the response value of the specified check.
     * @param product   The product associated with the exception.
     * @param property  The name of the property that caused the exceptional
     *                  behaviour.
     * @param exception The exception that occurred.
     */
    private void i_setExceptionForProduct(String product, String property,
        Throwable exception) {
        
        if (!i_isRegistered(product, property)) {
            throw new RuntimeException("Unregistered set on property " +
                property + " for product " + product + " requested");
        }

        // Next get the exception structure for the product
        Hashtable exceptions = getProductExceptions(product);
        if (exceptions == null) {
            exceptions = new Hashtable();
        }
        // Test to see if the exception is already set
        if (exceptions.containsKey(property)) {
            throw new RuntimeException(
                "Duplicate attempt to set exception for property " +
                property + " in product " + product);
        }
        
        // Insert this exception, and insert back into exception structure
        exceptions.put(property, exception);
        // Put back because the table may be newly created for this product.
        d_exceptions.put(product, exceptions);
    }

    /**
     * Dequeues the inspection from the registered inspections.  Removes an
     * entry from the internal registration data structure.
     * @param product  The product associated with the property.
     * @param property The property name to set.
     */
    private void i_checkComplete(String product, String property) {
        Vector registeredValues = (Vector)d_registeredChecks.get(product);
        // The product entry is removed when its last pending property completes, which drives
        // isFinished.
        registeredValues.removeElement(property);
        if (registeredValues.size() == 0) {
            d_registeredChecks.remove(product);
        } else {
            d_registeredChecks.put(product, registeredValues);
        }
        d_log.trace(new TraceEntry("Check for " + product + "," +
            property + " completed", 1));
    }
    
    private boolean i_isRegistered(String product, String property) {
        Vector registeredValues = (Vector)d_registeredChecks.get(product);
        // Throws NullPointerException when the product has no pending registrations at all.
        return registeredValues.contains(property);
    }
}
