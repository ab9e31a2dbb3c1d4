/*
 * JVM resolution extra with key "hpux" whose platform ID comes from HpuxUtils.getPlatformID.
 */
package com.installshield.wizard.platform.hpux.extras;

import com.installshield.product.actions.JVMResolutionExtra;
import com.installshield.wizard.platform.hpux.HpuxUtils;

/**
 * Resolution extra for finding an HP-UX-paired jvm.
 */
public class HpuxJVMResolutionExtra extends JVMResolutionExtra {

    protected String getJVMKeyImpl() {
 	return "hpux";
    }
  
    protected String getPlatformIdImpl() {
	return HpuxUtils.getPlatformID();
    }

}
