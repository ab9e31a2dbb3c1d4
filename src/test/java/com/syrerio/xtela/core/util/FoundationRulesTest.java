package com.syrerio.xtela.core.util;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class FoundationRulesTest
{
    @Test
    void base64WrapsAt76AndRoundTrips() throws Exception
    {
        byte[] data = new byte[100];
        for (int i = 0; i < data.length; i++) data[i] = (byte) (i * 7);
        String text = new BASE64Encoder().encodeBuffer(data);
        String[] lines = text.split("\n");
        assertEquals(2, lines.length);
        assertEquals(76, lines[0].length());
        assertTrue(text.endsWith("\n"));
        assertFalse(new BASE64Encoder().encode(data).endsWith("\n"));
        assertArrayEquals(data, new BASE64Decoder().decodeBuffer(text));
    }

    @Test
    void traceSwitchesSelectCategoriesAndLevel()
    {
        DefaultTraceService ts = new DefaultTraceService();
        ts.setSwitches("1-3,8.2");
        assertTrue(ts.isOn(3, 2));
        assertTrue(ts.isOn(8, 5));
        assertFalse(ts.isOn(4, 5));
        assertFalse(ts.isOn(1, 1));
        ts.setSwitches("1-7.0");
        assertTrue(ts.isOn(7, 1));
        ts.setSwitches("1.9.0");
        assertFalse(ts.isOn(1, 5));
    }

    @Test
    void pathCheckRefusesWhatLeavesTheDirectory()
    {
        String[] err = { "" };
        assertTrue(FileUtilities.pathCheck("task42.log", err));
        assertFalse(FileUtilities.pathCheck("../etc", err));
        assertFalse(FileUtilities.pathCheck("..", err));
        assertFalse(FileUtilities.pathCheck("", err));
        assertFalse(err[0].length() == 0);
    }

    @Test
    void stringArraysJoinAndSplitOnAWholeDelimiter()
    {
        String joined = StringtoStringArray.stringArraytoString(new String[] { "a", "b, c" }, ",  ");
        assertEquals("a,  b, c", joined);
        assertArrayEquals(new String[] { "a", "b, c" }, StringtoStringArray.stringtoStringArray(joined, ",  "));
        assertEquals(0, StringtoStringArray.stringtoStringArray("", ",").length);
    }
}
