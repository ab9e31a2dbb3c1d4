/*
 * Makes sure a file exists at install time: the path is resolved, missing parent folders are made,
 * and an empty file is created only if none is there. The install step and exec both run
 * executeCmd, and exec maps its outcome to 0 or 8 with a message in stdOut.
 */
package com.ibm.it.rome.slm.install.product.actions;

import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductException;
import com.syrerio.cmismp.consumer.model.Executable;
import com.syrerio.cmismp.product.actions.CommonProductAction;
import com.syrerio.cmismp.util.ExceptionHelper;

import java.io.File;

/**
 * Creates an empty file (and its folders) if it does not exist.
 */
public class CreateFileProductAction extends CommonProductAction implements Executable {

	private StringBuffer stdOut = new StringBuffer();

	private StringBuffer stdErr = new StringBuffer();

	private String fileName = null;

	public void install(ProductActionSupport ps) throws ProductException {
		executeCmd();
	}

	public void uninstall(ProductActionSupport ps) throws ProductException {
	}

	public int exec() {
		try {
			executeCmd();
			stdOut.append('\n' + getString("MESSAGE_command_complete"));
			return 0;
		} catch (Exception excp) {
			stdOut.append('\n' + getString("ERROR_command_failed"));
			return 8;
		}
	}

	private void executeCmd() throws ProductException {
		stdOut = new StringBuffer();
		stdErr = new StringBuffer();
		File f = new File(resolveString(fileName));
		registerInstallCommand("create " + f);
		try {
			// A bare name such as "a.log" has no parent and skips folder creation; if a folder
			// can't be made, createNewFile throws and the step fails with code 601.
			if (f.getParentFile() != null)
				f.getParentFile().mkdirs();
			// Returns false and leaves an existing file untouched, so running the step twice does
			// no harm.
			f.createNewFile();
		} catch (Exception e) {
			logEvent(this, "err", ExceptionHelper.convertStackTraceToString(e));
			stdErr.append(getResourceBundleString("InstallMessageEWI", "unexpectedException"));
			throw new ProductException(601, "CreateFile executor threw an Exception");
		}
	}

	public String getStdOut() {
		return stdOut.toString();
	}

	public String getStdErr() {
		return stdErr.toString();
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
}
