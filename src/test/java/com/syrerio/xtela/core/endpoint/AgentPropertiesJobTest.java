/*
 * Points the agent at a temp folder through xs.user.dir and writes a configuration/agent.ini
 * there, then stores a value encrypted through the `AgentPropertyCrypto` singleton. After
 * `persist`, the file holds the key without the plain value, keeps its existing entry, and gains
 * an agent.ini_old copy. The value decrypts back, and the property manager factory reads the
 * original URL from the same file.
 */
package com.syrerio.xtela.core.endpoint;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

/** The agent property files: agent.ini read, values written encrypted and read back, the old file kept. */
class AgentPropertiesJobTest {

    @Test
    void encryptedPropertiesRoundTripThroughAgentIni() throws Exception {
        Path dir = Files.createTempDirectory("agent");
        Files.createDirectories(dir.resolve("configuration"));
        Files.writeString(dir.resolve("configuration/agent.ini"), "dbmgmtsrvurl=http://127.0.0.1:8080/servlet/\n");
        // Both system properties are set before this test's first `getInstance` call.
        System.setProperty("xs.user.dir", dir.toString());
        System.setProperty("xs.agentIDFromDriver", "1cf4377porvp7");

        AgentPropertyCrypto props = AgentPropertyCrypto.getInstance();
        props.setPropertyEncrypt("EncryptedPassword", "s3cret");
        // Writes agent.ini and leaves the previous file as agent.ini_old.
        props.persist();

        String ini = Files.readString(dir.resolve("configuration/agent.ini"));
        assertTrue(ini.contains("EncryptedPassword="));
        assertFalse(ini.contains("s3cret"));
        assertTrue(ini.contains("dbmgmtsrvurl=http"));
        assertTrue(Files.exists(dir.resolve("configuration/agent.ini_old")));
        assertEquals("s3cret", props.getPropertyDecrypt("EncryptedPassword"));
        // A separate entry point reads the untouched key from the same file.
        assertEquals("http://127.0.0.1:8080/servlet/", AgentPropertyManagerFactory.getInstance().getProperty("dbmgmtsrvurl"));
    }
}
