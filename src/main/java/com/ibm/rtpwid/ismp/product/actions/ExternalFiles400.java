package com.ibm.rtpwid.ismp.product.actions;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.IFSFile;
import com.ibm.rtpwid.util.DGYFileUtil;
import com.ibm.rtpwid.util.DGYUtil;
import com.ibm.rtpwid.util.MessageTrace;
import com.ibm.wizard.platform.as400.remoteCapable;
import com.ibm.wizard.platform.as400.service.os400.OS400Service;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.product.actions.ExternalFiles;
import com.installshield.product.actions.SourceFile;
import com.installshield.product.service.product.ProductService;
import com.installshield.util.FileUtils;
import com.installshield.util.URLUtils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.Vector;

/**
 * Extends the stock external-files action so that on an OS/400 remote install the files are copied
 * over to the IFS of the target system. Every other case defers to the superclass.
 */
public class ExternalFiles400
	extends ExternalFiles
	implements remoteCapable {


	//	Returns the fully resolved path and name of the source file for this
	//	class.  This name includes any HOME base path, if necessary, to locate
	//	the file.
	private String
		getSourceFileLocation(SourceFile sourceFile) {

		String		resolvedFileName = new String(sourceFile.getFileName());

		// Check for runtime resolution of the source file name
		if (sourceFile.getResolveRuntimeFileName()) {
			// Resolution happens before the home directory is prefixed, so variables in the stored
			// name get expanded first.
			resolvedFileName = resolveString(resolvedFileName);
		}

		// Get the home path and append it to the source file
		String		homeDir = FileUtils.getParent(getServices().getHome());

		// Relative names are taken against the parent of the services home directory.
		resolvedFileName = FileUtils.createFileName(homeDir, resolvedFileName);

		return resolvedFileName;

	}


	public void
		install(ProductActionSupport support)
		throws ProductException {

		if ( DGYUtil.isOs400() ) {			// if running on the OS/400 platform
			OS400Service	oServ = DGYUtil.getOS400Service();

			try {
				// Install type 2 means remote. Only then are the files pushed through OS400Service
				// and recorded in this class's own index. A local install uses the superclass
				// logic.
				if (oServ.installType() == 2) {		// remote install

					AS400			as400 = DGYUtil.getAS400();
					ProductService	pserv = (ProductService)getService("productService");

					// The index is opened before any copy, because copyFilesRemote calls
					// installed.add and would throw a NullPointerException without it.
					installed = new InstalledFiles400();
					String	uninstallList = getBeanId() + "/installed";
					// The index temp file is stored as an uninstaller resource under
					// "<beanId>/installed". uninstall reads it back from that same key.
					support.putUninstallerResource(installed.getIndexFileName(), uninstallList);
					support.removeUninstallerResourceExclusion(uninstallList);

					DGYUtil.getFileService();

					// Get the current install location to which all source files are copied
					String		productTreePath = getProductTree().getInstallLocation(this);
					String		realInstallLocation = DGYFileUtil.canonizePath(productTreePath);

					SourceFile[]	sourceFiles = getFiles();
					for (int index = 0; index < sourceFiles.length; index++) {

						SourceFile		sourceFile = sourceFiles[index];

						String		sourceFileLocation = DGYFileUtil.canonizePath(getSourceFileLocation(sourceFile));
						logEvent(this, "dbg", "sourceFile Location=" + sourceFileLocation);

						// A false return only means that one source was skipped or failed. The
						// loop keeps going with the remaining sources.
						copyFilesRemote(support, oServ, as400,  sourceFileLocation, realInstallLocation);
					}
				} else { // if we are doing a local install
					super.install(support);
				}
			} catch (Exception e) {
				// Exceptions are traced and not rethrown, so a failed remote copy never aborts the
				// install.
				MessageTrace.traceException(e);
			} finally {
				// The finally block writes the EOF marker. Without it, read() would hit end of
				// stream and throw instead of returning null.
				if (installed != null) {
					try {
						installed.close();
					} catch (java.io.IOException e2) {}
				}
			}
		} else {
			super.install(support);
		}
	}

	public void uninstall(ProductActionSupport support) throws ProductException {

		if ( DGYUtil.isOs400() ) {			// if running on the OS/400 platform
			OS400Service	oServ = DGYUtil.getOS400Service();

			try {
				if (oServ.installType() == 2) {		// remote uninstall

					// If this same instance did the install, the index is reopened from its temp
					// file through an ismpfile URL. Otherwise it comes from the stored uninstaller
					// resource.
					if (installed != null) {
						installed =
							new InstalledFiles400(
								new URL("ismpfile", "", -1, URLUtils.encode(installed.getIndexFileName())));
					} else {
						installed =
							new InstalledFiles400(getResource(getBeanId() + "/installed"));
					}
					// Entries are read until the EOF marker makes read() return null.
					InstalledFile400	installedFile = installed.read();
					while (installedFile != null) {
						AS400		as400 = DGYUtil.getAS400();
						IFSFile		toDelFile = new IFSFile(as400, installedFile.fileName);

						// A failed delete is logged and skipped, so the remaining files still get
						// removed.
						try {
							if (toDelFile.exists()) {
								toDelFile.delete();
							}
						} catch (Exception e1) {
							logEvent(this, "wrn", "Error deleting file \"" + installedFile.fileName + "\": " + e1.getMessage());
							MessageTrace.traceException(e1);
						}

						installedFile = installed.read();
					}
				} else { // if we are doing a local install
					super.uninstall(support);
				}
			} catch (Exception e) {
				MessageTrace.traceException(e);
			}
		} else {
			super.uninstall(support);
		}



	}

	private InstalledFiles400	installed;

	/**
	 * Copies one source file, or a whole directory tree, to installLocation on the AS400 and
	 * records every target in the index. Returns false when the source is missing, the directory
	 * is empty or the copy fails.
	 */
	private boolean
		copyFilesRemote(
			ProductActionSupport	support,
			OS400Service			oServ,
			AS400					as400,
			String					sourceLocation,
			String					installLocation)
			throws Exception {

		String		fileName;
		String		fullFileName;
		File		sourceFile;

		// Check if the source file exists
		sourceFile = new File(sourceLocation);

		if (!sourceFile.exists()) {
			logEvent(this, "wrn", "Source file does not exist: " + sourceLocation);
			return false;
		}

		// Create the target directory if necessary.
		IFSFile		targetDirFile = new IFSFile(as400, installLocation);
		// The target directory is created up front so the copies have somewhere to land.
		if (!targetDirFile.exists()) {
			targetDirFile.mkdirs();
		}

		// If the source location is a directory, handle copying all files from the directory
		if (!sourceFile.isFile()) {

			Vector		dirTree = new Vector();
			getDirectoryTree(support, sourceLocation, dirTree);

			// First check that something was found
			if (dirTree.size() == 0) {
				logEvent(this, "wrn", "No files found to copy from directory tree \"" + sourceLocation + "\" to \"" + installLocation + "\"");
				return false;
			}

			// Next create an array of the source files and target files
			String[]	sourceFiles = new String[0];
			sourceFiles = (String[])dirTree.toArray(sourceFiles);
			String		dirStart = sourceLocation;
			int			dirStartLength = dirStart.length();
			String[]	targetFiles = new String[sourceFiles.length];
			for (int i = 0; i < sourceFiles.length; i++) {
				// The source prefix is cut off to keep the relative path. For example, source
				// "/a/src" with file "/a/src/x/y.txt" and install "/inst" gives "/inst/x/y.txt".
				// This relies on the listed names beginning with sourceLocation exactly, which is
				// why both paths are canonized.
				String	targetPath = installLocation + sourceFiles[i].substring(dirStartLength);
				targetFiles[i] = DGYFileUtil.canonizePath(targetPath);
				// Targets are recorded before the copy, so a failed copy still leaves them in the
				// uninstall list.
				installed.add(targetFiles[i], -1);
			}
			logEvent(this, "wrn", "Copying " + sourceFiles.length + " file(s) from directory tree \"" + sourceLocation + "\" to \"" + installLocation + "\"");

			// Finally, copy all of the files
			try {
				// The whole tree goes over in a single batch call, with the two arrays matched by
				// index.
				oServ.copyLocalToOS400(sourceFiles, targetFiles);
			} catch (Exception e) {
				logEvent(this, "wrn", "Error copying directory tree from \"" + sourceLocation + "\" to \"" + installLocation + "\": " + e.getMessage());
				MessageTrace.traceException(e);
				return false;
			}
		} else { // If only a single file should copied

			fileName = sourceFile.getName();
			fullFileName = installLocation + "/" + fileName;

			logEvent(this, "dbg", "Copying file \"" + sourceLocation + "\" to \"" + fullFileName + "\"");
			try {
				oServ.copyLocalToOS400(sourceLocation, fullFileName);
			} catch (Exception e) {
				logEvent(this, "wrn", "Error copying file \"" + sourceLocation + "\" to \"" + fullFileName + "\": " + e.getMessage());
				MessageTrace.traceException(e);
				return false;
			}

			// Only the single-file branch registers the install directory with support.
			support.putInstalledDirectory(installLocation);
			installed.add(fullFileName, -1);
		}

		return true;
	}

	//
	// Recursive function to return a vector of file names (as fully
	// qualified canonical path names) of the files in the given
	// directory and all sub directories.  The file names are added to
	// the given vector.
	//
	private void
		getDirectoryTree(
			ProductActionSupport	support,
			String					sourceDir,
			Vector					files) {

		// Any listing error is logged and swallowed, so the caller just gets the files collected
		// so far. A null from listFiles() ends up here too.
		try {

			File				dirFile = new File(sourceDir);
			File[]				dirFiles = dirFile.listFiles();

			for (int i = 0; i < dirFiles.length; i++) {
				String		fullname = dirFiles[i].getCanonicalPath();
				if (dirFiles[i].isFile()) {
					files.add(fullname);
				} else {
					// Anything that is not a regular file is treated as a directory and recursed
					// into.
					getDirectoryTree(support, fullname, files);
				}
			}
		} catch (Exception e) {
			logEvent(this, "wrn", "Error listing directory \"" + sourceDir + "\": " + e.getMessage());
			MessageTrace.traceException(e);
		}
	}



	public void build(ProductBuilderSupport support) {
		super.build(support);
		try {
			// The inner classes are put into the jar by their binary "$" names because they are
			// needed at uninstall time.
			support.putClass("com.installshield.product.actions.ExternalFiles");
			support.putClass("com.ibm.rtpwid.ismp.product.actions.ExternalFiles400$InstalledFile400");
			support.putClass("com.ibm.rtpwid.ismp.product.actions.ExternalFiles400$InstalledFiles400");
		} catch (IOException ioe) {
			System.out.println("Error adding support classes to jar.");
			ioe.printStackTrace();
		}
	}


	// A single entry of the installed files list
	class InstalledFile400 {
		final String	fileName;
		final long		lastModified;

		InstalledFile400(String fileName, long lastModified) {
			this.fileName = fileName;
			this.lastModified = lastModified;
		}
	}

	//
	// Serialize list of installed files.  This list is used for uninstall.
	//
	class InstalledFiles400 {
		//
		// implementation:  For each file installed, produce the
		// following data in a DataOutputStream:
		//   byte(0)		// filename exists
		//   UTF-String		// the filename
		//   long			// last modification time for the file
		// Finally produce:
		//   byte(-128)		// end of file list
		//
		private final int		READ = 1;
		private final int		WRITE = 2;
		private final byte		EOF = -128;

		private int							mode;
		private String						indexFileName;
		private DataOutputStream			out;
		private DataInputStream				in;

		void
			add(String fileName, long lastModified) throws IOException {
			if (mode != WRITE) {
				throw new Error();
			}
			// A 0 marker means an entry follows, and -128 means the end. read() depends on these
			// two values staying distinct.
			out.writeByte(0);
			out.writeUTF(fileName);
			out.writeLong(lastModified);
		}

		// Write end mark and close
		void
			close() throws IOException {
			if (mode == WRITE) {
				out.writeByte(EOF);
				out.flush();
				out.close();
			} else if (mode == READ) {
				in.close();
			} else throw new Error();
		}

		// Name of the file that will contain the serialized entries  This can be
		// used as input to the other constructor so that entries can be read.
		String
			getIndexFileName() {
			return indexFileName;
		}

		// Return next entry, or null if EOF
		InstalledFile400
			read() throws IOException {
			if (mode != READ) throw new Error();
			if (in.readByte() == EOF) {
				return null;
			}
			String fileName = in.readUTF();
			long lastModified = in.readLong();
			return new InstalledFile400(fileName, lastModified);
		}

		// Construct empty file list ready for add calls.
		InstalledFiles400()
			throws IOException {
			mode = WRITE;
			indexFileName = FileUtils.createTempFile();
			FileOutputStream out1 = new FileOutputStream(indexFileName);
			out = new DataOutputStream(out1);
		}

		// Construct file list for reading, using file name returned by
		// getIndexFileName.
		InstalledFiles400(URL url)
			throws IOException {
			mode = READ;
			in = new DataInputStream(url.openStream());
		}
	}

}
