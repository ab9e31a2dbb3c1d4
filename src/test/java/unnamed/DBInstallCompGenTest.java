package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DBInstallCompGenTest
{
    @Test
    void sqlFilesBecomeInstallComponents(@TempDir Path dir) throws Exception
    {
        Files.writeString(dir.resolve("site.sql"),
            "/* a table */\nCREATE TABLE SITE ( ID INTEGER NOT NULL );\ninsert into SITE values (1, 'it''s');\n");
        // the generator writes into its working directory, so it runs as its own process there
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
            System.getProperty("java.class.path"), "unnamed.DBInstallCompGen", "-package", "gen", "-pass", "15",
            "site.sql", dir.resolve("site.sql").toString()).directory(dir.toFile()).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        assertEquals(0, p.waitFor());
        String java = Files.readString(dir.resolve("siteDBIC.java"));
        assertTrue(java.contains("package gen;"));
        assertTrue(java.contains("\" CREATE TABLE SITE ( ID INTEGER NOT NULL )\",\n   \" insert into SITE values (1, 'it''s' )\""));
        assertTrue(java.contains("level = 15;"));
        // a file named with a path is refused, and the others are still made
        assertTrue(out.contains("filename paths not supported yet"), out);
    }
}
