/*
 * Holds login data for one remote host: host and user, plus a password, a local user name, or a
 * private key with passphrase, depending on the constructor. Fields that constructor leaves unset
 * stay null; ItlmClient.deploy builds the password form.
 */
package com.ibm.it.rome.slm.install.wizardx.actions.agentdeploy;

public class ItlmCredentials {

    public static String COPYRIGHT_2006 =  "(C) Copyright IBM Corporation 2006. All rights reserved.";

    private String host     = null;
    private String user     = null;
    private byte[] password = null;
    private String localUser   = null;
    private String privateKey = null;
    private byte[] passphrase = null;


    public ItlmCredentials(String hostname, String username, byte[] pwd) {
        host = hostname;
        user = username;
        // The array reference is kept as passed, so later changes by the caller show through.
        password = pwd;
    }

    public ItlmCredentials(String hostname, String username, String lOfile) {
        host = hostname;
        user = username;
        localUser = lOfile;
    }
    

    public ItlmCredentials(String hostname, String username, String pvtKey, byte[] pwd) {
        host = hostname;
        user = username;
        privateKey = pvtKey;
        passphrase = pwd;
    }

    /**
     * The getters are package-private, so only classes in this package can read the credentials.
     */
    String getHost() {
        return host;
    }
    
    String getLocalUser() {
        return localUser;
    }
    
    byte[] getPassphrase() {
        return passphrase;
    }

    byte[] getPassword() {
        return password;
    }
    
    String getPrivateKey() {
        return privateKey;
    }

    String getUser() {
        return user;
    }
}
