package com.ibm.rtpwid.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ParsersTest {
    @Test
    void commandLineKeepsQuotedBlanksAndRefusesAnOpenQuote() throws Exception {
        CommandLineParser p = new CommandLineParser();
        assertArrayEquals(new String[] { "sh", "-c", "echo 'a b'" }, p.parse("sh  -c \"echo 'a b'\"", false));
        assertArrayEquals(new String[] { "\"a b\"" }, p.parse("\"a b\"", true));
        assertThrows(InvalidCommandLineException.class, () -> p.parse("run \"open", false));
    }

    @Test
    void iniFileSetsExistingAndNewValuesInTheirSubject(@TempDir Path dir) throws Exception {
        Path f = dir.resolve("a.ini");
        Files.writeString(f, "; c\n[one]\nx = 1\n\n[two]\ny=2\n");
        IniFileParser ini = new IniFileParser(f.toString());
        assertEquals("1", ini.getValue("ONE", "x"));
        assertNull(ini.getValue("two", "x"));
        ini.setValue("one", "x", "9");
        ini.setValue("one", "z", "3");
        ini.setValue("three", "w", "4");
        ini.saveFile();
        assertEquals("; c\n[one]\nx=9\nz=3\n\n[two]\ny=2\n[three]\nw=4\n", Files.readString(f));
    }
}
