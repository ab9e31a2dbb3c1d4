/*
 * Holds one status entry created by CommonStatusLogger: a key used for lookups, a message and an
 * optional Properties set, all fixed at construction and only read afterwards.
 */
package com.syrerio.cmismp.wizard.panels;

import java.util.Properties;

public class CommonStatusLoggerObject {

  private String key = null;
  private String message = null;
  private Properties properties = null;

  public CommonStatusLoggerObject(String key, String message, Properties props) {
    this.key = key;
    this.message = message;
    this.properties = props;
  }

  public String getKey() {
    return key;
  }

  public String getMessage() {
    return message;
  }

  public Properties getProperties() {
    return properties;
  }

  /**
   * Write the values to a displayable string.
   *   
   * @return result string
   */
  public String toString() {
    // Each field goes on its own line with two leading spaces; a null properties prints as
    // "properties = null" with one leading space instead.
    String result = "";
    result += "  key = " + key + "\n";
    result += "  message = " + message + "\n";
    if (properties != null) {
      result += "  properties = " + properties.toString() + "\n";
    } else {
      result += " properties = null \n";
    }
    return result;
  }
  
  public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-C06\n(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
   
}
