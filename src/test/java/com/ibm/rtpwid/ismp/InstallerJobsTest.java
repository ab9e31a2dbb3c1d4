/*
 * Runs each installer job through WizardRunner on a wizard description written to the test's temp
 * folder. It checks the files the job leaves, resolved variables, bean properties, the product
 * summary and the exit code. A description lists wizard beans, which run in the order given, and
 * product beans, which run at the install step. Every DIR in the text becomes the temp folder, and
 * most descriptions start with INIT. Several tests assume a Unix-like host with sh, pwd and id.
 */
package com.ibm.rtpwid.ismp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.rtpwid.ismp.product.actions.PathConvert;
import com.ibm.rtpwid.ismp.wizard.actions.CurrentTime;
import com.ibm.rtpwid.ismp.wizard.actions.EclipsePreReq;
import com.ibm.rtpwid.ismp.wizard.actions.FileSearcher;
import com.ibm.rtpwid.ismp.wizard.actions.GetIniValue;
import com.ibm.rtpwid.ismp.wizard.actions.GetPropertiesValue;
import com.ibm.rtpwid.util.DGYUtil;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductException;
import com.installshield.product.actions.ExecAction;
import com.installshield.product.service.product.ProductService;
import com.installshield.wizard.WizardBean;
import com.installshield.wizard.WizardPanel;
import com.installshield.wizard.WizardRunner;
import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizardx.panels.UserInputPanel;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.time.Duration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The installer jobs, each run through the engine stand-in's runner on a wizard description. */
class InstallerJobsTest {
    /**
     * The bootstrap bean that most descriptions name first. The first test shows it wiring the
     * toolkit's services, the build id and the $SP resolver method.
     */
    private static final String INIT = "init.class = com.ibm.rtpwid.ismp.wizard.actions.InitializeToolkit\n";

    @TempDir
    Path dir;

    /**
     * Each call overwrites wizard.properties in the same folder, so a test that runs twice keeps
     * only the last description. Every occurrence of DIR anywhere in the text is replaced by the
     * folder's path. The run is an uninstall only when the text contains uninstall = true, which
     * none of these descriptions do.
     */
    private WizardRunner run(String description, String... args) throws Exception {
        Path f = dir.resolve("wizard.properties");
        Files.writeString(f, description.replace("DIR", dir.toString()));
        WizardRunner r = new WizardRunner(f.toFile(), args);
        r.run(description.contains("uninstall = true"));
        return r;
    }

    /**
     * Finds wizard beans only; product beans are reached through the product tree instead.
     */
    private static WizardBean bean(WizardRunner r, String id) {
        return r.getWizard().getWizardTree().findWizardBean(id);
    }

    private static String read(Path p) throws Exception {
        return Files.readString(p);
    }

    @Test
    void bootstrapWiresServicesAndResolverMethods() throws Exception {
        // The buildid value is expected back as init.buildDate, and the -rtpwid.debug argument is
        // expected to set is.debug to 1.
        Files.writeString(dir.resolve("buildid.properties"), "buildid=b42\n");
        WizardRunner r = run("wizard.beans = init\n" + INIT + "init.buildidFile = DIR/buildid.properties\n", "-rtpwid.debug");
        assertEquals("b42", r.getWizard().getServices().resolveString("$W(init.buildDate)"));
        // The utility's static accessors are expected to point at this run's services, and the
        // target OS tag to equal the local one.
        assertEquals(DGYUtil.getLocalOSTag(), DGYUtil.getTargetOSTag());
        assertTrue(DGYUtil.getFileService() != null && DGYUtil.getWizardService() == r.getWizard().getServices());
        assertEquals("1", System.getProperty("is.debug"));
        // $SP, registered by InitializeToolkit at build time, gives the path itself off Windows
        assertEquals("/opt/x y", r.getWizard().getServices().resolveString("$SP(/opt/x y)"));
    }

    @Test
    void readsValuesIntoProperties() throws Exception {
        // The values the read beans must find: a plain property, and a key under the server
        // section of an INI file.
        Files.writeString(dir.resolve("app.properties"), "app.port=9080\n");
        Files.writeString(dir.resolve("app.ini"), "[server]\nhost=localhost\n");
        // Wizard beans run in the listed order, which matters twice. First, sys reads
        // $W(now.time), so now must come before it. Second, the two status lookups sit on either
        // side of install, giving NOT FOUND before it and INSTALLED plus the install location
        // after it.
        WizardRunner r = run("wizard.beans = init, now, sys, props, missing, ini, before, install, after\n" + INIT
            + "before.class = com.ibm.rtpwid.ismp.wizard.actions.GetInfoFromVPDPropertiesFile\nbefore.uid = VPD-APP\n"
            + "install.class = com.installshield.product.wizardbeans.InstallAction\n"
            + "after.class = com.ibm.rtpwid.ismp.wizard.actions.GetInfoFromVPDPropertiesFile\nafter.uid = VPD-APP\nafter.action = 1\n"
            + "product.installLocation = DIR\nproduct.key = @k\nproduct.k.class = com.installshield.product.SoftwareObjectKey\n"
            + "product.k.UID = VPD-APP\nproduct.beans = f\nf.class = com.installshield.product.ProductFeature\n"
            + "now.class = com.ibm.rtpwid.ismp.wizard.actions.CurrentTime\n"
            + "sys.class = com.ibm.rtpwid.ismp.wizard.actions.SetSystemProperty\n"
            + "sys.propertyName = install.time\nsys.propertyValue = $W(now.time)\n"
            + "props.class = com.ibm.rtpwid.ismp.wizard.actions.GetPropertiesValue\n"
            + "props.fileName = DIR/app.properties\nprops.propertyName = app.port\n"
            + "missing.class = com.ibm.rtpwid.ismp.wizard.actions.GetPropertiesValue\n"
            + "missing.fileName = DIR/none.properties\nmissing.propertyName = app.port\n"
            + "missing.useDefaultValue = true\nmissing.propertyDefaultValue = 80\n"
            + "ini.class = com.ibm.rtpwid.ismp.wizard.actions.GetIniValue\n"
            + "ini.fileName = DIR/app.ini\nini.subject = server\nini.variable = host\n");
        // The system property holds the same time string that the now bean reports.
        assertEquals(((CurrentTime) bean(r, "now")).getTime(), System.getProperty("install.time"));
        assertEquals("9080", ((GetPropertiesValue) bean(r, "props")).getPropertyValue());
        // The file named by missing does not exist, so with useDefaultValue set the default 80 is
        // expected.
        assertEquals("80", ((GetPropertiesValue) bean(r, "missing")).getPropertyValue());
        assertEquals("localhost", ((GetIniValue) bean(r, "ini")).getValue());
        // Both lookups use the UID that the product key declares, VPD-APP, so the product's own
        // install is what turns NOT FOUND into INSTALLED with the folder as its location.
        assertEquals("NOT FOUND", r.getWizard().getServices().resolveString("$W(before.installStatus)"));
        assertEquals("INSTALLED " + dir, r.getWizard().getServices().resolveString("$W(after.installStatus) $W(after.installLocation)"));
    }

    @Test
    void editsTextAndIniFiles() throws Exception {
        // The conf file has a comment line that must be kept and the one line that the update
        // replaces.
        Files.writeString(dir.resolve("app.conf"), "# conf\nLogLevel warn\n");
        Files.writeString(dir.resolve("app.ini"), "[server]\nport=80\n");
        // The ascii action replaces the line matching LogLevel and adds a Listen line. Its
        // $J(listen.port) names a system property this test never sets, so it resolves to nothing
        // and leaves Listen with a trailing space. The path value is written with doubled escapes,
        // so the properties loader reads single backslashes.
        WizardRunner r = run("wizard.beans = init, ascii\n" + INIT
            + "ascii.class = com.installshield.wizardx.actions.AsciiFileUpdateWizardAction\n"
            + "ascii.asciiFile = DIR/app.conf\nascii.commentChars = #\nascii.addAction = @a, @b\n"
            + "ascii.a.class = com.installshield.wizardx.ascii.Update\nascii.a.search = LogLevel\nascii.a.newLine = LogLevel info\n"
            + "ascii.b.class = com.installshield.wizardx.ascii.Update\nascii.b.operation = add\nascii.b.newLine = Listen $J(listen.port)\n"
            + "product.installLocation = DIR\nproduct.beans = ini, nofile, path\n"
            + "ini.class = com.ibm.rtpwid.ismp.product.actions.IniFileUpdate\n"
            + "ini.fileName = DIR/app.ini\nini.subject = server\nini.variable = port\nini.value = 9443\n"
            + "nofile.class = com.ibm.rtpwid.ismp.product.actions.IniFileUpdate\n"
            + "nofile.fileName = DIR/none.ini\nnofile.subject = s\nnofile.variable = v\nnofile.value = 1\n"
            + "path.class = com.ibm.rtpwid.ismp.product.actions.PathConvert\npath.path = C:\\\\Program Files\\\\app\n");
        assertEquals("# conf\nLogLevel info\nListen \n", read(dir.resolve("app.conf")));
        // The update keeps a copy of the original file beside it, with the .bak suffix.
        assertTrue(Files.exists(dir.resolve("app.conf.bak")));
        assertEquals("[server]\nport=9443\n", read(dir.resolve("app.ini")));
        // PathConvert turns each backslash into a forward slash and keeps the space.
        assertEquals("C:/Program Files/app", ((PathConvert) r.getWizard().getServices().getProductTree().getBean("path")).getValue());
        // the missing INI file fails the install, and the product summary tells so
        ProductService ps = (ProductService) r.getWizard().getServices().getService(ProductService.NAME);
        // nofile names an INI file that does not exist. That one failure is expected to make the
        // product summary report the installation as failed, while the other edits above still
        // took effect.
        assertTrue(ps.getProductSummary("/product.xml", 2, "text").getProperty("summary.msg").contains("The installation failed."));
    }

    @Test
    void copiesBacksUpAndDeletesFiles() throws Exception {
        Files.createDirectories(dir.resolve("src"));
        Files.writeString(dir.resolve("src/a.txt"), "a");
        Files.createDirectories(dir.resolve("tmp/sub"));
        // Neither out nor inst exists before the run, so the copies are expected to create their
        // parent folders. pcopy's destination resolves through its parent bean5, whose relative
        // install location app sits under DIR/inst, giving inst/app/p.txt. missing.txt in the
        // backup list does not exist, and the run still returns.
        WizardRunner r = run("wizard.beans = init, copy, install, clean, removecom\n" + INIT
            + "copy.class = com.ibm.rtpwid.ismp.wizard.actions.CopyFile\ncopy.source = DIR/src/a.txt\ncopy.destination = DIR/out/w.txt\n"
            + "install.class = com.installshield.product.wizardbeans.InstallAction\n"
            + "clean.class = com.ibm.rtpwid.ismp.wizard.actions.DeleteDirectory\nclean.directory = DIR/tmp\n"
            + "removecom.class = com.syrerio.tec.install.lp.custombeans.RemoveComDir\n"
            + "product.installLocation = DIR/inst\nproduct.beans = bean5, pcopy, src2, backup\n"
            + "bean5.class = com.installshield.product.ProductFeature\nbean5.installLocation = app\n"
            + "pcopy.class = com.ibm.rtpwid.ismp.product.actions.CopyFile\npcopy.parent = bean5\n"
            + "pcopy.sourceFile = DIR/src/a.txt\npcopy.destinationFile = $P(bean5.installLocation)/p.txt\n"
            + "src2.class = com.ibm.rtpwid.ismp.product.actions.CopyFileSrcToTarget\n"
            + "src2.sourceFile = DIR/src/a.txt\nsrc2.destinationFile = DIR/out/t.txt\n"
            + "backup.class = com.ibm.rtpwid.ismp.product.actions.BackupFiles\nbackup.runOnInstall = true\n"
            + "backup.sourceDir = DIR/src\nbackup.destinationDir = DIR/inst/app/nls/com\nbackup.backupList = a.txt, missing.txt\n");
        // Each of the three copy jobs is expected to produce the same one-character content at its
        // own target.
        assertEquals("a", read(dir.resolve("out/w.txt")));
        assertEquals("a", read(dir.resolve("inst/app/p.txt")));
        assertEquals("a", read(dir.resolve("out/t.txt")));
        // clean removes tmp together with its sub folder, not just an empty folder.
        assertFalse(Files.exists(dir.resolve("tmp")));
        // the backup went to <install>/nls/com, which RemoveComDir deletes at the end
        assertFalse(Files.exists(dir.resolve("inst/app/nls/com")));
    }

    @Test
    void findsFilesAndChecksPrerequisites() throws Exception {
        // x.jar lies two levels down, so only a recursive search finds it.
        Files.createDirectories(dir.resolve("a/b"));
        Files.writeString(dir.resolve("a/b/x.jar"), "");
        // The rules file declares an exists function and two rules built on it: one for a file
        // that is there and one for a file that is not. $DC with the bean id and the two parts of
        // a rule name reads that rule's result.
        Files.writeString(dir.resolve("rules.txt"), "#function exists com.ibm.commerce.depchecker.tools.FSUtils::fileExists(1)\n"
            + "demo.jar=exists(\"" + dir + "/a/b/x.jar\")\ndemo.other=exists(\"" + dir + "/y.jar\")\n");
        // gated and silentonly share one class and differ only in their conditions. gated needs a
        // y.jar that is nowhere under the folder, so it never runs and its time stays empty.
        // silentonly's interface condition is expected to hold in this run, so it does run.
        WizardRunner r = run("wizard.beans = init, admin, search, eclipse, gated, silentonly, depchk\n" + INIT
            + "depchk.class = com.ibm.rtpwid.ismp.wizard.actions.DependencyChecker\ndepchk.controlFile = rules.txt\n"
            + "admin.class = com.ibm.rtpwid.ismp.wizard.actions.AdminUserCheck\n"
            + "search.class = com.ibm.rtpwid.ismp.wizard.actions.FileSearcher\nsearch.file = x.jar\n"
            + "search.searchDirectories = DIR/none, DIR\nsearch.recursiveSearch = true\n"
            + "eclipse.class = com.ibm.rtpwid.ismp.wizard.actions.EclipsePreReq\n"
            + "gated.class = com.ibm.rtpwid.ismp.wizard.actions.CurrentTime\ngated.conditions = @c\n"
            + "gated.c.class = com.ibm.rtpwid.ismp.wizard.conditions.FileExistsWizardCondition\n"
            + "gated.c.fileName = y.jar\ngated.c.searchDirectories = DIR\ngated.c.recursiveSearch = true\n"
            + "silentonly.class = com.ibm.rtpwid.ismp.wizard.actions.CurrentTime\nsilentonly.conditions = @i\n"
            + "silentonly.i.class = com.ibm.rtpwid.ismp.wizard.conditions.InterfaceCondition\nsilentonly.i.interfaceName = 3\n");
        // The admin check is expected to agree with the host: true exactly when id -u prints 0.
        String uid = new String(new ProcessBuilder("id", "-u").start().getInputStream().readAllBytes()).trim();
        assertEquals(String.valueOf(uid.equals("0")), r.getWizard().getServices().resolveString("$W(admin.isUserAdmin)"));
        // The first search folder does not exist and is passed over. The recursive search of the
        // second folder finds a/b/x.jar, and the paths are compared in canonical form.
        assertEquals(new File(dir.toFile(), "a/b/x.jar").getCanonicalPath(), ((FileSearcher) bean(r, "search")).getAbsoluteFile());
        // The expected value depends only on whether that fixed folder exists on the host, so the
        // check holds on either kind of machine.
        assertEquals(String.valueOf(new File("/opt/wsappdev/plugins").exists()), ((EclipsePreReq) bean(r, "eclipse")).getSEclipseInstalled());
        assertEquals("", ((CurrentTime) bean(r, "gated")).getTime());
        assertFalse(((CurrentTime) bean(r, "silentonly")).getTime().isEmpty());
        assertEquals("true/false", r.getWizard().getServices().resolveString("$DC(depchk,demo,jar)/$DC(depchk,demo,other)"));
    }

    /**
     * assertTimeoutPreemptively runs the install on another thread and aborts it after 10 seconds,
     * so a launch that never reports a start fails the test instead of blocking the suite.
     */
    @Test
    void goesOnWhenAnExecActionNotWaitedForFailsToStart() {
        // the install waits until the command has started; a launch that fails must not hold it there
        assertTimeoutPreemptively(Duration.ofSeconds(10), () -> run("wizard.beans = init\n" + INIT
            + "product.installLocation = DIR\nproduct.beans = bg\n"
            + "bg.class = com.installshield.product.actions.ExecAction\nbg.command = DIR/no-such-command\n"
            + "bg.waitForCompletion = false\n"));
    }

    @Test
    void failsAnExecActionWhoseBundledCommandCannotBeExtracted() {
        // the executable was not packed, so there is no process: the install reports that as its error
        ExecAction bundled = new ExecAction();
        // The command names a file that does not exist, and with bundling on, the action needs a
        // packed executable that is not there. install is expected to throw ProductException even
        // when it would not wait.
        bundled.setCommand(dir.resolve("tool").toString());
        bundled.setBundleExecutable(true);
        bundled.setWaitForCompletion(false);
        assertThrows(ProductException.class, () -> bundled.install(new ProductActionSupport()));
        // The same missing executable is then tried through uninstall, this time waiting and set
        // to run at uninstall time, and must fail the same way.
        bundled.setWaitForCompletion(true);
        bundled.setRuntime(ExecAction.UNINSTALLTIME);
        assertThrows(ProductException.class, () -> bundled.uninstall(new ProductActionSupport()));
    }

    @Test
    void runsCommands() throws Exception {
        // Product beans run in the listed order: exec, indir, wait, bad. bad names a command that
        // does not exist, yet the run is expected to return with the earlier output still in
        // place. indir runs pwd from DIR/work, with its standard output sent to pwd.txt.
        Files.createDirectories(dir.resolve("work"));
        run("wizard.beans = init\n" + INIT + "product.installLocation = DIR\nproduct.beans = exec, indir, wait, bad\n"
            + "indir.class = com.ibm.rtpwid.ismp.product.actions.ExecActionFromDirectoryPA\nindir.command = pwd\n"
            + "indir.executeDirectory = DIR/work\nindir.stdoutDestination = DIR/pwd.txt\nindir.waitForCompletion = true\n"
            + "exec.class = com.installshield.product.actions.ExecAction\nexec.command = sh\n"
            + "exec.arguments = -c, echo ran > DIR/out.txt\nexec.waitForCompletion = true\n"
            + "wait.class = com.ibm.rtpwid.ismp.product.actions.WaitAction\nwait.installWait = 1\n"
            + "bad.class = com.installshield.product.actions.ExecAction\nbad.command = DIR/no-such-command\nbad.waitForCompletion = true\n");
        // sh -c performs the redirect itself, so out.txt holds echo's line with its newline.
        assertEquals("ran\n", read(dir.resolve("out.txt")));
        // Compared against the canonical path, so a temp folder reached through a symbolic link
        // still matches what pwd prints.
        assertEquals(dir.resolve("work").toFile().getCanonicalPath(), read(dir.resolve("pwd.txt")).trim());
    }

    @Test
    void failsTheInstallWhenAWaitedCommandCannotStart() throws Exception {
        // No waitForCompletion is given, so the action's default applies. A command that cannot
        // start is expected to mark the install failed in the summary.
        WizardRunner r = run("wizard.beans = init\n" + INIT + "product.installLocation = DIR\nproduct.beans = cmd\n"
            + "cmd.class = com.ibm.rtpwid.ismp.product.actions.ExecActionFromDirectoryPA\ncmd.command = DIR/no-such-command\n");
        ProductService ps = (ProductService) r.getWizard().getServices().getService(ProductService.NAME);
        assertTrue(ps.getProductSummary("/product.xml", 2, "text").getProperty("summary.msg").contains("The installation failed."));
        // nor can a command line whose quote is not closed
        r = run("wizard.beans = init\n" + INIT + "product.installLocation = DIR\nproduct.beans = cmd\n"
            + "cmd.class = com.ibm.rtpwid.ismp.product.actions.ExecActionFromDirectoryPA\ncmd.command = echo\ncmd.arguments = it's\n");
        // The second run overwrites the description. The single quote in it's leaves the command
        // line unbalanced, which is also expected to fail the install.
        ps = (ProductService) r.getWizard().getServices().getService(ProductService.NAME);
        assertTrue(ps.getProductSummary("/product.xml", 2, "text").getProperty("summary.msg").contains("The installation failed."));
    }

    /**
     * The same guard as the ExecAction case, applied to the action bound to a directory, with a 60
     * second limit.
     */
    @Test
    void goesOnWhenACommandNotWaitedForFailsToStart() {
        // the install waits until the command has started; a launch that fails must not hold it there
        assertTimeoutPreemptively(Duration.ofSeconds(60), () -> run("wizard.beans = init\n" + INIT
            + "product.installLocation = DIR\nproduct.beans = bg\n"
            + "bg.class = com.ibm.rtpwid.ismp.product.actions.ExecActionFromDirectoryPA\nbg.command = DIR/no-such-command\n"
            + "bg.waitForCompletion = false\n"));
    }

    @Test
    void findsNoApplicationServer() throws Exception {
        // The test expects no application server to be found on the host, so the status bean
        // reports false and the version bean 0.0.0. The summary check accepts either outcome of
        // the install, as long as one is reported.
        WizardRunner r = run("wizard.beans = init, running, version, startapp\n" + INIT
            + "running.class = com.ibm.rtpwid.ismp.wizard.actions.IsWasRunning\n"
            + "version.class = com.ibm.rtpwid.ismp.wizard.actions.WasVersionCheck\n"
            + "startapp.class = com.ibm.rtpwid.ismp.wizard.actions.StartAppServers\nstartapp.applicationServers = Default Server\n"
            + "product.beans = regen\nregen.class = com.ibm.rtpwid.ismp.product.actions.GeneratePluginCfg\nregen.installProperty = true\n");
        assertEquals("false", r.getWizard().getServices().resolveString("$W(running.wasRunning)"));
        assertEquals("0.0.0", r.getWizard().getServices().resolveString("$W(version.wasVersion)"));
        ProductService ps = (ProductService) r.getWizard().getServices().getService(ProductService.NAME);
        assertTrue(ps.getProductSummary("/product.xml", 2, "text").getProperty("summary.msg").contains("The installation"));
    }

    @Test
    void setsUpTheDatabase() throws Exception {
        // The third statement repeats the key of the second one. A count of 2 therefore means the
        // duplicate was refused while the last insert still ran.
        Files.writeString(dir.resolve("create.sql"), "CREATE TABLE T1 (ID INTEGER NOT NULL PRIMARY KEY);\n"
            + "INSERT INTO T1 VALUES (1);\nINSERT INTO T1 VALUES (1);\nINSERT INTO T1 VALUES (2);\n");
        // H2 keeps the database in a file under the temp folder, and the MODE option in the URL
        // sets its compatibility mode.
        String url = "jdbc:h2:" + dir + "/db;MODE=DB2";
        // The database job is gated by an existence condition aimed at the same URL and user. The
        // count below shows that the job ran.
        run("wizard.beans = init\n" + INIT + "product.installLocation = DIR\nproduct.beans = db\n"
            + "db.class = com.ibm.rtpwid.ismp.product.actions.DatabaseConfig\ndb.dbType = db2\n"
            + "db.db2InstallFile = DIR/create.sql\ndb.jdbcDriverClassName = org.h2.Driver\n"
            + "db.jdbcURL = " + url + "\ndb.dbUsername = sa\ndb.dbPassword =\ndb.jdbcDriverPath =\n"
            + "db.conditions = @e\ndb.e.class = com.ibm.rtpwid.ismp.product.conditions.DB2DatabaseExistence\n"
            + "db.e.jdbcDriverClassName = org.h2.Driver\ndb.e.jdbcURL = " + url + "\ndb.e.dbUsername = sa\ndb.e.jdbcDriverPath =\n");
        // The check opens its own connection to the same file after the run, and
        // try-with-resources closes the connection and the result set.
        try (Connection c = DriverManager.getConnection(url, "sa", "");
             ResultSet rs = c.createStatement().executeQuery("SELECT COUNT(*) FROM T1")) {
            rs.next();
            // the duplicate key row is refused and the statements after it still run
            assertEquals(2, rs.getInt(1));
        }
    }

    @Test
    void setsRegistryValuesAndShortNames() throws Exception {
        // name writes the uninstall display name under the product key's UID, REG-APP. Its
        // $J(java.specification.version) is resolved from the running JVM, so the expected Example
        // 17 assumes a Java 17 runtime. shortp's result is not checked.
        WizardRunner r = run("wizard.beans = init, name, shortp\n" + INIT
            + "name.class = com.ibm.rtpwid.ismp.wizard.actions.SetWinUninstallDisplayName\nname.uninstDisplayName = Example $J(java.specification.version)\n"
            + "shortp.class = com.ibm.rtpwid.ismp.wizard.actions.GetShortPathName\nshortp.longPathName = DIR\n"
            + "product.key = @k\nproduct.k.class = com.installshield.product.SoftwareObjectKey\nproduct.k.UID = REG-APP\n"
            + "product.beans = f\nf.class = com.installshield.product.ProductFeature\n");
        // The value is read back from this run's registry service, under the uninstall key named
        // after REG-APP.
        Win32RegistryService reg = (Win32RegistryService) r.getWizard().getServices().getService(Win32RegistryService.NAME);
        assertEquals("Example 17", reg.getStringValue(4, "SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Uninstall\\REG-APP", "DisplayName", false));
    }

    @Test
    void changesPanelsAndFeaturesHeadless() throws Exception {
        // list fills the choices of panel's servers field from the semicolon list, and remove
        // drops its note field. refuse stops the run, so badurl, listed after it, is only checked
        // directly after the run.
        WizardRunner r = run("wizard.beans = init, panel, list, remove, locale, agree, refuse, badurl\n" + INIT
            + "agree.class = com.installshield.wizardx.panels.ApprovalPanel\nagree.approveCaption = Yes\nagree.disapproveCaption = No\n"
            + "refuse.class = com.installshield.wizardx.panels.ApprovalPanel\nrefuse.approveCaption = Yes\nrefuse.disapproveCaption = No\n"
            + "refuse.selection = 2\n"
            + "panel.class = com.installshield.wizardx.panels.UserInputPanel\npanel.fields = @url, @choice, @note\n"
            + "panel.url.class = com.installshield.wizardx.panels.UserInputField\npanel.url.name = url\npanel.url.value = http://127.0.0.1/x\n"
            + "panel.url.validatorClass = com.ibm.rtpwid.ismp.wizard.panels.UrlUserInputFieldValidator\n"
            + "panel.choice.class = com.installshield.wizardx.panels.UserInputField\npanel.choice.name = servers\n"
            + "panel.note.class = com.installshield.wizardx.panels.UserInputField\npanel.note.name = note\n"
            + "list.class = com.ibm.rtpwid.ismp.wizard.actions.UpdateUserInputPanelListField\nlist.userInputPanelBeanID = panel\n"
            + "list.userInputPanelBeanPropertyName = servers\nlist.userInputPanelItemList = server1;server2\n"
            + "remove.class = com.ibm.rtpwid.ismp.wizard.actions.RemoveUserInputField\nremove.userInputPanelBeanID = panel\nremove.fieldName = note\n"
            + "locale.class = com.ibm.rtpwid.ismp.wizard.actions.SetSelectedLocale\n"
            + "badurl.class = com.installshield.wizardx.panels.UserInputPanel\nbadurl.fields = @u\n"
            + "badurl.u.class = com.installshield.wizardx.panels.UserInputField\nbadurl.u.name = u\nbadurl.u.value = not a url\n"
            + "badurl.u.validatorClass = com.ibm.rtpwid.ismp.wizard.panels.UrlUserInputFieldValidator\n"
            + "product.beans = f\nf.class = com.installshield.product.ProductFeature\n");
        // Of the three fields only url and servers are expected to remain, with server2 as the
        // second choice.
        UserInputPanel panel = (UserInputPanel) bean(r, "panel");
        assertEquals(2, panel.getFields().length);
        assertEquals("server2", panel.getFields()[1].getChoices()[1].getValue());
        // The url field holds a well-formed address and passes its validator, while badurl's text
        // is refused.
        assertTrue(panel.queryExit(null));
        assertFalse(((UserInputPanel) bean(r, "badurl")).queryExit(null));
        assertTrue(((WizardPanel) bean(r, "agree")).queryExit(null));
        // agree keeps its default selection and may exit; refuse has selection 2 set and is
        // expected to block the exit.
        assertFalse(((WizardPanel) bean(r, "refuse")).queryExit(null));
        ProductService ps = (ProductService) r.getWizard().getServices().getService(ProductService.NAME);
        // The locale bean is expected to record the JVM's default language as the product's
        // selected locales.
        assertEquals(java.util.Locale.getDefault().getLanguage(), ps.getProductTreeProperty("/product.xml", "selectedLocales"));
        // the refused approval ends the run there: nothing after it, nothing installed, exit code 1
        assertEquals(1, r.getWizard().getExitCode());
        assertTrue(ps.getProductSummary(null, 1, null).getProperty("summary.msg").endsWith("The product has not been installed."));
    }

    @Test
    void dumpsAnArchiveIndex() throws Exception {
        // Two pipe-separated index lines, the second with a trailing extra field.
        Files.writeString(dir.resolve("index.txt"), "bin/a.sh|20|0|app/bin/a.sh|0|493|d1|m1|1|1|1|false|\n"
            + "lib/b.jar|40|2|app/lib/b.jar|0|420|d2|m2|1|1|1|false|launcher\n");
        // The dump tool takes -file, the index path and an output path. It is expected to number
        // entries from 0, so lib/b.jar is ArchiveIndex(1) and nothing is numbered 2.
        assertEquals(0, dump("-file", dir.resolve("index.txt").toString(), dir.resolve("dump.txt").toString()));
        String out = read(dir.resolve("dump.txt"));
        assertTrue(out.contains("ArchiveIndex(1):\nfile name: lib/b.jar\nMD5 name: m2\ntype: BINARY"), out);
        // The other entry's type and the second entry's trailing field, launcher, must also appear
        // in the dump.
        assertTrue(out.contains("type: ASCII_LF_DELIMITER") && out.contains("extra: launcher") && !out.contains("ArchiveIndex(2)"), out);
        // without the index file's name it prints its usage and ends with -1
        assertEquals(255, dump("-file"));
    }

    /**
     * Runs the dump tool in a child JVM with this classpath, with its output on the test's
     * console, and returns the exit status. A -1 from the tool comes back as 255, because a
     * process status keeps only its low eight bits.
     */
    private static int dump(String... args) throws Exception {
        java.util.List<String> cmd = new java.util.ArrayList<>(java.util.List.of(System.getProperty("java.home") + "/bin/java",
            "-cp", System.getProperty("java.class.path"), "com.ibm.rtpwid.ismp.util.ArchiveIndexDump"));
        cmd.addAll(java.util.List.of(args));
        return new ProcessBuilder(cmd).inheritIO().start().waitFor();
    }
}
