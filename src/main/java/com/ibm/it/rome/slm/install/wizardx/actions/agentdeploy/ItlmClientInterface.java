/*
 * Contract for a remote agent-deployment client: ItlmClient.deploy calls checkPlatformType, then
 * copyFiles, then performInstall, and returns performInstall's int result as its own.
 */
package com.ibm.it.rome.slm.install.wizardx.actions.agentdeploy;

import java.io.IOException;

import javax.xml.transform.TransformerException;

public interface ItlmClientInterface {
  public void copyFiles(String localDir) throws UnsupportedPlatformException, IOException;
  public int performInstall(String divisionName, String runtimeAddress, String organization, int port, int artManPort, int securityLevel, String logStatus, int processorWeight, int numberOfLogicalPartitions, String localDir, String path) throws UnableToExecuteException;
  public void cleanupEnvironment();
  public void checkPlatformType(String runtimeV) throws UnsupportedPlatformException, IOException, UnableToExecuteException, TransformerException;
}
