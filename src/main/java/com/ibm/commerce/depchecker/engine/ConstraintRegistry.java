package com.ibm.commerce.depchecker.engine;

import java.util.Hashtable;

/**
 * Holds the registry of previously defined Constraints, and enforces
 * uniqueness during Constraint registration.
 */
class ConstraintRegistry {
	private static final String COPYRIGHT =
		" Licensed Materials - Property of Examplesoft " +
		"(c) Copyright Examplesoft Inc. 1997, 2002. " + 
		" All Rights Reserved.  " + 
		" US Government Users Restricted Rights - " +
		"Use, duplication or " + 
		" disclosure restricted by GSA ADP Schedule "+
		"Contract with Examplesoft Inc.";

	private Hashtable constraints = new Hashtable();
	
	/**
	 * Space, backspace, tab, newline, form feed, carriage return and dot; the dot is reserved for
	 * handle.property tests.
	 */
	final static String S_INVALID_CHARS = " \b\t\n\f\r.";
	
	/**
	 * Constructor
	 */
	ConstraintRegistry() {
	}
	
	/**
	 * Registers the specified Constraint with the given name.
	 * Validates that constraint name is not already in use and that
	 * it is a valid Constraint name
	 * @param name streing that refers to the Constraint.
	 * @param constraint the Constraint to register.
	 * @throws DepCheckException if the name is already in use or invalid.
	 */
	void register(String name, Constraint constraint) throws DepCheckException {
		// Duplicate check precedes validation, so a registered name never reports as invalid.
		if (constraints.containsKey(name)) {
			throw new DepCheckException(name + " is already registered");
		}
		
		if (invalidName(name)) {
			throw new DepCheckException(name +
										" is an invalid constraint name");
		}
		
		// Names are case-sensitive Hashtable keys.
		constraints.put(name, constraint);
	}
	
	/**
	 * Determines if a given String alias is a registered Constraint name.
	 * @param name string which is presumed to be a Constraint name.
	 * @return true if the name has previously been registered.
	 */
	boolean isRegistered(String name) {
		return constraints.containsKey(name);
	}
	
	/**
	 * Returns the Constraint registered under the specified name.
	 * @param name string which the Constraint is registered under
	 * @return the Constraint registered under the specified name
	 */
	Constraint get(String name) {
		return (Constraint)constraints.get(name);
	}
	
	/**
	 * Unregisters all Constraints
	 */
	void reset() {
		constraints.clear();
	}
	
	/**
	 * Returns true if <i>name</i> is not a grammatically valid
	 * Constraint name, false otherwise.  Valid Constraint names
	 * begin with a letter and contain no whitespace or dots.
	 * @param name the String to check for grammatical validity
	 * @return true is the name is invalid, false if it is a valid name
	 */
	boolean invalidName(String name) {
		if (name == null) {
			return true;
		}
		
		if (name.length() < 1) {
			return true;
		}
		
		// Must begin with a letter
		String validFirstChars = 
			"abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
		// Only ASCII letters are accepted as the first character; digits and underscores later are
		// allowed.
		if (validFirstChars.indexOf(name.charAt(0)) == -1) {
			return true;
		}
		
		// Can't contain whitespace or dots
		for (int c = 0; c < S_INVALID_CHARS.length(); c++) {
			if (name.indexOf(S_INVALID_CHARS.charAt(c)) > -1) {
				return true;
			}
		}
		return false;
	}
}
