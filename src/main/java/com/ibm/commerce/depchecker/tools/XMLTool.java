package com.ibm.commerce.depchecker.tools;

import com.ibm.commerce.depchecker.common.StringUtils;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.Stack;
import java.util.StringTokenizer;

import org.xml.sax.Attributes;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * Reads tag and attribute values from XML files or strings using a SAX parser.
 */

public class XMLTool extends DefaultHandler implements ErrorHandler
{
   
   private static final String COPYRIGHT = " Licensed Materials - Property of Sample Vendor (c) Copyright Sample Vendor 1997, 2002.  All Rights Reserved."
      + "   US Government Users Restricted Rights - "
      + "Use, duplication or  disclosure restricted by GSA ADP "
      + "Schedule Contract with Sample Vendor.";

   /**
    * Names Xerces explicitly; if that class is not on the classpath, reader creation fails.
    */
   private final static String PARSERCLASSNAME = "org.apache.xerces.parsers.SAXParser";
   
   /**
    * tagStack holds the tags still to be matched with the outermost on top; saveStack holds the
    * matched ones so endElement can restore them.
    */
   private Stack tagStack = new Stack();
   private Stack saveStack = new Stack();
   private String attrName = null;
   private String value = null;
   /**
    * Instance state is never reset between calls, so each XMLTool instance should be used for one
    * query.
    */
   private boolean foundValue = false;
   private String filename = null;
   private String separator = null;
   private boolean getList = false;
   private boolean getNextChars = false;
   
   /**
    * Returns <code>true</code> if the specified XML tag exists in the given file.
    * <br>Example:<code>tagExists("install.err", "invalidProperties errorMessage");
    * 
    * @param filename  The name and path of XML input file
    * @param tags      The XML tag name to find
    * @return boolean  <code>true</code> if the tag was found
    */
   public boolean tagExists(String filename, String tags)
   {
      parse(readFile(filename), tags, null);
      return foundValue;
   }

   /**
    * Returns <code>true</code> if the specified XML tag exists in the given string.
    * <br>Example:<code>tagExists("<foo>Hello</foo>", "foo");
    * 
    * @param xmlData  The XML input string
    * @param tags      The XML tag name to find
    * @return boolean  <code>true</code> if the tag was found
    */
   public boolean tagExistsInString(String xmlData, String tags)
   {
      parse(xmlData, tags, null);
      return foundValue;
   }

   
   /**
    * Return the value of an XML element attribute found in an input file.
    * <br>Example:<code>tagValue("install.err", "invalidProperties errorMessage", "Waah!");
    * 
    * @param filename  The name and path of XML input file
    * @param tags      The XML tag and attribute names to return a value for
    * @param multi_separator    The string to use to separate multiple returned values.  If this
    * is supplied, the function will return the ordered values from all instances of the specified
    * tag in the file.
    * @return String   The value found, or null if there is none
    */
   public String tagValue(String filename, String tags, String multi_separator)
   {
      parse(readFile(filename), tags, multi_separator);
      return value;
   }   
   
   /**
    * Return the value of an XML element attribute found in an input data string.
    * <br>Example:<code>tagValue("<foo at=Yo/>", "foo;at", "Hey there next time.");
    * 
    * @param xmlData   The XML input string
    * @param tags      The XML tag and attribute names to return a value for
    * @param multi_separator    The string to use to separate multiple returned values.  If this
    * is supplied, the function will return the ordered values from all instances of the specified
    * tag in the string.
    * @return String   The value found, or null if there is none
    */
   public String tagValueFromString(String xmlData, String tags, String multi_separator)
   {
      parse(xmlData, tags, multi_separator);
      return value;
   }   
   
   /**
    * Read XML data from a file.
    */
   private String readFile(String filename)
   {
      if (StringUtils.isEmptyString(filename))
         throw new RuntimeException("Empty string is not a valid file name");
      // Read the input file
      StringBuffer sb = new StringBuffer();
      String line = null;
      try 
      {
         BufferedReader br = new BufferedReader(new FileReader(filename));
         // Lines are trimmed and joined with no separator, except that a line continuing an open
         // tag is put after a space, so attributes on their own lines stay apart.
         while (br != null && br.ready() && (line = br.readLine()) != null)
         {
            if (sb.lastIndexOf("<") > sb.lastIndexOf(">"))
               sb.append(' ');
            sb.append(line.trim());
         }
      }
      catch (FileNotFoundException ex) 
      {
         throw new RuntimeException("Couldn't find " + filename + ": " + ex.getMessage());
      } 
      catch (IOException ex) 
      {
         throw new RuntimeException("Couldn't read " + filename + ": " + ex.getMessage());
      } 
      // Set only after a successful read; parse uses it for the DTD directory and for error
      // messages.
      this.filename = filename;  // Remember for error purposes
      return sb.toString();
   }
   
   /**
    * Parse an input XML string
    */
   private void parse(String xmlData, String tags, String multi_separator)
   {
      if (StringUtils.isEmptyString(xmlData))
         throw new RuntimeException("Can't parse empty document");
      if (StringUtils.isEmptyString(tags))
         throw new RuntimeException("Empty string is not a valid XML tag name");
         
      // Initialize the results
      getList = !StringUtils.isEmptyString(multi_separator);
      if (getList)
      {
         separator = multi_separator;  // Remember for returning multiple values
         // Starting from "" lets the list handlers append with +=; a single-value lookup leaves
         // value null until a match.
         value = "";
      }

      // The last tag may carry an attribute name after a ';'
      StringTokenizer st = new StringTokenizer(tags);
      while (st.hasMoreTokens())
         saveStack.push(st.nextToken());
      // Only the last whitespace-separated token may carry ";attr"; for "a b;id" the tags are a, b
      // and the attribute is id.
      String lastTag = (String)saveStack.pop();
      st = new StringTokenizer(lastTag, ";");
      lastTag = st.nextToken();
      attrName = st.hasMoreTokens()? st.nextToken() : null;
      saveStack.push(lastTag);
      // Reversing via saveStack puts the outermost tag on top of tagStack, ready for startElement.
      while (!saveStack.empty())
         tagStack.push(saveStack.pop());

      try
      {
         // Get the SAX parser.  If it's not available, just get an exception
         XMLReader parser;
         try
         {
            // Ends up as the file's directory with its trailing separator, e.g. "dir/sub/x.xml"
            // gives "dir/sub/"; for strings it stays empty.
            String path = "";
            if (filename != null)
            {
               // Find the path to the file for finding DTDs
               st = new StringTokenizer(filename, "/\\", true);
               while (st.hasMoreTokens())
               {
                  String pathElem = st.nextToken();
                  // The last token is the file name and is dropped; the separators are kept
                  // because the tokenizer returns delimiters.
                  if (st.hasMoreTokens())
                     path = path + pathElem;
               }
            }
            
            XMLToolResolver resolver = new XMLToolResolver(path);

            // Attempt to create the XMLReader
            parser = XMLReaderFactory.createXMLReader(PARSERCLASSNAME);
            parser.setContentHandler(this);
            parser.setErrorHandler(this);
            parser.setEntityResolver(resolver);
         }
         catch (Exception ex)
         {
            throw new RuntimeException("Exception creating parser for XML document: " + ex);
         }

         // Parse the file
         parser.parse(new InputSource(new StringReader(xmlData)));
      }
      catch (Exception ex) 
      {
         if (filename == null)
            filename = "XML string";
         throw new RuntimeException("Couldn't parse " + filename + ": " + ex.getMessage());
      } 
   }

   /**
    * Event handler when character data is found by the SAX parser
    */
   public void characters(char[] ch, int start, int length) 
   {
      // In list mode the text of every matching element is appended; otherwise only the first
      // text value is kept.
      if (getNextChars && (getList || !foundValue))
      {
         if (getList)
         {
            String thisValue = new String(ch, start, length);
            value += thisValue + separator;
            foundValue = true;
         }
         else if (!foundValue)
         {
            value = new String(ch, start, length);
            foundValue = true;
         }
         getNextChars = false;
      }
   }

   /**
    * A matched tag moves from tagStack to saveStack; when tagStack empties, the full tag path is
    * open.
    */
   public void startElement(String uri, String name, String qname, Attributes atts) 
   {
      // Track if we're currently in a matching tag tree
      if (!tagStack.empty() && ((String)tagStack.peek()).equals(name))
         saveStack.push(tagStack.pop());
      
      // Have we found the tag/attr yet?
      if (tagStack.empty())
      {
         if (attrName != null)
         {
            String thisValue = atts.getValue(attrName);
            if (thisValue == null)
               thisValue = "";
            // Tell what to do with the attribute value
            if (getList && ((String)saveStack.peek()).equals(name))
            {
               value += thisValue + separator;
            }
            else if (!foundValue)
            {
               value = thisValue;
            }
            // An absent attribute still counts as found and is returned as an empty string.
            foundValue = true;
         }
         else
         {
            getNextChars = true;  // Save character data that comes next
         }
      }
   }

   /**
    * Leaving a matched tag puts it back on tagStack so that later sibling elements can match
    * again.
    */
   public void endElement(String uri, String name, String qname)
   {
      // A matched element with no character data still counts as found
      if (getNextChars && tagStack.empty() && ((String)saveStack.peek()).equals(name))
      {
         getNextChars = false;
         foundValue = true;
      }
      // Track if we're currently in a matching tag tree
      if (!saveStack.empty() &&((String)saveStack.peek()).equals(name))
         tagStack.push(saveStack.pop());
   }

   /**
    * Handles parser warnings that occur during parsing of the given data
    * by rethrowing them.
    */
   public void warning(SAXParseException ex) throws SAXParseException
   {
      // Rethrowing makes even warnings abort parsing, which parse reports as a RuntimeException.
      throw ex;
   }

   /**
    * Handles parser errors that occur during parsing of the given data
    * by rethrowing them.
    */
   public void error(SAXParseException ex) throws SAXParseException
   {
      throw ex;
   }


   /**
    * Handles parser fatal errors that occur during parsing of the given data
    * by rethrowing them.
    */
   public void fatalError(SAXParseException ex) throws SAXParseException
   {
     throw ex;
   }
}
