/*
 * Builds the closing summary of an install run. execute resolves the product display name and has
 * generateInstallReport compose a text report from the shared InstallStatusStore and the root
 * bean's install status. It appends that report and a per-item event log to summary.log in the
 * working directory, then copies the trace and message logs from the temp directory to the install
 * log folders. generateInstallReport sets the successful flag, so it must run before isSuccessful
 * is read. In a silent run (no user interface), execute stops the wizard and the JVM only after
 * the log copies in its finally block.
 */
package com.ibm.it.rome.slm.install.wizardx.actions;

import com.ibm.it.rome.slm.install.common.provider.BeanProvider;
import com.ibm.it.rome.slm.install.common.provider.ServiceProvider;
import com.ibm.it.rome.slm.install.util.InstallLog;
import com.ibm.log.Level;
import com.installshield.product.GenericSoftwareObject;
import com.installshield.product.ProductFeature;
import com.installshield.product.ProductTree;
import com.installshield.product.service.product.ProductService;
import com.installshield.util.FileUtils;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.file.FileService;
import com.syrerio.cmismp.util.ExceptionHelper;
import com.syrerio.cmismp.util.FileHelper;
import com.syrerio.cmismp.util.InstallStatusItem;
import com.syrerio.cmismp.util.InstallStatusStore;

import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * Manages an action that will make a summary.
 * 
 * 
 *  
 */
public class ITLMSummaryAction extends WizardAction
{

  /**
   * Copyright. 
   */
  public static final String CR = "(C) Copyright IBM Corporation 2005. All rights reserved.";

  // Instance variables
  private String silentPoint = "";

  /**
   * Wizard expression resolved in isCancelled; the run counts as cancelled only when it resolves
   * to exactly "true" after trimming.
   */
  private String cancelPoint = "";

  /**
   * Wizard expression read when on-system items exist; "true" in any case selects the
   * restart-needed warning instead of the no-errors branch.
   */
  private String restartPoint = "";

  /**
   * Wizard expression for the id of a wizard tree bean that isCancelled fetches when the resolved
   * id is non-blank.
   */
  private String installBean = "";

  /**
   * Starts false. generateInstallReport sets it true when it finds no failed store item and no
   * failed root status, and back to false if building the report throws.
   */
  private boolean successful = false; // ricavato a

                                      // partire dai

                                      // dati dell'

                                      // esecuzione

                                      // non

                                      // un'

                                      // impostazione

                                      // utente

  private String resultsText = null;

  private final String NEW_LINE = "<br>";

  private final String OPEN_POINT_LINE = "<ul>";

  private final String CLOSE_POINT_LINE = "</ul>";

  private final String POINT_LINE = "<li>";

  //Db trace file name
  static final String TARGET_LOG_FILE_DB = "$PATH($D(temp),$W(logListener.traceDbFileName))";
  //Trace file name
  static final String TARGET_SER_TRACE_FILE = "$PATH($D(temp),$W(logListener.traceFileName))";
  //Msg file name
  static final String TARGET_SER_MSG_FILE = "$PATH($D(temp),$W(logListener.msgFileName))";

  /**
   * Filled at the start of execute from the root bean's displayName property; it is the single
   * argument of every status message in the report.
   */
  private String displayName = null;

  /**
   * Copy targets for the three temp log files, in the install trace and message folders under a
   * directory taken from a wizard variable; execute copies each file there in its finally block.
   */
  static final String destTraceDb = "$PATH($W(tcdCreation.tivoliCommonDir)/COD/logs/install/trace,$W(logListener.traceDbFileName))";

  static final String destTrace = "$PATH($W(tcdCreation.tivoliCommonDir)/COD/logs/install/trace,$W(logListener.traceFileName))";

  static final String destMsg = "$PATH($W(tcdCreation.tivoliCommonDir)/COD/logs/install/message,$W(logListener.msgFileName))";

  /**
   * Labels indexed by the root bean's numeric install status, used only for the log line in
   * isISMPError; index 3 is INSTALLED and index 5 is FAILED.
   */
  private String[] installStatusString = new String[]
    {"DEFAULT", "READY_TO_INSTALL", "INSTALLING", "INSTALLED", "UNINSTALLED", "FAILED", "REPLACING"};

  /**
   * Order matters: the display name is resolved before the report uses it, and the report is built
   * before isSuccessful is read, because generateInstallReport sets that flag.
   */
  public void execute(WizardBeanEvent env)
  {
    logEvent(this, "dbg", "Enter execute");

    // Stays -1 in interactive runs, so the finally block exits the process only when a silent run
    // has set it to 0 or 1005.
    int silentExitCode = -1;
    try
    {
      // $P(beanId.displayName) resolves the displayName property of the root product bean.
      displayName = resolveString("$P("
                  + BeanProvider.getRoot().getBeanId() + ".displayName)");
      this.resultsText = generateInstallReport();
      // The report is appended to summary.log and also kept in resultsText for getText.
      generateOutputFile(resultsText);

      // Installed features are logged only for a run that is both successful and not cancelled.
      if (isSuccessful() && !isCancelled())
      {
        logFeatureInstalled();
      }

      //if run in silent mode then manage the exit call
      if ((env.getUserInterface() == null)
                  && ("true".equalsIgnoreCase(resolveString(getSilentPoint().trim()))))
      {
        // A silent run whose silent point resolves to true is logged as a failed silent install.
        logEvent(this, "err", getITCMString("ERROR_SilentFailed"));
      }

      // A null user interface means a silent run; the exit code is recorded here and the wizard
      // exit and JVM stop happen at the end of the finally block, after the logs are copied.
      if (env.getUserInterface() == null)
      {
        if ("true".equalsIgnoreCase(resolveString(getSilentPoint().trim())))
        {
          // The same silent point test picks the exit code: true gives 1005, anything else gives
          // 0.
          silentExitCode = 1005;
        }
        else
        {
          silentExitCode = 0;
        }
      }
    }
    catch (Exception e)
    {
      // A failure here is only logged; the finally block still copies the logs and exits if an
      // exit code was already set.
      logEvent(this, "err", 
                  ExceptionHelper.convertStackTraceToString(e));
    }
    finally
    {
      logEvent(this, "dbg", "Copying trace to " + resolveString(destTrace));
      // copyFile skips a copy when a path resolves empty or the source is missing, so one absent
      // log does not stop the other two copies.
      copyFile(resolveString(TARGET_SER_TRACE_FILE), resolveString(destTrace));
      logEvent(this, "dbg", "Copying trace to " + resolveString(destTraceDb));
      copyFile(resolveString(TARGET_LOG_FILE_DB), resolveString(destTraceDb));
      logEvent(this, "dbg", "Copying trace to " + resolveString(destMsg));
      copyFile(resolveString(TARGET_SER_MSG_FILE),resolveString(destMsg));
      logEvent(this, "dbg", "Exit execute");
      if (silentExitCode >= 0)
      {
        // The wizard exit is requested first, then System.exit stops the JVM, so nothing after
        // this point runs in a silent run.
        getWizard().exit(silentExitCode);
        System.exit(silentExitCode);
      }
    } 

  }

  /**
   * Returns true only when the root bean's install status is 5. A status outside 0 to 6 makes the
   * label lookup throw before rc is set, so the catch leaves the result false.
   */
  private boolean isISMPError()
  {
    // Determines if there was an ISMP error.
    int ismpReturn = -1;
    boolean rc = false;
    try
    {
      ismpReturn = 
                  ((GenericSoftwareObject) BeanProvider.getRoot()).getInstallStatus();
      logEvent(this, "msg1", 
                  "ismp return value = " + ismpReturn + " (" + 
                  installStatusString[ismpReturn] + ")");
      // 5 is the FAILED install status
      rc = ismpReturn == 5;

    }
    catch (Throwable t)
    {
      logEvent(this, "err", 
                  ExceptionHelper.convertStackTraceToString(t));
    }
    return rc;
  }

  /**
   * Asks the product service for the summary of /product.xml and resolves its summary.msg
   * property; any thrown failure is logged and the empty string is returned.
   */
  private String getISMPSummaryMessage()
  {
    // Returns the ISMP error summary message.
    String rc = "";

    try
    {
      ProductService productService = ServiceProvider.getProductService();
      Properties summary = productService.getProductSummary("/product.xml",
                  2, null);
      rc = resolveString(summary.getProperty("summary.msg"));    
    }
    catch (Throwable t)
    {
      logEvent(this, "err", 
                  ExceptionHelper.convertStackTraceToString(t));
    }
    return rc;
  }

  /**
   * Lazily cached class objects; classForName fills them on first use and turns a missing class
   * into NoClassDefFoundError.
   */
  static Class productFeatureClass;

  static Class commonNLSResourcesClass;

  /**
   * Only two levels are scanned: the top-level features under the root and their direct
   * sub-features. A top-level feature itself is never logged; only sub-features whose install
   * status is 3 are.
   */
  public void logFeatureInstalled()
  {
    /*
     * Iterate through the tree looking at ProductFeature beans and log
     * the ones that have been installed.
     */
    try
    {
      ProductService service = ServiceProvider.getProductService();

      // Get the entire tree.
      ProductTree tree = service.getSoftwareObjectTree("/product.xml");
      // Get the root bean.
      String rootBeanId = 
                  service.getProductTreeRoot( "/product.xml" );
      // Specify the properties that we would like to read.
      String[] props = new String[]
        {"beanId", "displayName"};

      // Setup a filter that will let us find all of the ProductFeature
      // beans in the tree.
      Properties filter = new Properties(); // the filter
      // The filter limits getProductBeanChildren results to beans of the ProductFeature class,
      // matched by class name.
      filter.put("filter.class",
                  (productFeatureClass == null ? 
                              (productFeatureClass = 
                                          classForName("com.installshield.product.ProductFeature")) : 
                              productFeatureClass)
                  .getName());

      // Get the children of the root (the top-level features).
      Properties rootChildren[] = 
                  service.getProductBeanChildren( "/product.xml",
                              rootBeanId, props, filter );
      // For each top-level feature, its bean is fetched from the tree by beanId so its own id can
      // be used to query its sub-features.
      for (int x = 0; x < rootChildren.length; x++)
      {
        // Get the children, this will be the sub-features in the
        // top-level feature
        Properties productChildren[] = 
                    service.getProductBeanChildren( "/product.xml",
                                ((ProductFeature) tree.getBean( rootChildren[x].getProperty( "beanId")))
                                .getBeanId(), props, filter );
        for (int y = 0; y < productChildren.length; y++)
        {
          // Get the actual ProductBean from the Properties
          // representation.
          ProductFeature productFeature = (ProductFeature) 
                      tree.getBean(productChildren[y].getProperty("beanId"));
          // Check the status of the just loaded ProductFeature (3 means
          // installed), if successfully installed, lets "log"
          if (productFeature.getInstallStatus() == 3)
          {
            // Any exception ends the whole scan at the catch below, so features after a failing
            // one are not logged.
            logEvent(this, "msg1", productFeature + " has been installed.");
          }
        }
      }
    }
    catch (Exception ex)
    {
      logEvent(this, "err", ExceptionHelper.convertStackTraceToString(ex));
    }
  }

  /**
   * Writes into a StringWriter in this order: a cancel notice, a failure block, the on-system
   * items, pointers to the log files when unsuccessful, and an unknown-status line if no status
   * message was written. foundinfo records whether any status message appeared; foundfailed
   * decides the successful flag.
   */
  private String generateInstallReport()
  {
    InstallStatusStore store = InstallStatusStore.getInstallInstance();

    StringWriter stringWriter = new StringWriter();
    PrintWriter printWriter = new PrintWriter(stringWriter);
    String text = "";
    boolean foundinfo = false;

    try
    {
      boolean foundfailed = false;
      // The cancel notice comes first, even when failures follow it.
      if (isCancelled())
      {
        foundinfo = true;
        text = 
                    getAndLogITLMMessage(Level.INFO, "installCancelled",
                                new String[] 
                                  {displayName});
        printWriter.println(text);
        printWriter.println();
      }
      
      // A failure is either any failed store item or root status 5; the errors headline is written
      // only when the run was not cancelled.
      if ( store.getFailedItemCount() > 0 || isISMPError() )
      {
        foundfailed = true;
        if (! isCancelled())
        {
          foundinfo = true;
          text = 
                      getAndLogITLMMessage(Level.ERROR, "installedWithErrors",
                                  new String[] 
                                    {displayName});
          printWriter.println(text);
          printWriter.println();
        }

        if(isISMPError())
        {
          text = getITLMString("InstallMessage", "Error_Unloading_Files");
          printWriter.println(text);
          printWriter.println(getISMPSummaryMessage());
          printWriter.println();
        }
        if( store.getFailedItemCount()>0 )
        {
          printWriter.println( getITCMString( "LABEL_FailedItem" ) );
          // Only the first failed item is described; with two failed items, the second one appears
          // only in summary.log.
          InstallStatusItem item = 
                      (InstallStatusItem) store.getFailedItems().next();
          printWriter.println( "   " + item.getDescription() );

          String message = item.getMessage();
          // A blank message skips the reason section; a null message throws here and is handled by
          // the catch below.
          if ( message.length() > 0 )
          {
            printWriter.println();
            printWriter.println( getITCMString( "LABEL_FailedItemReason" ) );
            printWriter.println( message );
          }
        } // end if store.getFail()
        
        printWriter.println();
         
      } // end if store.getFail(>0) 


      // Cancellation does not affect this flag; callers combine isSuccessful with isCancelled
      // themselves.
      if ( ! foundfailed )
      {
        successful = true;
      }
      
      if ( store.getOnSystemItemCount() > 0 )
      {
        if (isSuccessful() && !isCancelled())
        {
          // When the restart point resolves to true in any case, the restart-needed warning takes
          // the place of the no-errors branch.
          if ("true".equalsIgnoreCase(resolveString(getRestartPoint()).trim()))
          {
            foundinfo = true;
             text = 
                        getAndLogITLMMessage(Level.WARN, "installedRestartNeeded",
                                    new String[] 
                                      {this.displayName});
            printWriter.println(text);
            printWriter.println();
          }
          else
          {
            // In this branch the no-errors message is logged through getAndLogITLMMessage and
            // counts as a status message, while only a blank line goes into the report.
            foundinfo = true;
            text = 
                        getAndLogITLMMessage(Level.INFO,"installedWithoutErrors",
                                    new String[] 
                                      {this.displayName});
            boolean prereqNotInstalled = 
                         resolveString("$W(appServerPathPanel.prerequisiteInstalled)")
                          .equalsIgnoreCase("false")
                     && (resolveString("$P(admin.active)").equalsIgnoreCase("true") 
                         || resolveString("$P(runtime.active)").equalsIgnoreCase("true"));
            logEvent(this, "dbg", "admin active "+resolveString("$P(admin.active)")
                        );
            logEvent(this, "dbg", "runtime active "+resolveString("$P(runtime.active)")
                        );
            logEvent(this, "dbg", "prereq installed "
                        + resolveString("$W(appServerPathPanel.prerequisiteInstalled)") 
                        );
            printWriter.println();

           }
          }
         
        
         
        // The item list is written only when the store holds on-system items, under a heading that
        // depends on cancellation.
        if (isCancelled())
        {
          printWriter
          .println(getITCMString("MESSAGE_SuccessfulItemsBeforeCanceled"));
        }
        else
        {
          printWriter.println(getITCMString("MESSAGE_SuccessfulItems"));
        }

        for (Iterator i = store.getOnSystemItems(); i.hasNext();)
        {
          InstallStatusItem item = (InstallStatusItem) i.next();
          // For example "Setup" (5 characters after trimming) is left out, while "Setup1" is
          // listed.
          String description = item.getDescription();
          // Skip blank or near-empty descriptions.
          if (description.trim().length() > 5)
          {
            printWriter.println("   " + item.getDescription());
          }
        }
      }

      // An unsuccessful run points the reader to the temp message, trace and db trace files.
      if ( ! isSuccessful() )
      {
        printWriter.println();
        printWriter.println(getITLMString("InstallMessage","summaryMessage.preITLMMessage"));
        printWriter.println(resolveString(TARGET_SER_MSG_FILE));
        printWriter.println(resolveString(TARGET_SER_TRACE_FILE));
        printWriter.println(resolveString(TARGET_LOG_FILE_DB));
        printWriter.println();
      }
  
      // Reached, for example, when nothing failed, nothing was cancelled and the store holds no
      // on-system items.
      if ( ! foundinfo )
      {
        text = 
                    getAndLogITLMMessage(Level.INFO, "installStatusUnknow",
                                new String[] 
                                  {this.displayName});
        printWriter.println(text);
       }
      printWriter.flush();
    }
    catch (Exception e)
    {
      // On any exception the stack trace is written into the report itself and the run is marked
      // unsuccessful.
      logEvent(this, "err", 
                  ExceptionHelper.convertStackTraceToString(e));
      printWriter.println(ExceptionHelper.convertStackTraceToString(e));
      successful = false;
    }
    finally
    {
      printWriter.close();

    }

    // Closing the PrintWriter in finally flushes it; the StringWriter content stays readable
    // afterwards.
    return stringWriter.toString();
  }

  private void generateOutputFile(String text)
  {
    PrintWriter output = null;
    try
    {
      // The FileWriter opens in append mode, so the summaries of successive runs accumulate in the
      // same summary.log.
      output = new PrintWriter(new FileWriter(generateFileName(), true));

      InstallStatusStore store = InstallStatusStore.getInstallInstance();

      output
        .println("********************************************");
      output.println();
      output.println(text);
      output.println();
      output
        .println("********************************************");

      for (Iterator i = store.getAllItems(); i.hasNext();)
      {
        InstallStatusItem item = (InstallStatusItem) i.next();
        output.print(item.getEventTime() + " - "
                  + item.getDescription() + " - ");

        // event types: 0 success, 1 failure, 2 uninstall, 3 uninstall failure
        switch (item.getEventType())
        {
          case 0:
            output.println(getITCMString("MESSAGE_Succeeded"));
            break;

          case 1:
            output.print("--->>> ");
            output.print(getITCMString("MESSAGE_Failed"));
            output.println(" <<<---");
            break;

          case 2:
            output.println(getITCMString("MESSAGE_Uninstalled"));
            break;

          case 3:
            output.print("--->>> ");
            output.print(getITCMString("MESSAGE_ErrorUninstalled"));
            output.println(" <<<---");
            break;
        }

        output.println(item.getCommand());

        // Only the failure types 1 and 3 add the item's message, between angle markers.
        switch (item.getEventType())
        {
          case 1:
            output.println("<<<" + item.getMessage()
                        + ">>>");
            break;

          case 3:
            output.println("<<< " + item.getMessage()
                        + ">>>");
            break;
        }

        output.println("**********");
        // Flushing after each item keeps the earlier items on disk if a later item throws.
        output.flush();
      }
    }
    catch (Throwable e)
    {
      // Errors are only logged; an empty name from generateFileName makes the FileWriter
      // constructor throw and lands here.
      logEvent(this, "err", 
                  ExceptionHelper.convertStackTraceToString(e));
    }
    finally
    {
      if (output != null)
        output.close();
    }
  }

  /**
   *              Builds the path of the summary log file in the working directory. <br>
   */
  private String generateFileName()
  {
    String name = "";
    try
    {
      // The working directory variable is resolved, /summary.log is appended, and the path is
      // validated, canonized and given platform separators; any failure leaves the empty string.
      name = FileHelper.fixFileSeparators(FileUtils.canonizePath(resolveStringWithValidation(resolveString("$W(createWorkingDir.directory)")
                  + "/summary.log")));
      
    }
    catch (Throwable t)
    {
      logEvent(this, "err", 
                  ExceptionHelper.convertStackTraceToString(t));
    }

    return name;
  }

  /**
   * Returns whether the install was cancelled.
   * 
   * @return boolean true if install was cancelled.
   */

  protected boolean isCancelled()
  {
    // Only cancelPoint decides the result; the install bean, when named, is fetched but leaves
    // wasCanceled false.
    boolean wasCanceled = false;

    String installBeanName = 
                resolveString(this.getInstallBean()).trim();
    String cancelPoint = resolveString(this.getCancelPoint()).trim();
    if (installBeanName.length() > 0)
    {
      WizardAction action = (WizardAction) this.getWizardTree().getBean(
                  installBeanName);
      if (action.getState().isCanceled())
      {
        // the install bean's own cancel state is not taken into account
      }
      wasCanceled = false;
    }
    if (cancelPoint.length() > 0)
    {
      // This test is case-sensitive, so "TRUE" does not count, unlike the silent and restart
      // points, which use equalsIgnoreCase.
      if ("true".equals(cancelPoint))
      {
        wasCanceled = true;
      }
    }

    return wasCanceled;
  }

 
  /**
   * Reads the key from the resource bundle named after a class that is loaded by name; on any
   * failure, such as a missing key, the key itself is returned, so report text is never null.
   */
  public String getITCMString(String key)
  {
    String value = null;
    try
    {
      ResourceBundle bundle = ResourceBundle.getBundle((commonNLSResourcesClass == null ? 
        commonNLSResourcesClass = 
         classForName("com.syrerio.cmismp.wizard.panels.CommonNLSResources") : 
           commonNLSResourcesClass).getName());
      value = bundle.getString(key);
    }
    catch (Throwable t)
    {
      logEvent(this, "err", 
                  ExceptionHelper.convertStackTraceToString(t));
      value = key;
    }
    return value;
  }
  
  /**
   * Same lookup and key fallback as getITCMString, but for a bundle named by the caller.
   */
  public String getITLMString( String bundleName, 
                               String key)
  {
    String value = null;
    try
    {
      ResourceBundle bundle = ResourceBundle.getBundle(bundleName);
      value = bundle.getString(key);
    }
    catch (Throwable t)
    {
      logEvent(this, "err", 
                  ExceptionHelper.convertStackTraceToString(t));
      value = key;
    }
    return value;
  }  
  
  /**
   * Logs the keyed message at the given level, then formats the InstallMessageEWI pattern with
   * params; for example, the pattern "{0} installed" with {"Server"} gives "Server installed". If
   * anything throws, the key is returned.
   */
  public String getAndLogITLMMessage( Level level, 
      String key,
      String[] params )
  {
    String rc = "";
  
    try
    {
      InstallLog.getInstance().logMessage( level, 
                          this, 
                          "getSummary", 
                          key, 
                          params );
      
      MessageFormat f = new MessageFormat("");
      f.applyPattern( getITLMString("InstallMessageEWI", key) );
      rc = f.format( params );
  
    }
    catch( Throwable t )
    {
      logEvent(this, "err", 
                  ExceptionHelper.convertStackTraceToString(t));
      rc = key;
    }
    
    return rc;
  }

  public boolean isSuccessful()
  {
    return successful;
  }

  public String getInstallBean()
  {
    return installBean;
  }

  public void setInstallBean(String installBean)
  {
    this.installBean = installBean;
  }

  public String getRestartPoint()
  {
    return restartPoint;
  }

  public void setRestartPoint(String restartPoint)
  {
    this.restartPoint = restartPoint;
  }

  public String getSilentPoint()
  {
    return silentPoint;
  }

  public void setSilentPoint(String silentPoint)
  {
    this.silentPoint = silentPoint;
  }

  /**
   * Null until execute has built the report.
   */
  public String getText()
  {
    return this.resultsText;
  }

  public void setText(String text)
  {
    this.resultsText = text;
  }

  /**
   * Returns the cancelPoint.
   * 
   * @return String
   */
  public String getCancelPoint()
  {
    return cancelPoint;
  }

  /**
   * Sets the cancelPoint.
   * 
   * @param cancelPoint
   *  The cancelPoint to set
   */
  public void setCancelPoint(String cancelPoint)
  {
    this.cancelPoint = cancelPoint;
  }

  private void copyFile(String from, String to)
  {
    // Returns without logging when either path is empty.
    if (to.equals("") || from.equals(""))
      return;
    try
    {
      FileService fileSrv = 
                  (FileService) getService("fileService");

      if (fileSrv.fileExists(from))
      {
        int y = fileSrv.copyFile(from, to, true);
        // A result of 0 counts as success; any other value is only logged.
        if (y == 0)
          logEvent( this, 
                  "dbg", 
                  "File successful copied");
        else
          logEvent( this, "dbg", "Unable to copy");
      }
      else
      {
        logEvent( this, "dbg", from + " non found");
      }
    }
    catch (Exception e)
    {
      logEvent( this, "err", "Error in the copy file "
                  + from + ". " + e);
    }

  }
  
  /**
   * Loads a class by name, turning a missing class into an error.
   */
  static Class classForName(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException ex)
    {
      // Turning the checked exception into an Error lets the lazy class caches be filled inside
      // expressions.
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
  
}
