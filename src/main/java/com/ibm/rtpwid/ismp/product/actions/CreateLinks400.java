package com.ibm.rtpwid.ismp.product.actions;

import com.ibm.as400.access.AS400;
import com.ibm.rtpwid.os400.IFSLinkManager;
import com.ibm.rtpwid.os400.IfsUtils;
import com.ibm.rtpwid.util.MessageTrace;
import com.ibm.wizard.platform.as400.remoteCapable;
import com.ibm.wizard.platform.as400.service.os400.OS400Service;
import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;

import java.util.Vector;

/**
 * Product action that processes a control file to create directories and
 * symbolic links in the OS/400 IFS file system.
 */
public class CreateLinks400 extends ProductAction implements remoteCapable
{

	// -----------------------------------------
	// control file name patterns and properties
	// -----------------------------------------
	
	private String controlFileName = "";
	public void setControlFileName(String _controlFileName)
	{
		controlFileName = _controlFileName;
	}
	public String getControlFileName()
	{
		return controlFileName;
	}


	// --------------------------------------
	// link relative dir and uninstall option
	// --------------------------------------
	
  private String relativeDir = "/tmp";
  /**
   * uninstallLinks and resolvedLinks are stored as properties, but uninstall does nothing with
   * them.
   */
  private boolean uninstallLinks = true;
  public void setUninstallLinks(boolean _uninstallLinks)
	{
		uninstallLinks = _uninstallLinks;
	}
	public boolean getUninstallLinks()
	{
		return uninstallLinks;
	}


	// ------------------------------------------------------------
	// resolvedLink set for uninstall - indicates which links exist
	// ------------------------------------------------------------
	
	private String[] resolvedLinks = null;
	public void setResolvedLinks(String[] _resolvedLinks)
	{
		resolvedLinks = _resolvedLinks;
	}
	public String[] getResolvedLinks()
	{
		return resolvedLinks;
	}

	
	// ------------------------
	// install or uninstall ...
	// ------------------------

	public void install(ProductActionSupport support)
	{	
		AS400 as400 = null;
		try
		{
			// Any failure to obtain the AS400 connection ends the action silently, with only a log
			// entry.
			OS400Service os400service = (OS400Service)
			getServices().getService("os400Service");
			as400 = os400service.getAS400();
		}
		catch(Exception e)
		{
			logEvent(this,"err","Exception: "+e.getMessage());
			MessageTrace.traceException(e);
			return;
		}
		
		// ------------------------------------------------------------------
		// read control file and put all non-comment lines in one HUGE string
		// ------------------------------------------------------------------
		
		controlFileName = resolveString(controlFileName);
		controlFileName = controlFileName.trim();
		
		try
		{
			// ------------------------
			// load control file lines
			// ------------------------
			
			Vector lines = new Vector();
			// When the control file cannot be read the action returns with no links created.
			if (!IfsUtils.readIFSTextFile(as400,controlFileName,lines))
   	  	return;
   	  
   	  // ------------------------
   	  // build control file text
   	  // ------------------------

   	  String ctlString = "";			
      for (int i = 0; i < lines.size(); i++)
    	{
    		String s = (String) lines.elementAt(i);
      	// Lines starting with "#" are comments. Each other line is resolved and added after a
      	// newline, so the text begins with "\n". For example, lines "a" and "#x" give "\na".
      	if (!s.startsWith("#"))
      		ctlString += "\n" + resolveString(s); /* NOTE RESOLVE ! */
     	}
				
			// ------------
			// invoke it ..
			// ------------

    	IFSLinkManager linkMgr = new IFSLinkManager(as400);
    	linkMgr.setRootDir(relativeDir);
    	linkMgr.setCtlString(ctlString);
    	// Selects creation mode on the link manager.
    	linkMgr.create = true;
    	
    	if (!linkMgr.execute())
      	return;
      	
      // ----------------------------------------------------
      // save newly set links for later uninstall processing
      // ----------------------------------------------------
      
      String[] stringArray = { "" };
			// The links are stored through the setter so they are kept for uninstall. An empty
			// list yields a one-element array holding "".
			setResolvedLinks((String[])linkMgr.symLinks.toArray(stringArray));
		}
		catch(Exception e)
		{
			logEvent(this,"err","Exception: "+e.getMessage());
			MessageTrace.traceException(e);
			return;
		}
	}
	
	public void uninstall(ProductActionSupport support)
	{
	}
	
	/**
	 * Does not call super.build.
	 */
	public void build(ProductBuilderSupport support)
	{
	}

}
