// Stand-in for the installer engine: the JVM service (this JVM).
package com.installshield.wizard.service.jvm;

public class PureJavaJVMServiceImpl extends com.installshield.wizard.service.AbstractServiceImplementor implements JVMServiceImplementor, JVMService {
}
