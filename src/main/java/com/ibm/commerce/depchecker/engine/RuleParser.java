package com.ibm.commerce.depchecker.engine;

import com.ibm.commerce.depchecker.common.StringEditor;
import com.ibm.commerce.depchecker.common.StringParser;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * package-level class to parse rule definitions.
 *
 */
class RuleParser
{
  /**
   * accepts the unparsed rule to process.
   * @param rule Unprocessed rule line to process
   */
  RuleParser(String rule) throws DepCheckException
  {
    i_parseRule(rule);
  }

  /**
   * return the constraints required for the rule line.
   * @return constraints used by the rule
   */
  Enumeration constraints()
  {
    return d_constraints.elements();
  }

  /**
   * return the product name of the left side of the rule.
   */
  String getProduct()
  {
    return d_product;
  }

  /**
   * return the value of the property on the left side of the rule.
   */
  String getProperty()
  {
    return d_property;
  }

  /**
   * return the value needed to set the property.
   */
  String getValue()
  {
    return d_value;
  }

  /**
   * return the name of the function to call for this rule.
   */
  String getFunction()
  {
    return d_function;
  }

  /**
   * return true if the right side of the rule is a function, false otherwise
   */
  boolean isFunction()
  {
    return d_function != null;
  }

  /**
   * return true if the right side of the rule is an assignment, or
   * false if it is a function.
   */
  boolean isAssignment()
  {
    return d_value != null;
  }

  /**
   * Return a boolean expression, for this rule, that must not be null
   */
  Enumeration implicitConstraints(CheckResults results)
              throws DepCheckException
  {
    Vector iConstraints = new Vector();
    ConstraintRegistry reg = new ConstraintRegistry();
    Enumeration e = d_variables.elements();
    while(e.hasMoreElements())
    {
      // If the constraint references a variable, verify that it is not null
      // so the variable will resolve.
      String variable = (String) e.nextElement();
      // "x!=0 OR x=0" holds for any value, so it fails only when the variable cannot be resolved.
      // That makes the rule wait until the variable exists.
      Constraint c = ConstraintParser.parse(variable+"!=0 OR "+
                                            variable+"=0",
                                            results,
                                            reg);
      iConstraints.addElement(c);
    }
    return iConstraints.elements();
  }


  /**
   * go through the parsed product and function and replace all variable
   * tags with the appropriate values.
   * @param results used in the replacement.
   */
  void substituteVariables(CheckResults results) throws DepCheckException
  {
    Hashtable variables = new Hashtable();
    Enumeration e = d_variables.elements();
    while(e.hasMoreElements())
    {
      String key = (String)e.nextElement();
      StringParser parser = new StringParser(key);
      String prod = parser.parseTo(".");
      parser.skipOver(".");
      String prop = parser.parseToEnd();
      // Results are read when the check starts; a variable still missing here throws
      // NullPointerException.
      String value = results.getProductProperties(prod).getProperty(prop);
      variables.put(key, value);
    }
    if(isFunction())
      i_updateParameters(variables);
    else
      d_value = i_replaceVariables(d_value, variables);
  }

  /**
   * return all of the parameters for a function
   */
  String[] getParameters()
  {
    String[] ret = new String[d_parameters.size()];
    Enumeration e = d_parameters.elements();
    int i = 0;
    while(e.hasMoreElements())
      ret[i++] = (String)e.nextElement();
    return ret;
  }

  private void i_parseRule(String rule)
    throws DepCheckException
  {
    StringParser lineParser = new StringParser(rule);

    // Splits at the first "=", so the left side cannot contain "=", while the right side may.
    String leftSide = lineParser.parseTo("=").trim();
    lineParser.skipOver("=");
    lineParser.skipWhitespace();
    String rightSide = lineParser.parseToEnd();

    i_parseLeftSide(new StringParser(leftSide));
    i_parseRightSide(new StringParser(rightSide));
  }

  private void i_parseLeftSide(StringParser parser)
  {
    // "prod.c1.c2.prop" gives product prod, constraints c1 and c2, and property prop. Reaching the
    // end of the text ends the loop by IndexOutOfBoundsException.
    d_product = parser.parseTo(".");
    try
    {
      while(parser.nextChar()=='.')
      {
        parser.skipOver(".");
        d_constraints.addElement(parser.parseTo("."));
      }
    }
    catch(IndexOutOfBoundsException e){}
    d_property = parser.parseToEnd();
  }

  private void i_parseRightSide(StringParser parser)
  {
    // A leading quote means an assignment; anything else is read as a function call.
    if(parser.nextChar()=='"')
    {
      d_value=i_getQuotedString(parser);
      i_parseVariables(new StringParser(d_value));
      return;
    }

    i_parseFunctionCall(parser);
  }

  private void i_parseVariables(StringParser parser)
  {
    try
    {
      while(true)
      {
        // Collects every "{prod.prop}" reference once, in order of first use. A reference with no
        // closing brace is ignored.
        parser.parseTo("\\{");
        parser.skipOver("\\{");
        String variable = parser.parseTo("}");
        if(!d_variables.contains(variable))
          d_variables.addElement(variable);
      }
    }
    catch(IndexOutOfBoundsException e){}
  }

  /**
   * parses a function call of the following synopsis
   * functName( "arg1",  "arg2" )
   * with multiple parameters, they must be properly quoted and comma delimited.
   * comments cannot be placed between the arguments
   */
  private void i_parseFunctionCall(StringParser parser)
  {
    d_parameters = new Vector();
    d_function = parser.parseTo("(").trim();
    parser.skipOver("(");

    // Each argument must be quoted; stray text before a quote is skipped. A call with no ")" runs
    // past the end and throws.
    while(parser.nextChar() != ')')
    {
      parser.parseTo("\"");
      d_parameters.addElement(i_getQuotedString(parser));
      parser.skipOver("\"");
      parser.skipWhitespace();
      if(parser.nextChar()==',')
        parser.skipOver(",");
    }

    Enumeration e = d_parameters.elements();
    while(e.hasMoreElements())
      i_parseVariables(new StringParser((String)e.nextElement()));
  }

  private void i_updateParameters(Hashtable variables)
  {
    Vector newParameters = new Vector();
    Enumeration params = d_parameters.elements();
    while(params.hasMoreElements())
    {
      String param = (String)params.nextElement();
      newParameters.addElement(i_replaceVariables(param, variables));
    }
    d_parameters = newParameters;
  }

  private String i_replaceVariables(String input, Hashtable variables)
  {
    StringEditor edit = new StringEditor(input);
    Enumeration vars = variables.keys();
    while(vars.hasMoreElements())
    {
      String key = (String)vars.nextElement();
      String val = (String)variables.get(key);
      // Every occurrence is replaced. A value that is itself null depends on StringEditor.
      edit.replace("\\{"+key+"}", val);
    }
    return edit.toString();
  }

  private String i_getQuotedString(StringParser parser)
  {
    parser.skipOver("\"");
    StringBuffer buff = new StringBuffer();
    boolean end = false;
    while(!end)
    {
      buff.append(parser.parseTo("\""));
      // A backslash before a quote makes it literal: the backslash is dropped and the quote kept.
      // For example, "a\"b" gives a"b.
      if(parser.lastChar()=='\\')
      {
        buff.setLength(buff.length()-1);
        buff.append("\"");
        parser.skipOver("\"");
      }
      else
        end=true;
    }
    // Text after the closing quote is added only up to the next quote.
    buff.append(parser.parseTo("\""));
    return buff.toString();
  }

  private String          d_product = null;
  private String          d_property = null;
  private String          d_value = null;
  private String          d_function = null;
  private Vector          d_parameters = null;
  private Vector          d_constraints = new Vector();
  private Vector          d_variables = new Vector();

  static private final String COPYRIGHT =
   " Licensed Materials - Property of Acme (c) Copyright Acme Ltd "
    + "1997, 2002.  All Rights Reserved.   US Government Users Restricted "
    + "Rights - Use, duplication or  disclosure restricted by GSA ADP "
    + "Schedule Contract with Acme Ltd.";
}
