package com.ibm.rtpwid.util;

import java.awt.Frame;
import java.io.File;

/** This implementation of the <code>AcrobatReader</code> class will
	 return the first Acrobat Reader found on a SOL workstation
*/
public class SOLAcrobatReader extends AcrobatReader {


	public SOLAcrobatReader(Frame parent) {
		super(parent);
	}
	public SOLAcrobatReader() {
		super();
	}




	public String readerCommand() throws NullPointerException {

		String sReturn = null;

		// The bundled reader counts only if both the binary and the solpdf.sh script exist under
		// the working directory. The script is what gets returned.
		String sCmd = System.getProperty("user.dir") + "/sol/acrobat/bin/acroread";

		// getProperty("user.dir") concatenated with a literal is never null, so this test always
		// passes.
		if (sCmd != null) {
			if (fileExists(sCmd) ) {
				sCmd = System.getProperty("user.dir") + "/solpdf.sh";
				if (sCmd != null && fileExists(sCmd)) {
					sReturn = sCmd;
				}
			}
		}
		// If the pre-packed Acrobat reader or its script is missing, look for system version.

		if (sReturn == null) {
			RunExec executor = new RunExec();
			// The fallback returns the bare name acroread when "which" finds an existing file.
			String sWork = executor.execGetOutput("which acroread");
			sWork.trim();

			// Strip out the newline from the output
			StringBuffer sBuf = new StringBuffer();
			for (int i=0; i < sWork.length(); i++) {
				if (false == (Character.isWhitespace(sWork.charAt(i)) )) {
					sBuf.append(sWork.charAt(i));
				}
			}
			String sAcrobat = sBuf.toString();

			if (fileExists(sAcrobat)) {
				sReturn = "acroread";
			}
		}

		if (sReturn == null) {
			// Failure is signalled with a NullPointerException, which callers catch by that type.
			throw new NullPointerException("Error finding Acrobat Reader.");
		}

		return sReturn;
	}

	private boolean fileExists(String str) {
		File file = new File(str);
		return file.exists();
	}

	/**
		For internal testing only
	 */
	public static void main(String[] args) {
		AcrobatReader rdr = new SOLAcrobatReader();
		String command = new String();
		try {
			command = rdr.getReaderCommand();
		} catch (NullPointerException e) {
			System.out.println(e);
		}
		System.out.println("Acrobat Reader command = " + command);
	}		

}
