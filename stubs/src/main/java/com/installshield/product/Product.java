// Stand-in for the installer engine: the product: the root of the product tree.
package com.installshield.product;

public class Product extends ProductComponent {
    public String getUID() { return getKey().getUID(); }
}
