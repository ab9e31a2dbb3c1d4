/*
 * JVM resolution extra that reports the key "hpux" and takes its platform ID from
 * HpuxUtils.getPlatformID.
 */
package com.installshield.wizard.platform.hpux.extras;

import com.installshield.product.actions.JVMResolutionExtra;
import com.installshield.wizard.platform.hpux.HpuxUtils;

/**
 * Resolution extra for finding an HP-UX 11.x-paired jvm.
 */
public class Hpux11xJVMResolutionExtra extends JVMResolutionExtra {

    protected String getJVMKeyImpl() {
 	return "hpux";
    }
  
    protected String getPlatformIdImpl() {
	return HpuxUtils.getPlatformID();
    }
}
