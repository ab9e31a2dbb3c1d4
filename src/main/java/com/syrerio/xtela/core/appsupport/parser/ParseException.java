package com.syrerio.xtela.core.appsupport.parser;

/**
 * Thrown by a ParserBean when it is handed no record to parse.
 */
public class ParseException extends Exception {

    public ParseException(String msg) {
        super(msg);
    }
}
