/*
 * Writes a flat registry file, points the itj.registry property at it, and reads the environment
 * and that registry through ITJToolkitInterface.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.commerce.depchecker.engine.toolkit.ITJToolkitInterface;
import com.ibm.commerce.depchecker.engine.toolkit.ToolkitInterface;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The legacy toolkit's platform layer as the prerequisite checker reaches it. */
class LegacyToolkitTest {

    @Test
    void environmentAndRegistryThroughThePlatformLayer(@TempDir Path dir) throws Exception {
        Path reg = dir.resolve("registry");
        // Each line is a root, a path with doubled backslashes, and a value; entries under
        // 80000002 are read after HKEY_LOCAL_MACHINE is set as root.
        Files.writeString(reg, "80000002\\\\SOFTWARE\\\\Demo\\\\Version=1.2\n80000002\\\\SOFTWARE\\\\Demo\\\\Path\\\\Bin=/opt/demo/bin\n");
        System.setProperty("itj.registry", reg.toString());
        ITJToolkitInterface tk = new ITJToolkitInterface();

        // The lowercase name is expected to find HOME.
        assertEquals(System.getenv("HOME"), tk.environmentGet("home"));
        tk.registrySetRoot(ToolkitInterface.HKEY_LOCAL_MACHINE);
        assertEquals("1.2", tk.registryGetValue("SOFTWARE\\Demo\\Version"));
        // Path holds a value of its own yet is listed alongside Version; sorting removes any
        // dependence on enumeration order.
        assertEquals(java.util.List.of("Path", "Version"), Collections.list(tk.registryGetChildren("SOFTWARE\\Demo")).stream().sorted().toList());
        assertTrue(tk.registryKeyExists("SOFTWARE\\Demo\\Path"));
        assertFalse(tk.registryKeyExists("SOFTWARE\\Other"));
    }
}
