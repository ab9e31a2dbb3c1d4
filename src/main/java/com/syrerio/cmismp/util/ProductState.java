package com.syrerio.cmismp.util;

/**
 * 
 * A state for an instance is represented using bitmasks to indicate
 * the involved steps and their status.
 * 
 */
public class ProductState implements ProductStateInterface{
	
	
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
	 * Operational state.
	 */
	private long state = 0;

	
	/**
	 * Additional information that can be bound to the state.
	 */
	private Object additionalInfo = null;  
	

	/**
	 * Initial state: UNKNOWN
	 * 
	 */
	public ProductState(){
		// 0 means no flags set, which the class comment calls UNKNOWN.
		this.state = 0;
	}


	/**
	 * Initial state: the given flags
	 * 
	 */
	public ProductState(long[] states){
		this.state = 0;
		// The given flags are OR-combined. For example, {1, 2} gives 3, and a null array leaves
		// the state at 0.
		this.set(states);
	}

	
	
	/**
	 * 
	 * Get the actual state.
	 * 
	 * @return state as long integer.
	 */
	public long get(){
		return this.state;
	}
	

	/**
	 * Reset.
	 */
	public void reset(){ 
		this.state = 0;
	}
	 
	
	
	/**
	 * Set flags with the list. 
	 */
	public void set(long[] flags){
		if(flags == null)
			return;

		for(int i=0; i<flags.length; i++){
			// Setting flags only adds bits and never clears any. Use reset or unset to clear them.
			this.state |= flags[i];
		}
	}
	
	
 
	/**
	 * Set flags. 
	 */
	public void set(long state){
		this.state |= state;
	}
	
	
	/**
	 * Unset flags with the list. 
	 */
	public void unset(long[] flags){
		if(flags == null)
			return;

		for(int i=0; i<flags.length; i++){
			this.unset(flags[i]);
		}
		
	}	
 
	/**
	 * Unset flags. 
	 */
	public void unset(long state){
		// Clears every bit set in state. For example, unset(1) on 3 leaves 2.
		this.state &= (~state);
	}	
	
	
	/**
	 * 
	 * Test if a state has all the flags present in the input ones.
	 *
	 *  
	 * @param states
	 * @return true if every flag matches; false for a null list
	 */
	public boolean matchAll(long[] states){
		// A null array yields false, while an empty array yields true.
		boolean res = states != null;
 		for(int i=0; res && i<states.length; i++){
			res = this.match(states[i]);
		}
		
		return res;
	}

	/**
	 * 
	 * Test if a state has any of the flags present in the input ones.
	 * 
	 *  
	 * @param states
	 * @return true if at least one flag matches
	 */
	public boolean matchAny(long[] states){
		boolean res = false; 
		// Both a null array and an empty array yield false.
		for(int i=0; states != null && !res && i<states.length; i++){
			res = this.match(states[i]);
		}
		
		return res;
	}
	
	
	/**
	 * 
	 * Test if a state has all the flags present in the input one.
	 *
	 *  
	 * @param state
	 * @return true if all the bits of the given state are set
	 */
	public boolean match(long state){
		// All the bits of state must be set. match(0) is always true, and match(3) on a state of 1
		// is false.
		return (this.get() & state) == state; 
	}


	/**
	 * Gets additional information bound to the state.
	 * 
	 * @return the extra information.
	 */
	public Object getInfo(){
		return additionalInfo;
	}
 	    
	
	/**
	 * Bind additional information to the state.
	 * 
	 * @param obj the extra information.
	 */
	public void setInfo(Object obj){
		this.additionalInfo = obj;
	}
 	    
	
}
