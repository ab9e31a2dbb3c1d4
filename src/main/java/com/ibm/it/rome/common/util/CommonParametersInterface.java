package com.ibm.it.rome.common.util;

/**
 * Marker of the classes that handle the common agent parameters.
 */
public interface CommonParametersInterface {
}
