package com.ibm.rtpwid.ismp.wizard.actions;

import com.ibm.rtpwid.util.MessageTrace;
import com.installshield.product.service.product.ProductService;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;

import java.util.Locale;

/**
 * If neither 'selectedLocales' nor an options file was passed on the command line, set the
 * product bean property 'selectedLocales' to the system default.
 */
public class SetSelectedLocale extends WizardAction {

  /**
   * Executed when the WizardAction is invoked.
   */
  public void execute(WizardBeanEvent event) {
    String[] args = getWizard().getCommandLineArgs();
    StringBuffer sCmdLineArgs = new StringBuffer();
    // Arguments are joined with trailing spaces so they can be searched as one string.
    for(int i=0; i < args.length; i++)
      sCmdLineArgs.append(args[i] + " ");
     logEvent(this, "msg1", "Command-line arguements: " + sCmdLineArgs.toString());
    
    // This is a plain substring match: "-P selectedLocales" must appear with exactly one space,
    // and any argument containing "-options" also skips the action.
    if (sCmdLineArgs.toString().indexOf("-P selectedLocales")!=-1 || sCmdLineArgs.toString().indexOf("-options")!=-1)
      //Skip action - locales definition passed on command line. 
      return;
    try
      { 
        ProductService ps = (ProductService)getService("productService");
        // Only the language is kept, except for Portuguese and Chinese. For example, pt/BR gives
        // "pt_BR", while zh/CN gives "zh".
        String locale = Locale.getDefault().getLanguage();
        if (locale.equals("pt")) 
        {
          if (Locale.getDefault().getCountry().equals("BR"))
            locale = "pt_BR";
          else 
            locale = "pt";
        }
        else if (locale.equals("zh")) 
        {          
          if (Locale.getDefault().getCountry().equals("TW"))
            locale = "zh_TW";
          else
            locale = "zh";
        }
        logEvent(this, "msg1", "Setting product bean " +
                                 "property 'selectedLocales' to: " + locale);       
        // Only ServiceException is caught; a runtime failure here reaches the caller.
        ps.setRetainedProductTreeProperty("/product.xml", "selectedLocales", locale);         
      }
    catch(ServiceException se)
    {
      logEvent(this, "err", se.getMessage());
      MessageTrace.traceException(se);
    }
  }
  
  /**
   * Method called by the product builder to put required services into the 
   * product builder for the behavior of this Bean.   
   */
  public void build(WizardBuilderSupport support) {
    super.build(support);
    // Without this line the productService would not be packaged, and getService would fail at
    // install time.
    support.putRequiredService("productService");
  }
}
