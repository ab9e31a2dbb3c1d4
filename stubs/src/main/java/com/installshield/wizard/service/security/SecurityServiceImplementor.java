// Stand-in for the installer engine: plain interface so the installer plug-ins compile and run.
package com.installshield.wizard.service.security;

public interface SecurityServiceImplementor extends com.installshield.wizard.service.ServiceImplementor {
}
