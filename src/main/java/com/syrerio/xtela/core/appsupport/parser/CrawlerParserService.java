/*
 * Reads a crawler upload stream as tokens and feeds each one to an MSParser. The parser's events
 * go to a CrawlerListener, which passes them on to a database writer and a log-file writer. The
 * first token is parsed only if it is at least 18 characters long, the second is always parsed,
 * and the rest are parsed in a loop. Collected parse errors are reported at the end, and then the
 * listeners are unregistered. Every failure is rethrown as ExecutionFailedException with the count
 * of loop tokens reached.
 */
package com.syrerio.xtela.core.appsupport.parser;

import com.syrerio.xtela.core.appsupport.listeners.crawlerlisteners.CrawlerListener;
import com.syrerio.xtela.core.appsupport.listeners.crawlerlisteners.CrawlerLogCreator;
import com.syrerio.xtela.core.appsupport.listeners.crawlerlisteners.CrawlerPersist;
import com.syrerio.xtela.core.task.ExecutionFailedException;
import com.syrerio.xtela.core.uploader.ParserService;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StreamTokenizer;

public class CrawlerParserService implements ParserService {

    /**
     * Each token gets "\0EOL" appended before parsing, so the template's trailing "\0EOL" matches
     * the end of every token.
     */
    private static String[] crawlerTemplate = {
        "%R %t %H %n %u [%D] \"%E %r %v\" %c %b AS=%g&PN=%P&RU=\"%f\"&SSV=\"%C\"&SSA=\"%I\"\0EOL"
    };

    public CrawlerParserService() {
      super();
    }

    public void doService(InputStream in) throws ExecutionFailedException {
        int lineNum = 0;

        try {
            StreamTokenizer parserInput = new StreamTokenizer(new InputStreamReader(in));
            // Character 0 becomes a quote character and characters 1 to 255 become word
            // characters. As a result, spaces and line breaks no longer split tokens, and
            // character 0 marks token edges.
            parserInput.quoteChar(0);
            parserInput.ordinaryChars(1,'\u00ff');
            parserInput.wordChars(1,'\u00ff');

            MSParser parser = null;
            CrawlerListener crawlerListener = null;
            CrawlerPersist crawlerPersist = null;
            CrawlerLogCreator crawlerLog = null;

            parser = new MSParser(crawlerTemplate);

            //Add in a Crawler Property Listener.
            crawlerListener = new CrawlerListener();
            // Events flow from the parser to crawlerListener, and from there to the persist and
            // log listeners added below.
            parser.addPropertyChangeListener(crawlerListener);

            //Write to the DB.
            crawlerPersist = new CrawlerPersist();
            crawlerListener.addPropertyChangeListener(crawlerPersist);

            //Write the log file.
            crawlerLog = new CrawlerLogCreator();
            crawlerListener.addPropertyChangeListener(crawlerLog);

            //The first token in the stream is the task ID; it is only
            //parsed when it is long enough to be one.
            if( parserInput.nextToken() != StreamTokenizer.TT_EOF ){
              String taskID = parserInput.sval;
              // A first token shorter than 18 characters is read and then dropped without being
              // parsed.
              if (taskID.length() >= 18) {
                  parser.setTaskID(taskID);
                  parser.parse(taskID + "\0EOL");
              }
            }

              //Now we simply set the next token on the parser,
              //which would be the line number
              if( parserInput.nextToken() != StreamTokenizer.TT_EOF ){
                // The second token is parsed whatever its length.
                String lineData = parserInput.sval;
                parser.setTaskID(lineData);
                parser.parse(lineData+ "\0EOL");
              }

            //Now continue to parse the rest of the tokens.
            while( parserInput.nextToken() != StreamTokenizer.TT_EOF ){
              lineNum = lineNum + 1;
              parser.parse(parserInput.sval + "\0EOL");
            }

            //Report any errors collected during the parse.
            parser.generateEvent();

            // Unregistering happens only when every token parsed without an exception.
            crawlerListener.removePropertyChangeListener(crawlerPersist);
            crawlerListener.removePropertyChangeListener(crawlerLog);
            parser.removePropertyChangeListener(crawlerListener);

        }
        catch (RuntimeException e) {
            synchronized (System.err) {
                System.err.println("Caught a Runtime Exception in "+CrawlerParserService.class+": " + e.getMessage());
                System.err.println("Parse error occurred at line: " + lineNum);
            }
            throw new ExecutionFailedException("Parse error occurred at line: " + lineNum + ": " + e.getMessage());
        }
        catch (IOException e) {
            synchronized (System.err) {
                System.err.println("SI IOException :" + e.getMessage());
                e.printStackTrace();
            }
            throw new ExecutionFailedException("SI IOException :" + e.getMessage());
        }
        catch (LogTemplateException e) {
            synchronized (System.err) {
                System.err.println("SI LogTemplateException :" + e.getMessage());
                e.printStackTrace();
            }
            throw new ExecutionFailedException("SI LogTemplateException :" + e.getMessage());
        } catch (ParseException e) {
            synchronized (System.err) {
                System.err.println("SI parse error occurred at line: " + lineNum);
                System.out.println(e.getMessage());
                e.printStackTrace();
            }
            throw new ExecutionFailedException("SI parse error occurred at line: " + lineNum + ": " + e.getMessage());
        }
    }
}
