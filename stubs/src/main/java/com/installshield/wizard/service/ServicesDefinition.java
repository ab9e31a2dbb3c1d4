// Stand-in for the installer engine: plain class so the installer plug-ins compile and run.
package com.installshield.wizard.service;

public class ServicesDefinition {
}
