/*
 * Build hook for the service definition: it passes the builder support to
 * IBMAS400PpkUtils.addDependentClasses and ignores the service definition and wizard services it
 * is given.
 */
package com.ibm.wizard.platform.as400.service.os400;

import com.ibm.wizard.platform.as400.IBMAS400PpkUtils;
import com.installshield.wizard.service.ServiceBuilder;
import com.installshield.wizard.service.ServiceBuilderSupport;
import com.installshield.wizard.service.ServiceDef;
import com.installshield.wizard.service.WizardServices;

public class OS400ServiceBuilder implements ServiceBuilder {
	public void build(ServiceDef serviceDef, ServiceBuilderSupport builderSupport, WizardServices services) {
		com.ibm.wizard.platform.as400.IBMAS400PpkUtils.addDependentClasses(builderSupport);
	}

}
