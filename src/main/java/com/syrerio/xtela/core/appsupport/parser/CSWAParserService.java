/*
 * Parses a text stream line by line against one fixed log template. Each parsed line's results
 * reach a CSWAListener through property-change events. Any runtime, I/O, template or parse failure
 * is written to standard error and rethrown as ExecutionFailedException with the line count
 * reached.
 */
package com.syrerio.xtela.core.appsupport.parser;

import com.syrerio.xtela.core.appsupport.listeners.cswalisteners.CSWAListener;
import com.syrerio.xtela.core.task.ExecutionFailedException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class CSWAParserService {

	/**
	 * The template ends with the same "\0EOL" marker that doService appends to every input line,
	 * so each line's end can match the template's end.
	 */
	private static String[] CSWATemplate = {
			"%H - %u [%D] \"%E %r %v\" %c %b \"%f\" \"%U\"\0EOL"
			};

	public void doService(InputStream in) throws ExecutionFailedException {
		String line = new String();
		// Counts the lines read so far, so a failure while parsing the third line is reported as
		// "line: 3".
		int lineNum = 0;

		try {

			BufferedReader reader = new BufferedReader(new InputStreamReader(in));
			ParserBean parser = null;

			parser = new ParserBean(CSWATemplate);
			// A new listener is registered on each call, so no listener state carries over between
			// streams.
			parser.addPropertyChangeListener(new CSWAListener());
			while ( (line = reader.readLine()) != null) {
				lineNum = lineNum + 1;
				parser.parse(line + "\0EOL");
			}
		} catch (RuntimeException e) {
			// Locking System.err keeps the two error lines together when other threads print at
			// the same time.
			synchronized (System.err) {
				System.err.println("Caught a Runtime Exception in "+CSWAParserService.class+": " + e.getMessage());
				System.err.println("Parse error occurred at line: " + lineNum);
			}
			throw new ExecutionFailedException("Parse error occurred at line: " + lineNum + ": " + e.getMessage());
		} catch (IOException e) {
			synchronized (System.err) {
				System.err.println("WSA IOException :" + e.getMessage());
				e.printStackTrace();
			}
			throw new ExecutionFailedException("WSA IOException :" + e.getMessage());
		} catch (LogTemplateException e) {
			synchronized (System.err) {
				System.err.println("WSA LogTemplateException :" + e.getMessage());
				e.printStackTrace();
			}
			throw new ExecutionFailedException("WSA LogTemplateException :" + e.getMessage());
		} catch (ParseException e) {
			synchronized (System.err) {
				System.err.println("WSA parse error occurred at line: " + lineNum);
				System.out.println(e.getMessage());
				e.printStackTrace();
			}
			throw new ExecutionFailedException("WSA parse error occurred at line: " + lineNum + ": " + e.getMessage());
		}
	}

}
