// Stand-in for the installer engine: the wizard: its ordered beans, services, command line, UI (none = silent) and exit code.
package com.installshield.wizard;

import com.installshield.wizard.service.WizardLog;
import com.installshield.wizard.service.WizardServices;
import java.util.Vector;

public class Wizard {
    private WizardTree tree = new WizardTree();
    private WizardServices services;
    private String[] commandLineArgs = new String[0];
    private WizardBean currentBean;
    private WizardUI ui;
    private String interfaceName = "none";
    private WizardUI[] interfaces = new WizardUI[0];
    private int exitCode;
    private boolean exited;
    private Vector startupBeans = new Vector();
    private WizardLog wizardLog = new WizardLog();

    public Wizard() {
        services = new WizardServices(this);
    }

    public WizardTree getWizardTree() { return tree; }
    public WizardServices getServices() { return services; }
    public String[] getCommandLineArgs() { return commandLineArgs; }
    public void setCommandLineArgs(String[] args) { commandLineArgs = args; }
    public WizardBean getCurrentBean() { return currentBean; }
    public void setCurrentBean(WizardBean bean) { currentBean = bean; }
    public WizardUI getUI() { return ui; }
    public void setUI(WizardUI ui) { this.ui = ui; }
    public String getInterfaceName() { return interfaceName; }
    public void setInterfaceName(String name) { interfaceName = name; }
    public WizardUI[] getInterfaces() { return interfaces; }
    public void setInterfaces(WizardUI[] interfaces) { this.interfaces = interfaces; }
    public int getExitCode() { return exitCode; }
    public void setExitCode(int code) { exitCode = code; }
    public WizardLog getWizardLog() { return wizardLog; }
    public WizardTreeIterator getIterator() { return new WizardTreeIterator(tree); }

    public void addStartupBean(WizardBean bean) { bean.setWizard(this); startupBeans.addElement(bean); }
    public WizardBean[] getStartupBeans() {
        WizardBean[] all = new WizardBean[startupBeans.size()];
        startupBeans.copyInto(all);
        return all;
    }

    /** Ends the run: the runner stops before the next bean. */
    public void exit(int code) {
        exitCode = code;
        exited = true;
    }
    public boolean isExited() { return exited; }
}
