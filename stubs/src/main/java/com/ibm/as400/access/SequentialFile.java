// Stand-in for record-level access to a physical file member: the member is a local text file, a record a line.
package com.ibm.as400.access;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class SequentialFile {
    public static final int READ_ONLY = 0;
    private File file;
    private RecordFormat format;
    private List<String> lines;
    private int next;

    public SequentialFile(AS400 system, String path) {
        file = StandInHost.file(path);
    }

    public void setRecordFormat(RecordFormat format) {
        this.format = format;
    }

    public RecordFormat getRecordFormat() {
        return format;
    }

    /**
     * openType, blockingFactor and commitLockLevel are ignored, so even a READ_ONLY open allows
     * write and deleteRecord, which the Toolbox class rejects.
     */
    public void open(int openType, int blockingFactor, int commitLockLevel) throws AS400SecurityException, IOException {
        lines = new ArrayList<String>(Files.readAllLines(file.toPath(), StandardCharsets.ISO_8859_1));
        next = 0;
    }

    public Record readNext() throws AS400SecurityException, IOException {
        return next < lines.size() ? new Record(lines.get(next), ++next) : null;
    }

    public Record[] readAll() throws AS400SecurityException, IOException {
        List<String> all = Files.readAllLines(file.toPath(), StandardCharsets.ISO_8859_1);
        Record[] r = new Record[all.size()];
        for (int i = 0; i < r.length; i++) {
            r[i] = new Record(all.get(i), i + 1);
        }
        return r;
    }

    /** the line stays in place, emptied, until close() writes the member back without it */
    public void deleteRecord(int recordNumber) throws AS400SecurityException, IOException {
        lines.set(recordNumber - 1, null);
    }

    public void write(Record record) throws AS400SecurityException, IOException {
        lines.add(record.toString());
    }

    public void close() throws AS400SecurityException, IOException {
        List<String> kept = new ArrayList<String>();
        for (String l : lines) {
            if (l != null) {
                kept.add(l);
            }
        }
        Files.write(file.toPath(), kept, StandardCharsets.ISO_8859_1);
    }
}
