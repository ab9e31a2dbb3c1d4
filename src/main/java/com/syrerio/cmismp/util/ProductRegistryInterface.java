package com.syrerio.cmismp.util;

import java.util.ResourceBundle;

/**
 * Registry of products. Index results refer to positions in getProductInfoList.
 */
public interface ProductRegistryInterface
{    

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
	 * Get the number of products
	 * @return the products count
	 */
	public int getProductsCount();
	
	/**
	 * Get any element that has the specified state.
	 * @param state
	 * @return the indexes of the matching elements
	 */
	public int[] getIndexes(long state);
	
	/**
	 * Get the elements matching all or any of the states.
	 * @param states
	 * @param changed true to require all the states, false to require any of them
	 * @return the indexes of the matching elements
	 */
	public int[] getIndexes(long[] states, boolean changed);
	
	
	/**
	 * Get the values associated to any product	
	 * @param state
	 * @return array of booleans with the status of each product.
	 */
	public boolean[] getProductsState(long state);
	
	/**
	 * Get the values associated to any product	
	 * @param state
	 * @param changed true to require all the states, false to require any of them
	 * @return array of booleans with the status of each product.
	 */
	public boolean[] getProductsState(long[] state, boolean changed);


	/**
	 * @return List of products.
	 */
	public String[] getProductsID();

	/**
	 * Get the display name of a product.
	 * @param id
	 * @return product display name
	 */
	public String getProductName(String id);
	
	/**
	 * Get names to be shown in the UI
	 * @return translated products name
	 */
	public String[] getProductsName();
	
	
	
	/**
	 *
	 * Gets the list of products.
	 * 
	 * @return the Vector containing ProductInfo objects
	 */
	public ProductInfoList getProductInfoList();
	
	/**
	 * Set the product list.
	 * 
	 * @param list
	 */
	public void setProductInfoList(ProductInfoList list);


	/** 
	 * Get the catalog with translated product names
	 * 
	 * @return the catalog reference.
	 */
	public ResourceBundle getProductsNameCatalog();
	
	/**
	 * Set the catalog with translated product names.
	 * 
	 * @param productsList
	 */
	public void setProductsNameCatalog(ResourceBundle productsList);
}
