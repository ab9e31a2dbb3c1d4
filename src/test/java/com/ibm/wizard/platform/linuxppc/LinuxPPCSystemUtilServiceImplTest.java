package com.ibm.wizard.platform.linuxppc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.installshield.wizard.Wizard;
import com.installshield.wizard.service.WizardServices;

import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LinuxPPCSystemUtilServiceImplTest {

    // J6 (and J7): user variables go to the login scripts of a scratch home; reads go through the shell co-process
    @Test
    void editsTheUserLoginScripts(@TempDir Path home) throws Exception {
        String userHome = System.getProperty("user.home");
        Files.writeString(home.resolve(".profile"), "umask 022\n");
        Files.writeString(home.resolve(".login"), "umask 022\n");
        try {
            System.setProperty("user.home", home.toString());
            WizardServices services = new Wizard().getServices();
            services.setServiceClass("systemUtilService", LinuxPPCSystemUtilServiceImpl.class.getName());
            LinuxPPCSystemUtilServiceImpl service = (LinuxPPCSystemUtilServiceImpl) services.getService("systemUtilService");

            assertEquals(System.getenv("PATH"), service.getEnvironmentVariable("PATH"));
            service.setEnvironmentVariable("PE_HOME", "/opt/pe", 2);
            service.appendEnvironmentVariable("PE_PATH", "/opt/pe/bin", ":", 2);
            service.appendEnvironmentVariable("PE_PATH", "/opt/pe/lib", ":", 2);
            assertEquals("/opt/pe/bin:/opt/pe/lib", service.getRawEnvironmentVariable("PE_PATH", 2));
            service.cleanup();
        } finally {
            System.setProperty("user.home", userHome);
        }
        String profile = Files.readString(home.resolve(".profile"));
        String login = Files.readString(home.resolve(".login"));
        assertTrue(profile.contains("PE_HOME=/opt/pe") && profile.contains("PE_PATH=/opt/pe/bin:/opt/pe/lib"), profile);
        assertTrue(login.contains("PE_HOME /opt/pe"), login);
        assertFalse(Files.exists(home.resolve(".bash_profile")));
    }
}
