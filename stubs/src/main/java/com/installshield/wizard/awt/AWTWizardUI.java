// Stand-in for the installer engine: the AWT interface of the wizard: a frame that shows each panel, and its navigation buttons.
package com.installshield.wizard.awt;

import com.installshield.wizard.RunnableWizardBean;
import com.installshield.wizard.Wizard;
import com.installshield.wizard.WizardEvent;
import com.installshield.wizard.WizardPanel;
import com.installshield.wizard.WizardUI;
import com.installshield.wizard.WizardUICursorManager;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.ActionListener;

public class AWTWizardUI implements WizardUI, WizardUICursorManager {
    private Frame frame;
    private NavigationController controller = new NavigationController();
    private boolean busy;

    public static class NavigationController {
        private Button next = new Button("Next >");
        private Button back = new Button("< Back");
        private Button cancel = new Button("Cancel");

        public Button next() { return next; }
        public Button back() { return back; }
        public Button cancel() { return cancel; }
        public void addActionListener(ActionListener l) {
            next.addActionListener(l);
            back.addActionListener(l);
            cancel.addActionListener(l);
        }
        public void removeActionListener(ActionListener l) {
            next.removeActionListener(l);
            back.removeActionListener(l);
            cancel.removeActionListener(l);
        }
    }

    public String getName() { return "awt"; }
    public void initialize(Wizard wizard) throws Exception { frame = new Frame(); }
    public Frame getFrame() { return frame; }
    public NavigationController getNavigationController() { return controller; }
    public boolean currentBeanChanged(WizardEvent we) { return false; }
    public void runnableBeanStarted(RunnableWizardBean bean) { }
    public void runnableBeanStopped(RunnableWizardBean bean) { }
    public void displayUserMessage(String title, String message, int type) { System.out.println(title + ": " + message); }
    /** Shows a panel in the frame above the navigation buttons (the runner goes on at once: no click is waited for). */
    public void show(WizardPanel panel) {
        frame.removeAll();
        frame.add(panel.getContentPane(), BorderLayout.CENTER);
        Panel buttons = new Panel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(controller.back());
        buttons.add(controller.next());
        buttons.add(controller.cancel());
        frame.add(buttons, BorderLayout.SOUTH);
        frame.setTitle(panel.getTitle());
        frame.pack();
        frame.setVisible(true);
    }
    public void destroy() { if (frame != null) frame.dispose(); }
    public void doNext() { }
    public void setBusy(String message) { busy = message != null; }
    public void setDefaultCursor() { if (frame != null) frame.setCursor(Cursor.getDefaultCursor()); }
    public void setWaitCursor() { if (frame != null) frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR)); }
}
