package com.ibm.lex.lap.archive;

import java.io.IOException;
import java.io.InputStream;

/**
 * Gives the licence manager the licence files of an archive by name.
 */
public interface ArchiveHandler {

    /**
     * @return the stream of the file, or null when the archive has no such file
     */
    InputStream getInputStream(String fileName) throws IOException;

    /**
     * @return the text of the file, or null when the archive has no such file
     */
    String[] getTextLines(String fileName) throws IOException;

    boolean isFileAvailable(String fileName);
}
