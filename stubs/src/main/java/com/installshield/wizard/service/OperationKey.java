// Stand-in for the installer engine: the key of a long operation.
package com.installshield.wizard.service;

public class OperationKey {
}
