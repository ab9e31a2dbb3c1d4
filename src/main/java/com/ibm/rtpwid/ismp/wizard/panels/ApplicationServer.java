package com.ibm.rtpwid.ismp.wizard.panels;

import com.ibm.ejs.sm.ejscp.wscpcommand.WscpCommand;
import com.ibm.ejs.sm.ejscp.wscpcommand.WscpResult;
import com.ibm.rtpwid.util.DGYUtil;
import com.ibm.rtpwid.util.MessageTrace;
import com.ibm.rtpwid.util.WASUtil;
import com.ibm.ws.security.util.LoginHelper;
import com.installshield.wizard.OptionsTemplateEntry;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.WizardUI;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizard.awt.FlowLabel;
import com.installshield.wizardx.panels.ExtendedWizardPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.List;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

/**
 * Wizard panel that lists the application servers, server groups and virtual hosts on this node
 * and records the user's pick of one server and one host.
 */
public class ApplicationServer extends ExtendedWizardPanel implements ItemListener
{
  /**
   * Set by createLists from the local node; only entries whose node matches this, ignoring case,
   * are offered.
   */
  private String nodeName                      = null;
  /**
   * Prefix put before group names in the server list; queryExit looks for it to tell a group from
   * a plain server, so it must be loaded before either list is built or read.
   */
  private String SGLabel                       = "";
  private transient FlowLabel fl;
  private transient FlowLabel vhfl;
  private transient List      asListBox;
  private transient List      vhListBox;
  private transient FlowLabel lErrMsgAS;
  private transient FlowLabel lErrMsgVH;
  private Vector              appServerList;
  private Vector              virtualHostList;
  private Vector              appServerGroupList;
  private Vector              appServersInGroupList;

  private transient AWTWizardUI ui;

  private String appServer                     = "";
  private String virtualHost                   = "";
  /**
   * Holds the string "true" or "false", set in queryExit, not a boolean.
   */
  private String isAppServerGroup              = "";
  /**
   * Only the exact string "true" adds the groups to the server list; any other value, including
   * the empty default, leaves them out.
   */
  private String showAppServerGroup            = "";
  private String virtualHostCaption            = "";
  private String appServerCaption              = "";

  public WizardUI getUI()
  {
    return this.getWizard().getUI();
  }

  /**
   * Returns the selected application server.
   * @return The selected application server.
   */
  public String getAppServer()
  {
    return appServer;
  }
  /**
   * Specifies the selected application server.
   * @param s The selected application server.
   */
  public void setAppServer(String s)
  {
    appServer = s;
  }
  /**
   * Returns the selected virtual host.
   * @return The selected virtual host.
   */
  public String getVirtualHost()
  {
    return virtualHost;
  }
  /**
   * Specifies the selected virtual host.
   * @param vh The selected virtual host.
   */
  public void setVirtualHost(String vh)
  {
    virtualHost = vh;
  }
  /**
   * Returns true if the selected appServer is a group
   * of application servers.
   * @return True if the selected appServer is a group.
   */
  public String getIsAppServerGroup()
  {
    return isAppServerGroup;
  }
  /**
   * Specifies true if the selected isAppServerGroup is a group
   * of application servers.
   * @param b The selected appServer is a group.
   */
  public void setIsAppServerGroup(String b)
  {
    isAppServerGroup = b;
  }
  /**
   * Returns true if the application server group names
   * will be displayed in the application server panel list box.
   * @return True if the application server group
   * names are shown in the application server panel list box.
   */
  public String getShowAppServerGroup()
  {
    return showAppServerGroup;
  }
  /**
   * Set to true if the application server group names
   * will be displayed in the application server panel list box.
   * @param b "true" to show the application server group
   * names in the application server panel list box.
   */
  public void setShowAppServerGroup(String b)
  {
    showAppServerGroup = b;
  }
  
  /**
   * Returns the caption for the application server list box.
   * @return The caption for the application server list box.
   */
  public String getAppServerCaption()
  {
    return appServerCaption;
  }
  /**
   * Sets the caption for the application server list box.
   * @param _appServerCaption The caption for the application server list box.
   */
  public void setAppServerCaption( String _appServerCaption )
  {
    appServerCaption = _appServerCaption;
  }
  /**
   * Sets the caption for the virtual host list box.
   * @param _virtualHostCaption The caption for the virtual host list box.
   */
  public void setVirtualHostCaption( String _virtualHostCaption )
  {
    virtualHostCaption = _virtualHostCaption;
  }
  /**
   * Gets the caption for the virtual host list box.
   * @return The caption for the virtual host list box.
   */
  public String getVirtualHostCaption()
  {
    return virtualHostCaption;
  }
    
  /**
   * Called before the panel is entered; disables the next button.
   * @param event The wizard bean event.
   * @return Always true.
   */
  public boolean queryEnter(final WizardBeanEvent event)
  {
	// The ui field is first set here; createUI calls setWaitCursor on it before reassigning it, so
	// this must run before createUI.
	ui = (AWTWizardUI)(getWizard().getUI());
	// Next stays off until entered finds both lists non-empty.
	ui.getNavigationController().next().setEnabled(false);
	return true;
  }
	  
  /**
   * Creates the graphic user interface components.
   * @param event The wizard bean event.
   */
  public void createUI( final WizardBeanEvent event)
  {
    // Must come before createLists, which builds the group display names from this label.
    SGLabel = resolveString("$L(com.ibm.rtpwid.ismp.res.InstallToolkit , AppServerPanel.SGLabel)");
    ui.setWaitCursor();
    // Runs every admin query while the wait cursor shows, so the panel can take a while to build.
    createLists();
    
    ui = (AWTWizardUI)(getWizard().getUI());
    Container contentPane = getContentPane();
    GridBagLayout gbl = new GridBagLayout();
    GridBagConstraints gbc = new GridBagConstraints();

    if (event.getUserInterface() != null)
    {
      contentPane.setLayout(new BorderLayout());
    }

    Panel p = new Panel();
    p.setLayout(gbl);

    Insets ins = new Insets(0,25,0,25);

    gbc.weighty=1.0;
    gbc.gridheight=1;
    gbc.gridwidth=1;

    // Application Server List
    String ASPInitial = resolveString(getAppServerCaption());
    fl = new FlowLabel(ASPInitial);
    gbc.gridx=0; gbc.gridy=0;
    p.add(fl,gbc);
    gbc.fill=GridBagConstraints.HORIZONTAL;
    asListBox = new List(5,false);
    asListBox.addItemListener(this);
    gbc.insets = ins;
    gbc.gridy=1;
    p.add(asListBox,gbc);
	
    // Error Message
    lErrMsgAS = new FlowLabel("\n\n\n\n\n");
    lErrMsgAS.setHgap(5);
    gbc.gridy=2;
    p.add(lErrMsgAS,gbc);

    // Virtual Host List
    String VHPInitial = resolveString(getVirtualHostCaption());
    vhfl = new FlowLabel(VHPInitial);
    // Row 3 is left empty as a gap between the two groups of controls.
    gbc.gridy=4;
    p.add(vhfl,gbc);
    gbc.fill=GridBagConstraints.HORIZONTAL;
    vhListBox = new List(5,false);
    vhListBox.addItemListener(this);
    gbc.gridy=5;
    p.add(vhListBox,gbc);

	// Error Message
	lErrMsgVH = new FlowLabel("\n\n\n\n\n");
	lErrMsgVH.setHgap(5);
	gbc.gridy=6;
	p.add(lErrMsgVH,gbc);

     if (event.getUserInterface() != null)
	{
	  contentPane.add(p, BorderLayout.NORTH);
	}

    ui.setDefaultCursor();
    super.createUI( event );
  }

  /**
   * Fills the four lists from the admin server, in order: groups, members of groups on this node,
   * servers on this node not in a shown group, virtual hosts. A failed command is logged and its list
   * stays empty, so the panel still opens.
   */
  private void createLists()
  {
    appServerList = new Vector();
    virtualHostList = new Vector();
    appServerGroupList = new Vector();
    appServersInGroupList = new Vector();

    WASUtil   WASInfo = new WASUtil();
    nodeName = WASInfo.getNodeName();
    int adminPort = WASInfo.getAdminPortNumber();
    WscpResult results = null;

    /////////////////////////////////////////////////////////////////////
    // Login into WAS server (only if security is enabled).
    /////////////////////////////////////////////////////////////////////
    String loginUserid     = WASInfo.getUsername();
    String loginPassword   = WASInfo.getPassword();

    if (WASInfo.isSecurityEnabled())
    {
      try
      {
        LoginHelper lh = new LoginHelper();
        // A failed login is only logged; the later commands still run and then fail on their own.
        lh.login(loginUserid, loginPassword);
      }
      catch (Exception e)
      {
        logEvent(this, "err", "Error Login into WAS server.");
      }
    }
    /////////////////////////////////////////////////////////////////////

    // create a WSCP command
    WscpCommand wscpCommand = new WscpCommand(nodeName, new Integer(adminPort).toString(), 1);

    // Get AppServer Group List
    String cmd = "ServerGroup list";
    results = wscpCommand.evalCommand(cmd);
    if (results.success())
    {
      String appServerGroupListString = results.toString();
      logEvent(this, "dbg", "Got AppServerGroup List!:");
      logEvent(this, "dbg", appServerGroupListString);
      String asgToken         = "/ServerGroup:";
      String asgName          = "";
      int    asgTokenIndex    = 0;
      int    asgIndex         = 0;
      int    asgfoundToken    = 0;

      // The output is scanned for each "/ServerGroup:" and the name runs up to the next "/", e.g.
      // "/ServerGroup:SG1/" gives "SG1".
      asgTokenIndex    = appServerGroupListString.indexOf(asgToken);
      if(asgTokenIndex != -1)
        asgfoundToken = 1;
      else
        logEvent(this, "dbg", "Could not find any AppServer Group Tokens.");

      while (asgfoundToken == 1)
      {
        asgIndex  = asgTokenIndex   + asgToken.length();
	// A token with no closing "/" after it makes indexOf return -1 and substring throw.
	asgName = appServerGroupListString.substring(asgIndex, appServerGroupListString.indexOf("/", asgIndex));
	logEvent(this, "dbg", "AppServer Group Name: " + asgName);
	appServerGroupList.addElement(asgName);
        // Searching from just past the token start makes each match count once and ends the loop.
        asgTokenIndex = appServerGroupListString.indexOf(asgToken,  asgIndex);
        if(asgTokenIndex != -1)
	  asgfoundToken = 1;
        else
	  asgfoundToken = 0;
      }
    }
    else
    {
      logEvent(this, "err", "cmd failed; exception information: " + results.getErrorInfo());
      logEvent(this, "err", cmd);
    }

    // If displaying AppServer Group name, add it to server list...
    int x = 0;
    if(showAppServerGroup.equals("true"))
    {
      String sgNameToDisplay = "";
      for(x = 0; x < appServerGroupList.size(); x++)
      {
	// Example: label "Group" and group "SG1" show as "Group SG1"; queryExit strips the label and
	// one space.
	sgNameToDisplay = SGLabel + " " + (String)appServerGroupList.elementAt(x);
	appServerList.addElement(sgNameToDisplay);
      }
    }

    // Create a list of All the AppServers in the Groups...
    if(appServerGroupList.size() > 0)
    {
      String tempGroupName             = "";
      String groupAppServerListString  = "";
      String groupNodeToken            = "/Node:";
      String groupAppToken             = "/ApplicationServer:";
      String groupNodeFromList         = "";
      String groupAppServerName        = "";

      int    groupNodeTokenIndex       = 0;
      int    groupAppTokenIndex        = 0;
      int    groupNodeIndex            = 0;
      int    groupAppServerIndex       = 0;
      int    groupFoundNodeToken       = 0;

      for(x = 0; x < appServerGroupList.size(); x++)
      {
	tempGroupName = (String)appServerGroupList.elementAt(x);
        // Names with a space are wrapped in braces so the command keeps them as one argument.
        if(tempGroupName.indexOf(" ") == -1)
        {
	  cmd = "ServerGroup listClones /ServerGroup:" + tempGroupName + "/";
	}
	else
	{
	  cmd = "ServerGroup listClones {/ServerGroup:" + tempGroupName + "/}";
	}
	logEvent(this, "dbg", "ApplicationServer: CreateAppServerList(): cmd = " + cmd);
	results = wscpCommand.evalCommand(cmd);
	if (results.success())
        {
	  groupAppServerListString = results.toString();
	  logEvent(this, "dbg", "Got Group AppServer List!:");
	  logEvent(this, "dbg", groupAppServerListString);
	  groupNodeTokenIndex       = groupAppServerListString.indexOf(groupNodeToken);
	  // Node and server tokens are paired by order: the n-th "/Node:" is taken to go with the n-th
	  // "/ApplicationServer:".
	  groupAppTokenIndex        = groupAppServerListString.indexOf(groupAppToken);
	  if(groupNodeTokenIndex != -1)
	    groupFoundNodeToken = 1;
	  else
	    logEvent(this, "err", "Could not find any groupNodeTokens.");

	  // groupFoundNodeToken is not reset for each group, but the loop always leaves it at 0, and a
	  // group with no node token never enters the loop.
	  while (groupFoundNodeToken == 1)
	  {
	    groupNodeIndex  = groupNodeTokenIndex   + groupNodeToken.length();
	    groupAppServerIndex = groupAppTokenIndex  + groupAppToken.length();
	    groupNodeFromList      = groupAppServerListString.substring(groupNodeIndex, groupAppServerListString.indexOf("/", groupNodeIndex));
	    groupAppServerName     = groupAppServerListString.substring(groupAppServerIndex,    groupAppServerListString.indexOf("/", groupAppServerIndex));

	    if(groupNodeFromList.equalsIgnoreCase(nodeName))
	    {
	      logEvent(this, "dbg", "Group Application Server Name: " + groupAppServerName);
	      // Group members are kept here only to hide them from the plain server list below.
	      appServersInGroupList.addElement(groupAppServerName);
	    }
	    groupNodeTokenIndex    = groupAppServerListString.indexOf(groupNodeToken,  groupNodeIndex);
	    groupAppTokenIndex     = groupAppServerListString.indexOf(groupAppToken,   groupAppServerIndex);
	    if(groupNodeTokenIndex != -1)
	      groupFoundNodeToken = 1;
	    else
	      groupFoundNodeToken = 0;
	  }// end whhile
        }// if success
        else
        {
	  logEvent(this, "err", "cmd failed; exception information: " + results.getErrorInfo());
	  logEvent(this, "err", cmd);
        }
      }// end for
    } // end if group > 0
    
    cmd = "ApplicationServer list";
    
    // evaluate command
    results = wscpCommand.evalCommand(cmd);
      
    // check success
    if (results.success())
    {
      String AppServerListString = results.toString();

      logEvent(this, "dbg", "Got AppServer List!:");
      logEvent(this, "dbg", AppServerListString);

      String nodeToken         = "/Node:";
      String appToken          = "/ApplicationServer:";
      String nodeFromList      = "";
      String appServerName     = "";
	
      int    nodeTokenIndex    = 0;
      int    appTokenIndex     = 0;
      int    nodeIndex         = 0;
      int    appServerIndex    = 0;
      int    foundNodeToken    = 0;
      nodeTokenIndex    = AppServerListString.indexOf(nodeToken);
      appTokenIndex     = AppServerListString.indexOf(appToken);
      if(nodeTokenIndex != -1)
        foundNodeToken = 1;
      else
        logEvent(this, "err", "Could not find any nodeTokens.");

      while (foundNodeToken == 1)
      {
	nodeIndex  = nodeTokenIndex   + nodeToken.length();
	appServerIndex = appTokenIndex  + appToken.length();
	nodeFromList      = AppServerListString.substring(nodeIndex, AppServerListString.indexOf("/", nodeIndex));
	appServerName     = AppServerListString.substring(appServerIndex,    AppServerListString.indexOf("/", appServerIndex));
	// A server that is a group member is left out when groups are shown, so only the group stands
	// for it.
	if(nodeFromList.equalsIgnoreCase(nodeName) && !(showAppServerGroup.equals("true") && appServersInGroupList.contains(appServerName)))
	{
	  logEvent(this, "dbg", "Application Server Name: " + appServerName);
	  appServerList.addElement(appServerName);
        }
	nodeTokenIndex    = AppServerListString.indexOf(nodeToken,  nodeIndex);
	appTokenIndex     = AppServerListString.indexOf(appToken,   appServerIndex);
	if(nodeTokenIndex != -1)
	  foundNodeToken = 1;
        else
	  foundNodeToken = 0;
      }
    }
    else
    {
      logEvent(this, "err", "cmd failed; exception information: " + results.getErrorInfo());
      logEvent(this, "err", cmd);
    }

    cmd = "VirtualHost list";
    // evaluate command
    results = wscpCommand.evalCommand(cmd);
    // check success
    if (results.success())
    {
      String virtualHostListString = results.toString();
      logEvent(this, "dbg", "Got VirtualHost List!:");
      logEvent(this, "dbg", virtualHostListString);

      String vhToken         = "/VirtualHost:";
      String vhName          = "";
      int    vhTokenIndex    = 0;
      int    vhIndex         = 0;
      int    vhfoundToken    = 0;

      vhTokenIndex    = virtualHostListString.indexOf(vhToken);
      if(vhTokenIndex != -1)
        vhfoundToken = 1;
      else
        logEvent(this, "err", "Could not find any Virtual Host Tokens.");

      while (vhfoundToken == 1)
      {
	vhIndex  = vhTokenIndex   + vhToken.length();
	vhName = virtualHostListString.substring(vhIndex, virtualHostListString.indexOf("/", vhIndex));
	logEvent(this, "dbg", "Virtual Host Name: " + vhName);
	virtualHostList.addElement(vhName);
        vhTokenIndex = virtualHostListString.indexOf(vhToken,  vhIndex);
        if(vhTokenIndex != -1)
	  vhfoundToken = 1;
        else
	  vhfoundToken = 0;
      }
    }
    else
    {
      logEvent(this, "err",  "cmd failed; exception information: " + results.getErrorInfo());
      logEvent(this, "err",  cmd);
    }
  }
    
  /**
   * Initializes the panel.
   */
  public void initialize()
  {
    super.initialize();
  }
    
  /**
   * Called when the panel is entered; fills the list boxes and enables
   * the next button only if both lists are non-empty.
   * @param event The wizard bean event.
   * @return Always true.
   */
  public boolean entered( final WizardBeanEvent event)
  {
    // The next button is enabled only if both lists have at least one entry; either being empty
    // keeps it off and shows a red message.
    boolean gotServerList      = false;
    boolean gotVirtualHostList = false;
    if(appServerList.size() != 0)
    {
      asListBox.removeAll();
      for(int i=0; i<appServerList.size(); i++)
      {
        asListBox.add((String)appServerList.elementAt(i));
      }
      // Selecting the first entry means queryExit always has a selection to read when the list is
      // filled.
      asListBox.select(0);
      gotServerList = true;
    }
    else
    {
      if(event.getUserInterface() != null)
      {
        lErrMsgAS.setForeground(Color.red);
        lErrMsgAS.setText(resolveString("$L(com.ibm.rtpwid.ismp.res.InstallToolkit , AppServerPanel.noAS)"));
        ui.getNavigationController().next().setEnabled(false);
      }
    }

    if(virtualHostList.size() != 0)
    {
      vhListBox.removeAll();
      for(int i=0; i<virtualHostList.size(); i++)
      {
        vhListBox.add((String)virtualHostList.elementAt(i));
      }
      vhListBox.select(0);
      gotVirtualHostList = true;
    }
    else
    {
      if(event.getUserInterface() != null)
      {
        lErrMsgVH.setForeground(Color.red);
        lErrMsgVH.setText(resolveString("$L(com.ibm.rtpwid.ismp.res.InstallToolkit , AppServerPanel.noVH)"));
        ui.getNavigationController().next().setEnabled(false);
      }
    }
    
    if(gotServerList && gotVirtualHostList)
    {
      ui.getNavigationController().next().setEnabled(true);
    }
    
    return true;
  }

  /**
   * Item events from the list boxes are ignored.
   * @param e The item event object being dispatched.
   */
  public void itemStateChanged(ItemEvent e)
  {
  }

  /**
   * Called when the panel is exited; stores the selected application server and virtual host.
   * @param event The wizard bean event.
   * @return Always true.
   */
  public boolean queryExit( final WizardBeanEvent event)
  {
    // This local ui hides the field of the same name.
    AWTWizardUI ui = (AWTWizardUI)(this.getUI());
	    ui.setWaitCursor();
	    try
	    {
	      String selectedAppServer = asListBox.getSelectedItem();
	      String selectedVirtualHost = vhListBox.getSelectedItem();

        WizardUI w = event.getUserInterface();
        if (w != null)
        {
		      int asTI        = 0;
		      // Any entry that contains the label anywhere is treated as a group, so a server
		      // whose name includes the label text would also match.
		      asTI = selectedAppServer.indexOf(SGLabel);
		      if(asTI != -1)
		      {
		        int asNameLength = 0;
		        int sgLabelLength = 0;
		        asNameLength = selectedAppServer.length();
				    sgLabelLength = SGLabel.length();
		  	    logEvent(this, "dbg", "Selected AppServer is group: true");
		  	    setIsAppServerGroup("true");
			      // Removes the label plus the one separating space, e.g. "Group SG1" becomes
			      // "SG1".
			      selectedAppServer = selectedAppServer.substring((sgLabelLength + 1), asNameLength);
        
		      }
		      else
		      {  
		  	   logEvent(this, "dbg", "Selected AppServer is group: false");
			   setIsAppServerGroup("false");
		      }
        }

		    logEvent(this, "dbg", "AppServer Selected: "   + selectedAppServer);
		    logEvent(this, "dbg", "VirtualHost Selected: " + selectedVirtualHost);

		    setAppServer(selectedAppServer);
		    setVirtualHost(selectedVirtualHost);
	    }
	    catch(Exception ex)
	    {
	      logEvent(this, "dbg", "Exception: " + ex.getMessage());
          MessageTrace.traceException(ex);
	    }
	    return true;
  }
    
  /**
   * Returns the options template entries for this panel's properties.
   */
  public OptionsTemplateEntry[] getOptionsTemplateEntries(final int valueType)
  {
    // Three entries for appServer, virtualHost and isAppServerGroup; the display and caption
    // settings are not included.
    final OptionsTemplateEntry[] inputOptions = new OptionsTemplateEntry[3];

    inputOptions[0] = DGYUtil.createWizardOption(valueType, this, "appServer",        
	  getAppServer(), this.getBeanId() + ": Application Server", resolveString(this.appServerCaption));
    
    inputOptions[1] = DGYUtil.createWizardOption(valueType, this, "virtualHost",      
    getVirtualHost(), this.getBeanId() + ": Virtual Host", resolveString(this.virtualHostCaption));
    
    inputOptions[2] = DGYUtil.createWizardOption(valueType, this, "isAppServerGroup", 
    getIsAppServerGroup(), this.getBeanId() + ": is the selected App Server a server group?", "Set this option to \"true\" if this panel's appServer selection is a server group.");
    
    return (inputOptions);
  }

  /**
   * Builds the panel.
   * @param support The build information that is being used to generate the wizard scripts.
   */
  public void build(final WizardBuilderSupport support)
  {
    super.build(support);
  }

}
