// Stand-in for the installer engine: environment variables kept in a shell script; makeUpdatePersistent() appends the changed ones to it.
package com.installshield.wizard.platform.common.environment;

import java.io.FileWriter;
import java.io.IOException;
import java.util.Enumeration;

public class CShellManager extends GenericEnvironmentVariableManager {
    private String script;

    public CShellManager(String script) { this.script = script; }

    public void makeUpdatePersistent() {
        try {
            FileWriter w = new FileWriter(script, true);
            for (Enumeration e = variables.keys(); e.hasMoreElements();) {
                String name = (String) e.nextElement();
                w.write(String.format("setenv %s %s", name, variables.get(name)) + "\n");
            }
            w.close();
        } catch (IOException e) {
            com.installshield.wizard.service.WizardLog.log(this, "err", e);
        }
    }
}
