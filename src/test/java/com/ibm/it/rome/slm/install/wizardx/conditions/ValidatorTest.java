/*
 * Checks the panel input validators with good and bad values. The static password and port checks
 * report a refusal through a StringBuffer that the caller owns. The runtime password check runs
 * over a panel's four input fields. The database type panel gets a proxy in place of its
 * implementation, so its exit check sees a fixed set of answers. Each test builds its own
 * installer, and the last test reads system properties that the panel leaves set for the rest of
 * the JVM.
 */
package com.ibm.it.rome.slm.install.wizardx.conditions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.it.rome.slm.install.Installer;
import com.ibm.it.rome.slm.install.common.provider.ServiceProvider;
import com.ibm.it.rome.slm.install.wizardx.panels.cmIntegration.CmDbType;
import com.ibm.it.rome.slm.install.wizardx.panels.cmIntegration.CmDbTypeImpl;
import com.installshield.wizard.console.ConsoleWizardUI;
import com.installshield.wizardx.panels.GenericUserInputPanel;
import com.installshield.wizardx.panels.UserInputField;
import java.lang.reflect.Proxy;
import org.junit.jupiter.api.Test;

/** Input validation of the panels, good and bad values. */
class ValidatorTest {

    @Test
    void passwordAndPortRules() {
        // One buffer is shared by the password checks. The test expects the passing check to leave
        // it empty, so after the 21-character refusal it holds exactly the length message. It is
        // cleared before the next refusal is read.
        StringBuffer msg = new StringBuffer();
        assertTrue(Validator.checkPassword("Zk9+-=", msg));
        assertFalse(Validator.checkPassword("a".repeat(21), msg));
        assertEquals("The password can be at most 20 characters long.", msg.toString());
        msg.setLength(0);
        assertFalse(Validator.checkPassword("ab/c", msg));
        assertTrue(msg.toString().startsWith("The password can contain only"));
        // 65535 is the highest TCP port and passes, 65536 is one past it and fails, and a digit
        // string with a letter is refused.
        assertTrue(Validator.checkPort("65535", new StringBuffer()));
        assertFalse(Validator.checkPort("65536", new StringBuffer()));
        assertFalse(Validator.checkPort("80a", new StringBuffer()));
    }

    @Test
    void runtimePasswordsMustMatch() {
        Installer inst = new Installer();
        inst.wizard.setUI(new ConsoleWizardUI());
        GenericUserInputPanel panel = inst.bean("pwdPanel", new GenericUserInputPanel());
        UserInputField[] fields = new UserInputField[4];
        for (int i = 0; i < 4; i++) {
            fields[i] = new UserInputField();
            fields[i].setValue(new String[] {"secret1"});
        }
        panel.setFields(fields);
        assertTrue(new CheckPswRuntime().validate(panel));
        // Only the fourth field changes, so the test expects a difference in that field alone to
        // fail the check.
        fields[3].setValue(new String[] {"secret2"});
        assertFalse(new CheckPswRuntime().validate(panel));
    }

    @Test
    void databaseTypePanelRefusesBadRemotePortAndPublishesType() {
        Installer inst = new Installer();
        inst.run(inst.bean("serviceProvider", new ServiceProvider()));
        CmDbType panel = inst.bean("cmDbType", new CmDbType());
        inst.wizard.setUI(new ConsoleWizardUI());
        // The proxy answers every call by method name: a remote database on host dbhost, with port
        // 99999, which is above 65535. Any other method returns null.
        panel.setWizardPanelImpl((CmDbTypeImpl) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] {CmDbTypeImpl.class}, (p, m, a) -> switch (m.getName()) {
                    case "getCmDbType" -> CmDbType.TYPE_DB2;
                    case "getCmDbVersion" -> "8.2";
                    case "getCmDbRemote" -> Boolean.TRUE;
                    case "getDbHostField" -> "dbhost";
                    case "getDbPortField" -> "99999";
                    case "getOraHomeField" -> "";
                    default -> null;
                }));
        // The test expects the exit to be refused for that port, while cmdb.type and cmdb.remote
        // are still published with the values shown.
        assertFalse(panel.queryExit(inst.event()));
        assertEquals("1", System.getProperty("cmdb.type"));
        assertEquals("0", System.getProperty("cmdb.remote"));
    }
}
