package com.syrerio.xtela.core.appsupport.parser;

import com.syrerio.xtela.core.appsupport.listeners.eaalisteners.EAAListener;
import com.syrerio.xtela.core.appsupport.listeners.eaalisteners.EAALogCreator;
import com.syrerio.xtela.core.appsupport.listeners.eaalisteners.EAAPersist;
import com.syrerio.xtela.core.appsupport.listeners.rtgraph.PointGenerator;
import com.syrerio.xtela.core.appsupport.util.LogFileServer;
import com.syrerio.xtela.core.task.ExecutionFailedException;
import com.syrerio.xtela.core.uploader.ParserService;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StreamTokenizer;

/**
 * Parses an uploaded QoS stream. Database persistence and graph point generation are each used
 * only if their LogFileServer switch is on.
 */
public class EAAParserService implements ParserService {

  /**
   * Unlike the other templates this one ends with a plain "EOL" and no NUL, so every token below
   * gets "EOL" appended to match it.
   */
  private static String[] eaaTemplate = { "%R %t %H %n %u [%D] \"%E %r %v\" %c %b %S RTT=%o&ST=%e&PRT=%p&TOP=%iEOL"} ;

  public void doService(InputStream in) throws ExecutionFailedException {
    int lineNum = 0;

          try {
                  StreamTokenizer parserInput = new StreamTokenizer(new InputStreamReader(in));
                  parserInput.quoteChar(0);
                  parserInput.ordinaryChars(1,'\u00ff');
                  parserInput.wordChars(1,'\u00ff');

                  MSParser parser = null;
                  EAAListener eaaListener = null;

                  EAAPersist eaaPersist = null;
                  EAALogCreator eaaLog  = null;
                  PointGenerator pointGenerator = null;

                  parser = new MSParser(eaaTemplate);
                  eaaListener = new EAAListener();
                  parser.addPropertyChangeListener(eaaListener);

                  //Write to the DB only when QoS persistence is switched on.
                  if (LogFileServer.doQOSPersist) {
                      eaaPersist = new EAAPersist();
                      eaaListener.addPropertyChangeListener(eaaPersist);
                  }

                  //Write the log file.
                  eaaLog = new EAALogCreator();
                  eaaListener.addPropertyChangeListener(eaaLog);

                    //Now set each token on the Parser prior to and during the run loop
                    //So get the task Id's. This task ID is actually
                    // just the first token
                    // in the stream. So get it and remember to reset the token loop
                    // to start from the next token -> the second token in the stream -->
                    // that has the line number on it.
                    String endpointID = null;
                  if( parserInput.nextToken() != StreamTokenizer.TT_EOF ){
                    String taskID = parserInput.sval;

                    //Sometimes it's possible that the first token has the endpointID
                    //on it. So check here and if it is the case keep it.
                    if (taskID.length() < 18) {
                        endpointID = taskID;
                    } else {
                        parser.setTaskID(taskID);
                        parser.parse(taskID + "EOL");
                    }
                  }

                   //Now we simply set the next token on the parser,
                   //which would be the line number
                   if( parserInput.nextToken() != StreamTokenizer.TT_EOF ){
                     String lineData = parserInput.sval;
                     parser.setTaskID(lineData);
                     parser.parse(lineData+ "EOL");
                   }

                  //Now create a point generator and initialize it,
                  //but only when PNG generation is switched on.
                  if (LogFileServer.doPNGGeneration) {
                    // The generator is attached only after the two header tokens have been parsed,
                    // so it sees only body lines. Its endpoint ID may be null.
                    pointGenerator = new PointGenerator();
                    pointGenerator.setEndpointID(endpointID);
                    eaaListener.addPropertyChangeListener(pointGenerator);
                  }

                  //Now continue to parse the rest of the tokens.
                  while( parserInput.nextToken() != StreamTokenizer.TT_EOF ){
                    lineNum = lineNum + 1;
                    parser.parse(parserInput.sval + "EOL");
                  }

                  //Report any errors collected during the parse.
                  parser.generateEvent();

                  // The switch is read again here. If it changes during the run, update and
                  // removal can be skipped, or skipped for a generator that was never added.
                  if (LogFileServer.doPNGGeneration) {
                    if (pointGenerator != null) {
                        pointGenerator.update();

                        //Now remove the PointGenerator from the list.
                        //We only want its presence for this particular parse run.
                        eaaListener.removePropertyChangeListener(pointGenerator);
                    }
                  }

                  //Un-register the listeners added above.
                  if (LogFileServer.doQOSPersist) {
                      // The null check covers the case where the switch was off when listeners
                      // were added but is on now.
                      if (eaaPersist != null) {
                          eaaListener.removePropertyChangeListener(eaaPersist);
                      }
                  }

                  eaaListener.removePropertyChangeListener(eaaLog);
                  parser.removePropertyChangeListener(eaaListener);

          }
          catch (RuntimeException e) {
                  synchronized (System.err)
                  {
                          System.err.println("Caught a Runtime Exception in "+EAAParserService.class+": " + e.getMessage());
                          System.err.println("Parse error occurred at line: " + lineNum);
                  }
                  throw new ExecutionFailedException("Parse error occurred at line: " + lineNum + ": " + e.getMessage());
          }
          catch (IOException e) {
                  synchronized (System.err)
                  {
                          System.err.println("QoSM IOException :" + e.getMessage());
                          e.printStackTrace();
                  }
                  throw new ExecutionFailedException("QoSM IOException :" + e.getMessage());
          }
          catch (LogTemplateException e) {
                  synchronized (System.err)
                  {
                          System.err.println("QoSM LogTemplateException :" + e.getMessage());
                          e.printStackTrace();
                  }
                  throw new ExecutionFailedException("QoSM LogTemplateException :" + e.getMessage());
          } catch (ParseException e) {
                  synchronized (System.err)
                  {
                          System.err.println("QoSM parse error occurred at line: " + lineNum);
                          System.out.println(e.getMessage());
                          e.printStackTrace();
                  }
                  throw new ExecutionFailedException("QoSM parse error occurred at line: " + lineNum + ": " + e.getMessage());
          }
  }
}
