// Stand-in for the installer engine: the product tree: product, features, components and their actions, with install locations.
package com.installshield.product;

import com.installshield.product.actions.UninstallerArchive;
import com.installshield.product.actions.UninstallerJVMResolution;
import com.installshield.product.actions.UninstallerLauncher;
import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class ProductTree {
    private ProductBean root;
    private Hashtable children = new Hashtable();
    private Hashtable parents = new Hashtable();
    private Vector listeners = new Vector();
    private UninstallerArchive uninstallerArchive = new UninstallerArchive();
    private UninstallerLauncher uninstallerLauncher = new UninstallerLauncher();
    private UninstallerJVMResolution uninstallerJVMResolution = new UninstallerJVMResolution();

    public ProductBean getRoot() { return root; }
    public void setRoot(ProductBean root) { this.root = root; root.setProductTree(this); }

    public void add(ProductBean parent, ProductBean bean) {
        Vector v = (Vector) children.get(parent);
        if (v == null) children.put(parent, v = new Vector());
        v.addElement(bean);
        parents.put(bean, parent);
        bean.setProductTree(this);
    }
    public ProductBean getParent(ProductBean bean) { return (ProductBean) parents.get(bean); }
    public ProductComponent getParentComponent(ProductBean bean) {
        ProductBean p = getParent(bean);
        while (p != null && !(p instanceof ProductComponent)) p = getParent(p);
        return (ProductComponent) p;
    }
    public Enumeration children(ProductBean bean) {
        Vector v = (Vector) children.get(bean);
        return (v == null ? new Vector() : v).elements();
    }
    public int getChildCount(ProductBean bean) {
        Vector v = (Vector) children.get(bean);
        return v == null ? 0 : v.size();
    }
    public ProductBean getChild(ProductBean bean, int i) { return (ProductBean) ((Vector) children.get(bean)).elementAt(i); }

    /** All beans depth first, the root first. */
    public Vector getBeans() {
        Vector all = new Vector();
        if (root != null) collect(root, all);
        return all;
    }
    private void collect(ProductBean b, Vector all) {
        all.addElement(b);
        for (Enumeration e = children(b); e.hasMoreElements();) collect((ProductBean) e.nextElement(), all);
    }
    public ProductBean getBean(String id) {
        for (Enumeration e = getBeans().elements(); e.hasMoreElements();) {
            ProductBean b = (ProductBean) e.nextElement();
            if (b.getBeanId().equals(id)) return b;
        }
        return null;
    }

    /** The resolved install location of a bean: its own (relative ones under its parent's), else its parent's. */
    public String getInstallLocation(ProductBean bean) {
        String own = "";
        if (bean instanceof GenericSoftwareObject) own = bean.resolveString(((GenericSoftwareObject) bean).getRawInstallLocation());
        if (bean instanceof UninstallerArchive) own = bean.resolveString(((UninstallerArchive) bean).getInstallLocation());
        ProductBean parent = getParent(bean);
        if (own != null && own.length() > 0 && (new File(own).isAbsolute() || parent == null)) return own;
        String base = parent != null ? getInstallLocation(parent) : (bean == root ? "" : getInstallLocation(root));
        if (own == null || own.length() == 0) return base;
        return base.length() == 0 ? own : new File(base, own).getPath();
    }

    public UninstallerArchive getUninstallerArchive() { return uninstallerArchive; }
    public UninstallerLauncher getUninstallerLauncher() { return uninstallerLauncher; }
    public UninstallerJVMResolution getUninstallerJVMResolution() { return uninstallerJVMResolution; }

    public void addProductActionListener(ProductActionListener l) { listeners.addElement(l); }
    public void removeProductActionListener(ProductActionListener l) { listeners.removeElement(l); }
}
