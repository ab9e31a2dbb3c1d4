// Stand-in for the installer engine: plain interface so the installer plug-ins compile and run.
package com.installshield.product.service.desktop;

public interface DesktopServiceImplementor extends com.installshield.wizard.service.ServiceImplementor {
}
