package com.ibm.wizard.platform.as400;

/**
 * Marks a product action that can act on a remote os400 target system.
 */
public interface remoteCapable {
}
