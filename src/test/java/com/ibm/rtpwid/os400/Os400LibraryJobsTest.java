/*
 * Exercises several midrange helpers against a file tree copied from src/test/resources/as400 into
 * a fresh temporary directory, which the as400.root property points them at. Link creation from a
 * control file, read and replace of a sequential member, user and host queries, and product
 * registration are checked through return values or through lines appended to commands.log in that
 * tree.
 */
package com.ibm.rtpwid.os400;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.as400.access.AS400;
import com.ibm.wizard.platform.as400.os400RegisteredApp;
import com.installshield.wizard.service.ServiceException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Vector;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The midrange library jobs on the stand-in system made from src/test/resources/as400. */
class Os400LibraryJobsTest {

    @TempDir
    Path ifs;

    @BeforeEach
    void standInSystem() throws Exception {
        Path src = Path.of("src/test/resources/as400");
        // Files.walk visits each directory before its contents, so parent directories exist before
        // files are copied into them; the first entry is src itself, which maps onto ifs.
        try (var files = Files.walk(src)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                Path to = ifs.resolve(src.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(to); else Files.copy(p, to);
            }
        }
        // Set only after the copy, so the helpers see the complete tree.
        System.setProperty("as400.root", ifs.toString());
    }

    @Test
    void linksFromControlFileRecordsAndUserChecks() throws Exception {
        AS400 as400 = new AS400("SYS1", "QSECOFR", "pw");
        IFSLinkManager links = new IFSLinkManager(as400, "/QIBM/UserData/Demo/links.ctl", "/QIBM/UserData/Demo");
        links.quiet = true;
        // execute returns true on success; the control file yields exactly one symbolic link,
        // whose ADDLNK command is then looked for in the log.
        assertTrue(links.execute());
        assertEquals(1, links.symLinks.size());
        assertTrue(Files.readAllLines(ifs.resolve("commands.log")).contains("CMD ADDLNK OBJ('/QIBM/ProdData/Demo/lib/demo.jar') NEWLNK('/QIBM/UserData/Demo/lib/demo.jar') LNKTYPE(*SYMBOLIC)"),
                Files.readAllLines(ifs.resolve("commands.log")).toString());

        String member = "/QSYS.LIB/DEMO.LIB/QCFG.FILE/CFG.MBR";
        // SequentialUtils keeps the AS400 in static state, so it has to be set before the read and
        // replace calls.
        SequentialUtils.setAs400(as400);
        Vector<String> records = SequentialUtils.readSequentialFile(member);
        assertEquals("PORT 8080", records.get(0));
        records.set(0, "PORT 9090");
        // Round trip: the first record is changed in memory, the whole member is replaced, and a
        // fresh read returns the new value.
        assertTrue(SequentialUtils.replaceSequentialFile(member, records));
        assertEquals("PORT 9090", SequentialUtils.readSequentialFile(member).get(0));
        // Replacing a member that does not exist returns false instead of throwing.
        assertFalse(SequentialUtils.replaceSequentialFile("/QSYS.LIB/DEMO.LIB/QCFG.FILE/NONE.MBR", records));

        // QSECOFR counts as an administrator and DEMO does not; the host name comes back as the
        // system name the AS400 was built with.
        assertTrue(Os400Sys.isUserAdmin(as400));
        assertFalse(Os400Sys.isUserAdmin(new AS400("SYS1", "DEMO", "pw")));
        assertEquals("SYS1", Os400Tcp.getHostName(as400));

        os400RegisteredApp app = new os400RegisteredApp();
        app.setProductName("Demo");
        app.setComponentName("Server");
        assertThrows(ServiceException.class, app::registerComponent); // a feature name is required
        app.setFeatureName("Base");
        app.registerComponent();
        app.unregisterComponent();
        // Two qszupdra PCML lines are expected across the register and unregister calls that
        // follow the refused attempt.
        assertEquals(2, Files.readAllLines(ifs.resolve("commands.log")).stream().filter(c -> c.startsWith("PCML com.ibm.wizard.platform.as400.qszupdra")).count());
    }
}
