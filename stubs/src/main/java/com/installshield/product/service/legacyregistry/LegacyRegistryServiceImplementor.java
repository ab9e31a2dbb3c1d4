// Stand-in for the installer engine: plain interface so the installer plug-ins compile and run.
package com.installshield.product.service.legacyregistry;

public interface LegacyRegistryServiceImplementor extends com.installshield.wizard.service.ServiceImplementor {
}
