// Stand-in for the installer engine: a wizard panel: an AWT content pane and the enter/exit hooks (with the AWT interface the panel is shown, else only made).
package com.installshield.wizard;

import java.awt.Container;
import java.awt.Panel;

public class WizardPanel extends WizardBean {
    private String title = "";
    private Container contentPane;
    private WizardPanelImpl panelImpl;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public Container getContentPane() {
        if (contentPane == null) contentPane = new Panel();
        return contentPane;
    }
    public WizardPanelImpl getWizardPanelImpl() { return panelImpl; }
    public void setWizardPanelImpl(WizardPanelImpl impl) { panelImpl = impl; }

    protected void initialize() { }
    protected void createUI(WizardBeanEvent event) { }
    public boolean queryEnter(WizardBeanEvent event) { return true; }
    public boolean entered(WizardBeanEvent event) { return true; }
    public boolean queryExit(WizardBeanEvent event) { return true; }
    public void exited(WizardBeanEvent event) { }

    /** A silent run: the UI is made (and shown with the AWT interface, without waiting), then enter, then exit; a panel that refuses to exit ends the run (exit code 1). */
    public void execute(WizardBeanEvent event) {
        initialize();
        try {
            createUI(event);
            if (event.getUserInterface() instanceof com.installshield.wizard.awt.AWTWizardUI) ((com.installshield.wizard.awt.AWTWizardUI) event.getUserInterface()).show(this);
        } catch (java.awt.HeadlessException e) {
            logEvent(this, "wrn", "panel " + getBeanId() + " has no UI without a display");
        }
        if (queryEnter(event)) {
            entered(event);
            if (!queryExit(event)) {
                logEvent(this, "err", "panel " + getBeanId() + " refused to exit: the run ends here");
                if (!getWizard().isExited()) getWizard().exit(1);
                return;
            }
            exited(event);
        }
    }
}
