package com.ibm.rtpwid.ismp.wizard.panels;

import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.WizardPanel;

import java.sql.Connection;

 /*
   * Validates the user selections made in a database panel.
   */
public class DatabasePanelValidator
{
 
 
  private String errorMsg = "";
  private String warningMsg = "";
    
  /**
  * Sets the error message to display when validate() returns false.
  * @param _errorMsg The error message to display.
  */
  public void setErrorMsg(String _errorMsg)
  { 
	errorMsg = _errorMsg; 
  }
  
  /**
  * Returns the error message to display when validate() returns false.
  * @return The error message to display.
  */
  public String getErrorMsg(){ return errorMsg; }
  
  
  /**
  * Sets the warning message to display when validate() returns false.
  * @param _warnMsg The warning message to display.
  */
  public void setWarningMsg(String _warnMsg){ warningMsg = _warnMsg; }
  
  /**
  * Returns the warning message to display when validate() returns false.
  * @return The warning message to display.
  */
  public String getWarningMsg(){ return warningMsg; }
  
  /*
   * Determines whether the user selections are valid. This default
   * implementation accepts everything.
   * 
   * @param connection Access to a Database connection handler.
   * @param dbPanel The calling Database panel.
   * @return True if everything is valid; false, if the data is invalid.
   * 
   */
  public boolean validate(  final Connection connection, final WizardPanel dbPanel )
  {
	return true;
  }

  // Build hook; does nothing by default.
  public void build( final WizardBuilderSupport support, final WizardPanel dbPanel )
  {
  }
    
}
