// Stand-in for the installer engine: plain interface so the installer plug-ins compile and run.
package com.installshield.product.service.registry;

public interface RegistryServiceImplementor extends com.installshield.wizard.service.ServiceImplementor {
}
