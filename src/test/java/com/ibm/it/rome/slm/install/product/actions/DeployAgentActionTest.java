/*
 * Builds a throwaway agent repository and a one-line agents file, then runs DeployAgentAction
 * against them after the service provider bean. The repository holds a platform list, default
 * install properties, an XSL stylesheet that turns the platform's agent_install.xml into a
 * key=value descriptor, and a shell installer. The installer copies the generated config into the
 * install folder named in it and writes slmrc, which the action reads back as the agent's return
 * code.
 */
package com.ibm.it.rome.slm.install.product.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.it.rome.slm.install.Installer;
import com.ibm.it.rome.slm.install.common.provider.ServiceProvider;
import com.installshield.product.ProductActionSupport;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** An agent deployed on a "remote" host (this machine, through the remote-access stand-in), its rc read from slmrc. */
class DeployAgentActionTest {

    @Test
    void deploysAgentAndReadsItsReturnCode(@TempDir Path dir) throws Exception {
        Path rep = dir.resolve("repository");
        Files.createDirectories(rep.resolve("linux"));
        // The key linux names the platform folder below; the value is its display name.
        Files.writeString(rep.resolve("platforms.properties"), "linux=Linux x86\n");
        // scan_interval here is the default that later appears as scan_interval = 1440 in
        // agent.conf.
        Files.writeString(rep.resolve("agent_install.properties"), "scan_interval=1440\nunused=\n");
        // The parameters line lists the keys written to the agent config; files and
        // install_command come from the platform XML, and os from the osname parameter passed to
        // the transform.
        Files.writeString(rep.resolve("agent_install.xsl"), """
            <xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
            <xsl:output method="text"/>
            <xsl:param name="osname"/>
            <xsl:template match="/agent">parameters=divisionName,runtimeAddress,port,secure_port,organization,security_level,scan_interval
            files=<xsl:value-of select="files"/>
            install_command=<xsl:value-of select="command"/>
            os=<xsl:value-of select="$osname"/>
            </xsl:template>
            </xsl:stylesheet>
            """);
        Files.writeString(rep.resolve("linux/agent_install.xml"),
                "<agent><files>agent_install.sh</files><command>sh agent_install.sh</command></agent>");
        // The config file arrives as $1: its agt_install_path line gives the target folder, the
        // file is copied there as agent.conf, and 0 is written to slmrc in the working folder.
        Files.writeString(rep.resolve("linux/agent_install.sh"), """
            dir=$(sed -n 's/^agt_install_path = //p' "$1")
            mkdir -p "$dir" && cp "$1" "$dir/agent.conf"
            echo 0 > slmrc
            """);
        // The asserts below tie the fields: ACME becomes organization, North America divisionName,
        // rt.example runtimeAddress, MED security_level = 1, and the path field is where
        // agent.conf is written.
        Path agents = Files.writeString(dir.resolve("agents.txt"), "localhost;ACME;North America;rt.example;9988;9999;"
                + dir.resolve("agent") + ";MED;linux;root;secret;CP;;;\n");

        // the deploy's "remote" folder is made under java.io.tmpdir: one of this test's own, so no other run shares it
        String tmp = System.getProperty("java.io.tmpdir");
        // Restored in the finally block, because java.io.tmpdir is JVM-wide.
        System.setProperty("java.io.tmpdir", dir.toString());
        try {
            Installer inst = new Installer();
            // The service provider bean runs first so that the deploy action has wizard services
            // to use.
            inst.run(inst.bean("serviceProvider", new ServiceProvider()));
            DeployAgentAction deploy = inst.product("deployAgents", new DeployAgentAction());
            deploy.setAgentsFile(agents.toString());
            deploy.setRepository(rep.toString());
            deploy.install(new ProductActionSupport());

            // localhost is listed as installed after its slmrc held 0.
            assertEquals(List.of("localhost"), deploy.getInstalledAgents());
            String conf = Files.readString(dir.resolve("agent/agent.conf"));
            // The space in the division name is written as +, in URL form encoding.
            assertTrue(conf.contains("divisionName = North+America"), conf);
            assertTrue(conf.contains("organization = ACME"), conf);
            assertTrue(conf.contains("runtimeAddress = rt.example"), conf);
            assertTrue(conf.contains("security_level = 1") && conf.contains("scan_interval = 1440"), conf);
        } finally {
            System.setProperty("java.io.tmpdir", tmp);
        }
    }
}
