/*
 * Runs the Version main class in a child JVM. It expects exit code 0 and output reading Logging
 * Toolkit followed by the LogConstants version.
 */
package com.ibm.log.util;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class VersionTest {

    /** Version prints the toolkit's version, the one LogConstants names. */
    @Test
    void printsVersion() throws Exception {
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"), Version.class.getName()).start();
        String out = new String(p.getInputStream().readAllBytes()).trim();
        assertEquals(0, p.waitFor());
        assertEquals("Logging Toolkit " + LogConstants.LOG_VERSION, out);
    }
}
