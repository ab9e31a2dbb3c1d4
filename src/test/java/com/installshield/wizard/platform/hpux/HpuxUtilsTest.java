/*
 * Checks HpuxUtils' scores and platform ID as os.name, os.arch and os.version change. On PA_RISC,
 * B.10.20 scores 5 for HP-UX 10 and 0 for 11, and B.11.31 scores the other way round. B.13.00 on
 * PA_RISC, and B.11.23 on IA64N, both get 0 from the HP-UX 11 check.
 */
package com.installshield.wizard.platform.hpux;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Properties;
import org.junit.jupiter.api.Test;

class HpuxUtilsTest {

    // the platform scoring from the os.* properties
    @Test
    void scoresHpuxReleasesOnPaRisc() {
        // The properties are cloned and set back in finally, so the faked os.* values never reach
        // later tests.
        Properties saved = (Properties) System.getProperties().clone();
        try {
            System.setProperty("os.name", "HP-UX");
            System.setProperty("os.arch", "PA_RISC");
            System.setProperty("os.version", "B.10.20");
            assertEquals(5, HpuxUtils.getHpux10CompatibilityScore());
            assertEquals(0, HpuxUtils.getHpux11CompatibilityScore());
            assertEquals(HpuxUtils.HPUX_1020_PARISC_ID, HpuxUtils.getPlatformID());
            System.setProperty("os.version", "B.11.31");
            assertEquals(0, HpuxUtils.getHpux10CompatibilityScore());
            assertEquals(5, HpuxUtils.getHpux11CompatibilityScore());
            assertEquals(HpuxUtils.HPUX_11x_PARISC_ID, HpuxUtils.getPlatformID());
            System.setProperty("os.version", "B.13.00");
            assertEquals(0, HpuxUtils.getHpux11CompatibilityScore());
            System.setProperty("os.version", "B.11.23");
            System.setProperty("os.arch", "IA64N");
            assertEquals(0, HpuxUtils.getHpux11CompatibilityScore());
        } finally {
            System.setProperties(saved);
        }
    }
}
