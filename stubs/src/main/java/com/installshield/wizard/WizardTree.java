// Stand-in for the installer engine: the tree of wizard beans (the runner keeps them in order under one root).
package com.installshield.wizard;

import java.util.Hashtable;
import java.util.Vector;

public class WizardTree {
    private WizardBean root = new WizardBean();
    private Hashtable children = new Hashtable();

    public WizardBean getRoot() { return root; }

    public void add(WizardBean parent, WizardBean bean) {
        Vector v = (Vector) children.get(parent);
        if (v == null) {
            children.put(parent, v = new Vector());
        }
        v.addElement(bean);
    }
    public void add(WizardBean bean) { add(root, bean); }

    public WizardBean[] getChildren(WizardBean parent) {
        Vector v = (Vector) children.get(parent);
        WizardBean[] all = new WizardBean[v == null ? 0 : v.size()];
        if (v != null) v.copyInto(all);
        return all;
    }
    public int getChildCount(WizardBean parent) { return getChildren(parent).length; }
    public WizardBean getFirstChild(WizardBean parent) {
        WizardBean[] c = getChildren(parent);
        return c.length > 0 ? c[0] : null;
    }
    public WizardBean getParent(WizardBean bean) {
        for (java.util.Enumeration e = children.keys(); e.hasMoreElements();) {
            WizardBean p = (WizardBean) e.nextElement();
            if (((Vector) children.get(p)).contains(bean)) return p;
        }
        return null;
    }
    public WizardBean getNextSibling(WizardBean bean) {
        WizardBean p = getParent(bean);
        if (p == null) return null;
        Vector v = (Vector) children.get(p);
        int i = v.indexOf(bean);
        return i + 1 < v.size() ? (WizardBean) v.elementAt(i + 1) : null;
    }
    /** All beans depth first, in order. */
    public Vector getBeans() {
        Vector all = new Vector();
        collect(root, all);
        return all;
    }
    private void collect(WizardBean parent, Vector all) {
        WizardBean[] c = getChildren(parent);
        for (int i = 0; i < c.length; i++) {
            all.addElement(c[i]);
            collect(c[i], all);
        }
    }
    public WizardBean findWizardBean(String id) { return findWizardBean(root, id); }
    public WizardBean findWizardBean(WizardBean from, String id) {
        if (id == null) return null;
        Vector all = new Vector();
        collect(from, all);
        for (int i = 0; i < all.size(); i++) {
            if (id.equals(((WizardBean) all.elementAt(i)).getBeanId())) return (WizardBean) all.elementAt(i);
        }
        return null;
    }
    public WizardBean getBean(String id) { return findWizardBean(id); }
}
