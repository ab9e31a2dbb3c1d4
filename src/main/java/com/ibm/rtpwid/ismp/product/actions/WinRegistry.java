/*
 * Records product details under a per-product, per-version registry key on Windows and removes
 * them again on uninstall. Bean properties supply the key name, the version and the value strings;
 * each passes through resolveString when it is used, so the setters just store raw text. install
 * builds SOFTWARE\IBM\<key>\<version> and writes five string values there, while uninstall deletes
 * the version key and then the product key if no subkeys are left. build declares the registry
 * service that both methods look up by name, and on any other OS neither method changes the
 * registry.
 */
package com.ibm.rtpwid.ismp.product.actions;

import com.ibm.rtpwid.util.MessageTrace;
import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.service.ServiceException;

public class WinRegistry
    extends ProductAction
{
  static final String copyright =
      "\n\n(C) Copyright Example Corp. 2003.\n\n";
  private String lsc = System.getProperty("line.separator");
  /**
   * Defaults apply when the product tree does not set these properties; they are stored unresolved
   * like any set value.
   */
  private String productVersion = "4.0";
  private String productKey = "Product Key";
  private String productName = "Product Name";
  private String version = "4";
  private String release = "0";
  private String modification = "0";
  private String installPath = "Install Location";

  public WinRegistry()
  {
  }

  public String getProductVersion()
  {
    return productVersion;
  }

  public void setProductVersion(String ver)
  {
    productVersion = ver;
  }

  public String getProductKey()
  {
    return productKey;
  }

  public void setProductKey(String key)
  {
    productKey = key;
  }

  public String getProductName()
  {
    return productName;
  }

  public void setProductName(String n)
  {
    productName = n;
  }

  public String getVersion()
  {
    return version;
  }

  public void setVersion(String v)
  {
    version = v;
  }

  public String getRelease()
  {
    return release;
  }

  public void setRelease(String r)
  {
    release = r;
  }

  public String getModification()
  {
    return modification;
  }

  public void setModification(String m)
  {
    modification = m;
  }

  public String getInstallPath()
  {
    return installPath;
  }

  public void setInstallPath(String p)
  {
    installPath = p;
  }

  public void install(ProductActionSupport support) throws ProductException
  {
    this.logEvent(this,"dbg",
                    "execute: entry ------------RegisterProductAction------------------->");

    Win32RegistryService w32reg;
    String keyPath, verPath;
    String osname = System.getProperty("os.name");
    // The os.name prefix test limits the work to Windows; elsewhere install only logs its entry
    // line.
    if (osname.startsWith("Windows"))
    {
      this.logEvent(this,"dbg","Register to Windows Registry: entry .....................>");
      try
      {
        w32reg = (Win32RegistryService) this.getService(
            "win32RegistryService");

        //create key "SOFTWARE\IBM\product key"
        keyPath = "SOFTWARE\\IBM" + "\\" +
            resolveString(getProductKey());
        // With productKey "Foo" and productVersion "4.0" this gives keyPath SOFTWARE\IBM\Foo and
        // verPath SOFTWARE\IBM\Foo\4.0; every registry call uses the same root value 4, and
        // uninstall must match it.
        verPath = keyPath + "\\" + resolveString(getProductVersion());

        // The product key is created under SOFTWARE\IBM only when it is absent, so a second
        // version installs beside an existing one.
        if (!w32reg.keyExists(
            4, keyPath))
        {
          w32reg.createKey(
              4,
              "SOFTWARE\\IBM",
              resolveString(getProductKey()));

          this.logEvent(this,"dbg","Create Key: " + keyPath);
        }
        w32reg.createKey(4,
                         keyPath, resolveString(getProductVersion()));
        this.logEvent(this,"dbg","Create Key: " + verPath);

        // Values are written only when both keys are present after creation; if either is missing,
        // nothing is written and nothing is logged.
        if (w32reg.keyExists(4,
                             keyPath) &&
            w32reg.keyExists(4,
                             verPath))
        {
          w32reg.setStringValue(
              4,
              verPath,
              "ProductName",
              false,
              resolveString(getProductName()));
          w32reg.setStringValue(
              4,
              verPath,
              "Version",
              false,
              resolveString(getVersion()));
          w32reg.setStringValue(
              4,
              verPath,
              "Release",
              false,
              resolveString(getRelease()));
          w32reg.setStringValue(
              4,
              verPath,
              "Modification",
              false,
              resolveString(getModification()));
          w32reg.setStringValue(
              4,
              verPath,
              "InstallPath",
              false,
              resolveString(getInstallPath()));
        }
      }
      catch (ServiceException se)
      {
        // A service failure is logged and traced but not rethrown, so the installation continues
        // without the registry entries.
        this.logEvent(this,"err","execute: Service exception" + "product key not found " +  se);
        MessageTrace.traceException(se);
      }
    }
  }

  public void uninstall(ProductActionSupport support) throws ProductException
  {
    Win32RegistryService w32reg;
    String keyPath, verPath;
    String osname = System.getProperty("os.name");
    if (osname.startsWith("Windows"))
    {
      try
      {
        w32reg = (Win32RegistryService) this.getService(
            "win32RegistryService");

        keyPath = "SOFTWARE\\IBM" + "\\" +
            resolveString(getProductKey());
        verPath = keyPath + "\\" + resolveString(getProductVersion());

        // Nothing is deleted unless the version key for these resolved properties exists, so
        // running uninstall twice, or after a failed install, has no effect.
        if (w32reg.keyExists(4,
                             verPath))
        {
          w32reg.deleteKey(
              4, keyPath,
              resolveString(getProductVersion()), true);
          this.logEvent(this,"dbg","Delete Key: " + verPath);

          // The product key is removed only when no other versions remain stored beneath it.
          String[] remaining = w32reg.getSubkeyNames(4, keyPath);
          // A null subkey list and an empty one both count as no versions left.
          if (remaining == null || remaining.length == 0)
          {
            w32reg.deleteKey(
                4, "SOFTWARE\\IBM",
                resolveString(getProductKey()), true);
            this.logEvent(this,"dbg","Delete Key: " + keyPath);
          }
        }
      }
      catch (ServiceException se)
      {
        this.logEvent(this,"err","execute: Service exception " + "product key not found " + se);
        MessageTrace.traceException(se);
      }
    }
  }

  public void build(ProductBuilderSupport support)
  {
    // Registers the registry service name that install and uninstall request through getService.
    support.putRequiredService("win32RegistryService");
  }
}
