package com.ibm.it.rome.slm.install.wizardx.actions.upgrade;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.util.FileUtils;
import com.installshield.wizard.RunnableWizardBeanState;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

import java.io.File;

/**
 * Copies the installation directory of a product into the backup directory,
 * running the copy in a separate thread while an optional progress thread
 * advances the progress bar.
 **/
public class BackupDirCopyAction extends com.installshield.wizard.CancelableWizardAction implements Runnable, MessagesInterface {
	public static final String CR = "(C) Copyright IBM Corporation 2005. All rights reserved.";

	private String backuppedProduct = "SLMRoot";
	private String backuppedInnerDir = "";
	private String title = "";
	private String description = "";
	private int time = 0;
	private int result = 0;
	private String subFolderDirName = "";
	private String sourceDir = null;
	private String targetDir = null;

	// Advances the progress bar once per second for "time" seconds
	static class ScrollBarThread extends Thread {
		protected boolean endProcess;
		private final BackupDirCopyAction owner;

		public ScrollBarThread(BackupDirCopyAction o) {
			owner = o;
			endProcess = false;
		}

		public void run() {
			// Loop counter only advances while the wizard is not suspended, so suspended seconds
			// do not count toward "time"; cancel or endProcess stops the loop early.
			for (int i = 0; (i < owner.time) && !owner.getState().isCanceled() && !endProcess;) {
				if (!owner.getState().isSuspended()) {
					// Percent is integer-divided, e.g. time 30 gives 0, 3, 6 ... 96 over the
					// thirty ticks; time is nonzero here because the thread is only started when
					// time != 0.
					owner.getState().setPercentComplete((i * 100) / owner.time);
					i++;
				}
				try {
					Thread.sleep(1000);
				} catch (Exception e) {
				}
			}
			// this forces 99% completion
			owner.getState().setPercentComplete(99);
		}

		public void setState(boolean s) {
			endProcess = s;
		}
	}

	public void execute(WizardBeanEvent ev) {
		logEvent(this, "msg2", "Start execute()");

		String tmpSourceDir = null;
		String tmpTargetDir = null;

		tmpSourceDir = resolveString("$P(" + backuppedProduct + ".installLocation)");
		tmpTargetDir = resolveString(resolveString("$W(backupDirectoryPanel.backupDir)"));

		// An empty subFolderDirName means the backup goes straight into the panel's backup
		// directory.
		if (!subFolderDirName.equalsIgnoreCase("")) {
			tmpTargetDir = tmpTargetDir + File.separator + resolveString(subFolderDirName);
		}

		// With an inner dir set, the same resolved install location is appended to both source and
		// target, so only that subtree is copied and it keeps its relative position.
		if (!backuppedInnerDir.equalsIgnoreCase("")) {
			tmpSourceDir = tmpSourceDir + File.separator + resolveString("$P(" + backuppedInnerDir + ".installLocation)");
			tmpTargetDir = tmpTargetDir + File.separator + resolveString("$P(" + backuppedInnerDir + ".installLocation)");
		}

		sourceDir = FileUtils.canonizePath(tmpSourceDir);
		targetDir = FileUtils.canonizePath(tmpTargetDir);

		logEvent(this, "dbg", "Backup Source: " + sourceDir);
		logEvent(this, "dbg", "Backup Target: " + targetDir);

		RunnableWizardBeanState state = getState();
		state.setTitle(resolveString(title));
		state.setStatusDescription(resolveString(description));

		ScrollBarThread scrollbar = null;

		// A time of 0 disables the progress thread, and the later setState call is guarded by the
		// same test to avoid using a null scrollbar.
		if (time != 0) {
			scrollbar = new ScrollBarThread(this);
			scrollbar.start();
		}

		// Prepare vars for the Copy operation
		copyCompleted = false;

		Thread copythread = new Thread(this);
		copythread.setPriority(Thread.NORM_PRIORITY);
		copythread.start();

		// When copy will be complete ...
		synchronized (lock) {
			// Looping on the flag guards against spurious wakeups and against interrupts, which
			// are logged and ignored so execute never returns before the copy ends.
			while (copyCompleted == false) {
				try {
					logEvent(this, "dbg", "MainThread Waiting for copy to complete.");
					lock.wait();
				} catch (InterruptedException ie) {
					logEvent(this, "dbg", "MainThread Waiting Interrupted. Keep waiting...");
				}
			}
		}
		logEvent(this, "dbg", "MainThread Waiting ended. Checking file count...");

		try {
			FileService fileService = (FileService) getService("fileService");
			// The counts are only logged; a mismatch does not change the result, only an exception
			// from the file service sets it to 1.
			if (fileService.fileExists(targetDir) && fileService.fileExists(sourceDir)) {
				// 0 lists the files of the directory
				int sourceDirContentCount = fileService.getDirectoryList(sourceDir, 0).length;
				int targetDirContentCount = fileService.getDirectoryList(targetDir, 0).length;
				logEvent(this, "dbg", "CheckCopy. Source:" + sourceDirContentCount + " Target: " + targetDirContentCount);
			}
		} catch (Throwable e) {
			logEvent(this, "err", "CheckCopy got an Exception: " + e.toString());
			logEvent(this, "err", com.syrerio.cmismp.util.ExceptionHelper.convertStackTraceToString(e));
			setResult(1);
		}

		if (time != 0) {
			// Tells the progress thread to stop, after which it sets the bar to 99%.
			scrollbar.setState(true);
		}

		logEvent(this, "msg2", "Stop execute()");
	}

	/**
	 * Shared monitor between execute and the copy thread; copyCompleted is only written and read
	 * while holding it.
	 */
	public Object lock = new Object();
	boolean copyCompleted = false;

	/**
	 * Body of the copy thread; any Throwable is caught so copyCompleted is always set and the
	 * waiting execute is always woken.
	 */
	public void run() {
		logEvent(this, "dbg", "CopyThread Started.");

		try {
			FileService fileService = (FileService) getService("fileService");
			copyDirectory(sourceDir, targetDir, fileService);
		} catch (Throwable e) {
			logEvent(this, "err", "CopyThread got an Exception: " + e.toString());
			logEvent(this, "err", com.syrerio.cmismp.util.ExceptionHelper.convertStackTraceToString(e));
			setResult(1);
		}

		synchronized (lock) {
			copyCompleted = true;
			lock.notifyAll();
		}
		logEvent(this, "dbg", "CopyThread Ended.");
	}

	public String getBackuppedProduct() {
		return (backuppedProduct);
	}

	public void setBackuppedProduct(String bp) {
		backuppedProduct = bp;
	}

	public String getBackuppedInnerDir() {
		return (backuppedInnerDir);
	}

	public void setBackuppedInnerDir(String bp) {
		backuppedInnerDir = bp;
	}

	public String getTitle() {
		return (title);
	}

	public void setTitle(String bp) {
		title = bp;
	}

	public String getDescription() {
		return (description);
	}

	public void setDescription(String bp) {
		description = bp;
	}

	public int getTime() {
		return (time);
	}

	public void setTime(int bp) {
		time = bp;
	}

	public int getResult() {
		return (result);
	}

	public void setResult(int bp) {
		result = bp;
	}

	public String getSubFolderDirName() {
		return (subFolderDirName);
	}

	public void setSubFolderDirName(String bp) {
		subFolderDirName = bp;
	}

	/**
	 * Recursively copies the content of a directory, retrying each failed
	 * file copy once.
	 * 
	 * @param sourcePath
	 *            path of the source files TO BE copied
	 * @param targetPath
	 *            path of the target where this files needs to be copied
	 * @param fileService
	 *            file service
	 * 
	 */
	private void copyDirectory(String sourcePath, String targetPath, FileService fileService) throws ServiceException {

		// Get all the subdirectories of sourcePath's directory (1 lists directories)
		String[] os_directories = fileService.getDirectoryList(sourcePath, 1);

		// copy of all elements wich are in the os_directories in
		// the same structure of directories of sourcePath
		for (int i = 0; i < os_directories.length; i++) {
			// Subdirectories are copied before the files of the current directory, depth first.
			copyDirectory(sourcePath + File.separator + os_directories[i], targetPath + File.separator + os_directories[i], fileService);
		}

		logEvent(this, "dbg", "Reading source: " + sourcePath);

		// Output directory where copying (if needed)
		if (!fileService.fileExists(targetPath)) {
			fileService.createDirectory(targetPath);
			logEvent(this, "dbg", "Created target: " + targetPath);
		}

		// Get all the files of sourcePath's directory (0 lists files)
		String[] files = fileService.getDirectoryList(sourcePath, 0);

		// To avoid that the files to be copied has an error caused by the
		// second "File.separator" or a missing "File.separator"

		String sourceDirComplete = sourcePath;
		String targetDirComplete = targetPath;

		// if there isn't "File.separator" at the end of the source path
		// (sourceDir) then
		// will be added

		if (!sourceDirComplete.endsWith(File.separator)) {
			sourceDirComplete = sourceDirComplete + File.separator;
		}

		// if there isn't "File.separator" at the end of the target path
		// (targetDir) then
		// will be added
		if (!targetDirComplete.endsWith(File.separator)) {
			targetDirComplete = targetDirComplete + File.separator;
		}

		// Copy all files elements wich are in the source directory
		for (int i = 0; i < files.length; i++) {
			String actualfile = sourceDirComplete + files[i];
			logEvent(this, "dbg", "Copying File: " + files[i]);
			try {
				// The third argument is passed true on both attempts.
				fileService.copyFile(actualfile, targetDirComplete + files[i], true);
			} catch (Throwable e) {
				logEvent(this, "err", "Exception: " + e.toString() + " Processing file: " + files[i] + " Will Retry...");
				try {
					fileService.copyFile(actualfile, targetDirComplete + files[i], true);
				} catch (Throwable e2) {
					logEvent(this, "err", "Retry Failed processing file: " + files[i] + " Will Stop.");
					logEvent(this, "err", "Original Event:");
					logEvent(this, "err", com.syrerio.cmismp.util.ExceptionHelper.convertStackTraceToString(e));
					logEvent(this, "err", "Retry Event:");
					logEvent(this, "err", com.syrerio.cmismp.util.ExceptionHelper.convertStackTraceToString(e2));
					setResult(1);
					// A file failing twice stops this directory only; callers higher in the
					// recursion keep copying their remaining files, though result is already 1.
					return;
				}
				logEvent(this, "err", "Retry was succesful. Will Continue...");
			}
		}
	}
}
