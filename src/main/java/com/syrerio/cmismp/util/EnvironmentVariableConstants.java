/*
 * Maps the numeric codes of environment variable types and deployment options to their names and
 * back, and builds EnvironmentVariable objects from "value|type|option" strings. Name lookups scan
 * the two tables below in order and stop at the first exact match. Code lookups return "" for
 * unknown or negative codes, and the isXxxSupported methods treat "" as unsupported. The predicate
 * helpers at the end compare a variable's stored code against one constant each.
 */
package com.syrerio.cmismp.util;

import java.util.StringTokenizer;

public class EnvironmentVariableConstants {
  private static final String COPYRIGHT = "";
  public static final char SEPARATOR_CHAR = '|';
  public static final String SEPARATOR_STRING = "|";

  public static final int NOT_SUPPORTED = -1;

  public static final int STRING = 0;
  public static final int PATH = 1;

  public static final int APPEND = 1000;
  public static final int UNAPPEND = 1001;
  public static final int REPLACE = 1002;
  public static final int REMOVE = 1003;

  /**
   * Each row pairs a code with its name, and both lookup directions search these rows, so a new
   * type or option needs a constant and a row here.
   */
  protected static Object[][] typeList = {{new Integer(STRING), "STRING"}, {new Integer(PATH), "PATH"}};
  protected static Object[][] optionList = {{new Integer(APPEND), "APPEND"},
                                            {new Integer(UNAPPEND), "UNAPPEND"},
                                            {new Integer(REPLACE), "REPLACE"},
                                            {new Integer(REMOVE), "REMOVE"}};

  public static boolean isTypeSupported(String type) {
    return getTypeAsInt(type) != NOT_SUPPORTED;
  }

  public static boolean isTypeSupported(int type) {
    return !getTypeAsString(type).equals("");
  }

  /**
   * The match is exact and case-sensitive through compareTo, so "PATH" gives 1, while "path", "
   * PATH" and null give NOT_SUPPORTED.
   */
  public static int getTypeAsInt(String type) {
    int temp = NOT_SUPPORTED;
    if (type != null) {
      for (int i = 0; (i < typeList.length) && (temp == NOT_SUPPORTED); i++) {
        temp = (type.compareTo((String) typeList[i][1]) == 0) ? ((((Integer) typeList[i][0]).intValue())) : (NOT_SUPPORTED);
      }
    }
    return temp;
  }

  /**
   * Negative codes skip the scan; for example 1 gives "PATH", while 5 and NOT_SUPPORTED give "".
   */
  public static String getTypeAsString(int type) {
    String temp = "";
    if (type >= 0) {
      for (int i = 0; (i < typeList.length) && temp.equals(""); i++) {
        temp = (type == ((Integer) typeList[i][0]).intValue()) ? ((String) typeList[i][1]) : ("");
      }
    }
    return temp;
  }

  public static boolean isOptionSupported(String option) {
    return getOptionAsInt(option) != NOT_SUPPORTED;
  }

  public static boolean isOptionSupported(int option) {
    return !getOptionAsString(option).equals("");
  }

  public static int getOptionAsInt(String option) {
    int temp = NOT_SUPPORTED;
    if (option != null) {
      for (int i = 0; (i < optionList.length) && (temp == NOT_SUPPORTED); i++) {
        temp = (option.compareTo((String) optionList[i][1]) == 0) ? ((((Integer) optionList[i][0]).intValue())) : (NOT_SUPPORTED);
      }
    }
    return temp;
  }

  public static String getOptionAsString(int option) {
    String temp = "";
    if (option >= 0) {
      for (int i = 0; (i < optionList.length) && temp.equals(""); i++) {
        temp = (option == ((Integer) optionList[i][0]).intValue()) ? ((String) optionList[i][1]) : ("");
      }
    }
    return temp;
  }

  /**
   * Returns null for a null or blank name. Otherwise the value is split on '|': the first trimmed
   * token becomes the value, the second the type and the third the option. Extra tokens are
   * ignored, and unrecognised type or option names leave the STRING and APPEND defaults. For
   * example "/opt/bin | PATH | REPLACE" yields value "/opt/bin", type 1 and option 1002. A null or
   * empty value leaves the variable's value null.
   */
  public static EnvironmentVariable expandVariable(String name, String value) {
    EnvironmentVariable env = null;
    if (name == null || name.trim().equals("")) {
      return env;
    }
    env = new EnvironmentVariable(name);
    if (value != null) {
      // StringTokenizer drops empty tokens, so in "x||REPLACE" REPLACE becomes the second token.
      // It is read as a type and rejected, and the option stays APPEND.
      StringTokenizer tokens = new StringTokenizer(value, SEPARATOR_STRING, false);
      if (tokens.hasMoreTokens()) {
        env.setValue(tokens.nextToken().trim());
        if (tokens.hasMoreTokens()) {
          env.setType(tokens.nextToken().trim());
          if (tokens.hasMoreTokens()) {
            env.setOption(tokens.nextToken().trim());
          }
        }
      }
    }
    return env;
  }
  
  /**
   * var must be non-null here and in the option helpers below.
   */
  public static boolean isPathType(EnvironmentVariable var) {
    return (var.getType() == PATH);
  }

  public static boolean isStringType(EnvironmentVariable var) {
    return (var.getType() == STRING);
  }

  public static boolean isAppendOption(EnvironmentVariable var) {
    return (var.getOption() == APPEND);
  }

  public static boolean isReplaceOption(EnvironmentVariable var) {
    return (var.getOption() == REPLACE);
  }

  public static boolean isUnAppendOption(EnvironmentVariable var) {
    return (var.getOption() == UNAPPEND);
  }

  public static boolean isRemoveOption(EnvironmentVariable var) {
    return (var.getOption() == REMOVE);
  }

}
