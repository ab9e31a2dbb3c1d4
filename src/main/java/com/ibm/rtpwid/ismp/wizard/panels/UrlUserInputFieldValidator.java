package com.ibm.rtpwid.ismp.wizard.panels;

import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizardx.panels.UserInputFieldValidator;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

/*
 * Simple subclass of a regular wizard field validator.
 * Uses getValue() to retrieve the current value of the field bound to this validator.
 * Creates a URL with that value to see if it's a well-formed URL.
 */
public class UrlUserInputFieldValidator extends UserInputFieldValidator {

	/**
	 * Accepts any string java.net.URL can parse, which requires a known scheme; reachability is
	 * not checked.
	 */
	public boolean validate() {
		String urlString = resolveString(getField().getValue());
		logEvent(this, "dbg", "urlString= " + urlString);
		try {
			new URL( urlString );
			logEvent(this, "dbg", "Valid URL= " + urlString);
			return(true);

		} catch( MalformedURLException e ) {
			logEvent(this, "dbg", e.getMessage());
			// With no user interface there is no message and no field selection, only the false
			// return.
			if (getUserInterface() != null) {
				logEvent(this, "dbg", "Invalid URL= " + urlString);

				getUserInterface().displayUserMessage(
					resolveString(
						"$L(com.ibm.rtpwid.ismp.res.InstallToolkit, UrlUserInputFieldValidation.title)"),
					resolveString(
						"$L(com.ibm.rtpwid.ismp.res.InstallToolkit, UrlUserInputFieldValidation.message)"),
					4);
				
				/**
				 * Pick out the offending field
				 */
				selectField();

			}
			return(false);
		}
	}


  /**
   * Registers the validator base class with the wizard builder.
   * @param wbs the support object used during the wizard build.
   */
  public void build(WizardBuilderSupport wbs) {
    super.build(wbs);
    try {
      // Registers the base validator class as well, so it is available when the built wizard runs.
      wbs.putClass(UserInputFieldValidator.class.getName());
    }catch(IOException ioe) {
      ioe.printStackTrace();
    }
  }  
  public UrlUserInputFieldValidator() {}

}
