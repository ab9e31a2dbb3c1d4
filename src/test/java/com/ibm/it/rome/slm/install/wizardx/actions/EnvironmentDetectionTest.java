/*
 * Runs the host, administrator, install-drive and property beans through the Installer harness
 * after the service provider, then reads back the fields and system properties they set. It then
 * attaches an interface condition and an admin condition to the property bean and checks how they
 * combine.
 */
package com.ibm.it.rome.slm.install.wizardx.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.it.rome.slm.install.Installer;
import com.ibm.it.rome.slm.install.common.provider.ServiceProvider;
import com.ibm.it.rome.slm.install.util.OSInfo;
import com.ibm.it.rome.slm.install.wizardx.conditions.AdminWizardBeanCondition;
import com.ibm.it.rome.slm.install.wizardx.conditions.InterfaceCondition;
import java.net.InetAddress;
import org.junit.jupiter.api.Test;

/** The environment detection beans and conditions. */
class EnvironmentDetectionTest {

    @Test
    void detectsHostUserDriveAndInterface() throws Exception {
        Installer inst = new Installer();
        SetLocalHost host = inst.bean("localhost", new SetLocalHost());
        SetAdministratorName admin = inst.bean("adminName", new SetAdministratorName());
        SetInstallDrive drive = inst.bean("installDrive", new SetInstallDrive());
        // From "/opt/tlm" the drive becomes "/o", the first two characters of the install path.
        drive.setInstallDir("/opt/tlm");
        SetJavaProperty prop = inst.bean("hostProperty", new SetJavaProperty());
        prop.setPropertyName("tlm.host");
        // The value refers to the localhost bean, which is listed before this bean in the run
        // below, so tlm.host ends up equal to the host bean's name.
        prop.setValue("$W(localhost.name)");
        inst.run(inst.bean("serviceProvider", new ServiceProvider()), host, admin, drive, prop);

        // This assert ties the test to Linux.
        assertEquals(OSInfo.INTERP_LINUX, OSInfo.getInstance().getInterpType());
        assertEquals(InetAddress.getLocalHost().getCanonicalHostName(), host.getFullHostname());
        assertEquals(host.getName(), System.getProperty("tlm.host"));
        assertEquals(System.getProperty("user.name"), admin.getName());
        assertEquals("/o", System.getProperty("install.drive"));

        InterfaceCondition silent = new InterfaceCondition();
        silent.setInterfaceName(silent.SILENT);
        AdminWizardBeanCondition isAdmin = new AdminWizardBeanCondition();
        prop.addCondition(silent);
        prop.addCondition(isAdmin);
        assertTrue(silent.evaluateTrueCondition());
        // The admin condition holds exactly when the JVM runs as root.
        assertEquals("root".equals(System.getProperty("user.name")), isAdmin.evaluateTrueCondition());
        silent.setInterfaceName(silent.AWT);
        // Once the interface is set to AWT, the silent condition fails and conditionsMet turns
        // false.
        assertFalse(prop.conditionsMet());
    }
}
