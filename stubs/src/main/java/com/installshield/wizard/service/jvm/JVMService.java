// Stand-in for the installer engine: the JVM service.
package com.installshield.wizard.service.jvm;

public interface JVMService extends com.installshield.wizard.service.Service {
}
