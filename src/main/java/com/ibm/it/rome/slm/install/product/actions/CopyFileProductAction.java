/*
 * Copies one file from source to target through two separate paths. install() passes the stored
 * source and target as given to the installer's own CopyFile action. executeCmd, reached through
 * exec(), resolves variables in both values, checks that the source exists through the
 * "fileService" service, and copies it with overwrite. A missing source is only logged and still
 * counts as success. Other failures go to the log and stdErr and are raised as ProductException
 * 601, which exec maps to status 8.
 */
package com.ibm.it.rome.slm.install.product.actions;

import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.product.actions.CopyFile;
import com.installshield.wizard.service.file.FileService;
import com.syrerio.cmismp.consumer.model.Executable;
import com.syrerio.cmismp.product.actions.CommonProductAction;
import com.syrerio.cmismp.util.ExceptionHelper;

public class CopyFileProductAction extends CommonProductAction implements
		Executable {
	public static final String CR = "(C) Copyright IBM Corporation 2005. All rights reserved.";

	private StringBuffer stdOut = new StringBuffer();

	private StringBuffer stdErr = new StringBuffer();

	private String target = null;

	private String source = null;

	/**
	 * Default constructor
	 */
	public CopyFileProductAction() {
		super();
	}

	/**
	 * Execute the install method
	 * 
	 * @param ps
	 *            ProductActionSupport
	 */
	public void install(ProductActionSupport ps) throws ProductException {
		logEvent(this, "dbg", "Enter install");

		// The values from setSource and setTarget are handed over unresolved; any variable
		// resolution here is left to CopyFile.
		CopyFile plainCopyFile = new CopyFile();
		plainCopyFile.setSource(source);
		plainCopyFile.setTarget(target);
		plainCopyFile.install(ps);

		logEvent(this, "dbg", "Exit install");
	}

	/**
	 * Execute the uninstall method
	 * 
	 * @param ps
	 *            ProductActionSupport
	 */
	public void uninstall(ProductActionSupport ps) throws ProductException {
	}

	/**
	 * @see com.installshield.product.ProductAction#build(ProductBuilderSupport)
	 */
	public void build(ProductBuilderSupport productBuilderSupport) {
		super.build(productBuilderSupport);
		try {
			productBuilderSupport.putClass(ExceptionHelper.class.getName());
		} catch (Exception e) {
			// can't tolerate exception here
			logEvent(this, "err", ExceptionHelper
					.convertStackTraceToString(e));
		}
	}

	/**
	 * Runs the file copy.
	 * 
	 * @return 0 on success, 8 on failure.
	 */
	public int exec() {
		logEvent(this, "dbg", "Entering exec");
		int status = 0;
		try {
			executeCmd();
			this.stdOut.append('\n' + getString("MESSAGE_command_complete"));
		} catch (Exception excp) {
			stdOut.append('\n' + getString("ERROR_command_failed"));
			status = 8;
		} finally {
			logEvent(this, "dbg", "Exit exec");
		}
		return status;
	}

	/**
	 * Copies the source file to the target, overwriting it
	 * 
	 * @throws ProductException
	 */
	public int executeCmd() throws ProductException {
		logEvent(this, "dbg", "Entering exec");

		// Only 0 is ever returned. Every failure leaves through the throw in the catch block, so
		// the initial 8 is never returned.
		int status = 8;
		stdOut = new StringBuffer();
		stdErr = new StringBuffer();

		// The registered command text uses the raw source and target, before resolveString is
		// applied.
		registerInstallCommand("copy file " + getSource() + " to "
				+ getTarget());

		try {
			// The cast assumes the "fileService" service is a FileService. A lookup or cast
			// failure lands in the catch block like any copy error.
			FileService fs = (FileService) getService("fileService");
			// a missing source is only logged, not treated as a failure
			if (fs.fileExists(resolveString(source))) {
				fs.copyFile(resolveString(source), resolveString(target), true);
			} else {
				logEvent(this, "err", "CopyFile File Not Found: "
						+ resolveString(source));
			}
			// Reached whether or not the copy happened, so stdOut reports completion even when the
			// source was missing.
			stdOut.append(getString("MESSAGE_command_complete"));
			status = 0;
		} catch (Throwable e) {
			logEvent(this, "err", ExceptionHelper
					.convertStackTraceToString(e));
			stdErr.append(getResourceBundleString("InstallMessageEWI",
					"unexpectedException"));
			stdErr.append('\n' + ExceptionHelper.convertStackTraceToString(e));
			throw new ProductException(601,
					"CopyFile executor threw an Exception");
		}

		logEvent(this, "dbg", "Exiting exec");
		return status;
	}

	public String getStdOut() {
		return stdOut.toString();
	}

	public String getStdErr() {
		return stdErr.toString();
	}

	/**
	 * executeCmd assigns a new buffer at its start, so a buffer supplied here is replaced on the
	 * next run.
	 */
	public void setStdErr(StringBuffer stdErr) {
		this.stdErr = stdErr;
	}

	public void setStdOut(StringBuffer stdOut) {
		this.stdOut = stdOut;
	}

	public String getSource() {
		return source;
	}

	public String getTarget() {
		return target;
	}

	public void setSource(String string) {
		source = string;
	}

	public void setTarget(String string) {
		target = string;
	}

}
