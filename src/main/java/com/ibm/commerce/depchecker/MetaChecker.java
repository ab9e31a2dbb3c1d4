/*
 * Reads a dependency-check control file, runs DepCheck over it and prints each product's
 * properties sorted by key. main takes the control file from the first argument, or from a
 * pdinstall.ini resource on the classpath, and can set up an AS400 connection before calling
 * checkSystem. Trace state lives in static fields: one TraceController, running on its own thread,
 * is shared by every instance, and each constructor call registers a FileTracer on a fresh
 * numbered trace file. checkSystem terminates the controller in a finally block after the check.
 */
package com.ibm.commerce.depchecker;

import com.ibm.as400.access.AS400;
import com.ibm.commerce.depchecker.engine.CheckResults;
import com.ibm.commerce.depchecker.engine.DepCheck;
import com.ibm.commerce.depchecker.engine.DepCheckException;
import com.ibm.commerce.depchecker.tools.OS400Tool;
import com.ibm.commerce.depchecker.trace.FileTracer;
import com.ibm.commerce.depchecker.trace.PayManagerFormatter;
import com.ibm.commerce.depchecker.trace.TraceController;
import com.ibm.commerce.depchecker.trace.Tracer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Properties;

public class MetaChecker 
{
   /**
    * Copyright notice.
    */
   private static final String COPYRIGHT = " " +
		 "Licensed Materials - Property of Example Vendor (c) Copyright Example Vendor Corporation" +
		 " 1997, 2002.  All Rights Reserved.   " +
		 "US Government Users Restricted Rights - Use, duplication or  " +
		 "disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.";

   /**
    * The fully qualified name of the toolkit interface class.
    */
   private static final String INTERFACECLASS =
       "com.ibm.commerce.depchecker.engine.toolkit.ITJToolkitInterface";

   // shared trace state
   private static TraceController d_traceController = null;
   private static Tracer d_tracer = null;
   
   // constructor
   public MetaChecker() {
      // set up a trace controller
      if (d_traceController == null) {
         // Because the fields are static, the controller and its thread are created only once per
         // JVM, and later instances reuse them.
         d_traceController = new TraceController();
         d_tracer = new Tracer(d_traceController);

         // Start the trace controller in a separate thread.
         new Thread(d_traceController).start();
      }
      
      // This runs on every construction, so each new instance adds another file listener to the
      // shared controller.
      initializeTracing();
   }
   
   /**
    * Test a target system.
    * @param checkFile The input stream from which the control file is read.
    */
   public void checkSystem(InputStream checkFile) 
   {
      CheckResults results = null;

      // Each check gets its own Tracer, bound to the shared controller and handed to DepCheck.
      Tracer tracer = new Tracer(d_traceController);

      try {
         System.out.println("DepCheck running");

         DepCheck checker = new DepCheck(checkFile, tracer, INTERFACECLASS);
		
         results = checker.check();
      } catch (DepCheckException e) 
      {
         System.out.println(
            "DepChecker threw exception: " + e);

         // For a wrapped exception, the underlying cause's message and stack trace are printed
         // instead of the DepCheckException's own trace.
         if (e.isWrappedException()) 
         {
            Throwable t = e.getWrappedException();

            System.out.println(t.getMessage());
            t.printStackTrace(System.out);
         } 
         else {
            e.printStackTrace(System.out);
         }

         // System.exit does not return, so on this path neither the finally block nor the result
         // printing below is reached.
         System.exit(1);
      } finally 
      {
         terminateTracing();
      }
      
      // if we get here, we succeeded. print out results

      String[] products = results.getProducts();

      // A null products array prints nothing, and a product named NOLOG, in any letter case, is
      // skipped.
      for (int i = 0; products != null && i < products.length; i++) 
      {
         if (!products[i].equalsIgnoreCase("NOLOG")) {
            System.out.println("*** "+products[i]);
					
            Properties prop = results.getProductProperties(products[i]);

            ArrayList keys = new ArrayList();
            Enumeration e = prop.keys();

            while(e.hasMoreElements()) 
            {
               keys.add((String) e.nextElement());
            }

            // Properties enumerate in hash order, so the keys are sorted to make the output
            // alphabetical; for example, path prints before version.
            Collections.sort(keys);

            Iterator it = keys.iterator();

            while(it.hasNext()) 
            {
               String key = (String) it.next();
               String val = (String) prop.get(key);
               System.out.println(key + " = " + val);
            }
            System.out.println(""); // separating line
         }
      }
   }
   
   // required for logging purposes
   private void initializeTracing() {
		// trace files will be named metacheck_0.trace, metacheck_1.trace etc.
		int iter = 0;
		String traceFileBase = "metacheck";
		String traceFileName = traceFileBase + "_" + iter + ".trace";
		
		File traceFile = new File(traceFileName);
		// This probes for the first unused index. If metacheck_0.trace and metacheck_1.trace
		// exist, iter ends at 2 and metacheck_2.trace is used, relative to the working directory.
		while (traceFile.exists())
		{
			// if the trace file already exists, try the next index
			iter++;
			traceFileName = traceFileBase + "_" + iter + ".trace";
			traceFile = new File(traceFileName);
		}
		
		String traceFilePath = traceFile.getAbsolutePath();
		d_traceController.registerListener(new FileTracer(traceFilePath,
				new PayManagerFormatter()));
	}
   
   private void terminateTracing() {
      d_traceController.terminateTracing();
   }
   

   public static void main(String[] args) {
      MetaChecker m = new MetaChecker();
      InputStream checkFile = null;
		
      // The first argument is always taken as the control file, even if it reads -os400.
      for (int i=0; i<args.length; i++) {
         if (i == 0) { // first argument is the control file
            try {
               checkFile = new FileInputStream(new File(args[i]));
            } catch (FileNotFoundException e) {
               System.out.println("Couldn't find "+args[i]);
               System.exit(1);
            }
         } else if (args[i].equalsIgnoreCase("-os400")) {
            // force OS400 utils
            System.setProperty("com.ibm.commerce.depchecker.force_iSeries", "true");
				
            // The AS400 system is built only when three more arguments follow the flag. For
            // example, with ctl.ini -os400 host user pw, i is 1, the length of 5 exceeds 4, and i
            // then jumps to 4. With fewer arguments, only the property above is set.
            if (args.length > i+3) {
               AS400 as400 = new AS400(args[i+1], args[i+2], args[i+3]);
               OS400Tool.setSystem(as400);
               i += 3; // skip the next three arguments
            }
         }
      }

      if (checkFile == null) {
         try {
            // If the resource is missing, getSystemResource returns null, and the resulting
            // NullPointerException is caught below.
            checkFile = ClassLoader.getSystemResource("pdinstall.ini").openStream();
         } catch (Exception e) {
            System.out.println("Couldn't get control file from jar: "+e);
            System.exit(1);
         }
      }
      
      m.checkSystem(checkFile);

      // Exiting explicitly ends the JVM with status 0, regardless of the trace controller thread
      // started in the constructor.
      System.exit(0);
   }


}
