// Stand-in for the installer engine: walks a product tree from a bean.
package com.installshield.product;

public class StandardProductTreeIterator {
    private ProductBean root;

    public StandardProductTreeIterator(ProductBean root) { this.root = root; }
    public ProductBean getRoot() { return root; }
}
