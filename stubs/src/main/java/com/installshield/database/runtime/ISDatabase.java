// Stand-in for the installer engine: the installer's variables.
package com.installshield.database.runtime;

import com.installshield.database.designtime.ISVariableDef;
import java.util.Vector;

public class ISDatabase {
    private Vector variables = new Vector();

    public ISVariableDef[] getVariables() {
        ISVariableDef[] all = new ISVariableDef[variables.size()];
        for (int i = 0; i < all.length; i++) all[i] = ((ISVariable) variables.elementAt(i)).getDef();
        return all;
    }
    public ISVariable createLocalPersistedVariable(String name) throws com.installshield.wizard.service.ServiceException, com.installshield.database.IllegalKeyNameException, com.installshield.database.DuplicateKeyException {
        ISVariable v = new ISVariable(name);
        variables.addElement(v);
        return v;
    }
}
