/*
 * Runs the dependency checker end to end on rule text through the check helper. It checks the
 * product properties the checker yields, the errors it raises for malformed rules, and how
 * VersionTool compares versions. Tests that need input files write them into a JUnit temporary
 * directory.
 */
package com.ibm.commerce.depchecker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.commerce.depchecker.common.VersionTool;
import com.ibm.commerce.depchecker.engine.CheckResults;
import com.ibm.commerce.depchecker.engine.DepCheck;
import com.ibm.commerce.depchecker.engine.DepCheckException;
import com.ibm.commerce.depchecker.trace.TraceController;
import com.ibm.commerce.depchecker.trace.Tracer;
import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The standalone prerequisite check: rules evaluated with the probe tools through the legacy toolkit. */
class MetaCheckerTest {

    /**
     * Each call parses and evaluates the rules afresh, with a new tracer and the toolkit named by
     * the class-name string.
     */
    private static CheckResults check(String rules) throws DepCheckException {
        return new DepCheck(new ByteArrayInputStream(rules.getBytes()), new Tracer(new TraceController()),
                "com.ibm.commerce.depchecker.engine.toolkit.ITJToolkitInterface").check();
    }

    @Test
    void evaluatesRulesWithProbeTools(@TempDir Path dir) throws Exception {
        Files.writeString(dir.resolve("config.xml"), "<server port=\"8080\"/>");
        Files.writeString(dir.resolve("vpd.properties"), "db2.install|1|2|3|/opt/db2|8.2.0|x\n");
        // Rewriting demo.home points the rules at the temporary directory, so the probes read the
        // config.xml and vpd.properties written above.
        String rules = Files.readString(Path.of("src/test/resources/depchecker/rules.txt"))
                .replace("demo.home=\"src/test/resources/depchecker\"", "demo.home=\"" + dir + "\"");
        Properties demo = check(rules).getProductProperties("demo");
        assertEquals("true", demo.getProperty("config"));
        // The expected port value keeps its trailing comma exactly as the check returns it.
        assertEquals("8080,", demo.getProperty("port"));
        assertEquals("true", demo.getProperty("db2"));
        assertEquals("yes", demo.getProperty("javaok"));
    }

    @Test
    void readsThePrimaryLanguageOfTheMidrangeSystem(@TempDir Path ifs) throws Exception {
        Files.copy(Path.of("src/test/resources/as400/system.properties"), ifs.resolve("system.properties"));
        // The property is set for the whole JVM and is not cleared after the test.
        System.setProperty("as400.root", ifs.toString());
        String rules = Files.readString(Path.of("src/test/resources/depchecker/os400.txt"));
        assertEquals("2924", check(rules).getProductProperties("demo").getProperty("language"));
    }

    @Test
    void reportsRuleSyntaxErrors() throws Exception {
        String bad = Files.readString(Path.of("src/test/resources/depchecker/bad.txt"));
        assertTrue(assertThrows(DepCheckException.class, () -> check(bad)).getMessage().startsWith("Invalid function declaration"));
        // A constraint with an unknown name or an incomplete AND expression must raise
        // DepCheckException rather than yield a result.
        assertThrows(DepCheckException.class, () -> check("#constraint c nosuch\n"));
        assertThrows(DepCheckException.class, () -> check("#constraint c java.java.version>=1 AND java.x\n"));
        // a closing brace with no using block open: reported, not a parse that silently stops
        assertThrows(DepCheckException.class, () -> check("demo.a=\"1\"\n}\ndemo.b=\"2\"\n"));
    }

    @Test
    void comparesVersions() {
        // Components compare as numbers, so 1.10 beats 1.9, and a trailing zero component does not
        // make 5.0 and 5.0.0 differ.
        assertTrue(VersionTool.compare("1.10", ">", "1.9"));
        assertTrue(VersionTool.compare("5.0", "=", "5.0.0"));
        assertTrue(VersionTool.compare("2.1", "!=", "2.2"));
        assertFalse(VersionTool.compare("1.4.2", ">=", "1.5"));
        // An unknown operator throws instead of returning false.
        assertThrows(RuntimeException.class, () -> VersionTool.compare("1", "~", "2"));
    }
}
