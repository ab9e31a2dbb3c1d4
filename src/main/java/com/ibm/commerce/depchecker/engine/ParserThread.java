/*
 * Runs on its own thread to read a dependency-check rule file, then resolves its lines over
 * repeated passes. Parsing turns each using(...) block into constraint names that are inserted
 * into every enclosed line, and buffers those lines. Each pass then registers #constraint
 * definitions and #function methods, and evaluates rules whose constraints hold: it either stores
 * an assigned value in the shared CheckResults or starts a CheckThread. Rules that hit a missing
 * property stay buffered for a later pass, so values from finished checks can unlock them. I/O
 * errors, DepCheckExceptions and runtime exceptions are stored for callers to poll through
 * foundException and getException rather than thrown.
 */
package com.ibm.commerce.depchecker.engine;

import com.ibm.commerce.depchecker.common.StringParser;
import com.ibm.commerce.depchecker.engine.toolkit.ToolkitInterface;
import com.ibm.commerce.depchecker.tools.ToolInterface;
import com.ibm.commerce.depchecker.trace.TraceEntry;
import com.ibm.commerce.depchecker.trace.Tracer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Responsible for processing constraint and rule declarations.
 *
 */
class ParserThread extends Thread
{
  // Number of times we let the parser run without sleeping
  static private final int NUMLOOPS = 10000;
  // Milliseconds to sleep for.
  static private final int SLEEP_MS = 5000;
  public void run()
  {
    try
    {
      // Reads the whole stream into d_lines before any line is evaluated.
      i_parseFile();
      // Each pass removes the lines it handled, so the loop ends once every line is consumed,
      // including lines dropped after a detected loop.
      while(d_lines.size() > 0)
      {
        i_processLines();
        Thread.yield();
      }
    }
    catch(DepCheckException e)
    {
      // Storing rather than rethrowing lets the thread end while callers see the failure through
      // foundException; the wait for results below is skipped.
      d_exception = e;
      return;
    }
    catch(IOException e)
    {
      d_exception = new DepCheckException(e);
      return;
    }
    catch(RuntimeException e)
    {
      // Covers runtime failures while parsing, such as inserting constraints into a line that has
      // no dot.
      d_exception = new DepCheckException("Invalid input: "+e);
      return;
    }
    // just wait for all of the checks to to finish
    while(!d_results.isFinished())
      Thread.yield();
  }

  ParserThread(InputStream src,
               Tracer trace,
               ToolkitInterface toolkit,
               CheckResults results)
  {
    d_input = src;
    d_log = trace;
    d_toolkit = toolkit;
    d_results = results;
    // Static, so setActive wakes whichever parser was constructed last.
    thisParser = this;
    d_log.trace(new TraceEntry("Parsing input file for depcheck grammar", 1));
  }

  ParserThread(File src, Tracer trace,
               ToolkitInterface toolkit, CheckResults results)
               throws FileNotFoundException
  {
    // The file is opened here, so a missing file fails construction rather than run.
    this(new FileInputStream(src),trace,toolkit, results);
  }

  /**
   * returns FALSE if we are still parsing.  TRUE if there was a problem.
   * @return  whether we have experienced a problem parsing rule files
   */
  boolean foundException()
  {
    if(d_exception != null)
      return true;
    return false;
  }

  /**
   * Retrieves the problem that stopped parsing
   * @return the exception that occured, null if none
   */
  DepCheckException getException()
  {
    return d_exception;
  }
  /**
   * May throw an IOException
   */
  private void i_parseFile() throws IOException
  {
    // keep up with constraints currently in scope.
    Vector activeConstraints = new Vector();
    BufferedReader bReader = new BufferedReader(new InputStreamReader(d_input));
    String rawLine = null;
    // Reading stops as soon as ready() reports no buffered data, as well as at end of stream.
    while(bReader.ready() && ((rawLine=bReader.readLine()) != null))
    {
      String line = rawLine.trim();
      d_log.trace(new TraceEntry("evaluating input line: "+line, 1));
      // A using line pushes a scope and a closing brace pops the innermost one; a closing brace
      // with no open scope makes lastElement throw, which run reports as invalid input.
      if(line.startsWith("using"))
        i_addConstraint(line,activeConstraints);
      else if(line.startsWith("{") ||
              line.startsWith(";") ||
              line.length() == 0)
        continue;
      else if(line.startsWith("}"))
        activeConstraints.removeElement(activeConstraints.lastElement());
      else
        d_lines.addElement(i_insertConstraints(line,activeConstraints));
    }
  }

  /**
   * adds a constraint to a vector of active constraints
   */
  private void i_addConstraint(String line, Vector activeConstraints)
  {
    // For a line like using (winOnly) { the trimmed text between the first ( and the next ) gives
    // winOnly.
    StringParser uParser = new StringParser(line);
    uParser.skipTo("(");
    uParser.skipOver("(");
    String name = uParser.parseTo(")").trim();
    activeConstraints.addElement(name);
  }

  /**
   * Insert all of the constraints which could possibly apply
   * to the line specified.
   */
  private String i_insertConstraints(String line, Vector activeConstraints)
  {
    // With active scopes [winOnly, db2], the line db.version = "5" becomes db.winOnly.db2.version
    // = "5": the names are joined with leading dots and inserted before the first dot, matching
    // the product.constraint.property form that RuleParser reads.
    StringBuffer constraints = new StringBuffer();
    Enumeration names = activeConstraints.elements();
    if(!names.hasMoreElements())
      return line;
    while(names.hasMoreElements())
    {
      constraints.append(".");
      constraints.append((String)names.nextElement());
    }
    // A line with no dot gives -1 here, and insert throws StringIndexOutOfBoundsException.
    int point = line.indexOf(".");
    StringBuffer temp = new StringBuffer(line);
    temp.insert(point,constraints.toString());
    return temp.toString();
  }


  /**
   * Static and shared by every parser; it counts down only on passes that consume nothing, and
   * only setActive resets it.
   */
  private static int numLoops = NUMLOOPS;

  private void i_processLines() throws IOException, DepCheckException
  {
    // Handled lines are collected and removed after the pass because d_lines is being enumerated.
    Vector processedLines = new Vector();
    Enumeration lines = d_lines.elements();
    while(lines.hasMoreElements())
    {
      String line = (String)lines.nextElement();
      if(line.startsWith("#constraint"))
      {
        i_ProcessConstraint(line);
        processedLines.addElement(line);
      }
      else if(line.startsWith("#function"))
      {
        i_ProcessFunction(line);
        processedLines.addElement(line);
      }
      else if(line.startsWith(";") || line.length() == 0)
      {
        processedLines.addElement(line);
      }
      else
      {
        // A false return leaves the rule buffered for the next pass.
        if(i_processRule(line))
          processedLines.addElement(line);
      }
    }
    // Each empty pass decrements numLoops twice, once per test, unless the first test matches;
    // from 10000, the 5001st empty pass sees 0 and sleeps, and the next empty pass falls into the
    // branch below.
    if(processedLines.size()==0 &&
       numLoops-- == 0)
    {
      // Any exception, including the InterruptedException caused by setActive, just ends the sleep
      // early.
      try{Thread.sleep(SLEEP_MS);}catch(Exception e){};
    }
    else if(processedLines.size()==0 &&
       numLoops-- <= 0)
    {
      // The pass gives up: all remaining lines are traced at level 10 and marked processed so that
      // run's loop ends, and those rules are never evaluated.
      String linesep = System.getProperty("line.separator");
      String msg = "Line processing loop detected"+linesep;
      msg += "Lines not processed: "+linesep;
      lines = d_lines.elements();
      while(lines.hasMoreElements())
      {
        String line = (String)lines.nextElement();
        msg+=line+linesep;
        processedLines.addElement(line);
      }
      d_log.trace(new TraceEntry(msg,10));
    }

    // removeAll matches by equality, so every copy of a handled line is removed.
    d_lines.removeAll(processedLines);
  }

  /**
   * wake ourselves out of sleep
   */
  public static void setActive()
  {
    // Gives the parser a fresh budget of empty passes before it sleeps again.
    numLoops = NUMLOOPS;
    try
    {
      // If no parser has been constructed, thisParser is null and the resulting
      // NullPointerException is swallowed.
      thisParser.interrupt();
    }
    catch(Exception e){}
    // else, parser wasn't initialized so nothing to do.
  }

  private void i_ProcessConstraint(String line) throws DepCheckException
  {
    StringParser lineParser = new StringParser(line);
    lineParser.skipOver("#constraint");
    String name = lineParser.nextWord();
    lineParser.skipWhitespace();
    String definition = lineParser.parseToEnd();

    // The first word after #constraint is the name, and the rest of the line is parsed into the
    // Constraint registered under it.
    d_constraints.register(name,ConstraintParser.parse(definition,
                                                             d_results,
                                                             d_constraints));
    d_log.trace(new TraceEntry("registered constraint :"+name, 1));
  }

  private void i_ProcessFunction(String line) throws DepCheckException
  {
    StringParser lineParser = new StringParser(line);
    lineParser.skipOver("#function");
    String name = null;
    String classname = null;
    String methodname = null;
    int    numArgs = -1;
    try
    {
      // The expected form is #function name class::method(n); for example, #function ver
      // some.pkg.Tools::getVersion(2) maps ver to getVersion(String, String), and any parse error
      // becomes a DepCheckException.
      name = lineParser.nextWord();
      lineParser.skipWhitespace();
      classname = lineParser.parseTo("::");
      lineParser.skipOver("::");
      methodname = lineParser.parseTo("(").trim();
      lineParser.skipOver("(");
      numArgs = Integer.parseInt(lineParser.parseTo(")").trim());
    }
    catch(RuntimeException e)
    {
      throw new DepCheckException("Invalid function declaration: "+line);
    }

    // get the java method for our library
    try
    {
      d_functions.put(name,i_getMethod(classname, methodname, numArgs));
    }
    catch(ClassNotFoundException e)
    {
      throw new DepCheckException("Class "+classname+
                                  " could not be found: "+e.getMessage());
    }
    catch(NoSuchMethodException e)
    {
      throw new DepCheckException("method "+methodname+
                                  " which takes "+numArgs+
                                  " String parameters not found in class "+
                                  classname);
    }
    catch(InstantiationException e)
    {
      throw new DepCheckException("Class "+classname+
                                  " could not be instantiated");
    }
    catch(IllegalAccessException e)
    {
      throw new DepCheckException("Class "+classname+
                                  " could not be instantiated "+
                                  "(illegal access)");
    }
    catch(Exception e)
    {
      // Catches checked or runtime failures not listed above, such as a NegativeArraySizeException
      // from a negative argument count.
      throw new DepCheckException("Unexpected exception: "+e.getMessage());
    }
    catch(LinkageError e)
    {
      // LinkageError is an Error, so the Exception clause does not catch it; this covers classes
      // that fail to link or to initialize.
      throw new DepCheckException("Class "+classname+
                                  " could not be loaded: "+e);
    }

    String linebreak = System.getProperty("line.separator");
    StringBuffer msg = new StringBuffer();
    msg.append("registered function:");
    msg.append(linebreak);
    msg.append("name       : "+name);
    msg.append(linebreak);
    msg.append("classname  : "+classname);
    msg.append(linebreak);
    msg.append("methodname : "+methodname);
    msg.append(linebreak);
    msg.append("numArgs    : "+numArgs);
    msg.append(linebreak);
    TraceEntry entry = new TraceEntry(msg.toString(), 1);
    d_log.trace(entry);
  }

  /**
   * returns false if the rule should still be processed
   */
  private boolean i_processRule(String line)
    throws DepCheckException
  {
    RuleParser parser = null;
    try
    {
      // Syntax errors surface as runtime exceptions from string parsing; they are traced at level
      // 8 and end parsing as a DepCheckException.
      parser = new RuleParser(line);
    }
    catch(RuntimeException e)
    {
      d_log.trace(new TraceEntry("exception caught processing rule: "+line,e,8));
      throw new DepCheckException("invalid rule syntax: "+line);
    }

    Enumeration names = parser.constraints();
    // Implicit constraints require every {product.property} variable on the right side to resolve
    // before the rule runs.
    Enumeration  implicitConstraints = parser.implicitConstraints(d_results);
    Vector explicitConstraints = new Vector();
    while(names.hasMoreElements())
      explicitConstraints.addElement(d_constraints.get((String)
                                                       names.nextElement()));

    try
    {
      // Explicit constraints are checked first, and a false one consumes the rule without starting
      // a check, so it is not retried.
      if(i_evaluateConstraints(explicitConstraints.elements()) &&
         i_evaluateConstraints(implicitConstraints))
        i_startCheckThread(parser);
      return true;
    }
    // If we are short a property, we can't evaluate yet, so fall through and
    // try again.
    catch(NullPointerException e){ return false; }
    catch(RuntimeException e)
    {
      // Other runtime failures are recorded against the rule's product and property, so rules that
      // read it see an exception instead of waiting; the line is consumed.
      d_results.registerCheck(parser.getProduct(),parser.getProperty());
      d_results.setException(parser.getProduct(),parser.getProperty(),e);
      return true;
    }
    catch(DepCheckException e)
    {
      // Traced at level 10 and rethrown so that run stores it and stops parsing.
      String msg = "Uncaught exception evaluating rule: "+e.getMessage();
      d_log.trace(new TraceEntry(msg,10));
      throw e;
    }
  }

  private boolean i_evaluateConstraints(Enumeration constraints)
    throws DepCheckException
  {
    // A logical AND that stops at the first false constraint; an empty enumeration yields true.
    boolean evaluation = true;
    while(constraints.hasMoreElements() && evaluation)
      evaluation = ((Constraint)constraints.nextElement()).evaluate();
    return evaluation;
  }

  private void i_startCheckThread(RuleParser parser)
    throws DepCheckException
  {
    String product = parser.getProduct();
    String property = parser.getProperty();
    // The check is registered before variable substitution and before the function lookup.
    d_results.registerCheck(product,property);

    parser.substituteVariables(d_results);
    // An assignment stores the quoted value, with its variables replaced, directly in the results,
    // without a thread.
    if(parser.isAssignment())
    {
      d_results.setValue(product,property,parser.getValue());
      return;
    }

    String functName = parser.getFunction();
    Method method = (Method)d_functions.get(functName);

    // A rule that names a function not yet declared by #function fails here instead of being
    // retried.
    if(method == null)
      throw new DepCheckException(functName+
                                  " is an unregistered function");

    String[] params = parser.getParameters();

    StringWriter msg = new StringWriter();
    PrintWriter pw = new PrintWriter(msg);
    pw.println("Starting check thread with values:");
    pw.println("product : "+product);
    pw.println("property: "+property);
    pw.println("function: "+functName);
    for(int i = 0; i < params.length; i++)
      pw.println("arg["+i+"]  : "+params[i]);
    d_log.trace(new TraceEntry(msg.toString(),1));

    // The check runs concurrently; run later waits until d_results reports every check finished.
    new CheckThread(product,property,method,params, d_results).start();
  }

  private Method i_getMethod
    (String classname, String methodname, int numArgs)
    throws ClassNotFoundException,
           NoSuchMethodException,
           InstantiationException,
           IllegalAccessException
  {
    // get the java method for our library
    // generate an array of class type for the method's arguments
    Class targetClass = Class.forName(classname);
    // Only subclasses of AbstractTool are instantiated, which needs an accessible no-argument
    // constructor; the instance is not kept and exists so that setToolkit receives this parser's
    // toolkit.
    Class toolInterface = Class.forName
                                ("com.ibm.commerce.depchecker.tools.AbstractTool");

    //force initialization and set the toolkit
    if(toolInterface.isAssignableFrom(targetClass))
    {
      ToolInterface tool = (ToolInterface)targetClass.newInstance();
      tool.setToolkit(d_toolkit);
    }

    // Every parameter is typed String, so numArgs 2 looks up method(String, String); getMethod
    // finds public methods only, including inherited ones.
    Class[] parameterTypes = new Class[numArgs];
    for(int i = 0; i < parameterTypes.length; i++)
    {
      parameterTypes[i] = new String().getClass();
    }
    return targetClass.getMethod(methodname,parameterTypes);
  }

  // Reference to parser object; used to shut off sleep if user wants a check
  // initiated immediately
  private static ParserThread thisParser = null;
  private InputStream         d_input;
  private CheckResults        d_results;
  private Tracer              d_log;
  private ToolkitInterface    d_toolkit;
  private DepCheckException   d_exception = null;
  /**
   * Lines still waiting to be handled, in file order, with constraint names already inserted.
   */
  private Vector              d_lines = new Vector();
  /**
   * Named constraints from #constraint lines, looked up by the explicit constraint names in rules.
   */
  private ConstraintRegistry  d_constraints = new ConstraintRegistry();
  /**
   * Maps each function name to its reflected Method; filled by #function lines and read when
   * starting checks.
   */
  private Hashtable           d_functions = new Hashtable();

  static private final String COPYRIGHT =
   " Licensed Materials - Property of Acme (c) Copyright Acme Ltd "
    + "1997, 2002.  All Rights Reserved.   US Government Users Restricted "
    + "Rights - Use, duplication or  disclosure restricted by GSA ADP "
    + "Schedule Contract with Acme Ltd.";
}
