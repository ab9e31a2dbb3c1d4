// Stand-in for the installer engine: the build-time support of product beans: recorded, nothing is packaged.
package com.installshield.product;

public class ProductBuilderSupport extends com.installshield.wizard.service.ServiceBuilderSupport {
}
