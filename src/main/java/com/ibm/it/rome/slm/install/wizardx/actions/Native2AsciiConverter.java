/*
 * Converts a text file read in the platform's default charset into a UTF-8 copy. execute() runs
 * the base action, then calls convertFromLocal with the configured input and output paths.
 * convertFromLocal reads the whole source into memory before it opens the destination. Any
 * exception is logged and not rethrown, so the wizard goes on.
 */
package com.ibm.it.rome.slm.install.wizardx.actions;

import com.ibm.it.rome.common.util.EncodedInputStream;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class Native2AsciiConverter extends WizardAction implements
MessagesInterface {

	// Properties
	private String inputFile;
	private String outputFile;
	
	public Native2AsciiConverter() {
		super();
	}
	
	public void execute(WizardBeanEvent ev) {
		logEvent(this, "msg2", "Start execute()");
		super.execute(ev);
		// Converting file encoding from the platform encoding to UTF-8 encoding
		convertFromLocal(this.getInputFile(), this.getOutputFile());
		logEvent(this, "msg2", "Stop execute()");
	}

	/**
	 * Both paths go through resolveString first, so wizard placeholders in them are expanded. The
	 * output file is opened only after the input has been read to its end. If the input cannot be
	 * opened, the exception is logged and no output file is created or overwritten.
	 */
	public void convertFromLocal(String inputFile, String outputFile) {
		try {
			// The resolved values replace the parameters, so the file-not-found message below
			// reports the expanded path.
			inputFile = resolveString(inputFile);
			outputFile = resolveString(outputFile);
			logEvent(this, "msg1", "convertFromLocal(), Input file= "
					+ inputFile + "; Output file= " + outputFile);
			FileInputStream in = new FileInputStream(inputFile);
			EncodedInputStream encoded = new EncodedInputStream(in);
			// No charset is given, so the reader decodes with the JVM's default platform charset.
			InputStreamReader inIS = new InputStreamReader(encoded);
			StringBuffer sb = new StringBuffer();
			int tmp;
			// read() returns one UTF-16 unit from 0 to 65535, or -1 at end of stream, so the cast
			// to char loses nothing.
			while ((tmp = inIS.read()) != -1)
				sb.append((char) tmp);
			inIS.close();
			FileOutputStream out = new FileOutputStream(outputFile);
			// UTF-8 is named here, so the output does not depend on the platform default used for
			// reading.
			OutputStreamWriter outOS = new OutputStreamWriter(out, "UTF-8");
			String s = sb.toString();
			outOS.write(s);
			outOS.close();
		} catch (FileNotFoundException fnfe) {
			logEvent(this, "err", "The file " + inputFile
					+ " was not found. " + fnfe);
		} catch (IOException ioe) {
			logEvent(this, "err", "IOException: " + ioe);
		} catch (SecurityException se) {
			logEvent(this, "err", "SecurityException: " + se);
		} catch (Exception e) {
			logEvent(this, "err", "Exception: " + e);
		}
	}

	/**
	 * @return Returns the inputFile.
	 */
	public String getInputFile() {
		return inputFile;
	}
	/**
	 * @param inputFile The inputFile to set.
	 */
	public void setInputFile(String inputFile) {
		this.inputFile = inputFile;
	}
	/**
	 * @return Returns the outputFile.
	 */
	public String getOutputFile() {
		return outputFile;
	}
	/**
	 * @param outputFile The outputFile to set.
	 */
	public void setOutputFile(String outputFile) {
		this.outputFile = outputFile;
	}
}
