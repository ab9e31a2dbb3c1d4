/*
 * Merges one properties file into another at install time: both paths are resolved, both files are
 * loaded, the source entries are laid over the target's so that source values win on shared keys,
 * and the result is stored back over the target path. The install step and exec both run
 * executeCmd, and exec turns its outcome into a return code.
 */
package com.ibm.it.rome.slm.install.product.actions;

import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductException;
import com.syrerio.cmismp.consumer.model.Executable;
import com.syrerio.cmismp.product.actions.CommonProductAction;
import com.syrerio.cmismp.util.ExceptionHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Copies every property of a source file into a properties file (created if missing),
 * replacing the values it already has.
 */
public class CopyPropertiesProductAction extends CommonProductAction implements Executable {

	/**
	 * Rebuilt at the start of every run, so the getters return only the text of the latest run.
	 */
	private StringBuffer stdOut = new StringBuffer();

	private StringBuffer stdErr = new StringBuffer();

	private String sourceFile = null;

	private String propertiesFile = null;

	public void install(ProductActionSupport ps) throws ProductException {
		executeCmd();
	}

	public void uninstall(ProductActionSupport ps) throws ProductException {
	}

	/**
	 * Returns 0 when the copy succeeds and 8 when executeCmd throws, appending the matching
	 * message to stdOut.
	 */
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
		File src = new File(resolveString(sourceFile));
		File dst = new File(resolveString(propertiesFile));
		registerInstallCommand("copy properties of " + src + " into " + dst);
		try {
			Properties from = load(src);
			Properties to = dst.exists() ? load(dst) : new Properties();
			// Keys of the target that the source lacks are kept; Properties.store rewrites the
			// whole file, so its comments and line order are not preserved.
			to.putAll(from);
			OutputStream out = new FileOutputStream(dst);
			try {
				to.store(out, null);
			} finally {
				out.close();
			}
		} catch (Exception e) {
			logEvent(this, "err", ExceptionHelper.convertStackTraceToString(e));
			// The logged stack trace holds the cause; the message shown names the source file, and
			// the step fails with code 601.
			stdErr.append(getResourceBundleString("InstallMessageEWI", "fileNotFound", new Object[] { src }));
			throw new ProductException(601, "CopyProperties executor threw an Exception");
		}
	}

	/**
	 * The stream is closed even when parsing fails.
	 */
	private static Properties load(File f) throws Exception {
		Properties p = new Properties();
		InputStream in = new FileInputStream(f);
		try {
			p.load(in);
		} finally {
			in.close();
		}
		return p;
	}

	public String getStdOut() {
		return stdOut.toString();
	}

	public String getStdErr() {
		return stdErr.toString();
	}

	public void setSourceFile(String sourceFile) {
		this.sourceFile = sourceFile;
	}

	public void setPropertiesFile(String propertiesFile) {
		this.propertiesFile = propertiesFile;
	}
}
