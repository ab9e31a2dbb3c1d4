// Stand-in for the installer engine: tells which implementation stands behind a service.
package com.installshield.wizard.service;

public class ServiceFactory {
    public static String getCurrentImplementorType(Object service) { return service == null ? null : service.getClass().getName(); }
}
