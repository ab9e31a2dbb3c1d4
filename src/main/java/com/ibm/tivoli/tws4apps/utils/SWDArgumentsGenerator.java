package com.ibm.tivoli.tws4apps.utils;

import java.util.HashMap;
import java.util.Iterator;

/**
 * The Class Creates the Software Distribution Arguments String.
 *  
 */
public class SWDArgumentsGenerator {

	/**
	 * Argument name mapped to its value. Putting the same name again replaces the earlier value.
	 * Because this is a HashMap, iteration order, and so the order of options in the joined
	 * string, is not defined.
	 */
	HashMap ivArgumentsMap;

	
	/**
	 * Default Constructor. Creates a HashMap of Arguments.
	 */
	public SWDArgumentsGenerator() {
		ivArgumentsMap = new HashMap();
	}

	/**
	 * Method to add an argument to an existing list of other arguments.
	 * @param key
	 * @param value
	 */
	public void addArgument(String key, String value) {
		ivArgumentsMap.put(key, value);
	}

	/**
	 * Method to fetch an argument from a list of other arguments.
	 * @param key
	 * @return ivArgumentsMap.get(key) 
	 */
	public String getArgument(String key) {
		// Returns null when the key was never added.
		String getArgument = null;
		getArgument = (String)ivArgumentsMap.get(key);
		return getArgument;
	}

	/**
	 * Method fetch all the arguments in a single string by iterating 
	 * through the keys of ivArgumentsMap.
	 * @return swdArguments
	 */
	public String getArguments() {
		// Joins all arguments into a form like -D a="x" -D b="y", with a single space between
		// entries and none after the last. Returns null, not an empty string, when no arguments
		// were added. A null value throws NullPointerException at the startsWith check.
		String keyName = null;
		String keyValue = null;
		String swdArguments= null;
		StringBuffer swdArgumentsBuff ;
		swdArgumentsBuff = new StringBuffer();

		if (!ivArgumentsMap.isEmpty()) {
			Iterator iter = ivArgumentsMap.keySet().iterator();
			
			while (iter.hasNext()) {
				keyName = (String)iter.next();
				keyValue = (String)ivArgumentsMap.get(keyName);
				swdArgumentsBuff.append("-D ").append(keyName).append("=");
				// Each end is checked separately, so a value that is already quoted stays as it
				// is. A value quoted on only one side gets the missing quote added. Embedded
				// quotes are not escaped.
				if (!keyValue.startsWith("\"")) {
					swdArgumentsBuff.append("\"");
				}
				swdArgumentsBuff.append(keyValue);
				if (!keyValue.endsWith("\"")) {
					swdArgumentsBuff.append("\"");
				}
				if (iter.hasNext()) {
					swdArgumentsBuff.append(" ");
				}
			}
			swdArguments = swdArgumentsBuff.toString();
			return swdArguments;
		} else
			return null;
	}
}
