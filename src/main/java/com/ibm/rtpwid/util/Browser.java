package com.ibm.rtpwid.util;

/** Abstract base class for any browser class.
 */
public abstract class Browser
{
	static final String copyright = "\n\n(C) Copyright IBM Corp. 2003.\n\n";
	/** The absolute pathname to start the browser with. */
	protected String browserPathname = null;

	/** Function used to acquire the absolute pathname for the browser.  The browserPathname member variable will be
		set to based on this function.  In the case where a NullPointerException is thrown, the browserPathname will be
		left with a value of null.
		
		@return A String containing the absolute pathname used to start the browser (e.g. browser path).
		@exception NullPointerException If the browser path cannot be acquired.
	*/
	protected abstract String browserCommand() throws java.lang.NullPointerException;

	/** Acquires the browser based on the browser class.
	*/
	public Browser()
	{
		// browserCommand is called from the constructor, before subclass field initializers have
		// run.
		try
		{
			browserPathname = browserCommand();
		}
		catch (java.lang.NullPointerException e)
		{
		}
	}

	/** Gets the browser path.
	
		@return A String containing the absolute pathname used to start the browser, or null if the browser was
			not found.
	*/
	public String getBrowserCommand()
	{
		return browserPathname;
	}
};
