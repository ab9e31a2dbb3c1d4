package com.syrerio.cmismp.util;

import java.io.File;

public class FileHelper {
  private static OSInfo os = new OSInfo();

  /**
   * Constructor
   */
  private FileHelper() {
  }

  /**
   * fixFileSeparators method
   * 
   * @param str String
   * 
   * @return String
   */
  public static String fixFileSeparators(String str) {
    // A null str throws NullPointerException.
    String temp = str;

    // Only the separator that is foreign to the current platform is replaced: "/" on Windows and
    // "\" elsewhere.
    if (os.isWindows()) {
      temp = temp.replace('/', File.separatorChar);
    }
    else {
      temp = temp.replace('\\', File.separatorChar);
    }

    return temp;
  }

  /**
   * convertToUnixFileSeparators method
   * 
   * @param string String
   * 
   * @return String
   */
  public static String convertToUnixFileSeparators(String string) {
    // Turns every backslash into a slash on any platform, such as "C:\a\b" into "C:/a/b".
    return string.replace('\\', '/');
  }
}
