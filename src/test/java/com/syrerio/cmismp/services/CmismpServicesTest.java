/*
 * Builds an Installer and registers the environment and product registry services under their NAME
 * constants in its shared service registry. One test sets environment variables from a
 * pipe-separated stream and restores them, checks free space on a temporary directory, and applies
 * a response file to beans. Another turns a product stream into registry entries and writes them
 * back. A third works on the status logger's singleton and clears it afterwards.
 */
package com.syrerio.cmismp.services;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.it.rome.slm.install.Installer;
import com.installshield.wizard.service.system.SystemUtilService;
import com.syrerio.cmismp.util.CmOptions;
import com.syrerio.cmismp.util.EnvironmentVariableList;
import com.syrerio.cmismp.util.ProductInfo;
import com.syrerio.cmismp.util.ProductInfoUtils;
import com.syrerio.cmismp.wizard.actions.CMILoadResponseFile;
import com.syrerio.cmismp.wizard.actions.SetJavaProperties;
import com.syrerio.cmismp.wizard.panels.CommonStatusLogger;
import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.PropertyResourceBundle;
import java.util.Set;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Environment and registry services, and a response file applied to the beans. */
class CmismpServicesTest {

    @Test
    void environmentFreeSpaceAndResponseFile(@TempDir Path dir) throws Exception {
        Installer inst = new Installer();
        inst.services.setServiceClass(EnvironmentService.NAME, EnvironmentService.class.getName());
        inst.services.setServiceClass(ProductRegistryService.NAME, ProductRegistryService.class.getName());
        SystemUtilService system = (SystemUtilService) inst.services.getService("systemUtilService");
        EnvironmentService env = (EnvironmentService) inst.services.getService(EnvironmentService.NAME);
        // Each line holds name=value followed by the pipe-separated fields STRING and REPLACE.
        EnvironmentVariableList vars = env.convertEnvironmentSource(new ByteArrayInputStream(
                "TLM_HOME=/opt/tlm|STRING|REPLACE\n".getBytes()));
        // setSystemVariableList returns the prior values, which restoreSystemVariableList puts
        // back; after that, TLM_HOME must no longer read /opt/tlm.
        EnvironmentVariableList previous = env.setSystemVariableList(vars);
        assertEquals("/opt/tlm", system.getEnvironmentVariable("TLM_HOME"));
        env.restoreSystemVariableList(previous);
        assertFalse("/opt/tlm".equals(system.getEnvironmentVariable("TLM_HOME")));

        ProductRegistryService registry = (ProductRegistryService) inst.services.getService(ProductRegistryService.NAME);
        assertTrue(registry.getSpaceAvailable(dir.toString()) > 0);
        assertTrue(registry.checkIfSpaceIsThere(dir.toString(), 1));
        // Integer.MAX_VALUE is more than the disk holds, so this check fails, while a path that
        // does not exist yet still passes with 1.
        assertFalse(registry.checkIfSpaceIsThere(dir.toString(), Integer.MAX_VALUE));
        assertTrue(registry.checkIfSpaceIsThere(dir.resolve("not/yet/created").toString(), 1));

        Path response = Files.writeString(dir.resolve("response.txt"),
                "# settings\n-W javaProps.name=\"tlm.home\"\n-W javaProps.value=\"/opt/tlm 2\"\n");
        // CmOptions is given the response file's path before the load action runs; its -W lines
        // name the javaProps bean, and the quotes keep the space in /opt/tlm 2.
        new CmOptions().execute(inst.wizard, new String[] {response.toString()});
        SetJavaProperties props = inst.bean("javaProps", new SetJavaProperties());
        // The load action runs before the javaProps bean, so the name and value from the response
        // file are in place when SetJavaProperties sets tlm.home.
        inst.run(inst.bean("loadResponseFile", new CMILoadResponseFile()), props);
        assertEquals("/opt/tlm 2", System.getProperty("tlm.home"));
    }

    @Test
    void aProductStreamLinksEachProductToItsOwnDependencies() throws Exception {
        Installer inst = new Installer();
        inst.services.setServiceClass(ProductRegistryService.NAME, ProductRegistryService.class.getName());
        ProductRegistryService registry = (ProductRegistryService) inst.services.getService(ProductRegistryService.NAME);
        // The three products name one another in their comma lists, and the set comparison
        // requires each to be written back exactly as read, whatever order the registry lists them
        // in.
        List<String> products = List.of("Alpha|1.0|INSTALLED|*|Beta,Gamma", "Beta|1.0|INSTALLED|Alpha|*", "Gamma|2.0|SELECTED|Alpha,Beta|*");
        String stream = "p1=" + products.get(0) + "\np2=" + products.get(1) + "\np3=" + products.get(2) + "\n";
        Set<String> written = new HashSet<>();
        for (Object product : registry.createRegistry(new ByteArrayInputStream(stream.getBytes()),
                new PropertyResourceBundle(new StringReader(""))).getProductInfoList())
            written.add(ProductInfoUtils.getProductInfoAsString((ProductInfo) product));
        assertEquals(new HashSet<>(products), written);
    }

    // the status board answers a key with its entry, and a key no entry has with nothing
    @Test
    void theStatusBoardFindsOnlyTheEntryWithTheKey() {
        // The logger is a singleton, so clear at the end keeps these entries out of later tests.
        CommonStatusLogger board = CommonStatusLogger.getInstance();
        board.add("db", "database created", null);
        board.add("user", "user created", null);
        assertEquals("database created", board.getEntry("db").getMessage());
        assertNull(board.getEntry("agent"));
        board.clear();
    }
}
