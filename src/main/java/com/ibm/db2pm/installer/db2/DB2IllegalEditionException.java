package com.ibm.db2pm.installer.db2;

/**
 * An installed DB2 edition is one of the illegal editions.
 */
public class DB2IllegalEditionException extends DB2InstanceException {
  
  public DB2IllegalEditionException(String _edition) {
    super("ERR_DB2_ILLEGAL", _edition);
  }
}
