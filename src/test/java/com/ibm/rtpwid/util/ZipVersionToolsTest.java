/*
 * Covers the command-line helpers: Zip, NumericVersion, StringVersion, RunExec and ProcessCommand.
 * Zip is round-tripped and must replace a longer existing file completely. Versions compare field
 * by field. RunExec must drain both output streams of a child process. Two ProcessCommands running
 * at once must each return their own output.
 */
package com.ibm.rtpwid.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The small command-line tools: Zip round trip and the two version comparisons. */
class ZipVersionToolsTest {

    @Test
    void zipsUnzipsAndComparesVersions(@TempDir Path dir) throws Exception {
        Path src = Files.createDirectories(dir.resolve("src/sub"));
        Files.writeString(src.resolve("b.txt"), "world");
        String zip = dir.resolve("out.zip").toString();
        // One file is zipped by absolute path, and the entry name may carry folders, so the check
        // below searches x for b.txt.
        Zip.zip(zip, new Vector<>(java.util.List.of(src.resolve("b.txt").toString())));
        // An empty vector is passed as the second argument, and the archive is extracted under x.
        Zip.unzip(zip, new Vector<>(), dir.resolve("x").toString());
        try (var files = Files.walk(dir.resolve("x"))) {
            assertEquals("world", Files.readString(files.filter(p -> p.endsWith("b.txt")).findFirst().orElseThrow()));
        }

        // The comparison is numeric, not textual: 10 > 9 gives 1, although "10" sorts before "9"
        // as text.
        assertEquals(1, new NumericVersion("1.2.10").compareTo(new NumericVersion("1.2.9")));
        // Likewise 2 < 10 gives -1.
        assertEquals(-1, new NumericVersion("2.0").compareTo(new NumericVersion("10.0")));
        // A non-numeric field fails in the constructor.
        assertThrows(NumberFormatException.class, () -> new NumericVersion("1.x.3"));
        // V5R4 and V5R3 differ only in the last character, so compareTo returns 1.
        assertEquals(1, new StringVersion("V5R4").compareTo(new StringVersion("V5R3")));
    }

    @Test
    void unzipsAfterADirectoryEntryOverALongerFile(@TempDir Path dir) throws Exception {
        Path zip = dir.resolve("docs.zip");
        try (ZipOutputStream z = new ZipOutputStream(Files.newOutputStream(zip))) {
            // A directory entry comes first, so unzip must handle docs/ before writing a file into
            // it.
            z.putNextEntry(new ZipEntry("docs/"));
            z.putNextEntry(new ZipEntry("docs/a.txt"));
            z.write("new".getBytes());
        }
        Files.createDirectories(dir.resolve("x/docs"));
        Files.writeString(dir.resolve("x/docs/a.txt"), "old and longer");
        Zip.unzip(zip.toString(), new Vector<>(), dir.resolve("x").toString());
        // The old file must be truncated; writing "new" over "old and longer" in place would leave
        // "new and longer".
        assertEquals("new", Files.readString(dir.resolve("x/docs/a.txt")));
    }

    @Test
    void runExecWaitsForAChildWritingMuchToStderr() {
        // 200000 bytes on stderr exceed a typical pipe buffer, so the child blocks unless stderr
        // is read while it runs; the 30 s limit turns a hang into a failure.
        RunExecResult r = assertTimeoutPreemptively(Duration.ofSeconds(30), () -> new RunExec().execGetResults(
                new String[] {"sh", "-c", "head -c 200000 /dev/zero | tr '\\0' e >&2; echo done"}));
        assertEquals(0, r.rc);
        assertEquals("done", r.stdOut.trim());
        // The run of e characters has no blanks to trim, so the length is exactly 200000.
        assertEquals(200000, r.stdErr.trim().length());
    }

    @Test
    void twoProcessCommandsKeepTheirOwnResults() throws Exception {
        // Both commands are started at construction and run side by side.
        ProcessCommand first = new ProcessCommand("echo first", true);
        ProcessCommand second = new ProcessCommand("echo second", true);
        // Waits until neither command is alive before reading its data.
        while (first.isAlive() || second.isAlive()) {
            Thread.sleep(20);
        }
        assertEquals("first", first.getData().trim());
        assertEquals("second", second.getData().trim());
    }
}
