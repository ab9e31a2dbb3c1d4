// Stand-in for the installer engine: the implementation behind a service.
package com.installshield.wizard.service;

public interface ServiceImplementor {
}
