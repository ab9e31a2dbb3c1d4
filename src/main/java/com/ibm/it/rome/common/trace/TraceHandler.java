package com.ibm.it.rome.common.trace;

/**
 * Trace of the password cipher: the installer packages this class and its feeder
 * with EncryptionAlgorithm, which reports nothing through them.
 */
public class TraceHandler {

	public static class TraceFeeder {
	}
}
