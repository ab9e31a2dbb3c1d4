package com.ibm.rtpwid.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ResourceBundle;

/**
 * Class to do the simplest of process--replace a bunch of substitution strings.
 *
 */
public class ReplaceSubstitutions {

	private String[] replaceList;
	private String[] newValueList;
	private String inputFileName;
	private String outputFileName;

	private BufferedReader br = null;
	private BufferedWriter bw = null;

	ResourceBundle messages ;

	/**
	 *  Initalize object
	 * @param subs Substitution strings to replace.
	 * @param vals Replacement text strings (1-1 mapping with substitution strings)
	 * @param inF input file name
	 * @param outF output file name
	 */
	public ReplaceSubstitutions(String [] subs, String [] vals, String inF, String outF) {
		this.replaceList = subs;
		this.newValueList = vals;
		this.inputFileName = inF;
		this.outputFileName = outF;
	}

	/**
	 *  Initalize object
	 * @param subs Substitution strings to replace.
	 * @param vals Replacement text strings (1-1 mapping with substitution strings)
	 * @param br Stream from a buffered reader for the input
	 * @param bw Stream from a buffered writer for the output
	 */
	public ReplaceSubstitutions(String [] subs, String [] vals, BufferedReader br, BufferedWriter bw){
		this.replaceList = subs;
		this.newValueList = vals;
		this.br = br;
		this.bw = bw;
	}

	/**
	 *  The main process for replacing the values 
	 * @throws IOException if the input cannot be read or the output cannot be written in file mode
	 */
	public void replaceValues () throws IOException {
		// File mode is used only when neither stream was given. If exactly one stream was
		// supplied, nothing happens at all.
		if (bw == null && br == null) {

			File inFile = new File(this.inputFileName);
			File outFile = new File(this.outputFileName);

			// A missing input file or a directory returns with no output written. The old output
			// file is deleted only when the input exists.
			if (inFile.isFile() && inFile.exists()) {
				// exists and is a file (not dir)
				if (outFile.exists()) {
					outFile.delete();
				}
			}
			else
				return;	// input file doesn't exist

			RandomAccessFile rafIn;
			RandomAccessFile rafOut;
			try {
				rafIn = new RandomAccessFile(inFile, "r");
				rafOut = new RandomAccessFile(outFile, "rw");
				
				// The whole input is read into memory. The cast to int limits it to files under 2
				// GB.
				byte [] data = new byte[(int)rafIn.length()];	

				rafIn.readFully(data);
				// Bytes are decoded and re-encoded with the platform default charset, and line
				// endings become the platform separator through newLine.
				this.br = new BufferedReader(new StringReader(new String(data) ));
				StringWriter sw = new StringWriter();
				this.bw = new BufferedWriter(sw);
				
				doReplace();
				br.close();
				bw.flush();
				bw.close();
				// The output is written only after the streams are closed. Any IOException leaves
				// the output missing or partial and is passed on to the caller.
				rafOut.write(sw.getBuffer().toString().getBytes());

				rafOut.close();
				rafIn.close();
			}
			catch (IOException ioex) {
				throw ioex;
			}
		}
		else if (br != null && bw != null)
			doReplace();
			
	}

	/**
	 * The actual string replacement code.
	 */
	private void doReplace() {
		try {
			int i, subOffset = -1, startHere;
			String line;
			StringBuffer tmpLine;
			StringBuffer outLine = null;
			while ( (line = br.readLine()) != null) {		
				tmpLine = new StringBuffer(line);
				outLine = null;
				// Substitutions run in list order, each on the result of the previous one, so a
				// later key can match text an earlier value inserted. For example, A→B then B→C
				// turns "A" into "C".
				if (this.replaceList != null) {
					for (i=0; i < replaceList.length; i++) {
						startHere = 0;
						if (outLine != null) {
							tmpLine = new StringBuffer(outLine.toString());
						}
						outLine = new StringBuffer();
						// Matching resumes after the inserted value, so a value containing its own
						// key is not re-expanded. An empty key would match at every position and
						// never make progress.
						while (startHere < tmpLine.length() && 
							(subOffset = tmpLine.toString().indexOf(this.replaceList[i], startHere)) != -1) {

							if (subOffset > startHere) {
								outLine.append(tmpLine.toString().substring(startHere, subOffset));
							}
							// newValueList must be at least as long as replaceList. A shorter one
							// throws, and the catch below silently ends the whole file.
							outLine.append(this.newValueList[i]);
							startHere = subOffset + this.replaceList[i].length();
						}
						if (startHere < tmpLine.length()) {
							outLine.append(tmpLine.toString().substring(startHere));
						}
					}
					if (outLine != null)
						line = outLine.toString();
				}
				bw.write(line);
				bw.newLine();

			}
		}
		catch (Exception ex) {
		}
	}

	private void trace(String s){
		System.out.println("RepSub : " + s);
	}
}
