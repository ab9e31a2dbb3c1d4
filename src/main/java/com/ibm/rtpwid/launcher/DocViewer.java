package com.ibm.rtpwid.launcher;

import com.ibm.rtpwid.util.DGYUtil;
import com.ibm.rtpwid.util.ProcessLauncher;
import com.installshield.wizard.platform.win32.Win32Service;
import com.installshield.wizard.service.ServiceException;

/**
 * This class will manage the viewing of the training book.  It determines what
 * application to view HTML, PDF, or text.  It also launches and manages a separate
 * thread for the process running the viewer.
 */
public class DocViewer
{
	private String m_sHtmlViewer = null;
	private String m_sPdfViewer = null;
	private String m_sTextViewer = null;
	private String m_sInfViewer = null;
	private String m_sBookPath = null;
	private boolean m_bCurrentlyProcessing = false;
	private DocMenu m_dm = null;
	private PlatformApi osTools;

    private static final String copyright =
    "\n\n(C) Copyright Example Corp. 2003.\n\n";

	public DocViewer( DocMenu dm )
	{	
		m_dm = dm;	
		// The OS tag picks the class by name, e.g. "AIX" loads com.ibm.rtpwid.launcher.AIXApi.
		String osName = DGYUtil.getOSTag();
		try {
			osTools =(PlatformApi)Class.forName("com.ibm.rtpwid.launcher."+osName+"Api").newInstance();
		} catch( Exception ignored ) {
			// If loading fails every viewer stays null and osTools is null.
			return;
		}
		m_sHtmlViewer = osTools.getBrowserCmd();
		m_sPdfViewer =  osTools.getPdfCmd();
		m_sTextViewer = osTools.getShellCmdTextpad();
		m_sInfViewer = osTools.getInfViewer();
	}	

	/**
	 * Launches the process that will view the selected book.
	 */
	public void viewBook()
	{
		// Nothing happens until selectBook has been called.
		if( m_sBookPath != null ) {
			// first create the command to run
			String sCmd = getViewer(determineDocType(m_sBookPath)) + " " + m_sBookPath;
			// logic added to support short 8.3 path names on windows systems
			if (DGYUtil.getOSTag().equals("WIN")) {
				Win32Service win32Service = null;
				try {
				 	win32Service = DGYUtil.getWin32Service();
					// Short 8.3 names contain no spaces, so the path survives being joined into
					// one command string.
					String sShortPath = win32Service.getShortPath( m_sBookPath );
					sCmd = getViewer(determineDocType(sShortPath)) + " " + sShortPath;
				} catch( ServiceException se ) {
					// On failure the long-path command built above is used unchanged.
					se.printStackTrace();
				}
			}
			// then create a thread for the run of that command
			// then start that thread
			ViewThread vt = new ViewThread(this, sCmd, this );
			vt.start();
		}
	}

	/**
	 * This method takes in a book path so that the 
	 * internal variable can be set.
	 * @param sBookDir is the directory holding the book.
	 * @param sBookName is the name of the book to view.
	 */
	public void selectBook( String sBookDir, String sBookName )
	{
		// Plain concatenation, so sBookDir must already end with a separator.
		m_sBookPath = sBookDir + sBookName;
	}
	
	/**
	 * This method returns the current value for the requested viewer.
	 * Types: 0 is PDF, 1 is HTML, 3 is INF, anything else is text.
	 * @param iType is the type of viewer to be returned
	 * @return is the command string that launches the associated viewer
	 */
	public String getViewer(int iType)
	{
		// Type 2 and any other unknown value fall through to the text viewer.
		if(iType == 0)
			return m_sPdfViewer;
		else if(iType == 1)
			return m_sHtmlViewer;	
		else if(iType == 3)
			return m_sInfViewer;	
		else
			return m_sTextViewer;
	}
	/**
	 * This method sets the new value for the specified viewer.
	 * @param iType is the type of viewer to be set
	 * @param sNewCommand is the value to be set for the selected viewer type.
	 */
	public void setViewer(int iType, String sNewCommand)
	{
		if(iType == 0)
			m_sPdfViewer = sNewCommand;
		else if(iType == 1)
			m_sHtmlViewer = sNewCommand;
		else if(iType == 3)
			m_sInfViewer = sNewCommand;	
		else
			m_sTextViewer = sNewCommand;
	}

	/**
	 * Allows the calling class to retrieve the state of whether the process is
	 * currently processing a book selected to be viewed.
	 */
	public boolean getCurrentlyProcessing()
	{	return m_bCurrentlyProcessing;	}

	/**
	 * Accepts an argument to set whether the process is currently running a book 
	 * viewing application, and passes that state on to the menu's buttons.
	 */
	public void setCurrentlyProcessing( boolean bState )
	{
		m_bCurrentlyProcessing = bState;
		// The menu buttons are enabled only while nothing is being processed.
		m_dm.enableButtons( !bState );
	}

	/**
	 * This method accepts the book name for determining the type of file to be launched.
	 * @return 0 for PDF, 1 for HTML, 3 for INF, 2 for anything else.
	 */
	public int determineDocType(String sBookName)
	{
		// Matches by suffix only, without a dot or mixed case, so "Guide.Pdf" is text and "mypdf"
		// counts as PDF.
		if( sBookName.endsWith("pdf") || sBookName.endsWith("PDF") )
			return 0;
		else if(    sBookName.endsWith("html")  || sBookName.endsWith("HTML") ||
                    sBookName.endsWith("htm")   || sBookName.endsWith("HTM") )
			return 1;
		else if(    sBookName.endsWith("inf") || sBookName.endsWith("INF") )
			return 3;
		else
			return 2;
	}

	/**
	 * This is a static nested class to launch the command as a separate thread so that 
	 * control may or may not be returned to the main interface.
	 */
	static class ViewThread extends Thread
	{
		private String m_sCommand;
		private DocViewer m_callback;
		/**
		 * Set in both constructors but not read by run.
		 */
		private final DocViewer owner;

		/**
		 * The constructor method.
		 * @param owner is the DocViewer that created this thread.
		 * @param sCommand is the command string (full path if necessary) that will launch the
		 * application to view the selected training document.
		 * @param callbackHandle is the DocViewer to notify once the command has been run.
		 */
		public ViewThread(DocViewer owner, String sCommand, DocViewer callbackHandle )
		{	this(owner);
			m_sCommand = sCommand;
			m_callback = callbackHandle;
		}
		
		public ViewThread (DocViewer owner)
		{
		    this.owner = owner;
		    m_sCommand = null;
			m_callback = null;
		}

		/**
		 * This method is used to set an overriding command.
		 */
		public void setCommand( String sCmd )
		{	m_sCommand = sCmd;	}

		public void run()
		{
			ProcessLauncher pl = new ProcessLauncher();
			
			if(m_sCommand != null)
				pl.runCommand(m_sCommand, false);
			
			try	{
				// Processing is cleared three seconds after the launch call returns, not when the
				// viewer exits.
				Thread.sleep(3000);
			}
			catch( InterruptedException ie )	{	}

			if( m_callback != null )
				m_callback.setCurrentlyProcessing(false);
		}
	}
}
