package com.syrerio.cmismp.util;

import java.util.Vector;

/**
 * 
 * 
 * Custom product list implementation. 
 * 
 */
public class ProductInfoList extends Vector{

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
	 * Constructor
	 *
	 */
	public ProductInfoList(){	
	}
	
	/**
	 * 
	 * Add a ProductInfo object 
	 * 
	 * @param pi the ProducInfo object to add; null is ignored
	 */
	public void add(ProductInfo pi){
 
		// Null entries are silently dropped, so the list never holds a null added through this
		// overload.
		if(pi == null)
			return;
		super.add(pi);
	}

	/**
	 * 
	 * Add an available product with an empty state.
	 * Duplicated packages aren't allowed.
	 *
	 * @param swdsp The SWDSoftwarePackage associated to the product
	 * @throws InvalidSWDPackageException 
	 * @throws InvalidProductStateException
	 */
	public void add(SWDSoftwarePackage swdsp) 
		throws InvalidSWDPackageException, 
			   InvalidProductStateException{

		// The three-argument addAsDefault skips the add when the package is already present, so a
		// duplicate package is ignored rather than reported.
		this.addAsDefault(swdsp, new ProductState(), null);
	}

	/**
	 * 
	 * Add a product to the product list as INSTALLED.
	 * 
	 * 
	 * @param swdsp The SWDSoftwarePackage associated to the product
	 * @throws InvalidSWDPackageException
	 */
	public void addAsInstalled(SWDSoftwarePackage swdsp) 
			throws InvalidSWDPackageException{
		
		// The duplicate check compares packages with equals. A new entry gets the fixed initial
		// flags 1 and 2 from the single-argument ProductInfo constructor.
		if(!this.contains(swdsp)){
			super.add(new ProductInfo(swdsp));
		}
	}

	
	/**
	 * 
	 * Add a product to the product list as default.
	 * 
	 * @param swdsp The SWDSoftwarePackage associated to the product
	 * @param psi the product state
	 * @throws InvalidSWDPackageException
	 * @throws InvalidProductStateException
	 */
	public void addAsDefault(
			SWDSoftwarePackage swdsp, 
			ProductStateInterface psi)  
			  throws InvalidSWDPackageException, InvalidProductStateException{
		
		addAsDefault(swdsp, psi, null);
	}	

	
	/**
	 * 
	 * Add a product to the product list as default.
	 * 
	 * @param swdsp The SWDSoftwarePackage associated to the product
	 * @param psi the product state
	 * @param info The product configuration information
	 * @throws InvalidSWDPackageException
	 * @throws InvalidProductStateException
	 */
	public void addAsDefault(
			SWDSoftwarePackage swdsp, 
			ProductStateInterface psi,
			ProductConfigurationInfo info)  
			  throws InvalidSWDPackageException, InvalidProductStateException{
		
		if(!this.contains(swdsp)){
			super.add(new ProductInfo(swdsp, psi, info));
		}
		
	}	
	/**
	 * 
	 * Remove an element from the product list given its instance value
	 * 
	 * @param pi the item to be removed
	 */
	public void remove(ProductInfo pi){
		// Vector.remove(Object) removes only the first element equal to pi.
		if(pi != null)
			super.remove(pi);
	}

	/**
	 * 
	 * Remove an element from the product list given its name value
	 * 
	 * @param name the product to be removed, assuming that it lies inside the list
	 * @return the product info that has been removed
	 */
	public ProductInfo remove(String name){
 		ProductInfo res = null;
		// indexOf is evaluated twice, giving two linear scans, and only the first match is
		// removed.
		if(name != null && this.indexOf(name) != -1) 
			res = (ProductInfo)super.remove(this.indexOf(name));
		return res;
	}
	
	/**
	 * 
	 * Remove an element from the product list given a copy of the software package
	 * 
	 * @param swdsp the software package specification
	 * @return the product info that has been removed
	 */
	public ProductInfo remove(SWDSoftwarePackage swdsp){
 		ProductInfo res = null;
		// Only the first entry whose package equals swdsp is removed. Returns null when there is
		// no match.
		if(swdsp != null && this.indexOf(swdsp) != -1) 
			res = (ProductInfo)super.remove(this.indexOf(swdsp));
		return res;
	}
	
	
	/**
	 * 
	 * Get the position of a given software package inside the list
	 * 
	 * @param swdsp the swdpackage specification
	 * @return the position of the item in the list 
	 */
	public int indexOf(SWDSoftwarePackage swdsp){
		int s = -1;
		
		for(int i=0;
			(i<this.size() && s == -1);
			i++){
			// This throws NullPointerException if an entry's product has been set to null.
			if((((ProductInfo)this.get(i)).getProduct()).equals(swdsp)){
				s = i;
			}
		}
		return s;	
	}

	/**
	 * 
	 * Check if an element is already contained in this product list
	 * 
	 * @param swdsp the software package to be checked
	 * @return true if the item has been found
	 */
	public boolean contains(SWDSoftwarePackage swdsp){
		return this.indexOf(swdsp) != -1;
	}
 
	/**
	 * 
	 * Get the position of a given element inside the list
	 * 
	 * @param name the name of the item (the CSName)
	 * @return the position of the item in the list 
	 */
	public int indexOf(String name){
		// Returns the first match. The loop condition stops the scan once a match is found.
		int s = -1;
		
		for(int i=0;
			(i<this.size() && s == -1);
			i++){
			// Compares name against the entry's name, so an entry with a null name throws
			// NullPointerException here.
			if(((ProductInfo)this.get(i)).getName().equals(name))
				s = i;
		}
		return s;	
	}
	
	/**
	 * 
	 * Check if an element is already contained in this product list
	 * 
	 * @param name the name of the item to be checked (the CSName)
	 * @return true if the item has been found
	 */
	public boolean contains(String name){
		return this.indexOf(name) != -1;
	}
	
	/**
	 * 
	 * Get the list products as an array of string representations
	 * 
	 * @return array of strings containing the representations of the various ProductInfo objects
	 */
	public String[] getProductsAsString(){
		// Positions are 1-based, giving entries such as "p1=primo|1.1|...".
		String[] res = new String[this.size()];
		
		for(int i=0; i<this.size(); i++){
			ProductInfo pitem = (ProductInfo)this.get(i);
			res[i] = new String(ProductInfoUtils.POSITIONING_STRING+(i+1)+"=");
			res[i] = res[i].concat(pitem.toString()); 
		}	
		return res;
	}

	

	/**
	 * 
	 * MAIN
	 * Test
	 * 
	 * @param args
	 */
	public static void main(String[] args) {
		try{
			ProductInfoList pl = new ProductInfoList();
			long[] iA = new long[]{
				1L, 
				2L 
			};

			long[] nA = new long[]{
				0L 
			};
			
			ProductState stateA = new ProductState(iA);
			ProductState stateB = new ProductState(nA);

			// stateA is shared by the first and third products, so changing one product's flags
			// changes the other's as well.
			pl.add(
					new ProductInfo(
							new SWDSoftwarePackage("primo", "1.1", ""),
							stateA, null));

			pl.add(
					new ProductInfo(
							new SWDSoftwarePackage("secondo", "2.1", ""),
							stateB, null));

			pl.add(
					new ProductInfo(
							new SWDSoftwarePackage("terzo", "3.1", ""),
							stateA, null));
			
			String[] p = pl.getProductsAsString();
			for(int i=0; i<p.length; i++){
				System.out.println(p[i]);
			}
			
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
}
