// Stand-in for the installer engine: the implementation of the product service.
package com.installshield.product.service.product;

public interface ProductServiceImplementor extends com.installshield.wizard.service.ServiceImplementor {
}
