/*
 * Build hook for the implementor definition: like the service builder, it passes the builder
 * support to IBMAS400PpkUtils.addDependentClasses and uses neither of its other arguments.
 */
package com.ibm.wizard.platform.as400.service.os400;

import com.ibm.wizard.platform.as400.IBMAS400PpkUtils;
import com.installshield.wizard.service.ServiceBuilderSupport;
import com.installshield.wizard.service.ServiceImplementorBuilder;
import com.installshield.wizard.service.ServiceImplementorDef;
import com.installshield.wizard.service.WizardServices;

public class OS400ServiceImplBuilder implements ServiceImplementorBuilder {
    public void build(ServiceImplementorDef serviceDef, ServiceBuilderSupport builderSupport, WizardServices services) {
        IBMAS400PpkUtils.addDependentClasses(builderSupport);
    }
    
}
