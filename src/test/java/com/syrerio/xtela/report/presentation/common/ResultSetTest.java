/*
 * Writes archived agent logs under a JUnit temporary folder, in subfolders QoSM, WSI or STI. It
 * runs them through two paths. ResultSet.getResultSet takes file paths and filter strings such as
 * "KEY_VALUE EQUALS top 9", "RANGE BETWEEN rtt 100 300" or "SELECT uri,rtt" and returns a
 * result-set XML document. For export, DataSourceFactory wraps each file, and DataExportFactory,
 * chosen by the first source's content type, writes every record to one tab-separated file. A
 * folder other than these three, or a missing file, is refused.
 */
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

/** The QoS, crawler and transaction log data handlers through the report's result set and export, on archived agent logs. */
class ResultSetTest {

    @TempDir
    Path dir;

    /** An archived log of task 77 under the application folder, its records ended by NUL as the server writes them. */
    private String archive(String app, String... records) throws Exception {
        // Always file 1000.arc of task 77, so a second call for the same application overwrites
        // the first.
        File f = dir.resolve(app).resolve("77").resolve("1000.arc").toFile();
        f.getParentFile().mkdirs();
        // Records are joined with NUL and a final NUL is added, so every record, the last
        // included, ends with NUL.
        Files.writeString(f.toPath(), String.join("\0", records) + "\0");
        return f.getPath();
    }

    private String qosLog() throws Exception {
        // Arguments are record id, seconds digit, URI, RTT and TOP.
        String rec = "%s 77 10.0.0.5 alice - [12/Dec/2026:10:00:0%s +0000] \"GET %s HTTP/1.1\" 200 5120 127.0.0.1 RTT=%s&ST=40&PRT=120&TOP=%s";
        // The three records have RTT 250, 900 and 150 and TOP 9, 9 and 5.
        return archive("QoSM", String.format(rec, "1", "1", "/shop/a.html", "250", "9"),
                String.format(rec, "2", "2", "/shop/b.html", "900", "9"), String.format(rec, "3", "3", "/shop/c.html", "150", "5"));
    }

    private List<String> export(String... files) throws Exception {
        Vector<DataSource> sources = new Vector<>();
        for (String f : files)
            sources.add(DataSourceFactory.instance(f));
        // Always export.log in the temporary folder, so each export replaces the previous one.
        File out = dir.resolve("export.log").toFile();
        DataExportFactory.instance(sources.get(0).getContentType()).doExportOperation(sources, out.getPath());
        return Files.readAllLines(out.toPath());
    }

    private static String xml(String file, String... filters) throws ResultSetException {
        return new ResultSet().getResultSet(new Vector<>(List.of(file)), new Vector<>(List.of(filters)));
    }

    @Test
    void filtersRecordsAndChoosesColumns() throws Exception {
        String file = qosLog();
        // TOP 9 matches records 1 and 2, giving population 2; SELECT limits the columns to uri and
        // rtt, so prt is absent.
        String top = xml(file, "KEY_VALUE EQUALS top 9", "SELECT uri,rtt");
        assertTrue(top.startsWith("<?xml version='1.0' standalone='yes' ?><result-set name=\"application/x-qos\" population=\"2\">"), top);
        assertTrue(top.contains("<column name=\"uri\"") && top.contains("<column name=\"rtt\""), top);
        assertTrue(!top.contains("<column name=\"prt\""), top);
        // RTT between 100 and 300 keeps 250 and 150 but not 900; with no SELECT every column, prt
        // included, appears.
        String range = xml(file, "RANGE BETWEEN rtt 100 300");
        assertTrue(range.contains("population=\"2\"") && range.contains("<column name=\"prt\""), range);
        // Only /shop/c.html starts with /shop/c.
        assertTrue(xml(file, "KEY_VALUE STARTS_WITH uri /shop/c").contains("population=\"1\""));
    }

    @Test
    void filtersDateStampInGMT() throws Exception {
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("GMT-03:30"));   // the server in the log's zone
        try {
            // Local time 10:00:01 at -0330 is 13:30:01 GMT.
            String file = archive("QoSM", "1 77 10.0.0.5 - - [12/Dec/2026:10:00:01 -0330] \"GET /a.html HTTP/1.1\" 200 10 127.0.0.1 RTT=5&ST=4&PRT=3&TOP=9");
            // The range, given in GMT, matches the record, while the selected dateStamp prints as
            // 10:00:01.
            String gmt = xml(file, "RANGE BETWEEN dateStamp 2026-12-12 13:30:00 2026-12-12 13:30:59", "SELECT dateStamp");
            assertTrue(gmt.contains("population=\"1\"") && gmt.contains(">2026-12-12 10:00:01<"), gmt);
        } finally {
            java.util.TimeZone.setDefault(zone);
        }
    }

    @Test
    void exportsEveryRecordOfTheSources() throws Exception {
        String file = qosLog();
        // The same file given twice yields its three records twice, six lines, with no
        // deduplication.
        assertEquals(6, export(file, file).size());
    }

    @Test
    void exportsCrawlerRecords() throws Exception {
        // %1$s reuses the first argument for the seconds and the page, so record n gets :0n and
        // /pn.html; the following plain %s take the second and third arguments.
        String rec = "%s 77 10.0.0.5 - - [12/Dec/2026:10:00:0%1$s +0000] \"GET /p%1$s.html HTTP/1.1\" 200 10 AS=2048&PN=80&RU=\"-\"&SSV=\"%s\"&SSA=\"%s\"";
        List<String> rows = export(archive("WSI", String.format(rec, 1, "sold out", "price,  cart"), String.format(rec, 2, "", "price")));
        assertEquals(2, rows.size(), rows.toString());
        // The row ends with status, bytes, an empty field for RU="-", port 80, AS 2048, and the
        // SSV and SSA texts without quotes.
        assertTrue(rows.get(0).startsWith("1\t77\t10.0.0.5\t") && rows.get(0).endsWith("\t/p1.html\tHTTP/1.1\t200\t10\t\t80\t2048\tsold out\tprice,  cart"), rows.get(0));
        assertTrue(rows.get(1).startsWith("2\t77\t") && rows.get(1).endsWith("\t/p2.html\tHTTP/1.1\t200\t10\t\t80\t2048\t\tprice"), rows.get(1));
    }

    @Test
    void exportsRecordsWithoutBody() throws Exception {
        String head = "%s 77 10.0.0.5 - - [12/Dec/2026:10:00:01 +0000] \"GET /a.html HTTP/1.1\" 304 %s ";
        List<String> qos = export(archive("QoSM", String.format(head, 1, "-") + "127.0.0.1 RTT=5&ST=4&PRT=3&TOP=9",
                String.format(head, 2, 10) + "127.0.0.1 RTT=5&ST=4&PRT=3&TOP=9"));
        assertEquals(2, qos.size(), qos.toString());
        // A "-" bytes field is exported as 0, and the second record still follows.
        assertTrue(qos.get(0).contains("\t304\t0\t127.0.0.1\t"), qos.get(0));
        String crawl = "AS=10&PN=80&RU=\"-\"&SSV=\"\"&SSA=\"\"";
        List<String> rows = export(archive("WSI", String.format(head, 1, "-") + crawl, String.format(head, 2, 10) + crawl));
        assertEquals(2, rows.size(), rows.toString());
        assertTrue(rows.get(0).contains("\t304\t0\t"), rows.get(0));
    }

    @Test
    void exportsTransactionRecords() throws Exception {
        String rec = "%s 77 10.0.0.5 - - [12/Dec/2026:10:00:0%1$s +0000] \"GET /p%1$s.html HTTP/1.1\" 200 10 s%1$s RTT=5&ST=4&SSV=\"%s\"&SSA=\"%s\"";
        String file = archive("STI", String.format(rec, 1, "error", "welcome,  basket"), String.format(rec, 2, "", "welcome"));
        List<String> rows = export(file);
        assertEquals(2, rows.size(), rows.toString());
        // The row ends with s1, RTT 5, ST 4, then SSV and SSA.
        assertTrue(rows.get(0).startsWith("1\t77\t10.0.0.5\t") && rows.get(0).endsWith("\t/p1.html\tHTTP/1.1\t200\t10\ts1\t5\t4\terror\twelcome,  basket"), rows.get(0));
        assertTrue(rows.get(1).startsWith("2\t77\t") && rows.get(1).endsWith("\ts2\t5\t4\t\twelcome"), rows.get(1));
        String cells = xml(file, "SELECT SSA");
        // SELECT SSA gives one cell per record, its text kept as written, double space included.
        assertTrue(cells.contains("population=\"2\"") && cells.contains("<cell name=\"SSA\">welcome,  basket</cell><cell name=\"SSA\">welcome</cell>"), cells);
        // This overwrites the earlier STI archive; record 1 moves to January, so only the December
        // record falls in a range given as dates without times.
        String months = archive("STI", String.format(rec, 1, "", "a").replace("12/Dec", "01/Jan"), String.format(rec, 2, "", "b"));
        String dec = xml(months, "RANGE BETWEEN dateStamp 2026-06-01 2026-12-31");
        assertTrue(dec.contains("population=\"1\"") && dec.contains("p2.html"), dec);
    }

    @Test
    void exportOfAVanishedLogFails() throws Exception {
        for (String app : new String[] { "QoSM", "WSI" }) {
            // A two-field record is enough, because the file is deleted before anything reads it.
            DataSource ds = DataSourceFactory.instance(archive(app, "1 77"));
            new File((String) ds.getDataSourceType()).delete();   // removed after it was listed
            // With its file deleted after the source was made, export of each of the two
            // applications must fail with IOException.
            assertThrows(java.io.IOException.class, () -> DataExportFactory.instance(ds.getContentType())
                    .doExportOperation(new Vector<>(List.of(ds)), dir.resolve("export.log").toString()), app);
        }
    }

    @Test
    void noDataAndUnknownLogsAreRefused() throws Exception {
        // No files and no filters give an empty result set with population 0 rather than an
        // exception.
        assertTrue(new ResultSet().getResultSet(new Vector<>(), new Vector<>()).contains("population=\"0\""));
        // A path to a file that does not exist is refused.
        assertThrows(ResultSetException.class, () -> xml(dir.resolve("QoSM/1/none.arc").toString(), "SELECT uri"));
        File other = dir.resolve("Other").resolve("1.arc").toFile();
        other.getParentFile().mkdirs();
        other.createNewFile();
        // An existing but empty file under a folder named Other is refused as well.
        assertThrows(ResultSetException.class, () -> xml(other.getPath(), "SELECT uri"));
    }
}
