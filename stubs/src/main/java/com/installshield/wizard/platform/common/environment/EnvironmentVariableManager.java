// Stand-in for the installer engine: keeps environment variables for one place (a shell script, the process).
package com.installshield.wizard.platform.common.environment;

import java.util.Hashtable;

public class EnvironmentVariableManager {
    protected Hashtable variables = new Hashtable();
    private boolean initialized;

    public void initialize() throws java.io.IOException {
        if (!initialized) {
            initialized = true;
            initializeImpl();
        }
    }
    protected void initializeImpl() throws java.io.IOException { }
    public boolean variableExists(String name) { return variables.containsKey(name); }
    public String getVariable(String name) { return (String) variables.get(name); }
    public void setVariable(String name, String value) { variables.put(name, value); }
    public void deleteVariable(String name) { variables.remove(name); }
    public void appendVariable(String name, String value, String delimiter) {
        String old = getVariable(name);
        setVariable(name, old == null || old.length() == 0 ? value : old + delimiter + value);
    }
    public void prependVariable(String name, String value, String delimiter) {
        String old = getVariable(name);
        setVariable(name, old == null || old.length() == 0 ? value : value + delimiter + old);
    }
    public void unAppendVariable(String name, String value, String delimiter) {
        String old = getVariable(name);
        if (old != null && old.endsWith(delimiter + value)) setVariable(name, old.substring(0, old.length() - value.length() - delimiter.length()));
        else if (value.equals(old)) deleteVariable(name);
    }
    public void unPrependVariable(String name, String value, String delimiter) {
        String old = getVariable(name);
        if (old != null && old.startsWith(value + delimiter)) setVariable(name, old.substring(value.length() + delimiter.length()));
        else if (value.equals(old)) deleteVariable(name);
    }
    public void makeUpdatePersistent() { }
}
