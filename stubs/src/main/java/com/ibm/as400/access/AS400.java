// Stand-in for the midrange access API's system object: signs on to nothing, answers from StandInHost.
package com.ibm.as400.access;

import java.io.IOException;

public class AS400 {
    public static final int RECORDACCESS = 5;
    private String systemName;
    private String userId;

    public AS400() {
        this(System.getProperty("as400.system", "localhost"), System.getProperty("user.name").toUpperCase());
    }

    public AS400(String systemName) {
        this(systemName, System.getProperty("user.name").toUpperCase());
    }

    public AS400(String systemName, String userId) {
        this(systemName, userId, null);
    }

    public AS400(String systemName, String userId, String password) {
        this.systemName = systemName;
        this.userId = userId;
    }

    /**
     * This only records the call in StandInHost, whereas the real class connects to the host
     * service.
     */
    public void connectService(int service) throws AS400SecurityException, IOException {
        StandInHost.record("CONNECT", systemName + " service " + service);
    }

    public void disconnectService(int service) {
    }

    public void disconnectAllServices() {
    }

    public int getVRM() throws AS400SecurityException, IOException {
        return (getVersion() << 16) + (getRelease() << 8) + getModification();
    }

    public int getVersion() throws AS400SecurityException, IOException {
        return vrm(1);
    }

    public int getRelease() throws AS400SecurityException, IOException {
        return vrm(3);
    }

    public int getModification() throws AS400SecurityException, IOException {
        return vrm(5);
    }

    /**
     * Reads digits 1, 3 and 5 of StandInHost's vrm state, whose default V5R4M0 gives 5, 4 and 0;
     * the real class asks the system.
     */
    private int vrm(int at) {
        return Character.digit(StandInHost.state("vrm", "V5R4M0").charAt(at), 10);
    }

    public int getCcsid() {
        return Integer.parseInt(StandInHost.state("ccsid", "37"));
    }

    public String getJobCCSIDEncoding() {
        return "Cp" + getCcsid();
    }

    public boolean isLocal() {
        return "OS/400".equals(System.getProperty("os.name"));
    }

    public String getSystemName() {
        return systemName;
    }

    public String getUserId() {
        return userId;
    }

    public void setGuiAvailable(boolean b) {
    }

    public void setMustUseSockets(boolean b) {
    }

    public void setShowCheckboxes(boolean b) {
    }

    public void setThreadUsed(boolean b) {
    }

    public void setUseDefaultUser(boolean b) {
    }

    public void setUsePasswordCache(boolean b) {
    }
}
