package com.syrerio.cmismp.util;

/**
* Raised when product state is not suitable for requested operation.
*/

public class InvalidProductStateException extends Exception {
}
