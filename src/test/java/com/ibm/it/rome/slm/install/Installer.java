package com.ibm.it.rome.slm.install;

import com.installshield.product.GenericSoftwareObject;
import com.installshield.product.ProductBean;
import com.installshield.product.ProductTree;
import com.installshield.wizard.Wizard;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBean;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardUI;
import com.installshield.wizard.service.WizardServices;

/** A wizard of the engine stand-in holding the beans of one test, as the engine builds it from its description. */
public class Installer {
    public final Wizard wizard = new Wizard();
    public final ProductTree products = new ProductTree();
    public final WizardServices services = wizard.getServices();

    public Installer() {
        GenericSoftwareObject root = new GenericSoftwareObject();
        root.setBeanId("SLMRoot");
        root.setDisplayName("License Metering Servers");
        root.initialize(services);
        products.setRoot(root);
        services.setProductTree(products);
    }

    public <T extends WizardBean> T bean(String id, T bean) {
        bean.setBeanId(id);
        bean.setWizard(wizard);
        wizard.getWizardTree().add(bean);
        return bean;
    }

    public <T extends ProductBean> T product(String id, T bean) {
        bean.setBeanId(id);
        bean.initialize(services);
        products.add(products.getRoot(), bean);
        return bean;
    }

    /** An event of an interactive run (a silent one, with no user interface, ends some beans with System.exit). */
    public WizardBeanEvent event() {
        WizardUI ui = (WizardUI) java.lang.reflect.Proxy.newProxyInstance(WizardUI.class.getClassLoader(),
                new Class[] {WizardUI.class}, (p, m, a) -> m.getReturnType() == boolean.class ? Boolean.FALSE : null);
        return new WizardBeanEvent(this, wizard, ui);
    }

    public void run(WizardAction... actions) {
        for (WizardAction a : actions) {
            a.execute(event());
        }
    }
}
