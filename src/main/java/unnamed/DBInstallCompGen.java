/*
 * Turns each SQL script named on the command line into Java source for a class that holds the
 * script's statements as a string array. main reads the arguments in order, letting switches set
 * static options that hold for every later file, and hands each filename to processFile.
 * processFile derives the class name, tokenizes the script and writes preamble, statement literals
 * and postamble into one output file. The static fields fgCurFile and compName carry the current
 * file and class name between these steps, so the steps must run one file at a time.
 */
package unnamed;

import com.syrerio.xtela.core.util.Assert;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.StreamTokenizer;
import java.math.BigDecimal;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Generator for DBInstall components. eg DBInstall*Comp.java. This
 * is an internal tool to depackage ddl (sql) statements and convert them to
 * components. Takes some primative Data Language, including -pass statements
 * and inline comments. Running this class will produce N files without a path.
 */
public class DBInstallCompGen 
{
	private static String DEFAULT_PACKAGENAME = 
				"com.syrerio.xtela.core.objectmodel.scripts.oracle8";
	private static final MessageFormat
		emfUsage = new MessageFormat("bad argument {0}\nUsage: InstallCompGen [-pass p] [-package name] file...\nNote: -pass can be mixed between files and will be in effect until the\nnext -pass argument");
	
    private static final MessageFormat
            emfProblemDuringFile = new MessageFormat("Error processing file {0}, exception {1}");
	
                
    static String fgCurFile = null;
    /**
     * Level written into each generated class until a later -pass replaces it; a non-numeric value
     * makes Integer.parseInt throw out of main.
     */
    static int fgPass = 99;
    /**
     * Once set by -dontstop it stays set for every later file; the generated fStopOnErrors is its
     * negation.
     */
    static boolean fDontStop; // stopOnErrors false instead of true
    static String compName = null;
    static String fgICPackage = DEFAULT_PACKAGENAME;

    public static void main(String[] arguments) 
    {
		if (arguments.length < 1) 
		{
			Object[] args = new Object[1];
			args[0] = "no args";
	    	System.out.println(emfUsage.format(args));
            System.exit(1);
		}
		// start at 0, but each loop will consume any -switches
		for (int i=0; i<arguments.length; i++)
		{
			String arg = arguments[i];
			if (arg.startsWith("-"))
			{
				if (arg.equalsIgnoreCase("-pass"))
				{
					// Advancing i consumes the switch's value, so the loop does not treat it as a
					// filename; a switch given as the last argument makes the array read throw.
					i++;
					fgPass = Integer.parseInt(arguments[i]);
				}
				else if (arg.equalsIgnoreCase("-package"))
				{
					i++;
					fgICPackage = arguments[i];
				}
				else if (arg.equalsIgnoreCase("-dontstop"))
				{
					fDontStop = true;
				}
				else 
				{
					Object[] args = new Object[1];
					args[0] = arg;
					Assert.assert_(false, emfUsage.format(args));
				}
			}
			else
			{ // pick an easy word for this, since its a filename
				fgCurFile = arg;
                        try 
			{
                         // Any exception escaping processFile is printed with the file name and
                         // stack trace, and the loop goes on with the next argument.
                         processFile();
                        }
                        catch (Exception E)
                        {
                            Object [] args = new Object[2];
                            args[0] = fgCurFile;
                            args[1] = E.getMessage();
                            System.out.println(emfProblemDuringFile.format(args));
			    E.printStackTrace(); 
                        }

			}
			fgCurFile = null; // required for future -switches
		}
    }
    
  private static void processFile()
  {
      // For example "tables.sql" gives compName "tablesDBIC" and output "tablesDBIC.java" in the
      // working directory.
      compName = genCompname();
    String outname = compName + ".java";
    System.out.println("filename = " + fgCurFile 
                       + " Comp = " + compName
                       + "\nOut: " + outname);
    try 
    {
      Reader reader = new BufferedReader(new FileReader(fgCurFile));
      // The default constructor keeps both quote characters as string delimiters, which genSQL
      // relies on for quoted literals and identifiers.
      StreamTokenizer st = new StreamTokenizer(reader);
      PrintWriter pw = new PrintWriter(new FileWriter(outname));
      
      st.eolIsSignificant(true);
      // Semicolons stay ordinary so genSQL sees each one as a statement end.
      st.ordinaryChar(';');
      st.wordChars('=','='); // pass=99
      st.wordChars('<','>'); // a <> b, a >= b
      st.wordChars('-','-'); // word-word
      st.wordChars('.','.'); // word.word
      st.wordChars('(','('); // create procedure (
      st.wordChars(')',')'); // create procedure )
      st.wordChars('_','_'); // ALTER_TABLE
      st.ordinaryChar(',');  // , flag
      st.wordChars(',',','); // , flag
      // Digits are made ordinary first, which drops their numeric role, then made word characters,
      // so values such as 10 join the surrounding word instead of becoming numbers.
      st.ordinaryChars('0', '9');
      st.wordChars('0', '9');
      // Block comments are removed by the tokenizer; genSQL keeps any stray stars as written.
      st.slashStarComments(true);
 
      // The preamble opens the class and the array, genSQL fills the array and the postamble
      // closes both, so this order must hold.
      genPreamble(pw);
      genSQL(st, pw);
      genPostamble(pw);

      reader.close();
      pw.close();
    } catch (IOException E) {
      E.printStackTrace();
    }
  }

  private static String genCompname()
  {
    // A name without a dot gets ".sql" appended, so "tables" is read as "tables.sql" and yields
    // "tablesDBIC".
    int dot = fgCurFile.lastIndexOf(".");
    if (dot < 0)
    {
        fgCurFile = fgCurFile + ".sql";
        dot = fgCurFile.lastIndexOf(".");
    }
    Assert.assert_(fgCurFile.indexOf("/")==-1, 
                   "filename paths not supported yet");
    return fgCurFile.substring(0, dot) + "DBIC";
  }

  /**
   * {0} is the creation date and {1} the package; braces meant literally are quoted so
   * MessageFormat does not read them as placeholders.
   */
  static MessageFormat headerMF 
    = new MessageFormat("// $Id: $\n"
                        + "//Creation Date {0}\n"
                        + "\n"
                        + "package {1};\n"
                        + "\n"
                        + "import java.lang.*;\n"
                        + "import java.util.*;\n"
                        + "import java.sql.*;\n"
                        + "\n");

  static MessageFormat classTag 
    = new MessageFormat("public class {0} extends "
                        + "com.syrerio.xtela.core.objectmodel.scripts.DBInstallComp '{'\n");
  static MessageFormat openStrsMF
    = new MessageFormat("private static String[] strs = '{'\n");

  private static void genPreamble(PrintWriter pw)
  {
    pw.println("/*");
    pw.println(" * COMPONENT_NAME: XSiteFramework");
    pw.println(" * FUNCTIONS: " + compName + ".java generated from " + fgCurFile);
    pw.println(" * ORIGINS:  27");
    pw.println(" * (C) COPYRIGHT 1998,1999 Northwind Labs, Contoso Holdings Ltd.");
    pw.println(" * All Rights Reserved");
    pw.println(" * Licensed Materials - Property of Contoso");
    pw.println(" * US Government Users Restricted Rights - Use, duplication or");
    pw.println(" * disclosure restricted by GSA ADP Schedule Contract with Contoso Holdings Ltd.");
    pw.println(" */");
    pw.println("");

    Object[] a1 = new Object[2];
    Date now = new Date();
    SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");
    a1[0] = sdf.format(now);
    a1[1] = fgICPackage;
    pw.println(headerMF.format(a1));

    a1[0] = compName;
    pw.println(classTag.format(a1));
    // No placeholders, so a null argument array is enough.
    pw.println(openStrsMF.format(null));
  }

  static MessageFormat closeStrsMF 
    = new MessageFormat("\n  };\n\n");
  /**
   * {0} is both constructor name and name value, {1} the pass level and {2} the stop flag; with
   * the defaults this yields level = 99 and fStopOnErrors = true. MessageFormat formats the
   * Integer with the locale's number format, so levels of 1000 or more may get grouping
   * separators.
   */
  static MessageFormat staticSectionMF
    = new MessageFormat("  public {0}() '{'\n"
                        + "    name = \"{0}\";\n"
                        + "    level = {1};\n"
                        + "\tfStopOnErrors = {2};\n"
                        + "\t}");
  /**
   * Despite its name this emits the install method that passes the generated strs array to the
   * base class.
   */
  static MessageFormat constructorMF
    = new MessageFormat("\n  public int install(Connection conn, ResourceBundle rb)\n"
                        + "    throws SQLException '{'\n"
                        + "    return install(conn, strs);\n"
                        + "  }\n");
  
  private static void genPostamble(PrintWriter pw)
  {
    Object[] a2 = new Object[3];
    pw.println(closeStrsMF.format(null));
    a2[0] = compName;
    a2[1] = new Integer(fgPass);
      if (fDontStop)
          a2[2] = "false";
      else 
          a2[2] = "true";

    pw.println(staticSectionMF.format(a2));

    pw.println(constructorMF.format(null));
    pw.println("};");
  }

  private static void genSQL(StreamTokenizer st, PrintWriter pw)
    throws IOException
  {
    StringBuffer stmt = null;
      int inComment = 0;
      // Text put before a single-quoted literal: a space normally, none when it directly follows
      // another literal, so 'it''s' comes back as tokens it and s and is rebuilt as 'it''s'.
      String prefix = " '";
      boolean first = true;
	
      // skipToEOL turns end-of-line reporting back on and leaves it on, which is why EOL tokens
      // are dropped below.
      st.eolIsSignificant(false);
      stmt = new StringBuffer();
      while ((st.nextToken()) != StreamTokenizer.TT_EOF)
      {
          if (st.ttype == st.TT_EOL)
          {
              continue;
          }

	  if (st.ttype == ';')
	  {
            // An empty statement, as between two adjacent semicolons, writes nothing; first
            // decides whether a comma is written before the entry.
            if (stmt.length() > 0)
            {
	        if (first)
	        {
	            pw.print("\n   \"" + stmt + "\"");
		  stmt = new StringBuffer();
	        }
		else 
	        {
	            pw.print(",\n   \"" + stmt + "\"");
		  stmt = new StringBuffer();
	        }
  		first = false;
            }
            continue;
	  }
	  if (st.ttype == '"')
	  {
		if (inComment == 1)
		{	  /* skip if in comment */
		} else
		{
		    // A double-quoted identifier such as "MyCol" is written as \"MyCol\" so it survives
		    // inside the generated Java string literal.
		    stmt.append(" \\"+'"'+st.sval+"\\"+'"');
		    continue;
		}
	  } /* end handling of quoted strings */
	  if (st.ttype == '\'')
	  {
		if (inComment == 1)
		{	  /* skip if in comment */
		} else
		{
                    stmt.append(prefix+st.sval+"'");
                    // Peeks at the next token to pick the prefix, then pushes it back so the loop
                    // handles it normally.
                    st.nextToken();
				if (st.ttype == '\'')
				{
					prefix = "'";
				} else 
				{
                    	prefix = " '";
				}
			st.pushBack();
                    continue;
		}
	  }/* end handling of quoted pairs */
	  if (st.ttype == '*') 
	  {
		// A bare star is kept as written, as in a select-all or count of all rows.
		if (inComment != 1)
		    stmt.append(" *");
		continue;
	  } 
	  if (st.ttype == '-') 
	  {
            // Two dashes start an SQL line comment, which is skipped to the end of the line;
            // otherwise the peeked token is pushed back.
            st.nextToken();
            if (st.ttype != '-') 
            {
                st.pushBack();
                continue;
            } else 
            {
                skipToEOL(st);
                continue;
            }
	  }

	  // Numbers that still arrive as numeric tokens are written without trailing zeros, so 5.0
	  // becomes 5 and 1.50 becomes 1.5.
	  if (inComment != 1) 
          {
              // Words and quoted text carry sval; numbers and other ordinary characters are
              // written from their token value.
              if (st.sval != null)
                  stmt.append(" " + st.sval);
              else if (st.ttype == StreamTokenizer.TT_NUMBER)
                  stmt.append(" " + BigDecimal.valueOf(st.nval).stripTrailingZeros().toPlainString());
              else
                  stmt.append(" " + (char) st.ttype);
	  }
      }
  }

  private static void skipToEOL(StreamTokenizer st)
    throws IOException
  {
      st.eolIsSignificant(true);
      // Reads tokens until an end of line or end of input, discarding them.
      st.nextToken(); // probably blank string
      while (st.ttype != st.TT_EOF && st.ttype != st.TT_EOL)
      {
          st.nextToken();
      }
  }

  /**
   * Discards one token, then scans for a star followed directly by a slash, stopping there or at
   * end of input.
   */
  private static void skipToStarSlash(StreamTokenizer st)
    throws IOException
  {
      st.nextToken();
      while (st.nextToken() != st.TT_EOF)
    {
	if (st.ttype == '*')
	{
	    st.nextToken();
	    if (st.ttype == '/')
		return;
	}
    }
  }
}
