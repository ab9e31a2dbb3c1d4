/*
 * Pauses the installer for a configured number of seconds, with one delay on install and a
 * separate one on uninstall, both held as text properties set through the bean accessors.
 */
package com.ibm.rtpwid.ismp.product.actions;

import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;

public class WaitAction
    extends ProductAction
{
  private String installwait;
  private String uninstallwait;

  public String getuninstallWait()
  {
    return uninstallwait;
  }

  public void setuninstallWait(String waitTime)
  {
    uninstallwait = waitTime;
  }

  public String getinstallWait()
  {
    return installwait;
  }

  public void setinstallWait(String waitTime)
  {
    installwait = waitTime;
  }

  public WaitAction()
  {
  }

  public void install(ProductActionSupport support)
      throws ProductException
  {
    try
    {
      // Seconds become milliseconds, so "5" sleeps 5000 ms. A null or non-numeric value, or a
      // negative one rejected by Thread.sleep, is caught below and only logged, so the install
      // goes on without waiting.
      int waitInt = Integer.parseInt(installwait)*1000;
      this.logEvent(this, "dbg",
                    "WaitAction install waiting  " + installwait +
                    " seconds");
      Thread.sleep(waitInt);
    }
    catch (Exception e)
    {
      this.logEvent(this, "err",
                    "Problem with sleep() in WaitAction()" +
                    e.getMessage());
    }
  }

  public void uninstall(ProductActionSupport support)
      throws ProductException
  {
      try {
      	// Same conversion and error handling as install, using the uninstall delay instead.
      	int waitInt = Integer.parseInt(uninstallwait)*1000;
      	this.logEvent(this,"dbg","WaitAction uninstall waiting  " + uninstallwait + " seconds");  
        Thread.sleep(waitInt);
      } catch (Exception e) {
        this.logEvent(this,"err","Problem with sleep() in WaitAction()" + e.getMessage());  
      }    
      
  }

  public void build(ProductBuilderSupport support)
  {
  }
}
