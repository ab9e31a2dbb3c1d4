package com.syrerio.cswa.util.trace;

import com.syrerio.xtela.core.util.Trace;
import com.syrerio.xtela.core.util.TraceService;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * CSWATraceService provides access to TraceService instances.
 * That is, accordingly to what is defined in a resource bundle
 * file called cswa.properties, an instance of an XTela concrete TraceService
 * will be provided. The default behaviour is to create a DefaultTraceService.
 * <p>
 * The following properties can be defined in cswa.properties:
 * <pre>
 * trace.service -
 *	Defines the class that represents the implementation for the 
 * 	TraceService. The default behaviour is to load a
 *	com.syrerio.xtela.core.util.DefaultTraceService object.
 *
 * trace.switches - 
 *	Defines the levels of tracing that will be used. Refer to TraceService
 * 	for details. 
 * </pre>
 * <p>
 * All the CSWA trace ids are Integer constants used as trace switch
 * numbers. The default switches are "ENTRYEXIT-LASTSWITCH.0".
 */

public class CSWATraceService {

    /** switchBase if for usage with TraceService and trace switches */
    private static final int SWITCHBASE = 0x1;
    /** Last index in the trace service switches */
    public static final int LASTSWITCH = 0x04;

    /** main entry and exit */
    public static final int ENTRYEXIT	  =1;
    /** exception throwing and catching */
    public static final int THROWEXIT	  =2;
    /** error, abort, abend */
    public static final int EAA	  =3;

    /*
     * Trace ids to be used depending on the CSWA component.
     */

    public static final int CRAWLER	  =5;
    /**
     * Component ids continue after LASTSWITCH (4), so they never overlap the level switches 1 to
     * 4.
     */
    public static final int STM 	  =6;
    public static final int CSWA		  =7;
    public static final int UTIL		  =8;
    public static final int CONTROLLER    =9;
    public static final int CONNECTION	  =10;
    public static final int DNSLOOKUP	  =11;
    public static final int INDEXPARSER    =12;

    private static ResourceBundle fgCSWAResources = null;
    //	Loads the TraceService Resources then.
    static {
	try {
	    fgCSWAResources = ResourceBundle.getBundle("cswa");
	} catch (MissingResourceException mre) {
	    // ignored on purpose!
	    fgCSWAResources = null;
	}
    }

    /**
     * Creates and returns a TraceService instance
     * given the class of the caller.
     *
     * @param s String with the class name (usually given
     *		by getClass().getName()
     * @return a TraceService instance
     * @see TraceService
     */
    public static TraceService getTraceService(String s) {
	// Each property falls back separately, so a bundle that defines only one of trace.service or
	// trace.switches still works. The default class is DefaultTraceService and the default
	// switches are "1-4.0", built from ENTRYEXIT and LASTSWITCH.
	String traceService = null;
	String traceSwitches = null;
	TraceService ts=null;	
	if (fgCSWAResources == null) {
	    traceService = 
		new String ("com.syrerio.xtela.core.util.DefaultTraceService");
	    traceSwitches = 
		new Integer (ENTRYEXIT).toString() + "-" + 
		new Integer(LASTSWITCH).toString() + ".0";
	} else {
	    try {
	        traceService = fgCSWAResources.getString("trace.service");
	    } catch (MissingResourceException e) {
		// ignored on purpose!
		traceService = 
		    new String ("com.syrerio.xtela.core.util.DefaultTraceService");
	    }
	    try {
		traceSwitches = fgCSWAResources.getString("trace.switches");
	    } catch (MissingResourceException e) {
		// ignored on purpose!
		traceSwitches = 
		    new Integer (ENTRYEXIT).toString() + "-" + 
		    new Integer(LASTSWITCH).toString() + ".0";
	    }
	}
	// The service class is loaded by name at run time, so a wrong trace.service value only shows
	// up here on the first call, not when the class loads.
	ts = Trace.loadService(traceService);

	// Switches are applied before the caller's class name is set; a new service is created and
	// configured on every call, none is shared.
	ts.setSwitches(traceSwitches);
	ts.setClass(s);
	return ts;
    }
}
