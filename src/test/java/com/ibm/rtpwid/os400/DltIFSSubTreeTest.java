/*
 * Runs DltIFSSubTree on a directory tree under the temp folder named by the as400.root property,
 * then reads back the system commands recorded in commands.log. Each first-level child is unlinked
 * first, in either order, followed by a wildcard unlink and a directory removal for the root. A
 * protected root is rejected, and a missing root fails when it must exist. A blank reply at the
 * confirmation prompt sends no command at all.
 */
package com.ibm.rtpwid.os400;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ibm.as400.access.AS400;
import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The midrange command-line tool that deletes an IFS subtree, on the stand-in system. */
class DltIFSSubTreeTest {

    @Test
    void unlinksChildDirectoriesThenRemovesTheRoot(@TempDir Path ifs) throws Exception {
        // Both the tree under test and the command log live in this temp folder.
        System.setProperty("as400.root", ifs.toString());
        Files.createDirectories(ifs.resolve("app/lib/x"));
        Files.createDirectories(ifs.resolve("app/doc"));
        DltIFSSubTree deleter = new DltIFSSubTree(new AS400(), "/app/");
        // With no confirmation and no progress output, execute does not read System.in.
        deleter.confirm = false;
        deleter.quiet = true;
        deleter.execute();
        List<String> calls = Files.readAllLines(ifs.resolve("commands.log"));
        // Sorted because the test does not fix the order of the two child unlinks.
        assertEquals(List.of("CMD RMVLNK OBJLNK('/app/doc')", "CMD RMVLNK OBJLNK('/app/lib')"), calls.subList(0, 2).stream().sorted().toList());
        // Only first-level children get their own unlink, so app/lib/x is not listed. The trailing
        // slash of /app/ is dropped from the root commands.
        assertEquals(List.of("CMD RMVLNK OBJLNK('/app/*')", "CMD RMVDIR RMVLNK(*NO) DIR('/app')"), calls.subList(2, 4));

        // /QIBM/ is refused as a root.
        assertThrows(IllegalArgumentException.class, () -> deleter.setRootDir("/QIBM/"));
        deleter.setRootDir("/gone");
        deleter.dirmustexist = true;
        // With dirmustexist set, a root that is absent from the tree raises FileNotFoundException.
        assertThrows(FileNotFoundException.class, deleter::execute);
    }

    @Test
    void anEmptyReplyAtThePromptDeletesNothing(@TempDir Path ifs) throws Exception {
        System.setProperty("as400.root", ifs.toString());
        Files.createDirectories(ifs.resolve("app/lib"));
        InputStream in = System.in;
        // A lone newline is the reply to the confirmation prompt, which is on by default here.
        System.setIn(new ByteArrayInputStream("\n".getBytes()));
        try {
            new DltIFSSubTree(new AS400(), "/app").execute();
        } finally {
            System.setIn(in);
        }
        // No log file means no command was sent.
        assertFalse(Files.exists(ifs.resolve("commands.log")));
    }
}
