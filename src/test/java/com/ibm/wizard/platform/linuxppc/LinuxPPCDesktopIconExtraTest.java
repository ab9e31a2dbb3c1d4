/*
 * Checks the launcher script written by the Linux PPC desktop icon extra. It lands in the working
 * directory under the name that was set, quotes the directory in its cd line and also quotes the
 * command, and leaves the arguments unquoted.
 */
package com.ibm.wizard.platform.linuxppc;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LinuxPPCDesktopIconExtraTest {

    // the desktop icon's launcher script changes to the working directory and runs the command
    @Test
    void writesTheLauncherScript(@TempDir Path dir) throws Exception {
        LinuxPPCDesktopIconExtra extra = new LinuxPPCDesktopIconExtra();
        extra.setScriptFileName("pe_lchr.sh");
        String script = extra.createScriptFile(dir.resolve("work dir").toString(), "/opt/pe/bin/pe", "-x 1");
        assertEquals(dir.resolve("work dir/pe_lchr.sh").toString(), script);
        assertEquals("#!/bin/sh\ncd \"" + dir.resolve("work dir") + "\"\n\"/opt/pe/bin/pe\" -x 1\n", Files.readString(Path.of(script)));
    }
}
