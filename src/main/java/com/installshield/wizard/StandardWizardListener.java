/*
 * Connects a wizard's lifecycle events to its chosen user interface and runs each bean as it
 * becomes current. wizardInitializing picks the interface, initializes it and then sets a flag
 * under this object's monitor. wizardStarted blocks on that flag, so it cannot get past its wait
 * before initialization has been attempted. currentBeanChanged offers each change to the interface
 * first and otherwise runs the bean, with a wait cursor shown around the work.
 */
package com.installshield.wizard;

public class StandardWizardListener implements WizardListener {
	private WizardUI ui = null;
	private boolean uiInitialized = false;

	public void currentBeanChanged( WizardEvent we) {
		// When the interface returns true, the bean is not executed and the cursor is left
		// unchanged.
		if (ui != null && ui.currentBeanChanged( we)) {
			// the interface has handled this, no more work for us
			return;
		}

		setWaitCursor();
		if (we.getWizard().getCurrentBean() instanceof RunnableWizardBean) {

			// Cancelable beans get the default cursor back before running, so the wait cursor
			// stays only for beans that are not cancelable.
			if (((RunnableWizardBean)we.getWizard().getCurrentBean()).isCancelable()) {
				setDefaultCursor();
			}

			execute( (RunnableWizardBean)we.getWizard().getCurrentBean(), we);
		}
		else {
			execute( we.getWizard().getCurrentBean(), new WizardBeanEvent( we, ui));
		}
		setDefaultCursor();
	}

	private void execute( RunnableWizardBean bean, WizardEvent we) {
		WizardBeanEvent wbe = new WizardBeanEvent( we, ui);
		if (bean.isSynchronous()) {
			bean.execute( wbe);
		}
		else {
			Thread thread = new RunnableWizardBeanContext( bean, wbe);

			if (ui != null) {
				ui.runnableBeanStarted( bean);
			}

			// The thread is joined at once, so the caller still blocks until the bean finishes;
			// the interface hears of start and stop around it.
			thread.start();
			synchronized( thread) {
				try {
					thread.join();
				} 
				catch (InterruptedException e) {
					System.out.println( "ERROR: runnable context interrupted");
				}
			}

			if (ui != null) {
				ui.runnableBeanStopped( bean);
			}
		}
	}

	private void execute( WizardBean bean, WizardBeanEvent bEvent) {
		bean.execute( bEvent);
	}

	private WizardUI getWizardUI( Wizard w) {
		// A null or "none" name leaves ui null, which turns every cursor and interface call into a
		// no-op.
		if (w.getInterfaceName() == null || w.getInterfaceName().equals("none")) {
			// no interface required
			return null;
		}

		for (int j = 0; j < w.getInterfaces().length; j++) {
			WizardUI ui = w.getInterfaces()[j];
			if (ui.getName().equals( w.getInterfaceName())) {
				return ui;
			}
		}

		System.out.println("WARNING: interface " + w.getInterfaceName() + " not found in wizard definition");
		return null;
	}

	public synchronized boolean isUiInitialized() {
		return uiInitialized;
	}

	private void setDefaultCursor() {
		if (ui != null && ui instanceof WizardUICursorManager) {
			((WizardUICursorManager)ui).setDefaultCursor();
		}
	}

	private synchronized void setUiInitialized( boolean newVal) {
		uiInitialized = newVal;
		// Wakes the thread parked in waitUntilUiInitialized; both methods hold this object's
		// monitor.
		notify();
	}

	private void setWaitCursor() {
		if (ui != null && ui instanceof WizardUICursorManager) {
			((WizardUICursorManager)ui).setWaitCursor();
		}
	}

	/**
	 * Wait until the user interface is good and ready for action.
	 */
	private synchronized void waitUntilUiInitialized() {
		// The loop re-checks the flag after each wake-up, and interrupts are swallowed, so only
		// the flag ends the wait.
		while (!isUiInitialized()) {
			try {
				wait();
			}
			catch( InterruptedException e) {}
		}
	}

	public void wizardFinished( WizardEvent we) {
		if (ui != null) {
			ui.destroy();
		}
	}

	public void wizardInitializing( WizardEvent we) {
		Wizard w = we.getWizard();
		ui = getWizardUI( w);

		if (ui != null) {
			try {
				ui.initialize( w);
				w.setUI( ui);
			}
			catch (Throwable t) {
				System.out.println( "ERROR: could not initialize interface " + ui.getName() + " - exception: " + t);

				if (System.getProperty("is.debug") != null) {
					t.printStackTrace();
				}

				w.setExitCode( 1004);
			}
		}
		// Set after failure too, with exit code 1004 recorded, so wizardStarted is still released.
		setUiInitialized( true);
	}

	public void wizardStarted( WizardEvent we) {
		setWaitCursor();
		waitUntilUiInitialized();
		setDefaultCursor();
	}
}
