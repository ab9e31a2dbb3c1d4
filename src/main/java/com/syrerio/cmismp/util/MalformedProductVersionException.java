package com.syrerio.cmismp.util;

/**
* Raised when product version is malformed.
*/

public class MalformedProductVersionException extends Exception {
}
