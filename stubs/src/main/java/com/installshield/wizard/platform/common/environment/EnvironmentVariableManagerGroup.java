// Stand-in for the installer engine: several environment-variable managers changed together.
package com.installshield.wizard.platform.common.environment;

import java.util.Vector;

public class EnvironmentVariableManagerGroup {
    private Vector managers = new Vector();

    public void add(EnvironmentVariableManager m) { managers.addElement(m); }
    private EnvironmentVariableManager m(int i) { return (EnvironmentVariableManager) managers.elementAt(i); }
    public String getVariable(String name) {
        for (int i = 0; i < managers.size(); i++) if (m(i).getVariable(name) != null) return m(i).getVariable(name);
        return null;
    }
    public void setVariable(String name, String value) { for (int i = 0; i < managers.size(); i++) m(i).setVariable(name, value); }
    public void deleteVariable(String name) { for (int i = 0; i < managers.size(); i++) m(i).deleteVariable(name); }
    public void appendVariable(String n, String v, String d) { for (int i = 0; i < managers.size(); i++) m(i).appendVariable(n, v, d); }
    public void prependVariable(String n, String v, String d) { for (int i = 0; i < managers.size(); i++) m(i).prependVariable(n, v, d); }
    public void unAppendVariable(String n, String v, String d) { for (int i = 0; i < managers.size(); i++) m(i).unAppendVariable(n, v, d); }
    public void unPrependVariable(String n, String v, String d) { for (int i = 0; i < managers.size(); i++) m(i).unPrependVariable(n, v, d); }
    public void makeUpdatePersistent() { for (int i = 0; i < managers.size(); i++) m(i).makeUpdatePersistent(); }
}
