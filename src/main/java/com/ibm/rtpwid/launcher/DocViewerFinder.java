package com.ibm.rtpwid.launcher;

import com.ibm.rtpwid.util.DGYUtil;
import com.ibm.rtpwid.util.JarResources;
import com.ibm.rtpwid.util.LauncherUtils;
import com.ibm.rtpwid.util.ProcessLauncher;
import com.ibm.rtpwid.util.StringOperator;
import com.ibm.rtpwid.util.StringTools;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * This class prompts the user to locate 
 * the document viewer for a file of the supplied type.
 * If the supplied type is HTML, the default browser is used.
 */
public class DocViewerFinder extends JDialog
    implements   ActionListener, WindowListener {

    final static String copyright = "\n\n" +
            "(C) Copyright Example Corp. 2003.\n\n";

    protected final JFrame m_frame;     //parent window
    protected int m_iDocType;           //HTML (1) or PDF (0)
    protected String m_sReturnValue = null; //path to Acrobat or browser or null if none provided
    protected String m_sMessage1;   //"first message" string
    protected String m_sMessage2;   //"second message" string
    protected String m_sBrowseLabel;//label on browse button
    protected String m_sOkLabel;    //label on OK button
    protected String m_sCancelLabel;//label on cancel button
    protected JLabel m_labMessage1; //label of the "first message"
    protected JLabel m_labMessage2; //label of the "second message"
    protected final JTextField m_textPath; //path field
    protected JButton m_butBrowse;  //browse button
    protected JButton m_butOk;      //acknowledgement button
    protected JButton m_butCancel;  //cancel button
    protected ResourceBundle textBundle; //literals
    protected ResourceBundle settingsBundle; //tokens
    private static JarResources resjar = new JarResources("IMResrc.jar");
    protected String fs = System.getProperty("file.separator");

	/**
	 * Constructor.
	 * @param iDocType an integer indicating whether this class is to
	 * find the location of an HTML file viewer (1), a PDF file viewer (0),
     * an INF file viewer (3) or a text file viewer.  This controls the
     * file type named in the prompt.
     * @param parent the parent window.
	 */
	public DocViewerFinder(int iDocType, JFrame parent) {
		// Passing true makes this dialog modal, so setVisible(true) in displayBrowseDialog blocks
		// until the dialog is disposed. Only then is m_sReturnValue read.
		super(parent, true);
        m_frame = parent;

        //load literals and tokens
        m_iDocType = iDocType;
        // If a bundle could not be loaded, getString returns "" for every key instead of throwing.
        textBundle = LauncherUtils.loadResourceBundle("Documentation");
        settingsBundle = LauncherUtils.loadResourceBundle("Docfiles");

        // "touch" UIManager before setting the look and feel
        UIManager.getLookAndFeel();
        // The look and feel is set before any component below is created, so those components use
        // it. On a failure the stack trace is printed and the current look and feel stays. Other
        // systems keep it unchanged.
        try{
            if ((System.getProperty("os.name").indexOf("Windows")!=-1))
                UIManager.setLookAndFeel(
                "com.sun.java.swing.plaf.windows.WindowsLookAndFeel");

            else if((System.getProperty("os.name").indexOf("Solaris")!=-1))
               UIManager.setLookAndFeel(
               "com.sun.java.swing.plaf.motif.MotifLookAndFeel");
        }
        catch (Exception e){
			e.printStackTrace();
        }

        
        setTitle(getString("Finder.title", textBundle));
        m_sMessage1 = getString("Finder.message1", textBundle);
        m_sMessage2 = getString("Finder.message2", textBundle);
        String sDoctype;
		// 0 gives PDF, 1 gives HTML and 3 gives INF. Any other value, including 2 and negative
		// numbers, gives TXT.
		if(iDocType == 0)
			sDoctype = ".PDF";
		else if(iDocType == 1)
			sDoctype = ".HTML";
        else if(iDocType == 3)
			sDoctype = ".INF";
		else sDoctype = ".TXT";
		// The extension is formatted into the second message, e.g. ".PDF" for type 0.
		m_sMessage2 = StringTools.format(m_sMessage2, sDoctype);
		m_sBrowseLabel = getString("Browse", textBundle);
		m_sOkLabel = getString("AcceptButton", textBundle);
		m_sCancelLabel = getString("Button2", textBundle);

        m_labMessage1 = new JLabel(m_sMessage1);
		m_labMessage2 = new JLabel(m_sMessage2);

        m_textPath = new JTextField(25);
        m_butBrowse = new JButton(m_sBrowseLabel);
        m_butOk = new JButton(m_sOkLabel);
		m_butCancel = new JButton(m_sCancelLabel);

    }

    // Add side borders.
    public Insets getInsets() {
        Insets i = super.getInsets();
        // Widens the left and right insets by 10 pixels each, e.g. 30/4/4/4 becomes 30/14/4/14.
        return new Insets(i.top, i.left+10, i.bottom, i.right+10);
      }


	/**
	 * Only HTML adds "Browser" to the key, so the settings key is the OS tag plus "Action" or the
	 * OS tag plus "BrowserAction". Returns null on the error path and on the install path, even if
	 * an install is started.
	 */
	public String displayDialog(){
		String sDoc = "";
		if(m_iDocType == 1)
			sDoc = "Browser";

        //get keyword for the appropriate action
		String sAction = getString(DGYUtil.getOSTag() + sDoc + "Action", 
            settingsBundle);
		//assume there is no viewer path until told otherwise
		String sReturn = null;

        //find out what install script and medium should be put on the command line
        String sAcrobatCmd = getAcrobatInstallCommand();

		// sAction is never null, because getString returns "" on any failure. A missing key is
		// therefore not "error" and falls through to the later branches.
		if(sAction.equalsIgnoreCase("error")){
			//unable to display documentation of the given type
			displayErrorDialog();
			//sReturn value is already null from above
		}
		else if(m_iDocType == 0 && sAcrobatCmd.length() > 0){
            //if PDF, open a modal dialog to prompt the user to install 
            //Acrobat, install it or cancel off
            displayInstallDialog();
		} else{
            //otherwise, open a modal dialog to prompt the user to identify
            //a document viewer.
            sReturn = displayBrowseDialog();
		}
		return sReturn;
	}


    /**
     * Called when the user has to identify the document viewer.
     * Opens the modal dialog and establishes listeners; the call does
     * not return until the dialog window closes.
     * @returns the fully qualified file name of the document viewer,
     * or null if none was provided.
     */
    private String displayBrowseDialog(){

		//establish listeners for this dialog to allow
        //the user to indicate that the dialog is done.
        addWindowListener(this);

		//build the content pane
        Container content = getContentPane();
        content.setLayout(new BoxLayout(content, BoxLayout.Y_AXIS));

		//implement the browse button listener
		m_butBrowse.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent ae){
                // Keeps the current text so that a cancelled chooser leaves the field as it was.
                String sSavedPath = m_textPath.getText();
				JFileChooser chooser = new JFileChooser();
				chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
  				int option = chooser.showOpenDialog(m_frame);
  				if (option == JFileChooser.APPROVE_OPTION) {
    				// If no file is returned, setText(null) clears the field, which fires
    				// removeUpdate and disables OK.
    				m_textPath.setText((chooser.getSelectedFile()!=null)?
						chooser.getSelectedFile().getPath() : null);
  				}
                else{
                    m_textPath.setText(sSavedPath);
                }				
			}
		});

		//implement the directory field listener
		m_textPath.getDocument().addDocumentListener(new DocumentListener(){
			// OK stays enabled while the field holds text. Any insertion enables it.
			public void insertUpdate(DocumentEvent de){
				m_butOk.setEnabled(true);
			}

			// A removal disables OK only when the field becomes empty.
			public void removeUpdate(DocumentEvent de){
				if(m_textPath.getText().length() == 0){
					m_butOk.setEnabled(false);
				}
			}

			public void changedUpdate(DocumentEvent de){
				//do nothing
			}
		});

        //add listeners
        m_butOk.addActionListener(this);
        m_butCancel.addActionListener(this);

        //build top of the panel
        JPanel panelTop = new JPanel();
        panelTop.setLayout(new FlowLayout(FlowLayout.CENTER, 15, 5));
        ImageIcon iconTop = new ImageIcon(resjar.getImage("info.gif"));
        panelTop.add(new JLabel(iconTop));
        panelTop.add(m_labMessage1);

		//build "Prompt"
		JPanel promptPanel = new JPanel();
		promptPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));
		promptPanel.add(m_labMessage2);

		//build the browsing field
		JPanel browsePanel = new JPanel();
		browsePanel.setLayout(new BorderLayout(5, 5));
		browsePanel.add(m_textPath, BorderLayout.WEST);
		browsePanel.add(m_butBrowse, BorderLayout.EAST);

        //Build the bottom panel.
        JPanel butPanel = new JPanel();
		butPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 5));
		butPanel.add(m_butOk);
		butPanel.add(m_butCancel);

		// The field starts empty and no insert event has fired yet, so OK starts disabled.
		m_butOk.setEnabled(false);

        //add the panels to the content pane
		content.add(Box.createVerticalStrut(5));
		content.add(panelTop);
		content.add(Box.createVerticalStrut(10));
		content.add(promptPanel);
		content.add(Box.createVerticalStrut(5));
		content.add(browsePanel);
		content.add(Box.createVerticalStrut(10));
        content.add(butPanel);
		content.add(Box.createVerticalStrut(5));

        // Matches the content pane to the panels so the struts between them show the same colour.
        content.setBackground(panelTop.getBackground());

        // pack runs before setLocationRelativeTo so that centring uses the final size.
        pack();
        setLocationRelativeTo(m_frame);
		setVisible(true);
        //this call does not return until the dialog window closes
		return m_sReturnValue;
    }


	/**
	 * This implements an ActionListener for the dialog.
	 */
	public void actionPerformed(ActionEvent ae){
		// Empty text is turned into null, so callers see either null or a non-empty path.
		if(ae.getSource().equals(m_butOk)){
			m_sReturnValue = m_textPath.getText();
			if(m_sReturnValue != null && m_sReturnValue.equals(""))
				m_sReturnValue = null;
			//return the system back to its state prior to the construction
			//of the dialog.
			windowClosing(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
		}
		else if(ae.getSource().equals(m_butCancel)){
			// After cancel the result is null. For PDF the install prompt may follow, but the
			// returned value stays null.
			m_sReturnValue = null;
			//return the system back to its state prior to the construction
			//of the dialog.
            windowClosing(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
            //for PDF, offer to install Acrobat if an install command exists
            String sAcrobatCmd = getAcrobatInstallCommand();
            if(m_iDocType == 0 && sAcrobatCmd.length() > 0){
                displayInstallDialog();
            }
		}
	}


    /**
     * Opens a modal dialog prompting the user to install Acrobat.
     * User may Accept (install Acrobat) or cancel.
     */
    private void displayInstallDialog(){
        // The command is rebuilt on every call, so the medium lookup and its error message repeat.
        String sAcrobatCmd = getAcrobatInstallCommand();
        
        //build the buttons and add them as options
        Object buttons[] = {getString("InstallButton", textBundle),
                            getString("Button2", textBundle)};
                            
        //build the dialog
        JOptionPane jop = new JOptionPane(getString("Install.message", textBundle),
            JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION, null, buttons, buttons[0]);
        JDialog dialog = jop.createDialog(m_frame, getString("Install.title", textBundle));
        dialog.setLocationRelativeTo(m_frame);
        dialog.setVisible(true);
        //retrieve results
        Object selectedValue = jop.getValue();
        
        // iOK is the index of the pressed button, or -1 if the dialog was closed without a choice.
        // The labels are compared by content. If both labels are equal, e.g. both "" from missing
        // keys, the loop keeps the last match (1) and no install runs.
        int iOK = -1;
        if (selectedValue != null){
            for(int counter = 0; counter < buttons.length; counter++){
                if(buttons[counter].equals(selectedValue))
                    iOK = counter;
            }
        }
        else
            iOK = -1;
        
        if(iOK == 0){
            ProcessLauncher pl = new ProcessLauncher();
            pl.runCommand(sAcrobatCmd, false);
        }
    }


    /**
     * Shows a single-button error message. The user's choice is not read.
     */
    private void displayErrorDialog(){
        //build the button and add it as an option
        Object buttons[] = {getString("AcceptButton", textBundle)};

        //get the text of the dialog
        String sTitle = getString("ErrorTitle", textBundle);
        String sMessage = getString("BrowserError", textBundle);
        
        //build the dialog
        JOptionPane jop = new JOptionPane(sMessage,
            JOptionPane.ERROR_MESSAGE, JOptionPane.YES_NO_OPTION, null, buttons, buttons[0]);
        JDialog dialog = jop.createDialog(m_frame, sTitle);
        dialog.setLocationRelativeTo(m_frame);
        dialog.setVisible(true);
        return;
    }


    //******* WINDOW LISTENER FUNCTION IMPLEMENTATIONS *********

    public void windowClosing(WindowEvent e){
        // This is reached from the OK and Cancel handlers and from the title-bar close. A
        // title-bar close leaves m_sReturnValue as it was, normally null. Disposing ends the modal
        // wait in displayBrowseDialog.
        Window w = e.getWindow();

        // hide as soon as possible, in order to make the user believe
        // the window is already closed.
        w.setVisible(false);

        // Allow the window to process any closing events and then
        // dispose of its system resources.
        w.dispose();
        
    }

    public void windowActivated(WindowEvent e) {
        //do nothing
	}

	public void windowClosed(WindowEvent e) {
        //do nothing
	}

	public void windowDeactivated(WindowEvent e) {
        //do nothing
	}

	public void windowDeiconified(WindowEvent e) {
        //do nothing
	}

	public void windowIconified(WindowEvent e) {
        //do nothing
	}

	public void windowOpened(WindowEvent e) {
        //do nothing
	}

    /**
     * Retrieves a string from the resource bundle passed in.
     * @param sString Key I want the value of from the resource bundle.
     * @param bundle Tokens are in the Docfiles file, literals are in the Documentation file.
     * @return String value from resource bundle, or the empty string if trouble.
     */
    protected String getString(String sString, ResourceBundle bundle) {
        // Never returns null. A missing key gives "". A null bundle gives "" and a message on
        // standard error.
        String str;
        try {
            str = bundle.getString(sString);
        } catch (MissingResourceException mre) {
            str =  "";
        } catch (NullPointerException npe) {
            System.err.println("Resource bundle not loaded.");
            str = "";
        }
        return str;
    }


    /**
     * Retrieve the install command for Acrobat.
     * Substitute a path to the Acrobat disk
     * and the appropriate localization language into the command
     */
    private String getAcrobatInstallCommand(){
        // If this key is missing the command is "", so the install prompt is never offered.
        String sInstCmd = getString(DGYUtil.getOSTag() + "AcroInstall",
            settingsBundle);
        //locate the disk
        String sCdRoot = getCdRoot();
        // An unknown medium is only reported. The substitution below still runs with a null root.
        if(sCdRoot == null){
            System.err.println("ERROR: Cannot locate install medium.");
        }

        //substitute the path to the install medium.
        StringOperator sop = new StringOperator();
        // The medium root replaces %R before the locale tokens are substituted.
        sInstCmd = sop.replaceToken(sInstCmd, "%R", sCdRoot);
        sInstCmd = sop.replaceToken(sInstCmd, "%L2", LauncherUtils.getCorrectLocaleDir(2));
        sInstCmd = sop.replaceToken(sInstCmd, "%L3", LauncherUtils.getCorrectLocaleDir(3));
        sInstCmd = sop.replaceToken(sInstCmd, "%L4", LauncherUtils.getCorrectLocaleDir(4));

        return sInstCmd;
    }


    /**
     * Get path to the directory I was started from minus the last directory.
     * For example, if I was started in c:\Nav\Software\testing\Setup
     * I will return c:\Nav\Software\testing\
     * @returns String holding path to root of install medium, or null if
     * the working directory is unknown.
     */
    protected String getCdRoot(){
        //I don't know where I am -- I just know where I was started from.
        String sPath = System.getProperty("user.dir");
        //This is the file separator unique to the platform.
        String fsc = System.getProperty("file.separator");
        
        // Examples with "/": "/a/b/c" gives "/a/b/", "/a/b/" gives "/a/", and "/" stays "/". "C:"
        // with "\" gives "C:\".
        if(sPath != null){
            int iLastSlash = sPath.lastIndexOf(fsc);
            
            if(iLastSlash < 0){
                //I like my file separators -- make sure there is 
                //one on the end.
                sPath += fsc;
            }
            else if(iLastSlash == sPath.length() - 1){
                //There was a slash on the end so start the search again
                //from directly past the slash.
                int iPenultimateSlash = sPath.lastIndexOf(fsc, iLastSlash - 1);
                //If there wasn't another one, you're in the root.
                if(iPenultimateSlash >= 0)
                    sPath = sPath.substring(0, iPenultimateSlash+1);
            }
            else{
                sPath = sPath.substring(0, iLastSlash+1);
            }
        }
        return sPath;
    }

    /*For testing*/
    public static void main(String[] args){
        JFrame newFrame = new JFrame();
        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        newFrame.setSize(dim.width, dim.height);
        newFrame.setBackground(Color.blue);
        newFrame.setVisible(true);
        // Type 1 exercises the HTML browser path.
        DocViewerFinder sfc = new DocViewerFinder(1, newFrame);
        String sDirectory = sfc.displayDialog();

        System.out.println("Chosen file = " + sDirectory);
        // Exits explicitly, because the visible test frame would otherwise keep the program
        // running.
        System.exit(0);
    }
}
