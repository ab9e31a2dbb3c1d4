// Stand-in for the installer engine: the build-time support of services: recorded, nothing is packaged.
package com.installshield.wizard.service;

public class ServiceBuilderSupport extends com.installshield.archive.ArchiveBuilderSupport {
    public void putRequiredService(String name) { record("service " + name); }
}
