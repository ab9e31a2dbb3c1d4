package com.ibm.it.rome.slm.install.wizardx.actions.maintenance;

import com.ibm.it.rome.slm.install.util.OSInfo;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.Locale;

/**
 * Wizard action that recursively grants access on targetDirectory: full control for the localized
 * everyone group under the DOS shell, otherwise chmod with unixPermission. Failure is reported
 * only through inError.
 */
public class ChangeDirPermission extends WizardAction {

	private String targetDirectory = "";
	private String unixPermission = "";
	private String onFailSummaryMessage = "";

	private boolean inError = false;

	private static final String DEFAULT_EVERYONE_NAME = "EVERYONE";
	private static final String ES_EVERYONE_NAME = "TODOS";
	private static final String DE_EVERYONE_NAME = "JEDER";
	private static final String FR_EVERYONE_NAME = "TOUT LE MONDE";

	/**
	 * Static, so a group name chosen by one run stays in effect for every later instance in the
	 * same JVM.
	 */
	private static String eveyoneGroupName = DEFAULT_EVERYONE_NAME;

	/**
	 * Execute Method
	 * @param event
	 */
	public void execute(WizardBeanEvent event) {
		logEvent(this, "msg1", "Start execute()");
		super.execute(event);
		//Read interpreter to execute it
		String givePermsCmd = null;
		String[] givePermsArgs = null;
		int interpType = OSInfo.getInstance().getInterpType();
		Runtime runtime = Runtime.getRuntime();
		Process process = null;
		StringBuffer result = null;
		// interpreter type 0 is the DOS shell
		if (interpType == OSInfo.INTERP_WINDOWS) {
			// Compares display names in the default locale, so a French locale yields the French
			// name and sets the French group name.
			String language = java.util.Locale.getDefault().getDisplayLanguage();
			if (language.equals(Locale.FRENCH.getDisplayLanguage()))
				eveyoneGroupName = FR_EVERYONE_NAME;
			else if (language.equals(Locale.GERMAN.getDisplayLanguage()))
				eveyoneGroupName = DE_EVERYONE_NAME;
			else if (language.equals(new Locale("pt", "BR", "").getDisplayLanguage())
					|| language.equals(new Locale("es", "", "").getDisplayLanguage())) {
				// Brazilian Portuguese and Spanish share the same group name.
				eveyoneGroupName = ES_EVERYONE_NAME;
			}
			logEvent(this, "msg1", "eveyoneGroupName =" + eveyoneGroupName);
			// WINDOWS
			givePermsCmd = "cmd /C echo yes| cacls \"" + resolveString(targetDirectory) + "\""
					+ " /T /P " + eveyoneGroupName + ":F";
		} else {
			// UNIX
			givePermsCmd = "chmod -R " + unixPermission + " " + resolveString(targetDirectory);
			givePermsArgs = new String[] {"chmod", "-R", unixPermission, resolveString(targetDirectory)};
		}
		// On UNIX the arguments are passed to Runtime.exec separately, so a resolved directory
		// containing spaces reaches chmod as one argument.
		logEvent(this, "msg1", "givePermsCmd =" + givePermsCmd);
		try {
			process = givePermsArgs != null ? runtime.exec(givePermsArgs) : runtime.exec(givePermsCmd);
			ByteArrayOutputStream baosOutput = new ByteArrayOutputStream();
			ChangeDirPermission.waitForProcess(baosOutput, process);
			// Read only after waitForProcess returns. If the wait was interrupted and the process
			// is still running, exitValue throws and the catch below handles it.
			if (process.exitValue() != 0) {
				inError = true;
				logEvent(this, "err", "return code : " + process.exitValue());
			}
		} catch (Exception ex) {
			// An exception here leaves inError unchanged, so a command that could not be started
			// is logged but not flagged.
			logEvent(this, "err", "error running: " + givePermsCmd);
			return;
		}

		logEvent(this, "msg1", "Stop execute()");
	}

	/**
	 * Waiting for Process end
	 * 
	 * @param listener - Stream that receives the process output.
	 * @param process - Process to wait for end.
	 */
	public static void waitForProcess(OutputStream listener, Process process) {
		// Drains stdout and stderr together, writes stdout then stderr, then waits for exit. Lines are written with no
		// separator between them. With a null listener nothing is read and the method returns
		// without waiting.
		BufferedReader br1 = null;
		BufferedReader br2 = null;
		BufferedWriter bw = null;
		// Read process output line by line
		try {
			if (listener != null) {
				br1 = new BufferedReader(new InputStreamReader(process.getInputStream()));
				br2 = new BufferedReader(new InputStreamReader(process.getErrorStream()));
				bw = new BufferedWriter(new OutputStreamWriter(listener));
				final BufferedReader errReader = br2;
				final StringBuffer errText = new StringBuffer();
				Thread errDrainer = new Thread() {
					public void run() {
						try {
							String errLine;
							while ((errLine = errReader.readLine()) != null) {
								errText.append(errLine);
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				};
				errDrainer.start();
				String line = null;
				while ((line = br1.readLine()) != null) {
					bw.write(line);
				}
				try {
					errDrainer.join();
				} catch (InterruptedException e) {
					// Do nothing
				}
				bw.write(errText.toString());
				// Flush before waiting so the captured output is complete even if the close below
				// fails.
				bw.flush();
				try {
					// waits for the process to terminate
					process.waitFor();
				} catch (InterruptedException e) {
					// Do nothing
				}
				br1.close();
				br2.close();
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		} finally {
			if (bw != null) {
				try {
					bw.close();
				} catch (IOException ioex) {
					ioex.printStackTrace();
				}
			}
		}
	}

	//Getters and Setters

	/**
	 * @return Returns the onFailSummaryMessage.
	 */
	public String getOnFailSummaryMessage() {
		return onFailSummaryMessage;
	}
	/**
	 * @param onFailSummaryMessage The onFailSummaryMessage to set.
	 */
	public void setOnFailSummaryMessage(String onFailSummaryMessage) {
		this.onFailSummaryMessage = onFailSummaryMessage;
	}
	/**
	 * @return Returns the targetDirectory.
	 */
	public String getTargetDirectory() {
		return targetDirectory;
	}
	/**
	 * @param targetDirectory The targetDirectory to set.
	 */
	public void setTargetDirectory(String targetDirectory) {
		this.targetDirectory = targetDirectory;
	}
	/**
	 * @return Returns the unixPermission.
	 */
	public String getUnixPermission() {
		return unixPermission;
	}
	/**
	 * @param unixPermission The unixPermission to set.
	 */
	public void setUnixPermission(String unixPermission) {
		this.unixPermission = unixPermission;
	}
	public boolean isInError() {
		return inError;
	}

	public void setInError(boolean inError) {
		this.inError = inError;
	}
}
