// Stand-in for the installer engine: the description of a user account.
package com.installshield.wizard.service.security;

public class UserSpecification {
    private String userName = "", userFullName = "", password = "", description = "", homeDirectory = "", logonScript = "";
    private String[] groups = new String[0];
    private long accountExpirationDate;
    private boolean accountDisabled, passwordChangeRequired;

    public String getUserName() { return userName; }
    public void setUserName(String s) { userName = s; }
    public String getUserFullName() { return userFullName; }
    public void setUserFullName(String s) { userFullName = s; }
    public String getPassword() { return password; }
    public void setPassword(String s) { password = s; }
    public String getDescription() { return description; }
    public void setDescription(String s) { description = s; }
    public String getHomeDirectory() { return homeDirectory; }
    public void setHomeDirectory(String s) { homeDirectory = s; }
    public String getLogonScript() { return logonScript; }
    public void setLogonScript(String s) { logonScript = s; }
    public String[] getGroups() { return groups; }
    public void setGroups(String[] g) { groups = g; }
    public long getAccountExpirationDate() { return accountExpirationDate; }
    public void setAccountExpirationDate(long d) { accountExpirationDate = d; }
    public boolean isAccountDisabled() { return accountDisabled; }
    public void setAccountDisabled(boolean b) { accountDisabled = b; }
    public boolean isPasswordChangeRequired() { return passwordChangeRequired; }
    public void setPasswordChangeRequired(boolean b) { passwordChangeRequired = b; }
}
