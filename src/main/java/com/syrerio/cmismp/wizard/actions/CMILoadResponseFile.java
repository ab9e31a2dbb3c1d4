package com.syrerio.cmismp.wizard.actions;

import com.installshield.product.service.product.ProductService;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBean;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.file.FileService;
import com.syrerio.cmismp.util.CmOptions;
import com.syrerio.cmismp.util.ExceptionHelper;

import java.lang.reflect.Method;

/**
 * The CMILoadResponseFile class contains code to read what is called a
 * response file and apply its -P and -W settings to the product beans
 * and wizard beans.
 */
public class CMILoadResponseFile extends WizardAction {

  public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-C06\n(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
  
  /**
  * This is the entry point that the wizard engine calls
  */


  public void execute(WizardBeanEvent event)
  {
    logEvent(this,"dbg","Enter execute");

    // The response file is named only by the localhost.responseFile system property, so nothing is
    // read unless that property is set to a non-blank value.
    fileName = System.getProperty("localhost.responseFile");

    if ( (fileName == null) || (fileName.trim().length()<1))
      return;

    // Lets strip out any trailing blanks
    //
    sFileName = fileName.trim();
    // Variables in the path are resolved before reading, but getParmsFileContents resolves the
    // untrimmed fileName again instead of this value.
    sFileName = resolveString(sFileName);


    //Lets parse out the parms
    //
    String fileContents[] = getParmsFileContents(sFileName);

    // A missing file makes getParmsFileContents exit the wizard with code 1001; a read failure
    // returns null and ends this action quietly.
    if ( fileContents == null)
      return;

    logEvent(this,"dbg","File content: " + fileContents.toString());

    String strParm2;
    String fileLine;
    int parmsLen = "-P".length();
    int parmsLen2 = "-W".length();

    // Each line is parsed on its own, so a malformed line is logged by the catch below and the
    // remaining lines are still applied.
    for (int i=0; i<fileContents.length; i++)
    {
      try
      {
        fileLine = fileContents[i].trim();
        
        int type=0;
        // Lines that start with neither -P nor -W, such as comments or blank lines, are skipped.
        if (fileLine.startsWith("-P"))
        {
          strParm2 = fileLine.substring(parmsLen).trim();
          type = 1;
        }
        else
        if (fileLine.startsWith("-W"))
        {
          strParm2 = fileLine.substring(parmsLen2).trim();
          type = 2;
        }
        else
          continue;

	logEvent(this,"dbg", "Parsing:"+strParm2);

        // A line must look like bean.prop=value; without a dot or an equals sign, substring throws
        // and the line is skipped. For example, -W panel.title="My Title" gives bean panel, prop
        // title and value My Title.
        int ndx1 = strParm2.indexOf(".");
        String bean = strParm2.substring(0,ndx1).trim();
        ndx1++;

        // The first equals sign splits the property from the value, so the value itself may
        // contain further equals signs.
        int ndx2 = strParm2.indexOf("=");
        String prop = strParm2.substring(ndx1,ndx2).trim();
        ndx2++;
 
        String value = strParm2.substring(ndx2).trim();

        // Now lets remove the double quote chars

        prop = removeQuotes(prop);
        value = removeQuotes(value);
 
        logEvent(this,"dbg", "Setting "+bean+"."+prop+"="+value);

        // -W lines set a wizard bean property through a public setter found by reflection, while
        // -P lines are retained as product bean properties in product.xml.
        if (type==2)
        {
          // Find the bean that is the target
          //
          WizardBean targetBean = getWizardTree().findWizardBean(bean);    
	  
          // Find the method to invoke on that bean.
          //
          Class thisClass = targetBean.getClass();
          Method  methods [] = thisClass.getMethods();
          // The setter name is matched ignoring case, so prop "title" also finds setTitle.
          String methodName = "set" + prop;
 
          // Iterate thru the methods to find the target method
          //
          for (int j=0; j<methods.length; j++)
          {
            String name = methods[j].getName();
 
            // Is the name of the method the one we want?
            //
            if (methodName.equalsIgnoreCase(name)) {
              logEvent(this,"dbg", "Found Method: " + name + " in class " +thisClass.getName());
              Class thisParms[] = methods[j].getParameterTypes();

              // Do we have just one parm for the method?
              //
              if (thisParms.length==1) {

                String typeName = thisParms[0].getName();
                
                if (typeName.equals("java.lang.String")) {
                  Object theParms[] = { value };
                  methods[j].invoke(targetBean, theParms);
                } else if (typeName.equals("boolean")) {
                  // A boolean is true only for the text "true", ignoring case; any other value
                  // sets false.
                  Object theParms[] = { new Boolean(value) };
                  methods[j].invoke(targetBean, theParms);
                } else if (typeName.equals("int")) {
                  // A value that is not a valid int throws NumberFormatException, which is logged,
                  // and the line is skipped.
                  Object theParms[] = { new Integer(value) };
                  methods[j].invoke(targetBean, theParms);
                }
              }
            }
          }
        }
        else
        if (type==1)
        {
          ProductService productService =  (ProductService) getService("productService");
          productService.setRetainedProductBeanProperty(productSource, bean, prop, value);
        }
      }
      catch (Exception ex)
      {
        logEvent(this, "err", ExceptionHelper.convertStackTraceToString(ex));
      }
    }
    logEvent(this,"dbg","Exit execute");
  }

  
  
  /**
   * This method reads the response file named by the
   * localhost.responseFile property and returns its contents
   * as a string array. The argument is not used.
   *
   * Return:
   *   Array of Strings represent the files contents, or null if it
   *   could not be read.
   */

  public String[] getParmsFileContents(String parmsFile)
  {
    String fileContents[] = null;
    logEvent(this,"dbg","Enter getParmsFileContents");
    String fileToParse = resolveString(fileName);
    logEvent(this,"dbg","File to parse: "+fileToParse);

    try 
    {  
      FileService fileService = (FileService) getService("fileService");
      if (!fileService.fileExists(fileToParse))
      {
        logEvent(this, "err", "File not found: " + fileToParse);
        getWizard().exit(1001);
      } 
      else
      {
        logEvent(this,"dbg","Parsing " + fileToParse);
        fileContents = fileService.readAsciiFile(fileToParse);
      }
    }
    catch (Exception e)
    {
      logEvent(this, "err", ExceptionHelper.convertStackTraceToString(e));
    }
    logEvent(this,"dbg","Exit getParmsFileContents");
    return fileContents;
  }

  private String removeQuotes(String theValue)
  {
    // The length check keeps a lone quote character from being cut down to an empty string.
    if (theValue.startsWith("\"") && theValue.endsWith("\"") && theValue.length()>1)
      return theValue.substring(1,theValue.length()-1);
    else
      return theValue;
  }

  /**
   * Registers the services and classes this action needs at build time.
   */
  public void build(WizardBuilderSupport support)
  {
    super.build(support);

    try {
      support.putRequiredService("productService");
      support.putRequiredService("fileService");

      // CmOptions is packaged and added as a startup bean so that it exists when the wizard
      // begins.
      support.putClass((cmOptionsClass == null ? 
        cmOptionsClass = loadClass("com.syrerio.cmismp.util.CmOptions") :
        cmOptionsClass).getName());
      //make sure we add the bean to the startup bean list
      support.getWizard().addStartupBean(new CmOptions());

      support.putClass("com.syrerio.cmismp.util.ExceptionHelper");
    } catch (Exception e) {
      logEvent(this, "err", ExceptionHelper.convertStackTraceToString(e));
    }
  }

  //members
  private String productSource = "/product.xml";
  private String fileName = null;
  private String sFileName = null;

  static Class cmOptionsClass;

  /**
   * A missing class is rethrown as an Error, so the catch (Exception) in build does not handle it.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
