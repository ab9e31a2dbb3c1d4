package com.ibm.wizard.platform.linuxppc;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class UnixCryptTest {

    // expected values from the C library's crypt(3): perl -e 'print crypt("secret","ab")'
    @Test
    void matchesTheCLibraryCrypt() {
        assertEquals("abNANd1rDfiNc", UnixCrypt.crypt("ab", "secret"));
        assertEquals("xYJPQON7N9.Ls", UnixCrypt.crypt("xY", "password"));
        assertEquals("..X8NBuQ4l6uQ", UnixCrypt.crypt("..", ""));
        // only the first eight characters count
        assertEquals("Z9DF/QJ7UwAaA", UnixCrypt.crypt("Z9", "averylongpassword"));
        assertEquals("Z9DF/QJ7UwAaA", UnixCrypt.crypt("Z9", "averylon"));
    }
}
