package com.ibm.it.rome.slm.install.wizardx.actions.agentdeploy;

import com.ibm.tivoli.remoteaccess.RemoteAccess;

import java.net.ConnectException;

/**
 * Opens a remote access session on the credentials' host, within the given time (ms).
 */
public class ItlmRXAProtocolSelectorAdapter {

  public RemoteAccess selectProtocol(ItlmCredentials credentials, int timeout) throws ConnectException {
    if (credentials.getPassword() == null && credentials.getPrivateKey() == null && credentials.getLocalUser() == null) {
      throw new ConnectException("no credentials for " + credentials.getHost());
    }
    RemoteAccess ra = new RemoteAccess(credentials.getHost(), credentials.getUser());
    ra.beginSession(timeout);
    return ra;
  }
}
