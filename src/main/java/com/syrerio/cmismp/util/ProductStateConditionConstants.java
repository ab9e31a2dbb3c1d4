package com.syrerio.cmismp.util;

/**
 * 
 * The class defines the constants used with ProductStateCondition.
 * 
 */
public class ProductStateConditionConstants{


	/**
	 * Copyright statements 
	 */
	public final static String COPYRIGHT =  
		"Licensed Materials - Property of Example Vendor\n"+
		"5698-SWD\n"+
		"(C)Copyright Example Vendor 2001, 2002. All Rights Reserved.\n"+
		"US Government Users Restricted Rights - Use, duplication or\n"+
		"disclosure restricted by GSA ADP Schedule Contract with Example Vendor\n\n";


	/**
	 * DELIMITER
	 */
	public final static String DELIMITER = "'";
	
	
	/**
	 * Separator string.
	 */
	public final static String SEPARATOR = ".";

	
	/**
 	 * Scan State ignoring the state as a matching condition.
 	 */
	public final static int IGNORED = 1;

	/**
 	 * Condition: greater.
 	 */
	public final static int GREATER = 2;


	/**
 	 * Condition: lesser.
 	 */
	public final static int LESSER = 3;


	/**
 	 * Condition: equal.
 	 */
	public final static int EQUAL = 4;

	
	
	
	/**
	 *  State constants.
	 */
	public final static String IGNORED_STR = "IGNORED"; 
	/**
	 * These names are paired with the int constants in VALUES.
	 */
	public final static String GREATER_STR = "GREATER"; 
	public final static String LESSER_STR = "LESSER"; 
	/**
	 * In VALUES each entry takes three slots: a name, an Integer and an empty string. The Integer
	 * paired with GREATER_STR, LESSER_STR and EQUAL_STR is the constant of the same
	 * name.
	 */
	public final static String EQUAL_STR = "EQUAL"; 


	/**
	 * Conversion between String and int values.
	 */
	public final static Object[] VALUES = { 
			IGNORED_STR, new Integer(IGNORED), "", 
			GREATER_STR, new Integer(GREATER), "",
			LESSER_STR,	new Integer(LESSER), "",
			EQUAL_STR, new Integer(EQUAL), ""
	};
	
	
}
