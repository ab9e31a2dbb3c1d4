package com.syrerio.cmismp.util;

import java.awt.Checkbox;
import java.util.Enumeration;

/**
 * 
 * This class represent a product of the set of available products
 * in the scenario. 
 * 
 * PLEASE, NOTE: no Swing usage here. If really needed, wrapper classes
 * should be derived. See for instance ProductInfoUtils for the set
 * of utilities.  
 * 
 */
 public class ProductInfo
{

	/**
	 * The software package of the product.
	 */
	private SWDSoftwarePackage product = null;

	/**
	 * List of dependencies: this is the list of products this product depends on.
	 * 
	 */
	private ProductInfoList dependencies = new ProductInfoList(); 

	/**
	 * List of depending products: this is the set of products depending on this one. 
	 * 
	 */
	private ProductInfoList dependingList = new ProductInfoList();	 

	/**
	 * The UI representation of the product
	 */
	private Checkbox productUI = null;
	
	/**
	 * Configuration information.
	 */
	private ProductConfigurationInfo configurationInfo = null; 
	
	/**
	 * Install related information.
	 */
	private ProductStateInterface stateInfo = null;
	
	/**
	 * Size information.
	 */
	private int sizeInfo = 0;

	/**
	 * Setup ProductInfo for the given 
	 * @param product
	 * @throws InvalidSWDPackageException
	 */
	public ProductInfo(SWDSoftwarePackage product) throws InvalidSWDPackageException
	{
		// A null package is rejected up front, so getName and getVersion return null only after
		// the package is cleared through getProduct(SWDSoftwarePackage).
		if(product == null)
			throw new InvalidSWDPackageException();

		this.product = product;
		// This constructor always starts with flags 1 and 2 set together, while the three-argument
		// constructor takes whatever state it is given.
		this.stateInfo = new ProductState( 
					new long[]{1L, 2L});
	}

	/**
	 * 
	 * Setup ProductInfo with given information
	 * 
	 * @param product SWD Product
	 * @param state Initial state information
	 * @param config Initial configuration. Could be null
	 * @throws InvalidSWDPackageException
	 * @throws InvalidProductStateException
	 */
	public ProductInfo(
			SWDSoftwarePackage product,
			ProductStateInterface state,
			ProductConfigurationInfo config
		) 
		throws InvalidSWDPackageException, 
                    InvalidProductStateException
	{

		// The package is checked and stored before the state, so a null package raises
		// InvalidSWDPackageException even when the state is null too.
		if(product == null)
			throw new InvalidSWDPackageException();		
		this.product = product;

		if(state == null)
			throw new InvalidProductStateException();
		this.stateInfo = state;

		// The configuration may be null and is stored as given, with no check.
		this.configurationInfo = config;	
	}

	
	/**
	 * 
	 * Gets the name of the productInfo.
	 * 
	 * @return Product name or null if no product is set.
	 */
	public String getName()
	{
		// Stays null when the product has been cleared, so callers such as
		// ProductInfoList.indexOf(String) must cope with a null name.
		String name = null;
		if(this.product != null)
			name = this.product.getName();
		return name;
                
	}

	
	/**
	 * 
	 * Get the version information.
	 * 

	 * @return version or null if no product is set.
	 */
	public String getVersion()
	{
		String ver = null;
		if(this.product != null)
			ver = this.product.getVersion();	
		return ver;
	}

	/**
	 * 
	 * Return true if all of the dependencies are in checked state
	 *
	 */
	public boolean isSelectable(){
		
		// A product with no dependencies counts as selectable.
		boolean selectable = true;

		// The null check is needed because setDependencies accepts null.
		if(this.dependencies == null || this.dependencies.size() <= 0)
			return selectable;

		Enumeration e = dependencies.elements();
		// Stops at the first dependency whose state lacks flag 1, so later dependencies are not
		// examined.
		while(e.hasMoreElements() && selectable)
		{
			ProductInfo d = (ProductInfo)e.nextElement();
			// This fails with NullPointerException if a dependency's state was set to null through
			// setState.
			selectable = (d.getState().match(1L));
		}
		return selectable;
	}
        
    
   /* This method unset the state of the products depending on a given product    
	*/
	public void updateDependingProducts(){
        
		// Returns early on a null or empty list, so no UI update happens in that case.
		if(dependingList == null || dependingList.size() <= 0)
			return;

		Enumeration e = dependingList.elements();
		while(e.hasMoreElements()){
        ProductInfo d = (ProductInfo)e.nextElement();
	    // Only flag 1 is cleared. The other bits of each depending product stay as they are, and
	    // the change does not cascade further down the chain.
	    if(d.getState().match(1L))
	    	d.getState().unset(1L);
	    // The checkbox is refreshed even when flag 1 was already clear, so the UI always ends up
	    // matching the state.
	    d.updateUIStatus();
		}
	}
        
        
	/**
	 * 
	 * Test the product whether any dependency, to be managed, exists. 
	 * 
	 * @return true if any dependency exists
	 */
	public boolean hasDependencies() {
		// Unlike addDependency, this does not guard against a list that was set to null.
		return dependencies.size() > 0 ? true : false;
	}

	/**
	 * 
	 * Test the product whether there is any depending product.
	 * 
	 * @return true if any depending product exists
	 */
	public boolean hasProductDependingOn() {
		return dependingList.size() > 0 ? true : false;
	}

	/**
	 * @return Returns the dependencies.
	 */
	public ProductInfoList getDependencies() {
		return this.dependencies;
	}
	/**
	 * @param d The dependencies to set.
	 */
	public void setDependencies(ProductInfoList d) {
		this.dependencies = d;
	}
	/**
	 * @return Returns the dependingOn.
	 */
	public ProductInfoList getProductDependingOn() {
		return this.dependingList;
	}
	/**
	 * @param d The dependingOn to set.
	 */
	public void setProductDependingOn(ProductInfoList d) {
		this.dependingList = d;
	}

	
	/**
	 * 
	 * Add a dependency to the current dependencies list of the product
	 * 
	 * @param p the dependency to be added.
	 */
	public void addDependency(ProductInfo p){
		// A list set to null through setDependencies is recreated lazily here.
		if(dependencies == null) 
			dependencies = new ProductInfoList();
		
		// Duplicates are skipped. contains here is the Vector overload, which compares using the
		// ProductInfo's equals.
		if(!dependencies.contains(p))
			dependencies.add(p);
	}
	
	/**
	 * 
	 * Remove a dependency from the current dependencies list of the product
	 * 
	 * @param p the dependency to be removed.
	 */
	public void removeDependency(ProductInfo p){
		if(dependencies != null && dependencies.contains(p))
			dependencies.remove(p);
	}

	/**
	 * 
	 * Clear the dependency list
	 * 
	 */
	public void clearDependencies(){
		// This throws if the list was set to null, because it has no lazy re-creation like
		// addDependency.
		dependencies.removeAllElements();
	}
	
	
	/**
	 * 
	 * Add a product belonging to the list of the ones that
	 * depend on this one
	 * 
	 * @param p the dependency to be added.
	 */
	public void addDependingProduct(ProductInfo p){
		// A list set to null through setProductDependingOn is recreated lazily here.
		if(dependingList == null) 
			dependingList = new ProductInfoList();
		if(!dependingList.contains(p))
			dependingList.add(p);
	}

	
	/**
	 * 
	 * Remove product belonging to the list of the ones that
	 * depends on this one
	 * 
	 * @param p the dependency to be removed.
	 */
	public void removeDependingProduct(ProductInfo p){
		if(dependingList != null && dependingList.contains(p))
			dependingList.remove(p);
	}
	
	/**
	 * 
	 * Clear the depending products list
	 * 
	 */
	public void clearDependingProducts(){
		// This throws if the list was set to null through setProductDependingOn.
		dependingList.removeAllElements();
	}
	
	
	
	/**
	 * @return Returns the product.
	 */
	public SWDSoftwarePackage getProduct() {
		return this.product;
	}
	
	/**
	 * @param product The product to set.
	 */
	public void getProduct(SWDSoftwarePackage product) {
		// Despite the getter-style name, this replaces the package. It bypasses the constructor's
		// null check, so it can leave the product null.
		this.product = product;
	}

	/**
	 * 
	 * Attach the checkbox representation to the ProductInfo object.
	 * 
	 * @param productUI Checkbox
	 */
	public void setUIComponent(Checkbox productUI){
 		
		this.productUI = productUI;
	}
	
	/**
	 * 
	 * Gets the attached checkbox representation.
	 * 
	 * @return The Checkbox representation.
	 */
	public Checkbox getUIComponent(){
		return this.productUI;
	}
        
	/**
	 * The method updates the UI components with consistent info
	 * (the current state and the present defined rules).
	 */
	public void updateUIStatus(){
		// Does nothing until a checkbox has been attached with setUIComponent.
		if((getUIComponent() != null)){ 
			// The checkbox is ticked when flag 1 is set, disabled when flag 2 is set, and shown
			// only when flag 8 is set. For example, a state of 3 gives a ticked, disabled and
			// hidden box.
			getUIComponent().setState(getState().match(1L));
			getUIComponent().setEnabled(!getState().match(
					2L)); 
			getUIComponent().setVisible(getState().match(
					8L));
		}
	}

	/**
	 * 
	 * Gets the state information of the ProductInfo through a ProductStateInterface
	 * object.
	 *
	 * @return The current state
	 */
	public ProductStateInterface getState() {
		return this.stateInfo;
	}

	/**
	 *
	 * Set the state information through a ProductStateInterface object.
	 * 
	 * @param stateInfo the State Info to set
	 */
	public void setState(ProductStateInterface stateInfo) {
		this.stateInfo = stateInfo;
	}

	/**
	 * 
	 * Get product actual size
	 * 
	 * @return product size.
	 */
	public int getSize(){
		return this.sizeInfo;
	}
	
	/**
	 * 
	 * Set product actual size
	 * 
	 * @param size to set.
	 */
	public void setSize(int size){
		this.sizeInfo = size;
	}
	
	/** 
	 * 
	 * Get the configuration information belonging to the current instance.
	 * 
	 * @return The current configuration info associated to the ProductInfo
	 */
	public ProductConfigurationInfo getConfiguration() {
		return this.configurationInfo;
	}

	/**
	 * 
	 * Set the configuration information for the ProductInfo
	 * 
	 * @param configurationInfo The ProductConfigurationInfo associated to the ProductInfo object
	 */
	public void setConfiguration(ProductConfigurationInfo configurationInfo) {
		this.configurationInfo = configurationInfo;
	}
	
	/**
	 * 
	 * Formats the object into a readable string.
	 * 
	 * @return ProductInfo representation.
	 */
    public String toString(){
    	// Uses the pipe-separated format that ProductInfoUtils.extractProductInfo reads back.
    	return ProductInfoUtils.getProductInfoAsString(this);
    }
}
