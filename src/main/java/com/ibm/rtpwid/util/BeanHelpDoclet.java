/*
 * Javadoc doclet that writes help files from custom tags. For each class with an @ismpDescription
 * tag it writes <dest>/<Class>.htm containing that tag's text. It then parses each of the class's
 * @ismpProperty tags into an IsmpPropertyTag and writes <dest>/<Class>_<property>.htm with the
 * property text. The destination comes from the -d option, and optionLength declares that option
 * to take one value. A failed write is reported through the RootDoc and stderr, and the remaining
 * files are still written.
 */
package com.ibm.rtpwid.util;

import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.RootDoc;
import com.sun.javadoc.Tag;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.StringTokenizer;

public class BeanHelpDoclet {
 
  public static boolean start(RootDoc root) {
    ClassDoc[] classes = root.classes();
    String destdir = readOptions(root.options());
  
    for (int i = 0; i < classes.length; ++i) {
      // description tag
      Tag descriptionTag = getIsmpDescriptionTag(classes[i].tags());
      // Classes without a description tag are skipped completely, including their property tags.
      if (descriptionTag != null) {
        try {
          printNotice("Creating BeanHelp: " + 
            destdir + File.separator + classes[i].name() + ".htm", root);
          writeBeanHelpFile(descriptionTag.text(), 
            destdir + File.separator + classes[i].name() + ".htm");
        } catch (IOException e) {
          printError("Cannot write BeanHelp file " + classes[i].name() + ".htm", 
            root);
          System.err.println("Cannot write BeanHelp file " + classes[i].name() + ".htm");  
          e.printStackTrace(System.err);
        }
        // property tags
        IsmpPropertyTag[] ismpPropertyTags;
        // tags(name) takes the tag name without "@", while kind() as compared above includes it.
        ismpPropertyTags = getIsmpPropertyTags(classes[i].tags("ismpProperty"));
        for (int j = 0; j < ismpPropertyTags.length; j++) {
          try {
            printNotice("Creating BeanHelp: " + classes[i].name() + "_" + 
              ismpPropertyTags[j].getPropertyName() + ".htm", root);
            writeBeanHelpFile(ismpPropertyTags[j].getPropertyText(), 
              destdir + File.separator + classes[i].name() + "_" + 
              ismpPropertyTags[j].getPropertyName() + ".htm");
          } catch (IOException e) {
            printError("Cannot write BeanHelp file " + classes[i].name() + "_" + 
              ismpPropertyTags[j].getPropertyName() + ".htm", root);
            System.err.println("Cannot write BeanHelp file " + classes[i].name() + "_" + 
              ismpPropertyTags[j].getPropertyName() + ".htm");  
            e.printStackTrace(System.err);
          }
        }
      }     
    }
    
    // Returns true even when some files could not be written.
    return true;
  }

  private static Tag getIsmpDescriptionTag(Tag[] classtags) {
    Tag tag = null;
    for (int j = 0; j < classtags.length; ++j) {
      // When a class has several description tags, the last one is used.
      if (classtags[j].kind().equalsIgnoreCase("@ismpDescription")) {
        tag = classtags[j];
      }
    }
    return tag;
  }
  
  private static void writeBeanHelpFile(String text, String filename) throws IOException {
    // Open a new File
    File beanHelpFile = new File(filename);
    if (beanHelpFile.exists()) {
      beanHelpFile.delete();
    }
    // Open a new PrintWriter
    PrintWriter beanHelpOut = new PrintWriter(new FileWriter(beanHelpFile));
    // The tag text is written exactly as it is, with no HTML wrapping added.
    beanHelpOut.write(text);
    beanHelpOut.close();
  }
  
  private static IsmpPropertyTag[] getIsmpPropertyTags(Tag[] classtags) {
	IsmpPropertyTag[] ismpProperties = new IsmpPropertyTag[classtags.length];
	for (int i = 0; i < ismpProperties.length; i++) {
	  // IsmpPropertyTag is an inner class, so it needs an enclosing BeanHelpDoclet instance. A
	  // new, stateless one is created for each tag.
	  BeanHelpDoclet bhd = new BeanHelpDoclet();
	  ismpProperties[i] = bhd.new IsmpPropertyTag();
	  ismpProperties[i].parse(classtags[i].text());
	}
	return ismpProperties;
  }
   
  private static String readOptions(String[][] options) {
    String destination = null;
    for (int i = 0; i < options.length; ++i) {
      String[] opt = options[i];
      // opt[1] exists because optionLength reports 2 for -d. If -d appears more than once, the
      // last value wins.
      if (opt[0].equals("-d")) {
        destination = opt[1];
      }
    }
    return destination;
  }
  
  public static int optionLength(String option) {
    // The count includes the option itself. 0 tells javadoc that this doclet does not recognize
    // the option.
    if(option.equals("-d")) {
      return 2;
    } else {  
      return 0;
    }
  }
  
  public static void printNotice(String msg, RootDoc root) {
    root.printNotice(msg);
  }
  
  public static void printError(String msg, RootDoc root) {
    root.printError(msg);
  }
  
  public static void printWarning(String msg, RootDoc root) {
    root.printWarning(msg);
  }
  
  /**
   * Helper class for ISMP style IsmpProperty tags
   */
  class IsmpPropertyTag {
    // instance properties
    private String propertyName;
    private String propertyText;
    private String propertyDisplayName;
    private String propertyHidden;

    /**
     * Keywords recognized at the start of a line in the property text. A matching line sets that
     * value instead of adding to the text.
     */
    private String strDisplayName = "displayName";
    private String strHidden = "hidden";
   


    /**
     * Simple constructor
     */
    public IsmpPropertyTag() {
      // Every field stays null until parse replaces text, display name and hidden with strings,
      // which may be empty.
      setPropertyName(null);
      setPropertyText(null);
      setPropertyDisplayName(null);
      setPropertyHidden(null);
    }
    
    /**
     * The first whitespace-delimited token becomes the name, and the remainder is split into
     * lines. For example, "color displayName=Color\nFill colour" gives name "color", display name
     * "Color" and text "Fill colour" plus a line separator.
     */
    public void parse(String tagText) {
      String propertyText = "";
      String displayNameText = "";
      String hiddenText = "";

      try {
        // first word, NO whitespace allowed in property name
        StringTokenizer tagTokens = new StringTokenizer(tagText);
        setPropertyName(tagTokens.nextToken());
        // rest of the tag, could be multiline, could have embedded whitespace
        String propertyString = tagText.substring
          (getPropertyName().length() + 1, tagText.length()).trim();
        // text
        StringTokenizer st = new StringTokenizer(propertyString, 
          System.getProperty("line.separator"));
        // StringTokenizer drops empty lines, so blank lines in the tag do not reach the text.
        while (st.hasMoreTokens()) {
          String thisToken = st.nextToken().trim();
          if (thisToken.startsWith(strDisplayName)) {
            // Skips the keyword plus one character (such as "=" or ":"), then trims, so
            // "displayName: Color" yields "Color".
            displayNameText = thisToken.substring(strDisplayName.length() + 1, 
              thisToken.length()).trim();
          } else if (thisToken.startsWith(strHidden)) {
            hiddenText = thisToken.substring(strHidden.length() + 1, 
              thisToken.length()).trim();
          } else {
            propertyText = propertyText + thisToken + System.
              getProperty("line.separator");
          }
        }
      } catch (Exception e) {
      }
      setPropertyText(propertyText);
      setPropertyDisplayName(displayNameText);
      setPropertyHidden(hiddenText);
    }
    

    /**
     * Return the property name
     * @return String
     */
    public String getPropertyName() {
      return propertyName;
    }

    /**
     * Set the property name
     * @param propertyName 
     */
    public void setPropertyName(String propertyName) {
      this.propertyName = propertyName;
    }

    /**
     * Return the property text
     * @return String
     */
    public String getPropertyText() {
      return propertyText;
    }

    /**
     * Set the property text
     * @param propertyText 
     */
    public void setPropertyText(String propertyText) {
      this.propertyText = propertyText;
    }

    /**
     * Return the property display name
     * @return String
     */
    public String getPropertyDisplayName() {
      return propertyDisplayName;
    }

    /**
     * Set the property display name
     * @param propertyDisplayName 
     */
    public void setPropertyDisplayName(String propertyDisplayName) {
      this.propertyDisplayName = propertyDisplayName;
    }

    /**
     * Return the property hidden value
     * @return String
     */
    public String getPropertyHidden() {
      return propertyHidden;
    }

    /**
     * Set the property hidden value
     * @param propertyHidden 
     */
    public void setPropertyHidden(String propertyHidden) {
      this.propertyHidden = propertyHidden;
    }
  }

  
  
}
