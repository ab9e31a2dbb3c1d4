package com.ibm.lex.lap.lapimport;

import java.awt.Color;
import java.util.Locale;

public interface LAPConstants {
	
	public static final String VERSION="1.0";

	/**
	 * A package name to be used by the Resource Manager
	 * to prepend on bundles as required.
	 */
	public static final String PACKAGE_NAME = "com.ibm.lex.lap.res";

	/**
	 * Constants used by the Resource Manager to properly select the
	 * core parts of the license agreement
	 */

	public static final String WIN_STYLE="1";   
	public static final Color WIN_COLOR=Color.blue;
	public static final String FONT_NAME="SanSerif";
	public static final int FONT_STYLE=0;
	public static final String LANGUAGE_PREFIX="View in ";
	public static final String ICON_FILE_NAME="icon.gif";
	public static final String LOGO_FILE_NAME="logo.gif";

  public static final String RES_BUNDLE_NAME = 
      "com.ibm.lex.lap.res.LapResource";
	
	public static final String ENCODING_BUNDLE_NAME=PACKAGE_NAME+"."+"Encoding";
	
	/**
	 * Contants for the main resource files
	 */
	public static final String STATUS_FILE_NAME="status.dat";
	public static final String STATUS_PROPERTY="Status";
	
	
	/**
	 * language prefixes
	 */
	public static final Locale DEFAULT_LOCALE=Locale.ENGLISH;
	/**
	 * The name of the charset used for the exported license text.
	 */
	public static final String LA_ENCODING="Unicode";

	public static final String LA_PREFIX="LA";
	public static final String LI_PREFIX="LI";
	/**
	 * Maximum base name length for short file names, as in the 8.3 form.
	 */
	public static final int SHORT_FILE_NAME_LENGTH=8;

  public static final String LA_EXPORT_DIRECTORY="license";
	public static final String LA_EXPORT_EXTENSION=".txt";
	
	/**
	 * These constants are used to conrol the frame size
	 */
	public static final int LAP_WIDTH=500;
	public static final int LAP_HEIGHT=400;
	public static final Color LAP_COLOR=Color.lightGray;
	
	
	/**
	 * These constants are used to conrol the Decline Verification Dialog
	 */
	
	public static final int MESSAGE_WIDTH=360;
	/**
	 * The decline dialog's size, which is also used to centre it on the screen.
	 */
	public static final int MESSAGE_HEIGHT=250;

	/**
	 * Some panel screen defaults
	 */

	public static final int SCREEN_HEIGHT=340;
	/**
	 * The default for _screenWidth in LAPanel.
	 */
	public static final int SCREEN_WIDTH=600;

/**
 * A path prefix with a trailing slash, ready to have a file name appended.
 */
public static final String LAFILESPREFIX ="lafiles/";
	
}
