package com.ibm.wizard.platform.linux390;

import com.installshield.product.ProductException;
import com.installshield.product.actions.DesktopIconExtra;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Properties;

public class Linux390DesktopIconExtra extends DesktopIconExtra {

    private String scriptFileName= "";
    private boolean showTerminal= false;
    private String[] categories = {  "Application", "Development", "X-Red-Hat-Base" };

    public Linux390DesktopIconExtra() {
		// If the folder is not specified then place the icon on the user specific desktop.
		if(getFolderContext()==null || getFolderContext().trim().length()<=0) {
			setFolderContext("$User Specific Desktop Icon$");
		}
	}

	/**
	 * Platform ID to uniquely identify target platform
	 */
	protected String getPlatformIdImpl() {
		return "linux390.desktop";
	}

	/**
	 * Sets the boolean showTerminal. It determines whether the terminal is shown when the script is launched
	 */
	public void setShowTerminal(boolean showT) {
		showTerminal = showT;
	}

	public boolean getShowTerminal() {
		return showTerminal;
	}

	/**
	 * Sets the name of the launcher script file. If none is set
	 * then a random one is generated when the script is created.
	 *
	 * @param	filename	name of script file
	 */
	public void setScriptFileName( String filename ) {
		scriptFileName = filename;
	}

	/**
	 * @return	name of launcher script file
	 */
	public String getScriptFileName() {
		return scriptFileName;
	}

	/**
	 * @return the categories for X desktops.
	 */
	public String[] getCategories() {
		return categories;
	}

	/**
	 * Set the value of categories.
	 * @param v  Value to assign to categories.
	 */
	public void setCategories(String[] v) {
		this.categories = v;
	}

	/**
	 * Creates the launcher script file
	 *
	 * @param	workingDir	where to place script file
	 * @param	cmd			command to write in launch command
	 * @param	workDir		arguments of launched command
	 *
	 * @return	absolute path name of file
	 */
	protected String createScriptFile( String workingDir, String cmd, String workDir ) throws ProductException {

		File f= null;

		if(scriptFileName.length() != 0) {
			f= new File(workingDir, scriptFileName);
		} else {
			double rand = Math.random()*1000000;
			int scrname = (int) rand;
			f= new File(workingDir, "" + scrname + "_lchr.sh");
		}

		File parent = new File(f.getParent());
		if (!parent.exists()) {
			parent.mkdirs();
		}

		try {
			
			PrintWriter	pw= new PrintWriter(new FileOutputStream(f.getAbsolutePath()));

			pw.println("#!/bin/sh");
			// set the default dir
			pw.print("cd");
			pw.print((char) 32); //space
			pw.println(encloseDoubleQuote(workingDir));

			// set the command and its arguments
			pw.print( encloseDoubleQuote(cmd));
			pw.print( (char) 32 ); //space

			pw.println( workDir );

			pw.flush();
			pw.close();
		} catch (IOException ex) {
			if (System.getProperty("is.debug") != null) {
				ex.printStackTrace();
			}
			throw new ProductException(200, "Error creating script Launcher@" + this);
		}

		return f.getAbsolutePath();
	}


	private String encloseDoubleQuote( String s ) {
		String dq = new String( new byte[]{34} );  // 34:- UNICODE represenatation of Double Quoate
		if ( !s.startsWith(dq) )
			s = dq + s;
       		if ( !s.endsWith(dq) )
        		s += dq;
		return s;

	}

	public Properties extraProperties() {

		Properties extras = new Properties();
		extras.put("linux390.desktop.extra.showTerminal", new Boolean( getShowTerminal() ) );
		extras.put ("linux390.desktop.extra.category", getCategories()) ;
		return extras;
	}
}
