// Stand-in for the installer engine: gives the extended properties of a bean class.
package com.installshield.beans;

public interface ExtendedPropertiesManager {
}
