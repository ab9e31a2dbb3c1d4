/*
 * Runs a command-line tool from the bin folder of a given directory as a child process and returns
 * its exit code and captured output. Subclasses supply the command name and decide which return
 * codes count as errors or warnings. run puts a platform launcher prefix, chosen once at class
 * load, in front of that name, appends the arguments and hands the line to execute. execute checks
 * the directory, builds a fresh environment from its bin, lib and message catalog paths, and
 * starts the process. It then polls the process, draining stdout and stderr and reporting
 * progress; a process still running after the poll limit gets an exit code read from its stderr
 * text instead.
 */
package com.ibm.tivoli.tws4apps.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.StringTokenizer;

public abstract class SWDCommand {
	/**
	 * Charset used to decode stderr text read in the timeout path and by streamToString.
	 */
	private static String svEncoding = "ASCII";
	private static String svPrefix;
	private static String svPostfix;
	private static String svWinPrefix;
	private static String svWinPostfix;
	private static String svUnixPrefix;
	private static String svEnvironment;
	static {
		svPrefix = "";
		svPostfix = " ";
		svWinPrefix = "startpg.exe -q ";
		svWinPostfix = " ";
		svUnixPrefix = "";
		// When os.name contains "Win", the Windows launcher prefix and postfix replace the
		// defaults, so each command line becomes "startpg.exe -q " + command + " " + arguments;
		// otherwise the prefix is empty and the postfix a single blank.
		String osname = System.getProperty("os.name", "");
		if (!osname.equals("") && (osname.indexOf("Win") >= 0)) {
			svPrefix = svWinPrefix;
			svPostfix = svWinPostfix;
		} else
			svPrefix = svUnixPrefix;
	}

	/**
	 * Executable name; execute later places the bin directory path in front of the whole line, so
	 * the name is taken as relative to bin.
	 */
	protected abstract String getCommand();

	/**
	 * Subclass rule for classifying an exit code, reached through isError(CommandResult).
	 */
	protected abstract boolean isError(int c);

	protected abstract boolean isWarning(int c);

	/**
	 * execute treats estimatedTime times 100 as milliseconds and raises values below 30 to 30. pf,
	 * if not null, receives percent-complete updates. This overload differs from the File one only
	 * in taking the directory as a path string.
	 */
	public final CommandResult run(String arguments, String cliDir, int estimatedTime,
			ProgressFeedback pf) throws CommandException {
		String command = getCommand();
		return (execute(
				(new StringBuffer()).append(svPrefix).append(command).append(
						svPostfix).append(arguments).toString(), cliDir, estimatedTime, pf));
	}

	public final CommandResult run(String arguments, File file, int estimatedTime,
			ProgressFeedback pf) throws CommandException {
		String command = getCommand();
		return (execute(
				(new StringBuffer()).append(svPrefix).append(command).append(
						svPostfix).append(arguments).toString(), file, estimatedTime, pf));
	}

	/**
	 * A null result counts as neither an error nor a warning; the same holds for isWarning below.
	 */
	public final boolean isError(CommandResult cr) {
		boolean error = false;
		if (cr != null)
			error = isError(cr.getReturnCode());
		return error;
	}

	public final boolean isWarning(CommandResult cr) {
		boolean warning = false;
		if (cr != null)
			warning = isWarning(cr.getReturnCode());
		return warning;
	}

	/**
	 * Strips double quotes from the string; if escapeSpaces is set, the
	 * blanks inside each quoted part are escaped with a backslash.
	 */
	private static final String removeQuotes(String str, boolean escapeSpaces) {
		// Tokens alternate between unquoted and quoted text, so every second token is the inside
		// of a quote pair. Example with escapeSpaces set: a "b c" d becomes a b\ c d.
		StringTokenizer tokenizer = new StringTokenizer(str, "\"");
		StringBuffer buffer = new StringBuffer(str.length());
		while (tokenizer.hasMoreTokens()) {
			buffer.append(tokenizer.nextToken());
			if (tokenizer.hasMoreTokens()) {
				// Trimming drops blanks just inside the quotes, so " x " contributes only x.
				String quoted = tokenizer.nextToken().trim();
				if (escapeSpaces) {
					StringTokenizer wordTokenizer = new StringTokenizer(quoted);
					quoted = "";
					while (wordTokenizer.hasMoreTokens()) {
						quoted = (new StringBuffer()).append(quoted).append(
								wordTokenizer.nextToken()).toString();
						if (wordTokenizer.hasMoreTokens())
							quoted = (new StringBuffer()).append(quoted).append(
									"\\ ").toString();
					}
				}
				buffer.append(quoted);
			}
		}
		return buffer.toString();
	}

	/**
	 * A backslash followed directly by a blank becomes a literal blank inside the current
	 * argument, and runs of whitespace produce no empty entries; example: a b\ c  d gives [a, "b
	 * c", d].
	 */
	private static final String[] splitEscaped(String str) {
		ArrayList args = new ArrayList();
		StringBuffer current = new StringBuffer();
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			if (c == '\\' && i + 1 < str.length() && str.charAt(i + 1) == ' ') {
				current.append(' ');
				i++;
			} else if (Character.isWhitespace(c)) {
				if (current.length() > 0) {
					args.add(current.toString());
					current.setLength(0);
				}
			} else
				current.append(c);
		}
		if (current.length() > 0)
			args.add(current.toString());
		return (String[]) args.toArray(new String[args.size()]);
	}

	/**
	 * Wraps the path in a File so both run overloads go through the same checks.
	 */
	private static final CommandResult execute(String commandLine, String cliDir, int estimatedTime,
			ProgressFeedback pf) throws CommandException {
		return (execute(commandLine, new File(cliDir), estimatedTime, pf));
	}

	private static final CommandResult execute(String commandLine, File file, int estimatedTime,
			ProgressFeedback pf) throws CommandException {
		// Each failed precondition maps to its own CommandException code, checked in order: 3
		// null, 4 missing, 5 not a directory, 6 unreadable. Codes 1 and 2 are kept for
		// interruption and I/O failures at the end.
		if (file == null)
			throw new CommandException(3, "CLI Directory is null");
		if (!file.exists())
			throw new CommandException(
					4,
					(new StringBuffer()).append(
							"CLI Directory does not exists (").append(
							file.getPath()).append(")").toString());
		if (!file.isDirectory())
			throw new CommandException(
					5,
					(new StringBuffer()).append(
							"CLI Directory is not a regular directory (")
							.append(file.getPath()).append(")").toString());
		if (!file.canRead())
			throw new CommandException(
					6,
					(new StringBuffer()).append("CLI Directory is not readable (")
							.append(file.getPath()).append(")").toString());
		try {
			String osname = System.getProperty("os.name", "");
			String binDir = (new StringBuffer()).append(file.getAbsolutePath())
					.append(File.separator).append("bin").toString();
			String libDir = (new StringBuffer()).append(file.getAbsolutePath())
					.append(File.separator).append("lib").toString();
			// The child runs with bin as its working directory, and PATH lists bin and lib before
			// the JVM's library path.
			File workingDir = new File(binDir);
			String libpath = System.getProperty("java.library.path", ".");
			String home = System.getProperty("user.home", ".");
			String tmpdir = System.getProperty("java.io.tmpdir");
			String speditorLibPath = (new StringBuffer()).append("SPEDITOR_LIB_PATH=")
					.append(libDir).toString();
			String shlibPath = (new StringBuffer()).append("SHLIB_PATH=").append(
					libDir).toString();
			String ldLibraryPath = (new StringBuffer()).append("LD_LIBRARY_PATH=").append(
					libDir).toString();
			String libPathVar = (new StringBuffer()).append("LIBPATH=").append(libDir)
					.toString();
			String homeVar = (new StringBuffer()).append("HOME=").append(home)
					.toString();
			String pathVar = (new StringBuffer()).append("PATH=").append(binDir)
					.append(File.pathSeparator).append(libDir).append(
							File.pathSeparator).append(libpath).toString();
			String nlsPath = (new StringBuffer()).append("NLSPATH=").append(
					file.getAbsolutePath()).append(File.separator).append(
					"msg_cat").append(File.separator).append("C").append(
					File.separator).append("spcatalog.cat").toString();
			// A non-null envp replaces the inherited environment entirely, so only the variables
			// listed below reach the child.
			String[] envp = null;
			System.out
					.println((new StringBuffer()).append("OSNAME = ").append(
							osname).toString());
			if (osname.indexOf("Win") >= 0) {
				String interp = "INTERP=w32-ix86";
				String toolsDir = (new StringBuffer()).append("tools_dir=").append(
						file.getAbsolutePath()).toString();
				String tdcli = "SWD_TDCLI=yes";
				String pathExt = "PATHEXT=.COM;.EXE;.BAT;.CMD;.VBS;.VBE;.JS;.JSE;.WSF;.WSH;.exe";
				String system32 = "system32";
				String tmpVar = (new StringBuffer()).append("TMP=").append(tmpdir)
						.toString();
				String tempVar = (new StringBuffer()).append("TEMP=").append(tmpdir)
						.toString();
				String lowerLibPath = libpath.toLowerCase();
				String comSpecPath = null;
				// ComSpec is taken from the library path entry holding system32. Example:
				// c:\java\bin;c:\winnt\system32;c:\x yields c:\winnt\system32\cmd.exe, because the
				// entry runs from the previous ';' to the next one. The path is lowercased first,
				// and the fixed path is used when no entry matches.
				int system32Index = lowerLibPath.indexOf(system32);
				if (system32Index == -1) {
					System.err.println((new StringBuffer()).append(
							"Unable to find \"").append(system32).append("\" in \"")
							.append(lowerLibPath).append("\"").toString());
					comSpecPath = "c:\\winnt\\system32\\cmd.exe";
				} else {
					// take the library path entry that contains system32
					int entryEnd = lowerLibPath.indexOf(';', system32Index);
					if (entryEnd == -1)
						entryEnd = lowerLibPath.length();
					String system32Dir = lowerLibPath
							.substring(
									lowerLibPath.lastIndexOf(';', system32Index) + 1,
									entryEnd);
					comSpecPath = (new StringBuffer()).append(system32Dir).append(
							"\\cmd.exe").toString();
				}
				String comSpec = (new StringBuffer()).append("ComSpec=").append(
						comSpecPath).toString();
				envp = (new String[] { speditorLibPath, shlibPath, ldLibraryPath, libPathVar, homeVar,
						interp, nlsPath, toolsDir, tdcli, pathExt, comSpec, pathVar, tmpVar,
						tempVar });
			} else {
				// On non-Windows systems the standard system directories are appended after bin,
				// lib and the library path.
				String unixPath = (new StringBuffer()).append(pathVar).append(
						File.pathSeparator).append(
						"/bin:/usr/bin:/sbin:/usr/sbin:/usr/local/bin")
						.toString();
				String tmpDirVar = (new StringBuffer()).append("TMPDIR=").append(
						tmpdir).toString();
				envp = (new String[] { speditorLibPath, shlibPath, ldLibraryPath, libPathVar, homeVar,
						unixPath, tmpDirVar });
			}
			System.out.println("Environment:");
			for (int k = 0; k < envp.length; k++)
				System.out.println(envp[k]);
			// On Windows the whole string is passed to exec(String), which tokenizes it on
			// whitespace.
			String fullCommand = (new StringBuffer()).append(binDir).append(
					File.separator).append(commandLine).toString();
			String[] cmdArray = null;
			if (!osname.equals("") && osname.indexOf("Win") >= 0)
				fullCommand.replace('/', File.separatorChar);
			else {
				fullCommand.replace('\\', File.separatorChar);
				// Runtime.exec splits the command on blanks. Quotes are removed here and blanks
				// inside them are escaped, then the command is split on unescaped blanks only. The
				// bin directory is put before the command name after the split, so blanks in the CLI
				// directory do not split it either.
				fullCommand = removeQuotes(fullCommand, true);
				cmdArray = splitEscaped(removeQuotes(commandLine, true));
				cmdArray[0] = binDir + File.separator + cmdArray[0];
			}
			Process process = null;
			int exitCode = 0;
			// Example: estimatedTime 30 (the minimum) gives 30*100/500+1 = 7 expected rounds,
			// about 3.5 s of polling. The loop gives up at 7*6 = 42 rounds.
			int waitInterval = 500;
			if (estimatedTime < 30)
				estimatedTime = 30;
			int expectedRounds = (estimatedTime * 100 / waitInterval) + 1;
			int rounds = 0;
			InputStream stdout = null;
			InputStream stderr = null;
			ByteArrayOutputStream stdoutBuffer = new ByteArrayOutputStream(
					256);
			ByteArrayOutputStream stderrBuffer = new ByteArrayOutputStream(
					256);
			System.out.println((new StringBuffer()).append("\nRunning Command: ")
					.append(fullCommand).append(
							"\nExpected installation time (millis) = ").append(
							estimatedTime * 100).append(
							"\nWait time intervall (millis)        = ").append(
							waitInterval).append(
							"\nNumber of expected rounds           = ").append(
							expectedRounds).toString());
			process = (cmdArray == null) ? Runtime.getRuntime().exec(fullCommand, envp, workingDir)
					: Runtime.getRuntime().exec(cmdArray, envp, workingDir);
			if (stdout == null && process != null)
				stdout = process.getInputStream();
			if (stderr == null && process != null)
				stderr = process.getErrorStream();
			System.out.println("\nWaiting for completion");
			int finished = 0;
			// poll until the process exits or six times the expected rounds have passed
			while (finished == 0)
				try {
					System.out.print(".");
					// Each pass sleeps, drains the bytes available on both streams, and pauses 100
					// ms once whenever a stream looks empty, to catch trailing output. It then
					// asks for the exit value; exitValue throws IllegalThreadStateException while
					// the child runs, and that counts a round instead of ending the loop.
					Thread.sleep((long) waitInterval);
					if (stdout != null) {
						int value = stdout.available();
						while (value > 0) {
							value = stdout.read();
							if (value == -1)
								break;
							stdoutBuffer.write(value);
							value = stdout.available();
							if (value == 0) {
								Thread.sleep(100L);
								value = stdout.available();
							}
						}
					}
					if (stderr != null) {
						int value = stderr.available();
						while (value > 0) {
							value = stderr.read();
							if (value == -1)
								break;
							stderrBuffer.write(value);
							value = stderr.available();
							if (value == 0) {
								Thread.sleep(100L);
								value = stderr.available();
							}
						}
					}
					exitCode = process.exitValue();
					finished = 1;
				} catch (IllegalThreadStateException illegalthreadstateexception) {
					rounds++;
					// Progress is reported only below expectedRounds, so it stays under 100
					// percent while the child overruns its estimate.
					if (pf != null && rounds < expectedRounds)
						pf.setPercentComplete(estimatedTime, StrictMath
								.round((double) rounds * 100.0 / (double) expectedRounds));
					if (rounds == expectedRounds * 6) {
						System.out
								.println("\nTOO MANY ROUNDS AND NOT YET TERMINATED");
						break;
					}
				}
			if (finished == 0)
				System.out.println("\nWARNING, Estimated installation time elapsed");
			else if (pf != null) {
				// After an early finish the remaining rounds are replayed at half the interval, so
				// pf sees a steady climb to 100. Example: finishing at round 3 of 7 adds four
				// updates over 1 s.
				while (rounds < expectedRounds) {
					rounds++;
					pf.setPercentComplete(estimatedTime, StrictMath
							.round((double) rounds * 100.0 / (double) expectedRounds));
					Thread.sleep((long) (waitInterval / 2));
					System.out.print(".");
				}
			}
			// Normal completion, or a missing stream, keeps exitCode as read. Only a timed-out
			// child with both streams open reaches the stderr fallback.
			if (finished != 0 || stdout == null || stderr == null) {
				System.out.println((new StringBuffer()).append(
						"\nCommand Complete, exit value = ").append(exitCode)
						.toString());
			} else {
				// process still running: derive the exit code from the status message on stderr
				System.out.println("\nTIME ELAPSED --> CHECK RETURN CODE");
				String errText = streamToString(stderr);
				// The fallback text is also added to stderrBuffer, so it appears in the returned
				// stderr.
				stderrBuffer.write(errText.getBytes(svEncoding));
				if (errText != null && !errText.equals("")) {
					int spaceIndex = errText.indexOf(' ');
					if (spaceIndex != -1) {
						// The text from the second character up to the first blank is treated as a
						// status token. Example: stderr "[ABC12E rest" yields ABC12E, which ends
						// in E and so becomes exit code 1; any other ending gives 0.
						String exitMessage = errText.substring(1, spaceIndex);
						System.out
								.println((new StringBuffer()).append(
										"EXIT MESSAGE = ").append(exitMessage)
										.toString());
						if (exitMessage.endsWith("E"))
							exitCode = 1;
						else
							exitCode = 0;
					} else {
						System.out
								.println((new StringBuffer()).append(
										"STRANGE EXIT MESSAGE = ").append(errText)
										.toString());
						exitCode = 0;
					}
					System.out
							.println((new StringBuffer())
									.append("Command Complete, exit value = ")
									.append(exitCode).toString());
				} else
					System.out.println("\nCommand exit code unknown!");
			}
			// A final drain collects bytes that arrived after the last poll; unlike the loop it
			// does not pause. Both buffers are decoded here with the platform default charset, not
			// svEncoding.
			String stdoutText = "";
			if (stdout != null) {
				int value = stdout.available();
				while (value > 0) {
					value = stdout.read();
					if (value == -1)
						break;
					stdoutBuffer.write(value);
					value = stdout.available();
				}
				stdoutText = stdoutBuffer.toString();
				stdout.close();
			}
			String stderrText = "";
			if (stderr != null) {
				int value = stderr.available();
				while (value > 0) {
					value = stderr.read();
					if (value == -1)
						break;
					stderrBuffer.write(value);
					value = stderr.available();
				}
				stderrText = stderrBuffer.toString();
				stderr.close();
			}
			System.out.println("[SWDCommand] result:");
			System.out
					.println((new StringBuffer()).append("EXIT VALUE = ").append(
							exitCode).toString());
			System.out.println((new StringBuffer()).append("STDOUT     = ")
					.append(stdoutText).toString());
			System.out.println((new StringBuffer()).append("STDERR     = ")
					.append(stderrText).toString());
			return new CommandResult(exitCode, stdoutText, stderrText);
		} catch (IOException ioexception) {
			throw new CommandException(2, ioexception.getMessage());
		} catch (InterruptedException interruptedexception) {
			throw new CommandException(1, interruptedexception.getMessage());
		}
	}

	private static final String streamToString(InputStream inputstream)
			throws IOException {
		// This reads only the bytes that are already available, so it does not wait for the
		// child to close stderr. It is only entered when some bytes are already available.
		if (inputstream.available() != 0) {
			ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream(
					256);
			int read = 0;
			while (inputstream.available() > 0 && (read = inputstream.read()) != -1)
				bytearrayoutputstream.write(read);
			// Decoded with svEncoding, the same charset used for the fallback bytes written to
			// stderrBuffer.
			return bytearrayoutputstream.toString(svEncoding);
		}
		return "";
	}
}
