package com.ibm.db2pm.installer.db2;

/**
 * A DB2 copy could not be detected or judged; the key names the message of the installer
 * resources and the arguments fill it.
 */
public class DB2InstanceException extends Exception {
  
  private String key;
  
  private String[] args;
  
  
  public DB2InstanceException(String _key) {
    this(_key, new String[0]);
  }
  
  public DB2InstanceException(String _key, String _arg) {
    this(_key, new String[] { _arg });
  }
  
  public DB2InstanceException(String _key, String[] _args) {
    super(_key);
    this.key = _key;
    this.args = _args;
  }
  
  
  public String getKey() {
    return this.key;
  }
  
  public String[] getArgs() {
    return this.args;
  }
}
