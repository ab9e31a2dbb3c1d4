/*
 * Packages the AIX registry service for installation. build() puts the AixRegistryServiceImpl
 * class into the archive, then adds the helper classes and native support supplied by
 * AixPlatformTools. An IOException from any of these steps is logged as an error event rather than
 * thrown.
 */
package com.ibm.wizard.platform.aix;

import com.installshield.archive.ArchiveBuilderSupport;
import com.installshield.wizard.service.ServiceBuilderSupport;
import com.installshield.wizard.service.ServiceImplementorBuilder;
import com.installshield.wizard.service.ServiceImplementorDef;
import com.installshield.wizard.service.WizardServices;

import java.io.IOException;

public class AixRegistryServiceImplBuilder implements ServiceImplementorBuilder
{
  private static final String copyright = "(C) Copyright IBM Corporation 2000.";

  /* Create the needed objects. */
  public void build(ServiceImplementorDef serviceDef, ServiceBuilderSupport support, WizardServices services)
  {
    try {
      ArchiveBuilderSupport builder = (ArchiveBuilderSupport)support;

      /* Need to add the AIX copy of this class.  Others will be added next: */
      builder.putClass((aixRegistryServiceImplClass != null
        ? aixRegistryServiceImplClass
        : (aixRegistryServiceImplClass = classForName("com.ibm.wizard.platform.aix.AixRegistryServiceImpl"))).getName());

      AixPlatformTools.addHelperClassesToArchive(builder);
      AixPlatformTools.addNativeSupportToArchive(builder,services);
    } catch (IOException ioe) {
      ((ArchiveBuilderSupport)support).logEvent(this, "err", ioe);
    }
  }

  /* Cached class reference and its lookup helper. */
  static Class aixRegistryServiceImplClass;

  /**
   * Looks up the class on first use, and the caller caches it in the static field; a missing class
   * becomes NoClassDefFoundError, an unchecked error.
   */
  static Class classForName(String classname) {
    try {
      return Class.forName(classname);
    } catch (ClassNotFoundException cnfe) {
      throw new NoClassDefFoundError(cnfe.getMessage());
    }
  }

}
