package com.ibm.commerce.depchecker.engine;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Performs the bulk work of inspecting a product property
 */
class CheckThread extends Thread {
    private static final String COPYRIGHT =
        " Licensed Materials - Property of Examplesoft " +
        "(c) Copyright Examplesoft Inc. 1997, 2002. " + 
        " All Rights Reserved.  " + 
        " US Government Users Restricted Rights - " +
        "Use, duplication or " + 
        " disclosure restricted by GSA ADP Schedule "+
        "Contract with Examplesoft Inc.";
        
    /**
     * The product on which this check is being performed.
     */
    private String d_prod;
    
    /**
     * The name of the property to be checked (to be used as a key
     * in the product's Properties).
     */
    private String d_property;
    
    /**
     * Reference to the method used to detect the state of the
     * checked property
     */
    private Method d_method;
    
    /**
     * Parameters to supply to method.
     */
    private Object[] d_params;
    
    /**
     * The CheckResults object that tracks results of this check.
     */
    private CheckResults d_results;
    
    /**
     * Set if an exception occurs inside the thread
     */
    private DepCheckException d_exception;
    
    CheckThread(String prod, String property, Method method,
    Object[] params, CheckResults results) {
        d_prod = prod;
        d_property = property;
        d_method = method;
        d_params = params;
        d_results = results;
        d_exception = null;
    }
    
    /**
     * Always reports exactly one of setValue or setException for its product and property.
     */
    public void run() {
        try {
            Object reference;
            int mods = d_method.getModifiers();
            if (Modifier.isStatic(mods)) {
                reference = null;
            } else {
                // Instance methods need a public no-argument constructor on the declaring class; a
                // fresh instance is made per check.
                reference = d_method.getDeclaringClass().newInstance();
            }
            int argsNeeded = d_method.getParameterTypes().length;
            int argsGiven = d_params.length;
            // Missing trailing arguments are passed as null
            Object[] args = new Object[argsNeeded];
            for (int i = 0; i < argsNeeded; i++) {
                if (i < argsGiven) {
                    args[i] = d_params[i];
                } else {
                    args[i] = null;
                }
            }
            String value = i_stringify(d_method.invoke(reference, args));
            d_results.setValue(d_prod, d_property, value);
        } catch (InvocationTargetException e) {
            d_exception = new DepCheckException(e.getTargetException());
        } catch (Exception e) {
            String exType = e.getClass().getName();
            d_exception = new DepCheckException(
                exType + ": " + e.getMessage());
        } catch (LinkageError e) {
            String exType = e.getClass().getName();
            d_exception = new DepCheckException(
                exType + ": " + e.getMessage());
        }
        if (d_exception != null) {
            d_results.setException(d_prod, d_property, d_exception);
        }
    }
    
    private String i_stringify(Object o) {
        if (o instanceof String) {
            return (String)o;
        }
        if (o instanceof Boolean) {
            return ((Boolean)o).toString();
        }
        if (o instanceof Integer) {
            return ((Integer)o).toString();
        }
        if (o instanceof Float) {
            return ((Float)o).toString();
        }
        // Other types fail the cast with ClassCastException, which run reports as an exception;
        // null passes through as null.
        return (String)o;
    }
}
