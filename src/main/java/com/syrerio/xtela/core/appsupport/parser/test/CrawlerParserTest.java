package com.syrerio.xtela.core.appsupport.parser.test;

import com.syrerio.xtela.core.appsupport.parser.CrawlerParserService;

import java.io.InputStream;
import java.net.URL;

/** 
  * <p>CrawlerParserTest is used for demonstration of 
  *        CrawlerParserService.
  * </p>
  */
public class CrawlerParserTest {
	
	/**
	 * This routine invokes the doService method.  
	 * 
	 * @param args Single command-line argument specifying the URI of the
	 *             access log to be parsed
	 */
	public static void main(String args[]) {
		// Exactly one argument, the URI of the log, is accepted; otherwise usage is printed and
		// the process exits with -1.
		if( args.length != 1 ){
			System.out.println("Usage: java -classpath <classpath> "
				+"com.syrerio.xtela.core.appsupport.parser.test.CrawlerParserTest <URI>");
			System.exit(-1);
		}
		
		try {
			InputStream inputStream  = new URL(args[0]).openStream();
			
			CrawlerParserService parser = new CrawlerParserService();
			parser.doService(inputStream);			

		} catch ( Exception e) {
			System.out.println("[CrawlerParserTest] Exception when parsing log - " +
				e.getMessage());
		}								
	}
}
