package com.syrerio.cmismp.util;

import com.installshield.util.Log;
import com.syrerio.cmismp.wizard.panels.CommonNLSResources;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * General utilities class. Contains convenience methods for locating files and listing directories.
 */
public class FileLocationUtils {

	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5698-SWD\n(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	/**
	 * Lookup table of CD labels, indexed from 1 so each label's index matches its CD number in
	 * filesLocation; index 0 is never referenced.
	 */
	private static final String[] cdLabels = { "", // 0th element of this array is not used
		"IBM Tivoli Configuration Manager, Version 4.2, Server",
		"IBM Tivoli Configuration Manager Upgrade, Version 4.1 to Version 4.2",
		"IBM Tivoli Configuration Manager, Version 4.2, Desktop",
		"IBM Tivoli Configuration Manager, Version 4.2, Web Gateway",
		"IBM Tivoli Configuration Manager, Version 4.2, Installation",
		"IBM Tivoli Configuration Manager, Version 4.2, Documentation",
		"Tivoli Management Framework, Version 4.1 (1 of 2)",
		"Tivoli Management Framework, Version 4.1 (2 of 2)",
		"Tivoli Management Framework Upgrade, Version 3.7 to Version 4.1",
		"Tivoli Management Framework, Version 4.1, Language Support",
		"Tivoli Management Framework, Version 4.1, Documentation" };

	/**
	 * Maps a file name to the label of the CD that holds it; getCDLabel compares names
	 * case-sensitively and returns the first match.
	 */
	private static final String[][] filesLocation = { { "42_GW_FR.IND", cdLabels[1] },
		{ "42_INV_F.IND", cdLabels[1] }, { "ALI_TRM.IND", cdLabels[1] },
		{ "APM.IND", cdLabels[1] }, { "CCM.IND", cdLabels[1] },
		{ "CM_MK_CN.IND", cdLabels[1] }, { "LCF_TRM.IND", cdLabels[1] },
		{ "MCOLLECT.IND", cdLabels[1] }, { "QUERYDIR.IND", cdLabels[1] },
		{ "SWDIS.IND", cdLabels[1] }, { "SWDISGW.IND", cdLabels[1] },
		{ "SWDISJPS.IND", cdLabels[1] }, { "WEBUI.IND", cdLabels[1] },
		{ "INV_DE.IND", cdLabels[1] }, { "INV_ES.IND", cdLabels[1] },
		{ "INV_FR.IND", cdLabels[1] }, { "INV_IT.IND", cdLabels[1] },
		{ "INV_JA.IND", cdLabels[1] }, { "INV_KO.IND", cdLabels[1] },
		{ "INV_PTBR.IND", cdLabels[1] }, { "INV_ZHCN.IND", cdLabels[1] },
		{ "INV_ZHTW.IND", cdLabels[1] }, { "SWDIS_CN.IND", cdLabels[1] },
		{ "SWDIS_DE.IND", cdLabels[1] }, { "SWDIS_ES.IND", cdLabels[1] },
		{ "SWDIS_FR.IND", cdLabels[1] }, { "SWDIS_IT.IND", cdLabels[1] },
		{ "SWDIS_JA.IND", cdLabels[1] }, { "SWDIS_KO.IND", cdLabels[1] },
		{ "SWDIS_PT.IND", cdLabels[1] }, { "SWDIS_TW.IND", cdLabels[1] },
		{ "42_GW.IND", cdLabels[2] }, { "42_INV.IND", cdLabels[2] },
		{ "SWDAPMGU.IND", cdLabels[2] }, { "SWDAPMU.IND", cdLabels[2] },
		{ "SWDCCMGU.IND", cdLabels[2] }, { "SWDCCMU.IND", cdLabels[2] },
		{ "SWDGWU.IND", cdLabels[2] }, { "SWDJPSU.IND", cdLabels[2] },
		{ "SWDSHU.IND", cdLabels[2] }, { "ADE.IND", cdLabels[7] },
		{ "AEF.IND", cdLabels[7] }, { "SSLA.IND", cdLabels[7] },
		{ "SSLA_UPG.IND", cdLabels[7] }, { "SSLB.IND", cdLabels[7] },
		{ "TMF.IND", cdLabels[7] }, { "JHELP41.IND", cdLabels[8] },
		{ "JCF41.IND", cdLabels[8] }, { "JRE130.IND", cdLabels[8] },
		{ "JRIM41.IND", cdLabels[8] }, { "MD2G41.IND", cdLabels[8] },
		{ "SISCLT41.IND", cdLabels[8] }, { "SISDPT41.IND", cdLabels[8] },
		{ "SETUP.INI", cdLabels[8] }, { "setup.exe", cdLabels[8] },
		{ "JCF.IND", cdLabels[9] }, { "JCF371.IND", cdLabels[9] },
		{ "JHELP41U.IND", cdLabels[9] }, { "JRE.IND", cdLabels[9] },
		{ "JRE371.IND", cdLabels[9] }, { "JRIM.IND", cdLabels[9] },
		{ "JRIM371.IND", cdLabels[9] }, { "MD2G41U.IND", cdLabels[9] },
		{ "SISC41U.IND", cdLabels[9] }, { "SISD41U.IND", cdLabels[9] },
		{ "SWING.IND", cdLabels[9] }, { "TMF_41.IND", cdLabels[9] },
		{ "TMF_DE.IND", cdLabels[10] }, { "TMF_ES.IND", cdLabels[10] },
		{ "TMF_FR.IND", cdLabels[10] }, { "TMF_IT.IND", cdLabels[10] },
		{ "TMF_JA.IND", cdLabels[10] }, { "TMF_KO.IND", cdLabels[10] },
		{ "TMF_PTBR.IND", cdLabels[10] }, { "TMF_ZHCN.IND", cdLabels[10] },
		{ "TMF_ZHTW.IND", cdLabels[10] } };

	private Log log = null;

	/**
	 * The Constructor.
	 */
	public FileLocationUtils(Log log) {
		this.log = log;
	}

	/**
	 * Returns null when the file name is not in filesLocation, which makeFileFindString uses to
	 * pick the generic instruction text.
	 */
	public String getCDLabel(String filename) {
		for (int i = 0; i < filesLocation.length; i++) {
			if (filesLocation[i][0].equals(filename)) return filesLocation[i][1];
		}
		return null;
	}

	/**
	 * Finds the given filename inside the given "base"-directory. The search recurses inside all folders found
	 * under the specified directory.
	 * 
	 * @param directory - path of the directory that contains filesToSearch
	 * @param filename - name of the file to look for
	 * @param ignoreCase - whether case should be ignored when searching
	 * @param containedText - a text which must be found inside the file, otherwise the file will not be considered. 
	 		Specify 'null' or "" for no search.
	 * @param dirFileName - the name of a file which must exist in the parent directory of the located file, otherwise the file
	 		will not be considered. Specify 'null' or "" for no file.
	 * @param dirContainedText - a text which must be found inside the file defined by dirFileName, otherwise the file will not 
	 		be considered. Specify 'null' or "" for no search.
	 * @return The path name of the proper directory or null.
	 */
	public String fileFind(String directory, String filename, boolean ignoreCase, String containedText, String dirFileName, String dirContainedText) {
		// A null or empty directory yields null without touching the file system or the log.
		if (directory == null || directory.length() < 1) return null;
		try {
			String filename1 = null;
			Vector dirList = new Vector(0);
			String filename2 = null;
			// The top level is listed outside the per-directory try, so an unreadable start
			// directory (list() returning null) fails the whole search via the outer catch.
			String filesToSearch[] = new File(directory).list();
			// Matching files directly in the start directory are checked before any subdirectory,
			// so the shallowest match wins.
			for (int i = 0; i < filesToSearch.length; i++) {
				filename1 = directory + File.separator + filesToSearch[i];
				if (new File(filename1).isDirectory())
					dirList.addElement(filename1);
				else {
					if ((ignoreCase && filesToSearch[i].equalsIgnoreCase(filename)) || (!ignoreCase && filesToSearch[i].equals(filename))) {
						if(checkFile(directory, filesToSearch[i], ignoreCase, containedText, dirFileName, dirContainedText))
							return directory;
					}
				}
			}

			// breadth-first search, one directory level per pass
			while (dirList.size() > 0) {
				Vector newDirList = new Vector(0);
				for (int i = 0; i < dirList.size(); i++) {
					filename1 = (String)dirList.get(i);
					// Re-checked because the entry may have been removed or replaced since it was
					// queued.
					if (new File(filename1).isDirectory()) {
						filename2 = null;
						try {
							filesToSearch = null;
							filesToSearch = new File(filename1).list(); 
						} catch (Exception e) {
							log.logEvent(this, "dbg", "Failure reading files in " + filename1 + ExceptionHelper.convertStackTraceToString(e));
							continue;
						}
						// File.list() returns null for unreadable directories; those are skipped
						// so the rest of the level is still searched.
						if (filesToSearch == null) continue;
						for (int j = 0; j < filesToSearch.length; j++) {
							filename2 = filesToSearch[j];
							File filenameForCheck = new File(filename1 + File.separator + filename2);
							if (filenameForCheck.isFile()) {
								if ((ignoreCase && filename2.equalsIgnoreCase(filename)) || (!ignoreCase && filename2.equals(filename))) {
									if(checkFile(filename1, filename2, ignoreCase, containedText, dirFileName, dirContainedText))
									{
										log.logEvent(this, "dbg", filename + " found.");
										// Returns the containing directory, not the file path,
										// matching what the top-level branch returns.
										return filename1;
									}
								}
								// A plain file that fails the name or criteria check is never
								// queued, so only directories feed the next level.
								continue;
							}
							if (filenameForCheck.isDirectory()) newDirList.addElement(filename1 + File.separator
									+ filename2);
						}
					}
				}
				// Each pass replaces the queue with the next level down; the loop ends when a
				// level has no subdirectories.
				dirList = newDirList;
			}
		} catch (Exception ex) {
			// Any unexpected failure is logged and reported as "not found" (null) instead of
			// propagating.
			log.logEvent(this, "err", ExceptionHelper.convertStackTraceToString(ex));
		}
		return null;
	}

	/**
	 * Get the string contains details related to the file, that are necessary to location that file (CD label, filename).
	 * 
	 * @param filename - the filename which to locate CD label of which is requested.
	 * @param titleString - the title string inserted into the instructions.
	 * @param found - the search results if <code>true</code> then file was found.
	 * @return the instruction text for locating the file.
	 */
	public String makeFileFindString(String filename, String titleString, boolean found) {
		String cdLabel = null;
		String resultStr = null;

		String diskInstr = "";

		// Loads the resource bundle on each call; any missing key makes getString throw, and the
		// caller sees that exception.
		ResourceBundle res = ResourceBundle.getBundle(CommonNLSResources.class.getName());

		cdLabel = getCDLabel(filename);
		// When found is false, an error line naming the file is put ahead of the normal
		// instructions.
		if (!found) diskInstr = res.getString("LOCATOR_Instruction_error") + filename
				+ res.getString("LOCATOR_Instruction_7") + "\n\n";

		// With a known CD label the text names that CD; otherwise it only names the file.
		if (cdLabel != null) {
			resultStr = diskInstr + res.getString("LOCATOR_Instruction_1") + titleString
					+ res.getString("LOCATOR_Instruction_2") + res.getString("LOCATOR_Instruction_3")
					+ cdLabel + res.getString("LOCATOR_Instruction_4")
					+ res.getString("LOCATOR_Instruction_5") + filename
					+ res.getString("LOCATOR_Instruction_7");
		}
		else {
			resultStr = diskInstr + res.getString("LOCATOR_Instruction_1") + titleString
					+ res.getString("LOCATOR_Instruction_2") + res.getString("LOCATOR_Instruction_6")
					+ filename + res.getString("LOCATOR_Instruction_7");
		}
		return resultStr;
	}


	/**
	 * Checks whether a file satisfies certain conditions (additional "criteria"), such as containing a certain text string or
	 * presence of another file in the containing directory (i.e. for directory uniquefication)
	 * 
	 * @param parentDir - the containing directory in which the file is located
	 * @param filename - the file to look at
	 * @param ignoreCase - whether to ignore case-sensitivity when searching for certain text strings
	 * @param containedText - a text string which must be found in the file in order for the file to pass the test. Can be null or empty string for no search.
	 * @param dirFileName - the filename of a file which must be present in the parent directory in order for the file to pass the test
	 * @param dirContainedText - a text string which must be found in the file specified by dirFileName
	 * @return true if the file passses the selected criteria
	 */
	private boolean checkFile(String parentDir, String filename, boolean ignoreCase, String containedText, String dirFileName, String dirContainedText){
        // Criteria run in order: file text first, then the sibling file, then the sibling's text;
        // the first that fails returns false.
        String filepath = parentDir + File.separator + filename;
        if(containedText!=null && containedText.length()>0)
		{
                        if(!isTextContained(filepath,containedText))
                	{
                		return false;
                	}
		}

        if(dirFileName!=null && dirFileName.length()>0)
		{
			try
			{
            	String filepathDF = null;
    			String[] filesToSearch = new File(parentDir).list();
    			for(int i=0; i<filesToSearch.length; i++)
				{
        			// Only a regular file satisfies the sibling requirement; a directory with the
        			// same name is skipped and the scan continues.
        			if ((ignoreCase && filesToSearch[i].equalsIgnoreCase(dirFileName)) || (!ignoreCase && filesToSearch[i].equals(dirFileName)))
					{
						filepathDF = parentDir + File.separator + filesToSearch[i];
						if(!new File(filepathDF).isFile())
						{
							filepathDF = null;
						}
						else break;
					}
				}
        		if(filepathDF==null)
				{
                	return false;
				}
                if(dirContainedText!=null && dirContainedText.length()>0)
				{
                    if(!isTextContained(filepathDF,dirContainedText))
                	{
                		return false;
                	}
				}
			}
			catch (Exception ex)
			{
		    	log.logEvent(this, "err", ExceptionHelper.convertStackTraceToString(ex));
		 		// Any error reading the parent directory counts as a failed check, so the
		 		// candidate is rejected.
		 		return false;
		    }
                	
		}

		return true;
	}

	/**
	 * This method returns all files in the specified directory; directories will not be 
         * in returned list. Returns not full name of files, but short path only.
	 */
	public static String[] getFileList(String dirpath) {
		// Null or empty path yields null, as does any failure, including an unreadable directory
		// where list() returns null; an empty directory yields an empty array.
		if (dirpath == null || dirpath.length() == 0) return null;

		Vector dirList = new Vector(0);
		
		try
		{
			// Backslashes are normalised to '/' so the child path built below always uses one
			// separator.
			dirpath = dirpath.replace('\\', '/');
			
			String[] list = new File(dirpath).list();
			
			for (int i=0; i < list.length; i++) {
				String filename = dirpath + '/' + list[i];
				
				if(new File(filename).isFile()) 
					dirList.addElement(list[i]);
			}
		} catch (Exception e) {
			return null;
		}
		return (String[])dirList.toArray(new String[0]);
	}

	/**
	 * This method returns all directories in the specified directory. Returns not full name of files, 
	 * but short path only.
	 */
	public static String[] getDirectoryList(String dirpath) {

		// Same null rules as getFileList: null for a bad path or failure, an empty array for a
		// directory with no subdirectories.
		if (dirpath == null || dirpath.length() == 0) return null;
		
		Vector dirList = new Vector(0);
		
		try
		{
			dirpath = dirpath.replace('\\', '/');
			
			String[] list = new File(dirpath).list();
			
			for (int i=0; i < list.length; i++) {
				String filename = dirpath + '/' + list[i];
				
				if(new File(filename).isDirectory()) 
					dirList.addElement(list[i]);
			}
		} catch (Exception e) {
			return null;
		}

		return (String[])dirList.toArray(new String[0]);
	}

	/**
	 * Returns the list of all folder names and file names that are placed directly in the specified
         *   directory.
	 *
	 */

	public static String [] getFileDirectoryList(String dirpath)
	{
		// Unlike the two methods above, the path is used as given and entries are not filtered;
		// list() may itself return null.
		if (dirpath == null || dirpath.length() == 0) return null;
                String[] list = null;

		try
		{
			list = new File(dirpath).list(); //throw java.lang.SecurityException
		} catch (Exception e) {
			return null;
		}

		return list;
	}

        /**
	 * Checks whether a given file contains a certain text string
	 *
	 * @param filepath - path of the file to be read
	 * @param text - text string to be searched for
	 * @return true if the file contains the string, false otherwise
	 */	
	private boolean isTextContained(String filepath, String text) {
		// An empty or null search text always matches.
		if (text==null || text.length()<=0) return true;

		BufferedReader reader = null;
		try {
			File file = new File(filepath);
			// The reader is closed on every path; any read error is reported as "not contained".
			reader = new BufferedReader(new FileReader(file));

			String line = null;
			while ((line = reader.readLine()) != null) {
				// Matching is per line and case-sensitive, so text spanning a line break is never
				// found.
				if(line.indexOf(text)>=0) return true;
			}

		} catch (Exception ex) {
			return false;
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (Exception e) {
				}
			}
		}
		return false;
	}
}
