/*
 * Runs the JDK's javadoc tool twice on one sample bean source, each time loading an old-style
 * doclet through OldDocletAdapter from the test class path. BeanHelpDoclet writes HTML help,
 * including a page for the bean and one named after its target property; BeanInfoDoclet fills a
 * template into a BeanInfo source and lists the bean's qualified name in a registry file.
 */
package com.ibm.rtpwid.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import javax.tools.ToolProvider;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The two build-time doclets, run under the JDK's javadoc through the old-doclet adapter. */
class BeanDocletsJobTest {

    private static int javadoc(String... args) {
        // Null streams make the tool use the standard streams; the result is javadoc's exit code,
        // 0 on success.
        return ToolProvider.getSystemDocumentationTool().run(null, null, null, args);
    }

    @Test
    void writeBeanHelpAndBeanInfo(@TempDir Path out) throws Exception {
        String cp = System.getProperty("java.class.path");
        String bean = "src/test/resources/doclet/demo/CopyBean.java";
        // -docletpath is the whole test class path, so both the adapter and the doclet it wraps
        // can be loaded.
        assertEquals(0, javadoc("-docletpath", cp, "-doclet", "com.sun.javadoc.OldDocletAdapter",
                "-olddoclet", "com.ibm.rtpwid.util.BeanHelpDoclet", "-d", out.toString(), bean));
        assertTrue(Files.readString(out.resolve("CopyBean.htm")).contains("Copies the <b>source</b> file"));
        assertTrue(Files.exists(out.resolve("CopyBean_target.htm")));

        assertEquals(0, javadoc("-docletpath", cp, "-doclet", "com.sun.javadoc.OldDocletAdapter",
                "-olddoclet", "com.ibm.rtpwid.util.BeanInfoDoclet", "-d", out.toString(),
                "-beaninfotemplate", "src/test/resources/doclet/BeanInfo.template",
                "-ismpregistrylist", out.resolve("registry.txt").toString(), bean));
        String info = Files.readString(out.resolve("CopyBeanBeanInfo.java"));
        // The generated class sets a display name on each property descriptor; "Target directory"
        // is expected on the one at index 1.
        assertTrue(info.contains("propertyDescriptor[1].setDisplayName(\"Target directory\");"), info);
        // trim allows for a line end after the single class name.
        assertEquals("demo.CopyBean", Files.readString(out.resolve("registry.txt")).trim());
    }
}
