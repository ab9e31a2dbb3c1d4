package com.syrerio.xtela.stm.stmp.modules;

import org.apache.oro.text.regex.MalformedPatternException;
import org.apache.oro.text.regex.MatchResult;
import org.apache.oro.text.regex.Pattern;
import org.apache.oro.text.regex.PatternMatcherInput;
import org.apache.oro.text.regex.Perl5Compiler;
import org.apache.oro.text.regex.Perl5Matcher;
import org.apache.oro.text.regex.StringSubstitution;
import org.apache.oro.text.regex.Util;
import com.syrerio.xtela.availability.module.ModuleConfiguration;
import com.syrerio.xtela.availability.module.util.BaseModule;
import com.syrerio.xtela.stm.stmp.transaction.STMRequest;

import java.util.StringTokenizer;

/**
 * This regular expressions based module is an enhanced regular expressions capable module. Target locations can be searched and tagged, and text can be replaced based upon this two step search-replace rules. Also this
 * module can preparse a regular expression and extract from it, a qualifier. Based upon this qualifier and its value (join), decisions on HTTP request/response targets can be made. 
 * <br><code>processResponseContent</code> 
 * is the injection point used for storing captured tag(s) when searching through response content.
 * The <code>processRequest&lt;X&gt;</code> functions are those injection points where captured tag(s) are used for
 * replacement. A "<code>stateful</code>" flag allows capturing information cross the request/response HTTP flow.
 */
public class UrlPatternExchanger extends BaseModule
{
    private STMRequest request;
    class RegexpPreparser {
        private String regexpQualifier = "";
        private String regexpExpression = "";
        
        /**
         * An expression of the form "HeaderField$<qualifier>:<regex>" is split at its colons. The
         * text after the prefix in the first token becomes the trimmed qualifier, and the second
         * token becomes the regex. Any other expression is kept whole with an empty qualifier.
         */
        RegexpPreparser(String expression) throws Exception {
            String headerTag = "HeaderField$";
            String processedExpression = expression;
            
            if (expression.startsWith(headerTag)) {
                StringTokenizer expressionTokenizer = new StringTokenizer(processedExpression, ":");
                if (expressionTokenizer.hasMoreTokens()) {
                    // Only the second token is kept. A regex that itself contains ':' is cut off
                    // at that colon.
                    regexpQualifier = (expressionTokenizer.nextToken()).substring(headerTag.length()).trim();
                    // When the input has no ':' after the prefix, this throws
                    // NoSuchElementException. The caller catches it the same way as the bad-syntax
                    // exception.
                    regexpExpression = expressionTokenizer.nextToken();
                } else {
                    // This branch is reached only when the tokenizer yields nothing. That cannot
                    // happen for a string starting with the prefix, because the prefix contains no
                    // ':'.
                    regexpExpression = expression;
                    throw new Exception("RegexpPreparser: Bad syntax");
                }
            } else 
                regexpExpression = expression;
        }
        
        String getRegexpQualifier() {
            return regexpQualifier;
        }
        
        String getRegexpExpression() {
            return regexpExpression;
        }
    }

    /**
     * The last response content processed
     **/
    private String lastContent = "";
 
    /**
     * The regular expression which is used for searching in the response content
     **/
    private String regexpExpressionSearch = "";

    /**
     * The regular expression which is used for searching/replacing in the request URL and content
     **/
    private String regexpExpressionReplace = "";

    /**
    * The flag which indicates that the module works with state preservation accross 
    * requests (i.e. stateful)
    *
    */		
    private boolean stateful = true;

    /**
     * Initial replacement value for regular expression replacement_capture
     **/
    private String replacementStringState = "";

    /**
	 * The configured flow control value
	 */		
	private String shortCircuit;

    /**
     * The search group to be used for the regular expression search procedure
     **/
    private int searchGroup = 0;

    /**
     * The replace group to be used for the regular expression replacement procedure
     **/
    private int replaceGroup = 0;

    /**
     * Indicator for pre-processing data required for searching
     **/
    private RegexpPreparser regexpPreparser;

    /**
	 * This method is used by STM to hand-off data between modules based
	 * on the registration.
	 *
	 * @param 	name 		The name of the property to be processed 
	 * @param 	value 		The value of param to be processed
	 * @return 	Object		The value of the param, unchanged
	 *
	 *
	 */
    public Object process(String name, Object value)
    {
        // The request is needed by processResponseContent's Set-Cookie branch. Any other name
        // passes its value through untouched.
        if(name.equalsIgnoreCase("registerRequest")) {
            request = (STMRequest)value;
        }
        return value;
    }

   /**
   * This method processes the response content using the preconfigured
   * regular expressions
   *
   * @param	content		String 	The content to be processed.
   */
  public String processResponseContent(String content)
  {
        lastContent = content;
        if (regexpPreparser == null) {
            try {
                // The search expression is preparsed once, on the first response. After that
                // regexpPreparser is non-null, and regexpExpressionSearch has already been reduced
                // to the bare expression, so it is never parsed a second time.
                regexpPreparser = new RegexpPreparser(regexpExpressionSearch);
                String tmp = regexpPreparser.getRegexpExpression();
                if (!tmp.equals(regexpExpressionSearch)) {
                    debug("processResponseContent: Qualified regular expression found; "+
                        " qualified regular expression => "+regexpExpressionSearch+
                        "; final regular expression => "+tmp);
                    // This overwrites the configured value. Every later search, including those in
                    // searchAndReplaceOnPattern and searchOnPattern, uses the expression without
                    // its qualifier.
                    regexpExpressionSearch = tmp;
                } else 
                    debug("processResponseContent: No regular expression qualifier found");
            } catch (Exception e) {
                debug("processResponseContent: Bad expression syntax!!!; no processing of regular expression");
                // The module is left unprocessed, since regexpPreparser stays null. The next
                // response retries the preparse and fails the same way, and the content passes
                // through unchanged each time.
                return lastContent;
            }
        }

        // A qualifier of Set-Cookie makes the search run over the transaction's session cookies
        // instead of the response body. For example, "HeaderField$Set-Cookie:id=(\w+)" searches
        // the cookie string with "id=(\w+)".
        if (regexpPreparser.getRegexpQualifier().equalsIgnoreCase("Set-Cookie")) {
            // This depends on process() having received a "registerRequest" value first. Without
            // it, request is null here.
            lastContent = request.getSubTransaction().getTransaction().getCookieJar().getCookies();
            if (lastContent.length()!=0)
                debug("processResponseContent: Response content processed; replaced with session cookies => "+lastContent);
        } else
            debug("processResponseContent: Response content processed");

        return lastContent;
    }

  /**
   * This method processes the request URI using the preconfigured
   * regular expressions
   *
   * @param	uri		String 	The URI to be processed.
   */
  public String processRequestUri(String uri)
  {
      return searchAndReplaceOnPattern(uri, "processRequestUri");
  }

  /**
   * This method processes the request content using the preconfigured
   * regular expressions
   *
   * @param	content		String 	The content to be processed.
   */
  public String processRequestContent(String content)
  {
      return searchAndReplaceOnPattern(content, "processRequestContent");
  }

  /**
   * This method processes the request Host header using the preconfigured
   * regular expressions
   *
   * @param	host		String 	The Host header content to be processed.
   */
  public String processHost(String host)
  {
      return searchAndReplaceOnPattern(host, "processHost");
  }

  /**
   * Given a UrlPatternExchanger configuration, this method initializes
   * itself based on the configuration.
   * The configuration contains the following properties:
   * <ul>
   *		<li> 	<code><i>regexpSearch</i></code> -  The regular expression which is used for
   *					searching in the processed input
   *		</li>
   *		<li> 	<code><i>regexpReplace</i></code> - The regular expression which is used for
   *					replacing in the processed input
   *		</li>
   *		<li> 	<code><i>shortCircuit</i></code> - The flow control value
   *		</li>
   *		<li> 	<code><i>stateful</i></code> - this property is used to preserve state across the
   *					request/response flow -specifically it is used to preserve
   *					matched replacement value for later use
   *		</li>
   *		<li> 	<code><i>searchGroup</i></code> - this property indicates the pattern matching behavior, and is
   *					used to decide which grouped value to consider for processing
   *		</li>
   *		<li> 	<code><i>replaceGroup</i></code> - this property indicates the pattern matching behavior, and is
   *					used to decide which grouped value to consider for processing
   *		</li>
   *	</ul>
   */
	public void setConfiguration(ModuleConfiguration config)
	{
		super.setConfiguration(config);

		Object property;
		
    	//
    	// Get the value of regexpSearch property, from config. If the property is present then it's value is assigned
    	// to regexpExpressionSearch.
		property = config.getProperty("regexpSearch");
		// Non-String values are ignored, so the defaults stay in effect.
		if (checkProperty(property))
		    regexpExpressionSearch = (String) property;
        
        //
    	// Get the value of regexpReplace property, from config. If the property is present then it's value is assigned
    	// to regexpExpressionReplace.
        property = config.getProperty("regexpReplace");
		if (checkProperty(property))
		    regexpExpressionReplace = (String) property;
        
		//
    	// Get the value of searchGroup property, from config. If the property is present then it's value is assigned
    	// to searchGroup
		property = config.getProperty("searchGroup");
		if (checkProperty(property))
            searchGroup = (Integer.parseInt((String) property));
        
        //
    	// Get the value of replaceGroup property, from config. If the property is present then it's value is assigned
    	// to replaceGroup
		property = config.getProperty("replaceGroup");
		if (checkProperty(property))
            replaceGroup = (Integer.parseInt((String) property));

        //
    	// Get the value of shortCircuit property, from config. If the property is present then it's value is assigned
    	// to shortCircuit.
		property = config.getProperty("shortCircuit");
		if(checkProperty(property))
			shortCircuit = (String)property;
        
		//
    	// Get the value of stateful property, from config. If the property is present then it's value is assigned
    	// to stateful.
		property = config.getProperty("stateful");
		if (checkProperty(property))
		    if (((String) property).equalsIgnoreCase("true"))
		        stateful = true;
            else
		        stateful = false;

    }

   /**
    *
    * private method for checking if the property is valid or not
    *
    * @param	property	Object  The property to be checked
    * @return	boolean if the property is valid, returns true
    * 				otherwise returns false
    */
   	private static final boolean checkProperty(Object property)
    {
   	    if(property != null && property instanceof String) {
   	    	return true;
        }
        return false;
    }

   /**
    * This method is used to preserve the original find/replace logic within
    * the request processing
    *
    * @param    inputData      The input data from which we are
    *                           performing pattern matching
    * @param    caller         The calling method
    */
    private String searchAndReplaceOnPattern(String inputData, String caller)
    {
        String outputData = inputData;
        // The search begins from the value saved by an earlier call. That value is kept only when
        // stateful is true, so a stateless module starts from the initial empty value.
        String replacementString = replacementStringState;
        debug("\n"+caller+": Search&Replace rules:"
            +"\nInput => "+inputData
            +"\nMatch on content using search pattern => "+regexpExpressionSearch
            +"\nMatch on input using replace pattern => "+regexpExpressionReplace
            +"\nSubstitute search group => "+searchGroup
            +" with replace group => "+replaceGroup
            +"\nShortCircuit flow control => "+shortCircuit);
            
        // Check if data is null and substitute with blank value w/ message
        if(inputData == null) {
            debug("\n"+caller+": Bad input; null string - replacing with empty string");
            inputData = "";
        } else if (lastContent == null) {
            debug("\n"+caller+": Bad content; null string - replacing with empty string");
            lastContent = "";
        }

        try {
            //
            // setup searching/replacing engines
            Perl5Matcher defaultMatcher = new Perl5Matcher();
            Perl5Matcher searchMatcher = new Perl5Matcher();
            Perl5Matcher replaceMatcher = new Perl5Matcher();
            Pattern defaultPattern = null;
            Pattern replacePattern = null;
            PatternMatcherInput contentInput = null;
            PatternMatcherInput replaceInput = null;

            //
            // get patterns
            defaultPattern = new Perl5Compiler().compile(regexpExpressionSearch);
            replacePattern = new Perl5Compiler().compile(regexpExpressionReplace);
            
            //
            // get inputs
            contentInput = new PatternMatcherInput(lastContent);
            replaceInput = new PatternMatcherInput(inputData);

            //
            // get replacement string from last content
            if (searchMatcher.contains(contentInput, defaultPattern)) {
                MatchResult searchResult = searchMatcher.getMatch();
                // group() returns null when the group did not take part in the match. The equals
                // call below then throws, and the catch returns the input unchanged.
                String searchGroupResult = searchResult.group(searchGroup);

                debug(caller+": "+"Search group #"+searchGroup+" dynamic info => "+searchGroupResult);

                //
                // store replacement string since it can be used for later name replacing
                if (!searchGroupResult.equals("")) {            
                    replacementString = searchGroupResult;
                    debug(caller+": Replacement string found => "+replacementString);
                    //
                    // only if stateful
                    if (stateful) {
                        debug(caller+": Saving replacement string for future reference => "+replacementString);
                        // The value is saved across calls, so a later request with no search match
                        // can still be rewritten.
                        replacementStringState = replacementString;
                    }
                }

                //
                // perform name replacement
                if (replaceMatcher.contains(replaceInput, replacePattern)) {
                    MatchResult replaceResult = replaceMatcher.getMatch();
                    String replaceGroupResult = replaceResult.group(replaceGroup);

                    debug(caller+": "+"Replace group #"+replaceGroup+" dynamic info => "+replaceGroupResult);
                
                    // The replace pattern's match only locates the text to swap: the matched group
                    // is itself compiled as a new pattern, and every match of it in the whole
                    // input is replaced by replacementString. A group holding regex metacharacters
                    // is therefore read as a pattern, not as literal text.
                    outputData = Util.substitute(
                                            defaultMatcher, 
                                            new Perl5Compiler().compile(replaceGroupResult), 
                                            new StringSubstitution(replacementString), 
                                            inputData);
                }
            }
            //
            // replace only if stateful
            else if (stateful) {
                //
                // If replacement string is not set, then use original input as output
                if (replacementString.equals("")) {
                    debug(caller+": Using original input => "+inputData);
                } else {
                    debug(caller+": Using previously saved replacement string: "+replacementString);
                    //
                    // perform name replacement
                    if (replaceMatcher.contains(replaceInput, replacePattern)) {
                        MatchResult replaceResult = replaceMatcher.getMatch();
                        String replaceGroupResult = replaceResult.group(replaceGroup);

                        debug(caller+": "+"Replace group #"+replaceGroup+" dynamic info => "+replaceGroupResult);
                    
                        outputData = Util.substitute(
                                                defaultMatcher, 
                                                new Perl5Compiler().compile(replaceGroupResult), 
                                                new StringSubstitution(replacementString), 
                                                inputData);
                    }
                }
            }

        } catch (MalformedPatternException mpe) {
			this.exception(mpe, caller + ": MalformedPatternException");                    
        } catch (Exception e) {
			this.exception(e, caller + ": Exception");                                        
        }
            
        debug(caller + ": Output Data => " + outputData); 

        // output if we performed the modification or not
        if (inputData.equals(outputData))
            debug(caller + ": NO CHANGE from input processing");
        else 
            debug(caller + ": Processing CHANGED input!!!");
        debug("****************************************************************************");

        return outputData;
    }

   /**
    * This method searches the last response content using the search
    * pattern and returns the configured search group, if found
    *
    * @param    inputData      The searched input data from which we are
    *                          performing pattern matching
    * @param    caller         The calling method
    */
    public String searchOnPattern(String inputData, String caller)
    {
        // Unlike searchAndReplaceOnPattern, the input is not searched. It is only the fallback
        // result when lastContent yields no match or an error occurs.
        String outputData = inputData;

        debug("\n"+caller+": Search rules:"
            +"\nInput => "+inputData
            +"\nMatch on content using search pattern  => "+regexpExpressionSearch
            +" and search group => "+searchGroup
            +"\nShortCircuit flow control => "+shortCircuit);

        try {
            //
            // setup searching engine
            Perl5Matcher defaultMatcher = new Perl5Matcher();
            Pattern defaultPattern = null;
            PatternMatcherInput contentInput = null;

            //
            // get pattern
            defaultPattern = new Perl5Compiler().compile(regexpExpressionSearch);
            //
            // get inputs
            contentInput = new PatternMatcherInput(lastContent);

            // apply search engine
            if (defaultMatcher.contains(contentInput, defaultPattern)) {
                MatchResult searchResult = defaultMatcher.getMatch();
                // The search group may be null when that group did not participate in the match.
                // In that case the method returns null.
                outputData = searchResult.group(searchGroup);
                debug(caller+": Search group dynamic info => "+searchResult+"\n"+
                    "Dynamic info for search group => "+outputData);
            }

        } catch (MalformedPatternException mpe) {
			this.exception(mpe, caller + ": MalformedPatternException => ");                    
        } catch (Exception e) {
			this.exception(e, caller + ": Exception => ");                                        
        }
    
        debug(caller + ": Output Data => " + outputData); 

        // output if we performed the modification or not
        if (inputData.equals(outputData))
            debug(caller + ": NO CHANGE from input processing");
        else 
            debug(caller + ": Processing CHANGED input!!!");
        debug("****************************************************************************");

        return outputData;
    }
}
