/*
 * Parses an HTTP User-Agent string into a browser name, a version and a platform, using Jakarta
 * ORO Perl5 patterns that are compiled once per instance. A caller first passes the string to
 * resolveUserAgent and then reads the results through the three getters. The results stay in
 * instance fields until the next call. Because the matcher and the result fields are shared
 * mutable state, each instance handles one string at a time.
 */
package com.syrerio.cswa.util.log;

import org.apache.oro.text.regex.MalformedPatternException;
import org.apache.oro.text.regex.MatchResult;
import org.apache.oro.text.regex.Pattern;
import org.apache.oro.text.regex.PatternCompiler;
import org.apache.oro.text.regex.PatternMatcher;
import org.apache.oro.text.regex.Perl5Compiler;
import org.apache.oro.text.regex.Perl5Matcher;
import com.syrerio.cswa.util.trace.CSWATraceService;
import com.syrerio.xtela.core.util.TraceService;

public class ResolveUserAgent {
	
	private static TraceService traceService = null; 
	static {
		traceService = CSWATraceService.getTraceService("ResolveUserAgent"); 
	} 	
	
	private PatternCompiler compiler = new Perl5Compiler();
	private PatternMatcher matcher = new Perl5Matcher();

	// compiled patterns
	private Pattern MSIE;
	private Pattern NET;
	
	private String browser;
	private String version;
	private String platform;
	
	public ResolveUserAgent() { 
		try {
			    // The MSIE pattern must be tried first, because an MSIE string also matches the
			    // NET pattern. Group 1 is the version. Group 2 is the text after the first ';'
			    // following the version, up to the final ')'.
			    MSIE = compiler.compile("Mozilla/\\d\\.\\d+.*\\(compatible; MSIE (\\d\\.\\d+).*?;(.*)\\).*", 1 );
			    // Group 1 is the Mozilla version. Group 2 is text between parentheses that
			    // contains a ';'.
			    NET  = compiler.compile("Mozilla/(\\d\\.\\d+).*\\((.*;.*)\\).*", 1 );
			   
		} catch (MalformedPatternException E) {
			System.out.println(E.getMessage());
			E.printStackTrace();			
		}	
	} 

	public void resolveUserAgent(String usrAgent){
		
		if (usrAgent != null) {
			// '+' becomes a space, so agents with '+' in place of spaces still match the literal
			// spaces in the patterns, such as "compatible; MSIE".
			usrAgent = usrAgent.replace('+',' ');
		}
        String tempPlatform = null;

		//Get some default values
		if (usrAgent == null) { // this shouldn't happen anymore, but who knows
			browser = "unknown";
			version = "0.0";
			platform = "unknown";
		} else {

			//Get the Browser name, version, and platform
			if ( matcher.contains(usrAgent,MSIE) ) {
				MatchResult result= matcher.getMatch();
				browser = "MSIE";
				version = result.group(1);
				tempPlatform = result.group(2);
			} else if ( matcher.contains(usrAgent,NET) ) {
				MatchResult result= matcher.getMatch();
				browser = "Netscape";
				version = result.group(1);
				tempPlatform = result.group(2);
			} else {
				// tempPlatform stays null here, so the platform block below is skipped and
				// "unknown" stands.
				browser = "unknown";
				version = "0.0";
				platform = "unknown";
			}
			
			//Now get the platform
				if (tempPlatform != null) {
					String unknownPlatform = tempPlatform.toLowerCase();
					traceService.log(8,1,"User Agent Platform:  "+unknownPlatform);
					

					// Tests run in order and the first substring found wins. A string containing
					// both "win" and "mac" therefore yields Windows.
					if ( unknownPlatform.indexOf("win") >= 0 ) {
						platform = "Windows";
					} else if ( unknownPlatform.indexOf("sun") >= 0 ) {
						platform = "Sun";
					} else if ( unknownPlatform.indexOf("aix") >= 0 ) { 
						platform = "AIX";
					} else if ( unknownPlatform.indexOf("mac") >= 0 ) {
						platform = "Macintosh";
					} else if ( unknownPlatform.indexOf("linux") >= 0 ) {
						platform = "Linux";
					} else {
						platform = "unknown";
					}
					
				}
			
		}
	
		traceService.log(8,1,"setUsrAgent - browser: "+browser);
		traceService.log(8,1,"setUsrAgent - version: "+version);
		traceService.log(8,1,"setUsrAgent - platform: "+platform);
	
	}
	
	/**
	 * All three getters return null until resolveUserAgent has been called once.
	 */
	public String getBrowser(){
		return browser;
	}
	
	public String getVersion(){
		return version;
	}

	public String getPlatform(){
		return platform;		
	}
	
}
