/*
 * Checked exception that SybaseDatabase.validateObjects throws, carrying the client's standard
 * output.
 */
package com.syrerio.cmismp.util;

public class SQLScriptException extends Exception
{
  public SQLScriptException()
  {
    super();
  }
  
  public SQLScriptException( final String iMsg )
  {
    super( iMsg );
  }
}
