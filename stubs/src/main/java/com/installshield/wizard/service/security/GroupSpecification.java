// Stand-in for the installer engine: the description of a group.
package com.installshield.wizard.service.security;

public class GroupSpecification {
    private String groupName = "";
    private String[] users = new String[0];

    public GroupSpecification() { }
    public String getGroupName() { return groupName; }
    public void setGroupName(String s) { groupName = s; }
    public String[] getUsers() { return users; }
}
