/*
 * Manages one product registry, held in a static field shared by every instance of this installer
 * wizard service. Each create method fetches the instance from ProductRegistry.getRegistry(). All
 * but the no-argument form then fill it with a product list and a name catalog, taken from the
 * caller, from the defaults, or parsed from a properties stream whose p entries describe products
 * and their dependencies. The space methods read that registry: getSpaceRequired sums the sizes of
 * the marked products, getSpaceAvailable asks the wizard's file service for free megabytes, and
 * checkIfSpaceIsThere compares the two. build registers the helper classes with the design-time
 * builder.
 */
package com.syrerio.cmismp.services;

import com.installshield.wizard.service.ServiceBuilderSupport;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.ServiceImplementorDef;
import com.installshield.wizard.service.WizardServices;
import com.installshield.wizard.service.custom.AbstractCustomService;
import com.installshield.wizard.service.file.FileService;
import com.syrerio.cmismp.util.ExceptionHelper;
import com.syrerio.cmismp.util.FreeSpaceUtils;
import com.syrerio.cmismp.util.ProductInfo;
import com.syrerio.cmismp.util.ProductInfoList;
import com.syrerio.cmismp.util.ProductInfoUtils;
import com.syrerio.cmismp.util.ProductRegistry;
import com.syrerio.cmismp.util.ProductRegistryInterface;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

/**
 * This class implements a custom service for creating and
 * accessing the product registry.
 */

public class ProductRegistryService extends AbstractCustomService {
	public static final String NAME = "ProductRegistryService";

	/**
	 * Static, so every instance shares it; each create method and setProductRegistry overwrites
	 * it, and getSpaceRequired reads it.
	 */
	private static ProductRegistryInterface registry;

	public String getName() {
		return NAME;
	}

	/**
	 * Empty list installed by createDefaultRegistry; it is protected, so a subclass can supply its
	 * own products.
	 */
	protected ProductInfoList getDefaultProductInfoList(){
		return new ProductInfoList();
	}

	/**
	 * Null by default; createDefaultRegistry stores whatever this returns as the registry's name
	 * catalog.
	 */
	protected ResourceBundle getDefaultMessageCatalog(){
		return null;
	}

	/**
	 * Fetches the registry without touching its list or catalog; if the fetch fails, the error is
	 * logged and the previous static value, possibly null, is returned.
	 */
	public ProductRegistryInterface createRegistry(){
	 	logEvent(this, "dbg", "createRegistry(): ENTER");
	 	try{
	 		registry = ProductRegistry.getRegistry();
			logEvent(this, "dbg", "createRegistry(): got registry instance");
	 	}catch(Exception ex){
			logEvent(this, "err", ExceptionHelper.convertStackTraceToString(ex));
	 	}
	 	logEvent(this, "dbg", "createRegistry(): EXIT (returning registry instance)");
		return registry;
	}

	/**
	 * Also resets the registry to the default list and catalog. An exception after the fetch is
	 * logged, and the registry is returned with whatever steps had completed.
	 */
	public ProductRegistryInterface createDefaultRegistry(){
	 	logEvent(this, "dbg", "createRegistry(): ENTER");
	 	try{
	 		registry = ProductRegistry.getRegistry();
			logEvent(this, "dbg", "createRegistry(): got registry instance");
	 		registry.setProductInfoList(getDefaultProductInfoList());
			logEvent(this, "dbg", "createRegistry(): product list set");
            registry.setProductsNameCatalog(getDefaultMessageCatalog());
			logEvent(this, "dbg", "createRegistry(): catalog being used is obj:" + registry.getProductsNameCatalog().toString());

	 	}catch(Exception ex){
			logEvent(this, "err", ExceptionHelper.convertStackTraceToString(ex));
	 	}
	 	logEvent(this, "dbg", "createRegistry(): EXIT (returning registry instance)");
		return registry;
	}

	/**
	 * Sets the caller's list first, then the catalog; an exception at any step is logged, and the
	 * registry is returned as far as it got.
	 */
	public ProductRegistryInterface createRegistry(ProductInfoList prodList, ResourceBundle resBundle){
		try{
		 	logEvent(this, "dbg", "createRegistry(prodList, resBundle): ENTER");
		 	registry = ProductRegistry.getRegistry();
			logEvent(this, "dbg", "createRegistry(): got registry instance");

			registry.setProductInfoList(prodList);
			logEvent(this, "dbg", "createRegistry(): product list set:" + prodList.toString());
            registry.setProductsNameCatalog(resBundle);
			logEvent(this, "dbg", "createRegistry(): catalog being used is obj:" + registry.getProductsNameCatalog().toString());
			logEvent(this, "dbg", "createRegistry(): EXIT (returning registry instance)");
		}catch(Exception ex){
			logEvent(this, "err", ExceptionHelper.convertStackTraceToString(ex));
		}
		return registry;
	}

	/**
	 * The catalog is set before the stream is parsed. getProductInfoFromStream catches its own
	 * errors, so a bad or null stream gives a partial or empty list rather than an exception here.
	 */
	public ProductRegistryInterface createRegistry(InputStream prodStream, ResourceBundle resBundle){
		try{
		 	logEvent(this, "dbg", "createRegistry(prodStream, resBundle): ENTER");
		 	registry = ProductRegistry.getRegistry();
			logEvent(this, "dbg", "createRegistry(): got registry instance");

			registry.setProductsNameCatalog(resBundle);
			logEvent(this, "dbg", "createRegistry(): catalog being used is obj:" + registry.getProductsNameCatalog().toString());

			registry.setProductInfoList(getProductInfoFromStream(prodStream));
			logEvent(this, "dbg", "createRegistry(): product list:"+registry.getProductsName());

			logEvent(this, "dbg", "createRegistry(): product list set:" + registry.getProductInfoList().toString());
		}catch(Exception ex){
			logEvent(this, "err", ExceptionHelper.convertStackTraceToString(ex));
		}
		logEvent(this, "dbg", "createRegistry(): EXIT (returning registry instance)");
		return registry;
	}

	/**
	* stores the given registry into the member-field.
	* @param productRegistry
	*/
	public void setProductRegistry(ProductRegistryInterface productRegistry){
		// Replaces the shared registry for all instances, including the one the space checks read.
		registry = productRegistry;
	}

	/**
	* retrives the Product Registry
	* @return ProductRegistryInterface
	*/
	public ProductRegistryInterface getProductRegistry(){
		return registry;
	}

	/**
	 * generate and initialize the list of products read from the given stream.
	 */
	private ProductInfoList getProductInfoFromStream(InputStream prodStream){
		logEvent(this, "dbg", "getProductInfoFromStream(streams): ENTER");
		String productEntry = "";
		ProductInfoList baseProductList = new ProductInfoList();

		// A null stream skips all parsing and returns the empty list.
		if (prodStream != null){
			try{
				//load the strings from the resource bundle
				PropertyResourceBundle productsInfoBundle = new PropertyResourceBundle(prodStream);

				//Read though all the keys in the product Info.
				Enumeration prodKeys = productsInfoBundle.getKeys();

				//First instantiate all the products objects
				while(prodKeys.hasMoreElements()){
					String thisKey = (String)prodKeys.nextElement();

					// Any non-blank key that contains the letter p anywhere is treated as a
					// product entry, so p1 and p12 both qualify.
					if (thisKey != null && 
					    !thisKey.trim().equals("") && 
					    thisKey.indexOf("p") != -1){
							ProductInfo product = 
								ProductInfoUtils.extractProductInfo(productsInfoBundle.getString(thisKey));

							logEvent(this, "dbg", "getProductInfoFromStream(streams): key = "+thisKey+
										" - Product: "+(product != null ? product.getName() : null));
							//If the product info is not null
							if (product != null){
								// Inserting at index 0 reverses the enumeration order; the second
								// pass finds products by name, not by position.
								baseProductList.add(0, product);
								dumpInfo(product);
					        }
					}
				}

				// Now that all the products are instantiated, add the dependencies and depending
				// products read from the "p<n>" entries.
				for (int count=0; count<baseProductList.size(); count++){
					// Key "p<count+1>" is read, e.g. count 0 reads "p1", and the product it
					// names is looked up in the list. This only holds if the keys are numbered
					// p1..pN with no gaps. A missing key throws, and the rest of the
					// dependencies are skipped.
					productEntry = productsInfoBundle.getString("p"+(count+1));

					//get the product
					ProductInfo product = (ProductInfo)baseProductList.get(
									baseProductList.indexOf(ProductInfoUtils.extractProductInfo(productEntry).getName()));

					//given the product entry get all the product to add as dependency.
					String []dep = ProductInfoUtils.extractProductDependenciesList(productEntry);
					// Each dependency name is resolved against the products built in the first
					// pass, so dependencies link to those same objects.
					for (int count1=0; count1 < dep.length; count1++){
						product.addDependency((ProductInfo)baseProductList.get(
										baseProductList.indexOf(dep[count1])));
					}
					//given the product entry get all the product that depend on this product.
					dep = ProductInfoUtils.extractProductDependendingList(productEntry);
					// Reverse links: each product named in the depending list is recorded as
					// depending on this product.
					for (int count1=0; count1 < dep.length; count1++){
						product.addDependingProduct((ProductInfo)baseProductList.get(
										baseProductList.indexOf(dep[count1])));
					}
				}//end for (int count=0; count<baseProducList.size; count++)
			}catch(Exception ex){
				// A failure in either pass ends parsing; products added before it stay in the
				// returned list, possibly with only some links set.
				logEvent(this, "err", "getProductInfoFromStream(streams): product list is incomplete: "
							+ ExceptionHelper.convertStackTraceToString(ex));
			}
		}//end of if (prodStream != null)
		logEvent(this, "dbg", "getProductInfoFromStream(streams): EXIT (returning product list)");
		return baseProductList;
	}

	/**
	 * This method just logs all the product information.
	 */
	private void dumpInfo(ProductInfo prodInfo){
		logEvent(this, "dbg", "dumpInfo: dumping product "+prodInfo.getName()+"."+prodInfo.getVersion());

		logEvent(this, "dbg", "dumpInfo: state set to "+prodInfo.getState().get());
	}

	/**
	 * The leftover must be strictly positive: with 500 MB available and 500 required, leftover is
	 * 0 and the result is false.
	 */
	public Boolean checkIfSpaceIsThere(String mountPoint,Integer requiredSpaceInteger) throws ServiceException, FileNotFoundException {
	   logEvent(this, "dbg", "Enter checkIfSpaceIsThere");
	   boolean enoughSpace=false;
	   int availableSpace=0 ;
	   try {
	   	availableSpace=getSpaceAvailable(mountPoint).intValue();
	   	int requiredSpace=requiredSpaceInteger.intValue();
	   	int leftover=availableSpace - requiredSpace;
	   	if (leftover > 0) 
	   		enoughSpace=true;
	   	else 
			enoughSpace=false;
	   }
   	  catch(FileNotFoundException ex) {
   	  	// A mount point that does not exist gives false here instead of an exception.
   	  	enoughSpace=false;
   	  }
      return new Boolean(enoughSpace);
    }

  	public Boolean checkIfSpaceIsThere(String mountPoint) throws ServiceException, FileNotFoundException {
   	   // The requirement is the total size of the products currently marked in the shared
   	   // registry.
   	   return checkIfSpaceIsThere(mountPoint,getSpaceRequired());
    }

      /**
       * The shared registry must have been created or set first, because this walks its product
       * list.
       */
      public Integer getSpaceRequired() {
       int spaceRequired=0;
       Enumeration productList=registry.getProductInfoList().elements();
       while(productList.hasMoreElements()) {
       		ProductInfo prodInfo=(ProductInfo)productList.nextElement();
       		logEvent(this, "dbg", "PRODUCT: " + prodInfo.getName());
       		// Only products whose state value has its lowest bit set are counted; for example,
       		// sizes 100 and 250 with states 1 and 0 give 100.
       		if ((prodInfo.getState().get() & 1L) == 1L) {
          		spaceRequired+=prodInfo.getSize();
          		logEvent(this, "dbg", "SIZE: " + prodInfo.getSize());
          	}
        }
       logEvent(this, "dbg", "Total size of all the products: " + spaceRequired);
       return new Integer(spaceRequired);
    }

	public Integer getSpaceAvailable(String mountPoint) throws com.installshield.wizard.service.ServiceException, FileNotFoundException {
		// The wizard's service named fileService is handed to FreeSpaceUtils to query free space.
		FileService fileService = (FileService)getServices().getService("fileService");
		FreeSpaceUtils freeSpaceUtils = new FreeSpaceUtils(fileService);
		long nativeNum=0;
		long sizeInBytes = freeSpaceUtils.getFreeSpace(mountPoint);
		// A negative result from getFreeSpace is treated as a path that does not exist.
		if (sizeInBytes >=0) {
			// Divides by 1024 × 1024 and rounds to the nearest megabyte; for example, 1572864
			// bytes is 1.5 and rounds to 2.
			long sizeInMegaBytes = Math.round((float) sizeInBytes / 1048576.0);
			return new Integer( (int) sizeInMegaBytes);
		} else {
			logEvent(this, "dbg", mountPoint + " does not exist in the file system.");
			throw  new FileNotFoundException(mountPoint);
		}

	}
	//----------------------------------------------------------------

	/**
	 * Called during development (design time) to provide an
	 * opportunity to initialize the service instance.
	 *
	 * @param builder ServiceBuilderSupport This object is used
	 * to provide information about the design time environment
	 *
	 * @param services WizardServices Use this object to get any other
	 * service instances desired. 
	 */
	
	public void build(ServiceImplementorDef def, 
				ServiceBuilderSupport builder, 
				WizardServices services){
	     
		// The superclass builds first; then each helper class is registered with the builder by
		// its name.
		super.build(def, builder, services);
		try{
	  		// Each Class is loaded once and cached in its static field, so repeated builds reuse
	  		// it.
	  		builder.putClass(
              (exceptionHelperClass == null ? (exceptionHelperClass = loadClass("com.syrerio.cmismp.util.ExceptionHelper")) : exceptionHelperClass).getName());
			builder.putClass(
              (productRegistryInterfaceClass == null ? (productRegistryInterfaceClass = loadClass("com.syrerio.cmismp.util.ProductRegistryInterface")) : productRegistryInterfaceClass).getName());
			builder.putClass(
              (productRegistryClass == null ? (productRegistryClass = loadClass("com.syrerio.cmismp.util.ProductRegistry")) : productRegistryClass).getName());
			builder.putClass(
              (productInfoUtilsClass == null ? (productInfoUtilsClass = loadClass("com.syrerio.cmismp.util.ProductInfoUtils")) : productInfoUtilsClass).getName());
			builder.putClass(
              (productInfoClass == null ? (productInfoClass = loadClass("com.syrerio.cmismp.util.ProductInfo")) : productInfoClass).getName());
			builder.putClass(
              (productInfoListClass == null ? (productInfoListClass = loadClass("com.syrerio.cmismp.util.ProductInfoList")) : productInfoListClass).getName());
			builder.putClass(
              (productStateInterfaceClass == null ? (productStateInterfaceClass = loadClass("com.syrerio.cmismp.util.ProductStateInterface")) : productStateInterfaceClass).getName());
			builder.putClass(
              (productStateResolverClass == null ? (productStateResolverClass = loadClass("com.syrerio.cmismp.util.ProductStateResolver")) : productStateResolverClass).getName());
			builder.putClass(
              (productStateClass == null ? (productStateClass = loadClass("com.syrerio.cmismp.util.ProductState")) : productStateClass).getName());
			builder.putClass(
              (invalidSWDPackageExceptionClass == null ? (invalidSWDPackageExceptionClass = loadClass("com.syrerio.cmismp.util.InvalidSWDPackageException")) : invalidSWDPackageExceptionClass).getName());
			builder.putClass(
              (invalidProductStateExceptionClass == null ? (invalidProductStateExceptionClass = loadClass("com.syrerio.cmismp.util.InvalidProductStateException")) : invalidProductStateExceptionClass).getName());
			builder.putClass(
              (malformedProductVersionExceptionClass == null ? (malformedProductVersionExceptionClass = loadClass("com.syrerio.cmismp.util.MalformedProductVersionException")) : malformedProductVersionExceptionClass).getName());
			builder.putClass(
              (osInfoClass == null ? (osInfoClass = loadClass("com.syrerio.cmismp.util.OSInfo")) : osInfoClass).getName());
			builder.putClass(
              (fileHelperClass == null ? (fileHelperClass = loadClass("com.syrerio.cmismp.util.FileHelper")) : fileHelperClass).getName());
			builder.putClass(
              (freeSpaceUtilsClass == null ? (freeSpaceUtilsClass = loadClass("com.syrerio.cmismp.util.FreeSpaceUtils")) : freeSpaceUtilsClass).getName());
			builder.putClass(
              (unixPartitionComparatorClass == null ? (unixPartitionComparatorClass = loadClass("com.syrerio.cmismp.util.UnixPartitionComparator")) : unixPartitionComparatorClass).getName());
		}catch(IOException ex){
			// Only IOException from putClass is handled here; a class that cannot be found
			// surfaces as NoClassDefFoundError from loadClass.
			builder.logEvent(this, "err", "Unable to build "+getClass().getName() );
			ex.printStackTrace();
		}
	}

    /**
     * Caches for the loadClass results used by build; each is null until its first lookup.
     */
    static Class exceptionHelperClass;
    static Class productRegistryInterfaceClass;
    static Class productRegistryClass;
    static Class productInfoUtilsClass;
    static Class productInfoClass;
    static Class productInfoListClass;
    static Class productStateInterfaceClass;
    static Class productStateResolverClass;
    static Class productStateClass;
    static Class invalidSWDPackageExceptionClass;
    static Class invalidProductStateExceptionClass;
    static Class malformedProductVersionExceptionClass;
    static Class osInfoClass;
    static Class fileHelperClass;
    static Class freeSpaceUtilsClass;
    static Class unixPartitionComparatorClass;

    static Class loadClass(String s)
    {
        try
        {
            // Class.forName also initializes the class. The checked ClassNotFoundException is
            // rethrown as an unchecked error, so the caller can use it inline.
            return Class.forName(s);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }
}
