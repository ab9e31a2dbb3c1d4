// Stand-in for the installer engine: plain class so the installer plug-ins compile and run.
package com.installshield.wizard.platform.win32.win32service;

public class Win2kServiceStatusProcess {
}
