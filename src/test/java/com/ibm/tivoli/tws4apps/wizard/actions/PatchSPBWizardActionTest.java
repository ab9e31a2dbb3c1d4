/*
 * Runs a discovery bean and a PatchSPBWizardAction through an Installer, using package CLI scripts
 * that the test writes into a bin folder. wdlssp lists the packages, and every other script
 * appends its own name and arguments to calls.txt. The discovery groups the tws82 packages into
 * one instance in the SWD_INSTANCE service and derives its apply, rollback and commit levels. The
 * patch then accepts the installed level and installs the new version with the extra install
 * arguments. Both beans share the same CLI folder and registry file.
 */
package com.ibm.tivoli.tws4apps.wizard.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.it.rome.slm.install.Installer;
import com.ibm.tivoli.tws4apps.utils.SWDInstance;
import com.ibm.tivoli.tws4apps.utils.SWDInstances;
import com.ibm.tivoli.tws4apps.utils.SWDPackage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Discovery of the installed packages, then a fix pack applied through the package command line. */
class PatchSPBWizardActionTest {

    /** The product's discovery: its packages are "tws82", the last version field is the fix pack level (00 = GA). */
    public static class TwsDiscovery extends AbstractPackagesDiscovery {
        /**
         * Only packages named tws82 form an instance; any other name gives null.
         */
        protected String getInstanceName(SWDPackage p) { return p.getName().equals("tws82") ? "tws82" : null; }
        protected String getInstanceDisplayName(SWDPackage p) { return "Demo Scheduler 8.2"; }
        protected String getInstanceVersion(SWDPackage p) { return p.getVersion(); }
        protected String getInstanceDescription(SWDPackage p) { return null; }
        protected String getInstanceInstallDir(SWDPackage p) { return "/opt/tws"; }
        protected String getFeatureDisplayName(SWDPackage p) { return null; }
        protected String getFeatureDescription(SWDPackage p) { return null; }
        protected String getPackageFixpackLevel(SWDPackage p) {
            String level = p.getVersion().substring(p.getVersion().lastIndexOf('.') + 1);
            return level.equals("00") ? GA_LEVEL : level;
        }
        protected boolean isFeature(SWDPackage p) { return false; }
    }

    @Test
    void discoversInstanceAndAppliesFixPack(@TempDir Path dir) throws Exception {
        Path bin = Files.createDirectories(dir.resolve("cli/bin"));
        Path calls = dir.resolve("calls.txt");
        for (String cmd : new String[] {"wdacptsp", "wdinstsp", "wdundosp", "wdrmvsp", "wdexptsp"}) {
            // Each script appends its name and arguments to calls.txt, so the file records the
            // calls in order.
            Files.writeString(bin.resolve(cmd), "#!/bin/sh\necho \"" + cmd + " $*\" >> " + calls + "\n").toFile().setExecutable(true);
        }
        Files.writeString(bin.resolve("wdlssp"), "#!/bin/sh\necho 'Name Version State'\n"
                + "echo 'tws82 8.2.0.00 C---'\necho 'tws82 8.2.0.01 IU--'\necho 'other 1.0 I---'\n").toFile().setExecutable(true);

        Installer inst = new Installer();
        TwsDiscovery discovery = inst.bean("discovery", new TwsDiscovery());
        discovery.setCliDir(dir.resolve("cli").toString());
        discovery.setTempRegistryFile(dir.resolve("registry.ser").toString());
        // The target fix pack level, which becomes the apply action checked below.
        discovery.setFixpackLevel("02");
        PatchSPBWizardAction patch = inst.bean("applyFixPack", new PatchSPBWizardAction());
        patch.setCliDir(dir.resolve("cli").toString());
        patch.setTempRegistryFile(dir.resolve("registry.ser").toString());
        patch.setPackageName("tws82");
        patch.setPackageVersion("8.2.0.02");
        patch.setInstallArgs("-D install_dir=/opt/tws");
        // Discovery runs first, so its instance is in the services when the patch runs.
        inst.run(discovery, patch);

        SWDInstance tws = (SWDInstance) ((SWDInstances) inst.services.getValue("SWD_INSTANCE")).getInstances().get(0);
        assertEquals("8.2.0.01", tws.getVersion());
        // Apply is the target level 02, and rollback and commit are both the installed level 01.
        assertEquals(List.of("02", "01", "01"), List.of(tws.getApplyAction(), tws.getRollbackAction(), tws.getCommitAction()));
        // The pending 01 package is accepted first, then 02 is installed with -uy -n and the
        // install arguments appended.
        assertEquals(List.of("wdacptsp tws82.8.2.0.01", "wdinstsp -uy -n tws82.8.2.0.02 -D install_dir=/opt/tws"),
                Files.readAllLines(calls));
    }

    /** Fix pack 10 over 9 (a part of two digits), from a CLI folder and with an install folder that hold blanks. */
    @Test
    void appliesFixPackTenOverNineWithBlanksInPaths(@TempDir Path dir) throws Exception {
        Path bin = Files.createDirectories(dir.resolve("swd cli/bin"));
        Path calls = dir.resolve("calls.txt");
        for (String cmd : new String[] {"wdacptsp", "wdinstsp", "wdundosp", "wdrmvsp", "wdexptsp"}) {
            // printf '[%s]' brackets each argument, so the log shows how the command line was
            // split, blanks included.
            Files.writeString(bin.resolve(cmd), "#!/bin/sh\n{ printf '" + cmd + " '; printf '[%s]' \"$@\"; echo; } >> '" + calls + "'\n")
                    .toFile().setExecutable(true);
        }
        // Two pending packages at 9 and 10; a textual comparison would rank 9 higher.
        Files.writeString(bin.resolve("wdlssp"), "#!/bin/sh\necho 'tws82 8.2.0.9 IU--'\necho 'tws82 8.2.0.10 IU--'\n").toFile().setExecutable(true);

        Installer inst = new Installer();
        TwsDiscovery discovery = inst.bean("discovery", new TwsDiscovery());
        discovery.setCliDir(dir.resolve("swd cli").toString());
        discovery.setTempRegistryFile(dir.resolve("registry.ser").toString());
        PatchSPBWizardAction patch = inst.bean("applyFixPack", new PatchSPBWizardAction());
        patch.setCliDir(dir.resolve("swd cli").toString());
        patch.setTempRegistryFile(dir.resolve("registry.ser").toString());
        patch.setPackageName("tws82");
        patch.setPackageVersion("8.2.0.11");
        // The quotes keep /opt/demo tws together as one value when the arguments are split.
        patch.setInstallArgs("-D install_dir=\"/opt/demo tws\"");
        inst.run(discovery, patch);

        // Both pending levels are accepted, 10 before 9. The install gets install_dir=/opt/demo
        // tws as a single argument with the quotes removed, and the blank in the CLI folder name
        // does not break any call.
        assertEquals(List.of("wdacptsp [tws82.8.2.0.10]", "wdacptsp [tws82.8.2.0.9]",
                "wdinstsp [-uy][-n][tws82.8.2.0.11][-D][install_dir=/opt/demo tws]"), Files.readAllLines(calls));
    }
}
