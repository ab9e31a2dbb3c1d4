/*
 * Applies, commits, undoes and uninstalls a software package by running external command classes,
 * and keeps a caller-owned list of installed package full names in step with what was done. The
 * constructor copies settings from the provider once, and install picks its action by looking for
 * the task type constants inside the upper-cased task type. Packages from the temp registry file
 * are loaded once into a sorted cached list. getHighestSWDPackage scans that list and, when asked
 * to, removes the package it returns, which is what lets the commit and undo loops stop.
 * getInstalledArguments exports an installed package's description and turns the lines of its
 * default_variables section into arguments.
 */
package com.ibm.tivoli.tws4apps.utils;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;

public class SPBPatchUtil {

	/**
	 * Compared with each discovered package's name to pick matching packages; install stops early
	 * if it is empty.
	 */
	private String ivPackageName = "";

	private String ivPackageVersion = "";

	/**
	 * Matched by substring after upper-casing, so a value holding both APPLY and COMMIT runs the
	 * apply branch and installs without undoable mode.
	 */
	private String ivTaskType = SPBPatchUtil.APPLY_TASK;

	private String ivInstallArgs = "";

	private String ivCliDir = "";

	private SPBPatchInfoProvider ivInfoProvider;

	/**
	 * Registry file passed to SWDPackage.deserializeSet on the first package lookup; install
	 * refuses to run if it is empty.
	 */
	private String ivTempRegistryFile = "";

	/**
	 * Read from the provider only when install runs, not in the constructor; used after "-n" and
	 * stored in the installed packages list.
	 */
	private String ivFullResolvedPackageName = "";

	/**
	 * Set from the provider only inside uninstallSPB, so debug output printed before any uninstall
	 * shows false.
	 */
	private boolean ivForceUninstall = false;

	private boolean ivForceInstall = false;

	private boolean ivDebug = false;

	//
	// markers of the default variables section in the exported SPD
	//
	private final static String START_LINE = "\tdefault_variables"; //$NON-NLS-1$
	/**
	 * Counts as the section end only when it stands alone on its line, as checked by isEndLine.
	 */
	private final static String END_LINE = "end"; //$NON-NLS-1$
	/**
	 * Only the first "=" on a line splits name from value, so later "=" characters stay in the
	 * value.
	 */
	private final static String OPTION_VALUE_SEPARATOR = "="; //$NON-NLS-1$

	public final static String APPLY_TASK = "APPLY";

	public final static String COMMIT_TASK = "COMMIT";

	public final static String UNDO_TASK = "UNDO";

	/**
	 * Static, so it is shared by every instance; it holds the first word of each uninstall warning
	 * already handled, and a code in it is not reported again.
	 */
	private static HashSet svShownErrorCodes = new HashSet(10);

	/**
	 * Null until the first package lookup fills it; after that it is never reloaded and only
	 * shrinks when a lookup removes the package it returns.
	 */
	private List ivDiscoveredPackages = null;

	/**
	 * Takes every resolved value once; later provider changes are seen only for the CLI dir in
	 * uninstall, the full name in install and the force flags.
	 */
	public SPBPatchUtil(SPBPatchInfoProvider provider) {
		ivInfoProvider = provider;
		ivPackageName = ivInfoProvider.getSPBResolvedPackageName();
		ivPackageVersion = ivInfoProvider.getSPBResolvedPackageVersion();
		ivInstallArgs = ivInfoProvider.getSPBResolvedInstallArgs();
		ivCliDir = ivInfoProvider.getSPBResolvedCliDir();
		ivTaskType = ivInfoProvider.getSPBResolvedTaskType();
		ivTempRegistryFile = ivInfoProvider.getSPBResolvedTempRegistryFile();
		ivDebug = ivInfoProvider.isDebug();
		ivForceInstall = ivInfoProvider.isForceInstall();
	}

	private void debugInternalValues() {
		System.out.println("[SPBPatchUtil] ITERNAL STATUS DEBUG"); //$NON-NLS-1$
		System.out.println(" PACKAGE NAME      = " + ivPackageName);
		System.out.println(" PACKAGE VERSION   = " + ivPackageVersion);
		System.out.println(" TASK TYPE         = " + ivTaskType);
		System.out.println(" INSTALL ARGS      = " + ivInstallArgs);
		System.out.println(" SWD CLI DIR       = " + ivCliDir);
		System.out.println(" FORCE INSTALL     = " + ivForceInstall);
		System.out.println(" FORCE UNINSTALL   = " + ivForceUninstall);
	}

	/**
	 * Uses a version-checked lookup that throws if a matching package above the configured version
	 * exists, and does not remove the package from the cache. The result is "" when no package
	 * matches or its description has no options.
	 */
	public final String getInstalledArguments(int pollingDelay) 
	throws Exception {
		System.err.println("[SPBPatchUtil] getInstalledArguments - " //$NON-NLS-1$
						+ "LOOKING FOR AN ALREADY INSTALLED PACKAGE " + ivPackageName); //$NON-NLS-1$
		
		String out = "";
		
		String msg = null;
		
		SWDPackage pkg = getHighestSWDPackage(ivPackageVersion, false);
		
		if (pkg == null) {
			msg = "NO ANY ALREADY INSTALLED PACKAGE " + ivPackageName; //$NON-NLS-1$
			System.err.println("[SPBPatchUtil] getInstalledArguments - " + "ERROR: " + msg); //$NON-NLS-1$ //$NON-NLS-2$
		}
		else {
			String installedPackage = pkg.getFullName();
			
			System.err.println("[SPBPatchUtil] " + "GETTING INSTALLED ARGUMENTS OF " + installedPackage); //$NON-NLS-1$ //$NON-NLS-2$
			
			// Throws if the export command fails, so the parse step runs only on real command
			// output.
			String spd = dumpSPD(installedPackage, pollingDelay);
					
			SWDArgumentsGenerator argsGen = new SWDArgumentsGenerator();
					
			parseSPD(spd, argsGen);
					
			out = argsGen.getArguments();
					
			if (out == null || out.equals("")) {
				System.err.println("[SPBPatchUtil] getInstalledArguments - " + "ERROR: " //$NON-NLS-1$//$NON-NLS-2$
						+ "NO OPTIONS LIST FOUND"); //$NON-NLS-1$
				out = "";
			} 
		}
		
		return out;
	}
	
	/**
	 * Runs the export command for one package. On error, the exception message is stdout then
	 * stderr, each followed by the line separator, or the return code if both are blank. On
	 * success it returns stdout as is, even when empty, and throws only when stdout is null.
	 */
	private final String dumpSPD(String fullPackageName, int pollingDelay) 
	throws Exception {
		String out = null;
		
		SWDCommand cmd = new JEXPTSP();
		
		CommandResult res = cmd.run(fullPackageName, ivCliDir, pollingDelay, ivInfoProvider);
		
		String so = res.getStdOut();
		
		String se = res.getStdErr();
		
		if (cmd.isError(res)) {
			out = "";
			
			String lineSeparator = System.getProperty("line.separator", "\n");
			
			if (so != null && !so.trim().equals("")) {
				out += so + lineSeparator;
			}
			
			if (se != null && !se.trim().equals("")) {
				out += se;
				
				out += lineSeparator;
			}
			
			if (out.trim().equals("")) {
				//
				// shouldn't happen
				//
				System.err.println("[SPBPatchUtil] dumpSPD - " + "ERROR: NO ERROR DESCRIPTION GOT!"); //$NON-NLS-1$ //$NON-NLS-2$
				
				out = "ACTION FAILED, PROCESS RETURN CODE = " + res.getReturnCode();
			} 
			
			throw new Exception(out);
		} 
		else {
			if (so == null) {
				out = "UNABLE TO RETRIVE INSTALLED OPTIONS FOR PACKAGE " + fullPackageName;
				System.err.println("[SPBPatchUtil] dumpSPD - " + "ERROR: " + out); //$NON-NLS-1$ //$NON-NLS-2$
				throw new Exception(out);
			}
			else 
				out = so;
		}
		
		return out;		
	}
	
	/**
	 * Reads "name = value" lines between the tab-prefixed default_variables marker and the first
	 * line that is just "end". For example "\tdefault_variables\n dir = /opt/x\n mode=a=b\nend"
	 * adds dir with "/opt/x" and mode with "a=b". Lines without "=" are skipped, and any missing
	 * piece is logged without an exception.
	 */
	private final void parseSPD(String spd, SWDArgumentsGenerator argsGen) {
		if (spd == null || spd.trim().equals("")) {
			System.out.println("[SPBPatchUtil] parseSPD - nothing to do: spd is null or empty");
			return;
		}
		
		String ls = System.getProperty("line.separator", "\n");
		
		int beginPos = spd.indexOf(START_LINE);
		
		if (beginPos == -1) {
			System.err.println("[SPBPatchUtil] parseSPD - unable to find \"" + START_LINE + "\"");
			return;
		}
		
		// Only a line holding "end" alone closes the section; "end" inside an option name or
		// value is passed over.
		int endPos = spd.indexOf(END_LINE, beginPos);
		
		// The search begins at the marker, so an "end" line earlier in the output is ignored; -1
		// means no closing line exists.
		while (endPos != -1 && !isEndLine(spd, endPos))
			endPos = spd.indexOf(END_LINE, endPos + 1);
		
		if (endPos == -1) {
			System.err.println("[SPBPatchUtil] parseSPD - unable to find end\"");
			return;
		}
		
		// Starts right after the marker text, so anything following it on the same line becomes
		// part of the first option line.
		String options = spd.substring(
				(beginPos + START_LINE.length()), endPos).trim();
		
		if (options.equals("")) {
			System.err.println("[SPBPatchUtil] parseSPD - no options found");
			
			return;
		}
		
		// Each character of the system line separator acts as its own delimiter, so "\r\n" splits
		// too and blank lines yield no token.
		StringTokenizer st = new StringTokenizer(options, ls);
		
		while (st.hasMoreTokens()) {
			String tmp = st.nextToken().trim();
			
			int pos = tmp.indexOf(OPTION_VALUE_SEPARATOR);
			
			if (pos == -1)
				continue;
			
			String name = tmp.substring(0, pos).trim();
			
			String value = tmp.substring(pos + OPTION_VALUE_SEPARATOR.length()).trim();
			
			System.out.println("[SPBPatchUtil] parseSPD - FOUND OPTION " + name 
					+ " WITH VALUE " + value);
			
			argsGen.addArgument(name, value);
		}
		
		return;
	}
	
	/**
	 * Finds the line around pos by searching for '\n' before and after it; lastIndexOf returning
	 * -1 gives a start of 0. The trim drops indentation and a trailing '\r', so "  end\r" matches
	 * while "  endpoint=1" does not.
	 */
	private static boolean isEndLine(String s, int pos) {
		int lineStart = s.lastIndexOf('\n', pos) + 1;
		int lineEnd = s.indexOf('\n', pos);
		if (lineEnd == -1)
			lineEnd = s.length();
		return s.substring(lineStart, lineEnd).trim().equals(END_LINE);
	}
	
	/**
	 * Compares dot-separated parts left to right, as numbers when both parse as long and with
	 * String.compareTo otherwise. If all shared parts are equal, the one with more parts is
	 * higher. Examples: "1.10" vs "1.9" gives 1, "1.2" vs "1.2.0" gives -1, "1.a" vs "1.b" gives
	 * -1. StringTokenizer skips empty parts, so "1..2" equals "1.2".
	 */
	private static int compareVersions(String a, String b) {
		StringTokenizer ta = new StringTokenizer(a, ".");
		StringTokenizer tb = new StringTokenizer(b, ".");
		while (ta.hasMoreTokens() && tb.hasMoreTokens()) {
			String pa = ta.nextToken();
			String pb = tb.nextToken();
			int r;
			// A part too large for long also fails to parse and falls back to text order.
			try {
				long x = Long.parseLong(pa);
				long y = Long.parseLong(pb);
				r = x < y ? -1 : (x > y ? 1 : 0);
			} catch (NumberFormatException e) {
				r = pa.compareTo(pb);
			}
			if (r != 0)
				return r;
		}
		return ta.hasMoreTokens() ? 1 : (tb.hasMoreTokens() ? -1 : 0);
	}
	
	/**
	 * Errors in the validation checks are reported through feedback and return normally. Failures
	 * after that propagate as exceptions, logged once by the outer catch.
	 */
	public void install(ErrorFeedback feedback, LinkedList installedPackages) throws Exception {

		System.out.println("[SPBPatchUtil] - install -"); //$NON-NLS-1$

		System.out.println("[SPBPatchUtil] this = " + this);

		String msg = null;

		try {
			if (ivPackageName.equals("") || ivInstallArgs.equals("") || ivCliDir.equals("") || ivPackageVersion.equals("")
					|| ivTaskType.equals("")) {
				msg = "[SPBPatchUtil] install - ERROR INFO: Wrong Values (Package Name = " //$NON-NLS-1$
						+ ivPackageName + ", Package Version = " + ivPackageVersion + ", Install Args = " + ivInstallArgs
						+ ", Command Line = " + ivCliDir + ")";
				System.err.println(msg);
				feedback.error(msg);
				return;
			}

			ivFullResolvedPackageName = ivInfoProvider.getSPBFullResolvedPackageName();

			// Upper-casing lets a lowercase task type such as "apply" match the constants; APPLY
			// is tested first, then COMMIT, then UNDO.
			ivTaskType = ivTaskType.toUpperCase();
			
			if (ivTempRegistryFile.equals("")) {
				msg = "[SPBPatchUtil] install - ERROR: EMPTY TMP REGISTRY FILE PROPERTY";
				System.err.println(msg);
				feedback.error(msg);
				return;
			}

			if (ivDebug)
				debugInternalValues();

			System.out.println("[SPBPatchUtil] install - " + "TASK TYPE = " + ivTaskType);
			//
			// we could have SPBPatchUtil.APPLY_TASK
			//
			if (ivTaskType.indexOf(SPBPatchUtil.APPLY_TASK) != -1) {
				//
				// get the highest package version,
				// from the software package registry file
				//
				SWDPackage pkg = getHighestSWDPackage(ivPackageVersion, false);
				
				// When true, the new install skips the undoable flag, so the replacement is
				// committed as it is installed.
				boolean samePackageInstalledAndCommitted = false;
				
				//
				// check if package is already installed
				//
				if (pkg != null) {
					String installedSWDPackage = pkg.getVersion();
					
					// Part-by-part comparison of versions: a lower requested version than the installed
					// one aborts; an equal one is allowed only when the installed package is in
					// state 3.
					int res = compareVersions(ivPackageVersion, installedSWDPackage);
					
					if (res < 0) {
						String installedPackage = pkg.getFullName();
						
						System.err.println("[SPBPatchUtil] install - " + "A HIGHER PACKAGE IS ALREADY INSTALLED (" + installedPackage + ")"); //$NON-NLS-1$//$NON-NLS-2$
						
						throw new Exception("A HIGHER PACKAGE IS ALREADY INSTALLED (" + installedPackage + ")");
					}
					else 
						if (res == 0) {
							//
							// the same version is installed
							//
							if (pkg.getPackageState() != 3 /* committed */) {
								//
								//  package is installed but not committed:
								//  this situation shouldn't happen
								//
								System.err.println("[SPBPatchUtil] install - " + "THE SAME PACKAGE HAS BEEN ALREADY INSTALLED"); //$NON-NLS-1$//$NON-NLS-2$
								throw new Exception("THE SAME PACKAGE HAS BEEN ALREADY INSTALLED");								
							}
							else {
								System.out.println("[SPBPatchUtil] install - " + "WARNING: THE SAME PACKAGE LEVEL HAS BEEN "
										+ "ALREADY INSTALLED BUT IT IS COMMITTED --> WE ARE GOING TO REPLACE IT");
								
								samePackageInstalledAndCommitted = true;
							}
						}
				}				
				//
				// let's commit all the committable packages
				//
				int n = committAll(ivPackageVersion, true);
				
				if (n == 0) {
					System.out.println("[SPBPatchUtil] install - " + n + " PACKAGES HABE BEEN COMMITTED");
				}
								
				System.out.println("[SPBPatchUtil] install - " + "INSTALL THE NEW PATCH");

				//
				// build installArgs
				//
				StringBuffer installArgs = new StringBuffer();
				
				if (ivForceInstall)
					installArgs.append("-f ");
				
				//
				// commit could be not required, according
				// to the task type
				//
				if (ivTaskType.indexOf(SPBPatchUtil.COMMIT_TASK) == -1
						&& !samePackageInstalledAndCommitted) {
					System.out.println("[SPBPatchUtil] install - " + "INSTALL THE PATCH IN UNDOABLE MODE");
					
					installArgs.append("-uy ");
				} 
				else {
					System.out.println("[SPBPatchUtil] install - " + "COMMIT THE INSTALLED PATCH TOO");
				}

				installArgs.append("-n ").append(ivFullResolvedPackageName)
					.append(" ").append(ivInstallArgs);
				
				installSPB(installArgs.toString());
				//
				// let's fill the installedPackages
				// using the package full name (name + version)
				//
				System.out.println("[SPBPatchUtil] installedPackages = " + installedPackages);
				//
				// prevent to add duplicate package
				//
				System.out.println("[SPBPatchUtil] install - " + "ADDING PACKAGE " + ivFullResolvedPackageName + " TO INSTALLED PACKAGES LIST");
								
				// Adds the name only if absent, so repeating the apply task on one list keeps a
				// single entry.
				if (!installedPackages.contains(ivFullResolvedPackageName))
					installedPackages.add(ivFullResolvedPackageName);
				else
					System.out.println("[SPBPatchUtil] install - " + "SKIP... THE INSTALLED PACKAGES LIST ALREADY CONTAINS IT, " 
							+ "THIS SHOULD NOT HAPPEN.");
				System.out.println("[SPBPatchUtil] install - " + "CURRENT NUMBER OF PACKAGES IN THE INSTALLED PACKAGES LIST IS " 
						+ installedPackages.size());
				System.out.println("[SPBPatchUtil] installedPackages = " + installedPackages);
			}
			else if (ivTaskType.indexOf(SPBPatchUtil.COMMIT_TASK) != -1) {
				// No version check here; the package serves only for the empty case and its full
				// name, and stays in the cache so committAll also commits it.
				SWDPackage pkg = getHighestSWDPackage(null, false); 
								
				Object objRes = null;
				
				if (pkg == null) {
					System.err.println("[SPBPatchUtil] install - " 
							+ "NO PACKAGE TO COMMIT (" + ivPackageName + ")"); //$NON-NLS-1$//$NON-NLS-2$
					
					throw new Exception("NO PACKAGE TO COMMIT (" + ivPackageName + ")");
				}
				
				String installedPackage = pkg.getFullName();
				
				// A null version commits matching packages of any version, without changing the
				// number of rounds.
				int n = committAll(null, false);
								
				System.out.println("[SPBPatchUtil] install - "
						+ "COMMIT ACTION PERFORMED FOR " + n + " PACKAGES");
						
				if (n == 0)
					throw new Exception("NO PACKAGE TO COMMIT");
				//
				// remove previous version from the installedPackages list
				// and add the highest one (the correct one, the one
				// installed in this task action)
				//
				System.out.println("[SPBPatchUtil] installedPackages = " + installedPackages);
				System.out.println("[SPBPatchUtil] install - " + "CLEANING UP THE INSTALLED PACKAGES LIST (current size = " 
						+ installedPackages.size() + ")");
				
				// After a successful commit the list holds only the highest package found before
				// committing.
				installedPackages.clear();
				//
				// prevent to add duplicate package
				//
				System.out.println("[SPBPatchUtil] install - " + "ADDING PACKAGE " + installedPackage + " TO INSTALLED PACKAGES LIST");
				
				if (!installedPackages.contains(installedPackage))
					installedPackages.add(installedPackage);
				else
					System.out.println("[SPBPatchUtil] install - " + "SKIP... THE INSTALLED PACKAGES LIST ALREADY CONTAINS IT");
				System.out.println("[SPBPatchUtil] installedPackages = " + installedPackages);
				System.out.println("[SPBPatchUtil] install - " + "CURRENT INSTALLED PACKAGES LIST SIZE = " + installedPackages.size());
			}
			//
			// we could have SPBPatchUtil.UNDO_TASK
			//
			else if (ivTaskType.indexOf(SPBPatchUtil.UNDO_TASK) != -1) {
				//
				// get the highest installed package and undo it
				//
				SWDPackage pkg = getHighestSWDPackage(null, true);
				
				// If the undo is skipped below, this same package is the one kept in the list.
				SWDPackage pkg2 = pkg; // used in case pkg != null

				//
				// regardless to the execution of APPLY and COMMIT tasks,
				// we should always find a package to undo!
				//
				if (pkg == null) {
					//
					// NO PACKAGE TO UNDO
					//
					System.out.println("[SPBPatchUtil] install - " + "NO SOFTWARE PACKAGE "
							+ ivPackageName + " TO UNDO");

					throw new Exception("NO PACKAGE " + ivPackageName + " TO UNDO");
				}
				
				String installedPackage = pkg.getFullName();
				
				// Skipping an undo here only logs a warning; no exception is raised.
				if (pkg.getBackupState() != 6 /* committable */) {
					System.err
							.println("[SPBPatchUtil] install - " + "WARNING: CAN NOT UNDO PACKAGE " + installedPackage
									+ ", STATE " + pkg.getState());
				} 
				else {
					//
					// can not undo a hidden package
					//
					if (pkg.getOptionalState() == 10 /* hidden */) {
						System.err
							.println("[SPBPatchUtil] install - " + "WARNING: CAN NOT UNDO PACKAGE " + installedPackage
									+ "PACKAGE IS HIDDED, STATE " + pkg.getState());
					}
					else {
						undoSPB(installedPackage);
						
						System.out.println("[SPBPatchUtil] installedPackages = " + installedPackages);
						System.out.println("[SPBPatchUtil] install - " + "REMOVING PACKAGE " + installedPackage
								+ " TO INSTALLED PACKAGES LIST");
						//
						// remove undone package from the "installed packages" list
						//
						installedPackages.remove(installedPackage);
						System.out.println("[SPBPatchUtil] installedPackages = " + installedPackages);
						//
						// get the new highest version available
						//
						pkg2 = getHighestSWDPackage(pkg.getVersion(), true);
					}
				}
								
				//
				// watch out: we need to add the last succesfully
				// installed package to the "installed packages" list
				//
				if (pkg2 == null) {
					System.out.println("[SPBPatchUtil] install - " 
							+ "WARNING: THERE IS NO OTHER PACKAGE INSTALLED WITH A LOWER VERSION. THIS IS STRANGE");
				}
				else 
				{
					String installedPackage2 = pkg2.getFullName();
					
					System.out.println("[SPBPatchUtil] install - " + 
							"NOW, THE NEW HIGHEST PACKAGE IS " + installedPackage2 
							+ ", CHECKING IF IT IS INCLUDED IN THE INSTALLED PACKAGES LIST");
					
					if (installedPackages.contains(installedPackage2)) {
						System.out.println("[SPBPatchUtil] install - " + "YES, " + installedPackage2 
								+ " IS ALREADY INCLUDED IN THE INSTALLED PACKAGE LIST");							
					}
					else {
						System.out.println("[SPBPatchUtil] install - " + "NO, NOW INCLUDING " 
								+ installedPackage2 + " IN THE INSTALLED PACKAGE LIST");							
						
						// Added at the end because uninstall acts on the last entry of the list.
						installedPackages.addLast(installedPackage2);
						
						System.out.println("[SPBPatchUtil] installedPackages = " + installedPackages);
					}
				}
			}
			else {
				// The unknown type exception is logged again and rethrown by the outer catch.
				System.out.println("[SPBPatchUtil] install - " + "ERROR: UNKNOWN TASK TYPE " + ivTaskType);
				throw new Exception("UNKOWN TASK TYPE " + ivTaskType);
			}
		} catch (Exception e) {
			msg = "[SPBPatchUtil] install - ERROR: " + e;
			System.err.println(msg);
			throw e;
		}
	}
	
	/**
	 * Same loop shape as committAll: each pass handles the package returned by the previous
	 * lookup, and the lookup removes what it returns, so the loop ends once no matching package is
	 * cached. Only packages in backup state 6 are undone and removed from the list, with no hidden
	 * check. Returns the count undone; a matching package above the configured version makes the
	 * lookup throw.
	 */
	private int undoAll(LinkedList installedPackages) 
	throws Exception {
		int n = 0;
		
		Object objRes = null;
				
		String version = ivPackageVersion;
		
		String installedPackage = "";
		
		SWDPackage pkg = null;
		
		do {
			if (pkg != null) {
				installedPackage = pkg.getFullName();
								
				switch (pkg.getBackupState()) {
					case 6: // committable
						System.out.println("[SPBPatchUtil] undoAll" + " - " + "UNDO THE INSTALLED PATCH " + installedPackage);
						
						undoSPB(installedPackage);
						//
						// remove it from the installed packages list
						//
						installedPackages.remove(installedPackage);
						
						n ++;
					break;
					default:
						System.out.println("[SPBPatchUtil] undoAll" + " - " + "SKIP " 
							+ installedPackage + ", STATE IS " + pkg.getState());
					break;
				}
			}
			//
			// get the next highest package
			//
			pkg = getHighestSWDPackage(version, true);
		} while (pkg != null);
		
		return n;
	}	
	
	/**
	 * The first pass only primes the loop with a lookup, and each later pass handles that package
	 * before fetching the next. A null version disables the version check. A failing commit stops
	 * the loop with an exception, and packages already committed stay committed. Returns how many
	 * commits ran.
	 */
	private int committAll(String origVersion, boolean decreaseRequiredRounds) 
	throws Exception {
		int n = 0;
		
		Object objRes = null;
				
		String version = origVersion;
		
		String installedPackage = "";
		
		SWDPackage pkg = null;
		
		do {
			if (pkg != null) {
				installedPackage = pkg.getFullName();
								
				if (pkg.getBackupState() == 6 /* committable */
						//
						// can not commit a hidden package
						//
						&& pkg.getOptionalState() != 10 /* hidden */) {
					System.out.println("[SPBPatchUtil] committAll" + " - " + "COMMIT THE INSTALLED PATCH " + installedPackage);

					// Happens before each commit, not once per loop.
					if (decreaseRequiredRounds)
						ivInfoProvider.setNumberOfRounds(2);
					
					commitSPB(installedPackage);
					
					n ++;
				}
				else {
					System.out.println("[SPBPatchUtil] committAll" + " - " + "SKIP " 
						+ installedPackage + ", STATE IS " + pkg.getState());
				}
			}
			//
			// get the next highest package
			//
			pkg = getHighestSWDPackage(version, true);
			
		} while (pkg != null);
		
		return n;
	}	
	
	//
	// return the highest discovered package matching the target package name,
	// in any state, or null if no package found.
	// if param version != null, a matching package with a higher version
	// causes an exception.
	// if param matchState == true, the returned package is removed from
	// the discovered packages list
	//
	private SWDPackage getHighestSWDPackage(String version, boolean matchState) 
	throws Exception {
		SWDPackage highestPackage = null;
		
		//
		// the discovered packages list is loaded once from the registry file
		//
		if (ivDiscoveredPackages == null) {
			// Collections.sort uses natural order, so the registry entries must be Comparable; the
			// scan below checks every element and does not depend on this order.
			ivDiscoveredPackages = new LinkedList();
			
			System.out.println("[SPBPatchUtil] getSWDPackage - FILLING INSTALLED SOFTWARE PACKAGE LIST");
			
			Set rawDiscoveredPackages = SWDPackage.deserializeSet(ivTempRegistryFile);
			
			ivDiscoveredPackages.addAll(rawDiscoveredPackages);
			Collections.sort(ivDiscoveredPackages);
			
			if (ivDebug) {
				Iterator iter = ivDiscoveredPackages.iterator();
				Object objRes = null;
				SWDPackage pkg = null;
				
				System.out.println("[SPBPatchUtil] getSWDPackage - INFO: INSTALLED SOFTWARE PACKAGE LIST:");
				
				while (iter.hasNext()) {
					pkg = (SWDPackage) iter.next();
					
					System.out.println(" --> " + pkg.getFullName());
				}
			}
		}
		
		Object objRes = null;
				
		String name = "";
		
		String lastVersionChecked = "";
				
		int res = 0;
		
		int size = ivDiscoveredPackages.size();
		
		// Also reached once removals have emptied the cache, which is how the commit and undo
		// loops finish.
		if (size == 0) {
			System.out.println("[SPBPatchUtil] getSWDPackage - WARNING: SOFTWARE PACKAGE LIST IS EMPTY");
			return null;
		}
		
		System.out.println("[SPBPatchUtil] getSWDPackage - STARTING CYCLE TO GET THE HIGHEST PACKAGE....");
		
		SWDPackage pkg = null;

		for (int i = 0; i < size; i ++) {
			pkg = (SWDPackage) ivDiscoveredPackages.get(i);
						
			name = pkg.getName();
			
			lastVersionChecked = pkg.getVersion();
			
			System.out.println("[SPBPatchUtil] getSWDPackage - LIST ELEMENT N." + (i + 1) + " = " + pkg.getFullName() 
					+ " OF " + size);
			
			//
			//if the package name doens't match to the target one, 
			//then skip it 
			//
			if (!name.equals(ivPackageName)) {
				System.out.println("[SPBPatchUtil] getSWDPackage - THIS PACKAGE (" 
						+ name + ") DOES NOT MATCH WITH THE TARGET ONE (" 
						+ ivPackageName + "), SKIP IT");
				continue;
			}
			
			// A null version turns this into a plain search for the highest matching package of
			// any version.
			if (version != null) {
				// Versions are compared part by part, numerically where possible; any matching
				// package with a version above this argument aborts the whole search with an
				// exception instead of being skipped.
				res  = compareVersions(version, lastVersionChecked);
				
				if (ivDebug)
					System.out.println("[SPBPatchUtil] getSWDPackage - COMPARED VALUE = " + res);
			}
			else 
				res = 0;
			
			if (res < 0) {
				String msg = "A PACKAGE WITH A HIGHER VERSION (" + lastVersionChecked + ") HAS BEEN ALREADY INSTALLED";
				
				System.err.println("[SPBPatchUtil] getSWDPackage - " + "ERROR " + msg);
				
				throw new Exception(msg);
			} else {
				// Only a strictly higher version replaces the current pick, so with 1.2, 1.10,
				// 1.10 the first 1.10 is returned.
				if (highestPackage != null) {
					if (compareVersions(highestPackage.getVersion(), pkg.getVersion()) < 0) {
						System.out.println("[SPBPatchUtil] getSWDPackage - " + "DEBUG: GET " + lastVersionChecked);
						
						highestPackage = pkg;
					}
					else {
						System.out.println("[SPBPatchUtil] getSWDPackage - " + "DEBUG: SKIP " + lastVersionChecked);
					}
				}
				else {
					System.out.println("[SPBPatchUtil] getSWDPackage - " 
							+ "DEBUG: FIRST PACKAGE GOT " + lastVersionChecked);
					
					highestPackage = pkg;
				}
			}
		} //_for_
				
		if (matchState && highestPackage != null) {
			//
			// let's remove the highestPackage found, from the "discovered packages" list
			//
			System.out.println("[SPBPatchUtil] getSWDPackage - REMOVING PACKAGE "
					+ highestPackage.getFullName() + " FROM THE ivDiscoveredPackages LIST");
			
			// Removal goes by equals, so only the first equal element is removed.
			ivDiscoveredPackages.remove(highestPackage);
			
			if (ivDiscoveredPackages.contains(highestPackage)) {
				System.out.println("[SPBPatchUtil] getSWDPackage - WARNING: UNABLE TO REMOVE "
						+ lastVersionChecked + " FROM THE ivDiscoveredPackages LIST");
			}
			
			System.out.println("[SPBPatchUtil] getSWDPackage - " + "NOW, LIST SIZE = " 
					+ ivDiscoveredPackages.size());
			
		}
		
		if (highestPackage != null)
			System.out.println("[SPBPatchUtil] getSWDPackage - " + "HIGHEST MATCHING PACKAGE IS " 
					+ highestPackage.getFullName());
		else 
			System.out.println("[SPBPatchUtil] getSWDPackage - " 
					+ "NO HIGHER MATCHING PACKAGE FOUND.");
					
		return highestPackage;
	}
	
	/**
	 * Re-reads the CLI dir because uninstall can run without install having run on this instance.
	 * An empty list returns quietly; otherwise only the last entry is uninstalled. On failure the
	 * error goes to feedback, the exception is rethrown and the list is left as it was.
	 */
	public void uninstall(ErrorFeedback feedback, LinkedList installedPackages) throws Exception {
		try {
			ivCliDir = ivInfoProvider.getSPBResolvedCliDir();

			if (installedPackages.isEmpty()) {
				System.out.println("[SPBPatchUtil] uninstall - " + "WARNING: NO PACKAGES TO UNINSTALL.. SKIPPING");

				return;
			}

			String installedPackage = (String) installedPackages.getLast();
			
			System.out.println("[SPBPatchUtil] uninstall - " + "UNINSTALLING LATEST PACKAGE: " + installedPackage);

			uninstallSPB(installedPackage, feedback);
			//
			// purge the installed packages list
			//
			System.out.println("[SPBPatchUtil] installedPackages = " + installedPackages);
			System.out.println("[SPBPatchUtil] uninstall CLEANING THE INSTALLED PACKAGE LIST");
			// Clears every entry, not just the one uninstalled.
			installedPackages.clear();
			System.out.println("[SPBPatchUtil] installedPackages = " + installedPackages);
		} catch (Exception e) {
			feedback.error("[SPBPatchUtil] unable to uninstall: " + e);
			throw e;
		}
	}
	
	/**
	 * An error result raises an exception whose message is stdout and stderr as in dumpSPD,
	 * without the return-code fallback, so the message can be empty. Command exceptions are logged
	 * and rethrown.
	 */
	private void undoSPB(String installedPackageName) throws Exception {
		System.out.println("[SPBPatchUtil] undoSPB - " + "UNDO " + installedPackageName);

		SWDCommand cmd = new JUNDOSP();
		
		try {
			//
			// undo uses the commit estimated time
			//
			int delay = ivInfoProvider.getSPBEstimatedTimeToCommit();
			
			CommandResult res = cmd.run(installedPackageName, ivCliDir, delay, ivInfoProvider);
			
			if (cmd.isError(res)) {
				String out = "";
				
				String so = res.getStdOut();
				
				String se = res.getStdErr();
				
				String lineSeparator = System.getProperty("line.separator", "\n");
				
				if (so != null && !so.trim().equals("")) {
					out += so + lineSeparator;
				}
				
				if (se != null && !se.trim().equals("")) {
					out += se;
				}
				
				throw new Exception(out);
			}
		}
		catch (CommandException e) {
			System.out.println("[SPBPatchUtil] undoSPB - " + "COMMAND EXCEPTION " + e);
			throw e;
		}

		return;
	}
	
	/**
	 * Like undoSPB but uses the commit command, and falls back to the return code when the command
	 * output is blank.
	 */
	private void commitSPB(String installedPackageName) throws Exception {

		System.out.println("[SPBPatchUtil] commitSPB - " + "COMMIT " + installedPackageName);

		SWDCommand cmd = new JACPTSP();
		
		try {
			int delay = ivInfoProvider.getSPBEstimatedTimeToCommit();
			
			CommandResult res = cmd.run(installedPackageName, ivCliDir, delay, ivInfoProvider);
			
			if (cmd.isError(res)) {
				String out = "";
				
				String so = res.getStdOut();
				
				String se = res.getStdErr();
				
				String lineSeparator = System.getProperty("line.separator", "\n");
				
				if (so != null && !so.trim().equals("")) {
					out += so + lineSeparator;
				}
				
				if (se != null && !se.trim().equals("")) {
					out += se;
				}
				
				if (out.trim().equals("")) {
					//
					// shouldn't happen
					//
					System.err.println("[SPBPatchUtil] commitSPB - " + "ERROR: NO ERROR DESCRIPTION GOT!"); //$NON-NLS-1$ //$NON-NLS-2$
					
					out = "COMMIT ACTION FAILED, PROCESS RETURN CODE = " + res.getReturnCode();
				} 
				
				throw new Exception(out);
			}
		}
		catch (CommandException e) {
			System.out.println("[SPBPatchUtil] commitSPB - " + "COMMAND EXCEPTION " + e);
			throw e;
		}

		return;
	}
	
	/**
	 * The whole argument string built by install, flags included, is what run gets in place of a
	 * package name; the delay is the install estimate.
	 */
	private void installSPB(String installArgs) throws Exception {

		System.out.println("[SPBPatchUtil] installSPB - " + "INSTALL " + installArgs);

		SWDCommand cmd = new JINSTSP();
		
		try {
			int delay = ivInfoProvider.getSPBEstimatedTimeToInstall();
			
			CommandResult res = cmd.run(installArgs, ivCliDir, delay, ivInfoProvider);
			
			if (cmd.isError(res)) {
				String out = "";
				
				String so = res.getStdOut();
				
				String se = res.getStdErr();
				
				String lineSeparator = System.getProperty("line.separator", "\n");
				
				if (so != null && !so.trim().equals("")) {
					out += so + lineSeparator;
				}
				
				if (se != null && !se.trim().equals("")) {
					out += se;
					
					out += lineSeparator;
				}
				
				if (out.trim().equals("")) {
					//
					// shouldn't happen
					//
					System.err.println("[SPBPatchUtil] commitSPB - " + "ERROR: NO ERROR DESCRIPTION GOT!"); //$NON-NLS-1$ //$NON-NLS-2$
					
					out = "INSTALL ACTION FAILED, PROCESS RETURN CODE = " + res.getReturnCode();
				} 
				
				throw new Exception(out);
			}
		}
		catch (CommandException e) {
			System.out.println("[SPBPatchUtil] installSPB - " + "COMMAND EXCEPTION " + e);
			throw e;
		}
		
		return;
	}
	
	/**
	 * Builds arguments as " -f p1" with force or " p1" without, reading the force flag fresh on
	 * each call. An error result throws; a warning result only reports and returns normally.
	 */
	private void uninstallSPB(String installedPackageName, ErrorFeedback feedback) 
	throws Exception {
		System.out.println("[SPBPatchUtil] uninstallSPB - " + "UNINSTALL " + installedPackageName);
		
		SWDCommand cmd = new JRMVSP();
	
		try {
			String forceArg = "";
			
			String lineSeparator = System.getProperty("line.separator", "\n");

			ivForceUninstall = ivInfoProvider.isForceUninstall();

			if (ivForceUninstall)
				forceArg = " -f";

			String args = forceArg + " " + installedPackageName;

			int delay = ivInfoProvider.getSPBEstimatedTimeToUninstall();

			CommandResult res = cmd.run(args, ivCliDir, delay, ivInfoProvider);

			if (cmd.isError(res)) {
				System.err.println("[SPBPatchUtil] uninstallSPB - " + "UNINSTALL ACTION IS IN ERROR. REASON:");

				String out = "";

				String so = res.getStdOut();

				String se = res.getStdErr();

				if (so != null && !so.trim().equals("")) {
					out += so + lineSeparator;
				}

				if (se != null && !se.trim().equals("")) {
					out += se;
				}
				
				if (out.trim().equals("")) {
					//
					// shouldn't happen
					//
					System.err.println("[SPBPatchUtil] uninstallSPB - " + "ERROR: NO ERROR DESCRIPTION GOT!"); //$NON-NLS-1$ //$NON-NLS-2$
					
					out = "UNINSTALL ACTION FAILED, PROCESS RETURN CODE = " + res.getReturnCode();
				} 
				System.err.println(out);
				
				throw new Exception(out);
			} else if (cmd.isWarning(res)) {
				System.out.println("[SPBPatchUtil] uninstallSPB - " + "WARNING FROM UNINSTALL ACTION. REASON:");

				String out = "";

				String so = res.getStdOut();

				String se = res.getStdErr();

				if (so != null && !so.trim().equals("")) {
					out += so + lineSeparator;
				}

				if (se != null && !se.trim().equals("")) {
					out += se;
				}

				out = out.trim();
				
				if (!out.equals("")) {
					// The code is the first word of the trimmed output, for example "CODE1" from
					// "CODE1 could not remove". Output with no space gives no code and is reported
					// every time as a strange message.
					String code = null;
					
					int idx = out.indexOf(' ');
					
					if (idx > 0)
						code = out.substring(0, idx);
					else
						System.out.println("NO REASON AVAILABLE!.");
					//
					// show the user only warnings not shown yet
					//
					if (code != null) {
						if (!svShownErrorCodes.contains(code)) {
							// Recorded before the DISSE0168W check, so that code is also never
							// handled twice.
							svShownErrorCodes.add(code);
							
							//
							// DISSE0168W: ignore it
							//
							if (out.indexOf("DISSE0168W") != -1) {
								System.out.println("USUAL DISSE0168W GOT: UNABLE TO REMOVE INSTALL LOCATION... ");
								System.out.println("...JUST IGNORE IT, SINCE IT WILL BE RISED BY THE InstallSPB ACTION, FOR THE GA INSTANCE.");
							}
							else {
								//
								// this should require attention from the user
								//
								System.out.println("UNKNOWN WARNING MESSAGE: " + out);
								feedback.warning(out);								
							}
						}
					}
					else {
						System.out.println("STRANGE MESSAGE: " + out);
						
						feedback.warning("STRANGE MESSAGE: " + out);
					}
				}
				else {
					System.err.println("NO REASON AVAILABLE.");
				}
			}
		}
		catch (CommandException e) {
			System.out.println("[SPBPatchUtil] uninstallSPB - " + "COMMAND EXCEPTION " + e);
			throw e;
		}
		
		return;
	}
	
}
