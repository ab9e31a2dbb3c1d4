// Stand-in for the installer engine: a service that beans look up by name.
package com.installshield.wizard.service;

public interface Service {
}
