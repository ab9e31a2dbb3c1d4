/*
 * Merges an old properties file into a new one with PropertiesMerger, under two settings of the
 * installedVersion system property. It then checks the ordering rules of VersionTokenizer. The
 * system property is cleared before the second merge so its value does not leak into the next case
 * or the next test.
 */
package com.ibm.it.rome.slm.install.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The merge of old properties into new ones, and the version rule it rests on. */
class PropertiesMergerTest {

    @Test
    void keepsNewValuesOfNotToBeMergedKeysOnlyForRecognizedOlderVersions(@TempDir Path dir) throws Exception {
        Path old = Files.writeString(dir.resolve("agent_install.bak"), "parm.seekinstaller.path=/old\ntimeout=99\nlegacy=1\n");
        Path neu = Files.writeString(dir.resolve("agent_install.properties"), "# new\nparm.seekinstaller.path=/new\ntimeout=10\n");
        System.setProperty("installedVersion", "2.1");
        // With installedVersion 2.1, the merge keeps the new file's comment and its /new path,
        // takes timeout=99 from the old file, and appends the old-only key legacy=1. Line
        // separators are normalized to \n so the expected text holds on every platform.
        assertEquals("# new\nparm.seekinstaller.path=/new\ntimeout=99\nlegacy=1\n",
                new PropertiesMerger(old.toString(), neu.toString()).getMergedStringBuffer().toString().replace(System.lineSeparator(), "\n"));
        System.clearProperty("installedVersion");
        // Once the property is cleared, the old path value wins in the merge.
        assertTrue(new PropertiesMerger(old.toString(), neu.toString()).getMergedStringBuffer().toString().contains("path=/old"));

        // A shorter version is lower than a longer one that extends it: 2.1 is lower than 2.1.0.1.
        assertTrue(new VersionTokenizer("2.1").isLowerThan(new VersionTokenizer("2.1.0.1")));
        // Parts are compared as numbers, not as text: 2.10 is not lower than 2.9.
        assertFalse(new VersionTokenizer("2.10").isLowerThan(new VersionTokenizer("2.9")));
        // A non-numeric version is not reported as lower.
        assertFalse(new VersionTokenizer("abc").isLowerThan(new VersionTokenizer("9")));
    }
}
