package com.syrerio.xtela.report.presentation.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.syrerio.xtela.report.adapter.common.DataExportFactory;
import com.syrerio.xtela.report.adapter.common.DataSource;
import com.syrerio.xtela.report.adapter.common.DataSourceFactory;

/** The QoS log data handler through the report's result set and export, on an archived agent log. */
class ResultSetTest {

    @TempDir
    Path dir;

    private String qosLog() throws Exception {
        File f = dir.resolve("QoSM").resolve("77").resolve("1000.arc").toFile();
        f.getParentFile().mkdirs();
        String rec = "%s 77 10.0.0.5 alice - [12/Dec/2026:10:00:0%s +0000] \"GET %s HTTP/1.1\" 200 5120 127.0.0.1 RTT=%s&ST=40&PRT=120&TOP=%s";
        Files.writeString(f.toPath(), String.format(rec, "1", "1", "/shop/a.html", "250", "9") + "\0"
                + String.format(rec, "2", "2", "/shop/b.html", "900", "9") + "\0"
                + String.format(rec, "3", "3", "/shop/c.html", "150", "5") + "\0");
        return f.getPath();
    }

    private static String xml(String file, String... filters) throws ResultSetException {
        return new ResultSet().getResultSet(new Vector<>(List.of(file)), new Vector<>(List.of(filters)));
    }

    @Test
    void filtersRecordsAndChoosesColumns() throws Exception {
        String file = qosLog();
        String top = xml(file, "KEY_VALUE EQUALS top 9", "SELECT uri,rtt");
        assertTrue(top.startsWith("<?xml version='1.0' standalone='yes' ?><result-set name=\"application/x-qos\" population=\"2\">"), top);
        assertTrue(top.contains("<column name=\"uri\"") && top.contains("<column name=\"rtt\""), top);
        assertTrue(!top.contains("<column name=\"prt\""), top);
        String range = xml(file, "RANGE BETWEEN rtt 100 300");
        assertTrue(range.contains("population=\"2\"") && range.contains("<column name=\"prt\""), range);
        assertTrue(xml(file, "KEY_VALUE STARTS_WITH uri /shop/c").contains("population=\"1\""));
    }

    @Test
    void exportsEveryRecordOfTheSources() throws Exception {
        DataSource ds = DataSourceFactory.instance(qosLog());
        assertEquals("application/x-qos", ds.getContentType());
        File out = dir.resolve("export.log").toFile();
        DataExportFactory.instance(ds.getContentType()).doExportOperation(new Vector<>(List.of(ds, ds)), out.getPath());
        assertEquals(6, Files.readAllLines(out.toPath()).size());
    }

    @Test
    void noDataAndUnknownLogsAreRefused() throws Exception {
        assertTrue(new ResultSet().getResultSet(new Vector<>(), new Vector<>()).contains("population=\"0\""));
        assertThrows(ResultSetException.class, () -> xml(dir.resolve("QoSM/1/none.arc").toString(), "SELECT uri"));
        File other = dir.resolve("Other").resolve("1.arc").toFile();
        other.getParentFile().mkdirs();
        other.createNewFile();
        assertThrows(ResultSetException.class, () -> xml(other.getPath(), "SELECT uri"));
    }
}
