package com.syrerio.xtela.core.appsupport.parser;

/**
 * Thrown when a log template of a ParserBean can not be used: an unknown
 * field code, or two fields with no text between them.
 */
public class LogTemplateException extends Exception {

    public LogTemplateException(String msg) {
        super(msg);
    }
}
