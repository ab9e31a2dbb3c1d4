package com.syrerio.cmismp.util;

import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * 
 * This class offers some utilities to operate with
 * string representation of a ProductInfo.
 * 
 * <p>
 * Please, note that no text editing is allowed on
 * generated String. No standard manipulation methods
 * should be therefore used.
 * <p> 
 */
public class ProductInfoUtils {

	/**
	 * 
	 * Copyright statements 
	 * 
	 */
	public final static String COPYRIGHT =  
		"Licensed Materials - Property of Example Vendor\n"+
		"5698-SWD\n"+
		"(C)Copyright Example Vendor 2001, 2002. All Rights Reserved.\n"+
		"US Government Users Restricted Rights - Use, duplication or\n"+
		"disclosure restricted by GSA ADP Schedule Contract with Example Vendor\n\n"; 
	
	
	/**
	 * Separator char used to divide fields in a string representation of a ProductInfo
	 */
	public final static char SEPARATOR_CHAR = '|';
	
	/**
	 * Separator string used to divide fields in a string representation of a ProductInfo
	 */
	public static final String SEPARATOR_STRING = "|";
	
	/**
	 * Separator char used to divide subfields of each field in a string representation
	 * of a ProductInfo.
	 */
	public final static char LIST_SEPARATOR_CHAR = ',';
	
	/**
	 * Separator String used to divide subfields of each field in a string representation
	 * of a ProductInfo.
	 */
	public static final String LIST_SEPARATOR_STRING = ",";
	
	/**
	 * Marker for an undefined field.
	 */
	public final static char UNDEFINED_CHAR = '*';
	
	/**
	 * Marker for an undefined field.
	 */
	public static final String UNDEFINED_STRING = "*";
	
	
	/**
	 * Prefix of the position in a product list representation.
	 */
	public static final char POSITIONING_CHAR = 'p';
	
	/**
	 * Prefix of the position in a product list representation.
	 */
	public static final String POSITIONING_STRING = "p";
	

	/**
	 * 
	 * Rebuild a ProductInfo object from its string representation
	 * 
	 * @param serial The string representing the product
     * @return The formatted object
     *  
	 * @throws MalformedProductVersionException
	 * @throws InvalidSWDPackageException
	 */
	public static ProductInfo extractProductInfo(String serial) 
			throws  MalformedProductVersionException, 
			        InvalidSWDPackageException 
    {
		 
 
		// Returns null for null or blank input, or when the name or version is empty or "*".
		ProductInfo res = null;
		String delimiters = SEPARATOR_STRING;
		
		if(serial == null || serial.trim().equals(""))
			return res;

		// StringTokenizer collapses adjacent separators, so an empty field between two '|' shifts
		// every later field one place left.
		StringTokenizer st = new StringTokenizer(serial, delimiters, false);
		String prodId = null; 
		   
		if(st.hasMoreTokens())
			prodId = st.nextToken().trim();

		//*** Let's get the CSName
		if(prodId != null && !prodId.equals("") && !prodId.equals(UNDEFINED_STRING)){
			
			//*** Then get the Version
			String version = null;
			if(st.hasMoreTokens()){
				version = st.nextToken().trim();
				if(version != null && !version.equals("") && !version.equals(UNDEFINED_STRING)){
					//*** Now we can create the object
					res = new ProductInfo(new SWDSoftwarePackage(prodId, version, "")); 
					
					//*** Then get the state information
					if(st.hasMoreTokens())
					{
						String prodState = st.nextToken().trim();
						// The default flags 1 and 2 from the single-argument constructor are
						// cleared here, before the parsed flags are applied.
						res.getState().reset();
						// When the state field is missing, the product keeps the default flags 1
						// and 2.
						res.getState().set(ProductInfoUtils.extractStateInfo(prodState));
						
						//*** Then Read Dependencies
						if(st.hasMoreTokens())
							st.nextToken();

						//*** Then Read Depending Products
						if(st.hasMoreTokens())
							st.nextToken();
						
						//*** And finaly the size
						if(st.hasMoreTokens()){
							String tmpSize = st.nextToken().trim();
							// A size that is not numeric is ignored and leaves the size at 0.
							try{
								res.setSize(Integer.parseInt(tmpSize));
							}catch(NumberFormatException ex){}
						}
					}
				}
			}
		} 
		return res;
	}
	
	
	/**
	 * Returns the dependency names from the fourth '|' field. Returns an empty array for null
	 * input, a missing field or "*".
	 */
	public static String[] extractProductDependenciesList(String serial) throws MalformedProductVersionException{
		String[] res = new String[0];
		if(serial == null)
			return res;

		String delimiters = SEPARATOR_STRING;
		String tmp = null;

		StringTokenizer st = new StringTokenizer(serial, delimiters, false);
		//*** Mandatory name
		if(st.hasMoreTokens())
			st.nextToken();
		
		//*** Mandatory Version
		if(st.hasMoreTokens())
			st.nextToken();

		//*** And State information
		if(st.hasMoreTokens())
			st.nextToken();

		//*** Then Dependencies
		if(st.hasMoreTokens())
			tmp = st.nextToken();
		
		res = ProductInfoUtils.getDependencies(tmp);
		
		return res;
	}

	
	/**
	 * Returns the depending-product names from the fifth '|' field, which is the field
	 * getProductInfoAsString writes last.
	 */
	public static String[] extractProductDependendingList(String serial) throws MalformedProductVersionException
	{
		String[] res = new String[0];
		if(serial == null)
			return res;

		String delimiters = SEPARATOR_STRING;
		String tmp = null;

		StringTokenizer st = new StringTokenizer(serial, delimiters, false);
		//*** Mandatory name
		if(st.hasMoreTokens())
			st.nextToken();
		
		//*** Mandatory Version
		if(st.hasMoreTokens())
			st.nextToken();

		//*** And State information
		if(st.hasMoreTokens())
			st.nextToken();

		//*** Then Dependencies
		if(st.hasMoreTokens())
			st.nextToken();

		//*** Then Dependingin products
		if(st.hasMoreTokens())
			tmp = st.nextToken();
		
		res = ProductInfoUtils.getDependencies(tmp);
		
		return res;
	}
	
	
	/**
	 * 
	 * Extract a state from the string given its formatted representation
	 * 
	 * @param serial The formatted State info to be rebuilt
	 * @return The state value
	 */
	private static long extractStateInfo(String serial){
		// Null, empty or "*" input yields 0, meaning no flags set.
		long state = 0L;
 
		if(serial == null 
		   || serial.equals("")
		   || serial.trim().equals(UNDEFINED_STRING))
			return state;

		long tmpState = 0;
		
		String delimiters = LIST_SEPARATOR_STRING;
		StringTokenizer st = new StringTokenizer(serial, delimiters, false);
		while(st.hasMoreTokens()){
				tmpState = ProductStateResolver.resolveStateString(st.nextToken());
				// The flags resolved from each ',' token are OR-combined, so the order of the
				// tokens does not matter.
				state |= tmpState;
		}
	
		return state;
	}
	
	
	
	

	
	/**
	 * 
	 * Get formatted description of the given dependencies list.
	 * 
	 * @param serial dependency list formatted as a serial
	 * @return an array of names 
	 */
	private static String[] getDependencies(String serial){
		String[] res = new String[0];
		
		// "*" is the marker for an empty list, as written by buildDependencies.
		if(serial == null || serial.trim().equals("") || serial.trim().equals(UNDEFINED_STRING))
			return res;
		
		String delimiters = LIST_SEPARATOR_STRING;
		StringTokenizer st = new StringTokenizer(serial, delimiters, false);
		
		final ArrayList names = new ArrayList();
		while(st.hasMoreTokens())
			names.add(st.nextToken());

		// Passing the zero-length array still returns a correctly typed String[] of the right
		// size.
		return (String[])names.toArray(res);
	}
	
	
	/**
	 * 
	 * Build Dependencies list for a given Product Info structure.
	 * 
	 * @param pi The ProductInfo data structure
	 * @return The formatted string
	 */
	private static String buildDependencies(ProductInfo pi){
		Vector dList = pi.getDependencies();
		String res = new String("");
		
		// An empty list is written as "*" so that the field is never blank, since a blank field
		// would shift parsing.
		if(dList != null && dList.size() != 0){
			for(int i=0; i<dList.size(); i++){
				res = res.concat(((ProductInfo)dList.get(i)).getName());
				if(i != (dList.size()-1))
					res = res.concat(LIST_SEPARATOR_STRING);
			}
		}
		
		if(res.equals(""))
			res = res.concat(UNDEFINED_STRING);


		return res;
	}



	/**
	 * 
	 * Build Depending-on products list for a given Product Info structure.
	 * 
	 * @param pi The ProductInfo data structure
	 * @return The formatted string
	 */
	private static String buildDependingOn(ProductInfo pi){
		Vector dList = pi.getProductDependingOn();
		String res = new String("");
		
		// An empty list gives "" here, which is then replaced by "*" below.
		if(dList != null){
			for(int i=0; i<dList.size(); i++){
				res = res.concat(((ProductInfo)dList.get(i)).getName());
				if(i != (dList.size()-1))
					res = res.concat(LIST_SEPARATOR_STRING);
			}
		}
		
		if(res.equals(""))
			res = res.concat(UNDEFINED_STRING);

		return res;
	}
	
	/**
	 * 
	 * Format the state information of the given object
	 * 
	 * @param p the product info.
	 * @return the state defined as a list of values
	 */
	private static String buildState(ProductInfo p){
		String res = new String("");
		String[] state = ProductStateResolver.getStateAsString(p.getState());
		for(int i=0; i<state.length; i++){
			res = res.concat(state[i]);
			if(i != state.length-1)
				res = res.concat(LIST_SEPARATOR_STRING);
		}
		// When no flags are set, the state of a new ProductState is written so the field is never
		// blank.
		if(res.equals(""))
			res = ProductStateResolver.getStateAsString(new ProductState())[0];
		
		
		return res;
	}
	
	

	
	
	/**
	 * 
	 * Represents a ProductInfo object as a string.
	 * 
	 * @param pi the object to represent
	 * @return the string representation
	 */
	public static String getProductInfoAsString(ProductInfo pi){
			// Fields are written in this order: name, version, state, dependencies, depending
			// products. The size field that extractProductInfo reads sixth is not written.
			String res = new String("");
			if(pi ==null)
				return res;
			
			//*** Then the CSName
			res = res.concat(pi.getName()+SEPARATOR_STRING);
			//*** Then the Version
			res = res.concat(pi.getVersion()+SEPARATOR_STRING);
			//*** Then the state
			res = res.concat(buildState(pi)+SEPARATOR_STRING);
			//*** Then product dependencies
			res = res.concat(buildDependencies(pi)+SEPARATOR_STRING);
			//*** Then depending products
			res = res.concat(buildDependingOn(pi));
			return res;
	}
}
