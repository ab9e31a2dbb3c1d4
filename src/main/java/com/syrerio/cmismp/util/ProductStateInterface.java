package com.syrerio.cmismp.util;

/**
 * 
 * The interface to use to operate with ProductState
 * objects and implement proper wrappers
 *  
 */
public interface ProductStateInterface {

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
	 * 
	 * Get the actual state.
	 * 
	 * @return state as long integer.
	 */
	 public long get();

	 
	 /**
	  * Set state 
	  */
	 public void set(long state);
	 

	 /**
	  * Set the flags
	  */
	 public void set(long[] states);

	 /**
		 * Unset state 
		 */
		public void unset(long state);
		 

		 /**
		  * Unset the flags
		  */
		public void unset(long[] states);

	 
	 /**
	  * Reset to UNKNOWN
	  */
	 public void reset();

	 /**
	  * 
	  * @param status
	  * @return true if all the flags of status are set
	  */
	 public boolean match(long status);
	
 
	/**
	 * 
	 * @param states
	 * @return true if all the flags are set
	 */
	public boolean matchAll(long[] states);
	
	/**
	 * 
	 * @param states
	 * @return true if any of the flags is set
	 */
	public boolean matchAny(long[] states);
	
	

	/**
	 * Gets additional information bound to the state.
	 * 
	 * @return the extra information.
	 */
	public Object getInfo();

 	    
	
	/**
	 * Bind additional information to the state.
	 * 
	 * @param info the extra information.
	 */
	public void setInfo(Object info);

}
