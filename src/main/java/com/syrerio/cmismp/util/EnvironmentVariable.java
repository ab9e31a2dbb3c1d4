package com.syrerio.cmismp.util;

/**
 * Holds one variable to deploy: a name, a value, a type (STRING or PATH, default STRING) and an
 * option (APPEND, UNAPPEND, REPLACE or REMOVE, default APPEND).
 */
public class EnvironmentVariable {
  private static final String COPYRIGHT = "";
  private String name = null;
  private String value = null;
  private int type = EnvironmentVariableConstants.STRING;
  private int option = EnvironmentVariableConstants.APPEND;

  /**
   * Constructor
   * 
   * @param name String, Name of the environment variable
   */
  public EnvironmentVariable(String name) {
    this.name = name;
  }

  /**
   * Constructor
   * 
   * @param name String, Name of the environment variable
   * @param value String, Value of the environment variable
   */
  public EnvironmentVariable(String name, String value) {
    this.name = name;
    // A null value is stored as "", so these constructors never leave value null; only the
    // name-only constructor and setValue can.
    this.value = ((value == null || value.equals(""))) ? "" : value;
  }

  /**
   * Constructor
   * 
   * @param name String, Name of the environment variable
   * @param value String, Value of the environment variable
   * @param type String, Type of the environment variable (Default:STRING)
   * @param option String, Type of the deployment operation to perform on the environment variable (default:APPEND)
   */
  public EnvironmentVariable(String name, String value, String type, String option) {
    this.name = name;
    this.value = ((value == null || value.equals(""))) ? "" : value;
    // An unknown or null type or option name is ignored and the default stays, so bad input never
    // throws.
    if (EnvironmentVariableConstants.isTypeSupported(type)) {
      this.type = EnvironmentVariableConstants.getTypeAsInt(type);
    }
    if (EnvironmentVariableConstants.isOptionSupported(option)) {
      this.option = EnvironmentVariableConstants.getOptionAsInt(option);
    }
  }

  /**
   * Constructor
   * 
   * @param name String, Name of the environment variable
   * @param value String, Value of the environment variable
   * @param type int, Type of the environment variable (Default:STRING)
   * @param option int, Type of the deployment operation to perform on the environment variable (default:APPEND)
   */
  public EnvironmentVariable(String name, String value, int type, int option) {
    this.name = name;
    this.value = ((value == null || value.equals(""))) ? "" : value;
    // The int is only kept if it matches a known constant; for example 5 leaves the type as
    // STRING.
    if (EnvironmentVariableConstants.isTypeSupported(type)) {
      this.type = type;
    }
    if (EnvironmentVariableConstants.isOptionSupported(option)) {
      this.option = option;
    }
  }

  /**
   * getName method
   * 
   * @return String, Name of the environment variable.  null if not set.
   */
  public String getName() {
    return name;
  }

  /**
   * getValue method
   * 
   * @return String, Value of the environment variable.  null if not set.
   */
  public String getValue() {
    return value;
  }

  /**
   * getType method
   * 
   * @return int, Type of the environment variable.
   */
  public int getType() {
    return this.type;
  }

  /**
   * getOption method
   * 
   * @return int, Deployment option of the environment variable.
   */
  public int getOption() {
    return this.option;
  }

  /**
   * getTypeAsString method
   * 
   * @return String, Type of the environment variable as a name.
   */
  public String getTypeAsString() {
    return EnvironmentVariableConstants.getTypeAsString(this.type);
  }

  /**
   * getOptionAsString method
   * 
   * @return String, Deployment option of the environment variable as a name.
   */
  public String getOptionAsString() {
    return EnvironmentVariableConstants.getOptionAsString(this.option);
  }

  /**
   * setName method
   * 
   * @param name String
   */
  public void setName(String name) {
    this.name = name;
  }

  /**
   * setValue method
   * 
   * @param value String
   */
  public void setValue(String value) {
    // Unlike the constructors, null is stored as given, so getValue can return null after this.
    this.value = value;
  }

  /**
   * setType method
   * 
   * @param type String
   */
  public void setType(String type) {
    if (EnvironmentVariableConstants.isTypeSupported(type)) {
      this.type = EnvironmentVariableConstants.getTypeAsInt(type);
    }
  }

  /**
   * setType method
   * 
   * @param type int
   */
  public void setType(int type) {
    if (EnvironmentVariableConstants.isTypeSupported(type)) {
      this.type = type;
    }
  }

  /**
   * setOption method
   * 
   * @param option String
   */
  public void setOption(String option) {
    if (EnvironmentVariableConstants.isOptionSupported(option)) {
      this.option = EnvironmentVariableConstants.getOptionAsInt(option);
    }
  }

  /**
   * setOption method
   * 
   * @param option int
   */
  public void setOption(int option) {
    if (EnvironmentVariableConstants.isOptionSupported(option)) {
      this.option = option;
    }
  }

  /**
   * append method
   * 
   * @param value String
   */
  public void append(String value) {
    // When value is null the argument replaces it; appending null to a non-null value throws
    // NullPointerException from concat.
    if (this.value != null) {
      this.value = this.value.concat(value);
    }
    else {
      this.value = value;
    }
  }

  /**
   * unappend method, removes every occurrence of the given text from the value
   * 
   * @param value String
   */
  public void unappend(String value) {
    String buffer = "";
    // A blank pattern or blank current value leaves the value unchanged, which also avoids looping
    // forever on an empty pattern.
    if (value == null || value.trim().equals("") || this.value == null || this.value.trim().equals("")) {
      return;
    }
    int last = 0;
    int present = 0;
    buffer = this.value;
    // The search restarts at the cut point, so text that forms a new match after a removal is also
    // removed: unappending "ab" from "aabb" gives "ab" and then "".
    while ((present = buffer.indexOf(value, last)) != -1) {
      buffer = "".concat(buffer.substring(0, present)).concat(buffer.substring(present + value.length()));
      last = present;
    }
    this.value = buffer;
  }
}
