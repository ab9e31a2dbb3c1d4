// Stand-in for the installer engine: plain interface so the installer plug-ins compile and run.
package com.installshield.qjml;

public interface PropertyAccessible {
}
