/*
 * Builds a minimal InstallShield product tree holding one AgentStartupCreatorOnUnix bean and runs
 * its install. It then checks the shell script that install writes: its location, mode, key lines,
 * their order and its sh syntax.
 */
package com.ibm.db2pm.installer.product.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.db2pm.installer.db2.DB2;
import com.ibm.db2pm.installer.db2.DB2Location;
import com.ibm.db2pm.installer.db2.DB2Signature;
import com.ibm.db2pm.installer.db2.DB2VisualExplain;
import com.installshield.product.Product;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductTree;
import com.installshield.wizard.Wizard;
import com.installshield.wizard.service.WizardServices;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermissions;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AgentStartupCreatorOnUnixTest {

    // the agent's start-up script is written at install, in order, mode 755, and valid sh
    @Test
    void writesTheAgentStartupScript(@TempDir Path dir) throws Exception {
        WizardServices services = new Wizard().getServices();
        ProductTree tree = new ProductTree();
        Product product = new Product();
        product.setBeanId("product");
        product.setInstallLocation(dir.toString());
        tree.setRoot(product);
        AgentStartupCreatorOnUnix creator = new AgentStartupCreatorOnUnix();
        creator.setBeanId("startup");
        creator.setDisplayName("PE Agent");
        creator.setInstallLocation("bin");
        creator.setScriptName("db2peage");
        creator.setJreLocation("/opt/jre");
        creator.setJavaExecutable("bin/java");
        creator.setMainClass("com.example.Agent");
        creator.setClasspath(new String[] { "a.jar", "b.jar" });
        tree.add(product, creator);
        services.setProductTree(tree);
        product.initialize(services);
        creator.initialize(services);
        File db2 = dir.resolve("db2").toFile();
        // The DB2 array stored under the key DB2 supplies the path that the script's DB2_PATH line
        // must contain.
        services.setValue("DB2", new DB2[] { new DB2(1, 8, "elic", "", "", new DB2Signature[] { new DB2Signature("IBM_db2elic81", 8, 1, 0, 64) },
            new DB2Location[] { new DB2Location(db2) }, new DB2VisualExplain[1]) });
        // The test creates bin itself, so the script's directory exists when install writes into
        // it.
        dir.resolve("bin").toFile().mkdirs();

        creator.install(new ProductActionSupport());

        // The script path is the product location, then the creator's relative bin location, then
        // the script name.
        File script = dir.resolve("bin/db2peage").toFile();
        String text = Files.readString(script.toPath());
        assertEquals("rwxr-xr-x", PosixFilePermissions.toString(Files.getPosixFilePermissions(script.toPath())));
        assertTrue(text.startsWith("#!/bin/sh\n"));
        // JAVA_CMD joins the JRE location and the relative executable: /opt/jre plus bin/java
        // gives /opt/jre/bin/java.
        assertTrue(text.contains("JAVA_CMD=\"/opt/jre/bin/java\"\n"));
        // The inherited CLASSPATH comes first, and each entry follows a colon and a
        // backslash-newline continuation.
        assertTrue(text.contains("CLASSPATH=${CLASSPATH}:\\\na.jar:\\\nb.jar\nexport CLASSPATH\n"));
        assertTrue(text.contains("DB2_PATH=\" " + db2.getAbsolutePath() + "\""));
        // The DB2search function must be defined before the line that calls it, because sh runs
        // the file from top to bottom.
        assertTrue(text.indexOf("DB2search()") < text.indexOf("\nDB2search\n"));
        // sh -n parses the script without running it, so exit code 0 means the syntax is valid.
        assertEquals(0, new ProcessBuilder("sh", "-n", script.getPath()).inheritIO().start().waitFor());
    }
}
