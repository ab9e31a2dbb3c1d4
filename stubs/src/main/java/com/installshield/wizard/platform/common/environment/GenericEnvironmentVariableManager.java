// Stand-in for the installer engine: environment variables of a shell start-up script.
package com.installshield.wizard.platform.common.environment;

public class GenericEnvironmentVariableManager extends EnvironmentVariableManager {
}
