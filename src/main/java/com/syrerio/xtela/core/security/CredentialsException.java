package com.syrerio.xtela.core.security;

/**
*	Exception which is encountered while creating or parsing Credentials.
*/
public class CredentialsException extends Exception {

	/**
	* Constructor
	**/
	public CredentialsException() {
		super();
	}
	
	/**
	*
	*   Constructor 
	*   @param detail explain the exception
	*/
	public CredentialsException(String detail) {
		super(detail);
	}	
	
}
