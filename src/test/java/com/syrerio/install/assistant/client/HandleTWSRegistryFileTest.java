/*
 * Writes a registry file into a temporary folder and points HandleTWSRegistryFile at it through
 * the IPR_LOCATION system property. After initTWSRegistryFile loads it, the test checks
 * installation path, instance list and owner lookups.
 */
package com.syrerio.install.assistant.client;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HandleTWSRegistryFileTest {

    /** The registry file named by IPR_LOCATION answers instance queries; incomplete instances are left out. */
    @Test
    void readsInstancesOfRegistryFile(@TempDir Path dir) throws Exception {
        // ctxPath is a private static field, read by reflection so that each key written below
        // starts with the same prefix the class reads.
        Field f = HandleTWSRegistryFile.class.getDeclaredField("ctxPath");
        f.setAccessible(true);
        String ctx = f.get(null) + "/";
        Path file = dir.resolve("registry.txt");
        // Instance a gets five keys, while b gets only a major version. b should therefore drop
        // out of getAllIstances, leaving one entry whose element 5 is the owner.
        Files.writeString(file, ctx + "a_DN_MajorVersion=8\n" + ctx + "a_DN_MinorVersion=2\n" + ctx + "a_DN_UserOwner=alice\n"
            + ctx + "a_DN_InstallationPath=/opt/a\n" + ctx + "a_DN_Agent=FTA\n" + ctx + "b_DN_MajorVersion=9\n");
        System.setProperty("IPR_LOCATION", "file:///" + file);
        HandleTWSRegistryFile.initTWSRegistryFile();
        HandleTWSRegistryFile registry = new HandleTWSRegistryFile();
        assertEquals("/opt/a", registry.getInstallationPath("a"));
        Vector all = registry.getAllIstances();
        assertEquals(1, all.size());
        assertEquals("alice", ((String[]) all.get(0))[5]);
        // The owner was written as alice, so this lookup by ALICE passes only if the comparison
        // ignores case.
        assertTrue(registry.existUser("ALICE"));
    }
}
