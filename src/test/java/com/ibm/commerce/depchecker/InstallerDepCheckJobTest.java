/*
 * Runs the dependency checker the way the installer does. The toolkit's static setters take the
 * file, security and system services of a new installer wizard. DepCheck then evaluates two rules
 * through the toolkit class it is given by name. One rule probes a file the test writes and must
 * yield "true". The other asks for a registry key with no registry service set, and it must be
 * recorded as a product exception while check still returns results. The last asserts call the
 * toolkit directly for free space and an environment variable.
 */
package com.ibm.commerce.depchecker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.commerce.depchecker.engine.CheckResults;
import com.ibm.commerce.depchecker.engine.DepCheck;
import com.ibm.commerce.depchecker.engine.toolkit.ISMPToolkitInterface;
import com.ibm.commerce.depchecker.trace.TraceController;
import com.ibm.commerce.depchecker.trace.Tracer;
import com.installshield.wizard.Wizard;
import com.installshield.wizard.service.WizardServices;
import com.installshield.wizard.service.file.FileService;
import com.installshield.wizard.service.security.SecurityService;
import com.installshield.wizard.service.system.SystemUtilService;
import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The dependency check inside the installer: the installer's services handed to the toolkit, as the DependencyChecker bean does. */
class InstallerDepCheckJobTest {

    @Test
    void checksWithTheInstallerServices(@TempDir Path dir) throws Exception {
        WizardServices services = new Wizard().getServices();
        // These setters are static, so the services are held at class level and not per toolkit
        // instance.
        ISMPToolkitInterface.setRegistryService(null); // no registry service off Windows
        ISMPToolkitInterface.setFileService((FileService) services.getService("fileService"));
        ISMPToolkitInterface.setSecurityService((SecurityService) services.getService("securityService"));
        ISMPToolkitInterface.setSystemService((SystemUtilService) services.getService("systemUtilService"));
        Files.writeString(dir.resolve("config.xml"), "<server port=\"8080\"/>");
        // Each #function line binds a rule-language name to a tool class method and its argument
        // count. The property lines then call those names for product demo's config and reg
        // properties.
        String rules = "#function exists com.ibm.commerce.depchecker.tools.FSUtils::fileExists(1)\n"
                + "#function reg com.ibm.commerce.depchecker.tools.RegTool::getRegKey(1)\n"
                + "demo.config=exists(\"" + dir.resolve("config.xml") + "\")\n"
                + "demo.reg=reg(\"HKEY_LOCAL_MACHINE\\\\SOFTWARE\\\\Demo\")\n";
        // The last argument names the toolkit class that DepCheck uses for the probes.
        CheckResults results = new DepCheck(new ByteArrayInputStream(rules.getBytes()), new Tracer(new TraceController()),
                "com.ibm.commerce.depchecker.engine.toolkit.ISMPToolkitInterface").check();
        assertEquals("true", results.getProductProperties("demo").getProperty("config"));
        // With the registry service null, the reg rule lands among the product's exceptions, keyed
        // by its property name.
        assertTrue(results.getProductExceptions("demo").containsKey("reg"));
        assertTrue(new ISMPToolkitInterface().filesystemGetFreespace(dir.toString()) > 0);
        // The toolkit must read the same PATH as the JVM's own process environment.
        assertEquals(System.getenv("PATH"), new ISMPToolkitInterface().environmentGet("PATH"));
    }
}
