/*
 * Sets one key in a properties file as plain text: the file is read as ISO-8859-1 lines, every
 * line that assigns the key is replaced by "key=value", the pair is appended when no line matched,
 * and the lines are written back. The install step and exec both run executeCmd, and exec maps its
 * outcome to 0 or 8.
 */
package com.ibm.it.rome.slm.install.product.actions;

import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductException;
import com.syrerio.cmismp.consumer.model.Executable;
import com.syrerio.cmismp.product.actions.CommonProductAction;
import com.syrerio.cmismp.util.ExceptionHelper;

import java.io.File;
import java.nio.CharBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Sets a property (key = value) in a properties file: the line of the key is replaced,
 * or added at the end; the other lines stay as they are.
 */
public class SetPropertyProductAction extends CommonProductAction implements Executable {

	private StringBuffer stdOut = new StringBuffer();

	private StringBuffer stdErr = new StringBuffer();

	private String key = null;

	private String propertiesFile = null;

	private String value = null;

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
		String k = resolveString(key);
		String v = resolveString(value);
		File f = new File(resolveString(propertiesFile));
		registerInstallCommand("set " + k + " in " + f);
		try {
			// A missing file starts as no lines and is created on write; the copy is a list that
			// can be changed in place.
			List lines = f.exists() ? new ArrayList(Files.readAllLines(f.toPath(), StandardCharsets.ISO_8859_1)) : new ArrayList();
			// Backslashes in the value are doubled so that a properties reader gets them back
			// single: C:\dir is written as C:\\dir.
			String line = k + "=" + v.replace("\\", "\\\\");
			boolean found = false;
			for (int i = 0; i < lines.size(); i++) {
				String t = ((String) lines.get(i)).trim();
				// A line matches when the key is followed by "=", ":" or nothing, spaces aside:
				// for key a.b, "a.b = 1" and "a.b" match but "a.bc=2" does not. Every matching
				// line is replaced.
				if (t.startsWith(k) && t.substring(k.length()).trim().matches("^[=:].*|^$")) {
					lines.set(i, line);
					found = true;
				}
			}
			if (!found)
				lines.add(line);
			// Encoding the new line first makes a character outside ISO-8859-1 fail before
			// Files.write truncates the file.
			StandardCharsets.ISO_8859_1.newEncoder().encode(CharBuffer.wrap(line));
			Files.write(f.toPath(), lines, StandardCharsets.ISO_8859_1);
		} catch (Exception e) {
			logEvent(this, "err", ExceptionHelper.convertStackTraceToString(e));
			stdErr.append(getResourceBundleString("InstallMessageEWI", "unexpectedException"));
			throw new ProductException(601, "SetProperty executor threw an Exception");
		}
	}

	public String getStdOut() {
		return stdOut.toString();
	}

	public String getStdErr() {
		return stdErr.toString();
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setPropertiesFile(String propertiesFile) {
		this.propertiesFile = propertiesFile;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
