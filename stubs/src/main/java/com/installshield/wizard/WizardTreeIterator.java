// Stand-in for the installer engine: walks the wizard tree in order.
package com.installshield.wizard;

import java.util.Vector;

public class WizardTreeIterator {
    private WizardTree tree;

    public WizardTreeIterator(WizardTree tree) { this.tree = tree; }

    public WizardBean getPrevious(WizardBean bean) {
        Vector all = tree.getBeans();
        int i = all.indexOf(bean);
        return i > 0 ? (WizardBean) all.elementAt(i - 1) : null;
    }
}
