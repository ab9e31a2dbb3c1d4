// Stand-in for the installer engine: the product service in memory over the runner's product tree; it installs and uninstalls the tree's actions.
package com.installshield.product.service.product;

import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionListener;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.GenericSoftwareObject;
import com.installshield.product.ProductBean;
import com.installshield.product.ProductException;
import com.installshield.product.ProductTree;
import com.installshield.product.RequiredAssembly;
import com.installshield.product.service.registry.RegistryService;
import com.installshield.wizard.service.AbstractServiceImplementor;
import com.installshield.wizard.service.OperationKey;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

public class PureJavaProductServiceImpl extends AbstractServiceImplementor implements ProductServiceImplementor, ProductService, ProductActionListener {
    public static final int BEAN_NOT_FOUND = 501;
    private Hashtable treeProperties = new Hashtable();
    private Hashtable beanProperties = new Hashtable();
    private static final String RESOURCES = "com.installshield.product.i18n.ProductResources";
    private String installStatus = "PureJavaProductServiceImpl.notInstalled";
    private String uninstallStatus = "PureJavaProductServiceImpl.notUninstalled";

    public ProductTree getProductTree() throws ServiceException {
        ProductTree tree = getServices() != null ? getServices().getProductTree() : null;
        if (tree == null) throw new ServiceException(BEAN_NOT_FOUND, "no product tree");
        return tree;
    }
    public ProductTree getProductTree(String productSource) throws ServiceException { return getProductTree(); }
    private ProductBean bean(String beanId) throws ServiceException {
        ProductTree tree = getProductTree();
        ProductBean b = beanId == null ? tree.getRoot() : tree.getBean(beanId);
        if (b == null) throw new ServiceException(BEAN_NOT_FOUND, "no product bean " + beanId);
        return b;
    }

    public Object getProductBeanProperty(String productSource, String beanId, String property) throws ServiceException {
        ProductBean b = bean(beanId);
        Object special = getSpecialProductBeanProperty(b, property);
        if (special != null) return special;
        Object v = WizardServices.getProperty(b, property);
        return v != null ? v : beanProperties.get(b.getBeanId() + "." + property);
    }
    protected Object getSpecialProductBeanProperty(ProductBean bean, String property) throws ServiceException {
        if (property.equals("installed") && bean instanceof com.installshield.product.GenericSoftwareObject) {
            return Boolean.valueOf(((com.installshield.product.GenericSoftwareObject) bean).getInstallStatus() == 3);
        }
        return null;
    }
    /** Sets a bean property through its setter (converting a string or boolean), else keeps it by name. */
    public void setProductBeanProperty(String productSource, String beanId, String property, Object value) throws ServiceException {
        ProductBean b = bean(beanId);
        try {
            PropertyDescriptor[] pds = Introspector.getBeanInfo(b.getClass(), Introspector.IGNORE_ALL_BEANINFO).getPropertyDescriptors();
            for (int i = 0; i < pds.length; i++) {
                if (pds[i].getName().equals(property) && pds[i].getWriteMethod() != null) {
                    Class type = pds[i].getPropertyType();
                    Object v = value;
                    if (type == boolean.class || type == Boolean.class) v = Boolean.valueOf(String.valueOf(value));
                    else if (type == String.class && value != null) v = value.toString();
                    else if (type == int.class && value != null) v = Integer.valueOf(value.toString());
                    pds[i].getWriteMethod().invoke(b, new Object[] { v });
                    return;
                }
            }
        } catch (Exception e) {
            throw new ServiceException(e);
        }
        beanProperties.put(b.getBeanId() + "." + property, value);
    }
    public void setRetainedProductBeanProperty(String productSource, String beanId, String property, Object value) throws ServiceException {
        setProductBeanProperty(productSource, beanId, property, value);
    }
    public Object getProductTreeProperty(String productSource, String property) throws ServiceException {
        if (treeProperties.containsKey(property)) return treeProperties.get(property);
        return WizardServices.getProperty(getProductTree(), property);
    }
    public void setRetainedProductTreeProperty(String productSource, String property, Object value) throws ServiceException {
        treeProperties.put(property, value);
    }
    public String getProductTreeRoot(String productSource) throws ServiceException { return getProductTree().getRoot().getBeanId(); }

    /** The listed properties of each child of a bean whose properties match the filter. */
    public Properties[] getProductBeanChildren(String productSource, String beanId, String[] properties, Properties filter) throws ServiceException {
        ProductBean parent = bean(beanId);
        Vector out = new Vector();
        for (Enumeration e = getProductTree().children(parent); e.hasMoreElements();) {
            ProductBean child = (ProductBean) e.nextElement();
            boolean match = true;
            for (Enumeration f = filter == null ? new Hashtable().keys() : filter.keys(); f.hasMoreElements();) {
                String k = (String) f.nextElement();
                Object v = WizardServices.getProperty(child, k);
                if (v == null || !v.toString().equals(filter.getProperty(k))) match = false;
            }
            if (!match) continue;
            Properties p = new Properties();
            p.put("beanId", child.getBeanId());
            for (int i = 0; properties != null && i < properties.length; i++) {
                Object v = WizardServices.getProperty(child, properties[i]);
                if (v != null) p.put(properties[i], v.toString());
            }
            out.addElement(p);
        }
        Properties[] all = new Properties[out.size()];
        out.copyInto(all);
        return all;
    }
    public ProductTree getSoftwareObjectTree(String productSource) throws ServiceException { return getProductTree(); }
    public ProductTree getSoftwareObjectTree(String productSource, String[] properties) throws ServiceException { return getProductTree(); }
    /** The summary of the last install (type 4: uninstall): "summary.msg" tells the product, its location and the outcome. */
    public Properties getProductSummary(String productSource, int summaryType, String outputHint) throws ServiceException {
        Properties p = new Properties();
        String status = com.installshield.util.LocalizedStringResolver.resolve(RESOURCES, summaryType == 4 ? uninstallStatus : installStatus);
        p.put("summary.msg", getProductTree().getRoot().getDisplayName() + "\n" + getProductTree().getInstallLocation(getProductTree().getRoot()) + "\n" + status);
        p.put("product", getProductTree().getRoot().getDisplayName());
        p.put("installLocation", getProductTree().getInstallLocation(getProductTree().getRoot()));
        return p;
    }
    protected Properties getPreInstallSummary(String id, String outputHint) throws ServiceException { return getProductSummary(id, 0, outputHint); }
    protected String getProductInstallSummary(ProductBean product, String outputHint) throws ServiceException {
        return getProductSummary(null, 1, outputHint).toString();
    }
    /**
     * No check runs here: this always answers empty properties, whereas the engine evaluates the
     * listed checks.
     */
    public Properties executeChecks(String id, String[] checkIds, String when) { return new Properties(); }
    public RequiredAssembly[] getRequiredAssemblies(String source) throws ServiceException { return new RequiredAssembly[0]; }

    /** A bean is active when it and every bean above it are. */
    private static boolean active(ProductTree tree, ProductBean b) {
        for (; b != null; b = tree.getParent(b)) if (!b.isActive()) return false;
        return true;
    }
    /** Installs the product tree: each active action's install(), in tree order. */
    public OperationKey installProduct(String id) throws ServiceException {
        ProductTree tree = getProductTree();
        ProductActionSupport support = new ProductActionSupport();
        boolean failed = false;
        tree.addProductActionListener(this);
        preInstallProduct(tree, support);
        for (Enumeration e = tree.getBeans().elements(); e.hasMoreElements();) {
            ProductBean b = (ProductBean) e.nextElement();
            if (!active(tree, b) || !b.conditionsMet() || !preInstallProductComponent(b, support)) continue;
            if (b instanceof ProductAction) {
                try {
                    installProductAction((ProductAction) b, support);
                } catch (ProductException pe) {
                    logEvent(b, "err", pe);
                    failed = true;
                } catch (RuntimeException re) {
                    logEvent(b, "err", re);
                    failed = true;
                }
            }
            if (support.getOperationState().isCanceled()) break;
            postInstallProductComponent(b, support);
        }
        postInstallProduct(tree, support);
        register(tree, failed ? 5 : 3);
        registerUninstaller(tree);
        tree.removeProductActionListener(this);
        installStatus = support.getOperationState().isCanceled() ? "PureJavaProductServiceImpl.installationCanceled"
            : failed ? "PureJavaProductServiceImpl.installationFailed" : "PureJavaProductServiceImpl.installationSuccessful";
        logEvent(this, "msg1", com.installshield.util.LocalizedStringResolver.resolve(RESOURCES, installStatus));
        return new OperationKey();
    }
    /** Uninstalls the product tree: each active action's uninstall(), in reverse tree order. */
    public OperationKey uninstallProduct(String id) throws ServiceException {
        return uninstallProduct(getProductTree(), new ProductActionSupport());
    }
    protected OperationKey uninstallProduct(ProductTree tree, ProductActionSupport support) throws ServiceException {
        preUninstallProduct(tree, support);
        Vector beans = tree.getBeans();
        uninstallFailed = false;
        for (int i = beans.size() - 1; i >= 0; i--) {
            ProductBean b = (ProductBean) beans.elementAt(i);
            if (active(tree, b) && b.conditionsMet()) uninstallProductComponent(b, support, 0);
        }
        uninstallStatus = uninstallFailed ? "PureJavaProductServiceImpl.uninstallationFailed" : "PureJavaProductServiceImpl.uninstallationSuccessful";
        logEvent(this, "msg1", com.installshield.util.LocalizedStringResolver.resolve(RESOURCES, uninstallStatus));
        unregisterUninstaller(tree);
        register(tree, 0);
        postUninstallProduct(support, null);
        return new OperationKey();
    }
    /** Records the tree's software objects (those with a key) in the registry with a status: 3 installed, 5 failed; 0 removes them. */
    private void register(ProductTree tree, int status) throws ServiceException {
        RegistryService rs = (RegistryService) getServices().getService(RegistryService.NAME);
        for (Enumeration e = tree.getBeans().elements(); e.hasMoreElements();) {
            Object b = e.nextElement();
            if (!(b instanceof GenericSoftwareObject) || ((GenericSoftwareObject) b).getKey().getUID().length() == 0) continue;
            GenericSoftwareObject so = (GenericSoftwareObject) b;
            so.setInstallStatus(status);
            if (status == 0) rs.removeSoftwareObject(so.getKey()); else rs.setSoftwareObject(so);
        }
    }

    protected void installProductAction(ProductAction action, ProductActionSupport support) throws ProductException {
        logEvent(this, "msg1", "install " + action.getBeanId() + " (" + action.getClass().getName() + ")");
        action.install(support);
    }
    protected void uninstallProductComponent(ProductBean bean, ProductActionSupport support, int mode) throws ServiceException {
        if (!(bean instanceof ProductAction)) return;
        logEvent(this, "msg1", "uninstall " + bean.getBeanId() + " (" + bean.getClass().getName() + ")");
        try {
            ((ProductAction) bean).uninstall(support);
        } catch (ProductException pe) {
            logEvent(bean, "err", pe);
            uninstallFailed = true;
        } catch (RuntimeException re) {
            logEvent(bean, "err", re);
            uninstallFailed = true;
        }
    }
    private boolean uninstallFailed;
    protected void preInstallProduct(ProductTree tree, ProductActionSupport support) throws ServiceException { }
    protected void postInstallProduct(ProductTree tree, ProductActionSupport support) throws ServiceException { }
    protected boolean preInstallProductComponent(ProductBean bean, ProductActionSupport support) throws ServiceException { return true; }
    protected void postInstallProductComponent(ProductBean bean, ProductActionSupport support) throws ServiceException { }
    protected void preUninstallProduct(ProductTree tree, ProductActionSupport support) throws ServiceException { }
    protected void postUninstallProduct(ProductActionSupport support, String uninstallFrom) throws ServiceException { }
    /**
     * These uninstaller hooks have empty bodies, so no uninstaller is written or removed, whereas
     * the engine writes one with the install and deletes it on uninstall.
     */
    protected void registerUninstaller(ProductTree tree) throws ServiceException { }
    protected void unregisterUninstaller(ProductTree tree) throws ServiceException { }
    protected void configureUninstallerForCreation(ProductTree tree) { }
    protected void setProductUninstaller(ProductTree tree) { }
    protected void obtainUninstaller(UninstallerInfo info) { }
    protected boolean canDeleteUninstaller(ProductTree tree) { return true; }
}
