// Stand-in for the installer engine: a bean class without the extended properties asked for.
package com.installshield.beans;

public class NoSuchExtendedPropertiesException extends RuntimeException {
    public NoSuchExtendedPropertiesException(Class clazz, Object key) { super(clazz.getName() + ": " + key); }
}
