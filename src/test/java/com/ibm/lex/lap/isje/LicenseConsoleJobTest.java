/*
 * Drives the console licence panel with scripted input. folder serves licence files from a temp
 * folder in place of the installer archive. panel writes an English and a Spanish licence,
 * registers that folder with the licence manager, swaps the console reader, and builds a wizard
 * whose product tree holds the licence files bean. The tests then run the console interaction
 * under a Spanish default locale and restore the locale afterwards. The console reader is a static
 * field, so each test must set its own before any prompt is read.
 */
package com.ibm.lex.lap.isje;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.lex.lap.archive.ArchiveHandler;
import com.ibm.lex.lap.lapimport.LicenseManager;
import com.installshield.product.Product;
import com.installshield.product.ProductTree;
import com.installshield.util.TTYDisplay;
import com.installshield.wizard.Wizard;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Licence acceptance on the console: licence text per locale, language switch, accept lets the wizard go on. */
class LicenseConsoleJobTest {

    /** The licence files of a folder, in place of the installer archive's slice. */
    static ArchiveHandler folder(Path dir) {
        return new ArchiveHandler() {
            // Each lookup resolves the name against the folder and gives null, not an exception,
            // for a name that is not there.
            public InputStream getInputStream(String name) throws java.io.IOException {
                return isFileAvailable(name) ? Files.newInputStream(dir.resolve(name)) : null;
            }
            public String[] getTextLines(String name) throws java.io.IOException {
                // The whole file is returned as one line, decoded as UTF-16 to match how panel
                // writes the licences.
                return isFileAvailable(name) ? new String[] { Files.readString(dir.resolve(name), StandardCharsets.UTF_16) } : null;
            }
            public boolean isFileAvailable(String name) {
                return Files.exists(dir.resolve(name));
            }
        };
    }

    /** The licence panel of a wizard, with an English and a Spanish licence, reading the console input given. */
    static LAPanel panel(Path dir, BufferedReader input) throws Exception {
        Files.createDirectories(dir.resolve("lafiles"));
        Files.writeString(dir.resolve("lafiles/LA_en"), "Demo licence terms.", StandardCharsets.UTF_16);
        Files.writeString(dir.resolve("lafiles/LA_es"), "Condiciones de la licencia.", StandardCharsets.UTF_16);
        LicenseManager.createInstance(folder(dir));
        // Reflection is needed because the console reader is a private static field; setting it
        // with null as the target writes the value shared by the class.
        Field in = TTYDisplay.class.getDeclaredField("in");
        in.setAccessible(true);
        in.set(null, input);

        Wizard wizard = new Wizard();
        ProductTree tree = new ProductTree();
        tree.setRoot(new Product());
        LAFiles laFiles = new LAFiles();
        // The bean gets the id LAFiles.BEAN_ID and is added under the product root. The tree is
        // set on the wizard's services before the panel is bound to the wizard.
        laFiles.setBeanId(LAFiles.BEAN_ID);
        tree.add(tree.getRoot(), laFiles);
        wizard.getServices().setProductTree(tree);
        LAPanel panel = new LAPanel();
        panel.setWizard(wizard);
        return panel;
    }

    @Test
    void acceptsInTheChosenLanguage(@TempDir Path dir) throws Exception {
        LAPanel panel = panel(dir, new BufferedReader(new StringReader("1\n\n1\n"))); // English, Enter, accept
        Locale locale = Locale.getDefault();
        PrintStream out = System.out;
        ByteArrayOutputStream shown = new ByteArrayOutputStream();
        try {
            // Spanish is the default, so English output can only come from the language chosen at
            // the first prompt. System.out is captured to read what the panel showed. Both the
            // locale and System.out are restored in finally, even if the interaction throws.
            Locale.setDefault(new Locale("es"));
            System.setOut(new PrintStream(shown, true));
            panel.consoleInteraction(null);
        } finally {
            Locale.setDefault(locale);
            System.setOut(out);
        }
        // English chosen under a Spanish default: the licence and the prompts are English
        assertTrue(shown.toString().contains("Demo licence terms."), shown.toString());
        assertTrue(shown.toString().contains("Press Enter to continue viewing"), shown.toString());
        // Accepting is expected to leave the wizard running.
        assertFalse(panel.getWizard().isExited());
    }

    @Test
    void endOfInputCancelsTheRun(@TempDir Path dir) throws Exception {
        // English, Enter, then the input ends at the accept prompt; a second read after the end fails the test
        LAPanel panel = panel(dir, new BufferedReader(new StringReader("1\n\n")) {
            // ended records that the previous read already hit the end of input, so a second null
            // in a row means the panel asked again instead of stopping.
            boolean ended;
            public String readLine() throws java.io.IOException {
                String s = super.readLine();
                if (s == null && ended) throw new AssertionError("asked again after the end of input");
                ended = s == null;
                return s;
            }
        });
        Locale locale = Locale.getDefault();
        try {
            Locale.setDefault(new Locale("es"));
            // The test expects the end of input at the accept prompt to surface as an IOError,
            // rather than as a repeated prompt or a silent accept.
            assertThrows(java.io.IOError.class, () -> panel.consoleInteraction(null));
        } finally {
            Locale.setDefault(locale);
        }
    }
}
