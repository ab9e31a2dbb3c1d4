// Stand-in for the record description of a physical file member of the midrange system.
package com.ibm.as400.access;

import java.io.IOException;

public class AS400FileRecordDescription {
    public AS400FileRecordDescription(AS400 system, String path) {
    }

    public RecordFormat[] retrieveRecordFormat() throws AS400SecurityException, IOException {
        return new RecordFormat[] { new RecordFormat() };
    }
}
