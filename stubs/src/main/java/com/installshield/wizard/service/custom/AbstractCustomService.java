// Stand-in for the installer engine: the base of a custom service (a service and its implementation in one).
package com.installshield.wizard.service.custom;

import com.installshield.wizard.service.ServiceBuilderSupport;
import com.installshield.wizard.service.ServiceImplementorDef;
import com.installshield.wizard.service.WizardServices;

public class AbstractCustomService extends com.installshield.wizard.service.AbstractServiceImplementor implements com.installshield.wizard.service.Service {
    public void build(ServiceImplementorDef def, ServiceBuilderSupport support, WizardServices services) { }
}
