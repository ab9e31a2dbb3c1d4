/*
 * Looks up message text by key in a list of resource bundles and formats it with MessageFormat,
 * both for other code and for a command-line tool. One shared instance is created on first use and
 * holds two parallel vectors: the loaded bundles and the names they were loaded under, starting
 * with DEFAULT_RESOURCE. getAccMsgs(name) appends further bundles, and getNLSMsg searches them in
 * load order, so a key in an earlier bundle hides the same key in a later one. The static genMsg
 * methods create the instance if needed, replace null arguments and format the looked-up pattern,
 * while main drives the same calls from command-line switches.
 */
package com.ibm.rtpwid.os400;

import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.TreeSet;
import java.util.Vector;

public class AccMsgs {
  /**
   * Bundles in load order; element i pairs with element i of loadedRscNames, and this class only
   * ever appends to both.
   */
  private Vector loadedRscBundles=null;
  private Vector loadedRscNames=null;
  /**
   * Shared instance, built on the first call to getAccMsgs; every static method goes through it.
   */
  private static AccMsgs messages=null;
  /**
   * Text put in place of a null argument before formatting.
   */
  private final static String nullString="null";
  protected final static String DEFAULT_RESOURCE =
                   "com/ibm/SWGAcc/AccInstUtilsTextBundle" ;

/**
 * Private, so instances come only through getAccMsgs. Loading the default bundle here means the
 * search list is never empty. ResourceBundle.getBundle picks the bundle for the JVM default locale
 * and throws MissingResourceException if none exists, in which case no instance is stored.
 */
private AccMsgs() {
  loadedRscBundles = new Vector();
  loadedRscNames = new Vector();
  loadedRscBundles.addElement(ResourceBundle.getBundle(DEFAULT_RESOURCE));
  loadedRscNames.addElement(DEFAULT_RESOURCE);
}
/**
 * Creates the shared instance on first use and returns that same instance on each later call.
 */
public static AccMsgs getAccMsgs(){
  if (messages==null)
    messages=new AccMsgs();
  return messages;
}
/**
 * Adds a bundle to the search list unless one with exactly the same name (case-sensitive) is
 * already loaded. getBundle runs before either vector changes, so if it throws, both vectors keep
 * equal length. Example: loading "x" twice leaves one entry for "x", and loading it after the
 * default puts it second, so its keys are searched only after the default's.
 */
public static AccMsgs getAccMsgs(String resourceName){
  getAccMsgs();
  for (int i=0; i< messages.loadedRscNames.size(); i++) {
    if (((String)messages.loadedRscNames.elementAt(i)).equals(resourceName))
      return messages;
  }
  messages.loadedRscBundles.addElement(ResourceBundle.getBundle(resourceName));
  messages.loadedRscNames.addElement(resourceName);
  return messages;
}

/**
 * Returns the raw text with no MessageFormat pass, so braces in the text come back as written.
 */
public static String genMsg(String message_name){
  getAccMsgs();
  return messages.getNLSMsg(message_name);
}
/**
 * {0} takes args[0], {1} takes args[1], and so on. protectArgs rewrites nulls in the caller's own
 * array. Example: the pattern "Copy {0} to {1}" with {"A", null} gives "Copy A to null".
 */
public static String genMsg(String message_name, String[] args){
  getAccMsgs();
  messages.protectArgs(args);
  return MessageFormat.format(messages.getNLSMsg(message_name), (Object[])args);
}
/**
 * The fixed-arity forms wrap their arguments in a new array and then format the same way as the
 * array form.
 */
public static String genMsg(String message_name, String arg0){
 getAccMsgs();
String[] args={arg0};
 messages.protectArgs(args);
  return MessageFormat.format(messages.getNLSMsg(message_name), (Object[])args);
}
public static String genMsg(String message_name, String arg0, String arg1){
 getAccMsgs();
String[] args={arg0,arg1};
messages.protectArgs(args);
  return MessageFormat.format(messages.getNLSMsg(message_name), (Object[])args);
}
public static String genMsg(String message_name, String arg0, String arg1, String arg2){
 getAccMsgs();
String[] args={arg0,arg1,arg2};
 messages.protectArgs(args);
 return MessageFormat.format(messages.getNLSMsg(message_name), (Object[])args);
}
public static String genMsg(String message_name, String arg0, String arg1, String arg2, String arg3){
 getAccMsgs();
String[] args={arg0,arg1,arg2,arg3};
messages.protectArgs(args);
 return MessageFormat.format(messages.getNLSMsg(message_name), (Object[])args);
}
public static String genMsg(String message_name, String arg0, String arg1, String arg2, String arg3, String arg4){
 getAccMsgs();
String[] args={arg0,arg1,arg2,arg3,arg4};
messages.protectArgs(args);
 return MessageFormat.format(messages.getNLSMsg(message_name), (Object[])args);
}

// Searches the loaded bundles in load order; the first one holding the key wins.
public String getNLSMsg(String key) {
  // The loop has no bound: each pass either returns text or moves to the next bundle, and a miss
  // in the last bundle returns a marker. Example with two bundles: a key only in the second misses
  // at res 0, 1 < 2 holds so it retries at res 1 and returns there; a key in neither misses at res
  // 1, 2 < 2 fails, so it logs and returns "** key **".
  for (int res=0; ;++res) {
    try {
      return ((ResourceBundle) loadedRscBundles.elementAt(res)).getString(key);
    } catch (MissingResourceException e) {
      if (res + 1 < loadedRscBundles.size())
	continue;
      else {
      // A missing key is logged and turned into visible marker text instead of an exception, so
      // callers always get a string.
      MsgLog.println("Missing resource " + key);
      return "** " + key + " **";
      }
    }
  }
}


/**
 * Prints usage and ends the JVM with status 1, so no caller continues past it.
 */
public static void help()
{
  System.out.println(

    "Help: java AccMsgs [-r resource_bundle_name [-r ...]] [-l] [-k key_name] \n" +
    "          [-s positional_substitution_text [-s ...]] \n" +
    "          [-sk positional_substitution_text_key_name [-sk ...]] \n" +
    "  Retrieve keyed message text from resource bundle, format with substitution \n" +
    "  text, then print to stdout. Default resource bundle is the AccInstUtilsTextBundle.\n" +
    "  The JVM locale specific resource bundle is used. \n" +
    "  Switches and options:\n" +
    "          -r      String, names one additional resource bundles to load and search.\n" +
    "                  Multiple -r options may be used to load multiple resource bundles. \n" +
    "          -l      list all keys in all loaded resource bundles.\n" +
    "          -k      String, names a key in one of the loaded resource bundles, \n" +
    "                  the text of this key is retrieved and formatted. \n" +
    "          -s      String, substitution text for the message. \n" +
    "                  Multiple -s options may be used. The first substitutes {0}, the \n" +
    "                  second {1}, and so on in the message text. \n" +
    "          -sk     String, names a key in one of the loaded resource bundles \n" +
    "                  where text is retrieved and used as substitution text for text of -k message. \n" +
    "                  Use -r in arg list before this option if necessary to locate this key. \n" + ""
  );
  System.exit(1);
}

/**
 * Switches are handled left to right, and they take effect while parsing. -r loads its bundle at
 * once, and -sk looks up its key at once, so a -sk key is found only in bundles loaded by earlier
 * -r switches. A switch without its value, or any unknown argument, ends in help.
 */
public static void main(String[] args)
{
  boolean list = false;
  String primaryKey = null;
  // Substitution texts in command-line order; the position in this vector becomes the {n} index.
  Vector vSubstitutionText = new Vector(10,0);
  String[] aSubstitutionText = null;


  for (int i=0; i < args.length ; i++) {
    if (args[i].equalsIgnoreCase("-r")) {
      i++;
      if (i>=args.length) help();
      getAccMsgs(args[i]);
    }
    else if (args[i].equalsIgnoreCase("-l")) {
      list = true;
      continue;
    }
    else if (args[i].equalsIgnoreCase("-k")) {
      i++;
      if (i>=args.length) help();
      primaryKey = args[i];
    }
    else if (args[i].equalsIgnoreCase("-s")) {
      i++;
      if (i>=args.length) help();
      vSubstitutionText.addElement(args[i]);
    }
    else if (args[i].equalsIgnoreCase("-sk")) {
      i++;
      if (i>=args.length) help();
      vSubstitutionText.addElement(genMsg(args[i]));
    }
    else
      help();
  }

  // With -l, keys are listed and any -k, -s or -sk values go unused.
  if (list) {
    getAccMsgs();
    for (int bundleIndex=0; bundleIndex<messages.loadedRscNames.size(); bundleIndex++) {
      // getKeys yields keys in no set order, so they are copied into a TreeSet to print them
      // sorted.
      TreeSet sortedKeys = new TreeSet();
      System.out.println("\n" + ">>** " + (String)messages.loadedRscNames.elementAt(bundleIndex));
      ResourceBundle bundle = (ResourceBundle)messages.loadedRscBundles.elementAt(bundleIndex);
      Enumeration keys = bundle.getKeys();
      while(keys.hasMoreElements()){
        String curKey = (String)keys.nextElement();
        sortedKeys.add(curKey);
      }
      Object[] sortedKeyArray = sortedKeys.toArray();
      for (int j=0; j< sortedKeyArray.length; j++) {
        String key = (String)sortedKeyArray[j];
        String keyValue = bundle.getString(key);
        System.out.println(key + ":" + "\n" + keyValue);
      }
    }
  }

  else
    if (vSubstitutionText.size()!=0) {
      // The array form is used only when -s or -sk supplied text; otherwise the key's text prints
      // unformatted.
      aSubstitutionText = new String[vSubstitutionText.size()];
      vSubstitutionText.copyInto(aSubstitutionText);
      System.out.println(genMsg(primaryKey, aSubstitutionText));
    }
    else
      System.out.println(genMsg(primaryKey));


  System.exit(0);

}

/**
 * Unlike -l in main, this prints only the bundle loaded under the default resource name, and it
 * writes to MsgLog instead of stdout.
 */
public static void list()
{
  getAccMsgs();
  for (int i=0; i< messages.loadedRscNames.size(); i++) {
    String name = (String)messages.loadedRscNames.elementAt(i);
    if (name.equals("com/ibm/SWGAcc/AccInstUtilsTextBundle")) {
      TreeSet sortedKeys = new TreeSet();
      System.out.println("\n" + ">>** " + (String)messages.loadedRscNames.elementAt(i));
      ResourceBundle bundle = (ResourceBundle)messages.loadedRscBundles.elementAt(i);
      Enumeration keys = bundle.getKeys();
      while(keys.hasMoreElements()){
        String curKey = (String)keys.nextElement();
        sortedKeys.add(curKey);
      }
      Object[] sortedKeyArray = sortedKeys.toArray();
      for (int j=0; j< sortedKeyArray.length; j++) {
        String key = (String)sortedKeyArray[j];
        String keyValue = bundle.getString(key);
        MsgLog.println(key + ":" + "\n" + keyValue);
      }
    }
  }
}

 /**
  * Replaces each null entry in place with "null"; the array itself must not be null.
  */
 private void protectArgs(String[] args)
{
  for(int i=0; i<args.length; i++)
    if (args[i] == null)
      args[i] = nullString;
}



public final static String ACC_COPYRIGHT =
   "Copyright:  Licensed Materials - Property of Example Corp (C) Copyright Example Corp. 1999, 2001 All rights reserved. " +
   "U.S. Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
/**
 * Key names for lookups through genMsg; a key found in no loaded bundle comes back as its "** key
 * **" marker.
 */
public final static String ACC_INSTALLING = "ACC_INSTALLING";
public final static String ACC_NOTE_MINUTES = "ACC_NOTE_MINUTES";
public final static String ACC_COPY_SAVF = "ACC_COPY_SAVF";
public final static String ACC_COPY_TO_ISERIES = "ACC_COPY_TO_ISERIES";
public final static String ACC_RESTORE = "ACC_RESTORE";
public final static String ACC_WAS_INST_MISSING = "ACC_WAS_INST_MISSING";
public final static String ACC_WAS_CONFIG_MISSING = "ACC_WAS_CONFIG_MISSING";
public final static String ACC_PROD_MISSING = "ACC_PROD_MISSING";
public final static String ACC_PROD_NOT_RUNNING = "ACC_PROD_NOT_RUNNING";
public final static String ACC_PROD_VER_NOT_FOUND  = "ACC_PROD_VER_NOT_FOUND";
public final static String ACC_PROD_VER_NOT_SUPPORTED  = "ACC_PROD_VER_NOT_SUPPORTED";
public final static String ACC_PROD_NOT_FOUND  = "ACC_PROD_NOT_FOUND";
public final static String ACC_INST_OK  = "ACC_INST_OK";
public final static String ACC_INST_FAILED  = "ACC_INST_FAILED";
public final static String ACC_INST_CANCELLED  = "ACC_INST_CANCELLED";
public final static String ACC_CFG_OK  = "ACC_CFG_OK";
public final static String ACC_CFG_FAILED  = "ACC_CFG_FAILED";
public final static String ACC_CFG_CANCELLED  = "ACC_CFG_CANCELLED";
public final static String ACC_LOG_HERE = "ACC_LOG_HERE";
public final static String ACC_CONNECT_FAILED = "ACC_CONNECT_FAILED";

public final static String HP_CONFIG_WITH_PRODUCT = "HP_CONFIG_WITH_PRODUCT";
public final static String HP_PRODUCT_HP = "HP_PRODUCT_HP";
public final static String HP_PRODUCT_IWA = "HP_PRODUCT_IWA";
public final static String HP_PRODUCT_WAS = "HP_PRODUCT_WAS";
public final static String HP_PRODUCT_WASADV = "HP_PRODUCT_WASADV";
public final static String HP_PRODUCT_WASAES = "HP_PRODUCT_WASAES";
public final static String HP_RERUN_CONFIG = "HP_RERUN_CONFIG";
public final static String HP_HTTP_NOT_FOUND = "HP_HTTP_NOT_FOUND";
public final static String HP_FYI = "HP_FYI";
public final static String HP_LANG_NOT_SUPPORTED = "HP_LANG_NOT_SUPPORTED";
public final static String HP_CANT_CONFIG = "HP_CANT_CONFIG";
public final static String HP_JSP_NOT_SUPPORTED = "HP_JSP_NOT_SUPPORTED";
public final static String HP_JSP_NOT_SUPPORTED_IN_WAS = "HP_JSP_NOT_SUPPORTED_IN_WAS";
public final static String HP_SYNTAX_CMD = "HP_SYNTAX_CMD";
public final static String HP_SYNTAX_CFG1 = "HP_SYNTAX_CFG1";
public final static String HP_SYNTAX_CFG2 = "HP_SYNTAX_CFG2";
public final static String HP_SYNTAX_INS = "HP_SYNTAX_INS";
public final static String HP_SYNTAX_CFL = "HP_SYNTAX_CFL";
public final static String HP_SYNTAX_WAS = "HP_SYNTAX_WAS";
public final static String HP_SYNTAX_IWA = "HP_SYNTAX_IWA";
public final static String HP_SYNTAX_LIC = "HP_SYNTAX_LIC";
public final static String HP_SYNTAX_SIL = "HP_SYNTAX_SIL";
public final static String HP_SYNTAX_LNG = "HP_SYNTAX_LNG";
public final static String HP_PREV_IWA = "HP_PREV_IWA";
public final static String HP_PREV_NOT_IWA = "HP_PREV_NOT_IWA";
public final static String HP_USE_FORCE = "HP_USE_FORCE";


}
