// Stand-in for the installer engine: walks the components of a product tree, depth first.
package com.installshield.product.iterators;

import com.installshield.product.ProductBean;
import com.installshield.product.ProductComponent;
import com.installshield.product.StandardProductTreeIterator;
import java.util.Vector;

public class ProductComponentTreeIterator {
    private Vector components = new Vector();

    public ProductComponentTreeIterator(StandardProductTreeIterator iter) {
        ProductBean root = iter.getRoot();
        Vector all = root.getProductTree() != null ? root.getProductTree().getBeans() : new Vector();
        for (int i = 0; i < all.size(); i++) if (all.elementAt(i) instanceof ProductComponent) components.addElement(all.elementAt(i));
    }
    public ProductBean begin() { return null; }
    public ProductBean end() { return null; }
    public ProductBean getNext(ProductBean bean) {
        int i = bean == null ? -1 : components.indexOf(bean);
        return i + 1 < components.size() ? (ProductBean) components.elementAt(i + 1) : null;
    }
}
