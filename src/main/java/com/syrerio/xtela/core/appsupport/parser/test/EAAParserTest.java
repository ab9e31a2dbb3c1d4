package com.syrerio.xtela.core.appsupport.parser.test;

import com.syrerio.xtela.core.appsupport.parser.EAAParserService;

import java.io.InputStream;
import java.net.URL;

/** 
  * <p>EAAParserTest is used for demonstration of 
  *        EAAParserService.
  * </p>
  */
public class EAAParserTest {
	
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
				+"com.syrerio.xtela.core.appsupport.parser.test.EAAParserTest <URI>");
			System.exit(-1);
		}
		
		try {
			InputStream inputStream  = new URL(args[0]).openStream();
			
			EAAParserService parser = new EAAParserService();
			parser.doService(inputStream);			

		} catch ( Exception e) {
			System.out.println("[EAAParserTest] Exception when parsing log" +
				e.getMessage());
		}								
	}
}
