// Stand-in for the installer engine: the description of a user account.
package com.installshield.wizard.service.security;

public class UserSpecification {
    private String userName = "", userFullName = "", password = "", description = "", homeDirectory = "", logonScript = "";
    private String[] groups = new String[0];
    private long accountExpirationDate;
    private boolean accountDisabled, passwordChangeRequired;

    public String getUserName() { return userName; }
    public String getUserFullName() { return userFullName; }
    public String getPassword() { return password; }
    public String getDescription() { return description; }
    public String getHomeDirectory() { return homeDirectory; }
    public String getLogonScript() { return logonScript; }
    public String[] getGroups() { return groups; }
    public long getAccountExpirationDate() { return accountExpirationDate; }
    public boolean isAccountDisabled() { return accountDisabled; }
    public boolean isPasswordChangeRequired() { return passwordChangeRequired; }
}
