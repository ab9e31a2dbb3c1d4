// Stand-in for the installer engine: the product service: the product tree and its bean properties.
package com.installshield.product.service.product;

import com.installshield.product.ProductTree;
import com.installshield.wizard.service.Service;
import com.installshield.wizard.service.ServiceException;
import java.util.Properties;

public interface ProductService extends Service {
    String NAME = "productService";
    String DEFAULT_PRODUCT_SOURCE = "/product.xml";

    Object getProductBeanProperty(String productSource, String beanId, String property) throws ServiceException;
    void setProductBeanProperty(String productSource, String beanId, String property, Object value) throws ServiceException;
    void setRetainedProductBeanProperty(String productSource, String beanId, String property, Object value) throws ServiceException;
    Object getProductTreeProperty(String productSource, String property) throws ServiceException;
    void setRetainedProductTreeProperty(String productSource, String property, Object value) throws ServiceException;
    String getProductTreeRoot(String productSource) throws ServiceException;
    Properties[] getProductBeanChildren(String productSource, String beanId, String[] properties, Properties filter) throws ServiceException;
    ProductTree getSoftwareObjectTree(String productSource) throws ServiceException;
    ProductTree getSoftwareObjectTree(String productSource, String[] properties) throws ServiceException;
    Properties getProductSummary(String productSource, int summaryType, String outputHint) throws ServiceException;
}
