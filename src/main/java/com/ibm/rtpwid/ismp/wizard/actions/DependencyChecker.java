/*
 * Runs the dependency-checker engine on a control script and keeps each product's results for
 * later lookup. execute picks the control stream: a file of the same name in the temp directory
 * when the is.debug system property is set, otherwise the resource that build packed into the
 * archive. It then sets up OS/400 if needed, shows a busy message, and calls initializeTracing,
 * checkSystem and terminateTracing in that order. checkSystem gives the wizard's services to the
 * toolkit interface through static setters before the engine runs. It then copies each product's
 * properties and exceptions into the tables that getResults, getProperty, getExceptions and getAll
 * read, and optionally copies properties onto a product bean. Any exception from those three steps
 * is logged as an error rather than thrown out of execute.
 */
package com.ibm.rtpwid.ismp.wizard.actions;

import com.ibm.as400.access.AS400;
import com.ibm.commerce.depchecker.engine.CheckResults;
import com.ibm.commerce.depchecker.engine.DepCheck;
import com.ibm.commerce.depchecker.engine.DepCheckException;
import com.ibm.commerce.depchecker.engine.toolkit.ISMPToolkitInterface;
import com.ibm.commerce.depchecker.tools.OS400Tool;
import com.ibm.commerce.depchecker.trace.FileTracer;
import com.ibm.commerce.depchecker.trace.NullTracer;
import com.ibm.commerce.depchecker.trace.PayManagerFormatter;
import com.ibm.commerce.depchecker.trace.TraceController;
import com.ibm.commerce.depchecker.trace.Tracer;
import com.ibm.rtpwid.util.DGYFileUtil;
import com.ibm.rtpwid.util.DGYUtil;
import com.ibm.rtpwid.util.MessageTrace;
import com.installshield.product.service.product.ProductService;
import com.installshield.util.FileUtils;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.WizardUI;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizard.console.ConsoleWizardUI;
import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;
import com.installshield.wizard.service.security.SecurityService;
import com.installshield.wizard.service.system.SystemUtilService;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;

public class DependencyChecker extends WizardAction
{
   /**
    * Shared trace controller, created once by initializeTracing and run on its own thread;
    * checkSystem builds its section tracer on it and terminateTracing stops it.
    */
   private TraceController d_traceController;
   private Tracer d_tracer;
   /**
    * Maps product name to the Properties the engine returned for it; checkSystem adds only
    * non-null properties, so an unknown product, or one looked up before a run, gives null.
    */
   private Hashtable results     = new Hashtable();
   /**
    * Maps product name to the Hashtable of exceptions the engine recorded for that product, keyed
    * by the names checkSystem logs as product.key.
    */
   private Hashtable exceptions  = new Hashtable();
   /**
    * Product names from the last engine run; getAll returns null while this is still null.
    */
   private String[] products = null;

   /**
    * Filename of the control file used for the checker run.
    */
   private String controlFileName = null;
   /**
    * The raw setting may hold variables; execute and build pass it through resolveString and keep
    * only its file-name part.
    */
   public String getControlFile() {
      return controlFileName;
   }
   public void setControlFile(String name) {
      controlFileName = name;
   }
   
   /**
    * checkSystem hands this stream to the DepCheck constructor, so execute must set it first.
    */
   private InputStream controlStream = null;
   public void setControlInputStream(InputStream cntrlIS) {
      controlStream = cntrlIS;
   }
   
   
   /**
    * Optionally, set this equal to the string name of a ProductBean 
    * @link ProductBean
    */
   private String productBeanId="";
   /**
    * The default empty id turns off copying check results onto a ProductBean in checkSystem.
    */
   public void setProductBeanId(String _productBeanId) {
      productBeanId = _productBeanId;
   }
   public String getProductBeanId() {
      return productBeanId;
   }

   /**
    * Message shown as the wizard's busy message while the dependency checker is running.
    */   
   private String busyMessage="";
   /**
    * The default empty message leaves the UI alone; otherwise execute resolves it and shows it
    * only on AWT or console wizard UIs.
    */
   public void setBusyMessage(String _busyMessage) {
	   busyMessage = _busyMessage;
   }
   
   public String getBusyMessage() {
	   return busyMessage;
   }
   
   
   
   /**
    * Returns the stored Properties for product, or null if the engine gave none or no run has
    * happened.
    */
   public Properties getResults(String product)
   {
      if(results != null)
         return (Properties) results.get(product);
      else return null;
   }

   /**
    * Never returns null: an unknown product or a missing key both give the empty string, so
    * getProperty(p, k) is "" until checkSystem has stored p's properties.
    */
   public String getProperty(String product, String keyName)
   {
      if(results != null)
      {
         Properties props = (Properties) results.get(product);
         if(props == null)
            return "";
         return props.getProperty(keyName, "");
      }
      return "";
   }

   /**
    * Returns the stored exception table for product, or null when none were recorded.
    */
   public Hashtable getExceptions(String product)
   {
      if(exceptions != null)
         return (Hashtable) exceptions.get(product);
      else
         return null;
   }

   /**
    * Builds a readable dump of all product properties, with keys sorted within each product. Any
    * product in the list whose properties were null is listed with no entries.
    */
   public String getAll()
   {
      if(products != null)
      {
         StringBuffer displayMessage = new StringBuffer();

         displayMessage.append("********************************************\n");
         displayMessage.append("***System and Dependency Checks***\n");
         displayMessage.append("***DepCheck running***\n");

         for(int i = 0; i < products.length; i++)
         {
            displayMessage.append("\n\n");
            displayMessage.append("*** " + products[i]);

            Properties prop = getResults(products[i]);
            if(prop == null)
               prop = new Properties();

		      // Keys are copied into a list so they can be sorted, since Properties enumerates
		      // them in no fixed order.
		      ArrayList keys = new ArrayList();
		      Enumeration e = prop.keys();
		      while(e.hasMoreElements())
		      {
		         keys.add(((String) e.nextElement()));
		      }
		
		      // list the properties sorted by key
		      Collections.sort(keys);
		      Iterator it = keys.iterator();
		      while(it.hasNext())
		      {
               String key = (String) it.next();
               // Uses get, so only entries stored directly in this Properties are shown, not
               // defaults.
               String val = (String) prop.get(key);

               displayMessage.append("\n");
		         displayMessage.append(key + " = " + val);
		      }
         }
	
         displayMessage.append("\n\n**********");

         return displayMessage.toString();
      }
      else
      {
         return null;
      }
   }

   
   
   
   /**
    * Only the first call creates and starts the controller, so later runs reuse it; each call
    * registers one more listener on it.
    */
   private void initializeTracing()
   {
      if(d_traceController == null)
      {
         d_traceController = new TraceController();
         d_tracer          = new Tracer(d_traceController);
         // start the trace controller running on its own thread
         new Thread(d_traceController).start();
      }
      
      // pick the first trace file name that doesn't exist yet
      int iter = 0;
      // Trace files go in the wizard's temp directory as depcheckWizard_N.trace; if _0 and _1
      // exist, the loop stops at depcheckWizard_2.trace.
      String traceFileBase = resolveString("$D(temp)") + DGYFileUtil.separator + "depcheckWizard";
      String traceFileName = traceFileBase + "_" + iter + ".trace";
      File traceFile = new File(traceFileName);
      while(traceFile.exists())
      {
      	iter++;
      	traceFileName = traceFileBase + "_" + iter + ".trace";
       	traceFile = new File(traceFileName);
      }
      
      String traceFilePath = traceFile.getAbsolutePath();
      
      // trace to a file only in debug mode
      if(System.getProperty("is.debug") != null)
      {
         d_traceController.registerListener(new FileTracer(traceFilePath, new PayManagerFormatter()));
      }
      else
      {
         d_traceController.registerListener(new NullTracer());
      }
  }

  /*
   * Error output and exceptions must be sent via the message trace util
   */
   private void checkSystem()
   {
	   // The engine is given this class name, and initializeServices fills that class's static
	   // services, so they must be set before the DepCheck is built.
	   String interfaceClass = "com.ibm.commerce.depchecker.engine.toolkit.ISMPToolkitInterface";

      CheckResults res = null;
      // Create the trace interface  
      Tracer tracer    = new Tracer(d_traceController);
	  // The run's trace output is wrapped in a named section, and the finally block closes it even
	  // when the engine throws.
	  tracer.beginSectionMode("System and Dependency Checks");
	  // Initialize the IS-specific services
	  initializeServices();
	
	  try
	  {
         DepCheck checker = new DepCheck(controlStream, tracer, interfaceClass);
         res = checker.check();
      }
      catch(DepCheckException e)
      {
      	// A wrapped exception is unwrapped so the RuntimeException carries the underlying cause's
      	// message; execute catches and logs it.
      	Throwable t = e;
      	if (e.isWrappedException())
      		t = e.getWrappedException();
		throw new RuntimeException("depcheck exception: "+ t.getMessage());
      }
      finally
      {
         tracer.endSection("System and Dependency Checks");
      }

     // The first loop copies non-null properties and exceptions into the instance tables,
     // replacing any entry an earlier run stored under the same product name.
     products = res.getProducts();

     logEvent(this, "dbg", "products_length =  " + products.length);

      // loop through all products to load the data into our internal Hashtables
      for(int i = 0; products != null && i < products.length; i++)
      {
		 String product = products[i];
		 Properties props = res.getProductProperties(product);
		 Hashtable excep = res.getProductExceptions(product);
		 
         if(props != null)
         {
            results.put(product, props);
         }
         if(excep != null)
         {
            exceptions.put(product, excep);
         }
      }

	  ProductService pserv= DGYUtil.getProductService();
	  // Resource path of the product definition that the product service updates when bean
	  // properties are set.
	  String dftProdSrc = "/product.xml";      

	  // loop through the products and log the property info to the dependency checker log
      for(int i = 0; products != null && i < products.length; i++)
      {
         // don't log the properties of 'NOLOG', unless debugging is on
      	 if(!products[i].equalsIgnoreCase("NOLOG") || System.getProperty("is.debug") != null)
      	 {
         logEvent(this, "dbg", "*** " + products[i]);
         Properties prop = res.getProductProperties(products[i]);
         if(prop == null)
            prop = new Properties();
		
         ArrayList keys = new ArrayList();
		 Enumeration e = prop.keys();
		 while(e.hasMoreElements())
		 {
		    keys.add(((String) e.nextElement()));
		 }
		
		 // list the properties sorted by key
		 Collections.sort(keys);
		 Iterator it = keys.iterator();
         while(it.hasNext())
	     {
            String key = (String) it.next();
			String val = (String) prop.get(key);
			
	        logEvent(this, "dbg", key + " = " + val);

	        // now, set the property value on the ProductBean, if it's defined.
	        if(!productBeanId.equals("") && !products[i].equalsIgnoreCase("NOLOG"))
	        {
				//  NOTE:  we will prepend the ProductBean property with the
				//  product i.e. DB2_value, DB2_version etc since they could be
				//  duplicated across products		
				String beanProp = products[i] + "_" + key;
	        	try
				{
	             	// A failure on one property is logged and traced, and the loop goes on with
	             	// the next key.
	             	pserv.setRetainedProductBeanProperty(dftProdSrc, productBeanId, beanProp, val);
				}
				catch(ServiceException se)
				{
			   		logEvent(this, "dbg","Exception setting bean property " + beanProp);
					MessageTrace.traceException(se);
				}
	        }
      	}
      	 }
	
	    // This local table hides the field of the same name; exceptions are logged and traced for
	    // every product, NOLOG included.
	    Hashtable exceptions = res.getProductExceptions(products[i]);
	    if(exceptions != null)
	    {
	       Enumeration e = exceptions.keys();
	       while(e.hasMoreElements())
	       {
	       	   String key = (String) e.nextElement();
	   		   Exception ex = (Exception) exceptions.get(key);
	   		   logEvent(this, "dbg", "Exception occurred running depcheck for " + products[i] + "." + key + ": " + ex.getMessage());
	   		   MessageTrace.traceException(ex);
	   	    }
	    }
      }
    }
   
	/**
	 * Gets the wizard services and passes them to the toolkit interface's static setters. The
	 * registry service is requested only when the file separator is a backslash; on other systems
	 * a null registry service is set. A ServiceException becomes a RuntimeException that execute
	 * logs.
	 */
	private void initializeServices()
	{
		Win32RegistryService wrs = null;
		FileService fs = null;
		SecurityService ss = null;
		SystemUtilService syss = null;
		
		try
		{
			if(DGYFileUtil.separator.equals("\\"))
               wrs = (Win32RegistryService) getService("win32RegistryService");
			
			fs = (FileService) getService("fileService");
			ss = (SecurityService) getService("securityService");
			syss = (SystemUtilService) getService("systemUtilService");
		}
		catch(ServiceException e)
		{
			throw new RuntimeException("service exception: " + e.getMessage());
		}

		ISMPToolkitInterface.setRegistryService(wrs);
		ISMPToolkitInterface.setFileService(fs);
		ISMPToolkitInterface.setSecurityService(ss);
		ISMPToolkitInterface.setSystemService(syss);
	}
   
   /**
    * Uses the controller created by initializeTracing, so it must follow that call.
    */
   private void terminateTracing()
   {
      d_traceController.terminateTracing();
   }

   public void execute(WizardBeanEvent event)
   {

       // In debug mode, a control file of the same name in the temp directory
       // takes the place of the one packaged in the archive
       
       boolean foundDebugFile = false;
                             
       // The bare file name serves both as the debug override name in the temp directory and as
       // the archive resource name that build stored.
       String resourceName = FileUtils.getName(resolveString(getControlFile()));

       if(System.getProperty("is.debug") != null)
       {
            String debugControlFile = resolveString("$D(temp)") + 
                                      DGYFileUtil.separator + 
                                      resourceName;

            // If the debug file can't be opened, foundDebugFile stays false and the packaged
            // resource is used instead.
            if (DGYFileUtil.fileExists(debugControlFile))
            {
                try
                {         
                   this.setControlInputStream(DGYFileUtil.createInputStream(debugControlFile));
                   foundDebugFile = true;

                   System.out.println("\n\nDependencyChecker is using debug script: " + 
                                       debugControlFile);
                }
                catch (Exception e)
                {
                     System.out.println("nDependencyChecker couldn't load " +
                                         debugControlFile);
                                         
                }
            }
       }
      
       if (!foundDebugFile) // Still haven't found the debug file 
       {
           try
           {                        

               URL url = this.getResource(resourceName);
               this.setControlInputStream(url.openStream());
          
           }
           catch (IOException ioe)
           {
               // An IOException is only printed, leaving controlStream as it was.
               ioe.printStackTrace();
           }
      }


      /*
       * Set the system on iSeries machines for all callable programs that
       * need to be run as part of the dependency checks.  Also, if the wizard is running 
       * on the iSeries, force the dependency checker bodies onto the same box
       */

      if(DGYUtil.isOs400())
      {
         AS400 as400 = DGYUtil.getAS400();
         OS400Tool.setSystem(as400);
         System.setProperty("com.ibm.commerce.depchecker.force_iSeries", "true");
      }

      if (!busyMessage.equals(""))
      {
    	  WizardUI ui = this.getWizard().getUI();
    	  if (ui instanceof AWTWizardUI)
    	  {
    		  AWTWizardUI awtUI = (AWTWizardUI)ui;
    		  awtUI.setBusy(resolveString(busyMessage));
    	  }
    	  else if (ui instanceof ConsoleWizardUI)
    	  {
    		  ConsoleWizardUI consoleUI = (ConsoleWizardUI)ui;
    		  consoleUI.setBusy(resolveString(busyMessage));
    	  }
      }
      
      try
      {
         // Tracing must start before checkSystem, which builds its tracer on the shared
         // controller.
         initializeTracing();
         checkSystem();
         terminateTracing();
      }
      catch(Exception e)
      {
         this.logEvent(this, "err", e);
      }
   }

   /**
    * At build time, declares the four services that initializeServices fetches and copies the
    * resolved control file into the archive under its bare name, which execute later finds with
    * getResource.
    */
   public void build(WizardBuilderSupport support)
   {
      super.build(support);
      
      support.putRequiredService("win32RegistryService");
      support.putRequiredService("fileService");
      support.putRequiredService("securityService");
      support.putRequiredService("systemUtilService");
      
      try
      {
      	  support.logEvent(this, "msg2", "Adding the resource " + resolveString(getControlFile()) + " to the archive.");
      	  String controlFileName = "";
      		  controlFileName = FileUtils.getName(resolveString(getControlFile()));
      	  support.putResource(resolveString(getControlFile()), controlFileName);
      }
      catch(IOException ioexcept)
      {
         // A failed copy is logged as an error and the build continues.
         ioexcept.printStackTrace();
         support.logEvent(this, "err", "A problem occured adding the DependencyChecker control file to the archive.");
      }
   }
}
