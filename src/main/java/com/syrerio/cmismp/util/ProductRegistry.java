package com.syrerio.cmismp.util;

import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Holds a single process-wide product list and the catalog of display names.
 */
public class ProductRegistry implements ProductRegistryInterface{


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
	 * The instance of the ProductRegistry
	 */
	private static ProductRegistry singleton = null;

	/**
	 * Catalog with product names translated.
	 */
	private static ResourceBundle catalog = null;

	/**
	 * The products list.
	 */
	private ProductInfoList productList = new ProductInfoList();
	
	
	/**
	 * Constructor
	 */
	protected ProductRegistry(){};	
	
	
	/**
	 * Get Registry reference.
	 * 
	 * @return Singleton registry
	 */
	public static ProductRegistryInterface getRegistry(){
		// Lazy creation without synchronization, so concurrent first calls can create more than
		// one instance.
		if(singleton == null)
			singleton = new ProductRegistry();

		return singleton;	
	}
	

	/**
	 * Get the number of products
	 * @return the products count
	 */
	public int getProductsCount(){
		return this.getProductInfoList().size();
	}
	
	/**
	 *
	 * Gets the list of products.
	 * 
	 * @return the Vector containing ProductInfo objects
	 */
	public ProductInfoList getProductInfoList(){
		return this.productList;
	}
	
	
	/**
	 * Set the product list.
	 * 
	 * @param productList
	 */
	public void setProductInfoList(ProductInfoList productList){
		this.productList = productList;
	}

	/** 
	 * Get the catalog with translated product names
	 * 
	 * @return the catalog reference.
	 */
	public ResourceBundle getProductsNameCatalog(){
		return catalog;
	}
	
	/**
	 * Set the catalog with translated product names.
	 * 
	 * @param productCatalog
	 */
	public void setProductsNameCatalog(ResourceBundle productCatalog){
		// The catalog is static, so setting it here affects every registry instance.
		catalog = productCatalog;
	}
	
	/**
	 * 
	 * Get the identification string of the available products.
	 * 
	 */
	public String[] getProductsID(){
		
		Vector pLst = getProductInfoList();
		String[] pnames = new String[0];
		ArrayList res = new ArrayList();
		
		for(int i=0; i< pLst.size(); i++){
			ProductInfo ppData = (ProductInfo)pLst.get(i);
			// Products with a null name are skipped, so positions in this array may not line up
			// with positions in the product list.
			if(ppData.getName() != null){
				res.add(ppData.getName());
			}
		}
		return (String[])res.toArray(pnames);
	}
	
	/**
	 * Get the display name of a product from the catalog.
	 * 
	 * @param id
	 * @return the product display name (translated), or the id if not found
	 */
	public String getProductName(String id){
		String res = id;
		try{
			// A missing catalog or key falls back to the id itself, because any exception is
			// caught.
			res = catalog.getString(id);
		}catch(Exception ex){
		}
		return res;
	}
	

	/**
	 * Get names to be shown in the UI
	 * @return translated products name
	 */
	public String[] getProductsName(){ 
            String[] ids = getProductsID();
            String[] names = new String[ids.length];
            for(int i=0; i< ids.length; i++){
                    try{
                            // Both a null catalog and a missing key fall back to the id.
                            names[i] = catalog.getString(ids[i]);
                    }catch(Exception ex){
                            names[i] = ids[i];
                    }
            }
            return names; 
	}
	
	
	/**
	 * Get the values associated to any product	
	 * @param state the state to check
	 * @return array of booleans with the status of each product.
	 */
	public boolean[] getProductsState(long state){
		// Indexes in the result follow positions in the product list.
		boolean[] res = new boolean[this.getProductInfoList().size()];
		
		for(int i=0; i<this.getProductInfoList().size(); i++){
			res[i] = ((ProductInfo)this.getProductInfoList().get(i)).getState().match(state);			
		}
		return res;
	}

	/**
	 * Get the values associated to any product	
	 * @param states the states to check
	 * @param changed true to require all the states, false to require any of them
	 * @return array of booleans with the status of each product.
	 */
	public boolean[] getProductsState(long[] states, boolean changed){
		boolean[] res = new boolean[this.getProductInfoList().size()];
		
		for(int i=0; i<this.getProductInfoList().size(); i++){

			ProductStateInterface status = 
				((ProductInfo)this.getProductInfoList().get(i)).getState();
			
			if(changed == true){
				// An empty states array gives true with matchAll and false with matchAny.
				res[i] = status.matchAll(states);
			}else{
				res[i] = status.matchAny(states);
			}
		}
		return res;
	}
	
	
	/**
	 * Get any element that has the specified state.
	 * 
	 * @param state
	 * @return the indexes of the matching elements
	 */
	public int[] getIndexes(long state){
		return getSelectedIndexes(getProductsState(state));
	}
	
	/**
	 * Get the elements matching all or any of the states.
	 * 
	 * @param states list the list of states to check
	 * @param changed true to require all the states, false to require any of them
	 * @return the indexes of the matching elements
	 */
	public int[] getIndexes(long[] states, boolean changed){
		return getSelectedIndexes(getProductsState(states, changed));
	}
		
	/**
	 * Get the indexes of items whose value is true.
	 * 
	 * @param selection
	 * @return the indexes of the true items
	 */
	private int[] getSelectedIndexes(boolean[] selection){
		// Collects the positions of true entries in ascending order.
		ArrayList al = new ArrayList();

		for(int i=0; i<selection.length; i++){
			if(selection[i]){
				al.add(new Integer(i));
			}
		}
		
		int[] res = new int[al.size()];
		for(int i=0; i<res.length; i++)
			res[i] = ((Integer)al.get(i)).intValue(); 
		return res;
	}
}
