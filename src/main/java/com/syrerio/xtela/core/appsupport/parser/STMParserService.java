package com.syrerio.xtela.core.appsupport.parser;

import com.syrerio.xtela.core.appsupport.listeners.rtgraph.PointGenerator;
import com.syrerio.xtela.core.appsupport.listeners.stmlisteners.STMListener;
import com.syrerio.xtela.core.appsupport.listeners.stmlisteners.STMLogCreator;
import com.syrerio.xtela.core.appsupport.listeners.stmlisteners.STMPersist;
import com.syrerio.xtela.core.appsupport.util.LogFileServer;
import com.syrerio.xtela.core.task.ExecutionFailedException;
import com.syrerio.xtela.core.uploader.ParserService;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StreamTokenizer;

/** 
 *
 * <p>STMParserService  provides a wrapper to the STM log parsing
 *	  code.
 * </p>
 *
 */
public class STMParserService implements ParserService {

	
	private static String[] stmTemplate = {
			"%R %t %H %n %u [%D] \"%E %r %v\" %c %b %O RTT=%o&ST=%e&SSV=\"%C\"&SSA=\"%I\"\u0000EOL"
	};

	public void doService(InputStream inputStream) throws ExecutionFailedException {
		int lineNo =0;
		String endpointId = null;
		String taskId = null;
		
		String log;

	    try {
	    	MSParser parser;
			StreamTokenizer parserInput = new StreamTokenizer(new InputStreamReader(inputStream));
	        parserInput.quoteChar(0);
			parserInput.ordinaryChars(0x01, 0xff);
	    	parserInput.wordChars(0x01, 0xff);

			
	    	parser = new MSParser(stmTemplate);
	    	STMListener consumer = new STMListener();
	    	parser.addPropertyChangeListener(consumer);
			STMPersist persistConsumer = new STMPersist();
	    	STMLogCreator logCreatorConsumer = new STMLogCreator();
	    	consumer.addPropertyChangeListener(persistConsumer);
			consumer.addPropertyChangeListener(logCreatorConsumer);

		    PointGenerator pg = null;
					    	
			if (parserInput.nextToken() != StreamTokenizer.TT_EOF) {
				String firstToken = parserInput.sval;
				if (firstToken.length() < 18) {
					endpointId = firstToken;
				} else {
					// a long first token is treated as a task id, not an endpoint id
					taskId = firstToken;
					parser.setTaskID(taskId);
					log = taskId + "" + (char)0x00 + "EOL";
					parser.parse(log);
				}
			}

			if (parserInput.nextToken() != StreamTokenizer.TT_EOF) {
				taskId = parserInput.sval;
				parser.setTaskID(taskId);
				log = taskId + "" + (char)0x00 + "EOL";
				parser.parse(log);
			}
			
	    	if(LogFileServer.doPNGGeneration==true) {
				pg = new PointGenerator();
		    	pg.setEndpointID(endpointId);
				consumer.addPropertyChangeListener(pg);
	    	}
			
			while(parserInput.nextToken() != StreamTokenizer.TT_EOF) {
				lineNo++;
				log = parserInput.sval + "" + (char)0x00 + "EOL";
				parser.parse(log);
			}
				
			parser.generateEvent();
	      	if(LogFileServer.doPNGGeneration==true && pg!=null) {
	      		pg.update();
				consumer.removePropertyChangeListener(pg);
	      	}
			consumer.removePropertyChangeListener(logCreatorConsumer);
	    	consumer.removePropertyChangeListener(persistConsumer);
	    	parser.removePropertyChangeListener(consumer);

		} catch (RuntimeException re) {
			synchronized (System.err) {
				System.err.println("Caught a Runtime Exception in " + STMParserService.class + ": " + re.getMessage());
				System.err.println("Parse error occurred at line: " + lineNo);
			}
			throw new ExecutionFailedException("Parse error occurred at line: " + lineNo + ": " + re.getMessage());
		} catch (IOException ioe) {
			synchronized (System.err) {
				System.err.println("STI IOException :" + ioe.getMessage());
				ioe.printStackTrace();
			}
			throw new ExecutionFailedException("STI IOException :" + ioe.getMessage());
		} catch (LogTemplateException lte) {
			synchronized (System.err) {
				System.err.println("STI LogTemplateException :" + lte.getMessage());
				lte.printStackTrace();
			}
			throw new ExecutionFailedException("STI LogTemplateException :" + lte.getMessage());
		} catch (ParseException pe) {
			synchronized (System.err) {
				System.err.println("STI parse error occurred at line: " + lineNo);
				System.out.println(pe.getMessage());
				pe.printStackTrace();
			}
			throw new ExecutionFailedException("STI parse error occurred at line: " + lineNo + ": " + pe.getMessage());
		}
	}

}
