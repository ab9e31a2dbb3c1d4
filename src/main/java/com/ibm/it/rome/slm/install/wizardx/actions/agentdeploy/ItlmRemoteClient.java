/*
 * Deploys the agent to one remote host through a RemoteAccess session, with state kept in fields
 * inherited from ItlmClientBase. The calls must come in this order. checkPlatformType sets the
 * separator, the remote folder and the platform's properties. copyFiles sends the listed agent
 * files and the certificate there. performInstall writes and sends the configuration file, starts
 * the installer and waits through completeProcess. cleanupEnvironment removes the remote folder
 * and the local configuration file.
 */
package com.ibm.it.rome.slm.install.wizardx.actions.agentdeploy;

import com.ibm.it.rome.slm.install.util.agentdeploy.Agent;
import com.ibm.it.rome.slm.install.util.commondeploy.UnableToParseException;
import com.ibm.tivoli.remoteaccess.OSInfo;
import com.ibm.tivoli.remoteaccess.RemoteAccess;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.StringTokenizer;

import javax.xml.transform.TransformerException;

/**
 * Deploys the agent on a host through a remote access session: the platform description
 * of the repository gives the agent files ("files", relative to the platform folder) and
 * the installer command ("install_command", run in the remote folder with the name of the
 * configuration file as its argument); the installer writes its return code to "slmrc".
 */
public class ItlmRemoteClient extends ItlmClientBase implements ItlmClientInterface {

  private String installPath = null;

  private String xmlDir = null;

  private Process process = null;

  public ItlmRemoteClient(File localRep, RemoteAccess ra) {
    this.localRep = localRep;
    this.ra = ra;
    this.localDir = localRep.getAbsolutePath();
    getAuxiliaryFileNames();
  }

  /**
   * Reads the remote system and builds the installation properties of platform (the agent's os).
   */
  public void checkPlatformType(String platform) throws UnsupportedPlatformException, IOException, UnableToExecuteException, TransformerException {
    os = platform;
    isWindows = platform.equalsIgnoreCase("win32");
    separator = isWindows ? "\\" : UNIX_SEPARATOR;
    // A null supportedOS accepts any platform; otherwise the platform must be one of its keys.
    if (supportedOS != null && !supportedOS.containsKey(platform)) {
      throw new UnsupportedPlatformException(platform);
    }
    OSInfo info = ra.getOS();
    tempDir = System.getProperty("java.io.tmpdir");
    // The remote folder is named after the configuration file up to its first dot. With
    // "agent.cfg" and a temporary folder of /tmp on Unix, it is /tmp/itlm_agent.
    remoteDir = tempDir + separator + "itlm_" + confFileName.substring(0, confFileName.indexOf('.'));
    xmlDir = getXmlPathDir(platform, info.getVersion(), info.getArch());
    // The second argument joins the platform, the OS version and the architecture with commas.
    parsePlatformReturnCode(platform, platform + "," + info.getVersion() + "," + info.getArch());
  }

  public void copyFiles(String privateCertificate) throws UnsupportedPlatformException, IOException {
    ra.mkdirs(remoteDir);
    // Names in "files" are comma-separated and trimmed, and a missing property sends no files.
    // Each file is read from the platform folder of the local repository and keeps its name in the
    // remote folder.
    StringTokenizer st = new StringTokenizer(transformedProp.getProperty("files", ""), ",");
    while (st.hasMoreTokens()) {
      String name = st.nextToken().trim();
      ra.putFile(new File(new File(localRep, xmlDir), name), remoteDir + separator + name);
    }
    // A null or empty certificate path sends nothing.
    if (privateCertificate != null && !privateCertificate.equals(EMPTY_STRING)) {
      ra.putFile(new File(privateCertificate), remoteDir + separator + getRelativeFileName(privateCertificate));
    }
  }

  public int performInstall(String divisionName, String runtimeAddress, String organization, int port, int securePort,
      int securityLevel, String processorType, int sharedPool, int systemActive, String privateCertificate, String path)
      throws UnableToExecuteException {
    installPath = path;
    try {
      prepareAgentConfigurationFile(organization, divisionName, runtimeAddress, port, securePort, securityLevel,
          processorType, sharedPool, systemActive, privateCertificate == null ? EMPTY_STRING : privateCertificate, path);
      ra.putFile(new File(confFileNameAbsolutePath), remoteDir + separator + confFileName);
      // The installer runs in the remote folder with the configuration file name as its only
      // argument.
      exec(transformedProp.getProperty("install_command") + " " + confFileName);
    } catch (UnableToParseException e) {
      throw new UnableToExecuteException(e.getMessage());
    } catch (IOException e) {
      throw new UnableToExecuteException(e.getMessage());
    }
    // Reached only when the transfer and the start succeed. The parse and I/O failures above are
    // rethrown as UnableToExecuteException with their message.
    return completeProcess(this, DELAY_SECONDS);
  }

  public int exec(String cmd) throws IOException, UnableToExecuteException {
    // When install_command is absent, getProperty returns null and string concatenation makes the
    // command start with "null", which this check catches.
    if (cmd.startsWith("null")) {
      throw new UnableToExecuteException("no install_command for platform " + os);
    }
    process = ra.run(cmd, remoteDir);
    // Always returns 0. The installer's outcome is read later, through the process kept in the
    // field.
    return 0;
  }

  public String getInstallPath() {
    if (installPath != null) {
      return installPath;
    }
    // Without a path given to performInstall, this falls back to the platform's default
    // installation folder.
    return isWindows ? Agent.WINDOWS_INSTALLATION_PATH : Agent.DEFAULT_INSTALLATION_PATH;
  }

  /**
   * Waits for the installer to end, its output going nowhere.
   */
  public void waitFor() throws UnableToExecuteException, InterruptedException {
    if (process == null) {
      throw new UnableToExecuteException("installer not started");
    }
    try {
      // Draining the installer's output before waiting keeps it from blocking on a full pipe. Read
      // errors are ignored.
      process.getInputStream().transferTo(OutputStream.nullOutputStream());
    } catch (IOException e) {
      // the output is not needed
    }
    process.waitFor();
  }

  public void cleanupEnvironment() {
    // Each cleanup step runs only for what was set, so cleanup can follow a partial deployment.
    if (remoteDir != null) {
      ra.delete(remoteDir);
    }
    if (confFileNameAbsolutePath != null) {
      new File(confFileNameAbsolutePath).delete();
    }
  }
}
