/*
 * Subtype of SQLScriptException, so any handler for that type also catches it.
 */
package com.syrerio.cmismp.util;

public class SQLScriptConnectionException extends SQLScriptException
{
  public SQLScriptConnectionException()
  {
    super();
  }
  
  public SQLScriptConnectionException( String iMsg )
  {
    super( iMsg );
  }
}
