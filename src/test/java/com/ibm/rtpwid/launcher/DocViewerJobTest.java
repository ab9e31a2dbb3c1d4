/*
 * Drives the doc launcher from start to end. A menu holding one book button is handed to a
 * DocViewer, which maps file names to type codes and runs the shell command set for the selected
 * book's type. The test then compares the viewer's processing flag with the button's enabled
 * state.
 */
package com.ibm.rtpwid.launcher;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JButton;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The doc launcher as a library: the menu hands a book to the viewer, which runs the viewer for its type. */
class DocViewerJobTest {

    @Test
    void viewsATextBookWithTheTextViewer(@TempDir Path dir) throws Exception {
        Files.writeString(dir.resolve("guide.txt"), "Chapter 1");
        Path viewer = Files.writeString(dir.resolve("view.sh"), "cp \"$1\" \"$1.viewed\"\n");
        DocMenu menu = new DocMenu();
        JButton book = new JButton("Guide");
        menu.add(book);
        DocViewer dv = new DocViewer(menu);
        assertEquals(0, dv.determineDocType("guide.pdf"));
        assertEquals(1, dv.determineDocType("index.htm"));
        // The type 2 viewer is the one used for guide.txt here; the script copies its first
        // argument to a .viewed sibling, which the loop below waits for.
        dv.setViewer(2, "sh " + viewer);
        dv.selectBook(dir + "/", "guide.txt");
        dv.setCurrentlyProcessing(true);
        dv.viewBook();
        // Polls up to 50 times at 100 ms, about 5 s in all, because the copy may appear after
        // viewBook returns.
        for (int i = 0; i < 50 && !Files.exists(dir.resolve("guide.txt.viewed")); i++) Thread.sleep(100);
        assertEquals("Chapter 1", Files.readString(dir.resolve("guide.txt.viewed")));
        // Passes only if the flag and the button's enabled state differ, whichever value the flag
        // ends with.
        assertTrue(dv.getCurrentlyProcessing() != book.isEnabled());
    }
}
