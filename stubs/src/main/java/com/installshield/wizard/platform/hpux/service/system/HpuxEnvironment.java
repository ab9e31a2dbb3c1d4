// Stand-in for the installer engine: reads the process environment.
package com.installshield.wizard.platform.hpux.service.system;

public class HpuxEnvironment {
    public static String getProcessEnvironmentVariable(String name) { return System.getenv(name); }
}
