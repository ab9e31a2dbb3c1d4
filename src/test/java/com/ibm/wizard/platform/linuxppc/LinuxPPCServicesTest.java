/*
 * Exercises the Linux PPC file and system utility services, fetched from a Wizard's service
 * registry, on scratch files. The order annotation matters: per the class comment, the services
 * share one shell co-process that a cleanup ends for good. Only the second test calls cleanup, so
 * the file test is pinned to run first.
 */
package com.ibm.wizard.platform.linuxppc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.installshield.util.FileAttributes;
import com.installshield.wizard.Wizard;
import com.installshield.wizard.service.WizardServices;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermissions;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

// The services share one shell co-process per JVM, and a cleanup ends it for good: the file service first.
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class LinuxPPCServicesTest {

    // file attributes: mode and owner of a scratch file through the shell co-process
    @Test
    @Order(1)
    void setsAndReadsTheModeThroughTheCoProcess(@TempDir Path dir) throws Exception {
        Path file = Files.createFile(dir.resolve("f"));
        Wizard wizard = new Wizard();
        wizard.getServices().setServiceClass("fileService", LinuxPPCFileServiceImpl.class.getName());
        LinuxPPCFileServiceImpl service = (LinuxPPCFileServiceImpl) wizard.getServices().getService("fileService");

        FileAttributes mode = new FileAttributes();
        // These six attribute bits are expected to come out as mode rwxr-xr--, which getGUMode
        // reads back as the octal string 754.
        for (int bit : new int[] { 1, 2, 4, 8, 32, 64 }) {
            mode.setAttributeState(bit, true);
        }
        service.setFileAttributes(file.toString(), mode);
        assertEquals("rwxr-xr--", PosixFilePermissions.toString(Files.getPosixFilePermissions(file)));
        assertEquals("754", LinuxPPCFileServiceImpl.getGUMode(service.getFileAttributes(file.toString())));
        assertEquals(Files.getOwner(file).getName(), service.getFileOwner(file.toString()));
    }

    // user variables go to the login scripts of a scratch home; reads go through the shell co-process
    @Test
    @Order(2)
    void editsTheUserLoginScripts(@TempDir Path home) throws Exception {
        String userHome = System.getProperty("user.home");
        Files.writeString(home.resolve(".profile"), "umask 022\n");
        Files.writeString(home.resolve(".login"), "umask 022\n");
        try {
            // user.home is redirected so that only the scratch login scripts are edited; the
            // finally block restores it.
            System.setProperty("user.home", home.toString());
            WizardServices services = new Wizard().getServices();
            services.setServiceClass("systemUtilService", LinuxPPCSystemUtilServiceImpl.class.getName());
            LinuxPPCSystemUtilServiceImpl service = (LinuxPPCSystemUtilServiceImpl) services.getService("systemUtilService");

            // Nothing has been set yet, so the service's reading of PATH must equal the JVM's own
            // environment.
            assertEquals(System.getenv("PATH"), service.getEnvironmentVariable("PATH"));
            service.setEnvironmentVariable("PE_HOME", "/opt/pe", 2);
            // Two appends with the separator ":" build /opt/pe/bin:/opt/pe/lib, and the raw read
            // must return exactly that.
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
        // Only the seeded .profile and .login are edited, .login in the space-separated form
        // PE_HOME /opt/pe; a .bash_profile that did not exist must not be created.
        assertFalse(Files.exists(home.resolve(".bash_profile")));
    }
}
