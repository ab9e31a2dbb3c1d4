package com.ibm.wizard.platform.aix;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.ActionEvent;
import java.beans.PropertyEditorSupport;
import java.io.File;
import java.lang.reflect.Field;
import javax.swing.JFileChooser;
import javax.swing.JList;
import org.junit.jupiter.api.Test;

class AixInstallpImageRunTest {

    // at install the images and .toc are restored from the archive and installp is run on them;
    // installp is not on this machine, so the action ends in its "installp failed" error
    @Test
    void restoresTheImagesAndRunsInstallp() throws Exception {
        File description = new File(getClass().getResource("installp.properties").toURI());
        ProcessBuilder pb = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-Dos.name=AIX",
            "-cp", System.getProperty("java.class.path"), "com.installshield.wizard.WizardRunner", description.getPath());
        Process p = pb.redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        p.waitFor();
        assertTrue(out.contains("Failed to install.  Installp rc = -1.") && !out.contains("Failed to extract"), out);
    }

    // the images editor: Edit on an image, then Cancel in the file chooser, keeps the image in the list
    @Test
    void cancellingTheEditOfAnImageKeepsIt() throws Exception {
        AixInstallpImagesEditorUI ui = new AixInstallpImagesEditorUI();
        PropertyEditorSupport images = new PropertyEditorSupport();
        images.setValue(new String[] { "/usr/img/a.bff", "/usr/img/b.bff" });
        ui.readFromEditor(images);
        field(ui, "fileChooser").set(ui, new JFileChooser() {
            public int showOpenDialog(java.awt.Component parent) { return CANCEL_OPTION; }
        });
        ((JList) field(ui, "list").get(ui)).setSelectedIndex(0);
        ui.actionPerformed(new ActionEvent(field(ui, "edit").get(ui), ActionEvent.ACTION_PERFORMED, "Edit"));
        ui.writeToEditor(images);
        assertArrayEquals(new String[] { "/usr/img/a.bff", "/usr/img/b.bff" }, (String[]) images.getValue());
    }

    private static Field field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }
}
