/*
 * Runs a background thread that advances an installer operation's progress in fixed steps while a
 * long task runs. getProgressThread stops and joins any previous instance before creating a new
 * one, so the static field tracks one thread at a time, and the caller must then start it. run
 * reports one step about every ten seconds until the step count is reached, a stop is requested,
 * or the operation is canceled or ended. It then reports any unreported steps in one call.
 */
package com.syrerio.cmismp.util;

import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;

public class ProgressThread extends Thread {

	public static final String COPYRIGHT =
		"Licensed Materials - Property of Sample Company\n" + "5724-C06\n" + "(C)Copyright Sample Company 2001, 2002. All Rights Reserved.\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n" + "disclosure restricted by GSA ADP Schedule Contract with Sample Company.\n\n";

	private ProductAction action;
	private ProductActionSupport support;
	private int totalTime;

	private ProgressThread(ProductAction action, ProductActionSupport support, int totalTime) {
		// Logs through the parameter because the action field is not set until setProperties runs.
		action.logEvent(action, "dbg", "ProgressThread() enter.");
		setProperties(action, support, totalTime);
		action.logEvent(this.action, "dbg", "ProgressThread() exit.");
	}

	public static ProgressThread getProgressThread(ProductAction action, ProductActionSupport support, int totalTime) {
		action.logEvent(action, "dbg", "getProgressThread() enter.");

		if (singletonThread != null) {
			singletonThread.stopProgressThread();
			try {
				singletonThread.join();
			} catch (Exception e) {
			}
		}
		singletonThread = new ProgressThread(action, support, totalTime);
		action.logEvent(action, "dbg", "getProgressThread() exit.");
		return singletonThread;
	}

	public void stopProgressThread() {
		stopThread = true;
	}

	private void setProperties(ProductAction action, ProductActionSupport support, int totalTime) {
		this.action = action;
		this.support = support;
		this.totalTime = totalTime;
	}

	public void run() {
		// Each step lasts updatingTimeInSec seconds. Example: totalTime 600 with the 10-second
		// default gives n = 600 / 100 = 6 steps, while a totalTime below 100 gives 0, so nothing
		// is reported.
		int n = totalTime / (updatingTimeInSec * 10);
		int i = 0;
		while ((!stopThread) && (i < n) && (!support.getOperationState().isCanceled()) && (!support.getOperationState().isEnded())) {
			try {
				// exit as soon as stopThread is set
				for (int j = 0; j < updatingTimeInSec; j++) {
					Thread.sleep(1000);
					if (stopThread) {
						break;
					}
				}

				support.getOperationState().updatePercentComplete(totalTime, 1L, n);

				i++;
				action.logEvent(action, "dbg", "updatePercentComplete(" + totalTime + "," + "1," + n + ")");
			} catch (Exception e) {
				action.logEvent(this, "err", ExceptionHelper.convertStackTraceToString(e));
			}
		}
		if (i < n) {
			int remaining = n - i;
			support.getOperationState().updatePercentComplete(totalTime, (long) remaining, (long) n);
			action.logEvent(action, "dbg", "last updatePercentComplete(" + totalTime + "," + remaining + "," + n + ")");
		}
	}

	/**
	 * Set by stopProgressThread and checked after every one-second sleep, so a stop takes effect
	 * within about a second.
	 */
	private boolean stopThread = false;
	private static ProgressThread singletonThread;
	private static int updatingTimeInSec = 10;
}
