// Stand-in for the installer engine: the runner. It reads a plain wizard description and runs it silently.
package com.installshield.wizard;

import com.installshield.product.Product;
import com.installshield.product.ProductBean;
import com.installshield.product.ProductBeanCondition;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductTree;
import com.installshield.product.service.product.ProductService;
import com.installshield.product.service.product.PureJavaProductServiceImpl;
import com.installshield.wizard.service.ServiceException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;

/**
 * Runs a wizard description (a properties file):
 * <pre>
 * wizard.beans = a, b            wizard beans, run in this order
 * a.class = some.WizardAction    the bean's class; a.beanId is "a"
 * a.someProperty = value         set through the bean's setter (String, boolean, int, long, String[] as a,b,c)
 * a.conditions = @c1             conditions (objects, below); the bean runs when all hold
 * a.c1.class = some.Condition    an object named @c1 belongs to its owner: owner.c1.class, owner.c1.property
 * a.c1.evaluate = 2              1: holds when true (default), 2: holds when false
 * a.items = @i1, @i2             an object or an array of objects for a property; a.addItem = @i1 calls addItem
 * product.beans = p, q           product beans (actions, features) under the product root, installed in order
 * product.installLocation = ...  product properties (the root bean's id is "product")
 * p.parent = q                   a product bean under another product bean
 * wizard.args = -x y             the installer's command line (added to the runner's own arguments)
 * service.NAME = some.Impl       the implementation class of a service
 * </pre>
 * Beans are built first (what they put into the archive is only recorded; resolver methods are registered),
 * then each active wizard bean whose conditions hold is run through the StandardWizardListener, then the
 * product beans are installed, and with -uninstall uninstalled (in reverse order). The log goes to standard output.
 * Usage: WizardRunner description.properties [-uninstall] [installer arguments]
 */
public class WizardRunner {
    private Properties entries = new Properties();
    private Wizard wizard = new Wizard();
    private ProductTree productTree;
    private List wizardBeans = new ArrayList();
    private List productBeans = new ArrayList();

    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.out.println("usage: WizardRunner description.properties [-uninstall] [installer arguments]");
            System.exit(2);
        }
        List rest = new ArrayList();
        boolean uninstall = false;
        for (int i = 1; i < args.length; i++) {
            if (args[i].equals("-uninstall")) uninstall = true; else rest.add(args[i]);
        }
        WizardRunner runner = new WizardRunner(new File(args[0]), (String[]) rest.toArray(new String[0]));
        System.exit(runner.run(uninstall));
    }

    public WizardRunner(File description, String[] args) throws IOException {
        InputStream in = new FileInputStream(description);
        try {
            entries.load(in);
        } finally {
            in.close();
        }
        List all = new ArrayList();
        for (int i = 0; i < args.length; i++) all.add(args[i]);
        String extra = entries.getProperty("wizard.args", "").trim();
        if (extra.length() > 0) {
            String[] e = extra.split("\\s+");
            for (int i = 0; i < e.length; i++) all.add(e[i]);
        }
        wizard.setCommandLineArgs((String[]) all.toArray(new String[0]));
        wizard.getServices().setHome(description.getAbsoluteFile().getParent());
        if (!java.awt.GraphicsEnvironment.isHeadless()) {
            wizard.setInterfaces(new WizardUI[] { new com.installshield.wizard.awt.AWTWizardUI() });
            wizard.setInterfaceName("awt");
        }
        for (Enumeration e = entries.propertyNames(); e.hasMoreElements();) {
            String k = (String) e.nextElement();
            if (k.startsWith("service.")) wizard.getServices().setServiceClass(k.substring(8), entries.getProperty(k).trim());
        }
    }

    public Wizard getWizard() { return wizard; }

    /** Runs the description; returns the wizard's exit code. */
    public int run(boolean uninstall) throws Exception {
        createBeans();
        build();
        runCommandLineBeans();
        StandardWizardListener listener = new StandardWizardListener();
        WizardEvent we = new WizardEvent(this, wizard);
        listener.wizardInitializing(we);
        listener.wizardStarted(we);
        boolean installed = false;
        for (int i = 0; i < wizardBeans.size() && !wizard.isExited(); i++) {
            WizardBean bean = (WizardBean) wizardBeans.get(i);
            if (!bean.isActive() || !bean.conditionsMet()) {
                log("skip " + bean.getBeanId() + " (inactive or its conditions do not hold)");
                continue;
            }
            log("run " + bean.getBeanId() + " (" + bean.getClass().getName() + ")");
            wizard.setCurrentBean(bean);
            try {
                listener.currentBeanChanged(we);
            } catch (RuntimeException e) {
                wizard.getServices().logEvent(bean, "err", e);
            }
            if (bean instanceof com.installshield.product.wizardbeans.InstallAction) installed = true;
        }
        ProductService ps = (ProductService) wizard.getServices().getService(ProductService.NAME);
        if (!wizard.isExited() && !productBeans.isEmpty() && !installed) {
            log("install the product");
            ((PureJavaProductServiceImpl) ps).installProduct(ProductService.DEFAULT_PRODUCT_SOURCE);
        }
        if (uninstall && !productBeans.isEmpty()) {
            log("uninstall the product");
            ((PureJavaProductServiceImpl) ps).uninstallProduct(ProductService.DEFAULT_PRODUCT_SOURCE);
        }
        listener.wizardFinished(we);
        log("exit code " + wizard.getExitCode());
        return wizard.getExitCode();
    }

    private void createBeans() throws Exception {
        String[] ids = list(entries.getProperty("wizard.beans", ""));
        for (int i = 0; i < ids.length; i++) {
            WizardBean bean = (WizardBean) create(ids[i]);
            bean.setBeanId(ids[i]);
            bean.setWizard(wizard);
            wizard.getWizardTree().add(bean);
            wizardBeans.add(bean);
        }
        String[] pids = list(entries.getProperty("product.beans", ""));
        if (pids.length > 0 || entries.getProperty("product.class") != null) {
            productTree = new ProductTree();
            ProductBean root = entries.getProperty("product.class") != null ? (ProductBean) create("product") : new Product();
            root.setBeanId("product");
            root.initialize(wizard.getServices());
            productTree.setRoot(root);
            wizard.getServices().setProductTree(productTree);
            for (int i = 0; i < pids.length; i++) {
                ProductBean bean = (ProductBean) create(pids[i]);
                bean.setBeanId(pids[i]);
                bean.initialize(wizard.getServices());
                productBeans.add(bean);
            }
            for (int i = 0; i < pids.length; i++) {
                String parent = entries.getProperty(pids[i] + ".parent", "").trim();
                ProductBean p = parent.length() == 0 ? root : productTree.getBean(parent);
                if (p == null) throw new IllegalArgumentException(pids[i] + ".parent: no product bean " + parent + " above it");
                productTree.add(p, (ProductBean) productBeans.get(i));
            }
            configure(root, "product");
        }
        for (int i = 0; i < ids.length; i++) configure(wizardBeans.get(i), ids[i]);
        for (int i = 0; i < pids.length; i++) configure(productBeans.get(i), pids[i]);
    }

    private void build() {
        WizardBuilderSupport wbs = new WizardBuilderSupport(wizard);
        for (int i = 0; i < wizardBeans.size(); i++) {
            WizardBean bean = (WizardBean) wizardBeans.get(i);
            try {
                bean.build(wbs);
                WizardBeanCondition[] c = bean.getConditions();
                for (int j = 0; j < c.length; j++) c[j].build(wbs);
            } catch (LinkageError e) {
                log("warning: " + bean.getBeanId() + " cannot be built: " + e);
            }
        }
        ProductBuilderSupport pbs = new ProductBuilderSupport();
        for (int i = 0; i < productBeans.size(); i++) {
            ProductBean bean = (ProductBean) productBeans.get(i);
            try {
                bean.build(pbs);
            } catch (LinkageError e) {
                log("warning: " + bean.getBeanId() + " cannot be built: " + e);
            }
        }
        if (wbs.isBuildCanceled() || pbs.isBuildCanceled()) log("warning: a bean asked to cancel the build (see the errors above)");
    }

    /** Runs the command-line beans whose option (-name) is on the command line. */
    private void runCommandLineBeans() {
        String[] args = wizard.getCommandLineArgs();
        WizardBean[] startup = wizard.getStartupBeans();
        List all = new ArrayList(wizardBeans);
        for (int i = 0; i < startup.length; i++) all.add(startup[i]);
        for (int i = 0; i < all.size(); i++) {
            if (!(all.get(i) instanceof CommandLineBean)) continue;
            CommandLineBean clb = (CommandLineBean) all.get(i);
            for (int j = 0; j < args.length; j++) {
                if (args[j].equals("-" + clb.getOption().getName())) {
                    log("command line option " + args[j] + " (" + clb.getClass().getName() + ")");
                    clb.execute(wizard, java.util.Arrays.copyOfRange(args, j + 1, args.length));
                }
            }
        }
    }

    private Object create(String name) throws Exception {
        String cls = entries.getProperty(name + ".class");
        if (cls == null) throw new IllegalArgumentException("no " + name + ".class in the description");
        return Class.forName(cls.trim()).getDeclaredConstructor().newInstance();
    }

    /** Sets the properties "prefix.name" of an object (not class, parent, or those of its named objects). */
    private void configure(Object target, String prefix) throws Exception {
        for (Enumeration e = entries.propertyNames(); e.hasMoreElements();) {
            String k = (String) e.nextElement();
            if (!k.startsWith(prefix + ".")) continue;
            String name = k.substring(prefix.length() + 1);
            if (name.indexOf('.') >= 0 || name.equals("class") || name.equals("parent") || name.equals("beans")) continue;
            String value = entries.getProperty(k);
            if (name.equals("conditions")) {
                String[] refs = list(value);
                for (int i = 0; i < refs.length; i++) {
                    Object c = object(prefix, refs[i]);
                    if (c instanceof WizardBeanCondition) ((WizardBean) target).addCondition((WizardBeanCondition) c);
                    else ((ProductBean) target).addCondition((ProductBeanCondition) c);
                }
                continue;
            }
            set(target, prefix, name, value);
        }
    }

    private Object object(String owner, String ref) throws Exception {
        String name = owner + "." + ref.substring(1);
        Object o = create(name);
        configure(o, name);
        return o;
    }

    private void set(Object target, String prefix, String name, String value) throws Exception {
        PropertyDescriptor[] pds = Introspector.getBeanInfo(target.getClass(), Introspector.IGNORE_ALL_BEANINFO).getPropertyDescriptors();
        for (int i = 0; i < pds.length; i++) {
            Method w = pds[i].getWriteMethod();
            if (pds[i].getName().equalsIgnoreCase(name) && w != null) {
                w.invoke(target, new Object[] { convert(pds[i].getPropertyType(), prefix, value) });
                return;
            }
        }
        // a method of that name with one parameter, called for each value (e.g. addAction = @a, @b)
        Method[] ms = target.getClass().getMethods();
        for (int i = 0; i < ms.length; i++) {
            if (ms[i].getName().equals(name) && ms[i].getParameterTypes().length == 1) {
                String[] values = value.trim().startsWith("@") ? list(value) : new String[] { value };
                for (int j = 0; j < values.length; j++) ms[i].invoke(target, new Object[] { convert(ms[i].getParameterTypes()[0], prefix, values[j]) });
                return;
            }
        }
        throw new IllegalArgumentException(prefix + "." + name + ": " + target.getClass().getName() + " has no such property");
    }

    private Object convert(Class type, String prefix, String value) throws Exception {
        if (type.isArray() && value.trim().startsWith("@")) {
            String[] refs = list(value);
            Object a = Array.newInstance(type.getComponentType(), refs.length);
            for (int i = 0; i < refs.length; i++) Array.set(a, i, object(prefix, refs[i]));
            return a;
        }
        if (value.trim().startsWith("@") && !type.isPrimitive() && type != String.class) return object(prefix, value.trim());
        if (type == String.class || type == Object.class) return value;
        if (type == boolean.class || type == Boolean.class) return Boolean.valueOf(value.trim());
        if (type == int.class || type == Integer.class) return Integer.valueOf(value.trim());
        if (type == long.class || type == Long.class) return Long.valueOf(value.trim());
        if (type == String[].class) return value.trim().length() == 0 ? new String[0] : list(value);
        throw new IllegalArgumentException("cannot set a " + type.getName() + " from \"" + value + "\"");
    }

    private static String[] list(String s) {
        if (s.trim().length() == 0) return new String[0];
        String[] parts = s.split(",");
        for (int i = 0; i < parts.length; i++) parts[i] = parts[i].trim();
        return parts;
    }

    private static void log(String s) { System.out.println("[runner] " + s); }
}
