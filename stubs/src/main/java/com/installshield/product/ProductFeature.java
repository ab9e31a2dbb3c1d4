// Stand-in for the installer engine: a feature of the product.
package com.installshield.product;

public class ProductFeature extends ProductComponent {
}
