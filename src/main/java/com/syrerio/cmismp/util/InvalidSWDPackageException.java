package com.syrerio.cmismp.util;

/**
 * Invalid SWD package format exception.
 */
public class InvalidSWDPackageException extends Exception {
}
